/*
 * Configures the onboarding pager. It supplies three page layouts in order and finds the start
 * button in the page layout. The product to play is looked up by a fixed ID in the shared product
 * manager.
 */
package br.com.belvizo.cristaozinho.fragments;

import android.view.View;

import br.com.belvizo.balboa.fragments.ZUOnBoardPage;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.cristaozinho.R;

import java.util.ArrayList;

public class OnBoardPage extends ZUOnBoardPage {

    @Override
    public View getPlayVideoButton() {
        return pageLayout.findViewById(R.id.btn_start);
    }

    @Override
    public ZUProduct getProductToPlay() {
        // aqui tem que ser definido o video q vc quer q rode ao clickar em video
        return ZUProductManager.getInstance().getProductWithID("br.com.belvizo.cristaozinho.aarcadenoe");
    }

    @Override
    public ArrayList<Integer> getPagesLayouts() {
        ArrayList<Integer> pages = new ArrayList<>();
        // Each index equals the list's current size when added, so these calls simply append pages
        // 1, 2 and 3 in display order.
        pages.add(0, R.layout.onboard_page1);
        pages.add(1, R.layout.onboard_page2);
        pages.add(2, R.layout.onboard_page3);

        return pages;
    }
}
