/*
 * Fills in the base options screen with its layout and the app name from string resources, makes
 * the close button act like the back key, and enables immersive mode on create.
 */
package br.com.belvizo.cristaozinho;

import android.os.Bundle;
import android.view.View;

import br.com.belvizo.balboa.activities.ZUOptionsActivity;

public class OptionsActivity extends ZUOptionsActivity {
    @Override
    protected int getLayoutResourceId() { return R.layout.activity_options; }

    @Override
    public void onClickClose(View view) {
        onBackPressed();
    }

    @Override
    protected String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableImmersiveMode(getWindow().getDecorView());
    }
}
