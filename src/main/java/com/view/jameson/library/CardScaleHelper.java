package com.view.jameson.library;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Card gallery for a horizontal RecyclerView: scrolling stops with one card centred, and cards
 * shrink the farther they are from the centre.
 */
public class CardScaleHelper {

    private float mScale = 0.9f; // scale of a card one card-width away from the centre

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                onScrolledChangedCallback(rv);
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                onScrolledChangedCallback(recyclerView);
            }
        });
    }

    private void onScrolledChangedCallback(RecyclerView rv) {
        float centre = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getWidth() == 0) continue;
            float offset = Math.abs(child.getLeft() + child.getWidth() / 2f - centre) / child.getWidth();
            float scale = 1 - (1 - mScale) * Math.min(offset, 1f);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
