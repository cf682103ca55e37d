/*
 * Runs the home screen. It asks for storage read and write permission, shows the splash screen's
 * interstitial if that one has loaded, and adds a banner ad. It also animates the start button and
 * preloads its own interstitial, loading a new one after each dismissal. The start button opens
 * Editor and shows that interstitial; the library button opens Library.
 */
package priverio.logomaker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends AppCompatActivity {

    private AdView adView;
    private InterstitialAd interstitialAd;
    AppPermissions appPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appPermissions = new AppPermissions(this);
        // Storage access is needed because Editor saves logos to, and Library reads them from,
        // external storage.
        appPermissions.checkForReadPermission();
        appPermissions.checkForWritePermission();
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView = new AdView(this,
                getString(R.string.facebook_BannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // splashInterstitialAd is a static field loaded earlier by SplashActivity; it is shown
        // here only if ready, and otherwise the miss is just logged.
        if (SplashActivity.splashInterstitialAd.isAdLoaded()) {
            SplashActivity.splashInterstitialAd.show();
        } else {
            Log.v("Error: ", "Failed To Load Ad");
        }
        adContainer.addView(adView);
        adView.loadAd();

        Animation up = AnimationUtils.loadAnimation(this, R.anim.lower);
        findViewById(R.id.s_btn).startAnimation(up);

        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_InterstatialAd));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // This first load makes an ad ready for the first stBtn tap if it arrives in time.
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Both ad views are released before the activity is torn down.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void stBtn(View view) {
        // Editor is launched first and the interstitial is shown after it, only if one has loaded.
        startActivity(new Intent(MainActivity.this, Editor.class));
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.v("Error msg: ", "Failed to load ad");
        }
    }

    public void libBtn(View view) {
        startActivity(new Intent(MainActivity.this, Library.class));
    }
}
