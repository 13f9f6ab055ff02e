package com.TordeBex;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: HomeActivity1 under Robolectric against the stand-in server, printing what the home
 * page shows. Run it with `mvn -q test -Dtest=Start`; plain `mvn test` leaves it out.
 */
public class Start extends ServerTestCase {
    @Test
    public void home() throws Exception {
        HomeActivity1 home = startHome();
        System.out.println("HomeActivity1, page " + home.viewPager.getCurrentItem());
        for (int strip : new int[]{R.id.videos, R.id.videoSongs, R.id.wallpapers, R.id.whatsAppDp}) {
            View view = home.findViewById(strip);
            System.out.println(((TextView) view.findViewById(R.id.tvTitle)).getText());
            for (String title : titles(loaded(view))) {
                System.out.println("  " + title);
            }
        }
    }
}
