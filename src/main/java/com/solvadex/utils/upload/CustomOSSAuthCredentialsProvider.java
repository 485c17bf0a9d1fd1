/*
 * Fetches temporary OSS credentials from an auth server and turns them into an OSSFederationToken.
 * The constructor builds one OkHttp client: it verifies host names the default way, uses the given
 * DNS and sends requests through the BackendRedirect interceptor. Each token fetch GETs the
 * current auth URL and passes the body through the optional decoder. It then parses the result as
 * JSON and checks StatusCode before reading the four credential fields. The URL and decoder can be
 * changed between fetches, and each fetch uses whatever is set at that moment.
 */
package com.solvadex.utils.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.solvadex.base.log.LogUtil;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import com.solvadex.net.BackendRedirect;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CustomOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    private AuthDecoder mDecoder;
    private String mAuthServerUrl;
    private OkHttpClient mOkHttpClient;

    /**
     * Hands every check to the platform's default HttpsURLConnection verifier, so host names are
     * checked exactly as plain HTTPS connections would check them.
     */
    class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public CustomOSSAuthCredentialsProvider(String authServerUrl, Dns dns) {
        this.mAuthServerUrl = authServerUrl;
        // Only connect and write timeouts are set, so reads keep OkHttp's default timeout.
        mOkHttpClient = new OkHttpClient.Builder()
                .hostnameVerifier(new SafeHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .dns(dns)
                .addInterceptor(BackendRedirect.INSTANCE)
                .build();
    }

    public void setAuthServerUrl(String url) {
        this.mAuthServerUrl = url;
    }

    public void setDecoder(AuthDecoder decoder) {
        this.mDecoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // Any failure in this block goes to the catch below and is rethrown as a ClientException
        // that wraps it, so callers see only ClientException. This covers network errors, bad
        // JSON, missing keys and the ClientExceptions thrown here.
        try {
            Request request = new Request.Builder()
                    .url(mAuthServerUrl)
                    .build();
            
            Response response = mOkHttpClient.newCall(request).execute();
            
            if (!response.isSuccessful()) {
                response.close();
                throw new ClientException("Request failed with code: " + response.code());
            }
            
            ResponseBody body = response.body();
            if (body == null) {
                throw new ClientException("Response body is null");
            }
            
            String responseBody = body.string();
            // With no decoder set, the raw body must already be the JSON text.
            if (mDecoder != null) {
                responseBody = mDecoder.decode(responseBody);
            }
            JSONObject jsonObjs = new JSONObject(responseBody);


            // getInt throws if StatusCode is missing or not a number, and that error ends up
            // wrapped as a ClientException.
            String ossStatus = jsonObjs.getInt("StatusCode") + "";
            if (!ossStatus.equals("200")) {
                String ossErrorCode = jsonObjs.getString("ErrorCode");
                String ossErrorMsg = jsonObjs.getString("ErrorMessage");
                throw new ClientException("ErrorCode: " + ossErrorCode + "| ErrorMessage: " + ossErrorMsg);
            }

            // Each of the four fields is required, because getString throws when a key is absent.
            String ak = jsonObjs.getString("AccessKeyId");
            String sk = jsonObjs.getString("AccessKeySecret");
            String token = jsonObjs.getString("SecurityToken");
            String expiration = jsonObjs.getString("Expiration");
            OSSFederationToken ossFederationToken = new OSSFederationToken(ak, sk, token, expiration);
            LogUtil.w("getFederationToken: expiration " + expiration);
            return ossFederationToken;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * Turns the raw response text into the JSON string that is then parsed.
     */
    public interface AuthDecoder {
        String decode(String src);
    }

}
