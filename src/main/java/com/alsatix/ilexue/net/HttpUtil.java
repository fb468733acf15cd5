/*
 * Low-level HTTP calls used by ApiClient. httpGetWithParams builds a query string and calls the
 * private httpGet. httpGet uses an Apache DefaultHttpClient with a 10 s connect timeout and a 20 s
 * read timeout, and reads the body as UTF-8. httpPost uses HttpURLConnection with 5 s timeouts,
 * writes a form body built by encodeParams, and reads the reply in the given charset. Both return
 * the body as a String, or null on failure. The GET path joins lines with no separator, while the
 * POST path adds a line separator after every line, including the last one.
 */
package com.alsatix.ilexue.net;

import android.util.Log;

import com.alsatix.ilexue.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP请求通讯类
 */
final public class HttpUtil {

	static String wsdl = AppConfig.getWsdl();
	static String namespace = AppConfig.getNamespace();

	/**
	 * http get 请求
	 */
	private static String httpGet(String url) {
		// Lines are joined with nothing between them, so a body of lines "a" and "b" becomes "ab".
		String content = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		BufferedReader reader = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// 请求超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// 读取超时
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			httpGet.setParams(httpParameters);
			// The body is read whatever the HTTP status is, so an error page comes back as
			// content.
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();

			InputStream inputStream = entity.getContent();

			reader = new BufferedReader(new InputStreamReader(inputStream,
					"UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				content += line;
			}
			// 返回结果日志
			if (AppConfig.isDebug()) {
				Log.i("BaseService", "返回结果--->" + content);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a timeout, gives null, which ApiClient checks for.
			content = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each call creates its own client, so its connection manager is shut down every time.
			httpClient.getConnectionManager().shutdown();
		}
		return content;
	}

	/**
	 * HTTP GET 请求
	 */
	public static String httpGetWithParams(String baseUrl,
			Map<String, String> urlParams) {
		Set<String> keys = urlParams.keySet();
		StringBuffer query = new StringBuffer();
		// Values are appended without URL encoding, unlike in encodeParams, and the order follows
		// the map's iteration; for example, {uid=5} gives "uid=5&".
		for (String key : keys) {
			query.append(key).append("=").append(urlParams.get(key))
					.append("&");
		}
		// Removes the trailing "&". An empty map leaves the URL ending in "?".
		if (query.length() > 0) {
			query.deleteCharAt(query.length() - 1);
		}
		String url = String.format("%s?%s", baseUrl, query.toString());
		System.out.println("请求get--->" + url);
		return httpGet(url);

	}

	/**
	 * HTTP POST 请求
	 */
	public static String httpPost(String url, Map<String, String> params,
			String charset) {
		System.out.println("请求Url--->" + url);
		String result = null;
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		InputStream is = null;
		StringBuffer parameters = null;

		try {
			URL connectUrl = new URL(url);
			conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			// Builds the form body, for example "uid=7&sid=3", with each value encoded in the
			// given charset.
			parameters = encodeParams(params, charset);

			byte[] data = parameters.toString().getBytes();
			// The body is written before the reply is read; opening the output stream is what
			// sends the request.
			conn.getOutputStream().write(data, 0, data.length);
			conn.getOutputStream().flush();
			conn.getOutputStream().close();

			is = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, charset));
			String line = reader.readLine();
			StringBuffer lines = new StringBuffer();
			String lineSeparator = System.getProperty("line.separator");
			while (line != null) {
				lines.append(line);
				// A line separator follows every line, so a reply "ok" comes back as "ok" plus a
				// newline; the JSON parsing in ApiClient ignores that trailing whitespace.
				lines.append(lineSeparator);
				line = reader.readLine();
			}

			result = lines.toString();
			reader.close();
			is.close();
		} catch (IOException e) {
			// Only IOException is caught here, and in that case null is returned.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * 拼接POST参数，值按指定字符集编码
	 */
	private static StringBuffer encodeParams(Map<String, String> params,
			String charset) {
		StringBuffer sb = new StringBuffer();
		try {
			Iterator it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) it
						.next();

				System.out.println("key=" + entry.getKey() + "   value="
						+ entry.getValue());
				// Keys are added as they are, and only values are encoded; with UTF-8, a value "a
				// b" becomes "a+b".
				sb.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(), charset))
						.append("&");

			}
			// Drops the final "&" so the body has no empty trailing pair.
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}

		} catch (Exception e) {
			// On an encoding error, the pairs built so far are still returned.
			e.printStackTrace();
		}
		return sb;
	}
}
