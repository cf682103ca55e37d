/*
 * Creates the interstitial ad and starts it loading, then opens MainActivity and finishes, so Back
 * from the home screen does not return here.
 */
package priverio.logomaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

/**
 * Launcher screen. It starts loading the interstitial that the home screen shows, then opens the
 * home screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Public and static so another screen can reach the ad after this activity has finished. It is
     * replaced on every launch.
     */
    public static InterstitialAd splashInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_InterstatialAd));
        splashInterstitialAd.loadAd();
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
