/*
 * Plays the playlist held by ZUPlaylistManager full screen. play stores the items and start index
 * there and opens the app's VideoActivity, whose onCreate starts the current item. Each completion
 * advances the shared index and plays on, so the manager must be set before the activity starts.
 */
package br.com.belvizo.balboa.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;

import java.util.ArrayList;

/** Plays the playlist's items in turn and finishes after the last. */
public abstract class ZUVideoActivity extends ZUActivity {
    private VideoView videoView;

    public abstract int getImageResouce(ZUProduct product);

    public static void play(Context context, ArrayList<ZUProduct> items, int index) {
        ZUPlaylistManager.getInstance().setItems(items, index);
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".VideoActivity"));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.zu_activity_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode(getWindow().getDecorView());
        videoView = findViewById(R.id.video);
        videoView.setOnCompletionListener(mediaPlayer -> {
            // next moves the shared index and returns false after the last item, which closes the
            // screen.
            if (ZUPlaylistManager.getInstance().next()) {
                playCurrentItem();
            } else {
                finish();
            }
        });
        playCurrentItem();
    }

    private void playCurrentItem() {
        ZUProduct product = ZUPlaylistManager.getInstance().getCurrentItem();
        ((ImageView) findViewById(R.id.video_image)).setImageResource(getImageResouce(product));
        if (product.isEmbedded()) {
            // Embedded videos are raw resources named by the product's assets and played through
            // an android.resource URI. Others come from the downloaded file in app storage.
            int raw = getResources().getIdentifier(product.getAssets(), "raw", getPackageName());
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + raw));
        } else {
            videoView.setVideoURI(Uri.fromFile(ZUDownloadManager.getInstance().getFile(product)));
        }
        videoView.start();
    }
}
