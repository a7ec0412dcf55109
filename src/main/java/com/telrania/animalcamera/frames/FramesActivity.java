/*
 * Shows a two-column grid of either frames or backgrounds, chosen by the MODE extra, and opens
 * PhotoSelectionActivity when an item is tapped. The adapter starts with local resource ids from
 * ImageResources, and FrameLoader then fetches a remote FramePack that onFramesLoaded hands to the
 * same adapter. onDestroy detaches the adapter and drops the pending request so a late response is
 * not delivered. When the selection screen returns RESULT_OK for request code 1, this screen
 * finishes as well.
 */
package com.telrania.animalcamera.frames;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrania.animalcamera.R;

import app.api.request.FrameRequest;
import app.api.model.FramePack;
import app.frames.FrameLoader;
import app.frames.FramesBackClickListener;
import app.frames.adapter.FramesAdapter;
import image.process.ImageResources;
import image.process.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;

public final class FramesActivity extends AppCompatActivity implements FrameLoader.FrameLoadListener,
        FramesAdapter.FrameClickListener {

    /**
     * Built with this activity as its listener, so loaded packs arrive through onFramesLoaded.
     */
    public final FrameLoader frameLoader = new FrameLoader(this);

    /**
     * Raw map from boxed view ids to views, created lazily by findViewCached.
     */
    public HashMap viewCache;

    public RecyclerView rvFrames;
    public FramesAdapter adapter;

    /**
     * 1 means frames; any other value is treated as backgrounds throughout this class.
     */
    public int mode = 1;

    public NetworkUtils networkUtils;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        networkUtils = new NetworkUtils();

        rvFrames = findViewById(R.id.rv_frames);
        rvFrames.setLayoutManager(new GridLayoutManager(this, 2));

        // A missing extra falls back to 1, so the frames grid is shown by default.
        mode = getIntent().getIntExtra("android.intent.extra.MODE", 1);

        if (mode == 1) {
            LayoutInflater layoutInflater = getLayoutInflater();
            int[] frames = ImageResources.instance.getFrames();
            adapter = new FramesAdapter(layoutInflater, frames,
                    getResources().getDisplayMetrics().widthPixels, this);
            // The boolean picks what to load remotely: false here for frames, true in the
            // backgrounds branch.
            frameLoader.load(false);
        } else {
            ((TextView)findViewCached(R.id.tv_title)).setText("Backgrounds");

            LayoutInflater layoutInflater = getLayoutInflater();
            int[] backgrounds = ImageResources.instance.getBackgrounds();
            adapter = new FramesAdapter(layoutInflater, backgrounds,
                    getResources().getDisplayMetrics().widthPixels, this);
            frameLoader.load(true);
        }

        rvFrames.setAdapter(adapter);

        findViewCached(R.id.iv_back).setOnClickListener(new FramesBackClickListener(this));

        // The local resources are already in the adapter, so offline use still works; the toast
        // only says that remote items are missing.
        if (!networkUtils.isConnected(this)) {
            Toast.makeText(this, mode == 1 ? "please enable internet for more frames" : "please enable internet for more backgrounds", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFramesLoaded(FramePack framesModel) {
        // Replaces the adapter's pack and redraws the whole grid, because the item count may
        // change.
        adapter.pack = framesModel;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        rvFrames.setAdapter(null);

        // Drop the pending frames request, if any
        FrameRequest request = frameLoader.request;
        // A request exists only after load() has run; the callback holder is cleared first, then
        // the Retrofit call is cancelled if one was created.
        if (request != null) {
            request.callback.clear();
            Call<FramePack> call = request.call;
            if (call != null) {
                call.cancel();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(int resId, String url, int x, int y, int w, int h) {
        Intent intent = new Intent(this, PhotoSelectionActivity.class);
        intent.putExtra("android.intent.extra.MODE", mode);
        intent.putExtra("android.intent.extra.RES_ID", resId);
        intent.putExtra("android.intent.extra.URL", url);
        intent.putExtra("android.intent.extra.X", x);
        intent.putExtra("android.intent.extra.Y", y);
        intent.putExtra("android.intent.extra.WIDTH ", w);
        intent.putExtra("android.intent.extra.HEIGHT", h);
        startActivityForResult(intent, 1);
    }

    /**
     * Returns the cached view, or looks it up once and stores it. A null lookup is stored too, but
     * because get() then returns null again, the lookup is simply repeated on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View rtrn = (View)viewCache.get(id);

        if (rtrn == null) {
            rtrn = findViewById(id);
            viewCache.put(id, rtrn);
        }

        return rtrn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishing only after a successful selection lets a cancelled selection return to this
        // grid.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
