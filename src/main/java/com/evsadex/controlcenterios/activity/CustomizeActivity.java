/*
 * A settings screen where the user picks a bar color and sets width, height, margin and opacity as
 * percentages. onCreate reads the stored values from AppPreferencesUtils and builds the views from
 * them. It sends one shared click listener and one shared seek-bar listener to the controls. Each
 * finished change is written back under the same preference key, and the screen then asks
 * ControlCenterService to start again. That request is sent only while the switch held by
 * MainActivity points right. Alongside, the screen may show the splash interstitial and loads a
 * native ad, and inflateAd fills the ad layout once the ad arrives.
 */
package com.evsadex.controlcenterios.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.view.colorpicker.ColorPickerDialog;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own native ad listener, and onAdLoaded is the only callback that does
 * anything.
 */
public class CustomizeActivity extends AppCompatActivity implements NativeAdListener {

    protected static final String TAG = CustomizeActivity.class.getSimpleName();

    /**
     * Null until loadNativeAd runs while online. onAdLoaded compares the loaded ad against this
     * field so that callbacks from an older request are ignored.
     */
    @Nullable
    private NativeAd nativeAd;
    /**
     * Hidden by loadNativeAd when a request starts and made visible only in onAdLoaded.
     */
    ScrollView ivNative;
    @Nullable
    private LinearLayout adChoicesContainer;

    @Nullable
    private LinearLayout adView;
    AdChoicesView adChoicesView;

    /**
     * These values come from preferences only in onCreate, to seed the labels, seek bars and
     * preview. The listeners write preferences directly and never update these fields.
     */
    int displayColor;
    int displayWidth;
    int displayHeight;

    int displayMargin;
    int displayOpacity;

    private CardView ivColorResult;

    private SeekBar sbXbar_Width, sbXbar_Height, sbXbar_Margin, sbXbar_Opacity;
    private TextView tvWidth, tvHeight, tvMargin, tvOpacity;
    /**
     * Each listener instance is shared by several views and decides what to do from the view id.
     */
    private View.OnClickListener onClickListener = new onClick();
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new onSeekBar();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);

        ((ImageView) findViewById(R.id.main_color_setting_icon)).setColorFilter(getResources().getColor(R.color.color_setting_icon_4), PorterDuff.Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.main_transparent_setting_icon)).setColorFilter(getResources().getColor(R.color.color_setting_icon_13), PorterDuff.Mode.MULTIPLY);

        // Uses the interstitial held statically by SplashScreenActivity. It is shown only when a
        // network is up and the ad has already loaded, so this screen never waits for it.
        if (isOnline()) {
            if (SplashScreenActivity.interstitialAd.isAdLoaded()) {
                // Show the ad
                SplashScreenActivity.interstitialAd.show();
            }
        }

        // These keys ("color", "bar_width", "bar_height", "margin", "opacity") match the ones the
        // listeners below write. The Constants defaults apply when nothing has been stored yet.
        displayColor = AppPreferencesUtils.getInstance(this).getInt("color", Constants.DEFALT_VALUE.DEFAULT_COLOR);
        displayWidth = AppPreferencesUtils.getInstance(this).getInt("bar_width", Constants.DEFALT_VALUE.DEFAULT_WIDTH);
        displayHeight = AppPreferencesUtils.getInstance(this).getInt("bar_height", Constants.DEFALT_VALUE.DEFAULT_HEIGHT);

        displayMargin = AppPreferencesUtils.getInstance(this).getInt("margin", Constants.DEFALT_VALUE.DEFAULT_MARGIN);
        displayOpacity = AppPreferencesUtils.getInstance(this).getInt("opacity", Constants.DEFALT_VALUE.DEFAULT_OPACITY);

        findViewById(R.id.main_color_setting_container).setOnClickListener(onClickListener);
        ivColorResult = (CardView) findViewById(R.id.main_color_setting_iv_result);
        ivColorResult.setCardBackgroundColor(displayColor);

        tvWidth = (TextView) findViewById(R.id.main_setting_tv_second_width);
        tvHeight = (TextView) findViewById(R.id.main_setting_tv_second_height);

        tvMargin = (TextView) findViewById(R.id.main_setting_tv_second_margin);
        tvOpacity = (TextView) findViewById(R.id.main_setting_tv_second_transparent);

        // Labels show the raw stored integer followed by a percent sign, so a stored width of 50
        // reads "50%".
        tvWidth.setText(displayWidth + "%");
        tvHeight.setText(displayHeight + "%");

        tvMargin.setText(displayMargin + "%");
        tvOpacity.setText(displayOpacity + "%");

        sbXbar_Width = (SeekBar) findViewById(R.id.main_seekbar_width);
        sbXbar_Height = (SeekBar) findViewById(R.id.main_seekbar_height);

        sbXbar_Margin = (SeekBar) findViewById(R.id.main_seekbar_margin);
        sbXbar_Opacity = (SeekBar) findViewById(R.id.main_seekbar_transparent);

        // The listener is attached before setProgress, so a progress change made here fires
        // onProgressChanged. That callback only rewrites the label with the same value, and
        // preferences stay untouched until a drag ends.
        sbXbar_Width.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbXbar_Height.setOnSeekBarChangeListener(onSeekBarChangeListener);

        sbXbar_Margin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbXbar_Opacity.setOnSeekBarChangeListener(onSeekBarChangeListener);

        sbXbar_Width.setProgress(displayWidth);
        sbXbar_Height.setProgress(displayHeight);

        sbXbar_Margin.setProgress(displayMargin);
        sbXbar_Opacity.setProgress(displayOpacity);

        // The ad layout is inflated with attachToRoot false and then added by hand. ivNative must
        // be found before loadNativeAd, because that method hides it.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Inflate the Ad view.
        adView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, adContainer, false);
        ivNative = (ScrollView) findViewById(R.id.ivNative);
        adContainer.addView(adView);
        loadNativeAd();
    }

    /**
     * Returns true only when an active network exists and reports connected. If there is no active
     * network, getActiveNetworkInfo returns null and this returns false.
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
     * When offline this does nothing, and the ad area stays as the layout defines it. When online
     * it hides the ad area and creates a new NativeAd for the placement id in the fb_nativ string
     * resource. It then starts the load, with this activity receiving the result.
     */
    public void loadNativeAd() {
        if (isOnline()) {
            ivNative.setVisibility(View.GONE);
            // Create a native ad request with the placement ID from resources.
            nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fb_nativ));

            // Set a listener to get notified when the ad was loaded.
            nativeAd.setAdListener(this);

            // Initiate a request to load an ad.
            nativeAd.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad held by this screen. The field is null if no request was ever made
        // because the device was offline.
        if (nativeAd != null)
            nativeAd.destroy();
    }

    /**
     * The picker opens on the color currently stored, not on displayColor. After an earlier pick
     * in this session it therefore starts from that newer color.
     */
    private void showColorPickerDialog() {
        new ColorPickerDialog(this,
                AppPreferencesUtils.getInstance(this).getInt("color", Constants.DEFALT_VALUE.DEFAULT_COLOR),
                new colorDialogClick())
                .show();
    }

    /**
     * Sends a start intent to ControlCenterService. The foreground action string is added only
     * when isNotification is true, and a plain intent is sent otherwise.
     */
    public void startService(boolean isNotification) {
        Intent startIntent = new Intent(this, ControlCenterService.class);
        if (isNotification) {
            startIntent.setAction("com.cc.foregroundservice.action.startforeground");
        }
        this.startService(startIntent);
    }

    /**
     * Reads static views owned by MainActivity. The service is contacted only while btSwitch is
     * set to RIGHT, passing whether the notification option is checked. In any other position only
     * the stored preference changes.
     */
    public void notifyToService() {
        if (MainActivity.btSwitch.getDirection() == StickySwitch.Direction.RIGHT) startService(MainActivity.btSwitchNotification.isChecked());
    }

    /**
     * Receives the picked color from ColorPickerDialog. It stores the color, repaints the preview
     * card and then notifies the service.
     */
    class colorDialogClick implements ColorPickerDialog.OnColorSelectedListener {

        @Override
        public void onColorSelected(int color) {
            AppPreferencesUtils.getInstance(CustomizeActivity.this).setInt("color", color);
            ivColorResult.setCardBackgroundColor(color);
            notifyToService();
        }
    }

    /**
     * Only the color setting container is registered with this listener, so any other id falls
     * through to the empty default branch.
     */
    class onClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_color_setting_container:
                    showColorPickerDialog();
                    break;
                default:
                    break;
            }
        }
    }

    class onSeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.main_seekbar_width:
                    tvWidth.setText(progress + "%");
                    break;
                case R.id.main_seekbar_height:
                    tvHeight.setText(progress + "%");
                    break;

                case R.id.main_seekbar_margin:
                    tvMargin.setText(progress + "%");
                    break;
                case R.id.main_seekbar_transparent:
                    tvOpacity.setText(progress + "%");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.main_seekbar_width:
                    AppPreferencesUtils.getInstance(CustomizeActivity.this).setInt("bar_width", seekBar.getProgress());
                    tvWidth.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                case R.id.main_seekbar_height:
                    AppPreferencesUtils.getInstance(CustomizeActivity.this).setInt("bar_height", seekBar.getProgress());
                    tvHeight.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                case R.id.main_seekbar_margin:
                    AppPreferencesUtils.getInstance(CustomizeActivity.this).setInt("margin", seekBar.getProgress());
                    tvMargin.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                case R.id.main_seekbar_transparent:
                    AppPreferencesUtils.getInstance(CustomizeActivity.this).setInt("opacity", seekBar.getProgress());
                    tvOpacity.setText(seekBar.getProgress() + "%");
                    notifyToService();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Errors are ignored, so after a failed load the ad area stays hidden as loadNativeAd left it.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores a callback that belongs to a replaced ad, and also returns early if the ad
        // layout was never inflated.
        if (nativeAd == null || nativeAd != ad || adView == null) {
            // Not the current ad, or no view to show it in
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();

        ivNative.setVisibility(View.VISIBLE);
        // A failure while adding the AdChoices view is only printed. The rest of the ad is still
        // filled in.
        try {
            adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            // A new AdChoicesView is inserted at index 0 of the container on every load.
            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inflateAd(nativeAd, adView, getApplicationContext());

        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Logs which ad component was pressed on ACTION_DOWN. Returning false lets the
                // touch continue to the ad SDK's own click handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int viewId = v.getId();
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

    /**
     * Clicks and impressions need no handling on this screen.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * A static helper that fills an already inflated ad layout from the ad's metadata, found by
     * fixed view ids. The context parameter is not used in the body. The layout must contain every
     * id looked up here, since each view is used without a null check.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // This media listener only logs playback and fullscreen events with the class name as the
        // tag.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(CustomizeActivity.class.toString(), "MediaViewEvent: Completed");
            }
        });

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the icon, media and call-to-action views are clickable. The title, body and social
        // context stay passive text.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Register the icon, media and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        // Each view is tagged with the ad component it shows, so the SDK can tell which part of
        // the ad a view holds.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

}
