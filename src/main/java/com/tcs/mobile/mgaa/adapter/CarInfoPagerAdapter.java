/*
 * Shows one card per car in a ViewPager. Each page is inflated from the car-info layout, filled
 * from the CarInfoItem at its position, and tinted by the item's expiry status. The delete and
 * request-assistance buttons each open a confirm dialog. On confirmation they report the car's id
 * or registration number to the OnCarInfoCallback, so setRecycleCallback must be called before a
 * user can tap them. setCarInfoList replaces the data, and since getItemPosition answers
 * POSITION_NONE, every page is rebuilt.
 */
package com.tcs.mobile.mgaa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.model.response.CarInfoListResponse.CarInfoItem;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarInfoPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<CarInfoItem> carInfoList;
    /**
     * Receiver of delete and assistance requests; it stays null until setRecycleCallback is
     * called.
     */
    private OnCarInfoCallback mRecycleCallback;

    public CarInfoPagerAdapter(Context context) {
        this.carInfoList = new ArrayList<>();
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return carInfoList.size();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated against the container with attachToRoot false, so the container's layout params
        // apply. The view is then attached by addView and returned as the page key.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_car_info, container, false);

        TextView tvCarRegNo = view.findViewById(R.id.tv_car_reg_no);
        TextView tvExpiry = view.findViewById(R.id.tv_expiry);
        TextView tvMake = view.findViewById(R.id.tv_make);
        TextView tvModel = view.findViewById(R.id.tv_model);
        TextView tvYearMake = view.findViewById(R.id.tv_year);

        Button btnDelete = view.findViewById(R.id.btn_del_car);
        Button btnRequestAssistance = view.findViewById(R.id.btn_request_assistance);
        RelativeLayout rl = view.findViewById(R.id.rl);


        CarInfoItem carInfo = carInfoList.get(position);


        tvCarRegNo.setText(carInfo.getCarRegNo());
        tvExpiry.setText(AppUtils.getSimpleDateDisplay(carInfo.getExpiry()));
        tvMake.setText(carInfo.getMake());
        tvModel.setText(carInfo.getModel());
        // Converted with String.valueOf so the year shows as digits; an int passed to setText
        // directly would be read as a string resource id.
        tvYearMake.setText(String.valueOf(carInfo.getYearMake()));

        // Statuses 1, 2 and 3 each choose a card background and an expiry text color. Any other
        // value leaves the layout's own background and color.
        switch (carInfo.getStatusExpiry()) {
            case 1:
                rl.setBackgroundResource(R.drawable.selected_card_accident);
                tvExpiry.setTextColor(mContext.getResources().getColor(R.color.charcoal));
                break;
            case 2:
                rl.setBackgroundResource(R.drawable.selected_card_service);
                tvExpiry.setTextColor(mContext.getResources().getColor(R.color.schoolbus_yellow));
                break;
            case 3:
                rl.setBackgroundResource(R.drawable.selected_card_breakdown);
                tvExpiry.setTextColor(mContext.getResources().getColor(R.color.slate_grey));
                break;
        }

        // The lambda captures this page's carInfo, so the dialog's answer is reported for the car
        // shown on this card.
        btnDelete.setOnClickListener(v -> {
            DialogUtils.showConfirmDialog(mContext, "", mContext.getString(R.string.lbl_alert_car_delete), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int which) {
                    // Only button index 0 of the confirm dialog counts as confirmation; any other
                    // index does nothing.
                    if (which == 0) {
                        mRecycleCallback.onClickCallback(carInfo.getId());
                    }
                }
            });
        });

        btnRequestAssistance.setOnClickListener(v -> {
            DialogUtils.showConfirmDialog(mContext, "", mContext.getString(R.string.lbl_alert_request_car_assistance), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int which) {
                    if (which == 0) {
                        // The registration number, not the id, is what the receiver gets for an
                        // assistance request.
                        mRecycleCallback.onSelectCarRequestAssistance(carInfo.getCarRegNo());
                    }
                }
            });
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setCarInfoList(List<CarInfoItem> data) {
        // A null or empty list is ignored and the old cards stay. Otherwise the data is copied
        // into a new list before the pages are rebuilt.
        if (data != null && data.size() != 0) {
            carInfoList = new ArrayList<>();
            carInfoList.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void setRecycleCallback(OnCarInfoCallback recycleCallback) {
        this.mRecycleCallback = recycleCallback;
    }

    public interface OnCarInfoCallback {
        void onClickCallback(int id);
        void onSelectCarRequestAssistance(String carRegNo);
    }
}
