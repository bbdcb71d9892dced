/*
 * Lists the service orders of a case as swipeable rows. Each row shows a status icon, provider
 * name, service type, and either the fee the customer pays or a covered label. Tapping the ripple
 * area marks that order as the one selected and reports it to OnServiceProviderCallback. Tapping
 * the cancel label reports the first activation log's id. The swipe item manager inherited from
 * RecyclerSwipeAdapter closes rows and finds each row's SwipeLayout by getSwipeLayoutResourceId.
 */
package com.tcs.mobile.mgaa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.model.response.CaseDetailResponse.ServiceOrder;
import com.tcs.mobile.mgaa.common.widget.RippleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceProviderAdapter extends RecyclerSwipeAdapter<ServiceProviderAdapter.ViewHolder> {

    private Context mContext;
    private List<ServiceOrder> providerInfo;
    /**
     * Null until setRecycleCallback is called; both row click handlers report through it.
     */
    private ServiceProviderAdapter.OnServiceProviderCallback mRecycleCallback;

    public ServiceProviderAdapter(Context context) {
        setHasStableIds(true);
        this.providerInfo = new ArrayList<>();
        this.mContext = context;
    }

    public ServiceProviderAdapter(Context context, List<ServiceOrder> serviceOrders) {
        this.providerInfo = serviceOrders;
        this.mContext = context;
    }

    /**
     * Returns null for positions outside 0..size-1.
     */
    private ServiceOrder getItemAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            return providerInfo.get(position);
        }
        return null;
    }

    public interface OnServiceProviderCallback {
        void onClickCallback(ServiceOrder serviceOrder, int position);
        void onCancelServiceCallBack(int activationLogId);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RippleView.OnRippleCompleteListener {

        @BindView(R.id.ripple_provider_info)
        RippleView ripple_provider_info;

        @BindView(R.id.iv_service_status)
        ImageView iv_service_status;

        @BindView(R.id.tv_service_by)
        TextView tvServiceBy;

        @BindView(R.id.tv_provider_name)
        TextView tvProviderName;

        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;

        @BindView(R.id.tv_service_item_cancel)
        TextView tv_service_item_cancel;

        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onComplete(RippleView rippleView) {

        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Same id for every position, because each row's SwipeLayout sits under R.id.swipe_layout;
        // the swipe item manager looks it up through this id.
        return R.id.swipe_layout;
    }

    @Override
    public ServiceProviderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_order, parent, false);
        return new ServiceProviderAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ServiceProviderAdapter.ViewHolder holder, int position) {
    	
        // Closes every open swipe row on each bind, so rows rebound after a data change come back
        // closed.
        mItemManger.closeAllItems();

        // Groups digits in threes with no fraction digits, using the default locale's separator.
        // For example, 1250000 formats as 1,250,000.
        DecimalFormat format = new DecimalFormat("#,###,###");

        ServiceOrder serviceOrder = getItemAt(position);
        
        // Statuses 1, 0 and 2 select the success, error and warning icons, and each disables
        // swiping. Any other status changes none of the icon, colors, fee text or swipe state.
        switch (serviceOrder.getStatus()) {
            case 1:
                holder.swipeLayout.setSwipeEnabled(false);
                holder.iv_service_status.setBackgroundResource(R.drawable.ic_service_success);
                holder.tvServiceBy.setTextColor(this.mContext.getResources().getColor(R.color.charcoal));
                holder.tvProviderName.setTextColor(this.mContext.getResources().getColor(R.color.charcoal));
                holder.tvTotalFee.setTextColor(this.mContext.getResources().getColor(R.color.slate_grey));
                // A positive payment shows the formatted amount, a space and the currency label,
                // e.g. 1500 gives "1,500" and the currency string. Zero or a negative amount shows
                // the covered label in tomato.
                if (serviceOrder.getCustomerPay() > 0) {
                    holder.tvTotalFee.setText(format.format(serviceOrder.getCustomerPay()) + " " + this.mContext.getString(R.string.lbl_currency));
                } else {
                    holder.tvTotalFee.setText(this.mContext.getString(R.string.lbl_covered));
                    holder.tvTotalFee.setTextColor(this.mContext.getResources().getColor(R.color.tomato));
                }
                
                // Shake the cancel label when the row is swiped open
                holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Tada plays for 1500 ms after a 100 ms delay on the cancel label inside
                        // the opened layout.
                        YoYo.with(
                                Techniques.Tada)
                                .duration(1500)
                                .delay(100)
                                .playOn(layout.findViewById(R.id.tv_service_item_cancel));
                    }
                });

                break;
            case 0:
                holder.swipeLayout.setSwipeEnabled(false);
                holder.iv_service_status.setBackgroundResource(R.drawable.ic_service_error);
                holder.tvServiceBy.setTextColor(this.mContext.getResources().getColor(R.color.tomato));
                holder.tvProviderName.setTextColor(this.mContext.getResources().getColor(R.color.tomato));
                holder.tvTotalFee.setTextColor(this.mContext.getResources().getColor(R.color.tomato));
                // Unlike statuses 1 and 2, the covered label here keeps the tomato color already
                // set for the whole row.
                if (serviceOrder.getCustomerPay() > 0) {
                    holder.tvTotalFee.setText(format.format(serviceOrder.getCustomerPay()) + " " + this.mContext.getString(R.string.lbl_currency));
                } else {
                    holder.tvTotalFee.setText(this.mContext.getString(R.string.lbl_covered));
                }
                break;
            case 2:
                holder.swipeLayout.setSwipeEnabled(false);
                holder.iv_service_status.setBackgroundResource(R.drawable.ic_service_warning);
                holder.tvServiceBy.setTextColor(this.mContext.getResources().getColor(R.color.charcoal));
                holder.tvProviderName.setTextColor(this.mContext.getResources().getColor(R.color.charcoal));
                holder.tvTotalFee.setTextColor(this.mContext.getResources().getColor(R.color.slate_grey));
                if (serviceOrder.getCustomerPay() > 0) {
                    holder.tvTotalFee.setText(format.format(serviceOrder.getCustomerPay())
                            + " "
                            + this.mContext.getString(R.string.lbl_currency));
                } else {
                    holder.tvTotalFee.setText(this.mContext.getString(R.string.lbl_covered));
                    holder.tvTotalFee.setTextColor(this.mContext.getResources().getColor(R.color.tomato));
                }
                break;
        }

        // The provider name follows the localized service-by label, joined by a space; the service
        // type goes into tvProviderName.
        holder.tvServiceBy.setText(
                holder.tvServiceBy.getContext().getString(
                        R.string.lbl_service_by) + " " + serviceOrder.getProviderName());
        holder.tvProviderName.setText(serviceOrder.getServiceType());
        
        // The cancel label hands on the order's activation log, the id CancelServiceActivity cancels.
        holder.tv_service_item_cancel.setOnClickListener(v ->
                mRecycleCallback.onCancelServiceCallBack(serviceOrder.getActivationLogs().get(0).getActivavationLogId()));

        // Registers this row with the swipe item manager at its position, after the row's contents
        // are set.
        mItemManger.bindView(holder.itemView, position);
        
        // Clears the selected flag on every order and sets it on this one. It reports the order
        // with the position captured at bind time, then rebinds all rows so each repaints its
        // background from isSelected.
        holder.ripple_provider_info.setOnClickListener(v -> {
            for (ServiceOrder order : providerInfo) {
                order.setSelected(false);
            }
            serviceOrder.setSelected(true);
            mRecycleCallback.onClickCallback(serviceOrder, position);
            notifyDataSetChanged();
        });
        // Selected orders get the grey background, others white, so selection lives in the
        // ServiceOrder objects rather than in the holders.
        holder.ripple_provider_info.setBackgroundColor(serviceOrder.isSelected() ? ContextCompat.getColor(mContext, R.color.grey) : ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    public int getItemCount() {
        return providerInfo.size();
    }

    /** The row's own id, as the stable ids that the one-argument constructor enables need. */
    @Override
    public long getItemId(int position) {
        return providerInfo.get(position).getServiceOrderId();
    }

    public void setProviderInfo(List<ServiceOrder> data) {
        // A null or empty list is ignored. Otherwise the references are copied into a new list, so
        // the ServiceOrder objects, and their selection flags, stay shared with the caller.
        if (data != null && data.size() != 0) {
            providerInfo = new ArrayList<>();
            providerInfo.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void setRecycleCallback(OnServiceProviderCallback recycleCallback) {
        this.mRecycleCallback = recycleCallback;
    }
}
