/*
 * launchHome does the setup and waiting that both this runner and AppStartTest need. visibleTexts
 * collects readable text depth first. The start test chains the two, then renders the decor view
 * into a bitmap for the PNG, and stops the server in finally whatever fails.
 */
package com.telrania.animalcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.server.ContentServer;

/**
 * The README's start command: Robolectric plays Android. It starts the content server, points the
 * app at it, launches the manifest's launcher activity as Android's launcher would, lets it load,
 * prints the visible texts and writes a screenshot to target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Points the app at the server and starts the launcher activity; waits until its grid is filled. */
    public static Activity launchHome(ContentServer server) throws Exception {
        // This is set before the activity is built, because the activity may send its requests
        // during setup; Gson decodes the JSON bodies.
        MyApplication.setRetrofit(new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build());
        // Creates Picasso's provider so that Picasso has its context before any image is
        // requested.
        Robolectric.setupContentProvider(PicassoProvider.class);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent is looked up the way Android's launcher does it, so the test follows
        // whichever activity the manifest marks MAIN/LAUNCHER.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in that order.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_more_apps);
        // Polls up to 200 times until an adapter is set and has laid out a child. Each round
        // advances the main looper by 50 ms of fake time and sleeps 50 ms of real time, about 10 s
        // at most. On timeout it simply carries on.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Twenty more rounds, about a second of each clock, with no condition that ends them
        // early.
        for (int i = 0; i < 20; i++) { // let Picasso's images arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Walks the tree depth first, appending the text of every shown, non-empty TextView to out,
     * and returns that same list.
     */
    public static List<String> visibleTexts(View view, List<String> out) {
        // isShown() also needs every ancestor to be visible and the view to hang under a window.
        // Buttons are TextViews, so their labels count too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            Activity activity = launchHome(server);
            System.out.println("Started " + activity.getClass().getName() + " with content from " + server.baseUrl());
            for (String text : visibleTexts(activity.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("  text: " + text);
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/home.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
