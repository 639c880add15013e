/*
 * Lists playable products for the base playlist screen and starts VideoActivity from a tapped row.
 * updatePlaylistData picks either all playable products or only those for one language, then
 * installs a PlaylistAdapter and a click listener over that same list. A tap hands the list and
 * the tapped position to ZUPlaylistManager, so the player works through exactly the list shown.
 */
package br.com.belvizo.cristaozinho;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.belvizo.balboa.activities.ZUPlaylistActivity;
import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.cristaozinho.adapters.PlaylistAdapter;

import java.util.ArrayList;

public class PlaylistActivity extends ZUPlaylistActivity {
    @Override
    protected int getLayoutResourceId() { return R.layout.activity_playlist; }

    @Override
    protected ListView getListViewResourceId() {
        return findViewById(R.id.list);
    }

    @Override
    protected void updatePlaylistData(String language) {
        final ArrayList<ZUProduct> products;
        // A null or empty language means no filter; for example "" lists every playable product.
        if (language != null && !language.equals("")) {
            products = ZUProductManager.getInstance().playableProductsWithLanguage(language);
        } else {
            products = ZUProductManager.getInstance().playableProducts();
        }
        getListViewResourceId().setAdapter(new PlaylistAdapter(this, products));

        // The listener captures this call's products, so each refresh replaces both adapter and
        // listener and a tap always indexes the list currently shown.
        getListViewResourceId().setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // abre o player de video
                ZUPlaylistManager.getInstance().setItems(products, i);
                // The playlist manager receives the full list and the tapped position before the
                // activity starts; tapping the third row passes i = 2.
                Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClickClose(View view) {onBackPressed();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode(getWindow().getDecorView());
    }
}
