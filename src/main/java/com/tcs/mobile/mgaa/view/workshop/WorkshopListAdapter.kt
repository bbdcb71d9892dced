/*
 * Binds WorkShop items to rows of a RecyclerView and passes row taps to the listener held by the
 * base adapter. Each tap looks up the item by position at that moment, and positions with no item
 * are skipped when binding and when clicked.
 */
package com.tcs.mobile.mgaa.view.workshop

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.adapter2.BaseRecyclerAdapter
import com.tcs.mobile.mgaa.common.util.view.inflate
import com.tcs.mobile.mgaa.common.util.view.listen
import com.tcs.mobile.service.model.WorkShop

class WorkshopListAdapter : BaseRecyclerAdapter<WorkShop, WorkshopListAdapter.Companion.WorkshopViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkshopViewHolder {
        // The click callback receives the tapped position and resolves the item then, so it sees
        // the data as it stands at click time.
        return WorkshopViewHolder(parent.inflate(R.layout.item_workshop)).listen { position, _ ->
            getItem(position)?.let {
                itemClickListener?.onItemViewClick(it, position)
            }
        }
    }

    override fun onBindViewHolder(holder: WorkshopViewHolder, position: Int) {
        getItem(position)?.let {
            holder.onBind(it)
        }
    }

    companion object {
        class WorkshopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @SuppressLint("SetTextI18n")
            fun onBind(workshop: WorkShop) {
                // Code and local name are joined with " - ", for example "A1" and "North" give "A1
                // - North".
                itemView.findViewById<AppCompatTextView>(R.id.tvShopName).text = "${workshop.code} - ${workshop.nameLoc}"
                // The address is put into the txt_label_address resource's format string.
                itemView.findViewById<AppCompatTextView>(R.id.tvAddress).text = String.format(itemView.context.getString(R.string.txt_label_address),
                    workshop.address
                )
                itemView.findViewById<AppCompatTextView>(R.id.tvContact).text = workshop.phoneNo
            }
        }
    }
}
