/*
 * Lists every launcher activity in a grid and writes the one the user taps into a single favourite
 * tile. onCreate reads the tile index and title from the intent, binds the adapter to the
 * still-empty appList and starts AppLoader. AppLoader fills appList_buff in the background;
 * onPostExecute then sorts it by name, copies it into appList and hides the loading view. The
 * click handler looks up the tapped app in appList by grid position, so it depends on the grid
 * showing appList in that same order.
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
import com.evsadex.controlcenterios.adapter.ApplicationListAdapter;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.models.AppInfo;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.AppUtils;
import com.evsadex.controlcenterios.util.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the launchable apps for one panel tile. A tap stores that app's package and launch
 * activity in the favourite at the index given by the panel, saves the favourites, tells the
 * service and closes the screen.
 */
public class ApplicationListActivity extends Activity {

    private RelativeLayout loadingContainer;
    private ApplicationListAdapter adapter;
    /**
     * The adapter's own list. It stays empty until onPostExecute fills it, so until then only the
     * loading view shows.
     */
    private ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
    /**
     * Written from the background thread. Keeping it apart from appList means the adapter's list
     * is never changed off the main thread.
     */
    private ArrayList<AppInfo> appList_buff = new ArrayList<AppInfo>();
    private MyApplication mApp;
    /**
     * Becomes -1 when the intent carries no index. The click handler treats that as out of range,
     * so the screen just closes.
     */
    private int indexClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_app);
        mApp = (MyApplication) getApplicationContext();
        // Loads the favourites that the click handler later reads through getActionListFavor.
        mApp.loadDataList();
        indexClick = getIntent().getIntExtra(Constants.INTENT_EXTRA.ALL_APP_INDEX_CLICK, -1);

        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        TextView appTitle = (TextView) findViewById(R.id.tv_app_title);
        appTitle.setText(getIntent().getStringExtra(Constants.INTENT_EXTRA.ALL_APP_TITLE));

        GridView gvApp = (GridView) findViewById(R.id.app_app_gv_icon);
        adapter = new ApplicationListAdapter(this, R.layout.custom_music_app_layout, appList);
        gvApp.setAdapter(adapter);
        new AppLoader().execute();

        gvApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<ActionItem> favorList = mApp.getActionListFavor();
                // A tile index outside the favourites has nothing to store the pick in.
                if (indexClick >= 0 && indexClick < favorList.size()) {
                    ActionItem actionItem = favorList.get(indexClick);
                    // The grid position indexes appList because that is the adapter's list. For
                    // example, tapping the third cell picks appList.get(2), the third app by name.
                    actionItem.setPackageName(appList.get(position).getPackageName());
                    actionItem.setActivityLaunch(appList.get(position).getActivityLaunch());
                    mApp.saveList(favorList);
                    // The panel's slot 1 launches its app only once "is_select" is set.
                    if (indexClick == 1)
                        AppPreferencesUtils.getInstance(ApplicationListActivity.this).setBoolean(Constants.DATA_KEY.IS_SELECTED, true);
                    AppUtils.startServiceUpdate(ApplicationListActivity.this);
                }
                // Runs whether or not a favourite was stored.
                finish();
            }
        });
    }

    /**
     * Queries the launcher activities off the main thread into appList_buff; appList, which the
     * adapter shows, changes only in onPostExecute.
     */
    class AppLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Gives one entry per launcher activity, so an app with two launcher activities
            // appears twice.
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo packInfo : pkgAppsList) {
                appList_buff.add(AppInfo.from(packInfo, pm));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The sort runs on the main thread after the query is done. Ignoring case puts "apple"
            // before "Banana".
            Collections.sort(appList_buff, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo lhs, AppInfo rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
            // AppLoader runs once per onCreate, so this adds to an empty list.
            appList.addAll(appList_buff);
            adapter.notifyDataSetChanged();
            // The loading view is hidden only after the grid has its data.
            loadingContainer.setVisibility(View.GONE);
        }
    }
}
