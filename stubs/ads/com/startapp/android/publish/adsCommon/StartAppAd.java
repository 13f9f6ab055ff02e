// Stand-in for StartApp's ad, which is not served here: it loads no ad and uses no network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
        // no ad network behind this stand-in
    }
}
