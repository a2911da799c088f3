/*
 * Every backend method funnels into call, which builds the URL from backend_url, runs the request
 * on a shared cached thread pool, buffers the whole response, parses it with a per-call Parser and
 * posts the result through a main-looper Handler. Two preference files hold the state: config,
 * replaced wholesale by initialize, and session, written by keepUser and read back by
 * getUserDetail.
 */
package com.callavex.sexlady.saree.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.callavex.sexlady.saree.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sareedbmodel.UserDetail;

/**
 * The screens' helper: the remote config, the logged-in user, the photo folder, ads, messages and the
 * backend. Backend calls run off the main thread and hand their result, or null when they fail, to the main
 * thread.
 */
public final class AppHelper {
    private static final String TAG = "AppHelper";
    /**
     * Shared by all instances. A cached pool starts threads on demand and reuses idle ones, so
     * parallel photo loads don't queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The config as last fetched; static because getConfigValue is. */
    private static SharedPreferences config;
    private final Context context;
    private final SharedPreferences session;
    /**
     * Callbacks are posted here so that they may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the latest banner from showBannerAd; destroy releases just this one.
     */
    private AdView bannerAdView;

    public interface Callback<T> {
        void done(T result);
    }

    private interface Parser<T> {
        T parse(byte[] body) throws Exception;
    }

    public AppHelper(Context context) {
        this.context = context;
        // Every construction points the static field at the same config file, so getConfigValue
        // returns null only until the first AppHelper exists.
        config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        session = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static String getConfigValue(String key) {
        return config == null ? null : config.getString(key, null);
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return !isNotEmpty(value);
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** The path of a file uri, such as the cropper hands back; null for any other uri. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop. Neither stream is closed
        // here; the caller owns both.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }

    public void trackScreen(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }

    /** Fetches the config again; what changed shows from the next start on. */
    public void initialize() {
        call("GET", "config", null, body -> {
            JSONObject fetched = new JSONObject(new String(body, "UTF-8"));
            // clear() in the same editor is applied before the puts on commit, so keys absent from
            // the new config are removed. If parsing throws, nothing is committed and the old
            // config stays.
            SharedPreferences.Editor editor = config.edit().clear();
            for (Iterator<String> keys = fetched.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each top-level value is stored as its string form, so a number such as 3 is
                // saved as "3".
                editor.putString(key, fetched.getString(key));
            }
            return editor.commit();
        }, saved -> {
        });
    }

    public String fetchTermsAndConditions() {
        // Null until a fetched config has stored terms.
        return getConfigValue("terms");
    }

    public void showBannerAd(Activity activity, RelativeLayout container, String place) {
        bannerAdView = new AdView(activity);
        bannerAdView.setAdUnitId(activity.getString(R.string.banner_id));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added as the container's last child, so it is drawn above earlier children along the
        // bottom edge.
        container.addView(bannerAdView, params);
        bannerAdView.loadAd(getAdRequest());
    }

    public void destroy() {
        if (bannerAdView != null) bannerAdView.destroy();
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getPhotoFolderPath() {
        return context.getExternalFilesDir("SareePhotos").getPath();
    }

    public UserDetail getUserDetail() {
        String id = session.getString("id", null);
        // The stored id alone decides whether someone is logged in; a missing name defaults to
        // empty and missing uploads to "0". Each call builds a new object.
        return id == null ? null : new UserDetail(id, session.getString("name", ""), session.getString("uploads", "0"));
    }

    public void login(String name, Callback<UserDetail> done) {
        // Uri.encode escapes the name, so "a b" becomes "a%20b"; keepUser stores the reply before
        // done runs.
        call("POST", "login?name=" + Uri.encode(name), null, this::keepUser, done);
    }

    /** Uploads a photo as the user; the user comes back with the upload counted and is kept. */
    public void upload(File photo, UserDetail user, Callback<UserDetail> done) {
        // user.id is read on the calling thread, so user must not be null. The file's bytes are
        // sent as the raw request body.
        call("POST", "upload?user=" + Uri.encode(user.id), photo, this::keepUser, done);
    }

    /** Lists the posts, newest first: the user's, or every post when userId is null. */
    public void listPosts(String userId, Callback<JSONArray> done) {
        call("GET", userId == null ? "posts" : "posts?user=" + Uri.encode(userId), null,
                body -> new JSONArray(new String(body, "UTF-8")), done);
    }

    public void loadPhoto(String path, ImageView imageView) {
        // A failed request or undecodable bytes give null, which clears the image.
        call("GET", path, null, body -> BitmapFactory.decodeByteArray(body, 0, body.length), imageView::setImageBitmap);
    }

    /**
     * Runs on the executor thread as call's parser. getString throws if id, name or uploads is
     * missing, so a partial reply stores nothing and yields null. commit writes synchronously, so
     * the session already holds the user when done runs on the main thread.
     */
    private UserDetail keepUser(byte[] body) throws Exception {
        JSONObject user = new JSONObject(new String(body, "UTF-8"));
        session.edit().putString("id", user.getString("id")).putString("name", user.getString("name"))
                .putString("uploads", user.getString("uploads")).commit();
        return getUserDetail();
    }

    private <T> void call(String method, String path, File upload, Parser<T> parser, Callback<T> done) {
        // path carries its own query string; the URL is built on the caller's thread.
        String url = context.getString(R.string.backend_url) + path;
        EXECUTOR.execute(() -> {
            T result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                if (upload != null) {
                    connection.setDoOutput(true);
                    try (InputStream in = new FileInputStream(upload); OutputStream out = connection.getOutputStream()) {
                        copy(in, out);
                    }
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // getInputStream throws for error statuses of 400 and up, so such replies reach
                // the catch and give a null result.
                try (InputStream in = connection.getInputStream()) {
                    copy(in, body);
                }
                result = parser.parse(body.toByteArray());
            } catch (Exception e) {
                Log.w(TAG, method + " " + url + " failed", e);
            }
            T finalResult = result;
            // done is posted exactly once per call, with the parsed result or null.
            mainHandler.post(() -> done.done(finalResult));
        });
    }
}
