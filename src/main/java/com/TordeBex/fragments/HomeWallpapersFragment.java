/*
 * Shows wallpaper entries from a remote JSON file in a horizontal strip titled "WallPapers", with
 * the "more" link hidden. onCreateView inflates the shared videos layout and stores rv and
 * llLoading, which the network callback later fills and hides. Each onResume calls loadMoreData.
 * Its Volley GET parses the "data" array into Health items, prefixes each image path with a fixed
 * base folder address, keeps only ctype "1", and installs a new WishesAdapter.
 */
package com.TordeBex.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TordeBex.App;
import com.TordeBex.HomeActivity1;
import com.TordeBex.R;
import com.TordeBex.adapters.WishesAdapter;
import com.TordeBex.model.Health;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWallpapersFragment extends Fragment {
    View retView;
    RecyclerView rv;
    ArrayList<Health> alItems;
    /**
     * Recreated for every response, around that response's own list.
     */
    WishesAdapter lnAdapter;
    LinearLayout llLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        retView = inflater.inflate(R.layout.fragment_videos, container,false);
        rv=(RecyclerView)retView.findViewById(R.id.rv);
        llLoading = retView.findViewById(R.id.llLoading);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        LinearLayoutManager llm=new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        // Replaces the default vertical manager from the line above, so items scroll horizontally.
        llm=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rv.setLayoutManager(llm);

        rv.setItemAnimator(new DefaultItemAnimator());
        final TextView tvTitle=(TextView)retView.findViewById(R.id.tvTitle);
        // Both typefaces are read from app assets each time the view is built; a missing file
        // makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ramabhadra.ttf");
        tvTitle.setTypeface(typeface);
        tvTitle.setText("WallPapers");

        final View vw=retView.findViewById(R.id.vw);
        final TextView tvMore=(TextView)retView.findViewById(R.id.tvMore);
        tvTitle.setBackgroundColor(Color.parseColor("#388e3c"));
        vw.setBackgroundColor(Color.parseColor("#388e3c"));
        tvMore.setTextColor(Color.parseColor("#388e3c"));

        Typeface tfOne = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mallanna.ttf");
        tvMore.setTypeface(tfOne);
        // Hidden, so the listener below can't be tapped while it stays GONE; making the link
        // visible would let a tap switch the host pager to page index 1.
        tvMore.setVisibility(View.GONE);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity1 mAct=(HomeActivity1)getActivity();
                // The cast assumes HomeActivity1 hosts this fragment.
                mAct.viewPager.setCurrentItem(1);
            }
        });

        return retView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the list is downloaded again each time the screen comes back.
        loadMoreData();
    }

    private void loadMoreData() {

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://wishes-content.example/Jsons/home-WallPapers.json", new Response.Listener<String>() {

            @Override
            public void onResponse(String strres) {
                // The screen may have closed before the answer came, leaving nothing to fill.
                if (getActivity() == null) {
                    return;
                }
                // Each answer fills its own list, so two requests in flight don't add into one.
                alItems = new ArrayList<>();
                try {

                    JSONObject jobj = new JSONObject(strres);
                    // A missing or non-array "data" throws and lands in the catch, leaving the
                    // loading view in place.
                    JSONArray jArr = jobj.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject info = jArr.getJSONObject(i);
                        Health pro = new Health();
                        pro.setTitle(info.getString("title"));

                        pro.setSlink(info.getString("folder"));

                        pro.setCid(info.getString("cid"));
                        // The feed gives a relative path, joined to a fixed base folder, so an
                        // imgurl of "a.jpg" becomes that base followed by "a.jpg".
                        String imgPath = "https://wishes-content.example/EnglishWishes/" + info.getString("imgurl");
                         pro.setImgurl(imgPath);
                        String ctype = info.getString("ctype");
                        // Keeps ctype "1" only: of entries typed "1", "2", "1", two are shown.
                        if (ctype.equals("1")) {
                            alItems.add(pro);
                        }
                    }
                    // Tested on raw entries, not kept ones, so a feed with no ctype "1" entries
                    // still swaps in an empty adapter.
                    if (jArr.length() > 0) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lnAdapter = new WishesAdapter(getActivity(),alItems);
                                rv.setAdapter(lnAdapter);
                                llLoading.setVisibility(View.GONE);
                            }
                        });
                    }

                } catch (Exception e) {
                    // A missing key in any entry lands here, and items already parsed are not
                    // shown.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

        };
        strReq.setShouldCache(false);
        // Up to 20 retries, starting from a 20-second timeout that Volley's default backoff
        // multiplier scales between attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(strReq);
    }
}
