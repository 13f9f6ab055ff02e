/*
 * Fetches a JSON list of profile-picture entries and shows them in a sideways strip titled "Whats
 * App Profile Pics", with its "more" link hidden. onCreateView sets up the RecyclerView, header
 * fonts and colors, and keeps rv and llLoading for later. On each onResume, loadMoreData queues a
 * Volley GET. Its listener builds Health items from "data", points each image at a fixed base
 * folder, keeps ctype "1", and shows them through a new WishesAdapter.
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

public class HomeWhatsAppDpFragment extends Fragment {
    View retView;
    RecyclerView rv;
    /**
     * A new list per response; the WishesAdapter made from it holds this same list.
     */
    ArrayList<Health> alItems;
    WishesAdapter lnAdapter;
    /**
     * Stays visible until a response yields an adapter; network errors leave it up.
     */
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
        llm=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        // The second manager wins: the vertical one is replaced, giving horizontal scrolling.
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());
        final TextView tvTitle=(TextView)retView.findViewById(R.id.tvTitle);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ramabhadra.ttf");
        tvTitle.setTypeface(typeface);
        tvTitle.setText("Whats App Profile Pics");
        final View vw=retView.findViewById(R.id.vw);
        final TextView tvMore=(TextView)retView.findViewById(R.id.tvMore);
        // The header title, divider view and more link share one hex color.
        tvTitle.setBackgroundColor(Color.parseColor("#673ab7"));
        vw.setBackgroundColor(Color.parseColor("#673ab7"));
        tvMore.setTextColor(Color.parseColor("#673ab7"));

        Typeface tfOne = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mallanna.ttf");
        tvMore.setTypeface(tfOne);
        // While GONE the link takes no taps, so its listener, which would select pager page index
        // 1 on a HomeActivity1 host, stays idle.
        tvMore.setVisibility(View.GONE);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity1 mAct=(HomeActivity1)getActivity();
                mAct.viewPager.setCurrentItem(1);
            }
        });
        return retView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume repeats the download and replaces the adapter, even when the list is already
        // shown.
        loadMoreData();
    }
    private void loadMoreData() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://wishes-content.example/Jsons/home-WhatsAppProfilePic.json", new Response.Listener<String>() {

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
                    // Throws when "data" is missing or not an array, jumping to the catch.
                    JSONArray jArr = jobj.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject info = jArr.getJSONObject(i);
                        Health pro = new Health();
                        pro.setTitle(info.getString("title"));

                        pro.setSlink(info.getString("folder"));
                        pro.setCid(info.getString("cid"));
                        // Image paths arrive relative; joined to a fixed base, "b.png" becomes
                        // that base plus "b.png".
                        String imgPath = "https://wishes-content.example/AllTeluguWishes/" + info.getString("imgurl");
                        pro.setImgurl(imgPath);
                        String ctype = info.getString("ctype");
                        // Only ctype "1" survives; other entries are built and then thrown away.
                        if (ctype.equals("1")) {
                            alItems.add(pro);
                        }
                    }
                    // Counts all entries, kept or not: an empty "data" keeps the loading view,
                    // while a feed without ctype "1" shows an empty strip.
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
                    // Reached on any missing field or bad JSON; the message is shown briefly and
                    // any adapter already on screen is kept.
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
        // Caching is off, so each resume asks the server again.
        strReq.setShouldCache(false);
        // A 20,000 ms initial timeout, at most 20 retries, and the timeout scaled by Volley's
        // default backoff multiplier on each one.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(strReq);
    }
}
