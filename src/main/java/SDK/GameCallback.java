/*
 * Forwards SDK login results to the platform object created by SDKBridge and drops them if none
 * exists; logout and init callbacks are ignored.
 */
package SDK;

import org.garrivo.sdk.MGCallback;

public class GameCallback extends MGCallback {

    @Override
    public void onLogin(int result, String userId) {
        IPlatformSDK platformsdk = SDKBridge.getPlatformSDK();
        if (platformsdk != null)
            platformsdk.onLogin(result, userId);
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onSdkInit(int result) {

    }
}
