/*
 * Application subclass that keeps a list of favourite actions and sets up a shared image loader.
 * The list is stored as JSON of ActionItemSimple entries under the preference key "list_key_app".
 * loadDataList reads that list, or seeds it with defaults on first use, and restoreDataList turns
 * it into ActionItem objects. saveList writes a new list back. onCreate sets the static instance
 * and context, so it must run before getInstance or getImageLoader.
 */
package com.evsadex.controlcenterios;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.models.ActionItemSimple;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyApplication extends Application {

    public static String AppName = "X PANEL";

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static MyApplication mInstance;
    /**
     * Application context, used by getImageLoader to build the loader configuration.
     */
    private static Context context;
    private PackageManager mPackageManager;

	  /**
	   * Resolved favourites, rebuilt by restoreDataList. The getter returns this live list, not a
	   * copy.
	   */
	  private ArrayList<ActionItem> actionListFavor = new ArrayList<>();
    /**
     * Stored form of the favourites: one entry per item, holding an action id, a package name and
     * an activity name.
     */
    private ArrayList<ActionItemSimple> actionListFavorKey = new ArrayList<>();
    
    private int launchTime;
    private static ImageLoader mImageLoader;

	public ArrayList<ActionItem> getActionListFavor() {
		return actionListFavor;
	}

	public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ACTION.init(this);
        mPackageManager = getPackageManager();
        context = getApplicationContext();
        mInstance = this;
    }

    public void loadDataList() {
    	actionListFavor.clear();
      // The TypeToken subclass keeps the generic element type that Java erases at runtime, so Gson
      // can build ActionItemSimple objects rather than untyped maps.
      Type gsType = new ActionItemSimpleListType().getType();
			String JsonFavor = AppPreferencesUtils.getInstance(this).getString("list_key_app", null);
    	// No stored value means first use. On a later call the seeded list already exists, so the
    	// else branch runs.
    	if(JsonFavor == null) {
  			Log.d("TEST", "INIT List Action");
    		initDataList();
    	} else {
    		actionListFavorKey= new Gson().fromJson(JsonFavor, gsType);
    		Log.d("TEST", "GET List Action KEY " + actionListFavorKey.size());
    	}
    	
      restoreDataList();
    }

    class ActionItemSimpleListType extends TypeToken<ArrayList<ActionItemSimple>> {}

    private void initDataList() {
    	actionListFavorKey.clear();
    	actionListFavorKey.add(new ActionItemSimple(ACTION.FLASHLIGHT_KEY, "", ""));
      actionListFavorKey.add(new ActionItemSimple(ACTION.CLOCK_KEY, "", ""));      
      actionListFavorKey.add(new ActionItemSimple(ACTION.CALCULATOR_KEY, "", ""));      
      actionListFavorKey.add(new ActionItemSimple(ACTION.CAMERA_KEY, "", ""));
      
  		// Saved at once, so every later loadDataList reads this list from preferences instead of
  		// seeding again.
  		AppPreferencesUtils.getInstance(this).setString("list_key_app", new Gson().toJson(actionListFavorKey));
    }
    
    /**
     * Fixed actions reuse the shared ACTION objects rather than copies. Setting the package,
     * activity and checked state therefore changes those shared objects, and a repeated id adds
     * the same object twice.
     */
    public void restoreDataList() {
    	actionListFavor.clear();
    	ActionItem ai = null;
    	for(ActionItemSimple actionItemSimple: actionListFavorKey) {
    		int action_id = actionItemSimple.getAction();
    		String packageName = actionItemSimple.getPackageName();
    		String activityLaunch = actionItemSimple.getActivityLaunch();
    		Log.d("TEST", "Restore "+action_id+" name: "+packageName+" "+activityLaunch);
    		// Reset on each pass, so an unknown id or a missing app adds nothing instead of adding
    		// the previous item again.
    		ai = null;
    		switch (action_id) {
    		case ACTION.FLASHLIGHT_KEY:
          ai = ACTION.FLASHLIGHT;
          ai.setPackageName(packageName);
          break;
    		case ACTION.CLOCK_KEY:
          ai = ACTION.CLOCK;
          ai.setPackageName(packageName);
          break;
    		case ACTION.CALCULATOR_KEY:
          ai = ACTION.CALCULATOR;
          ai.setPackageName(packageName);
          break;
    		case ACTION.CAMERA_KEY:
          ai = ACTION.CAMERA;
          ai.setPackageName(packageName);
          break;
    		case ACTION.SCREENSHOT_KEY:
          ai = ACTION.SCREENSHOT;
          ai.setPackageName(packageName);
          break;
    		case ACTION.LAUNCH_APP_KEY: {
    			// installed application shortcut
    			if(packageName != null && !packageName.equals("")) {
		    		ApplicationInfo applicationInfo = null;
		    		try {
		    			applicationInfo = mPackageManager.getApplicationInfo(packageName, 0 );
		        } catch (PackageManager.NameNotFoundException e) {
		        	e.printStackTrace();
		        } 
		        if ( applicationInfo != null ) {
		        	// The label comes from the package manager and the icon from the stored
		        	// activity of that package.
		        	ai = new ActionItem(ACTION.LAUNCH_APP_KEY, applicationInfo.loadLabel(mPackageManager).toString(), Utils.getActivityIcon(this, packageName, actionItemSimple.getActivityLaunch()), true, packageName);
		        }
    			}
    			break;
    		}
    		default:
    			break;
    		}
    		
    		// Each kept item gets its stored activity name and is marked checked.
    		if(ai != null) {
        	ai.setActivityLaunch(activityLaunch);
    			ai.setChecked(true);
    			actionListFavor.add(ai);
    		}
    	}
    	
    	Log.d("TEST", "Restore Action "+actionListFavor.size());
    }

    /**
     * Returns the parsed value, or -1 when the text is not an integer. So "abc" and "-1" both give
     * -1.
     */
    private int isInt(String key) {
    	int key_id = -1;
    	try {  
    		key_id = Integer.parseInt(key);
  		} catch(NumberFormatException e) {  
  		}
    	return key_id;
    }
    
    /**
     * Returns true as soon as any network reports CONNECTED. It returns false if the connectivity
     * service or its network array is null.
     */
    private boolean isNetworkAvailable(final Context context) {
      final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
      if (connectivityManager != null) {
	        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
      }
      return false;
    }
    
    /**
     *
     * @param drawable name of drawable file
     * @return the drawable resource id, or 0 if none is found
     */
    public int getResID(String drawable) {
        return getResources().getIdentifier(drawable , "drawable", getPackageName());
    }

    /**
     * Only overwrites the stored JSON. It does not change actionListFavorKey or actionListFavor,
     * so the new list takes effect on the next loadDataList.
     */
    public void saveList(ArrayList<ActionItem> list) {
    	ArrayList<ActionItemSimple> arrSave = new ArrayList<>();
    	for(ActionItem actionItem: list) {
  			Log.d("TEST", "Save: "+actionItem.getAction()+" "+actionItem.getPackageName());
    		arrSave.add(new ActionItemSimple(actionItem.getAction(), actionItem.getPackageName(), actionItem.getActivityLaunch()));	
    	}
  		Log.d("TEST", "Save list size: "+arrSave.size());
      AppPreferencesUtils.getInstance(this).setString("list_key_app", new Gson().toJson(arrSave));
    }
    
    /**
     * Builds the configuration once and initialises the library's global ImageLoader. The disk
     * cache is 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			ImageLoaderConfiguration config;
			config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(getDefaultOptions())
					.memoryCache(new WeakMemoryCache())
					.diskCacheSize(100 * 1024 * 1024).build();
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(config);
		}
		return mImageLoader;
	}
    
	/**
	 * Caches on disk and in memory, scales images exactly and decodes them as RGB_565 to save
	 * memory. Images fade in over 300 ms.
	 */
	public DisplayImageOptions getDefaultOptions() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		return defaultOptions;
	}
	
	
	/**
	 * Shows ic_loading while loading, for an empty URI and on failure. No displayer is set, so the
	 * library's default display is used.
	 */
	public static DisplayImageOptions getDisplayImageOptionsCircle() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading)
				.showImageOnLoading(R.drawable.ic_loading).cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		return options;
	}
	
	/**
	 * Same placeholders as above, but draws images with corners rounded to a 100-pixel radius.
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading)
				.showImageOnLoading(R.drawable.ic_loading).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new  
					RoundedBitmapDisplayer(100))
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		return options;
	}
}
