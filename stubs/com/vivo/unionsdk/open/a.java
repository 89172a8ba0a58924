// Stand-in for the account SDK's account callback (the sign-in service is not rebuilt here).
package com.vivo.unionsdk.open;

public interface a {
    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int result);

    void onVivoAccountLoginCancel();
}
