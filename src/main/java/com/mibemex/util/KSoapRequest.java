/*
 * Sends SOAP 1.1 calls to a .NET-style web service on a shared pool of ten worker threads and
 * hands the outcome to a callback on the main thread. A caller gets an instance from with(), may
 * chain setters for timeout, URL and namespace, and then calls a request method. Each request
 * builds a parameter map, creates a KSoapHandler bound to the main looper, and submits a Runnable
 * that makes the HTTP call. That Runnable fills one Message with the result state in arg1, the
 * method name's hash in arg2 and the delivery mode in what. post also requires the reply to be a
 * JSON array whose first object has result "True", while requestDef passes any non-empty reply
 * through unchanged.
 */
package com.mibemex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibemex.db.SystemFields;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class KSoapRequest {
	/**
	 * 线程池提交网络请求
	 */
	private final static ExecutorService es = Executors.newFixedThreadPool(10);
	/** 上下文 */
	private Context context;
	/** 命名空间*/ 
	private String SERVICE_NS = "http://tempuri.org/";
	/** 超时时间（毫秒） */
	private int TimeOut = 5 * 1000;
	private boolean isCache = false;
	/** 服务地址 */
	private String URL = SystemFields.getSERVICE_URL();

	/**
	 * Private so that instances are only created through with(); the context is used only to build
	 * each request's KSoapHandler.
	 */
	private KSoapRequest(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Milliseconds given to HttpTransportSE. The Runnables read TimeOut and SERVICE_NS when they
	 * run, not when they are submitted, so a setter called after a request is queued can still
	 * change that request.
	 */
	public KSoapRequest setTimeOut(int mTimeOut) {
		TimeOut = mTimeOut;
		return this;
	}

	public KSoapRequest setCache(boolean cache) {
		isCache = cache;
		return this;
	}

	/**
	 * 设置访问服务的路径
	 * 
	 * @param mURL
	 */
	public KSoapRequest setURL(String mURL) {
		// requestSQL, request and requestAsync pass URL to post as an argument at call time.
		// requestDef reads the field inside its Runnable, so a later setURL can still redirect a
		// queued requestDef call.
		URL = mURL;
		return this;
	}
	
	/**
	 * 设置命名空间
	 * @param mSERVICE_NS
	 */
	public KSoapRequest setSERVICE_NS(String mSERVICE_NS) {
		SERVICE_NS = mSERVICE_NS;
		return this;
	}
	public static KSoapRequest with(Context ctx) {
		return new KSoapRequest(ctx);
	}

	/**
	 * SQL执行语句的请求方法--查询数据
	 * 
	 * @param mStrMethodsName
	 */
	public <T> void requestSQL(String mStrMethodsName, String strSQL,
			NetType type, KSoapCallBack<T> callback) {
		// Sends exactly one SOAP parameter, named strSQL, and the caller chooses the delivery
		// mode.
		Map<String, String> objParamsMap = new HashMap<String, String>();
		objParamsMap.put("strSQL", strSQL);
		post(context, URL, mStrMethodsName, objParamsMap, type, callback);
	}

	/**
	 * 以同步方式调用服务
	 * 
	 * @param mStrMethodsName
	 *            服务对应方法名
	 * @param objParamsMap
	 *            查询参数
	 */
	public <T> void request(String mStrMethodsName,
			Map<String, String> objParamsMap, KSoapCallBack<T> callback) {
		// Uses sync mode, whose reply is dropped without any callback if the context has been
		// garbage-collected by the time it arrives.
		post(context, URL, mStrMethodsName, objParamsMap, NetType.sync, callback);
	}

	/**
	 * 通过线程池提交调用服务器的查询请求
	 * 
	 * @param mStrMethodsName
	 *            服务对应方法名
	 * @param objParamsMap
	 *            查询参数
	 */
	public <T> void requestAsync(String mStrMethodsName,Map<String, String> objParamsMap,KSoapCallBack<T> callback) {
		// Uses Async mode, which delivers to the callback whether or not the context still exists.
		post(context, URL, mStrMethodsName, objParamsMap, NetType.Async, callback);
	}

	/***
	 * 定义传递参数
	 * 
	 * @param methodsName
	 * @param param
	 */
	public <T> void requestDef(final String methodsName, String param,
			NetType type, KSoapCallBack<T> callback) {
		// 定义要请求服务必须要有的参数
		final Map<String, String> params = new HashMap<String, String>();
		// The key must match the service method's parameter name exactly as spelled, or the server
		// rejects the call.
		params.put("QueryParamts", param);
		// Built on the calling thread but bound to the main looper, so the callbacks always run on
		// the UI thread.
		final KSoapHandler<T> handler = new KSoapHandler<T>(context, callback);
		final Message msg = handler.obtainMessage();
		// Callbacks receive this hash as their flag and can use it to tell concurrent requests
		// apart. For example, two calls to the same method name give the same flag.
		msg.arg2 = methodsName.hashCode();
		msg.what = type.value();
		es.submit(new Runnable() {
			public void run() {
				// 1.定义远程方法的载入点
				HttpTransportSE ht = new HttpTransportSE(URL, TimeOut);
				ht.debug = true;
				// 2.声明需要调用的方法名称，属性或参数
				SoapObject request = new SoapObject(SERVICE_NS, methodsName);
				// 3.把要请求的参数付给查询类，方对应service类中参数名一致，类型要一致，否者报500内部异常
				for (Iterator<Entry<String, String>> iterator = params
						.entrySet().iterator(); iterator.hasNext();) {
					Entry<String, String> objParam = iterator.next();
					String key = objParam.getKey();
					String Value = objParam.getValue();
					request.addProperty(key, Value);
				}
				// 4.声明版本 true为.Net服务器
				SoapSerializationEnvelope envlop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envlop.bodyOut = request;
				envlop.encodingStyle = "UTF-8";
				// Makes ksoap2 write the properties in the namespace-qualified form that .NET
				// services expect.
				envlop.dotNet = true;
				try {
					// 5.发起调用：SOAP Action 为命名空间后拼接请求的方法名
					ht.call(SERVICE_NS + methodsName, envlop);
					// 6.判断是否响应,有 就获取返回值
					if (envlop.getResponse() != null) {
						// 获取返回数据
						SoapObject object = (SoapObject) envlop.bodyIn;
						int objCount = object.getAttributeCount();
						System.out.println(objCount);
						String result = envlop.getResponse().toString();
						// ksoap2 renders an empty response element as anyType{}, so an empty reply
						// is reported as the failure 数据为空.
						if (result.contentEquals("anyType{}")) {
							msg.arg1 = ResultState.Excepton.value();
							msg.obj = new Exception("数据为空");
							handler.sendMessage(msg);
						} else {
							// On success obj is the raw response String, and handleMessage casts
							// it to T unchecked, so callers should use String as T.
							msg.arg1 = ResultState.Success.value();
							msg.obj = result.toString();
							handler.sendMessage(msg);
						}
					} else {
						msg.arg1 = ResultState.Excepton.value();
						msg.obj = new Exception("数据为空");
						handler.sendMessage(msg);
					}
				} catch (ConnectException e) {
					// ConnectException is caught before its superclass SocketException so that
					// this branch can match. These three branches replace the cause with a new
					// exception that carries only a user-facing message.
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = new ConnectException("网络没有打开");
					handler.sendMessage(msg);
				} catch (SocketException e) {
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = new SocketException("无法连接到指定服务器,请检查服务器地址设置");
					handler.sendMessage(msg);
				} catch (SocketTimeoutException e) {
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = new SocketTimeoutException("连接超时！");
					handler.sendMessage(msg);
				} catch (IOException e) {
					// Any other I/O failure is forwarded unchanged as the failure exception.
					e.printStackTrace();
					msg.arg1 = ResultState.Excepton.value();
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = e;
					handler.sendMessage(msg);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = e;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// The catch-all still sends a message, so errors such as a failed cast of
					// bodyIn reach onFailure rather than being lost on the worker thread.
					e.printStackTrace();
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = e;
					handler.sendMessage(msg);
				}
			}
		});

	}

	/**
	 * post请求，使用此方法的时候将SoapObject参数换回Map传参
	 * 
	 * @param context
	 * @param url
	 * @param strMethodsName
	 * @param params
	 *            String名字，String值（注：只能传String值）
	 * @param type
	 *            加载网络方式<br>
	 *            sync 同步加载(将Dialog等操作放入Callback回调方法中实现)<br>
	 *            Async 异步加载<br>
	 * @param callback
	 *            异步回调,同步加载Dialog等操作需要在Callback中写入
	 */
	public <T> void post(Context context, final String url,
			final String strMethodsName, final Map<String, String> params,
			NetType type, KSoapCallBack<T> callback) {
		final KSoapHandler<T> handler = new KSoapHandler<T>(context, callback);
		final Message msg = handler.obtainMessage();
		msg.arg2 = strMethodsName.hashCode();
		msg.what = type.value();
		es.submit(new Runnable() {
			public void run() {
				// 1.定义远程方法的载入点
				HttpTransportSE ht = new HttpTransportSE(url, TimeOut);
				ht.debug = true;
				// 2.声明需要调用的方法名称，属性或参数
				SoapObject request = new SoapObject(SERVICE_NS, strMethodsName);
				// 3.把要请求的参数付给查询类，方对应service类中参数名一致，类型要一致，否者报500内部异常
				for (Iterator<Entry<String, String>> iterator = params
						.entrySet().iterator(); iterator.hasNext();) {
					Entry<String, String> objParam = iterator.next();
					String key = objParam.getKey();
					String Value = objParam.getValue();
					request.addProperty(key, Value);
				}
				// 4.声明版本 true为.Net服务器
				SoapSerializationEnvelope envlop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envlop.bodyOut = request;
				envlop.encodingStyle = "UTF-8";
				envlop.dotNet = true;
				try {
					// 5.发起调用：SOAP Action 为命名空间后拼接请求的方法名
					ht.call(SERVICE_NS + strMethodsName, envlop);
					// 6.判断是否响应,有 就获取返回值
					if (envlop.getResponse() != null) {
						// 获取返回数据
						SoapObject object = (SoapObject) envlop.bodyIn;
						int objCount = object.getAttributeCount();
						System.out.println(objCount);
						String result = envlop.getResponse().toString();
						if (result.contentEquals("anyType{}")) {
							msg.arg1 = ResultState.Excepton.value();
							msg.obj = new Exception("数据为空");
							handler.sendMessage(msg);
						} else {
							try {
								String str = result.toString();

								// The reply must be a JSON array. For example, [{"result":"True"}]
								// succeeds, [{"result":"False"}] fails with 返回数据失败, and {"a":1},
								// [] or an object without result all end in the JSONException
								// branch.
								JSONArray jsonArray = new JSONArray(str);
								JSONObject json = jsonArray.getJSONObject(0);

								// Only the string "True" passes this test. An unquoted JSON true
								// is parsed as a Boolean, which does not equal the string, so it
								// counts as a failure.
								if (json.get("result").equals("True")) {
									msg.arg1 = ResultState.Success.value();
									// The whole array text is delivered, not just the first
									// object.
									msg.obj = result.toString();
									handler.sendMessage(msg);
								} else {
									msg.arg1 = ResultState.Excepton.value();
									msg.obj = new Exception("返回数据失败");
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								msg.arg1 = ResultState.Excepton.value();
								msg.obj = new JSONException("json转换异常");
								handler.sendMessage(msg);
							}
						}
					} else {
						msg.arg1 = ResultState.Excepton.value();
						msg.obj = new Exception("数据为空");
						handler.sendMessage(msg);
					}
				} catch (ConnectException e) {
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = new ConnectException("网络没有打开");
					handler.sendMessage(msg);
				} catch (SocketException e) {
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = new SocketException("无法连接到指定服务器,请检查服务器地址设置");
					handler.sendMessage(msg);
				} catch (SocketTimeoutException e) {
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = new SocketTimeoutException("连接超时！");
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					msg.arg1 = ResultState.Excepton.value();
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = e;
					handler.sendMessage(msg);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = e;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = ResultState.Excepton.value();
					msg.obj = e;
					handler.sendMessage(msg);
				}
			}
		});

	}

	/**
	 * 网络返回数据操作对象
	 * 
	 * @param <T>
	 */
	static final class KSoapHandler<T> extends Handler {
		/**
		 * The context is held weakly so that a pending reply does not keep it alive; only sync
		 * mode checks it.
		 */
		WeakReference<Context> mActivityReference;
		KSoapCallBack<T> callBack;

		public KSoapHandler(Context activity, KSoapCallBack<T> cb) {
			super(Looper.getMainLooper());
			mActivityReference = new WeakReference<Context>(activity);
			this.callBack = cb;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// In Async mode the message is delivered whenever a callback exists. onSuccess or
			// onFailure is followed by onClose.
			if (msg.what == NetType.Async.value()) {
				if (callBack != null) {
					if (msg.arg1 == ResultState.Success.value()) {
						callBack.onSuccess((T) msg.obj, msg.arg2);
						callBack.onClose();
					} else {
						callBack.onFailure((Exception) msg.obj, msg.arg2);
						callBack.onClose();
					}
				}
			} else if (msg.what == NetType.sync.value()) {
				// In sync mode nothing is called, not even onClose, if the context has been
				// collected.
				Context activity = mActivityReference.get();
				if (activity != null) {
					if (callBack != null) {
						if (msg.arg1 == ResultState.Success.value()) {
							callBack.onSuccess((T) msg.obj, msg.arg2);
							callBack.onClose();
						} else {
							callBack.onFailure((Exception) msg.obj, msg.arg2);
							callBack.onClose();
						}
					}
				}
			}
		}
	}

	/**
	 * Its values 1 and 2 travel in Message.what and are matched in handleMessage.
	 */
	public enum NetType {
		sync(1),
		Async(2);

		private int value = 0;
		private NetType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
		public void set_value(int _value) {
			this.value = _value;
		}
	}

	/**
	 * Travels in Message.arg1. handleMessage tests only for Success, so any other value is treated
	 * as a failure.
	 */
	private enum ResultState {
		Excepton(-1), Success(1);

		private int value;

		private ResultState(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	/**
	 * On the main thread exactly one of onSuccess or onFailure runs, followed by onClose. flag is
	 * the hash of the service method name.
	 */
	public static abstract class KSoapCallBack<T> {
		public abstract void onSuccess(T result, int flag);

		public abstract void onFailure(Exception ex, int flag);

		public abstract void onClose();
	}
}
