// Stand-in for Facebook Audience Network's banner view, which is not served here: an empty view
// that loads no ad and uses no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // no ad network behind this stand-in
    }
}
