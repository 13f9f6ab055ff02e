/*
 * Loads one category's wishes into a vertical list. onCreate fills the header from the starting
 * intent, hides the more link and builds the address from the intent's url, id and ".json".
 * loadData then requests that address through App's shared Volley queue. When the answer arrives,
 * each element of the answer's "data" array becomes a HomeModel. The finished list gets a new
 * HomeAdapter1 and the loader is hidden. If parsing fails, the error's message is shown in a toast
 * and the loader stays.
 */
package com.TordeBex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TordeBex.App;
import com.TordeBex.R;
import com.TordeBex.adapters.HomeAdapter1;
import com.TordeBex.model.HomeModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The wishes of one category. It fetches the extra "url" + extra "id" + ".json" and lists each
 * wish as a HomeAdapter1 row, under the extra "title".
 */
public class GalleryImagesActivity extends Activity {
    RecyclerView rv;
    /**
     * Filled only by the response handler; loadData replaces it with a new empty list before each
     * request.
     */
    ArrayList<HomeModel> alImages;
    HomeAdapter1 lnAdapter;
    /**
     * Stays visible until an answer parses, so it is the only progress sign the screen gives.
     */
    LinearLayout llLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold tvTitle, tvMore, llLoading and rv, since each is looked up by id
        // below and a missing one would throw on first use.
        setContentView(R.layout.fragment_videos);
        llLoading = findViewById(R.id.llLoading);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(0xff212121);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tvMore).setVisibility(View.GONE);
        // Plain string joining: with id "5" the address is the url extra followed by "5.json". A
        // missing extra is joined as the text "null".
        loadData(getIntent().getStringExtra("url") + getIntent().getStringExtra("id") + ".json");
    }

    private void loadData(String url) {
        alImages = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String strres) {
                try {
                    // The answer must be a JSON object with a "data" array; any other shape throws
                    // and ends in the catch with no rows shown.
                    JSONArray jArr = new JSONObject(strres).getJSONArray("data");
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject info = jArr.getJSONObject(i);
                        HomeModel pro = new HomeModel();
                        // All six keys are required. getString throws on the first absent one, so
                        // one bad element drops the whole list and leaves the loader showing.
                        pro.setId(info.getString("id"));
                        pro.setCid(info.getString("cid"));
                        pro.setTitle(info.getString("title"));
                        pro.setLcount(info.getString("lcount"));
                        pro.setWcount(info.getString("wcount"));
                        pro.setImgurl(info.getString("imgurl"));
                        alImages.add(pro);
                    }
                    // The adapter is built only after the loop, so rows never appear half-filled.
                    // An empty array still hides the loader and shows an empty list.
                    lnAdapter = new HomeAdapter1(alImages, GalleryImagesActivity.this);
                    rv.setAdapter(lnAdapter);
                    llLoading.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Shows the exception's own text, such as the JSON library's message naming
                    // the missing key.
                    Toast.makeText(GalleryImagesActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // As on the home strips, a failure leaves the loader showing.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The answer is not kept in Volley's cache, so each opening goes to the network.
        strReq.setShouldCache(false);
        // 20-second timeout and up to 20 retries, each retry's timeout grown by the default
        // backoff multiplier, so a silent server delays the error listener a long time.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Needs App.onCreate to have run, or getInstance returns null and this call throws.
        App.getInstance().addToRequestQueue(strReq);
    }
}
