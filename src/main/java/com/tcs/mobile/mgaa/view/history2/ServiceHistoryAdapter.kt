/*
 * Shows past service orders in a RecyclerView, one row per HistoryService. onCreateViewHolder
 * inflates a row and wires its click to itemClickListener, and onBindViewHolder passes the item at
 * that position to HistoryViewHolder.onBind. onBind fills the text fields from string resources,
 * chooses between the rate button and the rated badge from the feedback, and makes the button open
 * RateServiceActivity with the service as an extra.
 */
package com.tcs.mobile.mgaa.view.history2

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.history.HistoryService
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.adapter2.BaseRecyclerAdapter
import com.tcs.mobile.mgaa.common.util.MoneyFormatter
import com.tcs.mobile.mgaa.common.view.gone
import com.tcs.mobile.mgaa.common.util.view.inflate
import com.tcs.mobile.mgaa.common.util.view.listen
import com.tcs.mobile.mgaa.common.view.CoreExtensionsKt.ternaryOperator
import com.tcs.mobile.mgaa.view.rate.RateServiceActivity

class ServiceHistoryAdapter: BaseRecyclerAdapter<HistoryService, ServiceHistoryAdapter.HistoryCompanion.HistoryViewHolder>() {

	override fun onBindViewHolder(holder: HistoryCompanion.HistoryViewHolder, position: Int) {
		// When getItem returns null, onBind is not called, so the row keeps whatever it showed for
		// its last item.
		getItem(position)?.let {
			holder.onBind(it)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryCompanion.HistoryViewHolder {
		val view = parent.inflate(R.layout.history_item2)
		// The item is looked up by the position the listener receives at click time, not captured
		// at bind time, so a click reports the item now at that position.
		return HistoryCompanion.HistoryViewHolder(view).listen { position, _ ->
			getItem(position)?.let {
				itemClickListener?.onItemViewClick(it, position)
			}
		}
	}

	@SuppressLint("SetTextI18n")
	companion object HistoryCompanion {
		/**
		 * Maps a feedback rate type (1 sad, 2 normal, 3 happy, as RateServiceActivity sends it) to a
		 * badge drawable: 0 gives no image.
		 */
		private fun getRatedIcon(rateType: Int = 0) : Int {
			// Only 0, 1 and 2 have their own branch; any other value, negatives included, falls to
			// the entire-service badge, so rateType 5 gives ic_rated_entire_service.
			return when(rateType) {
				0 -> {
					0
				}
				1 -> {
					R.drawable.ic_rated_one_item
				}
				2 -> {
					R.drawable.ic_rated_some_items
				}
				else -> {
					R.drawable.ic_rated_entire_service
				}
			}
		}




		class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

			fun onBind(historyService: HistoryService) {
				itemView.findViewById<AppCompatTextView>(R.id.tvRoNO).text = itemView.context.getString(R.string.txt_history_ro_no).format(historyService.roNo)
				itemView.findViewById<AppCompatTextView>(R.id.tvRoDateTime).text = itemView.context.getString(R.string.txt_history_ro_date).format(historyService.roDateTime)
				itemView.findViewById<AppCompatTextView>(R.id.tvServiceProvider).text = itemView.context.getString(R.string.txt_history_workshop_name)
					.format(ternaryOperator(historyService.workshopName.isNullOrEmpty(), "", historyService.workshopName))
				itemView.findViewById<AppCompatTextView>(R.id.tvJob).text = itemView.context.getString(R.string.txt_history_ro_jobs).format(historyService.jobs)
				// The unit is appended here, so the fee resource's placeholder receives the
				// formatted amount and the unit as one string.
				val serviceFeeStr = MoneyFormatter.formatMoneyWithDouble(historyService.totalFee) + " VND"
				itemView.findViewById<AppCompatTextView>(R.id.tvRoFee).text = itemView.context.getString(R.string.txt_history_ro_fee)
					.format(serviceFeeStr)
				val feedback = historyService.feedback
				itemView.findViewById<AppCompatTextView>(R.id.btnRateUs).gone(feedback == null)
				itemView.findViewById<AppCompatImageView>(R.id.labelRated).gone(feedback != null)
				// With no feedback the rate type defaults to 0, which maps to resource id 0, and
				// setImageResource(0) leaves the badge with no drawable.
				itemView.findViewById<AppCompatImageView>(R.id.labelRated).setImageResource(getRatedIcon(feedback?.rateType ?: 0))
				// The listener is set again on every bind, so a recycled row opens the rating
				// screen for its current service and not an earlier one.
				itemView.findViewById<AppCompatTextView>(R.id.btnRateUs).setOnClickListener {
					val intent = Intent(itemView.context, RateServiceActivity::class.java)
					// Passing the object as an extra needs HistoryService to be Serializable or
					// Parcelable.
					intent.putExtra("SERVICE_DETAIL", historyService)
					itemView.context.startActivity(intent)
				}
			}
		}
	}
}
