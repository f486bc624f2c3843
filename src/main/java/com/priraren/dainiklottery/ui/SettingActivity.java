/*
 * Builds the settings screen. After the inherited onCreate runs, it inflates the layout, installs
 * the toolbar as the action bar with a title and an up arrow, and copies the playUrl string
 * resource into a public field. It then gives each of four cards its own click listener, each
 * built with this activity. The version label comes from a fixed literal, not from the package
 * metadata.
 */
package com.priraren.dainiklottery.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

import app.main.DevLinkClickListener;
import app.main.ShareClickListener;

import app.ui.listeners.IntentLauncher;
import app.ui.listeners.SettingRateClick;
import app.ui.listeners.SettingPrivacyClick;

public class SettingActivity extends IntentLauncher {
    /**
     * Set in onCreate before any card can be clicked, so a listener holding this activity finds it
     * filled.
     */
    public String playUrl;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and up arrow are set only when an
        // action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        playUrl = getString(R.string.playUrl);
        CardView cardRate = findViewById(R.id.card_rate);
        cardRate.setOnClickListener(new SettingRateClick(this));
        CardView cardShare = findViewById(R.id.card_share);
        cardShare.setOnClickListener(new ShareClickListener(this, 1));
        CardView cardOther = findViewById(R.id.card_other);
        cardOther.setOnClickListener(new DevLinkClickListener(this, 1));
        CardView cardPrivacy = findViewById(R.id.card_privacy);
        cardPrivacy.setOnClickListener(new SettingPrivacyClick(this));
        TextView versionText = findViewById(R.id.textView_version);
        versionText.setText("v 2.5");
    }
}
