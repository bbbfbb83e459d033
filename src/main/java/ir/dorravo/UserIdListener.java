/*
 * Callback the app registers through Analytics.setUserIdListener to receive the user id.
 */
package ir.dorravo;

public interface UserIdListener {
    void onUserIdReceived(String userId);
}
