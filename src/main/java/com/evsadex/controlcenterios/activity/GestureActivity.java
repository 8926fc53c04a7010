/*
 * Builds a settings screen where each of seven gestures (up, left, right, long, one click, double
 * click, long click) is mapped to an action key from ACTION, and where four of them can also name
 * an app to launch. onCreate reads every stored action key and app package or activity from
 * AppPreferencesUtils into fields, then fills the view from them. Tapping a row opens a
 * single-choice dialog of action labels; a pick updates that row's label, its field and its
 * preference at once, then re-runs updateSelectAppView so app pickers appear only for launch-app
 * rows. The fields and the stored preferences are the shared state that the dialog callback and
 * the view-refresh methods keep in step.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.models.AppInfo;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.util.Utils;

import java.util.ArrayList;

public class GestureActivity extends Activity {

    /**
     * Each selectedAction field holds the current ACTION key for one gesture row, so the dialog
     * can preselect it and updateSelectAppView can test it for LAUNCH_APP_KEY; each changes only
     * in onCreate and in the dialog callback.
     */
    private int selectedActionLeft;
    private int selectedActionRight;
    private int selectedActionLong;
    private int selectedActionUp;
    private int selectedActionOneclick;
    private int selectedActionDoubleclick;
    private int selectedActionLongClick;

    private ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * Created as a field initializer, so it exists before onCreate calls setOnClickForView; one
     * instance serves all seven rows and tells them apart by view id.
     */
    private View.OnClickListener dialogOnClickListener = new onClickListner();

    /**
     * These AppInfo objects only gain a package name and launch activity read from preferences in
     * onCreate; for the up, left, right and long rows, loadSelectedAppIcon turns those into an
     * icon and label.
     */
    private AppInfo selectedAppLeft = new AppInfo();
    private AppInfo selectedAppLong = new AppInfo();
    private AppInfo selectedAppRight = new AppInfo();

    private TextView tvActionLong;
    private TextView tvActionLeft;
    private TextView tvActionRight;
    private TextView tvActionUp;
    private TextView tvActionDoubleClick;
    private TextView tvActionOneClick;
    private TextView tvActionLongClick;

    private AppInfo selectedAppOneClick = new AppInfo();
    private AppInfo selectedAppDoubleClick = new AppInfo();
    private AppInfo selectedAppLongClick = new AppInfo();
    private AppInfo selectedAppUp = new AppInfo();

    private ImageView ivAppUp;
    private ImageView ivAppLeft;
    private ImageView ivAppRight;
    private ImageView ivAppLong;

    private TextView tvAppUp;
    private TextView tvAppLeft;
    private TextView tvAppRight;
    private TextView tvAppLong;

    private LinearLayout selectAppUpContainer;
    private LinearLayout selectAppLeftContainer;
    private LinearLayout selectAppRightContainer;
    private LinearLayout selectAppLongContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView must run before any findViewById, and the view fields must
        // be bound before the preference values are shown through them below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        // Listeners can be attached before the TextView fields are looked up, because the listener
        // reads those fields only when a row is tapped, after onCreate has finished.
        setOnClickForView();
        setIconColor();
        tvActionUp = (TextView) findViewById(R.id.action_up_tv_second);
        tvActionLeft = (TextView) findViewById(R.id.action_left_tv_second);
        tvActionRight = (TextView) findViewById(R.id.action_right_tv_second);
        tvActionLong = (TextView) findViewById(R.id.action_long_tv_second);
        tvActionOneClick = (TextView) findViewById(R.id.tv_oneclickHint);
        tvActionDoubleClick = (TextView) findViewById(R.id.tv_doubleclickHint);
        tvActionLongClick = (TextView) findViewById(R.id.tv_LongclickHint);

        ivAppUp = (ImageView) findViewById(R.id.action_up_app_icon);
        ivAppLeft = (ImageView) findViewById(R.id.action_left_app_icon);
        ivAppRight = (ImageView) findViewById(R.id.action_right_app_icon);
        ivAppLong = (ImageView) findViewById(R.id.action_long_app_icon);

        tvAppUp = (TextView) findViewById(R.id.action_up_app_name);
        tvAppLeft = (TextView) findViewById(R.id.action_left_app_name);
        tvAppRight = (TextView) findViewById(R.id.action_right_app_name);
        tvAppLong = (TextView) findViewById(R.id.action_long_app_name);

        selectAppUpContainer = (LinearLayout) findViewById(R.id.action_up_select_app_container);
        selectAppLeftContainer = (LinearLayout) findViewById(R.id.action_left_select_app_container);
        selectAppRightContainer = (LinearLayout) findViewById(R.id.action_right_select_app_container);
        selectAppLongContainer = (LinearLayout) findViewById(R.id.action_long_select_app_container);

        // Up is the only gesture whose default is SHOW_PANEL_KEY; every other gesture falls back
        // to DO_NOTHING_KEY when nothing is stored. The left row reads "action_down" and the right
        // row reads "action_left"; the dialog callback writes those same keys, so reads and writes
        // stay paired.
        selectedActionUp = AppPreferencesUtils.getInstance(this).getInt("action_up", ACTION.SHOW_PANEL_KEY);
        selectedActionLeft = AppPreferencesUtils.getInstance(this).getInt("action_down", ACTION.DO_NOTHING_KEY);
        selectedActionRight = AppPreferencesUtils.getInstance(this).getInt("action_left", ACTION.DO_NOTHING_KEY);
        selectedActionLong = AppPreferencesUtils.getInstance(this).getInt("action_long_click", ACTION.DO_NOTHING_KEY);
        selectedActionOneclick = AppPreferencesUtils.getInstance(this).getInt("action_oneclick", ACTION.DO_NOTHING_KEY);
        selectedActionDoubleclick = AppPreferencesUtils.getInstance(this).getInt("action_doubleclick", ACTION.DO_NOTHING_KEY);
        selectedActionLongClick = AppPreferencesUtils.getInstance(this).getInt("action_longclick", ACTION.DO_NOTHING_KEY);

        // An empty string is the default for every app key, and loadSelectedAppIcon treats an
        // empty package name as no app chosen.
        selectedAppUp.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString("app_activity_up", ""));
        selectedAppLeft.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString("app_activity_down", ""));
        selectedAppRight.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString("app_activity_left", ""));
        selectedAppLong.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString("app_activity_long", ""));
        selectedAppOneClick.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString("app_activity_one_click", ""));
        selectedAppDoubleClick.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString(Constants.DATA_KEY.APP_ACT_DOUBLE_CLICK, ""));
        selectedAppLongClick.setActivityLaunch(AppPreferencesUtils.getInstance(this).getString("app_activity_long_click", ""));

        selectedAppUp.setPackageName(AppPreferencesUtils.getInstance(this).getString("app_up", ""));
        selectedAppLeft.setPackageName(AppPreferencesUtils.getInstance(this).getString("app_down", ""));
        selectedAppRight.setPackageName(AppPreferencesUtils.getInstance(this).getString("app_left", ""));
        selectedAppLong.setPackageName(AppPreferencesUtils.getInstance(this).getString("app_long", ""));
        selectedAppOneClick.setPackageName(AppPreferencesUtils.getInstance(this).getString("app_one_click", ""));
        selectedAppDoubleClick.setPackageName(AppPreferencesUtils.getInstance(this).getString(Constants.DATA_KEY.APP_PKG_DOUBLE_CLICK, ""));
        selectedAppLongClick.setPackageName(AppPreferencesUtils.getInstance(this).getString("app_long_click", ""));

        // Runs after all package and activity names are set, since it resolves icons and labels
        // from them; the two update calls then set container visibility and action label text from
        // the action keys.
        loadSelectedAppIcon();

        updateSelectAppView();
        updateSelectActionView();

    }

    /**
     * All seven rows share dialogOnClickListener; the ids bound here must match the case labels in
     * its onClick, or a tap would open the dialog with no row-specific preselection or save.
     */
    private void setOnClickForView(){
        findViewById(R.id.action_up_container).setOnClickListener(dialogOnClickListener);
        findViewById(R.id.action_left_container).setOnClickListener(dialogOnClickListener);
        findViewById(R.id.action_right_container).setOnClickListener(dialogOnClickListener);
        findViewById(R.id.action_long_container).setOnClickListener(dialogOnClickListener);
        findViewById(R.id.rv_oneclick).setOnClickListener(dialogOnClickListener);
        findViewById(R.id.rv_doubleclick).setOnClickListener(dialogOnClickListener);
        findViewById(R.id.rv_Longclick).setOnClickListener(dialogOnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tints the four gesture row icons by multiplying each drawable with its own color resource,
     * so each row keeps its shape but shows a distinct color.
     */
    private void setIconColor() {
        ((ImageView) findViewById(R.id.action_up_icon)).setColorFilter(getResources().getColor(R.color.color_setting_icon_7), android.graphics.PorterDuff.Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.action_left_icon)).setColorFilter(getResources().getColor(R.color.color_setting_icon_3), android.graphics.PorterDuff.Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.action_right_icon)).setColorFilter(getResources().getColor(R.color.color_setting_icon_1), android.graphics.PorterDuff.Mode.MULTIPLY);
        ((ImageView) findViewById(R.id.action_long_icon)).setColorFilter(getResources().getColor(R.color.color_setting_icon_2), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Fills the app icon and name for the four rows that have an app picker; a row whose stored
     * package is empty or null keeps whatever the layout shows.
     */
    private void loadSelectedAppIcon() {
        PackageManager packageManager = getPackageManager();
        if (selectedAppUp.getPackageName() != null && !selectedAppUp.getPackageName().isEmpty()) {
            // The up row takes both icon and label from the ResolveInfo returned by
            // Utils.getActivityResolveInfo, resolving it twice; the other three rows get their
            // icon from Utils.getActivityIcon instead.
            ivAppUp.setImageDrawable(Utils.getActivityResolveInfo(this, selectedAppUp.getPackageName(), selectedAppUp.getActivityLaunch()).loadIcon(packageManager));
            tvAppUp.setText(Utils.getActivityResolveInfo(this, selectedAppUp.getPackageName(), selectedAppUp.getActivityLaunch()).loadLabel(packageManager));
        }
        if (selectedAppLeft.getPackageName() != null && !selectedAppLeft.getPackageName().isEmpty()) {
            // Icon and label for this row come from two separate Utils lookups that use the same
            // package and activity pair.
            ivAppLeft.setImageDrawable(Utils.getActivityIcon(this, selectedAppLeft.getPackageName(), selectedAppLeft.getActivityLaunch()));
            tvAppLeft.setText(Utils.getActivityResolveInfo(this, selectedAppLeft.getPackageName(), selectedAppLeft.getActivityLaunch()).loadLabel(packageManager));
        }
        if (selectedAppRight.getPackageName() != null && !selectedAppRight.getPackageName().isEmpty()) {
            ivAppRight.setImageDrawable(Utils.getActivityIcon(this, selectedAppRight.getPackageName(), selectedAppRight.getActivityLaunch()));
            tvAppRight.setText(Utils.getActivityResolveInfo(this, selectedAppRight.getPackageName(), selectedAppRight.getActivityLaunch()).loadLabel(packageManager));
        }
        if (selectedAppLong.getPackageName() != null && !selectedAppLong.getPackageName().isEmpty()) {
            ivAppLong.setImageDrawable(Utils.getActivityIcon(this, selectedAppLong.getPackageName(), selectedAppLong.getActivityLaunch()));
            tvAppLong.setText(Utils.getActivityResolveInfo(this, selectedAppLong.getPackageName(), selectedAppLong.getActivityLaunch()).loadLabel(packageManager));
        }
    }

    /**
     * Only LAUNCH_APP_KEY shows a row's app-selection container. Any other key hides it.
     */
    private void updateSelectAppView() {
        // Only these four rows have an app container; the one click, double click and long click
        // rows have none, so choosing launch app for them changes no visibility here.
        if (selectedActionUp == ACTION.LAUNCH_APP_KEY) {
            selectAppUpContainer.setVisibility(View.VISIBLE);
        } else
            selectAppUpContainer.setVisibility(View.GONE);

        if (selectedActionLeft == ACTION.LAUNCH_APP_KEY) {
            selectAppLeftContainer.setVisibility(View.VISIBLE);
        } else
            selectAppLeftContainer.setVisibility(View.GONE);

        if (selectedActionRight == ACTION.LAUNCH_APP_KEY) {
            selectAppRightContainer.setVisibility(View.VISIBLE);
        } else
            selectAppRightContainer.setVisibility(View.GONE);

        if (selectedActionLong == ACTION.LAUNCH_APP_KEY) {
            selectAppLongContainer.setVisibility(View.VISIBLE);
        } else
            selectAppLongContainer.setVisibility(View.GONE);
    }


    /**
     * Turns each gesture's stored key into its display text through ACTION.getActionMap(); a key
     * with no entry in the map gives null to setText.
     */
    private void updateSelectActionView() {
        tvActionUp.setText(ACTION.getActionMap().get(selectedActionUp));
        tvActionLeft.setText(ACTION.getActionMap().get(selectedActionLeft));
        tvActionRight.setText(ACTION.getActionMap().get(selectedActionRight));
        tvActionLong.setText(ACTION.getActionMap().get(selectedActionLong));
        tvActionOneClick.setText(ACTION.getActionMap().get(selectedActionOneclick));
        tvActionDoubleClick.setText(ACTION.getActionMap().get(selectedActionDoubleclick));
        tvActionLongClick.setText(ACTION.getActionMap().get(selectedActionLongClick));
    }

    /**
     * The listener itself changes nothing; it builds the dialog, and all state changes happen in
     * the dialog's item callback below.
     */
    class onClickListner implements View.OnClickListener {

        @Override
        public void onClick(final View view) {

            // Stays 0 when the tapped view's id matches no case, so the dialog then preselects the
            // first action.
            int selected = 0;

            // Labels are built in the same order as ACTION.key_action_arr, so position i in the
            // dialog always stands for key_action_arr[i]. That parallel order is what lets the
            // callback map a checked position back to a key.
            CharSequence[] action_arr = new String[ACTION.key_action_arr.length];
            for (int i = 0; i < ACTION.key_action_arr.length; i++) {
                action_arr[i] = ACTION.getActionMap().get(ACTION.key_action_arr[i]);
            }

            // Looks up the tapped row's current key in key_action_arr so the dialog opens with
            // that row's current action already checked.
            switch (view.getId()) {
                case R.id.action_up_container:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionUp);
                    break;
                case R.id.action_left_container:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionLeft);
                    break;
                case R.id.action_right_container:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionRight);
                    break;
                case R.id.action_long_container:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionLong);
                    break;
                case R.id.rv_oneclick:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionOneclick);
                    break;
                case R.id.rv_doubleclick:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionDoubleclick);
                    break;
                case R.id.rv_Longclick:
                    selected = Utils.findIndex(ACTION.key_action_arr, selectedActionLongClick);
                    break;
            }

            // The dialog is rebuilt on every tap, so its labels and preselection always reflect
            // the current fields rather than values captured earlier.
            new AlertDialog.Builder(GestureActivity.this).setTitle("Choose action")
                    .setSingleChoiceItems(action_arr, selected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the checked row from the list view rather than using which;
                            // with a single-choice list both point at the item just tapped, and
                            // the position indexes straight back into key_action_arr.
                            int action_key = ACTION.key_action_arr[((AlertDialog) dialog).getListView().getCheckedItemPosition()];
                            String action_text = ACTION.getActionMap().get(action_key);
                            // view is the tapped row captured from the outer onClick (hence
                            // final), so the same id switch chooses which label, field and
                            // preference to update.
                            switch (view.getId()) {
                                case R.id.action_up_container:
                                    tvActionUp.setText(action_text);
                                    selectedActionUp = action_key;
                                    // Each pick is saved right away, so the choice persists
                                    // without a separate save step and onCreate reads it back the
                                    // next time the screen opens.
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_up", action_key);
                                    break;
                                case R.id.action_left_container:
                                    tvActionLeft.setText(action_text);
                                    selectedActionLeft = action_key;
                                    // The left row stores under "action_down", the same key
                                    // onCreate reads for it.
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_down", action_key);
                                    break;
                                case R.id.action_right_container:
                                    tvActionRight.setText(action_text);
                                    selectedActionRight = action_key;
                                    // The right row stores under "action_left", matching the key
                                    // onCreate reads for it.
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_left", action_key);
                                    break;
                                case R.id.action_long_container:
                                    tvActionLong.setText(action_text);
                                    selectedActionLong = action_key;
                                    // The long row uses "action_long_click", while the long-click
                                    // row below uses "action_longclick"; the two keys differ only
                                    // by the underscore and must stay separate.
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_long_click", action_key);
                                    break;
                                case R.id.rv_oneclick:
                                    tvActionOneClick.setText(action_text);
                                    selectedActionOneclick = action_key;
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_oneclick", action_key);
                                    break;
                                case R.id.rv_doubleclick:
                                    tvActionDoubleClick.setText(action_text);
                                    selectedActionDoubleclick = action_key;
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_doubleclick", action_key);
                                    break;
                                case R.id.rv_Longclick:
                                    tvActionLongClick.setText(action_text);
                                    selectedActionLongClick = action_key;
                                    AppPreferencesUtils.getInstance(GestureActivity.this).setInt("action_longclick", action_key);
                                    break;
                                default:
                                    break;

                            }
                            // A single tap picks and closes the dialog. updateSelectAppView runs
                            // after the field update so that switching to or from LAUNCH_APP_KEY
                            // shows or hides that row's app picker straight away.
                            dialog.dismiss();
                            updateSelectAppView();

                        }
                    }).show();
        }
    }
}
