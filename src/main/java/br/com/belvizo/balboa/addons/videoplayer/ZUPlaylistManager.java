/*
 * Process-wide holder of the list being played and its current index, shared by the screen that
 * starts playback and the video screen that walks it.
 */
package br.com.belvizo.balboa.addons.videoplayer;

import br.com.belvizo.balboa.models.entities.ZUProduct;

import java.util.ArrayList;

public class ZUPlaylistManager {
    private static ZUPlaylistManager instance;

    private ArrayList<ZUProduct> items = new ArrayList<>();
    private int index;

    public static ZUPlaylistManager getInstance() {
        if (instance == null) {
            instance = new ZUPlaylistManager();
        }
        return instance;
    }

    public void setItems(ArrayList<ZUProduct> items, int index) {
        this.items = items;
        this.index = index;
    }

    public ZUProduct getCurrentItem() {
        return items.get(index);
    }

    /** Moves to the next item; false after the last. */
    public boolean next() {
        // After it returns false, the index equals the size, and getCurrentItem must not be
        // called.
        return ++index < items.size();
    }
}
