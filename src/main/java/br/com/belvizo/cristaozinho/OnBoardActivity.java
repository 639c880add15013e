/*
 * Supplies the base onboarding activity with a page count of three, its layout, the pager, the
 * next and previous buttons, the page-marker row and the active and inactive marker drawables.
 * onCreate then switches the window to immersive mode after the base setup has run.
 */
package br.com.belvizo.cristaozinho;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import br.com.belvizo.balboa.activities.ZULegacyOnBoardActivity;

public class OnBoardActivity extends ZULegacyOnBoardActivity {

    @Override
    protected int getNumPages() {
        return 3;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_onboard;
    }

    @Override
    public ViewPager getViewPager() {
        return findViewById(R.id.ob_pager);
    }

    @Override
    public ImageButton getNextButton() {
        return findViewById(R.id.on_next);
    }

    @Override
    public ImageButton getPrevButton() {
        return findViewById(R.id.on_prev);
    }

    @Override
    public LinearLayout getPageMarkersLinearLayout() {
        return findViewById(R.id.ob_page_markers);
    }

    @Override
    public Drawable getActivePageMakerDrawable() {
        // Both marker drawables are loaded from resources again on every call rather than cached.
        return getResources().getDrawable(R.drawable.ob_active_ball);
    }

    @Override
    public Drawable getInactivePageMakerDrawable() {
        return getResources().getDrawable(R.drawable.ob_inactive_ball);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullscreen
        enableImmersiveMode(getWindow().getDecorView());
    }
}
