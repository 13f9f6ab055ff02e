// Stand-in for Google Mobile Ads' banner view, which is not served here: an empty view that
// row_home1 inflates. It loads no ad and uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // no ad network behind this stand-in
    }
}
