/*
 * Loads a dashboard JSON file and lists its video entries in a horizontal strip headed "Videos".
 * onCreateView builds the view and keeps rv and llLoading in fields for the response callback to
 * use later. onResume triggers loadMoreData each time the screen returns. The queued Volley GET
 * parses the "data" array into Health items and keeps only ctype "2"; on the UI thread it then
 * sets a fresh MovieAdapter and hides the loading view.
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

public class HomeVideosFragment extends Fragment {
    View retView;
    RecyclerView rv;
    /**
     * Rebuilt from scratch per response; the MovieAdapter made from it holds this very list.
     */
    ArrayList<Health> alItems;
    MovieAdapter lnAdapter;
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
        // Overrides the vertical manager set on the line above, so the list ends up scrolling
        // horizontally.
        llm=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());
        final TextView tvTitle=(TextView)retView.findViewById(R.id.tvTitle);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ramabhadra.ttf");
        tvTitle.setTypeface(typeface);
        tvTitle.setText("Videos");

        final View vw=retView.findViewById(R.id.vw);

        final TextView tvMore=(TextView)retView.findViewById(R.id.tvMore);
        // One hex color tints the title background, the divider view and the more link.
        tvTitle.setBackgroundColor(Color.parseColor("#e91e63"));
        vw.setBackgroundColor(Color.parseColor("#e91e63"));
        tvMore.setTextColor(Color.parseColor("#e91e63"));

        Typeface tfOne = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mallanna.ttf");
        tvMore.setTypeface(tfOne);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity1 mAct=(HomeActivity1)getActivity();
                // Requires the host to be HomeActivity1, otherwise the cast throws; selects page
                // index 4 of its pager.
                mAct.viewPager.setCurrentItem(4);
            }
        });
        return retView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on each resume, so every return to this screen repeats the download.
        loadMoreData();
    }
    private void loadMoreData() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://wishes-content.example/Jsons/dashboard.json", new Response.Listener<String>() {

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
                    // Throws if "data" is absent or not an array; control then goes to the catch,
                    // which toasts the message.
                    JSONArray jArr = jobj.getJSONArray("data");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject info = jArr.getJSONObject(i);
                        Health pro = new Health();
                        pro.setTitle(info.getString("title"));

                        pro.setSlink(info.getString("folder"));
                        pro.setCid(info.getString("cid"));
                         pro.setImgurl(info.getString("imgurl"));
                        String ctype = info.getString("ctype");
                        // Entries with any other ctype are parsed but dropped, so an entry with
                        // ctype "1" is skipped.
                        if (ctype.equals("2")) {
                            alItems.add(pro);
                        }
                    }
                    // An empty "data" array leaves the loading view up; a non-empty one whose
                    // entries were all dropped still installs an empty adapter.
                    if (jArr.length() > 0) {

                        // runOnUiThread runs the block immediately when already on the main thread
                        // and posts it there otherwise.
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
                    // getActivity() was checked non-null on entry, so the toast has a context.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            // Network failures, after all retries, change nothing on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }

        };
        // With caching off, each request goes to the server rather than reusing a stored copy.
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 20, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(strReq);
    }
}
