/*
 * Configures the base content-deletion screen with its layout, the list view and an adapter over
 * the products the manager reports as downloaded. getAdapter first attaches the no_content view as
 * the list's empty view, so that view shows whenever no downloaded products are listed.
 */
package br.com.belvizo.cristaozinho;

import android.view.View;
import android.widget.ListView;

import br.com.belvizo.balboa.activities.ZUDeleteContentActivity;
import br.com.belvizo.balboa.adapters.ZUDeleteContentAdapter;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.cristaozinho.adapters.DeleteListAdapter;

public class DeleteActivity extends ZUDeleteContentActivity {
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_delete;
    }

    @Override
    protected ListView getListViewResourceId() {
        return findViewById(R.id.list);
    }

    @Override
    protected ZUDeleteContentAdapter getAdapter() {
        View emptyView = findViewById(R.id.no_content);
        getListViewResourceId().setEmptyView(emptyView);
        return new DeleteListAdapter(this, ZUProductManager.getInstance().downloadedProducts());
    }
}
