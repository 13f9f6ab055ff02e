package com.TordeBex.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.TordeBex.activities.GalleryImagesActivity;
import com.TordeBex.model.Health;

import java.util.ArrayList;

/**
 * A strip row like MovieAdapter's that opens the gallery of the item's category when tapped,
 * with the extras that HomeAdapter1 gives the gallery.
 */
public class WishesAdapter extends MovieAdapter {

    public WishesAdapter(Context mCtx, ArrayList<Health> items) {
        super(mCtx, items);
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_n = new Intent(mCtx, GalleryImagesActivity.class);
                intent_n.putExtra("title", items.get(position).getTitle());
                intent_n.putExtra("id", items.get(position).getCid());
                intent_n.putExtra("url",
                        "https://wishes-server.example/AllTeluguWishes/Json/gallery-images-");
                mCtx.startActivity(intent_n);
            }
        });
    }
}
