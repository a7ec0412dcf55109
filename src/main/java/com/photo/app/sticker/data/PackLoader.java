/*
 * The service is built once per PackLoader on a Retrofit copy whose callbacks post to the main
 * looper, and the one LoadCallback serves every request it makes. Each load enqueues a fresh call
 * with its own anonymous Callback. Overlapping loads therefore answer to the same callback in the
 * order they arrive, and the callback is held strongly until the calls end.
 */
package com.photo.app.sticker.data;

import android.os.Handler;
import android.os.Looper;

import com.photo.app.sticker.model.StickersModel;
import com.telrania.animalcamera.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Loads a StickersModel from the server: the categories of a type (stickers, overlays) or the
 * stickers of one category. An answer without a body (an unknown id) arrives as a null model.
 */
public final class PackLoader {

    public interface LoadCallback {
        void onSuccess(StickersModel stickersModel);

        void onFailure(String message);
    }

    public interface StickersService {
        @GET("stickers/{type}")
        Call<StickersModel> getCategories(@Path("type") String type);

        @GET("stickers/category/{id}")
        Call<StickersModel> getStickers(@Path("id") int id);
    }

    public final LoadCallback callback;
    // Answers come on the main thread, as Retrofit gives them on Android, on any host.
    public final StickersService service = MyApplication.getOrCreateRetrofit().newBuilder()
            .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(StickersService.class);

    public PackLoader(LoadCallback callback) {
        this.callback = callback;
    }

    public void loadCategories(String type) {
        enqueue(service.getCategories(type));
    }

    public void loadStickers(int categoryId) {
        enqueue(service.getStickers(categoryId));
    }

    private void enqueue(Call<StickersModel> call) {
        call.enqueue(new Callback<StickersModel>() {
            @Override
            public void onResponse(Call<StickersModel> call, Response<StickersModel> response) {
                // Every HTTP answer lands here, error statuses included, and their body is null,
                // so onSuccess must accept null.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<StickersModel> call, Throwable t) {
                // Only transport failures and conversion errors come here, and the Throwable's
                // message may itself be null.
                callback.onFailure(t.getMessage());
            }
        });
    }
}
