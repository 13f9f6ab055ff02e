/*
 * Binds a list of Health items to row_movie rows in a RecyclerView. Each bind sets the row's title
 * and asks Glide, bound to the given context, to load the item's image address into the row's
 * image. The list is kept by reference, so later changes to it show only after the adapter is
 * notified.
 */
package com.TordeBex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TordeBex.R;
import com.TordeBex.model.Health;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Items of a home-screen strip: each row shows the item's image, loaded from imgurl as given, and
 * its title.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieHolder> {
    /**
     * Package-visible so WishesAdapter can look up the tapped item by its position.
     */
    ArrayList<Health> items;
    Context mCtx;

    public MovieAdapter(Context mCtx, ArrayList<Health> items) {
        this.mCtx = mCtx;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_movie, parent, false);
        return new MovieHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        holder.tv.setText(items.get(position).getTitle());
        // When mCtx is an activity, Glide ties this load to that activity's lifecycle and drops it
        // once the activity is destroyed.
        Glide.with(mCtx).load(items.get(position).getImgurl()).into(holder.iv);
    }

    public class MovieHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        public MovieHolder(View v) {
            super(v);
            tv = (TextView) v.findViewById(R.id.tv);
            iv = (ImageView) v.findViewById(R.id.iv);
        }
    }
}
