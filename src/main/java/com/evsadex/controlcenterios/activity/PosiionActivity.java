/*
 * Lets the user choose where the bar sits (bottom, left or right) and shows a native Facebook ad.
 * onCreate reads the stored bar_position and three action preferences once, and marks the current
 * position with a single visible image. It starts an ad load only when a network is connected. A
 * tap on a position container rotates the three action values read at creation into the keys
 * action_long_click, action_left and action_down, and stores the new bar_position. It then
 * restarts ControlCenterService through notifyToService when MainActivity's switch points RIGHT.
 * When the ad arrives, onAdLoaded adds the AdChoices view, fills the ad layout through inflateAd
 * and registers it for clicks.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.util.ArrayList;
import java.util.List;

public class PosiionActivity extends AppCompatActivity implements NativeAdListener {
    protected static final String TAG = PosiionActivity.class.getSimpleName();

    /**
     * Read once in onCreate; every later tap rotates these starting values, never the values
     * written by an earlier tap, so pressing the same position twice writes the same result twice.
     */
    private int selectedActionUp;
    private int selectedActionLeft;
    private int selectedActionRight;

    AdChoicesView adChoicesView;


    private View.OnClickListener onClickListener = new onClick();


    /**
     * The inflated ad layout, added to native_ad_container in onCreate; onAdLoaded returns early
     * if it is null.
     */
    @Nullable
    private LinearLayout adView;
    @Nullable
    private NativeAd nativeAd;
    @Nullable
    private LinearLayout adChoicesContainer;

    /**
     * The stored bar_position, or BOTTOM when none is stored; used here only to set the starting
     * indicator.
     */
    int displayPosition;

    private ImageView ivPosLeft;
    private ImageView ivPosRight;
    private ImageView ivPosBottom;
    /**
     * Wraps the ad. loadNativeAd hides it and onAdLoaded shows it again, so when offline it keeps
     * the visibility the layout gives it.
     */
    ScrollView ivNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position);
        findViewById(R.id.cc_pos_left_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_pos_right_container).setOnClickListener(onClickListener);
        findViewById(R.id.cc_pos_bottom_container).setOnClickListener(onClickListener);


        ivPosLeft = (ImageView) findViewById(R.id.cc_pos_left_iv);
        ivPosRight = (ImageView) findViewById(R.id.cc_pos_right_iv);
        ivPosBottom = (ImageView) findViewById(R.id.cc_pos_bottom_iv);

        // With no stored value the bar defaults to the bottom.
        displayPosition = AppPreferencesUtils.getInstance(this).getInt("bar_position", Constants.BAR_POSITION.BOTTOM);
        setPositionView(displayPosition);

        // MULTIPLY multiplies each pixel by the action_bar color, tinting the three indicator
        // images.
        ivPosLeft.setColorFilter(getResources().getColor(R.color.action_bar), PorterDuff.Mode.MULTIPLY);
        ivPosRight.setColorFilter(getResources().getColor(R.color.action_bar), PorterDuff.Mode.MULTIPLY);
        ivPosBottom.setColorFilter(getResources().getColor(R.color.action_bar), PorterDuff.Mode.MULTIPLY);


        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // Add the ad view to your activity layout
        adView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        ivNative = (ScrollView) findViewById(R.id.ivNative);
        // The layout was inflated with attachToRoot false so it gets the container's layout
        // params; it is added to the container here.
        nativeAdContainer.addView(adView);


        // The keys pair with the fields exactly as written: Up comes from action_long_click and
        // Right from action_down; a missing key gives ACTION.DO_NOTHING_KEY.
        selectedActionUp = AppPreferencesUtils.getInstance(this).getInt("action_long_click", ACTION.DO_NOTHING_KEY);
        selectedActionLeft = AppPreferencesUtils.getInstance(this).getInt("action_left", ACTION.DO_NOTHING_KEY);
        selectedActionRight = AppPreferencesUtils.getInstance(this).getInt("action_down", ACTION.DO_NOTHING_KEY);

        Log.e("UP", selectedActionUp + "");
        Log.e("Left", selectedActionLeft + "");
        Log.e("Right", selectedActionRight + "");

        // Called last, after adView and ivNative are assigned, because the ad callbacks use both.
        loadNativeAd();
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        return netInfo != null && netInfo.isConnected();
    }

    public void loadNativeAd() {
        // When offline no NativeAd is created, so nativeAd stays null and onDestroy skips
        // destroy().
        if (isOnline()) {


            ivNative.setVisibility(View.GONE);

            nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fb_nativ));
            // The listener is set before loadAd so that this activity receives onAdLoaded or
            // onError.
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null)
            nativeAd.destroy();
    }

    private void setPositionView(int pos) {
        // Hides all three images and then shows only the one for pos; a value matching no case
        // leaves all three hidden.
        ivPosLeft.setVisibility(View.GONE);
        ivPosRight.setVisibility(View.GONE);
        ivPosBottom.setVisibility(View.GONE);
        switch (pos) {
            case Constants.BAR_POSITION.BOTTOM:
                ivPosBottom.setVisibility(View.VISIBLE);
                break;
            case Constants.BAR_POSITION.LEFT:
                ivPosLeft.setVisibility(View.VISIBLE);
                break;
            case Constants.BAR_POSITION.RIGHT:
                ivPosRight.setVisibility(View.VISIBLE);
                break;
        }
    }


    public void notifyToService() {
        // Reads static fields of MainActivity, so MainActivity must have set btSwitch and
        // btSwitchNotification first; the service is started only when the switch direction is
        // RIGHT.
        if (MainActivity.btSwitch.getDirection() == StickySwitch.Direction.RIGHT) {
            startService(MainActivity.btSwitchNotification.isChecked());
        }
    }

    public void startService(boolean isNotification) {
        Intent startIntent = new Intent(this, ControlCenterService.class);
        // The notification switch's checked state decides whether the intent carries the
        // startforeground action or no action at all.
        if (isNotification) {
            startIntent.setAction("com.cc.foregroundservice.action.startforeground");
        }
        startService(startIntent);

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Does nothing, so after a failed load ivNative stays hidden by loadNativeAd.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores a callback for any ad other than the current nativeAd, and also returns when
        // there is no layout to fill.
        if (nativeAd == null || nativeAd != ad || adView == null) {
            return;
        }
        // Clears any earlier registration before inflateAd registers adView again.
        nativeAd.unregisterView();
        ivNative.setVisibility(View.VISIBLE);

        // A failure while building the AdChoices view is printed and skipped; inflateAd still runs
        // below.
        try {
            adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);

            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);


            // Index 0 puts AdChoices first among the container's children.
            adChoicesContainer.addView(adChoicesView, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        inflateAd(nativeAd, adView, getApplicationContext());

        // onTouch only logs which part was pressed on ACTION_DOWN. It returns false, so the touch
        // is not consumed and the ad's own click handling still runs.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int id = v.getId();
                    if (id == R.id.native_ad_call_to_action) {
                        Log.d(TAG, "Call to action button clicked");
                    } else if (id == R.id.native_ad_media) {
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
     * Static and uses only its arguments. It looks up the ad's child views in adView by id, copies
     * the ad's texts into them and registers the icon, media and call-to-action views as
     * clickable. It then tags each view with its component type. Every id it looks up must exist
     * in adView, since each result is used without a null check.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        // Each MediaView event is only logged at info level.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(PosiionActivity.class.toString(), "MediaViewEvent: Completed");
            }
        });
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only these three views respond to clicks; the title, body and social context are shown
        // but are not clickable.
        final List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Marks each view with the ad component it shows; the media view and the sponsored label
        // get no tag here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * Handles the three position containers. Each case writes the rotated actions, updates the
     * indicator and saves bar_position, and only then calls notifyToService.
     */
    class onClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cc_pos_bottom_container:
                    // BOTTOM writes the starting values back to their own keys unchanged.
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_long_click", selectedActionUp);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_left", selectedActionLeft);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_down", selectedActionRight);

                    setPositionView(Constants.BAR_POSITION.BOTTOM);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("bar_position", Constants.BAR_POSITION.BOTTOM);
                    notifyToService();
                    break;
                case R.id.cc_pos_left_container:
                    // With Up=a, Left=b and Right=c, this writes action_long_click=b,
                    // action_left=c and action_down=a.
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_long_click", selectedActionLeft);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_left", selectedActionRight);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_down", selectedActionUp);

                    setPositionView(Constants.BAR_POSITION.LEFT);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("bar_position", Constants.BAR_POSITION.LEFT);
                    notifyToService();
                    break;
                case R.id.cc_pos_right_container:
                    // With Up=a, Left=b and Right=c, this writes action_long_click=c,
                    // action_left=a and action_down=b.
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_long_click", selectedActionRight);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_left", selectedActionUp);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("action_down", selectedActionLeft);

                    setPositionView(Constants.BAR_POSITION.RIGHT);
                    AppPreferencesUtils.getInstance(PosiionActivity.this).setInt("bar_position", Constants.BAR_POSITION.RIGHT);
                    notifyToService();
                    break;
            }
        }
    }
}
