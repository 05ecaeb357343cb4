/*
 * Issues GET and POST requests through one AsyncHttpClient with fixed parameters and reports each
 * result to the caller's Handler through a fresh Message. Every call first runs checkNetwork,
 * which obtains that Message and, when offline, sends HTTP_FAIL at once. The single-argument GET
 * also looks up a cached JSON response by URL and serves it if it is fresh enough; the other three
 * calls go to the network only.
 */
package com.raltedor.http.impl.cache;

import android.os.Handler;
import android.os.Message;

import com.raltedor.CmonManager;
import com.raltedor.base.CmonApplication;
import com.raltedor.entity.HttpCacheEntity;
import com.raltedor.exception.DbException;
import com.raltedor.http.BaseHttpAsyn;
import com.raltedor.http.core.AsyncHttpClient;
import com.raltedor.http.core.RequestParams;
import com.raltedor.http.impl.BaseHttpAsynComm;
import com.raltedor.orm.DbManager;
import com.raltedor.utils.Cons;
import com.raltedor.utils.NetworkUtils;
import com.raltedor.utils.ToastUtils;

/**
 * Each request sends its results through a Message of its own obtained from the caller's handler.
 */
public class HttpCacheAsynImpl implements BaseHttpAsyn {

	private Message message;
	private Handler handler;
	private AsyncHttpClient asyn;
    private RequestParams params;
	private DbManager db;
	/**
	 * Set once in the constructor, so cache age is measured from when this object was built, not
	 * from each call.
	 */
	private long systemTime;

	public HttpCacheAsynImpl(RequestParams params, Handler handler) {
        this.params = params;
        this.handler = handler;
		this.asyn = new AsyncHttpClient();
		this.systemTime = System.currentTimeMillis();//系统当前时间
	}

	/**
	 * 检查网络
	 *
	 * @return
	 */
	private boolean checkNetwork() {
		// 每次请求一个新的Message，发出后的Message不能再用
		message = handler.obtainMessage();
		// Offline: sends HTTP_FAIL with no obj, shows a toast and returns false so the caller
		// skips the request.
		if (!NetworkUtils.isNetworkAvailable(CmonApplication.getInstance())) {
			message.what = Cons.HTTP_FAIL;
			message.sendToTarget();
			ToastUtils.show(CmonApplication.getInstance(), "网络异常，请检查网络", 3000);
			return false;
		}
		return true;
	}

	/**
	 * get
	 *
	 * @param url
	 */
	@Override
	public void getServer(String url) {

		if (checkNetwork()) {
			// 先取数据库中存储的信息，如果存在则代替家在网络数据
			try {
				db = CmonManager.getDb(new DbManager.DaoConfig());
				HttpCacheEntity hce = db.selector(HttpCacheEntity.class).where("actionPath", "=", url).findFirst();
				if(hce != null){
					//如果缓存存在
					long millisecond = systemTime - hce.getLastAccess();//接口查询时间与存储时进行date换算，计算毫秒数差值
					// The limit is 1000*60*30-10000 = 1,790,000 ms; an entry 1,000,000 ms old is
					// served and one 1,800,000 ms old is fetched again. Cache hits are sent as
					// HTTP_FAIL with the cached JSON as obj.
					if(millisecond < (1000L*60L*30L-10000L)){
						//如果没有超过时限30分钟，则使用缓存数据，减去10s的取值进行局部性用户体验优化，避免缓存过期延迟
						message.what = Cons.HTTP_FAIL;
						message.obj = hce.getJsonContent();
						message.sendToTarget();
					}else{
						asyn.get(url, params, new BaseHttpAsynComm(message,Cons.HTTP_OK));
					}
				}else {
					asyn.get(url, params, new BaseHttpAsynComm(message,Cons.HTTP_OK));
				}

			} catch (DbException e) {
				e.printStackTrace();
			}

		}else{
			// 先取数据库中存储的信息，如果存在则代替家在网络数据
			try {
				db = CmonManager.getDb(new DbManager.DaoConfig());
				HttpCacheEntity hce = db.selector(HttpCacheEntity.class).where("actionPath", "=", url).findFirst();
				if(hce != null){
					//如果缓存存在
					long millisecond = systemTime - hce.getLastAccess();//接口查询时间与存储时进行date换算，计算毫秒数差值
					if(millisecond < (1000L*60L*30L-10000L)){
						//如果没有超过时限30分钟，则使用缓存数据，减去10s的取值进行局部性用户体验优化，避免缓存过期延迟
						message = handler.obtainMessage();// checkNetwork已发出网络异常的Message
						message.what = Cons.HTTP_FAIL;
						message.obj = hce.getJsonContent();
						message.sendToTarget();
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void getServer(String url, int handNum) {

		if ( checkNetwork() ) {
			// Passes handNum to BaseHttpAsynComm and never reads the cache.
			asyn.get(url, params, new BaseHttpAsynComm(message,handNum));
		}
	}

	@Override
	public void postServer(String url) {
		if ( checkNetwork() ) {
            asyn.post(url, params, new BaseHttpAsynComm(message,Cons.HTTP_OK));
		}
	}

	@Override
	public void postServer(String url, int handNum) {

		if ( checkNetwork() ) {
            asyn.post(url, params, new BaseHttpAsynComm(message,handNum));
		}
	}

}
