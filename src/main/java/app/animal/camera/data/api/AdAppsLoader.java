/*
 * Building the loader starts the request at once: the constructor derives a Retrofit from the
 * shared one with a main-thread callback executor, makes the adapps call and enqueues itself as
 * its callback. onResponse reads the weakly held callback and passes on a non-null body, and
 * cancel clears that reference and cancels the call, so nothing is delivered after it.
 */
package app.animal.camera.data.api;

import android.os.Handler;
import android.os.Looper;

import com.telrania.animalcamera.MyApplication;

import java.lang.ref.WeakReference;

import app.animal.camera.data.model.AdAppsModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the ad apps and hands them, on the main thread, to the callback if it is still there.
 * A failed load reports nothing.
 */
public final class AdAppsLoader implements Callback<AdAppsModel> {

    public interface LoadCallback {
        void onAdAppsLoaded(AdAppsModel model);
    }

    /**
     * Held weakly so a pending request does not keep the listener reachable; once the listener is
     * collected, the answer is dropped.
     */
    public final WeakReference<LoadCallback> callback;
    public final Call<AdAppsModel> call;

    public AdAppsLoader(LoadCallback callback) {
        this.callback = new WeakReference<>(callback);
        // Answers come on the main thread, as Retrofit gives them on Android, on any host.
        call = MyApplication.getOrCreateRetrofit().newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build()
                .create(AppsService.class).getAdApps();
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<AdAppsModel> call, Response<AdAppsModel> response) {
        LoadCallback target = callback.get();
        // An error status or an empty answer gives a null body, and then nothing is delivered.
        if (target != null && response.body() != null) {
            target.onAdAppsLoaded(response.body());
        }
    }

    @Override
    public void onFailure(Call<AdAppsModel> call, Throwable t) {
    }

    public void cancel() {
        callback.clear();
        call.cancel();
    }
}
