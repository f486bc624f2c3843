/*
 * Base activity that adds the shared toolbar and options menu on top of IntentLauncher. onCreate
 * reads R.string.playUrl into playUrl, which the share and rate items use. onCreate must therefore
 * run before either item is chosen. setupToolbar looks up R.id.toolbar, so it belongs after the
 * layout is set.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.SettingActivity;

import app.main.AdManager;

public class MainActivity extends IntentLauncher {
    public String playUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playUrl = getString(R.string.playUrl);
    }

    public final void setupToolbar(final String labelText) {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // With no toolbar in the layout, any existing action bar still gets the title and up
        // arrow.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(labelText);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share: {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is share_intro, a space, then playUrl.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_intro) + " " + playUrl);
                intent.setType("text/plain");
                startActivity(intent);
                // Share and rate both report to AdManager.countAction. Settings instead opens
                // through the interstitial path.
                AdManager.countAction();
                return true;
            }

            case R.id.menu_rate: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl)));
                AdManager.countAction();
                return true;
            }

            case R.id.menu_setting: {
                startActivityWithAnimation(new Intent(this, SettingActivity.class));
                return true;
            }

            case android.R.id.home: {
                // The home case here replaces IntentLauncher's onBackPressed route, so up finishes
                // with the transition rather than the fade-out.
                ActivityCompat.finishAfterTransition(this);
                return true;
            }

        }
        // Unmatched items go to IntentLauncher. Its home case is never reached from here, because
        // home is caught above.
        return super.onOptionsItemSelected(item);
    }

}
