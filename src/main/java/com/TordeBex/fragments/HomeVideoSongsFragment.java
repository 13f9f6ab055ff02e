/*
 * Fetches a JSON list over the network and shows its video-song entries in a sideways-scrolling
 * strip under a styled header. onCreateView builds the view and stores rv and llLoading, which the
 * response callback later reads, so the view must exist before an answer arrives. Every onResume
 * calls loadMoreData, which queues a Volley GET. Its listener turns the "data" array into Health
 * objects, keeps those with ctype "2", and installs a new MovieAdapter while hiding the loading
 * view.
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
import com.TordeBex.adapters.MovieAdapter;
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

public class HomeVideoSongsFragment extends Fragment {
    View retView;
    RecyclerView rv;
    /**
     * Replaced by each parsed response and then handed to the adapter, which reads this same list.
     */
    ArrayList<Health> alItems;
    MovieAdapter lnAdapter;
    /**
     * Hidden only once a response has produced an adapter; a network error or an empty "data"
     * array leaves it showing.
     */
    LinearLayout llLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        retView = inflater.inflate(R.layout.fragment_videos, container,false);
        llLoading = retView.findViewById(R.id.llLoading);
        rv=(RecyclerView)retView.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager llm=new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        // This horizontal manager replaces the vertical one set just above, so the items scroll
        // sideways.
        llm=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());
        final TextView tvTitle=(TextView)retView.findViewById(R.id.tvTitle);
        final View vw=retView.findViewById(R.id.vw);

        final TextView tvMore=(TextView)retView.findViewById(R.id.tvMore);
        tvTitle.setBackgroundColor(Color.parseColor("#3f51b5"));
        vw.setBackgroundColor(Color.parseColor("#3f51b5"));
        tvMore.setTextColor(Color.parseColor("#3f51b5"));
        // createFromAsset throws if the font file is absent from the assets, which would stop the
        // view being built.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ramabhadra.ttf");
        tvTitle.setTypeface(typeface);
        tvTitle.setText("Video Songs");

        Typeface tfOne = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mallanna.ttf");
        tvMore.setTypeface(tfOne);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires HomeActivity1 as host; it then moves that activity's pager to
                // page index 6.
                HomeActivity1 mAct=(HomeActivity1)getActivity();
                mAct.viewPager.setCurrentItem(6);
            }
        });
        return retView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen downloads the list again and swaps in
        // a new adapter.
        loadMoreData();
    }
    private void loadMoreData() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://wishes-content.example/VideoSongs/HomeJson/VideoSongs.json", new Response.Listener<String>() {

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
                    JSONArray jArr = jobj.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject info = jArr.getJSONObject(i);
                        Health pro = new Health();
                        // getString throws on a missing key, so one incomplete entry aborts the
                        // loop and no adapter is set, even for entries already added.
                        pro.setTitle(info.getString("title"));
                        pro.setSlink(info.getString("folder"));
                        pro.setCid(info.getString("cid"));
                         pro.setImgurl(info.getString("imgurl"));
                        String ctype = info.getString("ctype");
                        // Only ctype "2" entries are kept: entries with ctypes "2", "1", "2" yield
                        // two items.
                        if (ctype.equals("2")) {
                            alItems.add(pro);
                        }
                    }
                    // The check counts raw entries, not kept ones: if all of them are filtered
                    // out, an empty list still replaces the loading view.
                    if (jArr.length() > 0) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lnAdapter = new MovieAdapter(getActivity(),alItems);
                                rv.setAdapter(lnAdapter);
                                 llLoading.setVisibility(View.GONE);
                            }
                        });
                    }

                } catch (Exception e) {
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
        // Each attempt waits up to 20,000 ms and the request may be retried up to 20 times, with
        // timeouts scaled by Volley's default backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(strReq);
    }
}
