/*
 * Compares an old and a new list for DiffUtil. Two positions count as the same item, and as having
 * the same contents, exactly when Objects.equals holds for their elements, so two nulls match.
 * Because both checks are identical, matched items never report a content change; DiffUtil yields
 * only inserts, removals and moves, and the elements' equals defines identity.
 */
package com.tcs.mobile.mgaa.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public final class DiffCallback<T> extends DiffUtil.Callback {

    private List<? extends T> olds;
    private List<? extends T> news;

    public DiffCallback(List<? extends T> olds, List<? extends T> news) {
        super();

        this.olds = olds;
        this.news = news;
    }

    @Override
    public int getOldListSize() {
        return olds.size();
    }

    @Override
    public int getNewListSize() {
        return news.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(olds.get(oldItemPosition) , news.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(olds.get(oldItemPosition) , news.get(newItemPosition));
    }
}
