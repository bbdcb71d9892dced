/*
 * Feeds a ViewPager with one card per service order fee entry, inflating a carousel layout and
 * filling names, prices and an optional adjustment from each entry. Data comes either from the
 * constructor or from setActivationLogsList, which copies non-empty input and triggers a refresh.
 * Because getItemPosition returns POSITION_NONE, every such refresh rebuilds all pages. Each
 * card's repair button hands the entry id and the typed note to a RecycleCallback, which must be
 * set through setRecycleCallback before any tap, since the click listener calls it directly.
 */
package com.tcs.mobile.mgaa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.model.response.CaseDetailResponse;
import com.tcs.mobile.mgaa.common.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

public class ActivationLogPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Starts empty so that the context-only constructor reports a count of zero until
     * setActivationLogsList supplies entries.
     */
    private List<CaseDetailResponse.ServiceOrder.ServiceOrderFee> activationLogsList = new ArrayList<>();
    private RecycleCallback mRecycleCallback;

    public ActivationLogPagerAdapter(Context context, List<CaseDetailResponse.ServiceOrder.ServiceOrderFee> activationLogsList) {
        // Stores the caller's list object itself, unlike setActivationLogsList, which fills a
        // fresh list.
        this.activationLogsList = activationLogsList;
        this.mContext = context;
    }

    public ActivationLogPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return activationLogsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own views, because instantiateItem returns the same view it
        // adds to the container.
        return view == o;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // Inflates with attachToRoot false so the view is added to the container exactly once, by
        // the explicit addView below.
        View rowView = LayoutInflater.from(collection.getContext())
                .inflate(R.layout.item_cwservice_carousel, collection, false);
        TextView tvServiceParent = rowView.findViewById(R.id.tv_service_parent);
        TextView tvProviderName = rowView.findViewById(R.id.tv_provider_name);
        TextView tvTotal = rowView.findViewById(R.id.tv_total);
        TextView tvServiceParentSummary = rowView.findViewById(R.id.tv_service_parent_summary);
        TextView tvServiceParentPrice = rowView.findViewById(R.id.tv_service_parent_price);
        TextView tvServiceAddition = rowView.findViewById(R.id.tv_service_addition);
        TextView tvServiceAdditionPrice = rowView.findViewById(R.id.tv_service_addition_price);
        TextView tvAdjust = rowView.findViewById(R.id.tv_adjust);
        final EditText et_service_detail_note = rowView.findViewById(R.id.et_service_detail_note);
        RippleView rippleView = rowView.findViewById(R.id.ripple_view);
        final Button btnRepair = (AppCompatButton) rowView.findViewById(R.id.btn_repair);
        final RelativeLayout rl_adjust = rowView.findViewById(R.id.rl_adjust);

        final CaseDetailResponse.ServiceOrder.ServiceOrderFee activationLog = activationLogsList.get(position);
        tvServiceParent.setText(activationLog.getServiceParent());
        tvProviderName.setText(activationLog.getProviderName());
        tvTotal.setText(String.valueOf(activationLog.getTotal()));
        tvServiceParentSummary.setText(activationLog.getServiceParent());
        tvServiceParentPrice.setText(String.valueOf(activationLog.getPriceServiceParent()));
        tvServiceAddition.setText(activationLog.getServiceAddition());
        tvServiceAdditionPrice.setText(String.valueOf(activationLog.getPriceServiceAddition()));

        // An adjust of 0 hides the whole adjustment row. Any other value, for example 5, shows the
        // row with the text 5.
        if (activationLog.getAdjust() == 0) {
            rl_adjust.setVisibility(View.GONE);
        } else {
            tvAdjust.setText(String.valueOf(activationLog.getAdjust()));
            rl_adjust.setVisibility(View.VISIBLE);
        }
        // Status 0 or 2 locks the card: the note becomes read-only and shows the stored note, and
        // the repair button is hidden. Any other status, for example 1, allows editing and shows
        // the button.
        if (activationLog.getStatus() != 0 && activationLog.getStatus() != 2) {
            btnRepair.setVisibility(View.VISIBLE);
            et_service_detail_note.setEnabled(true);

        } else {
            et_service_detail_note.setEnabled(false);
            btnRepair.setVisibility(View.GONE);
            et_service_detail_note.setText(activationLog.getNote());
        }
        btnRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty note field is sent as an empty string; otherwise the current text is
                // sent. Both paths use the entry id captured when this page was built.
                if (et_service_detail_note.getText().length() > 0) {
                    mRecycleCallback.onClickCallback(activationLog.getActivavationLogId(), et_service_detail_note.getText().toString());
                } else {
                    mRecycleCallback.onClickCallback(activationLog.getActivavationLogId(), "");

                }
            }
        });

        collection.addView(rowView);
        return rowView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the view that instantiateItem returned for this position.
        collection.removeView((View) view);
    }


    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged destroys and re-creates all pages
        // with the new entries.
        return POSITION_NONE;
    }

    public void setActivationLogsList(List<CaseDetailResponse.ServiceOrder.ServiceOrderFee> activationLogsList) {
        // Null or empty input is ignored and the current pages stay as they are. Otherwise the
        // entries are copied into a new list before the refresh.
        if (activationLogsList != null && activationLogsList.size() != 0) {
            this.activationLogsList = new ArrayList<>();
            this.activationLogsList.addAll(activationLogsList);
            notifyDataSetChanged();
        }
    }

    public void setRecycleCallback(RecycleCallback recycleCallback) {
        this.mRecycleCallback = recycleCallback;
    }

    /**
     * Called with the entry id and the note when a card's repair button is tapped.
     */
    public interface RecycleCallback {
        void onClickCallback(int activationId, String note);
    }
}
