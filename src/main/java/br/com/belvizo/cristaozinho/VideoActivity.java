/*
 * Resolves the thumbnail drawable of a product being played, using the same
 * hm_th_colecao<order>_<assets>_normal naming as the shop screen and the list rows; it returns 0
 * when no drawable matches.
 */
package br.com.belvizo.cristaozinho;

import br.com.belvizo.balboa.activities.ZUVideoActivity;
import br.com.belvizo.balboa.models.entities.ZUProduct;

public class VideoActivity extends ZUVideoActivity {

    @Override
    public int getImageResouce(ZUProduct product) {
        String imgName = "hm_th_colecao"+ product.getCollection().getOrder() + "_";
        imgName += product.getAssets();
        return getResources().getIdentifier(imgName + "_normal", "drawable", getPackageName());
    }
}
