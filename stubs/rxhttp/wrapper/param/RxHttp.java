// Replacement for the RxHttp library: only the members this app calls. Posts a form with OkHttp to
// ApiConfig.baseUrl + path and parses the JSON answer with Gson, on Schedulers.io().
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.syrivo.video.player.entity.ApiConfig;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(ApiConfig.baseUrl + path);
    }

    /** A null value is left out of the form. */
    public RxHttp add(String key, Object value) {
        if (value != null) {
            form.add(key, String.valueOf(value));
        }
        return this;
    }

    /** Each subscription sends the request once; an HTTP error or an empty body ends in onError. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                T result = gson.fromJson(response.body().string(), type);
                if (result == null) {
                    throw new IOException("Empty answer from " + url);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
