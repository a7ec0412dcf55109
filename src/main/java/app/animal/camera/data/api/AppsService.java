/*
 * Retrofit interface whose relative paths resolve against the shared Retrofit's base URL;
 * MoreAppsLoader and AdAppsLoader turn its methods into calls and start them.
 */
package app.animal.camera.data.api;

import app.animal.camera.data.model.AdAppsModel;
import app.photo.editor.data.model.MoreAppsModel;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The content server's app lists.
 */
public interface AppsService {
    /** type is more (home grid), exit (exit dialog) or share (share screen). */
    @GET("moreapps/{type}")
    Call<MoreAppsModel> getMoreApps(@Path("type") String type);

    @GET("adapps")
    Call<AdAppsModel> getAdApps();
}
