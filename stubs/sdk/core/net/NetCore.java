// Stand-in for the maker's network core: the one HTTP sender (OkHttp) and reply cache that every request name hands on to.
package sdk.core.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request and, once sent, its reply. Every request is a POST to base + "/" + path: query
 * params go on the URL; params go form-encoded in the body, or, when data was put, on the URL
 * while the body is the JSON object of the data.
 */
public class NetCore {
    public static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Context appContext;

    public interface Converter {
        Object convert(String text) throws Exception;
    }

    private final String base;
    private String path = "";
    private Converter converter;
    private JSONObject data;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> query = new LinkedHashMap<>();
    private int statusCode;
    private Object result;

    public NetCore(String base) {
        this.base = base;
    }

    public void path(String path) {
        this.path = path;
    }

    public void converter(Converter converter) {
        this.converter = converter;
    }

    public void header(String name, String value) {
        headers.put(name, value);
    }

    public void param(String name, Object value) {
        params.put(name, String.valueOf(value));
    }

    public void query(String name, Object value) {
        query.put(name, String.valueOf(value));
    }

    public void data(String name, Object value) {
        try {
            if (data == null) {
                data = new JSONObject();
            }
            data.put(name, value);
        } catch (Exception ignore) {
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Object getResult() {
        return result;
    }

    /** Sends on the calling thread. No reply leaves status 0 and no result. */
    public void send() {
        try {
            HttpUrl url = HttpUrl.parse(base.endsWith("/") ? base + path : base + "/" + path);
            String host = NetConfig.getHost();
            if (!NetConfig.DEFAULT_HOST.equals(host)) {
                HttpUrl origin = HttpUrl.get(host);
                HttpUrl.Builder b = url != null ? url.newBuilder() : origin.newBuilder().addPathSegments(path);
                url = b.scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
            }
            HttpUrl.Builder u = url.newBuilder();
            for (Map.Entry<String, String> e : query.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            RequestBody body;
            if (data != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
                body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), data.toString());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            }
            Request.Builder r = new Request.Builder().url(u.build()).post(body);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                r.header(e.getKey(), e.getValue());
            }
            try (Response response = CLIENT.newCall(r.build()).execute()) {
                statusCode = response.code();
                String text = response.body().string();
                result = converter == null ? text : converter.convert(text);
            }
        } catch (Exception ignore) {
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Keeps value as Gson JSON in app-private preferences under (tag, sub) until ttlMs has passed. */
    public static void save(long ttlMs, Object value, String tag, String sub) {
        prefs().edit().putString(tag + "/" + sub, (System.currentTimeMillis() + ttlMs) + ":" + GSON.toJson(value)).apply();
    }

    /** The JSON kept under (tag, sub), or null when there is none or it has expired. */
    public static String load(String tag, String sub) {
        String kept = prefs().getString(tag + "/" + sub, null);
        if (kept == null) {
            return null;
        }
        int i = kept.indexOf(':');
        return Long.parseLong(kept.substring(0, i)) < System.currentTimeMillis() ? null : kept.substring(i + 1);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("net_cache", Context.MODE_PRIVATE);
    }
}
