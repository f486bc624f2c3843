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

/**
 * Today's draws, each card opening one result type, plus a cached live thumbnail.
 */
public class TodayActivity extends MainActivity {
    public static final int UNSET = 0;
    public SharedPreferences thumbsPrefs;
    public ImageView liveImage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_today);
        this.liveImage = findViewById(R.id.image_live);
        CardView cardNoon2 = findViewById(R.id.card_noon);
        CardView cardMorng2 = findViewById(R.id.card_morning);
        CardView cardNight2 = findViewById(R.id.card_night);
        CardView cardBumper2 = findViewById(R.id.card_bumper);
        CardView cardLive2 = findViewById(R.id.card_live);
        cardMorng2.setOnClickListener(
                new DismissClickListener(this, 1));
        cardNoon2.setOnClickListener(
                new TodayOrDialogClick(this, UNSET));
        cardBumper2.setOnClickListener(new ActionClickListener(this, 2));
        cardNight2.setOnClickListener(new ChoiceClickListener(this, 2));
        cardLive2.setOnClickListener(new OptionClickListener(this, 1));
        setupToolbar("Today's Result:");
        try {
            // Opened lazily and reused for the life of the activity.
            if (this.thumbsPrefs == null) {
                this.thumbsPrefs = getSharedPreferences("Thumbs", UNSET);
            }
            SharedPreferences sharedPreferences = this.thumbsPrefs;
            if (sharedPreferences != null) {
                String str = sharedPreferences.getString("data", "");
                // The empty default means nothing is stored yet, so there is nothing to decode.
                if (!str.equals("")) {
                    // Uses the same Base64 flags as cropAndEncode, so a stored thumbnail decodes
                    // the way it was written.
                    byte[] decode = Base64.decode(str, 10);
                    Bitmap decodeByteArray =
                            BitmapFactory.decodeByteArray(decode, UNSET, decode.length);
                    // Corrupt image data decodes to null; the layout's own image is kept then.
                    if (decodeByteArray != null) {
                        this.liveImage.setImageBitmap(decodeByteArray);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        TodayLoadListener loaderCallback = new TodayLoadListener(this);
        // A new loader replaces the shared instance on every creation, so only this activity's
        // callback receives results.
        BackgroundLoader.instance = new BackgroundLoader();

        BackgroundLoader backgroundLoader = BackgroundLoader.instance;
        backgroundLoader.listener = loaderCallback;
    }

    // Keeps the vertically centred 75% of the image, shows it and returns it as WebP in Base64.
    public final String cropAndEncode(byte[] bArr) {
        Bitmap bitmap = null;
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, UNSET, bArr.length);
        try {
            int width = decodeByteArray.getWidth();
            int height = decodeByteArray.getHeight();
            int i = (int) (height * 0.75);
            int i2 = (height - i) / 2;
            Bitmap createBitmap = Bitmap.createBitmap(width, i, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(decodeByteArray, new Rect(UNSET, i2, width, i + i2),
                    new Rect(UNSET, UNSET, width, i), paint);
            // The source is no longer needed once drawn into the smaller copy.
            decodeByteArray.recycle();
            bitmap = createBitmap;
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            return null;
        }
        try {
            // The on-screen image is replaced even if compressing afterwards fails.
            this.liveImage.setImageBitmap(bitmap);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 70, byteArrayOutputStream);
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 10);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the live screen, or asks for a connection and retries once one comes back.
     */
    public final void openLive() {
        if (isNetworkAvailable()) {
            startActivityWithAnimation(new Intent(this, LiveActivity.class));
            return;
        }
        NoInternetDialog.NetworkStateListener networkStateListener =
                new NoInternetDialog.NetworkStateListener() {
                    @Override
                    public final void onConnected() {
                        // Calls itself again, so another dialog appears if the device is still
                        // offline.
                        openLive();
                    }

                    @Override
                    public final void onCancelled() {
                    }
                };
        new NoInternetDialog(this, networkStateListener).show();
    }

    public final void openView(int i) {
        Intent intent = new Intent(this, ViewActivity.class);
        intent.putExtra("type", ResultTypes.typeName(i));
        intent.putExtra("raw_type", ResultTypes.rawTypeName(i));
        // False hides the back and next menu items in ViewActivity.
        intent.putExtra("show_button", false);
        startActivityWithAnimation(intent);
    }
}
