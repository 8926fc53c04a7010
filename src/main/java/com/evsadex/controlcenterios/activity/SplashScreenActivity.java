package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;
import com.evsadex.controlcenterios.util.Constants;

/**
 * The launcher. It starts loading the interstitial that MainActivity and CustomizeActivity show
 * later, opens MainActivity and finishes.
 */
public class SplashScreenActivity extends Activity {
    /**
     * Set here before MainActivity opens, so it is never null once the app started through the
     * launcher. Built on the application context, since it outlives this activity.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(getApplicationContext(), Constants.ADMOB_FULL_START);
        interstitialAd.loadAd();

        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        finish();
    }
}
