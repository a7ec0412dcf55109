/*
 * The constructor starts the request at once on a Retrofit copy whose callbacks post to the main
 * looper. Both outcomes lead into deliver, which reads the weak callback and invokes it with the
 * pack or with null. FramesService, nested here, defines the frames/{id} call.
 */
package app.api.request;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import app.api.model.FramePack;
import com.telrania.animalcamera.MyApplication;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Starts loading frame pack {@code id}; the callback gets the pack, or null on failure, unless it was
 * cleared first.
 */
public final class FrameRequest implements Callback<FramePack> {

    public final WeakReference<Function1> callback;
    public final Call<FramePack> call;
    // Keeps the callback alive while the call runs; clearing `callback` still stops the delivery.
    private final Function1 keep;

    public FrameRequest(int id, Function1 callback) {
        this.callback = new WeakReference<>(callback);
        keep = callback;
        // Answers come on the main thread, as Retrofit gives them on Android, on any host.
        call = MyApplication.getOrCreateRetrofit().newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build()
                .create(FramesService.class).getFrames(id);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<FramePack> call, Response<FramePack> response) {
        // An error status or an empty answer also gives null here, so callers see it the same way
        // as a failure.
        deliver(response.body());
    }

    @Override
    public void onFailure(Call<FramePack> call, Throwable t) {
        deliver(null);
    }

    /**
     * Runs on the main thread for both outcomes; the callback gets null for any failed load and
     * must handle it, as FramesResultHandler does.
     */
    private void deliver(FramePack pack) {
        Function1 listener = callback.get();
        if (listener != null) {
            listener.invoke(pack);
        }
    }

    public interface FramesService {
        @GET("frames/{id}")
        Call<FramePack> getFrames(@Path("id") int id);
    }
}
