/*
 * Feeds a RecyclerView with HomeModel rows. Each row shows a title, two counts and an image loaded
 * by Glide, and every fifth row also shows a banner ad picked by the ads_type preference. The like
 * and share buttons raise the shown count at once, disable themselves and post the row's id and
 * cid through the app's Volley queue, re-enabling when the server answers or fails. Share buttons
 * start a background download into a Greetings folder; the image then gets a black bar with a logo
 * and a translucent corner logo, is saved over the same file, and is passed to a share intent
 * chosen by a type string. Tapping the image or card opens GalleryImagesActivity at the tapped
 * position.
 */
package com.TordeBex.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TordeBex.App;
import com.TordeBex.R;
import com.TordeBex.activities.GalleryImagesActivity;
import com.TordeBex.model.HomeModel;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter1 extends RecyclerView.Adapter<HomeAdapter1.HomeHolder> {
    /**
     * Backing rows; getItemCount returns its size and every bind and click handler indexes it by
     * adapter position.
     */
    List<HomeModel> deals;
    Context mCtx;
    Typeface typeface;
    /**
     * Holds ads_type, which picks the ad network per ad row, and share_app_url, which becomes the
     * text sent with shared images.
     */
    SharedPreferences sharedpreferences;
    /**
     * One StartApp instance for the whole adapter, loaded again each time a StartApp ad row is
     * bound.
     */
    StartAppAd startAppAd;

    public HomeAdapter1(List<HomeModel> deals, Context mCtx) {
        this.deals = deals;
        this.mCtx = mCtx;
        // Loaded once here and applied in each HomeHolder constructor, so it has to be set before
        // the first holder is inflated.
        typeface = Typeface.createFromAsset(mCtx.getAssets(), "fonts/ramabhadra.ttf");
        sharedpreferences = mCtx.getSharedPreferences("smsm_tur", Context.MODE_PRIVATE);
        startAppAd = new StartAppAd(mCtx);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home1, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeHolder holder, final int position) {
        holder.tv.setText(deals.get(position).getTitle());
        // The like and share handlers later parse this text with Integer.parseInt, so the model
        // counts must be plain decimal integers or the tap throws NumberFormatException.
        holder.tvLCnt.setText(deals.get(position).getLcount());
        holder.tvWCnt.setText(deals.get(position).getWcount());
        // The image URL is the fixed server folder plus getImgurl(), so imgurl is a path relative
        // to that folder; the share buttons build the same URL.
        Glide.with(mCtx).load("https://wishes-server.example/AllTeluguWishes/" + deals.get(position).getImgurl()).into(holder.iv);

        holder.ivShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "shareimage" type makes onPostExecute open the general share chooser once
                // the download and watermarking finish.
                ShareImage("shareimage", "https://wishes-server.example/AllTeluguWishes/" + deals.get(position).getImgurl());

            }
        });

        holder.ivLikeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvLCnt.setVisibility(View.VISIBLE);
                // The count is raised on screen before the server confirms it, e.g. "12" becomes
                // "13"; the server total is not read back.
                int lcount = Integer.parseInt(holder.tvLCnt.getText().toString()) + 1;
                holder.tvLCnt.setText(lcount + "");
                // Blocks repeat taps until updateLikeCount's success or error listener re-enables
                // this button.
                holder.ivLikeApp.setEnabled(false);
                updateLikeCount(deals.get(position).getId(), deals.get(position).getCid(), holder.ivLikeApp);
            }
        });

        holder.ivWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvWCnt.setVisibility(View.VISIBLE);
                int wcount = Integer.parseInt(holder.tvWCnt.getText().toString()) + 1;
                holder.tvWCnt.setText(wcount + "");
                holder.ivWhatsApp.setEnabled(false);
                // The count post and the download below run independently; the share does not wait
                // for the server to answer.
                updateWhatsAppCount(deals.get(position).getId(), deals.get(position).getCid(), holder.ivWhatsApp);
                ShareImage("washareimage", "https://wishes-server.example/AllTeluguWishes/" + deals.get(position).getImgurl());
            }
        });

        holder.ivFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWhatsAppCount(deals.get(position).getId(), deals.get(position).getCid(), holder.ivWhatsApp);
                // The "fb" type routes to shareImageOnSocialMediaFB, whose chooser is limited to
                // one app package.
                ShareImage("fb", "https://wishes-server.example/AllTeluguWishes/" + deals.get(position).getImgurl());
            }
        });

        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same intent as the card click below: the gallery gets the row title, the
                // category id as a string, a JSON URL prefix, the server and folder, and sel_pos
                // set to this position.
                Intent intent_n = new Intent(mCtx, GalleryImagesActivity.class);
                intent_n.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent_n.putExtra("title", deals.get(position).getTitle());
                intent_n.putExtra("id", deals.get(position).getCid() + "");
                intent_n.putExtra("from", "dash");
                intent_n.putExtra("url",
                        "https://wishes-server.example/AllTeluguWishes/Json/gallery-images-");
                intent_n.putExtra("sel_pos", position);
                intent_n.putExtra("folder", "AllTeluguWishes/");
                intent_n.putExtra("server",
                        "https://wishes-server.example/");
                mCtx.startActivity(intent_n);
            }
        });
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_n = new Intent(mCtx, GalleryImagesActivity.class);
                intent_n.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent_n.putExtra("title", deals.get(position).getTitle());
                intent_n.putExtra("id", deals.get(position).getCid() + "");
                intent_n.putExtra("from", "dash");
                intent_n.putExtra("url",
                        "https://wishes-server.example/AllTeluguWishes/Json/gallery-images-");
                intent_n.putExtra("sel_pos", position);
                intent_n.putExtra("folder", "AllTeluguWishes/");
                intent_n.putExtra("server",
                        "https://wishes-server.example/");
                mCtx.startActivity(intent_n);
            }
        });

        // Only rows 0, 5, 10 and so on show an ad; row 3, for example, hides all three ad
        // containers.
        if (position % 5 == 0) {
            // An unset preference counts as StartApp, and the match ignores case, so "admob" also
            // selects the AdMob banner.
            if (sharedpreferences.getString("ads_type", "StartApp").equalsIgnoreCase("Admob")) {
                holder.adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.adView.loadAd(adRequest);
            } else if (sharedpreferences.getString("ads_type", "StartApp").equalsIgnoreCase("StartApp")) {
                holder.llStartApps.setVisibility(View.VISIBLE);
                startAppAd.loadAd(); // load the ad
            } else {
                // Any ads_type other than Admob or StartApp falls here and builds a new Facebook
                // Audience Network banner on each bind.
                AdView adViewf = new AdView(mCtx, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                holder.fb_banner_container.setVisibility(View.VISIBLE);
                // Clearing first keeps a recycled container from stacking a second banner next to
                // the one added on its earlier bind.
                holder.fb_banner_container.removeAllViews();
                holder.fb_banner_container.addView(adViewf);
                adViewf.loadAd();
            }
        } else {
            // A recycled row may still show the ad place of the row it was bound to before.
            holder.adView.setVisibility(View.GONE);
            holder.llStartApps.setVisibility(View.GONE);
            holder.fb_banner_container.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Inner rather than static, so the constructor can read the adapter's typeface field.
     */
    public class HomeHolder extends RecyclerView.ViewHolder {
        TextView tv, tvLCnt, tvWCnt;
        ImageView iv;
        CardView cv;
        Button ivWhatsApp, ivShareApp, ivLikeApp, ivFB;
        com.google.android.gms.ads.AdView adView;
        RelativeLayout llStartApps;
        LinearLayout fb_banner_container;

        public HomeHolder(View v) {
            super(v);
            cv = (CardView) v.findViewById(R.id.cv);
            tv = (TextView) v.findViewById(R.id.tv);
            // Sets the custom font once per inflated row instead of on every bind.
            tv.setTypeface(typeface);
            tvLCnt = (TextView) v.findViewById(R.id.tvLCnt);
            tvLCnt.setTypeface(typeface);
            tvWCnt = (TextView) v.findViewById(R.id.tvWCnt);
            tvWCnt.setTypeface(typeface);
            iv = (ImageView) v.findViewById(R.id.iv);
            adView = (com.google.android.gms.ads.AdView) v.findViewById(R.id.adView);
            llStartApps = (RelativeLayout) v.findViewById(R.id.llStartApps);
            fb_banner_container = (LinearLayout) v.findViewById(R.id.fb_banner_container);
            ivWhatsApp = (Button) v.findViewById(R.id.ivWhatsApp);
            ivShareApp = (Button) v.findViewById(R.id.ivShareApp);
            ivLikeApp = (Button) v.findViewById(R.id.ivLikeApp);
            ivFB = (Button) v.findViewById(R.id.ivFB);
        }
    }

    /**
     * Makes sure the target folder exists before the background task writes into it; the type is
     * carried to the task and picks the share target after download. Exceptions thrown while
     * starting the task are swallowed.
     */
    private void ShareImage(String type, String url) {
        File file = new File("/sdcard/Greetings");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            new DownloadFileFromURL(type).execute(url);
        } catch (Exception e) {

        }
    }

    /**
     * One task per share tap; fileName and mType stay with this task, so onPostExecute reads and
     * shares the file this task downloaded.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String mType = "";
        // Each download keeps its own file name, so overlapping shares don't swap files.
        String fileName;

        public DownloadFileFromURL(String type) {
            mType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // The file keeps the raw last path segment while only the request URL has spaces
            // escaped, e.g. ".../a b.jpg" saves as "a b.jpg" but fetches ".../a%20b.jpg".
            fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1);
            String url = f_url[0].replace(" ", "%20");
            try {
                URL url1 = new URL(url);
                URLConnection connection = url1.openConnection();
                connection.connect();
                // Used only as the divisor for the progress percentage.
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url1.openStream(), 8192);

                OutputStream output = new FileOutputStream("/sdcard/Greetings/" + fileName);

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of bytes read so far, e.g. 512000 of 1024000 bytes gives "50";
                    // onProgressUpdate ignores it.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // The input URL serves only as a success marker; onPostExecute reads the file
                // through fileName.
                return f_url[0];

            } catch (Exception e) {
            }
            // Any exception during connect, read or write ends up here, and onPostExecute takes
            // null as failure.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String file_url) {
            // The download failed: share no stale or partial file.
            if (file_url == null) {
                return;
            }
            FileInputStream stream = null;
            // Re-reads the file just written to decode it as a bitmap.
            File file = new File("/sdcard/Greetings/" + fileName);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bmp = BitmapFactory.decodeStream(stream);
            // nothing usable was downloaded
            if (bmp == null) {
                return;
            }

            // The bar goes on first, making the bitmap taller, so addWatermark places its corner
            // logo against the bottom-right of the taller image.
            Bitmap newimg = addWatermark1(bmp);
            newimg = addWatermark(newimg);

            try {
                stream.close();
                // Overwrites the downloaded file with the watermarked JPEG at quality 100, so
                // every share target below gets the watermarked copy.
                FileOutputStream output = new FileOutputStream(new File("/sdcard/Greetings/" + fileName));
                newimg.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Dispatch by the type given to ShareImage: "shareimage", "washareimage" and "fb" each
            // have their own method, and any other value goes to the set-as flow with the type
            // passed on.
            if (mType.equals("shareimage")) {
                shareImageOnSocialMedia("/sdcard/Greetings/" + fileName);
            } else if (mType.equals("washareimage")) {
                shareImageOnSocialMediaWA("/sdcard/Greetings/" + fileName);
            } else if (mType.equals("fb")) {
                shareImageOnSocialMediaFB("/sdcard/Greetings/" + fileName);
            } else {
                shareImageOnSocialMedia1("/sdcard/Greetings/" + fileName, mType);
            }

        }
    }

    /**
     * Opens the general chooser with the image as a file URI and the share_app_url preference, or
     * its built-in default, as the text.
     */
    public void shareImageOnSocialMedia(String imageUri) {
        String dbocs_app_url = sharedpreferences.getString("share_app_url", "https://wishes-share.example/wish");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageUri));
        shareIntent.putExtra(Intent.EXTRA_TITLE, "dpprice");
        try {
            shareIntent.putExtra(Intent.EXTRA_TEXT, dbocs_app_url);
        } catch (Exception e) {

        }
        mCtx.startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    public void shareImageOnSocialMediaWA(String imageUri) {
        String dbocs_app_url = sharedpreferences.getString("share_app_url", "https://wishes-share.example/wish");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageUri));
        shareIntent.putExtra(Intent.EXTRA_TITLE, "dpprice");
        try {
            shareIntent.putExtra(Intent.EXTRA_TEXT, dbocs_app_url);
        } catch (Exception e) {

        }
        // Restricting the intent to one package leaves the chooser with only that app, if it is
        // installed.
        shareIntent.setPackage("com.whatsapp");
        Intent chooser = Intent.createChooser(shareIntent, "Share Image");
        // Lets the chosen app read the attached URI.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mCtx.startActivity(chooser);
    }

    public void shareImageOnSocialMediaFB(String imageUri) {
        String dbocs_app_url = sharedpreferences.getString("share_app_url", "https://wishes-share.example/wish");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageUri));
        shareIntent.putExtra(Intent.EXTRA_TITLE, "dpprice");
        try {
            shareIntent.putExtra(Intent.EXTRA_TEXT, dbocs_app_url);
        } catch (Exception e) {

        }
        shareIntent.setPackage("com.facebook.katana");
        Intent chooser = Intent.createChooser(shareIntent, "Share Image");
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mCtx.startActivity(chooser);
    }

    public void shareImageOnSocialMedia1(String imageUri, String type) {
        String dbocs_app_url = sharedpreferences.getString("share_app_url", "https://wishes-share.example/wish");
        // Uses ACTION_ATTACH_DATA, so the chooser lists apps that can set the image as something,
        // not apps that send it.
        Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        shareIntent.setDataAndType(Uri.parse("file://" + imageUri), "image/jpg");
        if (type.equals("whatsapp")) {
            shareIntent.setPackage("com.whatsapp");
        } else if (type.equals("contacts")) {
            // Keeps the same file URI but swaps the MIME type to the contact directory type, so
            // contact apps handle it.
            shareIntent.setDataAndType(shareIntent.getData(), "vnd.android.cursor.dir/contact");
        }
        shareIntent.putExtra("mimeType", "image/jpg");
        mCtx.startActivity(Intent.createChooser(shareIntent, "Set image as"));
    }

    /**
     * Adds a strip under the image: barheight is 7% of the height, or 4% above 1000 px, e.g. 800
     * px gives 56 and 2000 px gives 80; the new bitmap is taller by barheight plus 12 px.
     */
    public Bitmap addWatermark1(Bitmap source) {
        Bitmap logo = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.app_brand_logo);

        int h = source.getHeight();
        int barheight = 7;
        barheight = (h * barheight) / 100;
        if (h > 1000) {
            barheight = 4;
            barheight = (h * barheight) / 100;
        }

        h = h + barheight + 12;
        Bitmap dest = Bitmap.createBitmap(source.getWidth(), h, source.getConfig());
        Canvas canvas = new Canvas(dest);
        Matrix matrix = new Matrix();
        float sy = 40f;
        // sy ends as barheight / logo height, so the logo is drawn barheight pixels tall, and sx
        // makes it 270/40 times that wide, e.g. a 56 px bar gives a 56 by 378 logo.
        sy = sy / logo.getHeight();
        float sx = 270f;
        sx = sx / logo.getWidth();

        float bsy = barheight / 40f;
        sy = sy * bsy;
        sx = sx * bsy;

        matrix.setScale(sx, sy, 0, 0);
        // The logo sits 10 px from the left and 6 px below the source image's bottom edge.
        matrix.postTranslate(10, source.getHeight() + 6);
        canvas.drawBitmap(source, new Matrix(), null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke twice barheight wide, centred barheight below the source, fills from the
        // source's bottom to the bitmap's bottom whenever barheight is at least 12 px.
        paint.setStrokeWidth(barheight * 2);
        canvas.drawLine(0, source.getHeight() + barheight, source.getWidth(), source.getHeight() + barheight, paint);
        canvas.drawBitmap(logo, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

        return dest;
    }

    public Bitmap addWatermark(Bitmap source) {
        int w;
        int h;
        Bitmap result;
        w = source.getWidth();
        h = source.getHeight();
        //below logic is used to create bitmap copy
        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, bitmapPaint);


        Bitmap bmImageNew = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.brand_logo);

        // logo is scaled to 12% of the image height
        float scale = (float) (h * 0.12 / bmImageNew.getHeight());

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        RectF rectF = new RectF(0, 0, bmImageNew.getWidth(), bmImageNew.getHeight());
        matrix.mapRect(rectF);
        // Mapping the logo's rectangle first gives its scaled size, so the logo lands 10 px from
        // the right edge and 25 px above the bottom.
        matrix.postTranslate(w - rectF.width() - 10, h - rectF.height() - 25);

        // semi-transparent watermark
        bitmapPaint.setAlpha(100);

        canvas.drawBitmap(bmImageNew, matrix, bitmapPaint);

        // The logo bitmap is only drawn, not returned, so it is released right after use.
        bmImageNew.recycle();
        return result;
    }

    /**
     * Posts id and cid as form fields; the response body is ignored and both listeners only
     * re-enable the button the click handler disabled.
     */
    private void updateLikeCount(final String id, final String cid, final Button btn) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wishes-server.example/AllTeluguWishes/AdminPanel/update_lcount.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                btn.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                btn.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("cid", cid);
                return params;
            }
        };
        // Turns off Volley's response cache so every tap sends its own POST.
        stringRequest.setShouldCache(false);
        // 20 second timeout, up to 20 retries, with Volley's default backoff multiplier growing
        // the timeout between tries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                20,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent through the app-wide queue held by the App singleton rather than a queue owned by
        // this adapter.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same as updateLikeCount but posts to the share count script; both share buttons call it.
     */
    private void updateWhatsAppCount(final String id, final String cid, final Button btn) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://wishes-server.example/AllTeluguWishes/AdminPanel/update_wcount.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                btn.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                btn.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("cid", cid);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                20,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(stringRequest);
    }
}
