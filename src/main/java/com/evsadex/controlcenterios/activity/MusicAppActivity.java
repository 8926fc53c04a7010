/*
 * Lets the user pick a music app from the apps that have a receiver for
 * Intent.ACTION_MEDIA_BUTTON, and stores that pick in preferences. onCreate sets up a grid backed
 * by appList, starts AppLoader and reads the stored choice. AppLoader fills appList_buff off the
 * main thread. Back on the main thread it sorts the buffer by name, copies it into appList and
 * passes the index of the stored package to the adapter. Tapping a grid cell writes that app's
 * name, package and launch activity under three keys and closes the screen.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.adapter.MusicAppAdapter;
import com.evsadex.controlcenterios.models.AppInfo;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MusicAppActivity extends Activity {

    private RelativeLayout loadingContainer;
    private GridView gvApp;
    private MusicAppAdapter adapter;
    private ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
    /**
     * AppLoader fills this off the main thread; appList receives its entries, sorted, only in
     * onPostExecute on the main thread.
     */
    private ArrayList<AppInfo> appList_buff = new ArrayList<AppInfo>();
    private MyApplication mApp;


    private String musicAppName;
    private String musicAppPkg;
    private String musicAppAct;


    public static final String EXTRA_IS_LAUNCH_APP = "lauch_app";
    public static final String ADD_APP_KEY = "add_app_key";


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_app);
        mApp = (MyApplication) getApplicationContext();
        mApp.loadDataList();
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);

        TextView appTitle = (TextView) findViewById(R.id.tv_app_title);
        appTitle.setText("Choose music app");

        gvApp = (GridView) findViewById(R.id.app_app_gv_icon);
        adapter = new MusicAppAdapter(this, R.layout.custom_music_app_layout, appList);
        gvApp.setAdapter(adapter);

        // onPostExecute runs on the main thread, so it cannot run until onCreate returns;
        // musicAppPkg, read below, is therefore already set when it is compared there.
        new AppLoader().execute();

        musicAppName = AppPreferencesUtils.getInstance(this).getString("music_app_name", "");
        musicAppPkg = AppPreferencesUtils.getInstance(this).getString("music_app_package", "");
        musicAppAct = AppPreferencesUtils.getInstance(this).getString("music_app_activity", "");

        // save the chosen music app and close
        gvApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes appList, which holds entries only after AppLoader has finished;
                // all three keys are written before finish() closes the screen.
                AppPreferencesUtils.getInstance(MusicAppActivity.this).setString("music_app_name", appList.get(position).getName());
                AppPreferencesUtils.getInstance(MusicAppActivity.this).setString("music_app_package", appList.get(position).getPackageName());
                AppPreferencesUtils.getInstance(MusicAppActivity.this).setString("music_app_activity", appList.get(position).getActivityLaunch());
                finish();
            }
        });

    }


    class AppLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread before doInBackground appends, so entries from an earlier
            // run are not kept.
            appList_buff.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            PackageManager pm = getApplicationContext().getPackageManager();
            // One ResolveInfo comes back per matching receiver, so a package with several
            // media-button receivers yields several entries.
            List<ResolveInfo> pkgAppsList = getApplicationContext()
                    .getPackageManager()
                    .queryBroadcastReceivers(
                            new Intent(Intent.ACTION_MEDIA_BUTTON), 0);

            Iterator<ResolveInfo> iterator = pkgAppsList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo packInfo = iterator.next();
                appList_buff.add(AppInfo.from(packInfo, pm));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // sort the app list ascending by name
            Collections.sort(appList_buff, new SortAppName());

            for (int i = 0; i < appList_buff.size(); i++) {
                AppInfo appInfo = appList_buff.get(i);
                appList.add(appInfo);
                // If the stored package appears more than once, each match calls
                // setSelected_index, and the last call carries the highest index; i equals the
                // appList position only because appList starts empty.
                if (musicAppPkg.equals(appInfo.getPackageName())) {
                    adapter.setSelected_index(i);
                }
            }
            adapter.notifyDataSetChanged();
            loadingContainer.setVisibility(View.GONE);
        }
    }

    class SortAppName implements Comparator<AppInfo> {
        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zed"
            // sorts before "apple" because 'Z' (90) is less than 'a' (97).
            return lhs.getName().compareTo(rhs.getName());
        }
    }
}
