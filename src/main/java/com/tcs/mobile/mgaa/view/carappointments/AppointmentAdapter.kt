/*
 * Shows appointments as rows of row_appointment_item_2 in a RecyclerView, with BaseRecyclerAdapter
 * supplying getItem and itemClickListener. onCreateViewHolder inflates a row and wires its click
 * handler, which finds the clicked item by position. onBindViewHolder passes each item to the
 * holder's onBind, which fills in the texts and styles the row by status.
 */
package com.tcs.mobile.mgaa.view.carappointments

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.adapter2.BaseRecyclerAdapter
import com.tcs.mobile.mgaa.common.util.enums.OrderStatus
import com.tcs.mobile.mgaa.common.util.view.inflate
import com.tcs.mobile.mgaa.common.util.view.listen
import com.tcs.mobile.mgaa.common.util.view.nullToEmpty
import com.tcs.mobile.mgaa.common.view.gone
import com.tcs.mobile.mgaa.common.view.show
import com.tcs.mobile.service.model.Appointment
import kotlinx.android.synthetic.main.row_appointment_item_2.view.*

class AppointmentAdapter : BaseRecyclerAdapter<Appointment, AppointmentAdapter.Companion.AppointmentViewHolder>() {

    companion object {
        /**
         * Nested in the companion object, so the adapter's type parameter names it as
         * AppointmentAdapter.Companion.AppointmentViewHolder.
         */
        class AppointmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            @SuppressLint("SetTextI18n")
            fun onBind(appointment: Appointment) {
                itemView.apply {
                    tvRegNo.text = appointment.vehicleRegistrationNo
                    // The label resource gives the pattern: appointmentDate fills its first
                    // argument and timeSlot its second.
                    tvTime.text = String.format(context.getString(R.string.txt_label_time), appointment.appointmentDate, appointment.timeSlot)
                    tvLabelNote.text = String.format(context.getString(R.string.txt_label_note), nullToEmpty(appointment.note))
                    // Both badges are hidden first, so a recycled row keeps none from an earlier
                    // item. Only NEW, CANCEL and ROC change the row further; any other status code
                    // leaves the background as a recycled view last set it.
                    deliverGray.gone()
                    deliverWhite.gone()
                    // Example: a NEW code gives an accent background and the gray badge, CANCEL a
                    // white background and the white badge, and ROC a colorPrimary background with
                    // no badge.
                    when (appointment.statusCode) {
                        OrderStatus.NEW.value -> {
                            bgItem.setBackgroundColor(ContextCompat.getColor(context, R.color.accent))
                            deliverGray.show()
                        }

                        OrderStatus.CANCEL.value -> {
                            bgItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                            deliverWhite.show()
                        }

                        OrderStatus.ROC.value -> bgItem.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                }

            }
        }
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        // If getItem returns null, onBind is skipped, so the row keeps whatever a recycled view
        // last showed.
        getItem(position)?.let { holder.onBind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // The item is looked up at click time, so the click matches the list as it is now. If
        // there is no item at that position, or no listener is set, the click does nothing.
        return AppointmentViewHolder(parent.inflate(R.layout.row_appointment_item_2)).listen { position, _ ->
            getItem(position)?.let {
                itemClickListener?.onItemViewClick(it, position)
            }
        }
    }

}
