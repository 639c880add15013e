/*
 * Base of the options screen: it shows the subclass's app name and opens the app's playlist,
 * delete and promo screens by class name through startScreen.
 */
package br.com.belvizo.balboa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.belvizo.balboa.R;

public abstract class ZUOptionsActivity extends ZUActivity {
    protected abstract String getAppName();

    public abstract void onClickClose(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvAppName)).setText(getAppName());
    }

    public void onClickPlaylist(View view) {
        startScreen("PlaylistActivity");
    }

    public void onClickDelete(View view) {
        startScreen("DeleteActivity");
    }

    public void onClickPromo(View view) {
        startScreen("PromoActivity");
    }
}
