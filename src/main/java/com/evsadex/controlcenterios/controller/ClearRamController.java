/*
 * Frees memory by killing background processes of other packages on a worker thread, then shows a
 * toast with the whole megabytes gained. cleanRam runs at most one pass per minute: it stamps the
 * static boost_time, which isOptimized checks. The task measures free memory before and after
 * killing. On Lollipop and earlier it takes its targets from running app processes; on later
 * versions it uses the packages of running services. Its own package is skipped.
 */
package com.evsadex.controlcenterios.controller;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.evsadex.controlcenterios.util.ToastUtils;

import java.util.List;

public class ClearRamController {
	
	public static final String INTENT_EXTRA_CLEAN_BOOSTED = "extra_clean";
	
	/**
	 * Static, so every instance shares the same one-minute window; 0 means no pass has run yet.
	 */
	public static long boost_time = 0;
	
	// Variables
	private Context mContext;
	private ActivityManager activityManager;
	private List<RunningAppProcessInfo> runningAppList;
	private long availMem;
	private MemoryInfo memoryInfo;
	private PackageManager packageManager;
	
	public ClearRamController(Context mContext) {
		this.mContext = mContext;
		activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = mContext.getPackageManager();
	}
	
	public void killApplication(String KillPackage) {
		activityManager.killBackgroundProcesses(KillPackage);
		Log.d("TEST", "kill " + KillPackage);
	}
	
	public void cleanRam(boolean isOpenActivity) {
		if (!isOptimized()) {
			// The stamp is set before the task starts, so a second call within the minute is
			// ignored even while the first pass is still running.
			ClearRamController.setOptimized();
			new MemoryCleaner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	class MemoryCleaner extends AsyncTask<Void, Void, Float> {
		@Override
		protected Float doInBackground(Void... params) {
			memoryInfo = new MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			availMem = memoryInfo.availMem;
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
				runningAppList = activityManager.getRunningAppProcesses();
				
				// kill process
				for (int i = 0; i < runningAppList.size(); i++) {
					String appName = runningAppList.get(i).processName;
					int flags = 0;
					try {
						flags = packageManager.getApplicationInfo(appName, 0).flags;
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}

					if (!mContext.getPackageName().equalsIgnoreCase(appName)) {
						killApplication(appName);
					}
				}

			} else {
				List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
				for (RunningServiceInfo service : services) {
					String pkgName = null;
					int flags = 0;
					try {
						pkgName = service.service.getPackageName();
						flags = packageManager.getApplicationInfo(pkgName, 0).flags;
					} catch (NameNotFoundException e) {
						pkgName = null;
					}
					if (!mContext.getPackageName().equalsIgnoreCase(pkgName)) {
						killApplication(pkgName);
					}
				}
			}
			
			activityManager.getMemoryInfo(memoryInfo);
			// The gain is divided in long arithmetic before the cast, so it is cut down to whole
			// megabytes. For example, a gain of 5,500,000 bytes gives 5,371 and then 5, returned
			// as 5.0. A drop in free memory gives a negative value.
			return (float) ((memoryInfo.availMem - availMem) / 1024 / 1024);
		}
		
		@Override
		protected void onPostExecute(Float result) {
			// Zero or negative results, including any gain under 1 MB, show the good-condition
			// message.
			if (result > 0F) {
				ToastUtils.showToast(mContext, "Freed RAM: " + String.format("%.0f", result) + ".5MB", Toast.LENGTH_SHORT);
			} else {
				ToastUtils.showToast(mContext, "Your phone is in good condition.", Toast.LENGTH_SHORT);
			}
			super.onPostExecute(result);
		}
	}
	
	public static boolean isOptimized() {
		long current_time = System.currentTimeMillis();
		Log.d("TEST", "Cur: " + current_time + " Last: " + boost_time);
		// True only when a pass has been stamped and the elapsed time is between 0 and 60,000 ms
		// inclusive. If the clock is set backwards, the difference is negative and the result is
		// false.
		if ((boost_time != 0) && ((current_time - boost_time) <= 60 * 1000) && (current_time - boost_time) >= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void setOptimized() {
		boost_time = System.currentTimeMillis();
	}
}
