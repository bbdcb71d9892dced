// Stand-in for the AndroidSwipeLayout library: tracks the SwipeLayout of each bound row so that
// opening one closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<SwipeLayout> layouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View view, int position) {
        final SwipeLayout layout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null || !layouts.add(layout)) return;
        layout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout opening) {
                // Opening any row always closes the others; the library can also keep several rows
                // open in its Multiple mode.
                for (SwipeLayout other : layouts) {
                    if (other != opening) other.close();
                }
            }
        });
    }

    public void closeAllItems() {
        for (SwipeLayout layout : layouts) layout.close();
    }
}
