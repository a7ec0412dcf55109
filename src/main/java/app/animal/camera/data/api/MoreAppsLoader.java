/*
 * Works like AdAppsLoader but keeps the list type, so the answer says which list it is. The
 * constructor builds a Retrofit copy whose callbacks post to the main looper, requests
 * moreapps/{type} and enqueues itself. Each loader serves one request, and cancel clears the weak
 * callback and cancels the call, after which no answer is handed on.
 */
package app.animal.camera.data.api;

import android.os.Handler;
import android.os.Looper;

import com.telrania.animalcamera.MyApplication;

import java.lang.ref.WeakReference;

import app.photo.editor.data.model.MoreAppsModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the more-apps list of one type and hands it, on the main thread, to the callback if it is
 * still there. A failed load reports nothing.
 */
public final class MoreAppsLoader implements Callback<MoreAppsModel> {

    public interface LoadCallback {
        void onAppsLoaded(String type, MoreAppsModel model);
    }

    /**
     * Passed back in onAppsLoaded so one listener can serve several loaders, as MainPresenter does
     * for "more" and "exit".
     */
    public final String type;
    public final WeakReference<LoadCallback> callback;
    public final Call<MoreAppsModel> call;

    public MoreAppsLoader(String type, LoadCallback callback) {
        this.type = type;
        this.callback = new WeakReference<>(callback);
        // Answers come on the main thread, as Retrofit gives them on Android, on any host.
        call = MyApplication.getOrCreateRetrofit().newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build()
                .create(AppsService.class).getMoreApps(type);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MoreAppsModel> call, Response<MoreAppsModel> response) {
        LoadCallback target = callback.get();
        if (target != null && response.body() != null) {
            target.onAppsLoaded(type, response.body());
        }
    }

    @Override
    public void onFailure(Call<MoreAppsModel> call, Throwable t) {
    }

    public void cancel() {
        callback.clear();
        call.cancel();
    }
}
