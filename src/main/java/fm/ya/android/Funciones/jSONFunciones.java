/*
 * Fetches a URL as GET or POST, optionally with form parameters, and returns the response body as
 * a string, or null when anything fails. Each call builds a new client and also keeps the result
 * in the response field.
 */
package fm.ya.android.Funciones;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class jSONFunciones {
    public static final int GET = 1;
    public static final int POST = 2;
    /**
     * Result of this instance's last request; each caller makes its own instance.
     */
    String response = null;

    public String jSONRead(String url, int method) {
        return jSONRead(url,method,null);
    }

    public String jSONRead(String url, int method, List<NameValuePair> params) {

        HttpResponse httpResponse = null;
        try {

            // Cleared first so that a failed call returns null, not the previous body.
            response = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();

            // A method that is neither GET nor POST leaves httpResponse null, so reading its
            // entity throws, and the catch below makes the call return null.
            if(method == POST)
            {
                HttpPost httpPost = new HttpPost(url);
                if(params != null)
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                httpResponse =  httpClient.execute(httpPost);
            }

            else if(method == GET)
            {
                if (params!= null)
                {
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // For example, a=1 and b=2 turn url into url?a=1&b=2.
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);

                httpResponse = httpClient.execute(httpGet);
            }

            response = EntityUtils.toString(httpResponse.getEntity());

        } catch (Exception e) {
            // String.valueOf keeps a null exception message from breaking the log call.
            Log.e("Error al parsear url: ",String.valueOf(e.getMessage()));
        }
        return response;
    }
}
