/*
 * Application start-up that wires shared services: it sets the app version string, opens the
 * database, names the app and its preference file, sets up the image loader, starts EaseHelper
 * with this instance and creates an empty order set. The static mApp lets other classes, such as
 * activities, reach this instance, its db and its order set.
 */
package com.sydaria.nurse.android.base;

import com.raltedor.CmonManager;
import com.raltedor.base.CmonApplication;
import com.raltedor.orm.DbManager;
import com.raltedor.utils.Cons;
import com.raltedor.utils.PackageUtils;
import com.sydaria.nurse.android.utils.ImageLoaderConfig;
import com.sydaria.nurse.ease.EaseHelper;

import java.util.HashSet;
import java.util.Set;

public class AppApplication extends CmonApplication{

	public static AppApplication mApp;
	public DbManager db;
	
	public static String currentUserNick = "";
	
	private boolean isDownload;
	
	/**
	 * 存储用户下单时的订单信息
	 */
	private Set<String> orderList;
	
	@Override
	public void init() {
    	isDownload = false;
		// The version code is stored as text; for example, 12 becomes "12".
		Cons.APK_VERSION = PackageUtils.getAppVersionCode(this)+"";
		db = CmonManager.getDb(new DbManager.DaoConfig());
		CmonManager.Opration.setAppName("wound_nurse360");
		CmonManager.Opration.setPreferencesFileName("com.sydaria.nurse");
		ImageLoaderConfig.initImageLoader(this,Cons.SD_IMAGE_CACHE_DIR);
		// mApp must be set before EaseHelper.init, which receives it.
		mApp = this;
		EaseHelper.getInstance().init(mApp);
		CmonManager.Opration.setDebug(true);
		orderList = new HashSet<String>();
	}

	public static CmonApplication getInstance() {
		return getAppInstance();
	}

	public static AppApplication getAppInstance() {
		return mApp;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public Set<String> getOrderList() {
		return orderList;
	}

	public void setOrderList(Set<String> orderList) {
		this.orderList = orderList;
	}

}
