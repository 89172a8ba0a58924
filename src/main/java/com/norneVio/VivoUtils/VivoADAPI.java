/*
 * A lazily created singleton that calls VivoAdManager.init at most once and remembers that it did.
 */
package com.norneVio.VivoUtils;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdManager;

public class VivoADAPI {
    private static VivoADAPI instance;
    private boolean inited = false;
    public  static VivoADAPI getInstance(){
        if(instance == null){
            instance = new VivoADAPI();
        }
        return instance;
    }
    public boolean isInited(){
        return inited;
    }
    public void init(Context context, String appid) {
        // A rejected call leaves inited false, so a later call with valid arguments can still
        // initialize.
        if (inited || context == null || appid == null || appid.length() < 2)
            return;
        VivoAdManager.getInstance().init(context, appid);
        inited = true;
    }
}
