/*
 * Starts the launcher under Robolectric against the test server and checks the home page. It opens
 * on page 0 with four titled strips, each listing the expected items with their images. The more
 * links move the pager to the strips' own pages. A list missing a key or an empty list must leave
 * the expected toast and loaders. Answers that arrive after the screen is destroyed must not break
 * the test. Each test starts a fresh activity and polls the main looper through waitFor until the
 * async work it needs has finished.
 */
package com.TordeBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.example.wishes.WishesServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeActivity1Test extends ServerTestCase {

    /** The strip's title, its items' titles, and an image shown in every row. */
    private void assertStrip(int strip, String title, String... items) throws Exception {
        View view = startHome().findViewById(strip);
        assertEquals(title, ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        // Blocks until the strip's loader is hidden, failing after waitFor's 15-second limit.
        RecyclerView rv = loaded(view);
        assertEquals(Arrays.asList(items), titles(rv));
        for (int i = 0; i < items.length; i++) {
            // findViewHolderForAdapterPosition is null for rows not laid out, so every expected
            // item must fit in the strip on screen.
            ImageView iv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv);
            // Glide sets the drawable asynchronously, hence polling instead of a single check.
            waitFor(() -> iv.getDrawable() != null);
        }
    }

    @Test
    public void opensOnHomePageWithTheFourStrips() {
        HomeActivity1 home = startHome();
        // Page 0 is the home screen; the pager must not move on start.
        assertEquals(0, home.viewPager.getCurrentItem());
        int[] strips = {R.id.videos, R.id.videoSongs, R.id.wallpapers, R.id.whatsAppDp};
        List<String> titles = Arrays.asList("Videos", "Video Songs", "WallPapers", "Whats App Profile Pics");
        for (int i = 0; i < strips.length; i++) {
            View strip = home.findViewById(strips[i]);
            assertNotNull(strip);
            assertEquals(titles.get(i), ((TextView) strip.findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    @Test
    public void videosStripShowsCtype2Items() throws Exception {
        assertStrip(R.id.videos, "Videos", "Good Morning Video", "Diwali Video");
    }

    @Test
    public void videoSongsStripShowsCtype2Items() throws Exception {
        assertStrip(R.id.videoSongs, "Video Songs", "Sankranti Song", "Birthday Song");
    }

    @Test
    public void wallpapersStripShowsCtype1ItemsFromEnglishWishes() throws Exception {
        assertStrip(R.id.wallpapers, "WallPapers", "Nature", "Flowers");
    }

    @Test
    public void profilePicsStripShowsCtype1ItemsFromAllTeluguWishes() throws Exception {
        assertStrip(R.id.whatsAppDp, "Whats App Profile Pics", "Cute Girls DP", "Attitude DP");
    }

    @Test
    public void moreMovesToTheStripsPage() {
        HomeActivity1 home = startHome();
        home.findViewById(R.id.videos).findViewById(R.id.tvMore).performClick();
        // Pages 4 and 6 are the videos and video songs pages in HomeActivity1's pager adapter.
        assertEquals(4, home.viewPager.getCurrentItem());
        // Back to the home page, so the second click also starts from page 0.
        home.viewPager.setCurrentItem(0);
        home.findViewById(R.id.videoSongs).findViewById(R.id.tvMore).performClick();
        assertEquals(6, home.viewPager.getCurrentItem());
        // The wallpapers strip has its more link hidden.
        assertEquals(View.GONE, home.findViewById(R.id.wallpapers).findViewById(R.id.tvMore).getVisibility());
    }

    @Test
    public void badListBringsAToastAndAnEmptyListKeepsTheLoader() throws Exception {
        WishesServer.reply("/wishes-content.example/Jsons/dashboard.json",
                "{\"data\":[{\"title\":\"No image\",\"folder\":\"Videos/\",\"cid\":\"9\",\"ctype\":\"2\"}]}");
        // An empty list parses, yet its strip's loader is still expected to stay visible.
        WishesServer.reply("/wishes-content.example/Jsons/home-WallPapers.json", "{\"data\":[]}");
        AtomicInteger answered = new AtomicInteger();
        // Counts every request the shared queue finishes; the home screen is expected to finish
        // four.
        App.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered.incrementAndGet());
        HomeActivity1 home = startHome();
        waitFor(() -> answered.get() == 4);
        // The toast carries the JSON library's message for the missing key.
        assertEquals("No value for imgurl", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.videos).findViewById(R.id.llLoading).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.wallpapers).findViewById(R.id.llLoading).getVisibility());
    }

    @Test
    public void answersAfterTheHomeScreenClosesAreDropped() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        RequestQueue queue = App.getInstance().getRequestQueue();
        queue.addRequestFinishedListener(request -> answered.incrementAndGet());
        // the answers come only after the screen is gone
        queue.stop();
        // The whole lifecycle up to destroy runs before any answer can be delivered.
        Robolectric.buildActivity(HomeActivity1.class).setup().pause().stop().destroy();
        queue.start();
        // Passes once all four answers are delivered to the destroyed screen without an exception
        // escaping.
        waitFor(() -> answered.get() == 4);
    }
}
