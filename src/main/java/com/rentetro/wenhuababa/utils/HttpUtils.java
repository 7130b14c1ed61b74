/*
 * Runs HTTP GET, POST and file downloads with Apache HttpClient on Android AsyncTask worker
 * threads, and reports back through a callback interface. The static helpers build a MyHttpClient,
 * set its method, multipart flag and save file, and start it on either the shared thread pool or
 * the serial executor. doInBackground picks a request builder by method, and a response handler
 * turns the reply into an HttpClientResult. onPostExecute then calls the success callback for
 * status 200 and the error callback otherwise. GET and form POST append a fixed set of DeviceInfo
 * fields and a timestamp to the caller's key/value pairs.
 */
package com.rentetro.wenhuababa.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Raw types are needed because the helpers create and return MyHttpClient without a type argument.
 */
@SuppressWarnings("rawtypes")
public class HttpUtils {

	/**
	 * AsyncTask delivers these callbacks on the main thread, and the target the caller passed in
	 * comes back unchanged as the first argument, so one handler can tell its requests apart.
	 */
	public interface HttpClientHandler {
		public <T> void httpClientSuccess(T t, HttpClientResult result);

		public <T> void httpClientError(T t, HttpClientResult result);

		public <T> void httpDownLoadProgressUpdate(T t, long readBytes, long totalBytes);
	}

	/**
	 * An AsyncTask can be executed only once, so each request needs a new instance, and its
	 * setters must run before execute because doInBackground reads the fields on the worker
	 * thread.
	 */
	public static class MyHttpClient<T> extends AsyncTask<Object, Long, HttpClientResult> {

		private Object mTarget;
		private String mUrl;
		private HttpClientMethod mHttpClientMethod;
		private HttpClientHandler mHttpClientHandler;
		/**
		 * This flag is read only on the POST path, where it switches the body from a URL-encoded
		 * form to multipart.
		 */
		private boolean isBinary;// 是否为分流提交
		/**
		 * This file is read only by the download path and by downLoadCancel.
		 */
		private File mSaveFile;// 下载文件

		public MyHttpClient(T t, HttpClientHandler httpClientHandler, String url) {
			super();
			mTarget = t;
			mHttpClientHandler = httpClientHandler;
			mUrl = url;
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			if (mHttpClientHandler != null) {
				mHttpClientHandler.httpDownLoadProgressUpdate(mTarget, values[0], values[1]);
			}
		}

		@Override
		protected HttpClientResult doInBackground(Object... params) {
			// Each request gets a new client, and the 3000 ms limit covers only opening the
			// connection, not waiting for data.
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			//  设置连接超时
			httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
			try {
				// If no method was set, the switch on null throws, the catch below turns that into
				// null, and the caller gets the -1 error.
				switch (mHttpClientMethod) {
					case HTTPGET:
						return mHttpGetResult(client, params);
					case HTTPPOST:
						return mHttpPostResult(client, params);
					case HTTPDOWNLOAD:
						return mHttpDownloadResult(client, params);
				}
			} catch (Exception e) {
				android.util.Log.e(getClass().getName(), String.valueOf(e));
			}
			return null;
		}

		@Override
		protected void onPostExecute(HttpClientResult result) {
			// Success means status 200 exactly. Any other status goes to the error callback with
			// its real code and body, and a null result is swapped for a made-up result with code
			// -1.
			if (result != null && result.isSuccess()) {
				if (mHttpClientHandler != null) {
					mHttpClientHandler.httpClientSuccess(mTarget, result);
				}
			} else {
				if (result == null) {
					result = new HttpClientResult();
					result.setCode(-1);
					result.setMessage(String.format("网络访问失败(code:%s)", -1));
				}
				if (mHttpClientHandler != null) {
					mHttpClientHandler.httpClientError(mTarget, result);
				}
			}
		}

		//下载取消
		public void downLoadCancel() {
			// This expects mSaveFile to be set, as httpDownload does. After cancel(true) AsyncTask
			// skips onPostExecute, so the handler gets neither callback.
			mSaveFile.delete();
			cancel(true);
		}

		/**
		 * 设置请求方式
		 *
		 * @param method
		 */
		public void setMethod(HttpClientMethod method) {
			mHttpClientMethod = method;
		}

		/**
		 * 设置分流提交
		 *
		 * @param binary
		 */
		public void setBinary(boolean binary) {
			isBinary = binary;
		}

		/**
		 * 设置下载文件
		 *
		 * @param saveFile
		 */
		public void setSaveFile(File saveFile) {
			mSaveFile = saveFile;
		}

		/**
		 * 设置提交参数
		 *
		 * @param params
		 */

		private List<NameValuePair> setListParams(Object... params) {
			// Arguments are read in alternating key, value order, and an odd count drops all of
			// them. A pair with a null key or value is skipped, and toString is called on both
			// parts, so ("page", 2, "id", null) gives just page=2.
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			if (params != null && params.length % 2 == 0) {
				for (int i = 0; i < params.length; i += 2) {
					if (params[i] == null || params[i + 1] == null) {
						continue;
					}
					nvps.add(new BasicNameValuePair(params[i].toString(), params[i + 1].toString()));
				}
			}
			return nvps;
		}

		/**
		 * 设置分流提交参数
		 *
		 * @param params
		 */

		private MultipartEntity setMultipartParams(Object... params) throws UnsupportedEncodingException {
			MultipartEntity entity = new MultipartEntity();
			if (params != null && params.length % 2 == 0) {
				for (int i = 0; i < params.length; i += 2) {
					// Keys must be Strings and non-File values must be Strings. Any other type
					// throws ClassCastException, which doInBackground turns into the -1 error.
					String k = (String) params[i];
					Object v = params[i + 1];
					if (k == null || v == null) {
						continue;
					}
					// A File value becomes a file part and anything else becomes a UTF-8 text
					// part.
					if (v instanceof File) {
						entity.addPart(k, new FileBody((File) v));
					} else {
						entity.addPart(k, new StringBody((String) v, Charset.forName("UTF-8")));
					}
				}
			}
			return entity;
		}

		/**
		 * 处理AsyncTask的Get提交请求
		 *
		 * @param httpClient
		 * @param params
		 * @return HttpClientResult
		 * @throws IOException
		 */

		private HttpClientResult mHttpGetResult(HttpClient httpClient, Object... params) throws IOException {
			// The caller's pairs come first and the device fields follow, so a caller key with the
			// same name as a device field is sent twice.
			List<NameValuePair> nvps = setListParams(params);
			nvps.add(new BasicNameValuePair("appId", DeviceInfo.appId));
			nvps.add(new BasicNameValuePair("clientId", DeviceInfo.clientId));
			nvps.add(new BasicNameValuePair("clientType", DeviceInfo.clientType));
			nvps.add(new BasicNameValuePair("clientKeys", DeviceInfo.clientKeys));
			nvps.add(new BasicNameValuePair("clientVer", DeviceInfo.clientVer));
			nvps.add(new BasicNameValuePair("clientOs", DeviceInfo.clientOs));
			nvps.add(new BasicNameValuePair("clientModel", DeviceInfo.clientModel));
			nvps.add(new BasicNameValuePair("clientNet", DeviceInfo.clientNet));
			nvps.add(new BasicNameValuePair("userId", DeviceInfo.userId));
			nvps.add(new BasicNameValuePair("clientBundleID", DeviceInfo.clientBundleID));
			nvps.add(new BasicNameValuePair("clientLongitude", "" + DeviceInfo.clientLongitude));
			nvps.add(new BasicNameValuePair("clientLatitude", "" + DeviceInfo.clientLatitude));
			nvps.add(new BasicNameValuePair("clientWidth", "" + DeviceInfo.clientWidth));
			nvps.add(new BasicNameValuePair("clientHeight", "" + DeviceInfo.clientHeight));
			nvps.add(new BasicNameValuePair("clientMarket", DeviceInfo.clientMarket));
			nvps.add(new BasicNameValuePair("deviceIMSI", DeviceInfo.deviceIMSI));
			nvps.add(new BasicNameValuePair("deviceBrand", DeviceInfo.deviceBrand));

			nvps.add(new BasicNameValuePair("areaCode", DeviceInfo.areaCode));
			nvps.add(new BasicNameValuePair("province", DeviceInfo.province));
			nvps.add(new BasicNameValuePair("address", DeviceInfo.address));
			nvps.add(new BasicNameValuePair("projectId", DeviceInfo.projectId));

			// The timestamp is taken in milliseconds when the request is built, not when it is
			// sent.
			nvps.add(new BasicNameValuePair("ts", "" + new Date().getTime()));

			nvps.add(new BasicNameValuePair("cert", DeviceInfo.cert));
			nvps.add(new BasicNameValuePair("partner",
					DeviceInfo.partner));
			String param = URLEncodedUtils.format(nvps, HTTP.UTF_8);
			HttpGet httpget;
			if (mUrl.indexOf("?") > 0) {
				httpget = new HttpGet(String.format("%s&%s", mUrl, param));
			} else {
				httpget = new HttpGet(String.format("%s?%s", mUrl, param));
			}

			// The handler reads the whole body as a UTF-8 string, whatever the status.
			ResponseHandler<HttpClientResult> responseHandler = new HttpResultResponseHandler();
			return httpClient.execute(httpget, responseHandler);
		}

		/**
		 * 处理AsyncTask的Post提交请求
		 *
		 * @param httpClient
		 * @param params
		 * @return HttpClientResult
		 * @throws IOException
		 */

		private HttpClientResult mHttpPostResult(HttpClient httpClient, Object... params) throws IOException {
			// For POST the URL is used as given and all parameters go in the body.
			HttpPost httppost = new HttpPost(mUrl);

			// In multipart mode only the caller's parts are sent, and none of the device fields or
			// the timestamp are added.
			if (isBinary) {
				MultipartEntity entity = setMultipartParams(params);
				httppost.setEntity(entity);
			} else {
				List<NameValuePair> nvps = setListParams(params);
				nvps.add(new BasicNameValuePair("appId", DeviceInfo.appId));
				nvps.add(new BasicNameValuePair("clientId", DeviceInfo.clientId));
				nvps.add(new BasicNameValuePair("clientType", DeviceInfo.clientType));
				nvps.add(new BasicNameValuePair("clientKeys", DeviceInfo.clientKeys));
				nvps.add(new BasicNameValuePair("clientVer", DeviceInfo.clientVer));
				nvps.add(new BasicNameValuePair("clientOs", DeviceInfo.clientOs));
				nvps.add(new BasicNameValuePair("clientModel", DeviceInfo.clientModel));
				nvps.add(new BasicNameValuePair("clientNet", DeviceInfo.clientNet));
				nvps.add(new BasicNameValuePair("userId", DeviceInfo.userId));
				nvps.add(new BasicNameValuePair("clientBundleID", DeviceInfo.clientBundleID));
				nvps.add(new BasicNameValuePair("clientLongitude", "" + DeviceInfo.clientLongitude));
				nvps.add(new BasicNameValuePair("clientLatitude", "" + DeviceInfo.clientLatitude));
				nvps.add(new BasicNameValuePair("clientWidth", "" + DeviceInfo.clientWidth));
				nvps.add(new BasicNameValuePair("clientHeight", "" + DeviceInfo.clientHeight));
				nvps.add(new BasicNameValuePair("clientMarket", DeviceInfo.clientMarket));
				nvps.add(new BasicNameValuePair("deviceIMSI", DeviceInfo.deviceIMSI));
				nvps.add(new BasicNameValuePair("deviceBrand", DeviceInfo.deviceBrand));

				nvps.add(new BasicNameValuePair("areaCode", DeviceInfo.areaCode));
				nvps.add(new BasicNameValuePair("province", DeviceInfo.province));
				nvps.add(new BasicNameValuePair("address", DeviceInfo.address));
				nvps.add(new BasicNameValuePair("projectId", DeviceInfo.projectId));

				nvps.add(new BasicNameValuePair("ts", "" + new Date().getTime()));
				nvps.add(new BasicNameValuePair("cert", DeviceInfo.cert));
				nvps.add(new BasicNameValuePair("partner", DeviceInfo.partner));

				httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			}

			ResponseHandler<HttpClientResult> responseHandler = new HttpResultResponseHandler();
			return httpClient.execute(httppost, responseHandler);
		}

		/**
		 * 处理AsyncTask的下载文件请求
		 *
		 * @param httpClient
		 * @param params
		 * @return HttpClientResult
		 * @throws IOException
		 */

		private HttpClientResult mHttpDownloadResult(HttpClient httpClient, Object... params) throws IOException {
			List<NameValuePair> nvps = setListParams(params);
			String param = URLEncodedUtils.format(nvps, HTTP.UTF_8);
			HttpGet httpget;
			if (mUrl.indexOf("?") > 0) {
				httpget = new HttpGet(String.format("%s&%s", mUrl, param));
			} else {
				httpget = new HttpGet(String.format("%s?%s", mUrl, param));
			}
			return httpClient.execute(httpget, new ResponseHandler<HttpClientResult>() {

				@Override
				public HttpClientResult handleResponse(HttpResponse response) throws IOException {

					HttpClientResult json = new HttpClientResult();
					HttpEntity entity = response.getEntity();
					long totalBytes = entity.getContentLength();
					InputStream instream = entity.getContent();
					// A missing stream gives a null result, which reaches the caller as the -1
					// error.
					if (instream == null) {
						json = null;
					} else {
						FileOutputStream outstream = null;
						try {
							File outFile = mSaveFile;
							// Missing parent directories are created and an existing file is
							// deleted first, so each download starts from an empty file.
							File dir = outFile.getParentFile();
							if (!dir.exists()) {
								dir.mkdirs();
							}
							if (outFile.exists()) {
								outFile.delete();
							}
							outFile.createNewFile();
							outstream = new FileOutputStream(outFile);
							long readBytes = 0;
							byte[] buffer = new byte[1024];
							int len;
							// Cancellation is checked before each read, so after cancel at most
							// one more 1024-byte chunk is read. Progress is published for each
							// chunk before that chunk is written.
							while (!isCancelled() && (len = instream.read(buffer)) != -1) {
								readBytes += len;
								publishProgress(readBytes, totalBytes);
								outstream.write(buffer, 0, len);
							}
							instream.close();
							outstream.close();
						} catch (Exception e) {
							if (outstream != null) {
								outstream.close();
							}
							// A failure while writing returns code -1 with a save-failed message,
							// and the HTTP status is never recorded.
							json.setCode(-1);
							json.setMessage("保存文件失败");
							return json;
						}
						// The HTTP status is recorded only after the stream has been read to the
						// end. The body stays null, so success here means status 200 and a fully
						// written file.
						json.setCode(response.getStatusLine().getStatusCode());
					}
					return json;
				}
			});
		}
	}

	/**
	 * Get方式获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param params
	 */
	public static <T> void httpGet(T target, HttpClientHandler handler, String url, Object... params) {
		// Tasks on the thread pool run in parallel, so results can arrive in any order.
		http(target, handler, url, HttpClientMethod.HTTPGET, AsyncTask.THREAD_POOL_EXECUTOR, false, params);
	}

	/**
	 * Post方式获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param params
	 */
	public static <T> void httpPost(T target, HttpClientHandler handler, String url, Object... params) {
		http(target, handler, url, HttpClientMethod.HTTPPOST, AsyncTask.THREAD_POOL_EXECUTOR, false, params);
	}

	/**
	 * Get方式延时获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param params
	 */
	public static <T> void httpGetDelay(final T target, final HttpClientHandler handler, final String url, long delay, final Object... params) {
		// Each call starts its own Timer thread, which runs httpGet once after delay milliseconds
		// and then cancels itself to end that thread. Nothing is returned, so a scheduled call
		// cannot be stopped.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				httpGet(target, handler, url, params);
				timer.cancel();
			}
		};
		timer.schedule(task, delay);
	}

	/**
	 * Download方式获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param saveFile
	 * @param params
	 */
	public static <T> MyHttpClient httpDownload(T target, HttpClientHandler handler, String url, File saveFile, Object... params) {
		// The task is returned so the caller can stop it with downLoadCancel. A download has no
		// multipart body, so the flag is cleared.
		MyHttpClient mhc = new MyHttpClient(target, handler, url);
		mhc.setMethod(HttpClientMethod.HTTPDOWNLOAD);
		mhc.setBinary(false);
		mhc.setSaveFile(saveFile);
		mhc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		return mhc;
	}

	/**
	 * Get串行方式获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param params
	 */
	public static <T> void httpGetSerial(T target, HttpClientHandler handler, String url, Object... params) {
		// SERIAL_EXECUTOR is shared by the whole process and runs one task at a time in submission
		// order, so a slow request delays every later serial request.
		http(target, handler, url, HttpClientMethod.HTTPGET, AsyncTask.SERIAL_EXECUTOR, false, params);
	}

	/**
	 * Post串行方式获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param params
	 */
	public static <T> void httpPostSerial(T target, HttpClientHandler handler, String url, Object... params) {
		http(target, handler, url, HttpClientMethod.HTTPPOST, AsyncTask.SERIAL_EXECUTOR, false, params);
	}

	/**
	 * 分流提交串行Post方式获取数据
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param params
	 */
	public static <T> MyHttpClient httpPostBinarySerial(T target, HttpClientHandler handler, String url, Object... params) {
		// Only multipart POST has a serial helper, and it returns the task.
		return http(target, handler, url, HttpClientMethod.HTTPPOST, AsyncTask.SERIAL_EXECUTOR, true, params);
	}

	/**
	 * 基本的http方式
	 *
	 * @param target
	 * @param handler
	 * @param url
	 * @param method
	 * @param executor
	 * @param binary
	 * @param params
	 */
	public static <T> MyHttpClient http(T target, HttpClientHandler handler, String url, HttpClientMethod method, Executor executor, boolean binary, Object... params) {
		// The setters run before executeOnExecutor, which hands the task to the worker thread, so
		// the worker sees the values set here.
		MyHttpClient mhc = new MyHttpClient(target, handler, url);
		mhc.setMethod(method);
		mhc.setBinary(binary);
		mhc.executeOnExecutor(executor, params);
		return mhc;
	}

	enum HttpClientMethod {
		HTTPGET,
		HTTPPOST,
		HTTPDOWNLOAD,
	}

	static class HttpResultResponseHandler implements ResponseHandler<HttpClientResult> {

		@Override
		public HttpClientResult handleResponse(HttpResponse response) throws IOException {

			// The status code is stored as it is, so non-200 replies still carry their body to the
			// error callback.
			HttpClientResult json = new HttpClientResult();
			String res = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			json.setCode(response.getStatusLine().getStatusCode());
			json.setBody(res);
			return json;
		}
	}

	/**
	 * The code field holds the HTTP status or -1 for local failures. The message field is set only
	 * on the failure paths in this class.
	 */
	public static class HttpClientResult {

		private int mResultCode;
		private String mResultBody;
		private String mResultMessage;
		private Object mResultData;

		public String getBody() {
			return mResultBody;
		}

		public void setBody(String body) {
			mResultBody = body;
		}

		public int getCode() {
			return mResultCode;
		}

		public void setCode(int code) {
			this.mResultCode = code;
		}

		public String getMessage() {
			return mResultMessage;
		}

		public void setMessage(String message) {
			mResultMessage = message;
		}

		/**
		 * Only 200 counts as success, so other 2xx statuses such as 201 or 204 go to the error
		 * callback.
		 */
		public boolean isSuccess() {
			return mResultCode == 200;
		}

		public Object getData() {
			return mResultData;
		}

		public void setData(Object data) {
			mResultData = data;
		}
	}
}
