/*
 * Shows one spinner row at position dataList.size while loadMore is set. onStartLoadMore and
 * onStopLoadMore flip the flag, doing nothing if it is already in that state, and report the
 * insert or removal at the current dataList.size. Lower positions go to the abstract *LM methods,
 * so subclasses only ever see item positions.
 */
package com.tcs.mobile.mgaa.adapter2

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that shows a loading row after its items while the next page is requested; subclasses
 * create and bind the item rows through the *LM methods.
 */
abstract class LoadMoreAdapter<T> : BaseRecyclerAdapter<T, RecyclerView.ViewHolder>() {

    companion object {
        /**
         * -1 keeps the spinner row apart from the subclass view types, which must not use it.
         */
        const val VIEW_TYPE_LOAD_MORE = -1
    }

    private class LoadMoreViewHolder(view: ProgressBar) : RecyclerView.ViewHolder(view)

    private var loadMore = false

    fun isLoadMore(): Boolean = loadMore

    fun onStartLoadMore() {
        if (loadMore) return
        loadMore = true
        // The spinner row goes at index dataList.size, just after the last item; the stop call
        // removes at the size read at that moment.
        notifyItemInserted(dataList.size)
    }

    fun onStopLoadMore() {
        if (!loadMore) return
        loadMore = false
        notifyItemRemoved(dataList.size)
    }

    override fun getItemCount(): Int = dataList.size + if (loadMore) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position >= dataList.size) VIEW_TYPE_LOAD_MORE else getItemViewTypeLM(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_LOAD_MORE) LoadMoreViewHolder(ProgressBar(parent.context))
        else onCreateViewHolderLM(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The spinner row has nothing to bind.
        if (holder !is LoadMoreViewHolder) onBindViewHolderLM(holder, position)
    }

    abstract fun onCreateViewHolderLM(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolderLM(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun getItemViewTypeLM(position: Int): Int
}
