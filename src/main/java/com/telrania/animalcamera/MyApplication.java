/*
 * Sets up process-wide services: MultiDex when the base context is attached, Parse with a fixed
 * app id and server at startup, and a Retrofit client kept in a static field that is built on
 * first use.
 */
package com.telrania.animalcamera;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.parse.Parse;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MyApplication extends Application {
  public static Retrofit retrofit = null;


  /**
   * MultiDex is installed here, before onCreate runs.
   */
  @Override public void attachBaseContext(Context context) {
    super.attachBaseContext(context);
    MultiDex.install(context);
  }

  @Override public void onCreate() {
    super.onCreate();

    Parse.initialize(
        new Parse.Configuration.Builder(this).applicationId("YOUR_APP_ID").server("http://api.server.example:1337/parse").build());
  }


  public static final Retrofit getRetrofit() {
    return retrofit;
  }

  public static final void setRetrofit(Retrofit retrofit) {
    MyApplication.retrofit = retrofit;
  }

  /**
   * Builds the client only while the field is null, so later calls reuse it unless setRetrofit
   * replaces it.
   */
  public static final Retrofit getOrCreateRetrofit() {
    if (getRetrofit() == null) {
      setRetrofit(new Retrofit.Builder().baseUrl("http://api.server.example:1337/parse/")
          .addConverterFactory(GsonConverterFactory.create())
          .build());
    }
    return getRetrofit();
  }
}
