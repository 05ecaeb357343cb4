/*
 * Sends GET or POST requests and delivers each reply to the caller's Handler through
 * SessionHttpAsynComm. When mustHasSessionKey is set, it first logs in again if the stored session
 * key is empty or older than TOKEN_TIMEOUT. The constructor reads the key and last login time from
 * preferences and decides staleness once. Each request checks the network, then either sends
 * directly or calls getSessionKey. getSessionKey posts the stored credentials, saves the new key
 * and time, and resends the original request. Server errors go to checkjson, where code 9003 logs
 * out and opens LoginActivity.
 */
package com.sydaria.nurse.android.utils.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltedor.entity.ServerJson;
import com.raltedor.http.BaseHttpAsyn;
import com.raltedor.http.core.AsyncHttpClient;
import com.raltedor.http.core.RequestParams;
import com.raltedor.utils.Cons;
import com.raltedor.utils.DateUtils;
import com.raltedor.utils.LogUtils;
import com.raltedor.utils.NetworkUtils;
import com.raltedor.utils.PreferencesUtils;
import com.sydaria.nurse.android.acts.LoginActivity;
import com.sydaria.nurse.android.biz.LoginBiz;
import com.sydaria.nurse.android.entity.UserEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;
import com.sydaria.nurse.android.views.CustomCenterToast;

public class SessionHttpAsynImpl implements BaseHttpAsyn {
	
	private Context context;
	private RequestParams params;
	private Handler handler;
	private Message message;
	/**
	 * Set once in the constructor and cleared after a successful relogin.
	 */
	private boolean isOverTimeSessionKey = false;
	private String sessionKey;
	/**
	 * Written by each request method and read later by getSessionKey to choose the verb for the
	 * resend.
	 */
	private boolean isPostMethod = false;
	private long lastTimeMillis;
	private long currentTimeMillis;
	/** 在功能使用之前，必须存在有效的cookid 可选 ，能为了保证有效的消息传达，此处用boolean来控制判断 */
	private boolean mustHasSessionKey = false;
	private AsyncHttpClient asyn;

	

	public SessionHttpAsynImpl(Context context, RequestParams params,
			Handler handler, boolean mustHasSessionKey) {
		super();
		this.context = context;
		this.params = params;
		if(params==null) {
			this.params =new RequestParams();
		}
		this.handler = handler;
		// Every request on this instance shares this one Message until a relogin replaces it.
		this.message = handler.obtainMessage();
		this.mustHasSessionKey = mustHasSessionKey;
		asyn = new AsyncHttpClient();
		sessionKey = PreferencesUtils.getString(context, Cons.SP_AUTH_TOKEN,"");
		
		currentTimeMillis = DateUtils.getCurrentTimeInLong();
		lastTimeMillis = PreferencesUtils.getLong(context, "lastLoginSessionKey",0);
		// With no saved login time, the default 0 makes the gap equal to the whole current time in
		// milliseconds.
		if(currentTimeMillis - lastTimeMillis > Cons.TOKEN_TIMEOUT) {
			isOverTimeSessionKey = true;
		}
	}
	/**
	 * When offline, the shared message is sent at once with HTTP_FAIL, and false stops the caller
	 * from making any request.
	 */
	private boolean checkNetwork() {
		boolean isNet =true;
		if(!NetworkUtils.isNetworkAvailable(context)) {
			message.what =Cons.HTTP_FAIL;
			message.sendToTarget();
			CustomCenterToast.show(context, "网络异常，请检查网络");
			isNet = false;
		}
		return isNet;
	}

	@Override
	public void getServer(final String url) {
		if(checkNetwork()) {
			isPostMethod = false;
			if (mustHasSessionKey) {
				// The key is added before the staleness check; getSessionKey removes it again
				// before logging in.
				params.put("sessionKey", sessionKey);
				if("".equals(sessionKey) || isOverTimeSessionKey) {
					getSessionKey(url,Cons.HTTP_OK);
				} else {// cookid在有效期内
					// Routes server-reported errors to checkjson so that code 9003 forces a new
					// login.
					asyn.get(url, params, new SessionHttpAsynComm(message,Cons.HTTP_OK) {
						@Override
						public void errorResult(Object obj) {
							checkjson(obj);
						}
					});
				}
			} else {
				asyn.get(url, params, new SessionHttpAsynComm(message, Cons.HTTP_OK) {
					@Override
					public void errorResult(Object obj) {
						checkjson(obj);
					}
				});
			}
		}
	}
	/**
	 * Same flow as getServer(url), but handNum becomes msg.what on success.
	 */
	@Override
	public void getServer(final String url,final int handNum) {
		if(checkNetwork()) {
			isPostMethod = false;
			if (mustHasSessionKey) {
				params.put("sessionKey", sessionKey);
				if("".equals(sessionKey) || isOverTimeSessionKey) {
					getSessionKey(url,handNum);
				} else {// cookid在有效期内
					asyn.get(url, params, new SessionHttpAsynComm(message,handNum) {
						@Override
						public void errorResult(Object obj) {
									checkjson(obj);
							}
					});
				}
			} else {
				asyn.get(url, params, new SessionHttpAsynComm(message, handNum) {
					@Override
					public void errorResult(Object obj) {
						checkjson(obj);
					}
				});
			}
		}
	}
	
	/**
	 * Marks the request as POST so that a resend after relogin also uses POST.
	 */
	@Override
	public void postServer(final String url) {
		if(checkNetwork()) {
			isPostMethod = true;
			if (mustHasSessionKey) {
				params.put("sessionKey", sessionKey);
				if("".equals(sessionKey) || isOverTimeSessionKey) {
					getSessionKey(url,Cons.HTTP_OK);
				} else {// cookid在有效期内
					asyn.post(url, params, new SessionHttpAsynComm(message,Cons.HTTP_OK) {
						@Override
						public void errorResult(Object obj) {
							checkjson(obj);
						}
					});
				}
			} else {
				asyn.post(url, params, new SessionHttpAsynComm(message, Cons.HTTP_OK) {
					@Override
					public void errorResult(Object obj) {
						checkjson(obj);

					}
				});
			}
		}
	}
	@Override
	public void postServer(final String url,final int handNum) {
		if(checkNetwork()) {
			isPostMethod = true;
			if (mustHasSessionKey) {
				params.put("sessionKey", sessionKey);
				if("".equals(sessionKey) || isOverTimeSessionKey) {
					getSessionKey(url,handNum);
				} else {// cookid在有效期内
					asyn.post(url, params, new SessionHttpAsynComm(message,handNum) {
						@Override
						public void errorResult(Object obj) {
							checkjson(obj);
						}
					});
				}
			} else {
				asyn.post(url, params, new SessionHttpAsynComm(message, handNum) {
					@Override
					public void errorResult(Object obj) {
						checkjson(obj);
					}
				});
			}
		}
	}

	
	
	/**
	 * The login request uses the stored mobile number and password. On success it saves the new
	 * key and time, then resends the original request with a new Message.
	 */
	private void getSessionKey(final String url,final int handNum) {
		params.remove("sessionKey");
		//没有登陆的情况下获取cookie
		RequestParams rp = new RequestParams();
		rp.put("mobileNo", PreferencesUtils.getString(context, "client_name"));
		rp.put("password", PreferencesUtils.getString(context, "client_pwd"));
		// successResult replaces the message field before onFinish runs. So after a successful
		// relogin the two differ and the login reply is not sent. After a failed login they match
		// and the error or failure result reaches the Handler.
		final Message loginMessage = message;
		asyn.post("http://www.nurse-service.example:8080/care-nurse/nurse/account/login1", rp, new SessionHttpAsynComm(loginMessage,Cons.HTTP_OK) {
			@Override
			public void onFinish() {
				// 重新登录成功后由重发的请求回复界面，登录的回复不送给界面
				if (message == loginMessage) {
					super.onFinish();
				}
			}
			@Override
			public void successResult(ServerJson sj) {
				if(sj !=null  ) {
					// sj.data is parsed as a UserEntity, and its session key replaces the removed
					// parameter.
					UserEntity user=JsonParseBiz.json2Bean(sj.data,UserEntity.class);
					params.put("sessionKey", user.getSessionKey());
					PreferencesUtils.putString(context, Cons.SP_AUTH_TOKEN, user.getSessionKey());
					//save login time
					PreferencesUtils.putLong(context, "lastLoginSessionKey", System.currentTimeMillis());
					isOverTimeSessionKey =false;
					// 登录成功后重新发送原请求
					message = handler.obtainMessage();
					if(isPostMethod) {
						// The resend handlers do not override errorResult, so their errors do not
						// reach checkjson.
						asyn.post(url, params, new SessionHttpAsynComm(message,handNum) {
						});
					}else {
						asyn.get(url, params, new SessionHttpAsynComm(message,handNum) {
						});
					}
				}
			
			
			}
			@Override
			public void errorResult(Object obj) {
				checkjson(obj);
			}
		});
	}
	
	/**
	 * 处理结果
	 * @param obj
	 */
	private void checkjson(Object obj){
		// Integer codes other than 9003 are ignored. String messages are shown and logged, and
		// other types do nothing.
		if (obj != null) {
			if (obj instanceof Integer) {
				int errorCode=(Integer)obj;
				if(errorCode == 9003 ) {
					checkCode2Login();
					
				}
			}else if(obj instanceof String) {
				CustomCenterToast.show(context, obj);
				LogUtils.e((String)obj);
			}
		}
	}
	/**
	 *  当收到服务端返回的状态码为9003时，将清空缓存，跳回登录页面（即未登录前的页面）重新登录 
	 */
	private void checkCode2Login() {
		// The context must be an Activity, because the cast below finishes it after LoginActivity
		// starts.
		LoginBiz.Logout(context);
		Intent in = new Intent(context, LoginActivity.class);
		in.putExtra("isAreaLogined", true);
		context.startActivity(in);
		((Activity)context).finish();
	}
	
}
