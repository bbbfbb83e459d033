package ir.dorravo.messaging;

public enum SystemEventType {
    /**
     * The app's push token.
     */
    FCM_TOKEN,
    /**
     * The token of a deeplink that launched the app, for re-attribution.
     */
    DEEPLINK_TOKEN
}
