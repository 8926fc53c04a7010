/*
 * Runs a gesture-settings screen with seven gesture rows. setUpGesture attaches one shared click
 * listener to the rows, finds each row's label and action TextViews, loads each gesture's saved
 * action key and app (launch activity and package) from AppPreferencesUtils, and shows the action
 * texts. A tap goes to onClickListner. It opens RewardVideoDialog and records the row in the
 * static clickIndex when the user is not VIP and that row's unlock flag is false; otherwise it
 * opens showDialogSelectGesture, which saves the chosen key and updates the row. setViewEnable
 * greys out locked rows and tints their icons through setIconColor. setUpGesture must run before
 * setViewEnable and before any tap, because those use the views and fields it assigns.
 */
package com.evsadex.controlcenterios.activity;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.dialog.RewardVideoDialog;
import com.evsadex.controlcenterios.models.AppInfo;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Constants;
import com.evsadex.controlcenterios.util.Utils;

/**
 * Keeps four parallel sets of fields with one entry per row: an action key, an action TextView, a
 * label TextView and an AppInfo. The same row goes by different names in layout ids, fields and
 * preference keys. For example, the action_left_container row uses tvActionSwipeRight,
 * selectedActionSwipeRight, the "action_down" key and the "is_swipe_left" unlock flag.
 */
public class GestureUtils {
    private TextView tvActionUp,tvActionSwipeRight,tvActionSwipeLeft,tvActionSwipeUp,tvActionOneClick,tvActionDoubleClick,tvActionLongClick,tvActionUp1,tvSwipeRight,tvSwipeLeft,tvSwipeUp,tv_oneClick,tv_doubleclick,
            tv_Longclick;

    /**
     * onClickListner sets this to 1 to 7 just before it shows RewardVideoDialog, naming the locked
     * row that was tapped: up 1, left container 2, right container 3, long container 4, one click
     * 5, double click 6, long click 7. Being static, the value is shared by every instance and
     * keeps its last value. It starts at -1 and nothing here resets it.
     */
    public static int clickIndex = -1;


    private int checkShowAds = 2;

    /**
     * Holds the current action key for each gesture. setUpGesture loads these and
     * showDialogSelectGesture replaces them; each is passed as the preselected key when its row's
     * picker opens.
     */
    private int selectedActionUp;
    private int selectedActionSwipeRight;
    private int selectedActionSwipeLeft;
    private int selectedActionSwipeUp;
    private int selectedActionOneClick;
    private int selectedActionDoubleClick;
    private int selectedActionLongClick;

    /**
     * A single listener instance serves all seven rows and tells them apart by view id.
     */
    private View.OnClickListener dialogOnClickListener = new onClickListner();


    /**
     * setUpGesture fills these with the saved launch activity and package name for each gesture,
     * or an empty string when nothing was saved.
     */
    private AppInfo selectedAppLeft = new AppInfo();
    private AppInfo selectedAppLong = new AppInfo();
    private AppInfo selectedAppRight = new AppInfo();
    private AppInfo selectedAppOneClick = new AppInfo();
    private AppInfo selectedAppDoubleClick = new AppInfo();
    private AppInfo selectedAppLongClick = new AppInfo();
    private AppInfo selectedAppUp = new AppInfo();

    private GestureSettingActivity gestureSettingActivity;

    private MainActivity mainActivity;


    /**
     * Every method here reaches its views and preferences through gestureSettingActivity, so they
     * rely on this constructor.
     */
    public GestureUtils(GestureSettingActivity gestureSettingActivity){
        this.gestureSettingActivity = gestureSettingActivity;
    }

    public GestureUtils(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }



    /**
     * The activity's content view must already be set, or findViewById returns null. Listeners are
     * attached first, then the views are found, then the saved values are read.
     * updateSelectActionView runs last because it needs both the TextViews and the loaded keys.
     */
    public void setUpGesture(){
        setOnClickForView();
        //selected action text views
        tvActionUp = (TextView) gestureSettingActivity.findViewById(R.id.action_up_tv_second);
        // Layout direction and field name differ here: action_left_tv_second feeds
        // tvActionSwipeRight and action_right_tv_second feeds tvActionSwipeLeft. The cases in
        // showDialogSelectGesture use the same pairing, so keep the two in step.
        tvActionSwipeRight  = (TextView) gestureSettingActivity.findViewById(R.id.action_left_tv_second);
        tvActionSwipeLeft = (TextView) gestureSettingActivity.findViewById(R.id.action_right_tv_second);
        tvActionSwipeUp = (TextView) gestureSettingActivity.findViewById(R.id.action_long_tv_second);
        tvActionOneClick = (TextView) gestureSettingActivity.findViewById(R.id.tv_oneclickHint);
        tvActionDoubleClick = (TextView) gestureSettingActivity.findViewById(R.id.tv_doubleclickHint);
        tvActionLongClick = (TextView) gestureSettingActivity.findViewById(R.id.tv_LongclickHint);

        //gesture label text views
        tvActionUp1 = (TextView) gestureSettingActivity.findViewById(R.id.action_up_tv_first);
        tvSwipeRight  = (TextView) gestureSettingActivity.findViewById(R.id.action_left_tv_first);
        tvSwipeLeft = (TextView) gestureSettingActivity.findViewById(R.id.action_right_tv_first);
        tvSwipeUp = (TextView) gestureSettingActivity.findViewById(R.id.action_long_tv_first);
        tv_oneClick = (TextView) gestureSettingActivity.findViewById(R.id.tv_oneClick);
        tv_doubleclick = (TextView) gestureSettingActivity.findViewById(R.id.tv_doubleclick);
        tv_Longclick = (TextView) gestureSettingActivity.findViewById(R.id.tv_Longclick);

        //get data from shared preferences
        selectedActionUp = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_up", ACTION.SHOW_PANEL_KEY);
        // "action_up" defaults to SHOW_PANEL_KEY and every other gesture to DO_NOTHING_KEY. These
        // keys must match the ones written in showDialogSelectGesture, or a saved choice reloads
        // as the default.
        selectedActionSwipeRight = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_down", ACTION.DO_NOTHING_KEY);
        // The "action_left" key belongs to the SwipeLeft field, which shows in
        // action_right_tv_second.
        selectedActionSwipeLeft = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_left",  ACTION.DO_NOTHING_KEY);
        selectedActionSwipeUp = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_long_click", ACTION.DO_NOTHING_KEY);
        selectedActionOneClick = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_oneclick",  ACTION.DO_NOTHING_KEY);
        selectedActionDoubleClick = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_doubleclick",  ACTION.DO_NOTHING_KEY);
        selectedActionLongClick = AppPreferencesUtils.getInstance(gestureSettingActivity).getInt("action_longclick",  ACTION.DO_NOTHING_KEY);
        //activity to launch for each gesture
        selectedAppUp.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_activity_up", ""));
        // Each app slot has its own pair of keys, one for the activity and one for the package.
        // Double click takes both keys from Constants.DATA_KEY while the other slots use literal
        // strings. A missing key yields an empty string.
        selectedAppLeft.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_activity_down", ""));
        selectedAppRight.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_activity_left", ""));
        selectedAppLong.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_activity_long", ""));
        selectedAppOneClick.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_activity_one_click", ""));
        selectedAppDoubleClick.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString(Constants.DATA_KEY.APP_ACT_DOUBLE_CLICK, ""));
        selectedAppLongClick.setActivityLaunch(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_activity_long_click", ""));
        //package names
        selectedAppUp.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_up", ""));
        selectedAppLeft.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_down", ""));
        selectedAppRight.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_left", ""));
        selectedAppLong.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_long", ""));
        selectedAppOneClick.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_one_click", ""));
        selectedAppDoubleClick.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString(Constants.DATA_KEY.APP_PKG_DOUBLE_CLICK, ""));
        selectedAppLongClick.setPackageName(AppPreferencesUtils.getInstance(gestureSettingActivity).getString("app_long_click", ""));

        updateSelectActionView();

    }
    /**
     * Attaches the shared listener to the same seven ids that onClickListner switches on. A row
     * added here also needs a case there, or tapping it does nothing.
     */
    private void setOnClickForView(){
        gestureSettingActivity.findViewById(R.id.action_up_container).setOnClickListener(dialogOnClickListener);
        gestureSettingActivity.findViewById(R.id.action_left_container).setOnClickListener(dialogOnClickListener);
        gestureSettingActivity.findViewById(R.id.action_right_container).setOnClickListener(dialogOnClickListener);
        gestureSettingActivity.findViewById(R.id.action_long_container).setOnClickListener(dialogOnClickListener);
        gestureSettingActivity.findViewById(R.id.rv_oneclick).setOnClickListener(dialogOnClickListener);
        gestureSettingActivity.findViewById(R.id.rv_doubleclick).setOnClickListener(dialogOnClickListener);
        gestureSettingActivity.findViewById(R.id.rv_Longclick).setOnClickListener(dialogOnClickListener);
    }

    /**
     * For a VIP user every label is enabled and the four swipe icons get their row colours.
     * Otherwise each row is enabled only if its unlock flag was saved as true, and a missing flag
     * counts as locked. Example: with is_oneclick true and the other flags unset, only tv_oneClick
     * is enabled and only iv_oneclick gets its colour; the other six icons get text_disable.
     */
    public void setViewEnable(boolean isVIP){
        if(isVIP){
            tvActionUp1.setEnabled(isVIP);
            tvSwipeRight.setEnabled(isVIP);
            tvSwipeLeft.setEnabled(isVIP);
            tvSwipeUp.setEnabled(isVIP);
            tv_oneClick.setEnabled(isVIP);
            tv_doubleclick.setEnabled(isVIP);
            tv_Longclick.setEnabled(isVIP);
            setIconColor(isVIP,false,false,false,false,false,false,false);
        }else {
            // These flag names are the same ones onClickListner checks, so whether a row looks
            // enabled agrees with whether tapping it opens the reward dialog. Note that
            // "is_swipe_left" belongs to the SwipeRight row and "is_swipe_right" to the SwipeLeft
            // row.
            boolean isUp = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_swipe_up", false);
            boolean isSwipeRight = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_swipe_left", false);
            boolean isSwipeLeft = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_swipe_right", false);
            boolean isSwipeUp = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_long_press", false);
            boolean isOneClick = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_oneclick", false);
            boolean isDoubleClick = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_doubleclick", false);
            boolean isLongClick = AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_longclick", false);

            tvActionUp1.setEnabled(isUp);
            tvSwipeRight.setEnabled(isSwipeRight);
            tvSwipeLeft.setEnabled(isSwipeLeft);
            tvSwipeUp.setEnabled(isSwipeUp);
            tv_oneClick.setEnabled(isOneClick);
            tv_doubleclick.setEnabled(isDoubleClick);
            tv_Longclick.setEnabled(isLongClick);

            setIconColor(isVIP,isUp,isSwipeRight,isSwipeLeft,isSwipeUp,isOneClick,isDoubleClick,isLongClick);
        }
    }

    /**
     * Builds the choice labels from ACTION.key_action_arr in order, mapping each key to its
     * display text, so list position i stands for key_action_arr[i]. Utils.findIndex turns
     * selectedAction into the preselected position. Example: if selectedAction is the third key in
     * the array, position 2 starts checked.
     */
    public void showDialogSelectGesture(final View view, int selectedAction) {
        final CharSequence[] action_arr = new String[ACTION.key_action_arr.length];
        for(int i = 0; i< ACTION.key_action_arr.length; ++i){
            action_arr[i] = ACTION.getActionMap().get(ACTION.key_action_arr[i]);
        }
        // The dialog is built on gestureSettingActivity, so this only works once that activity is
        // set.
        AlertDialog.Builder builder = new AlertDialog.Builder(gestureSettingActivity)
                .setTitle("Choose action")
                .setSingleChoiceItems(action_arr, Utils.findIndex(ACTION.key_action_arr, selectedAction), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Reads the position from the list's checked item and maps it back through
                        // key_action_arr, the same array that ordered the items, so the saved key
                        // matches the label the user picked.
                        ListView lw = ((AlertDialog)dialog).getListView();
                        int action_key = ACTION.key_action_arr[lw.getCheckedItemPosition()];

                        String action_text = ACTION.getActionMap().get(action_key);
                        // The row that was tapped decides the case, not the dialog. Each case
                        // changes three things together: the shown text, the field and the stored
                        // preference. Keeping all three updated means the next picker preselects
                        // this key and setUpGesture reloads it. An id without a case still closes
                        // the dialog but changes nothing.
                        switch (view.getId()){
                            case R.id.action_long_container:
                                tvActionSwipeUp.setText(action_text);
                                selectedActionSwipeUp = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_long_click", action_key);
                                break;
                            case R.id.action_left_container:
                                tvActionSwipeRight.setText(action_text);
                                selectedActionSwipeRight = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_down", action_key);
                                break;
                            case R.id.action_right_container:
                                tvActionSwipeLeft.setText(action_text);
                                selectedActionSwipeLeft = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_left", action_key);
                                break;
                            case R.id.action_up_container:
                                tvActionUp.setText(action_text);
                                selectedActionUp = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_up", action_key);
                                break;
                            case R.id.rv_oneclick:
                                tvActionOneClick.setText(action_text);
                                selectedActionOneClick = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_oneclick", action_key);
                                break;
                            case R.id.rv_doubleclick:
                                 tvActionDoubleClick.setText(action_text);
                                selectedActionDoubleClick = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_doubleclick", action_key);
                                break;
                            case R.id.rv_Longclick:
                                 tvActionLongClick.setText(action_text);
                                selectedActionLongClick = action_key;
                                AppPreferencesUtils.getInstance(gestureSettingActivity).setInt("action_longclick", action_key);
                                break;
                        }

                        // A single-choice AlertDialog stays open when an item is tapped, so it is
                        // closed here by hand.
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Applies a MULTIPLY colour filter to each icon, using either its row colour or text_disable.
     * The VIP branch ignores the seven flags and sets only the four swipe icons; it leaves
     * iv_oneclick, iv_doubleclick and iv_Longclick as they were.
     */
    private void setIconColor(boolean isVIP, boolean isUp, boolean isSwipeRight, boolean isSwipeLeft, boolean isSwipeUp, boolean isOneClick, boolean isDoubleClick, boolean isLongClick) {
        if(isVIP){
            ((ImageView) gestureSettingActivity.findViewById(R.id.action_up_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_8), PorterDuff.Mode.MULTIPLY);
            ((ImageView) gestureSettingActivity.findViewById(R.id.action_left_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_3), PorterDuff.Mode.MULTIPLY);
            ((ImageView) gestureSettingActivity.findViewById(R.id.action_right_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_1), PorterDuff.Mode.MULTIPLY);
            ((ImageView) gestureSettingActivity.findViewById(R.id.action_long_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_2), PorterDuff.Mode.MULTIPLY);
        }else {

            // Each row pairs its flag with a fixed colour: up uses icon_8, left uses icon_3, right
            // uses icon_1, long uses icon_2, one click uses icon_4, double click uses icon_5 and
            // long click uses icon_7. The VIP branch uses the same colours for the first four
            // rows.
            if(isUp){
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_up_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_8), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_up_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }

            if(isSwipeRight){
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_left_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_3), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_left_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }

            if(isSwipeLeft){
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_right_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_1), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_right_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }

            if(isSwipeUp){
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_long_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_2), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.action_long_icon)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }

            if(isOneClick){
                ((ImageView) gestureSettingActivity.findViewById(R.id.iv_oneclick)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_4), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.iv_oneclick)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }

            if(isDoubleClick){
                ((ImageView) gestureSettingActivity.findViewById(R.id.iv_doubleclick)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_5), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.iv_doubleclick)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }

            if(isLongClick){
                ((ImageView) gestureSettingActivity.findViewById(R.id.iv_Longclick)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.color_setting_icon_7), PorterDuff.Mode.MULTIPLY);
            }else {
                ((ImageView) gestureSettingActivity.findViewById(R.id.iv_Longclick)).setColorFilter(gestureSettingActivity.getResources().getColor(R.color.text_disable), PorterDuff.Mode.MULTIPLY);
            }
        }


    }

    /**
     * Looks up each stored key in ACTION.getActionMap() to get its display text. A key that the
     * map lacks yields null, and a TextView shows null as empty text.
     */
    private void updateSelectActionView() {
        tvActionUp.setText(ACTION.getActionMap().get(selectedActionUp));
        tvActionSwipeRight.setText(ACTION.getActionMap().get(selectedActionSwipeRight));
        tvActionSwipeLeft.setText(ACTION.getActionMap().get(selectedActionSwipeLeft));
        tvActionSwipeUp.setText(ACTION.getActionMap().get(selectedActionSwipeUp));
        tvActionOneClick.setText(ACTION.getActionMap().get(selectedActionOneClick));
        tvActionDoubleClick.setText(ACTION.getActionMap().get(selectedActionDoubleClick));
        tvActionLongClick.setText(ACTION.getActionMap().get(selectedActionLongClick));
    }

    /**
     * Every case follows one rule. A user who is not VIP and whose unlock flag for that row is
     * false gets the reward dialog, with clickIndex set to the row's number. Anyone else gets the
     * action picker, preselected with the row's current key. Example: tapping rv_doubleclick
     * without VIP and with is_doubleclick unset sets clickIndex to 6 and shows RewardVideoDialog.
     */
    class onClickListner implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.action_up_container:
                    // The VIP check comes first, so for a VIP user the && stops early and the
                    // unlock flag is never read.
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_swipe_up", false)){
                        // clickIndex is set before the dialog is shown, so the row number is
                        // already stored when RewardVideoDialog opens.
                        clickIndex =1;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        // The tapped view is passed through so that showDialogSelectGesture can
                        // switch on its id when the user chooses an action.
                        showDialogSelectGesture(v, selectedActionUp);
                    }
                    break;
                case R.id.action_left_container:
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_swipe_left", false)){
                        clickIndex =2;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        showDialogSelectGesture(v, selectedActionSwipeRight);
                    }
                    break;
                case R.id.action_right_container:
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_swipe_right", false)){
                        clickIndex =3;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        showDialogSelectGesture(v, selectedActionSwipeLeft);
                    }
                    break;
                case R.id.action_long_container:
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_long_press", false)){
                        clickIndex =4;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        showDialogSelectGesture(v, selectedActionSwipeUp);
                    }
                    break;
                case R.id.rv_oneclick:
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_oneclick", false)){
                        clickIndex =5;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        showDialogSelectGesture(v, selectedActionOneClick);
                    }
                    break;
                case R.id.rv_doubleclick:
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_doubleclick", false)){
                        clickIndex =6;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        showDialogSelectGesture(v, selectedActionDoubleClick);
                    }
                    break;
                case R.id.rv_Longclick:
                    if(!AppPreferencesUtils.isVIP(gestureSettingActivity) && !AppPreferencesUtils.getInstance(gestureSettingActivity).getBoolean("is_longclick", false)){
                        clickIndex =7;
                        new RewardVideoDialog(gestureSettingActivity).show();
                    }else {
                        showDialogSelectGesture(v, selectedActionLongClick);
                    }
                    break;

            }
        }
    }
}
