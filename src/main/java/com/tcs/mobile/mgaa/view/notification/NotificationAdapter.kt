/*
 * Lists notifications in a LoadMoreAdapter with a single view type. The base adapter calls the LM
 * hooks: onCreateViewHolderLM inflates a row and routes clicks to itemClickListener, and
 * onBindViewHolderLM binds the item at that position. A bound row shows the title, the type label,
 * the content and the converted creation time. The title's style shows whether the notification
 * has been read.
 */
package com.tcs.mobile.mgaa.view.notification

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.history.NotificationObject
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.adapter2.LoadMoreAdapter
import com.tcs.mobile.mgaa.common.util.view.inflate
import com.tcs.mobile.mgaa.common.util.view.listen
import com.tcs.mobile.mgaa.common.util.view.nullToEmpty
import com.tcs.mobile.mgaa.helper.convertFromUTC
import com.tcs.mobile.view.setContribute

class NotificationAdapter : LoadMoreAdapter<NotificationObject>() {
	companion object NotificationCompanion {
		const val ITEM = 0
		class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

			fun onBind(notification: NotificationObject) {
				itemView.findViewById<AppCompatTextView>(R.id.tvNotiTitle).text =
					nullToEmpty(notification.title)

				// The label is cleared first, so with a null type a recycled row keeps no label of
				// the previous item.
				itemView.findViewById<AppCompatTextView>(R.id.tvNotiType).text = ""
				notification.type?.let {
                    itemView.findViewById<AppCompatTextView>(R.id.tvNotiType).setContribute(it)
                }

				itemView.findViewById<AppCompatTextView>(R.id.tvNotiContent).text =
					nullToEmpty(notification.subTitle)
				itemView.findViewById<AppCompatTextView>(R.id.tvNotiTime).text =
					nullToEmpty(notification.createdAt?.convertFromUTC())

				val currentTitle = itemView.findViewById<AppCompatTextView>(R.id.tvNotiTitle)
				// The current typeface is passed as the base, so only the style changes. Only
				// isRead == false selects bold, so a null isRead is drawn italic like a read one.
				currentTitle.setTypeface(
					currentTitle.typeface,
					when {
						(notification.isRead == false) -> {
							Typeface.BOLD
						}
						else -> {
                            Typeface.ITALIC
                        }
					}
				)
			}
		}
	}

	/**
	 * Item ids equal positions, so an id stays tied to a notification only while items do not
	 * shift.
	 */
	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun onCreateViewHolderLM(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = parent.inflate(R.layout.notification_item)
		return NotificationViewHolder(view).listen { pos, _ ->
			getItem(pos)?.let {
				itemClickListener?.onItemViewClick(it, pos)
			}
		}
	}

	override fun onBindViewHolderLM(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolderLM only creates NotificationViewHolder.
		getItem(position)?.let { (holder as NotificationViewHolder).onBind(it) }
	}

	override fun getItemViewTypeLM(position: Int): Int {
		// Every position reports ITEM (0).
		return ITEM
	}
}
