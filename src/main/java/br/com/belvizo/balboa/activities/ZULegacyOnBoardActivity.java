/*
 * Builds an onboarding pager whose page count, views and marker drawables come from the subclass.
 * It keeps one marker per page in step with the visible page. The page-change listener and the
 * next and previous buttons all drive the same ViewPager.
 */
package br.com.belvizo.balboa.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Pager of the app's OnBoardPage, a marker a page; next on the last page closes it. */
public abstract class ZULegacyOnBoardActivity extends ZUActivity {
    protected abstract int getNumPages();

    public abstract ViewPager getViewPager();

    public abstract ImageButton getNextButton();

    public abstract ImageButton getPrevButton();

    public abstract LinearLayout getPageMarkersLinearLayout();

    public abstract Drawable getActivePageMakerDrawable();

    public abstract Drawable getInactivePageMakerDrawable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = getViewPager();
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return getNumPages();
            }

            @Override
            public Fragment getItem(int position) {
                // Instantiating by class name through the fragment factory lets the app supply its
                // own page class, and the position is passed to it under the "page" key.
                Fragment page = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), getPackageName() + ".fragments.OnBoardPage");
                Bundle args = new Bundle();
                args.putInt("page", position);
                page.setArguments(args);
                return page;
            }
        });
        // Adds one empty ImageView per page, and showPageMarker later fills them, so the marker
        // count follows getNumPages.
        for (int i = 0; i < getNumPages(); i++) {
            getPageMarkersLinearLayout().addView(new ImageView(this));
        }
        // The listener fires only on changes, so the first page's marker is set here by hand.
        showPageMarker(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageMarker(position);
            }
        });
        getNextButton().setOnClickListener(v -> {
            // Example with 3 pages: on items 0 and 1 next advances, and on item 2 it finishes the
            // activity.
            if (pager.getCurrentItem() < getNumPages() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                finish();
            }
        });
        getPrevButton().setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
    }

    /**
     * Gives the child at the position the active drawable and every other child the inactive one,
     * casting each child to ImageView.
     */
    private void showPageMarker(int position) {
        LinearLayout markers = getPageMarkersLinearLayout();
        for (int i = 0; i < markers.getChildCount(); i++) {
            Drawable marker = i == position ? getActivePageMakerDrawable() : getInactivePageMakerDrawable();
            ((ImageView) markers.getChildAt(i)).setImageDrawable(marker);
        }
    }
}
