package attribution.core;

import app.info.ApplicationInfoHelper;

/**
 * What the host app tells the SDK in its manifest: its id at the server, under the meta-data name
 * APP_ID_KEY.
 */
public final class AppManifest {

    public static final String APP_ID_KEY = "ir.dorravo.APPLICATION_ID";

    public final ApplicationInfoHelper applicationInfoHelper;

    public AppManifest(ApplicationInfoHelper applicationInfoHelper) {
        this.applicationInfoHelper = applicationInfoHelper;
    }

    public final String getAppId() {
        return applicationInfoHelper.getManifestMetaData(APP_ID_KEY);
    }
}
