/*
 * Shows a lock-screen activity above the keyguard as a two-page ViewPager, with page 1 (vLock)
 * holding the time, date, battery level, temperature and voltage. onCreate inflates both pages,
 * binds their child views, starts on page 1, and finishes the activity when page 0 is selected.
 * The Broadcast receiver is created inside initView, registered at the end of onCreate and
 * unregistered in onDestroy. It refreshes the battery fields and charging shimmer on
 * ACTION_BATTERY_CHANGED and the clock on time events. Because the receiver writes to views looked
 * up in initView and setShimmer, both must run before registerReceiver.
 */
package com.evsadex.controlcenterios.lockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.extra.ShimmerFrameLayout;
import com.evsadex.controlcenterios.util.SharedPreferenceUtils;
import com.evsadex.controlcenterios.view.textview.TvRobotoMedium;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreenActivity extends FragmentActivity implements View.OnClickListener {

    public static boolean isCall = false;

    /**
     * Static, so it is shared across instances; in this class only BroadcastCall writes it,
     * setting it to false.
     */
    public static boolean isNotFirst = true;

    public static boolean isfirst = true;
    private static RelativeLayout layout = null;
    /**
     * Stays null until setStatusBar runs from initView, which is why initView comes before
     * registerReceiver in onCreate.
     */
    Broadcast broadcast;
    private TvRobotoMedium tvDate;
    private TextView tvTime;
    private TextView tvBattery;
    private ViewPager viewPager;

    private View vLock;
    private View vPassCode;
    private WindowManager.LayoutParams wmParams;
    int index = 0;
    private SharedPreferences sharedPreferences;
    private TextView batteryTemp;
    private TextView batteryVol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Lets this activity's window be shown on top of the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_lockscreen);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MyPagerAdapter(this));

        // Posting defers the jump to page 1 until a later turn of the UI thread, after the adapter
        // is set and onCreate has finished.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                /*
                 * setCurrentItem(int item, boolean smoothScroll)
                 * Set true to smoothly scroll to the new item, false to transition immediately
                 */
                viewPager.setCurrentItem(1, false);
            }
        });

        // Both pages are inflated without a parent because instantiateItem adds them to the pager
        // itself. vLock must exist before initView and setShimmer search it.
        vPassCode = inflater.inflate(R.layout.none, null);
        vLock = inflater.inflate(R.layout.fragment_lockscreen, null);
        initView();
        setShimmer();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean start = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // page 0 is the empty page: swiping to it unlocks
                if (position == 0) {
                    unlockScreen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Fills the clock at once; otherwise it would stay blank until the first ACTION_TIME_TICK,
        // which only arrives at the next minute.
        setTime();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
        // straight away and fills the battery fields without waiting for a change.
        registerReceiver(broadcast, intentFilter);
    }

    private void initView() {
        tvDate = (TvRobotoMedium) vLock.findViewById(R.id.fragment_lockscreen_tvDate);
        tvTime = (TextView) vLock.findViewById(R.id.fragment_lockscreen_tvTime);
        tvBattery = (TextView) vLock.findViewById(R.id.fragment_lockscreen_tvBattery);

        batteryTemp = (TextView) vLock.findViewById(R.id.tvTemp);
        batteryVol = (TextView) vLock.findViewById(R.id.tvVol);

        // Taps on the settings container go to onClick, which opens SettingLockScreenActivity.
        vLock.findViewById(R.id.fragment_lockscreen_bt_setting_container).setOnClickListener(this);
        setStatusBar();
        LinearLayout adsContainer = (LinearLayout) vLock.findViewById(R.id.native_ads_container);
        // Runs once, after the first layout pass, when tvBattery has a real on-screen position.
        tvBattery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                // Removing the listener first keeps it from firing on every layout; this removal
                // method needs API 16, hence @TargetApi JELLY_BEAN.
                tvBattery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                tvBattery.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
            }
        });

        if (!SharedPreferenceUtils.getInstance(this).getBoolean("is_premium", false)) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; that exception is
        // swallowed.
        try {
            unregisterReceiver(broadcast);
        } catch (Exception e) {
        }
    }

    public void unlockScreen() {
        finish();
    }

    public void setStatusBar() {
        broadcast = new Broadcast();
    }

    public void setTime() {
        // HH gives a 24-hour clock with leading zeros, such as 09:05 or 21:40.
        tvTime.setText(DateFormat.format("HH:mm", Calendar.getInstance().getTime()));
        // The pattern gives an abbreviated weekday, the day of month without padding and the full
        // month name, in the default locale.
        String dateString = new SimpleDateFormat("EEE, d MMMM").format(new Date());
        tvDate.setText(dateString);
    }

    /**
     * Assigned in setShimmer and used by setChargingStateView, so setShimmer must run before the
     * first battery broadcast arrives, as onCreate ensures.
     */
    private ShimmerFrameLayout shimmerFrameLayout1;
    private ShimmerFrameLayout shimmerFrameLayout2;
    private ShimmerFrameLayout shimmerFrameLayout3;
    private TextView tvState1;
    private TextView tvState2;
    private TextView tvState3;

    private void setShimmer() {
        // This container starts shimmering at creation regardless of battery state.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) vLock.findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmerAnimation();

        shimmerFrameLayout1 = (ShimmerFrameLayout) vLock.findViewById(R.id.shimmer_view_container_1);
        shimmerFrameLayout2 = (ShimmerFrameLayout) vLock.findViewById(R.id.shimmer_view_container_2);
        shimmerFrameLayout3 = (ShimmerFrameLayout) vLock.findViewById(R.id.shimmer_view_container_3);

        tvState1 = (TextView) vLock.findViewById(R.id.tv_state_1);
        tvState2 = (TextView) vLock.findViewById(R.id.tv_state_2);
        tvState3 = (TextView) vLock.findViewById(R.id.tv_state_3);
    }

    class Broadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                int isCharging = intent.getIntExtra("plugged", 0);

                // The raw level extra is shown with a percent sign, so 57 becomes "57%".
                tvBattery.setText("" + level + "" + "%");
                //-- battery information
                int intBattery = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 5000);
                // The voltage extra is in millivolts: 4123 becomes 4.123 and is shown as "4.12V".
                // When the extra is missing, the default 5000 shows "5.00V".
                float vol = intBattery / 1000f;
                // The temperature extra is in tenths of a degree, and integer division truncates,
                // so 287 is shown as "28°C".
                batteryTemp.setText((intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10) + "°C");
                batteryVol.setText(String.format("%.2fV", vol));
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                //-- battery state shimmer
                setChargingStateView(level, status);
            } else if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIME_TICK) ||
                    action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // Each time event redraws both the time and the date.
                setTime();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lockscreen_bt_setting_container:
                startActivity(new Intent(this, SettingLockScreenActivity.class));
                break;
        }
    }

    public class BroadcastCall extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first broadcast changes anything, setting isNotFirst to false; later ones
            // find it false and do nothing.
            if (isNotFirst == true) {
                if (isNotFirst == true) {
                    isNotFirst = false;
                }
            }
        }
    }

    /**
     * While charging, the level picks exactly one row: below 80 the first (e.g. 42), 80 to 94 the
     * second (e.g. 85), 95 and above the third. When full, all rows stop and the labels stay
     * opaque. For any other status, all rows stop and the labels dim.
     */
    private void setChargingStateView(int level, int status) {
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            setTextStatusState(true);
            if (level < 80) {
                shimmerFrameLayout1.startShimmerAnimation();
                shimmerFrameLayout2.stopShimmerAnimation();
                shimmerFrameLayout3.stopShimmerAnimation();
            } else if (level < 95) {
                shimmerFrameLayout1.stopShimmerAnimation();
                shimmerFrameLayout2.startShimmerAnimation();
                shimmerFrameLayout3.stopShimmerAnimation();
            } else {
                shimmerFrameLayout1.stopShimmerAnimation();
                shimmerFrameLayout2.stopShimmerAnimation();
                shimmerFrameLayout3.startShimmerAnimation();
            }
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {

            setTextStatusState(true);
            shimmerFrameLayout1.stopShimmerAnimation();
            shimmerFrameLayout2.stopShimmerAnimation();
            shimmerFrameLayout3.stopShimmerAnimation();
        } else {

            setTextStatusState(false);
            shimmerFrameLayout1.stopShimmerAnimation();
            shimmerFrameLayout2.stopShimmerAnimation();
            shimmerFrameLayout3.stopShimmerAnimation();
        }
    }

    /**
     * Labels are fully opaque while charging or full and dimmed to 0.7 alpha otherwise.
     */
    private void setTextStatusState(boolean isCharging) {
        if (isCharging) {
            tvState1.setAlpha(1f);
            tvState2.setAlpha(1f);
            tvState3.setAlpha(1f);
        } else {
            tvState1.setAlpha(0.7f);
            tvState2.setAlpha(0.7f);
            tvState3.setAlpha(0.7f);
        }
    }


    /**
     * Serves the two views built in onCreate as fixed pages, each view also serving as its page
     * key.
     */
    public class MyPagerAdapter extends PagerAdapter {
        Activity context;

        public MyPagerAdapter(Activity context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View itemView = null;
            switch (position) {
                case 0:
                    itemView = vPassCode;
                    break;
                case 1:
                    itemView = vLock;
                    break;
                // Any position other than 0 and 1 falls back to the lock page.
                default:
                    itemView = vLock;
            }
            ((ViewPager) collection).addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // An object that is neither page keeps -1, which equals
            // PagerAdapter.POSITION_UNCHANGED.
            int index = -1;
            if (object == vPassCode) {
                index = 0;
            } else if (object == vLock) {
                index = 1;
            }
            return index;
        }

        /**
         * Only detaches the view; the field still holds it, so instantiateItem can add the same
         * instance again.
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

    }
}
