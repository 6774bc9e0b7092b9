/*
 * Wraps one shared Apache DefaultHttpClient, created with fixed timeouts and a pooling connection
 * manager when getInstance first loads HttpUtilsHolder. Every request url has its scheme and host
 * replaced by ServerConfig.serverUrl. downloadFile streams a GET body into a file through
 * FileUtils, unzipping it when the response says gzip. postRequest sends a UTF-8 form, keeps the
 * cookie store from successful responses, and turns status codes and timeouts into result strings,
 * retrying after SessionManager auto-login on status 601. downloadFile is static but uses the
 * client that the constructor assigns, so getInstance must have run first.
 */
package com.lorvovan.together.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.manager.SessionManager;

public final class HttpUtils {
	/**
	 * Captured after each 200 POST and set back on the client before the next one, so session
	 * cookies carry over between calls.
	 */
	private static CookieStore cookieStore;
	/**
	 * Counts nested 601 retries of postRequest; it is reset to 0 once a call settles.
	 */
	private static int retryCount = 0;
	private static DefaultHttpClient httpClient;
	private HttpParams httpParams = new BasicHttpParams();

	HttpUtils() {
		// Connecting may take up to 7000 ms and a read may wait up to 15000 ms; postRequest
		// reports either timeout as "timeout".
		HttpConnectionParams.setConnectionTimeout(httpParams, 7000);
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		// Many app threads share this client, so it needs a thread-safe connection manager.
		PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
		connections.setDefaultMaxPerRoute(20);
		httpClient = new DefaultHttpClient(connections, httpParams);
	}
	/** The url with ServerConfig.serverUrl in place of the scheme and host that the code names. */
	static String toServer(String url) {
		return url.replaceFirst("^https?://[^/]+", Matcher.quoteReplacement(ServerConfig.serverUrl));
	}
    public static boolean downloadFile(String srcUrl, String targetFile) {
        boolean result = false;
        try {
            HttpGet httpGet = new HttpGet(toServer(srcUrl));
            httpGet.addHeader("User-Agent", "together_test");
            httpGet.addHeader("accept-encoding", "gzip");
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() != 200) {
                EntityUtils.consume(response.getEntity()); // frees the connection for the next request
                return false;
            }
            InputStream content = response.getEntity().getContent();
            Header[] httpHeaders = response.getHeaders("Content-Encoding");
            // Only the first Content-Encoding header is checked, and it must equal gzip exactly;
            // copyStreamToFile then closes the wrapped stream.
            if (httpHeaders != null && httpHeaders.length > 0 && httpHeaders[0].getValue().equals("gzip")) {
                content = new GZIPInputStream(content);
            }
            result = FileUtils.copyStreamToFile(content, targetFile);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
	public final String postRequest(String url, String[] keys, String[] values)
    {
        String requestContent = null;
        try {
            HttpPost httpPost = new HttpPost(new URI(toServer(url)));
            httpPost.addHeader("accept-encoding","gzip");
            httpPost.addHeader("User-Agent", "together");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // Pairs are sent only when both arrays exist and have the same length; otherwise the
            // form is posted with no fields.
            if (keys != null && values != null && keys.length == values.length) {
                for (int i = 0; i < keys.length; i++) {
                    parameters.add(new BasicNameValuePair(keys[i], values[i]));
                }
            }
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            if(cookieStore != null) {
                httpClient.setCookieStore(cookieStore);
            }
            HttpResponse response = httpClient.execute(httpPost);
            int httpStatus = response.getStatusLine().getStatusCode();
            if(httpStatus != 200) EntityUtils.consume(response.getEntity()); // frees the connection for the next request
            if(httpStatus == 200) {
                cookieStore = httpClient.getCookieStore();

                HttpEntity entity = response.getEntity();
                if (entity != null)  {
                    Header [] httpHeaders = response.getHeaders("Content-Encoding");
                    // Uses the same exact gzip test as downloadFile; a 200 response with no entity
                    // leaves the result null.
                    if(httpHeaders != null && httpHeaders.length > 0 && httpHeaders[0].getValue().equals("gzip")){
                        InputStream is = entity.getContent();
                        requestContent = GzipUtils.decompressGzip(is);
                    } else {
                        requestContent = EntityUtils.toString(entity, "UTF-8");
                    }
                }
            }else if(httpStatus == 600) {
                // Status 600 comes back as the text "600", with no retry.
                requestContent = httpStatus+"";
            }else if(httpStatus == 601){
                //自动登录成功后重试
                if(SessionManager.getInstance().autoLogin() && retryCount<=1) {
                     retryCount++;
                     requestContent = postRequest(url,keys,values);
                     retryCount = 0;
                }else {
                    requestContent = httpStatus+"";
                    retryCount = 0;
                }
            }else if(httpStatus > 601) {
                // Any status above 601 comes back as its number in text.
                requestContent = httpStatus+"";
            }else {
                // Every other non-200 status, such as 404 or 500, gives an empty string.
                requestContent = "";
                retryCount = 0;
            }
        }
        catch (ConnectTimeoutException e) {
            e.printStackTrace();
            // Connect and socket timeouts are reported as "timeout", and other failures as an
            // empty string.
            requestContent = "timeout";
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            requestContent = "timeout";
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            requestContent = "";
        } catch (IOException e) {
            e.printStackTrace();
            requestContent = "";
        } catch (Exception e) {
            e.printStackTrace();
            requestContent = "";
        }
        return requestContent;
    }

	public static HttpUtils getInstance() {
		return HttpUtilsHolder.instance;
	}
}
