/*
 * Shows the splash layout and, if a network check passes, waits five seconds and then runs an
 * AsyncTask that sends a GET request to the base URL plus "init" on a worker thread.
 * creatingURLConnection installs a process-wide CookieManager and sends six listed 5xx status
 * codes to a maintenance screen. On a 200 it copies the received cookies into the static
 * listOfCookies and the CommonUtil fields, then returns the body; on any other status or a
 * connection error it returns null. On the UI thread, onPostExecute parses the body into the
 * static initResponse and opens UserActivity, while a null result only shows a toast. If the check
 * fails, two modal dialogs are shown and no request is made.
 */
package com.ixbebex.arya3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixbebex.arya3.screens.user.NetworkMaintenanceActivity;
import com.ixbebex.arya3.screens.user.UserActivity;
import com.ixbebex.arya3.serverobjects.initResponse.InitResponse;
import com.ixbebex.arya3.utils.CheckNetworkConnection;
import com.ixbebex.arya3.utils.CommonUtil;
import com.ixbebex.arya3.volleyService.VolleyUtils;

import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashScreenActivity extends Activity {
    ImageView splashImageView;
    private ImageView ivSplashScreen;

    /**
     * Replaced by the connection's own header map after a 200; the empty map is only a placeholder
     * until then.
     */
    private Map<String, List<String>> headerFields = new HashMap<String, List<String>>();
    /**
     * Static, so it outlives this activity; onCreate replaces it with an empty list before any
     * request, so cookies from an earlier launch are not carried into the new list.
     */
    public static List<String> listOfCookies=null;
    private Thread mSplashThread;
    /**
     * Assigned on the UI thread only when the request returned a non-null body; otherwise it keeps
     * its previous value, which is null on a first launch.
     */
    public static InitResponse initResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Lets the window lay out beyond the normal screen limits, so the splash image can extend
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ivSplashScreen = findViewById(R.id.ivSplashScreen);
        listOfCookies = new ArrayList<>();
        if(CheckNetworkConnection.isNetworkStatusAvialable(this)){

            // The Handler is created on the main thread, so the delayed Runnable runs there too
            // and the AsyncTask is started from the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new getCookieData().execute();
                }
            }, 5000);

             }
        else{
            // Neither this dialog nor the one from showAlert can be cancelled with Back; both are
            // shown, with showAlert's on top. Pressing Try Again only dismisses this dialog, and
            // no new check or request starts from here.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(SplashScreenActivity.this);
            builder1.setMessage("No network connection, Please try again");
            builder1.setTitle("Network Connection Error");
            builder1.setCancelable(false);
            builder1.setNegativeButton("Close",
                    (dialog, id) -> finish());
            builder1.setPositiveButton("Try Again",
                    (dialog, id) -> {
                    });
            builder1.show();
            showAlert( "Network Connection Error", "No network connection, Please try again");
        }

    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Non-cancelable, so only the Ok button closes it, and that button dismisses the dialog and
     * then finishes the activity.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(SplashScreenActivity.this);
        builder1.setMessage(message);
        builder1.setTitle(title);
        builder1.setCancelable(false);
        builder1.setPositiveButton("Ok",
                (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });

        builder1.show();
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread; the String
     * parameters passed to execute are not read.
     */
    public class getCookieData extends AsyncTask<String, String, String> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            String urlString = getResources().getString(R.string.BASE_URL)+"init";
            // Null for any non-200 status or a failure while opening the connection. It is an
            // empty string when an exception is thrown after a 200, for example while reading the
            // body.
            response = creatingURLConnection(urlString);
            Log.d("Async Task ", "init:===> " + response);
            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Null also follows the maintenance screen: a 503 posts showServiceInterruptionAlert
            // and returns null, so this toast appears as well. The splash then stays open and the
            // request is not retried.
            if(result==null){
                Toast.makeText(SplashScreenActivity.this,"Network Unreachable, Please try again..",Toast.LENGTH_SHORT).show();

                return;
            }

            // The splash activity is not finished here, so it remains in the back stack under
            // UserActivity.
            initResponse = VolleyUtils.parseGsonResponse(result, InitResponse.class);
            Intent intent = new Intent(SplashScreenActivity.this, UserActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Called on the worker thread. Returns the body on a 200, null when not connected, and "" when
     * an exception escapes after the connection succeeded.
     */
    private String creatingURLConnection(String value){
        String responseValue="";

        HttpURLConnection urlConnection  =null;

        // A new in-memory manager with ACCEPT_ALL is installed as the JVM-wide default before the
        // connection opens, so HttpURLConnection stores every Set-Cookie from this response in it.
        // Because each call replaces the default, the store read below holds only cookies from
        // this request.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);

        boolean connected = false;
        int responseCode;
        //StringBuilder variable is used for storing server response
        StringBuilder stringBuilder = new StringBuilder();


        try {
            URL url = new URL(value);
            Log.d("Init call url"," : " +value);
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                // The first getResponseCode sends the request and reads the status line; the
                // second call returns the cached code.
                Log.d("Init call url Response"," : " +urlConnection.getResponseCode());
                responseCode = urlConnection.getResponseCode();



                // Only 200 sets connected. The six listed server-error codes also open the
                // maintenance screen, and any other code, such as 404, just makes the method
                // return null.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        Log.d("HttpConnection"," **OK**");
                        connected = true;
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        System.out.println("HttpConnection**http internal error");
                        connected = false;
                        // Posted to the main thread because this code runs on the AsyncTask's
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showServiceInterruptionAlert();
                            }
                        });

                        break;
                    case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                        System.out.println("HttpConnection**http not implemented");
                        connected = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showServiceInterruptionAlert();
                            }
                        });

                        break;
                    case HttpURLConnection.HTTP_BAD_GATEWAY:
                        System.out.println("HttpConnection**bad gateway");
                        connected = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showServiceInterruptionAlert();
                            }
                        });

                        break;
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                        System.out.println("HttpConnection**unavailable**");
                        connected = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showServiceInterruptionAlert();
                            }
                        });

                        break;
                    case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                        Log.d("HttpConnection"," **gateway timeout**");
                        connected = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showServiceInterruptionAlert();
                            }
                        });

                        break;
                    case HttpURLConnection.HTTP_VERSION:
                        Log.d("HttpConnection"," **HTTP_VERSION error **");
                        connected = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showServiceInterruptionAlert();
                            }
                        });

                        break;
                    default:
                        Log.d("HttpConnection"," **unknown response code**.");
                        connected = false;
                        break;
                }
            } catch (Exception e){
                // An exception here leaves connected false, so the method returns null instead of
                // reading headers.
                Log.d("Init call url Response","Exception :  " +e.toString());
            }
            if(!connected){
                Log.d("If Loop","Connected==False");
                return null;
            }
            else
            {
                Log.d("Else Loop","Connected==True");

                urlConnection.getContent();
                //storing response headers
                headerFields =urlConnection.getHeaderFields();
                Log.d("headerFields",""+headerFields.keySet());

                for (String headerFieldKey : headerFields.keySet()) {

                    Log.d("headerFieldKey",""+headerFieldKey);
                    // The null check is required because HttpURLConnection reports the status line
                    // under a null key in getHeaderFields.
                    if(headerFieldKey != null && headerFieldKey.equalsIgnoreCase("Set-Cookie")) {
                        List<String> cookieValues = headerFields.get(headerFieldKey);
                        // the value of each Set-Cookie header becomes the encryption key
                        for (String cookieValue : cookieValues) {
                            // For a header "a=b; Path=/", cookieAttributes[0] is "a=b" and
                            // nameAndValue[1] is "b". With several Set-Cookie values the last one
                            // wins. A value with no "=" throws ArrayIndexOutOfBoundsException,
                            // which the outer catch turns into a "" return.
                            if (cookieValue.length() > 0) {
                                String []cookieAttributes = cookieValue.split(";");
                                String []nameAndValue = cookieAttributes[0].split("=");
                                CommonUtil.encryptionKey = nameAndValue[1];
                                Log.d("list of values cookies","encryption key received");
                            }
                        }
                    }
                }

                //store the cookie List values into listOfCookies
                final CookieStore store =  cookieManager.getCookieStore();
                // Contains only this request's cookies, since the CookieManager was created fresh
                // in this call.
                List<HttpCookie> cookieList =store.getCookies();
                Log.d("asdsad",""+cookieList.size());
                for (HttpCookie cookie: cookieList) {

                    Log.d("Async Cokkie size",""+cookieList.size());
                    listOfCookies.add(cookie.toString());
                    Log.d("Async Cokkie",""+cookie.getName());

                }
                // List.toString gives a bracketed, comma-separated form; two cookies yield
                // something like "[a=1, b=2]".
                CommonUtil.cookieString = cookieList.toString();

                Log.d("list Cokkie size",""+listOfCookies.size());
                Log.d("CommonUtil.cookieString",""+CommonUtil.cookieString.length());

                //reading the response code again
                responseCode = urlConnection.getResponseCode();

                //creating inputStream for the response
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());

                //creating char buffer of length 1024
                char[] buffer = new char[1024];

                // The body is decoded with the platform default charset in chunks of up to 1024
                // chars; read returns -1 at end of stream.
                int l;
                //SETTING THE RESPONSE TO STRING BUFFER
                while ((l = inputStreamReader.read(buffer)) != -1) {

                    // Only l chars are appended because the last read may fill just part of the
                    // buffer; a 2500-char body arrives as 1024, 1024 and 452.
                    stringBuilder.append(buffer, 0, l);
                }
                //storing response from server to response variable
                responseValue = stringBuilder.toString();

                return responseValue;
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when an exception skipped both returns above, so the value here is always
        // "".
        return responseValue;
    }

    /**
     * Opens the maintenance screen on top of the splash without finishing it.
     */
    private void showServiceInterruptionAlert(){

        Log.d("showServiceInterruption","Invoked");
        startActivity(new Intent(SplashScreenActivity.this, NetworkMaintenanceActivity.class));
    }
}
