package br.com.belvizo.balboa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public abstract class ZUPlaylistActivity extends ZUActivity {
    protected abstract ListView getListViewResourceId();

    /** Lists the playable products of the language, or of all when it is null. */
    protected abstract void updatePlaylistData(String language);

    public abstract void onClickClose(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen starts with the products of all languages.
        updatePlaylistData(null);
    }

    /** The language buttons carry their language as the tag; the one for all has none. */
    public void onClickLanguage(View view) {
        // A language tag must be a String; a button without one lists all languages.
        updatePlaylistData((String) view.getTag());
    }
}
