package com.tcs.mobile.mgaa.adapter2

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.mgaa.adapter.diff.DiffCallback

abstract class BaseRecyclerAdapter<T, V : RecyclerView.ViewHolder>(
        protected var dataList: MutableList<T> = mutableListOf(),
        protected var newDataList: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<V>() {

    /**
     * Handler bound to the main looper; the reload, replace and update methods post their list
     * changes through it.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper())

    var itemClickListener: ItemClickListener<T>? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    open fun getItem(position: Int): T? {
        // Returns null for positions outside dataList instead of throwing.
        return if (position in dataList.indices)
            dataList[position]
        else
            null
    }

    /**
     * Position must be in 0..size; add throws otherwise.
     */
    fun addItem(item: T, position: Int) {
        dataList.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Removes all data from list
     */
    fun clearData(isNotify: Boolean = true) {
        dataList.clear()
        newDataList.clear()
        if (isNotify) {
            this.notifyDataSetChanged()
        }
    }

    /**
     * Get DiffConfig of this adapter
     * @return DiffConfig
     */
    open fun getDiffUtil(): DiffConfig<T> {
        return DiffConfig()
    }

    fun getData(): List<T> {
        return dataList
    }

    fun reloadData(list: List<T>?) {
        // Posting to the main looper runs the change and its notify call on the UI thread, after
        // any work already queued there.
        handler.post {
            // A null list leaves the current data and display unchanged.
            if (list != null) {
                dataList.clear()
                dataList.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    fun reloadDataDiffResult(newData: List<T>) {
        handler.post {
            newDataList.clear()
            newDataList.addAll(newData)
            // DiffUtil compares the current dataList against newDataList before dataList is
            // overwritten; copying first would make both sides identical and dispatch no changes.
            val diffResult = DiffUtil.calculateDiff(DiffCallback(dataList, newDataList))
            dataList.clear()
            dataList.addAll(newDataList)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun registerItemClickListener(onItemClickListener: ItemClickListener<T>) {
        itemClickListener = onItemClickListener
    }

    /**
     * Removes an item from dataList
     * Uses notifyDataSetChanged() or notifyItemRemoved(childPosition);
     * @param childPosition - position of child item
     * @param parentNodePosition - true to call notifyDataSetChanged()
     */
    fun removeItem(childPosition: Int, parentNodePosition: Boolean = false) {
        // Positions outside dataList are ignored, so no exception and no notify call.
        if (childPosition in dataList.indices) {
            dataList.removeAt(childPosition)
            if (parentNodePosition) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(childPosition)
            }
        }
    }

    fun replaceData(list: MutableList<T>?) {
        handler.post {
            if (list != null) {
                // The caller's list becomes the backing list itself, so later changes the caller
                // makes to it show up in the adapter without a notify call.
                dataList = list
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Replaces the item at an existing position in the dataList
     * Uses notifyDataSetChanged() or notifyItemChanged()
     * @param childPosition - position of the item to be replaced
     * @param parentNodePosition - notifyDataSetChanged() is called when true, notifyItemChanged() is called when false
     */
    fun replaceItem(item: T, childPosition: Int, parentNodePosition: Boolean = false) {
        if (childPosition in dataList.indices) {
            dataList[childPosition] = item
            if (parentNodePosition) {
                notifyDataSetChanged()
            } else {
                notifyItemChanged(childPosition)
            }
        }
    }

    fun unRegisterItemClickListener() {
        itemClickListener = null
    }

    fun updateData(list: List<T>?) {
        handler.post {
            if (list != null) {
                dataList.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    fun updateData(list: List<T>?, diffResult: DiffUtil.DiffResult) {
        handler.post {
            if (list != null) {
                // Updates are dispatched before dataList is refilled, so the adapter reports the
                // new changes while still holding the old items.
                diffResult.dispatchUpdatesTo(this)
                dataList.clear()
                dataList.addAll(list)
            }
        }
    }

    fun updateDataDiffResult(newData: List<T>) {
        handler.post {
            // newDataList starts again from the current dataList, so items removed, replaced or
            // reloaded since the last call are kept as they are now and newData is appended to them.
            newDataList.clear()
            newDataList.addAll(dataList)
            newDataList.addAll(newData)
            val diffResult = DiffUtil.calculateDiff(DiffCallback(dataList, newDataList))
            dataList.clear()
            dataList.addAll(newDataList)
            diffResult.dispatchUpdatesTo(this)
        }
    }
}
