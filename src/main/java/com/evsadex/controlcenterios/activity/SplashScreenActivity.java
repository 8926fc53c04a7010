package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;
import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.util.Constants;

/**
 * The launcher. It starts loading the interstitial that MainActivity and CustomizeActivity show
 * later, opens MainActivity and finishes.
 */
public class SplashScreenActivity extends Activity {
    /**
     * Built on the application context when first used, so it is there on every route into
     * MainActivity, the notification's too; the launcher starts loading it.
     */
    public static InterstitialAd interstitialAd = new InterstitialAd(MyApplication.getInstance(), Constants.ADMOB_FULL_START);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd.loadAd();

        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
        finish();
    }
}
