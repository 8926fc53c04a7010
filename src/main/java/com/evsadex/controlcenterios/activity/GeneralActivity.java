/*
 * Shows a settings screen for the control center and loads one native ad into it. When the screen
 * is created, it reads the vibration and hide-in-full-screen flags from AppPreferencesUtils, shows
 * them on check boxes and wires every row to one click listener and one check listener. Toggling a
 * box saves the flag and, through notifyToService, restarts ControlCenterService if MainActivity's
 * switch is set to the right. Ad loading only starts when a network is connected. onAdLoaded then
 * reveals the ad area and fills it through the static inflateAd.
 */
package com.evsadex.controlcenterios.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.util.ArrayList;
import java.util.List;

public class GeneralActivity extends AppCompatActivity implements NativeAdListener {
    protected static final String TAG = GeneralActivity.class.getSimpleName();
    /**
     * Both display flags hold the values read in onCreate only; later toggles write to preferences
     * but do not update these fields.
     */
    boolean displayHideFullScreen;
    boolean displayVibration;
    private CheckBox cbVibrate;
    private CheckBox cbHideFullScreen;
    private View musicControl;
    /**
     * One shared click handler serves every row; it tells them apart by view id.
     */
    private View.OnClickListener onClickListener = new onClick();
    private android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new onSwitchCheckListner();
    @Nullable
    private LinearLayout adView, adChoicesContainer;
    @Nullable
    private NativeAd nativeAd;
    /**
     * Ad area that is hidden when a load starts and shown again only in onAdLoaded.
     */
    ScrollView ivNative;
    AdChoicesView adChoicesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        findViewById(R.id.cc_action_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_bg_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_music_setting_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_vibration_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_vibration_cb_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_hide_fullscreen_container).setOnClickListener(onClickListener);
        findViewById(R.id.main_hide_fullscreen_cb_container).setOnClickListener(onClickListener);

        displayVibration = AppPreferencesUtils.getInstance(this).getBoolean("vibration", true);
        cbVibrate = (CheckBox) findViewById(R.id.main_vibration_cb);

        // The listener is attached before setChecked, so if the box's current state differs from
        // the stored value, the listener runs during setup: it writes the same value back and
        // calls notifyToService.
        cbVibrate.setOnCheckedChangeListener(onCheckedChangeListener);
        cbVibrate.setChecked(displayVibration);

        displayHideFullScreen = AppPreferencesUtils.getInstance(this).getBoolean("hide_in_full_screen", false);
        cbHideFullScreen = (CheckBox) findViewById(R.id.main_hide_fullscreen_cb);

        cbHideFullScreen.setOnCheckedChangeListener(onCheckedChangeListener);
        cbHideFullScreen.setChecked(displayHideFullScreen);

        musicControl = findViewById(R.id.cc_music_setting_container);
        musicControl.setOnClickListener(onClickListener);
        // On Lollipop and newer the music row is removed from the layout with GONE, so its click
        // target cannot be reached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            musicControl.setVisibility(View.GONE);
        else
            musicControl.setVisibility(View.VISIBLE);
        setIconColor();
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // attachToRoot is false, so the container only supplies layout parameters here and the
        // explicit addView below does the attaching.
        adView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        ivNative = (ScrollView) findViewById(R.id.ivNative);

        nativeAdContainer.addView(adView);

        // Load the native ad.
        loadNativeAd();
    }

    /**
     * Does nothing when offline, so nativeAd stays null and onAdLoaded never runs. Otherwise it
     * hides the ad area, creates a new ad with this activity as listener and starts the load,
     * which reports back through onAdLoaded or onError.
     */
    public void loadNativeAd() {
        if (isOnline()) {
            ivNative.setVisibility(View.GONE);
            nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fb_nativ));

            // Set a listener to get notified when the ad was loaded.
            nativeAd.setAdListener(this);

            // Load a new ad from Facebook's Audience Network.
            nativeAd.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd is null when the screen was opened offline, so the guard skips destroy in that
        // case.
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null
     * NetworkInfo means there is no active network and gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * MULTIPLY blends each icon's pixels with a fixed resource color, so every settings row gets
     * its own tint.
     */
    private void setIconColor() {
        ImageView imageView = (ImageView) findViewById(R.id.cc_action_setting_iv);
        imageView.setColorFilter(getResources().getColor(R.color.color_setting_icon_1), android.graphics.PorterDuff.Mode.MULTIPLY);

        imageView = (ImageView) findViewById(R.id.cc_music_setting_iv);
        imageView.setColorFilter(getResources().getColor(R.color.color_setting_icon_8), android.graphics.PorterDuff.Mode.MULTIPLY);

        imageView = (ImageView) findViewById(R.id.cc_bg_setting_iv);
        imageView.setColorFilter(getResources().getColor(R.color.color_setting_icon_2), android.graphics.PorterDuff.Mode.MULTIPLY);

        imageView = (ImageView) findViewById(R.id.main_vibration_icon);
        imageView.setColorFilter(getResources().getColor(R.color.color_setting_icon_3), android.graphics.PorterDuff.Mode.MULTIPLY);

        imageView = (ImageView) findViewById(R.id.main_hide_fullscreen_icon);
        imageView.setColorFilter(getResources().getColor(R.color.color_setting_icon_4), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Preselects item 1 when "is_custom" is true, otherwise item 0. Picking 0 clears the flag at
     * once. Picking 1 only opens BackgroundActivity and leaves the flag unchanged. Any other index
     * matches no case, so the dialog stays open.
     */
    public void showWallpaperDialog() {
        boolean isCustom = AppPreferencesUtils.getInstance(this).getBoolean("is_custom", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.str_custom_bg);
        CharSequence[] wallpaperItems = getResources().getStringArray(R.array.arr_wallpaper);
        builder.setSingleChoiceItems(wallpaperItems, isCustom ? 1 : 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        AppPreferencesUtils.getInstance(GeneralActivity.this).setBoolean("is_custom", false);
                        break;
                    case 1:
                        dialog.dismiss();
                        startActivity(new Intent(GeneralActivity.this, BackgroundActivity.class));
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Reads static state from MainActivity: only when btSwitch points RIGHT is the service started
     * again, and the notification check box chooses the foreground variant.
     */
    public void notifyToService() {
        if (MainActivity.btSwitch.getDirection() == StickySwitch.Direction.RIGHT)
            startService(MainActivity.btSwitchNotification.isChecked());
    }

    /**
     * This overload builds the intent. The inner call takes an Intent, so it resolves to
     * Context.startService and does not recurse.
     */
    public void startService(boolean isNotification) {
        Intent intent = new Intent(GeneralActivity.this, ControlCenterService.class);
        // Without this action the service receives a plain start intent; with it, the action
        // string asks for the foreground start.
        if (isNotification)
            intent.setAction("com.cc.foregroundservice.action.startforeground");
        startService(intent);

    }


    /**
     * This callback is a no-op, like onError, onAdClicked and onLoggingImpression; a failed load
     * simply leaves the ad area hidden.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Ignores callbacks for any ad other than the current one. For example, if loadNativeAd
        // ran twice, a late callback from the first ad would not overwrite the views.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();
        ivNative.setVisibility(View.VISIBLE);
        // An AdChoices failure is only printed, so the rest of the ad is still filled in. Each
        // successful load adds one more view at index 0 of the container.
        try {
            adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inflateAd(nativeAd, adView, getApplicationContext());

        // Log which part of the ad was touched.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Get the view ID
                    int viewId = view.getId();
                    if (viewId == R.id.native_ad_call_to_action) {
                        Log.d(TAG, "Call to action button clicked");
                    } else if (viewId == R.id.native_ad_media) {
                        Log.d(TAG, "Main image clicked");
                    } else {
                        Log.d(TAG, "Other ad component clicked");
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Static, so it works on any inflated native_ad_unit view and needs no activity state; the
     * given layout must contain all the ids looked up here.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        // The listener only logs playback and full-screen events of the media view and does not
        // change any state.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(GeneralActivity.class.toString(), "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when there is no call to action, so the
        // other views do not shift.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * Every change goes through here, whether the user taps a box or a row toggles it, so
     * preference writes and service restarts happen in one place.
     */
    class onSwitchCheckListner implements android.widget.CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                case R.id.main_vibration_cb:
                    AppPreferencesUtils.getInstance(GeneralActivity.this).setBoolean("vibration", b);
                    notifyToService();
                    break;
                case R.id.main_hide_fullscreen_cb:
                    AppPreferencesUtils.getInstance(GeneralActivity.this).setBoolean("hide_in_full_screen", b);
                    notifyToService();
                    break;
            }
        }
    }

    /**
     * Each row pair (the row and its box container) flips its box. The resulting state change runs
     * the check listener, which persists the value.
     */
    class onClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cc_action_setting_container:
                    startActivity(new Intent(GeneralActivity.this, ControllCenterSettingActivity.class));
                    break;
                case R.id.cc_bg_setting_container:
                    showWallpaperDialog();
                    break;
                case R.id.cc_music_setting_container:
                    startActivity(new Intent(GeneralActivity.this, MusicAppActivity.class));
                    break;
                case R.id.main_vibration_cb_container:
                case R.id.main_vibration_container:
                    // Toggling through setChecked rather than writing the preference directly
                    // makes sure the saved value and the visible box cannot disagree.
                    cbVibrate.setChecked(!cbVibrate.isChecked());
                    break;
                case R.id.main_hide_fullscreen_container:
                case R.id.main_hide_fullscreen_cb_container:
                    cbHideFullScreen.setChecked(!cbHideFullScreen.isChecked());
                    break;
            }
        }
    }

}
