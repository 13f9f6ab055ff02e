/*
 * Checks the gallery screen end to end. It covers reaching the gallery from the home strips and
 * the rows it lists. It also covers what HomeAdapter1's row buttons do: counts sent to the server,
 * and the image saved, stamped and handed to a chooser. The last tests check which ad place a row
 * shows and the watermark sizes. Most tests open the Nature gallery by tapping the first wallpaper
 * and starting the intent that tap recorded. Async work is awaited through waitFor, and started
 * activities are read back from Robolectric's shadows rather than launched.
 */
package com.TordeBex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TordeBex.HomeActivity1;
import com.TordeBex.R;
import com.TordeBex.ServerTestCase;
import com.TordeBex.adapters.HomeAdapter1;
import com.example.wishes.WishesServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;

/** On a phone-sized screen, where the first two rows of a gallery are laid out. */
@Config(qualifiers = "w411dp-h891dp")
public class GalleryImagesActivityTest extends ServerTestCase {
    /**
     * Must match the url extra that WishesAdapter and the gallery rows both send.
     */
    static final String GALLERY = "https://wishes-server.example/AllTeluguWishes/Json/gallery-images-";
    /**
     * Text expected beside every shared image.
     */
    static final String SHARE_URL = "https://wishes-share.example/wish";

    /** The gallery that a tap on the first wallpaper of the home screen opens, once loaded. */
    private static GalleryImagesActivity openNature() throws Exception {
        HomeActivity1 home = startHome();
        // Under Robolectric the tap does not launch the gallery; it only records the intent read
        // on the next line.
        loaded(home.findViewById(R.id.wallpapers)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryImagesActivity.class.getName(), intent.getComponent().getClassName());
        // The gallery is built from the very intent the tap produced, so its title, id and url
        // extras are tested as sent.
        GalleryImagesActivity gallery = Robolectric.buildActivity(GalleryImagesActivity.class, intent).setup().get();
        // The content root holds the gallery's loader and list, which is what loaded looks up.
        loaded(gallery.findViewById(android.R.id.content));
        return gallery;
    }

    private static View row(GalleryImagesActivity gallery, int position) {
        RecyclerView rv = gallery.findViewById(R.id.rv);
        // Only valid for laid-out rows; for any other position the holder is null and this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row-0 button; returns the chooser's intent once the image is saved and stamped. */
    private static Intent share(GalleryImagesActivity gallery, int button) throws Exception {
        // The click starts the download and stamping in the background; the chooser intent is
        // recorded only when that ends.
        row(gallery, 0).findViewById(button).performClick();
        Intent[] chooser = new Intent[1];
        // The one-element array lets the polling lambda keep the intent it found.
        waitFor(() -> (chooser[0] = shadowOf(gallery).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The saved image's path must come back as a file URI in the shared intent.
        assertEquals(Uri.parse("file:///sdcard/Greetings/1-1.png"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(SHARE_URL, shared.getStringExtra(Intent.EXTRA_TEXT));
        // 400x300 as served, then the 7% band (21 px) and 12 px
        assertEquals(333, BitmapFactory.decodeFile("/sdcard/Greetings/1-1.png").getHeight());
        return shared;
    }

    @Test
    public void wishItemAndRowTapsOpenTheGallery() throws Exception {
        HomeActivity1 home = startHome();
        // Row 1 of the profile pics strip is expected to carry category id "5".
        loaded(home.findViewById(R.id.whatsAppDp)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryImagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Attitude DP", intent.getStringExtra("title"));
        assertEquals("5", intent.getStringExtra("id"));
        assertEquals(GALLERY, intent.getStringExtra("url"));

        GalleryImagesActivity gallery = openNature();
        // Both the image and the card of a gallery row must open a gallery for that wish's
        // category, here "Green Valley" with id "1".
        for (int view : new int[]{R.id.iv, R.id.cv}) {
            row(gallery, 1).findViewById(view).performClick();
            intent = shadowOf(gallery).getNextStartedActivity();
            assertEquals(GalleryImagesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Green Valley", intent.getStringExtra("title"));
            assertEquals("1", intent.getStringExtra("id"));
            assertEquals(GALLERY, intent.getStringExtra("url"));
        }
    }

    @Test
    public void galleryShowsItsWishesAsRows() throws Exception {
        GalleryImagesActivity gallery = openNature();
        assertEquals("Nature", ((TextView) gallery.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("Sunrise Hills", "Green Valley", "Blue Lake", "Forest Path", "Snow Peaks",
                "Desert Dunes"), titles(gallery.findViewById(R.id.rv)));
        View row = row(gallery, 0);
        assertEquals("3", text(row, R.id.tvLCnt));
        assertEquals("2", text(row, R.id.tvWCnt));
        ImageView iv = row.findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() != null);
    }

    @Test
    public void likeCountsOnceAndReenablesOnAnswerAndOnError() throws Exception {
        GalleryImagesActivity gallery = openNature();
        // Counts the server's hits on update_lcount.php with these arguments, read before the
        // click so only this test's hit is compared.
        int before = WishesServer.count("update_lcount.php", "11", "1");
        Button like = row(gallery, 0).findViewById(R.id.ivLikeApp);
        like.performClick();
        // The shown count rises at once, before any answer, and the button stays disabled until
        // the answer or the error arrives.
        assertEquals("4", text(row(gallery, 0), R.id.tvLCnt));
        assertFalse(like.isEnabled());
        waitFor(like::isEnabled);
        assertEquals(before + 1, WishesServer.count("update_lcount.php", "11", "1"));

        // With this reply installed, the next like still raises the shown count and re-enables the
        // button, while the counted hits stay at before + 1.
        WishesServer.reply("/wishes-server.example/AllTeluguWishes/AdminPanel/update_lcount.php", "404");
        like.performClick();
        assertEquals("5", text(row(gallery, 0), R.id.tvLCnt));
        assertFalse(like.isEnabled());
        waitFor(like::isEnabled);
        assertEquals(before + 1, WishesServer.count("update_lcount.php", "11", "1"));
    }

    @Test
    public void whatsAppCountsAndSharesTheStampedImageToWhatsApp() throws Exception {
        GalleryImagesActivity gallery = openNature();
        int before = WishesServer.count("update_wcount.php", "11", "1");
        Intent shared = share(gallery, R.id.ivWhatsApp);
        // The shown share count rises from 2 to 3 on the tap.
        assertEquals("3", text(row(gallery, 0), R.id.tvWCnt));
        assertEquals("com.whatsapp", shared.getPackage());
        // The count request may finish after the chooser opens, so it is awaited rather than read
        // once.
        waitFor(() -> WishesServer.count("update_wcount.php", "11", "1") == before + 1);
    }

    @Test
    public void shareOpensTheChooserForAnyApp() throws Exception {
        GalleryImagesActivity gallery = openNature();
        // The any-app share sets no target package, so the system chooser lists every app.
        assertNull(share(gallery, R.id.ivShareApp).getPackage());

        // two quick taps: both downloads end before either result is handled
        row(gallery, 0).findViewById(R.id.ivShareApp).performClick();
        row(gallery, 1).findViewById(R.id.ivShareApp).performClick();
        // A no-op queued on AsyncTask's serial executor runs only after the tasks queued before
        // it, so get returns once both downloads have ended.
        FutureTask<Void> downloaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded);
        downloaded.get();
        Set<Uri> files = new HashSet<>();
        // Either chooser may come first, so the two files are compared as a set.
        for (int i = 0; i < 2; i++) {
            Intent[] chooser = new Intent[1];
            waitFor(() -> (chooser[0] = shadowOf(gallery).getNextStartedActivity()) != null);
            files.add(((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertEquals(new HashSet<>(Arrays.asList(Uri.parse("file:///sdcard/Greetings/1-1.png"),
                Uri.parse("file:///sdcard/Greetings/1-2.png"))), files);
    }

    @Test
    public void facebookCountsAndSharesToFacebook() throws Exception {
        GalleryImagesActivity gallery = openNature();
        int before = WishesServer.count("update_wcount.php", "11", "1");
        assertEquals("com.facebook.katana", share(gallery, R.id.ivFB).getPackage());
        waitFor(() -> WishesServer.count("update_wcount.php", "11", "1") == before + 1);
    }

    @Test
    public void setAsNarrowsToWhatsAppOrContacts() throws Exception {
        GalleryImagesActivity gallery = openNature();
        HomeAdapter1 adapter = (HomeAdapter1) ((RecyclerView) gallery.findViewById(R.id.rv)).getAdapter();
        // Called directly with an already saved path. Only "whatsapp" sets a package, and only
        // "contacts" gets the contact type; the others use image/jpg.
        for (String type : new String[]{"whatsapp", "contacts", "wallpaper"}) {
            adapter.shareImageOnSocialMedia1("/sdcard/Greetings/1-1.png", type);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            assertEquals(type.equals("whatsapp") ? "com.whatsapp" : null, setAs.getPackage());
            assertEquals(type.equals("contacts") ? "vnd.android.cursor.dir/contact" : "image/jpg", setAs.getType());
        }
    }

    @Test
    public void everyFifthRowShowsTheAdPlaceThatAdsTypeChooses() throws Exception {
        // places[t] is the ad view expected for types[t]; a null ads_type must select the first.
        int[] places = {R.id.llStartApps, R.id.adView, R.id.fb_banner_container};
        String[] types = {null, "Admob", "Facebook"};
        for (int t = 0; t < types.length; t++) {
            // Committed before each gallery opens, so the new adapter reads the new value.
            RuntimeEnvironment.getApplication().getSharedPreferences("smsm_tur", Context.MODE_PRIVATE)
                    .edit().putString("ads_type", types[t]).commit();
            GalleryImagesActivity gallery = openNature();
            for (int place : places) {
                assertEquals(place == places[t] ? View.VISIBLE : View.GONE, row(gallery, 0).findViewById(place).getVisibility());
                // Of the first two rows only row 0 shows an ad place, and only the one for the
                // current type.
                assertEquals(View.GONE, row(gallery, 1).findViewById(place).getVisibility());
            }
            RecyclerView rv = gallery.findViewById(R.id.rv);
            // Row 5 is off screen until scrolled; idling the main looper lays it out.
            rv.scrollToPosition(5);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, row(gallery, 5).findViewById(places[t]).getVisibility());

            // a row that held an ad, bound again to rows 5 and 1, as scrolling does
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, 0);
            // Binding rows 0 and 5 puts an ad in the same holder twice. The fb_banner_container
            // must then hold exactly one banner view, so a rebind does not stack them. For the
            // other types it stays empty.
            rv.getAdapter().bindViewHolder(holder, 5);
            LinearLayout fb = holder.itemView.findViewById(R.id.fb_banner_container);
            assertEquals(t == 2 ? 1 : 0, fb.getChildCount());
            assertTrue(t != 2 || fb.getChildAt(0) instanceof com.facebook.ads.AdView);
            // A plain row must hide the ad place again, or recycled holders would keep showing
            // ads.
            rv.getAdapter().bindViewHolder(holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(places[t]).getVisibility());
        }
    }

    @Test
    public void watermarkBandIs7PercentUpTo1000PxThen4Percent() throws Exception {
        HomeAdapter1 adapter = (HomeAdapter1) ((RecyclerView) openNature().findViewById(R.id.rv)).getAdapter();
        // Band plus 12 px, traced: 800 px high gives 7% = 56, and 1000 gives 70. At 2000 the 4%
        // rule gives 80, which is still more than the 70 at the 1000 px limit.
        assertEquals(800 + 56 + 12, adapter.addWatermark1(Bitmap.createBitmap(100, 800, Bitmap.Config.ARGB_8888)).getHeight());
        assertEquals(1000 + 70 + 12, adapter.addWatermark1(Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888)).getHeight());
        assertEquals(2000 + 80 + 12, adapter.addWatermark1(Bitmap.createBitmap(100, 2000, Bitmap.Config.ARGB_8888)).getHeight());
        // 868 is what addWatermark1 gives an 800 px image; addWatermark must keep the size as
        // given, 100 by 868.
        Bitmap stamped = adapter.addWatermark(Bitmap.createBitmap(100, 868, Bitmap.Config.ARGB_8888));
        assertEquals(100, stamped.getWidth());
        assertEquals(868, stamped.getHeight());
    }
}
