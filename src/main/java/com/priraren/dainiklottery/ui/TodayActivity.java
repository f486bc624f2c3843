/*
 * Runs the today screen. onCreate wires five result cards to click listeners and restores a cached
 * thumbnail into the live image. It then installs a fresh static BackgroundLoader whose listener
 * is a TodayLoadListener bound to this activity. The thumbnail is stored as URL-safe Base64 WebP
 * text under the key data in the Thumbs preferences. cropAndEncode turns raw image bytes into that
 * text and updates the live image on the way, while openLive and openView start the next screens.
 */
package com.priraren.dainiklottery.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

import java.io.ByteArrayOutputStream;

import app.data.ResultTypes;
import app.main.ActionClickListener;
import app.main.BackgroundLoader;
import app.main.ChoiceClickListener;
import app.main.DismissClickListener;
import app.main.NoInternetDialog;
import app.main.OptionClickListener;

import app.ui.listeners.MainActivity;
import app.ui.listeners.TodayOrDialogClick;
import callbacks.TodayLoadListener;

public class TodayActivity extends MainActivity {
    /**
     * Opened lazily in onCreate as the private Thumbs preferences; only the data key is read in
     * this class.
     */
    public SharedPreferences thumbsPrefs;
    /**
     * Shows both the thumbnail restored in onCreate and each cropped image produced by
     * cropAndEncode.
     */
    public ImageView liveImage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_today);
        this.liveImage = findViewById(R.id.image_live);
        CardView cardNoon = findViewById(R.id.card_noon);
        CardView cardMorning = findViewById(R.id.card_morning);
        CardView cardNight = findViewById(R.id.card_night);
        CardView cardBumper = findViewById(R.id.card_bumper);
        CardView cardLive = findViewById(R.id.card_live);
        cardMorning.setOnClickListener(
                new DismissClickListener(this, 1));
        cardNoon.setOnClickListener(
                new TodayOrDialogClick(this, 0));
        cardBumper.setOnClickListener(new ActionClickListener(this, 2));
        cardNight.setOnClickListener(new ChoiceClickListener(this, 2));
        cardLive.setOnClickListener(new OptionClickListener(this, 1));
        setupToolbar("Today's Result:");
        // Any failure, such as malformed Base64 throwing IllegalArgumentException, is swallowed so
        // onCreate still reaches the loader setup below.
        try {
            if (this.thumbsPrefs == null) {
                this.thumbsPrefs = getSharedPreferences("Thumbs", MODE_PRIVATE);
            }
            SharedPreferences sharedPreferences = this.thumbsPrefs;
            if (sharedPreferences != null) {
                String data = sharedPreferences.getString("data", "");
                // The empty default means nothing has been stored yet, so decoding is skipped and
                // the layout's own image stays.
                if (!data.equals("")) {
                    byte[] bytes = Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
                    Bitmap thumbnail =
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // decodeByteArray returns null for bytes that are not an image, so a bad
                    // stored value leaves the live image unchanged.
                    if (thumbnail != null) {
                        this.liveImage.setImageBitmap(thumbnail);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        TodayLoadListener loaderCallback = new TodayLoadListener(this);
        // Replaces any loader left in the static field, so its listener now points at this
        // activity.
        BackgroundLoader.instance = new BackgroundLoader();
        BackgroundLoader.instance.listener = loaderCallback;
    }

    // Keeps the vertically centred 75% of the image, shows it and returns it as WebP in Base64.
    public final String cropAndEncode(byte[] bytes) {
        Bitmap bitmap = null;
        // If the bytes do not decode, source is null and getWidth throws inside the try, so bitmap
        // stays null and the method returns null.
        Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            // Example: for a 400-pixel-high image, cropHeight is 300 and top is 50, so source rows
            // 50 to 349 are drawn at full width into a 300-pixel-high bitmap.
            int cropHeight = (int) (height * 0.75);
            int top = (height - cropHeight) / 2;
            Bitmap cropped = Bitmap.createBitmap(width, cropHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(source, new Rect(0, top, width, cropHeight + top),
                    new Rect(0, 0, width, cropHeight), paint);
            // The source is recycled once drawn, so it must not be touched after this line.
            source.recycle();
            bitmap = cropped;
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            return null;
        }
        try {
            this.liveImage.setImageBitmap(bitmap);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // WebP at quality 70, encoded with the same URL_SAFE and NO_WRAP flags that onCreate
            // decodes with, so stored text can be read back there.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 70, output);
            return Base64.encodeToString(output.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public final void openLive() {
        if (isNetworkAvailable()) {
            startActivityWithAnimation(new Intent(this, LiveActivity.class));
            return;
        }
        // Without a network, the dialog's onConnected calls openLive again, which checks
        // connectivity anew; cancelling does nothing and leaves the user on this screen.
        NoInternetDialog.NetworkStateListener networkStateListener =
                new NoInternetDialog.NetworkStateListener() {
                    @Override
                    public final void onConnected() {
                        openLive();
                    }

                    @Override
                    public final void onCancelled() {
                    }
                };
        new NoInternetDialog(this, networkStateListener).show();
    }

    public final void openView(int type) {
        Intent intent = new Intent(this, ViewActivity.class);
        // ViewActivity.onCreate reads type and raw_type, and show_button false there hides its
        // back and next items and skips its help panel.
        intent.putExtra("type", ResultTypes.typeName(type));
        intent.putExtra("raw_type", ResultTypes.rawTypeName(type));
        intent.putExtra("show_button", false);
        startActivityWithAnimation(intent);
    }
}
