package com.TordeBex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.wishes.WishesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    @Before
    public void startServer() throws Exception {
        WishesServer.start();
    }

    @After
    public void resetServer() {
        WishesServer.reset();
        Glide.tearDown();
    }

    /** Volley answers, Glide results and AsyncTask ends are posted to the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static HomeActivity1 startHome() {
        HomeActivity1 home = Robolectric.buildActivity(HomeActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The list of a strip (or of the gallery) once its loader is gone. */
    public static RecyclerView loaded(View strip) throws InterruptedException {
        waitFor(() -> strip.findViewById(R.id.llLoading).getVisibility() == View.GONE);
        return strip.findViewById(R.id.rv);
    }

    /** The title of each item, as the adapter binds it. */
    public static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv)).getText().toString());
        }
        return titles;
    }
}
