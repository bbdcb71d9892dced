/*
 * Shows past service requests as RecyclerView rows. onCreateViewHolder inflates item_history and
 * attaches a click handler, and onBindViewHolder passes each HistoryRequest to ViewHolder.onBind.
 * onBind fills every text view by formatting a string resource with the record's values, then uses
 * two companion helpers to pick the status colour and the case icon. Clicks look up the record by
 * position when they happen and pass it, with that position, to the shared itemClickListener.
 */
package com.tcs.mobile.mgaa.view.history

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.adapter2.BaseRecyclerAdapter
import com.tcs.mobile.mgaa.common.util.MoneyFormatter
import com.tcs.mobile.mgaa.common.util.enums.CompletionStatus
import com.tcs.mobile.mgaa.common.util.enums.IncidentType
import com.tcs.mobile.mgaa.common.util.extension.convertDateToString
import com.tcs.mobile.mgaa.common.util.view.inflate
import com.tcs.mobile.mgaa.common.util.view.listen
import com.tcs.mobile.mgaa.common.view.loadImageUrl
import com.tcs.mobile.mgaa.common.util.extension.ternaryOperator
import com.tcs.mobile.history.HistoryRequest
import kotlinx.android.synthetic.main.item_history.view.*

class HistoryAdapter : BaseRecyclerAdapter<HistoryRequest, HistoryAdapter.Companion.ViewHolder>() {

    // ViewHolder is nested in the companion, so onBind can call the companion's private helpers
    // getCaseIcon and getStatusColor.
    companion object {
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun onBind(historyRequest: HistoryRequest) {
                itemView.apply {
                    tvRequestType.text = context.getString(R.string.txt_request_case_for)
                        .format(historyRequest.caseType)

                    // A missing requestedDate makes this null, and orEmpty then puts an empty
                    // string into the template in its place.
                    val requestDate = historyRequest.requestedDate?.convertDateToString("dd-MM-yyyy HH:mm")
                    tvRequestDate.text = context.getString(R.string.txt_request_date)
                        .format(requestDate.orEmpty())

                    tvProvider.text = context.getString(R.string.txt_provider_name)
                        .format(historyRequest.providerName.isNullOrEmpty().ternaryOperator(pass = "", fail = historyRequest.providerName))

                    tvPickLocation.text = context.getString(R.string.txt_request_address).format(historyRequest.breakdownAddress)

                    // The " VND" suffix is added here, after MoneyFormatter, so the string
                    // resource only receives the finished amount text.
                    val totalFee = "${MoneyFormatter.formatMoney(historyRequest.totalFee)} VND"
                    tvTotalFee.text = context.getString(R.string.txt_total_fee)
                        .format(totalFee)

                    val customerPay = "${MoneyFormatter.formatMoney(historyRequest.customerPay)} VND"
                    tvPay.text = context.getString(R.string.txt_customer_pay)
                        .format(customerPay)

                    tvStatus.text = context.getString(R.string.txt_request_status)
                        .format(historyRequest.status)
                    // getStatusColor returns a colour resource id, which ContextCompat turns into
                    // the actual colour value here.
                    tvStatus.setTextColor(ContextCompat.getColor(context, getStatusColor(historyRequest.status)))

                    ivIcon.loadImageUrl(ContextCompat.getDrawable(context, getCaseIcon(historyRequest.caseType)))
                }
            }
        }

        /**
         * A null or empty caseType, or one equal to the ACCIDENT or ACCIDENT_VI value ignoring
         * letter case, gets ic_accident, and any other value gets ic_call_car. For example, the
         * ACCIDENT value written in all capitals still gives ic_accident.
         */
        private fun getCaseIcon(caseType: String?): Int {
            if (caseType.isNullOrEmpty()) {
                return R.drawable.ic_accident
            }
            return if (caseType.equals(IncidentType.ACCIDENT.value, true) || caseType.equals(
                    IncidentType.ACCIDENT_VI.value,
                    true
                )
            ) R.drawable.ic_accident else R.drawable.ic_call_car
        }

        /**
         * A null or empty status gets the neutral emperor colour. Otherwise the match is on the
         * prefix, so any status beginning with the DONE or DONE_EN value shows as jade, and everything else
         * shows as lipstick.
         */
        private fun getStatusColor(status: String?): Int {
            if (status.isNullOrEmpty()) {
                return R.color.emperor
            }
            // Unlike getCaseIcon, startsWith here matches letter case, so a status that differs
            // from the DONE value only in case shows as lipstick.
            return if (status.startsWith(CompletionStatus.DONE.value) || status.startsWith(CompletionStatus.DONE_EN.value)) R.color.jade else R.color.lipstick
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When getItem returns null nothing is bound, so a recycled row keeps the text of the
        // record it showed before.
        getItem(position)?.let {
            holder.onBind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.item_history)
        // The record is looked up by position when the click happens, not captured here, because
        // one holder is reused for different rows. If itemClickListener is null, the click does
        // nothing.
        return ViewHolder(view).listen { position, _ ->
            getItem(position)?.let {
                itemClickListener?.onItemViewClick(it, position)
            }
        }
    }
}
