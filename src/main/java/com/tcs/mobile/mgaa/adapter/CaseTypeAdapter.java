/*
 * Lists case types in a RecyclerView, each row showing an icon loaded by URL and a name. Binding
 * highlights a default row and reports it to the OnCaseTypeClickListener at once. That row is the
 * case type whose id is in ConfirmRequestAssistanceFragment.lastCaseTypeSelected, or else the
 * first row. A tap whitens every attached row, highlights the tapped one and reports it too. Both
 * paths call the listener, so it must be set through setRecycleCallback before the first bind.
 */
package com.tcs.mobile.mgaa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.model.response.CaseTypeListResponse.CaseType;
import com.tcs.mobile.mgaa.common.widget.RippleView;
import com.tcs.mobile.mgaa.view.activity.BaseActivity;
import com.tcs.mobile.mgaa.view.fragment.ConfirmRequestAssistanceFragment;

import java.util.ArrayList;
import java.util.List;

public class CaseTypeAdapter extends RecyclerView.Adapter<CaseTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<CaseType> caseTypes;
    private CaseTypeAdapter.OnCaseTypeClickListener mRecycleCallback;
    
    public CaseTypeAdapter(Context context) {
        setHasStableIds(true);
        this.caseTypes = new ArrayList<>();
        this.mRecycleCallback = mRecycleCallback;
        this.mContext = context;
    }

    public CaseTypeAdapter(Context context, List<CaseType> caseTypes) {
        this.caseTypes = caseTypes;
        this.mContext = context;
    }

    /**
     * Bounds-checked lookup: a position outside 0..size-1, such as NO_POSITION (-1), yields null
     * instead of throwing.
     */
    private CaseType getItemAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            return caseTypes.get(position);
        }
        return null;
    }

    public interface OnCaseTypeClickListener {
        void onClickCallback(int id, String icon);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_case_type)
        LinearLayout ll_case_type;

        @BindView(R.id.iv_case_type)
        ImageView iv_case_type;

        @BindView(R.id.tv_case_type)
        TextView tv_case_type;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View v) {
            // The casts require each row's root to be a RippleView whose first child is the
            // LinearLayout. Only attached children are whitened here; rows bound later are reset
            // to white in onBindViewHolder.
            RecyclerView parent = (RecyclerView) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                RippleView rippleView = (RippleView) parent.getChildAt(i);
                LinearLayout linearLayout = (LinearLayout) rippleView.getChildAt(0);
                linearLayout.setBackgroundResource(R.color.white);
            }
            // The layout position can be -1 while a layout is pending; getItemAt then returns null
            // and the tap is ignored.
            int position = getLayoutPosition();
            if (getItemAt(position) != null) {
                ll_case_type.setBackgroundResource(R.color.pale_grey);

                int caseTypeId = getItemAt(getLayoutPosition()).getId();
                String icon = getItemAt(getLayoutPosition()).getIcon();

                mRecycleCallback.onClickCallback(caseTypeId, icon);
            }

        }
    }

    @Override
    public CaseTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_type, parent, false);
        return new CaseTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CaseTypeAdapter.ViewHolder holder, int position) {
        CaseType caseType = getItemAt(position);

        // Icon values containing "icon" are treated as a path and prefixed with a fixed base
        // address; others are used as full URLs. A null or empty icon skips loading, so the image
        // view is not updated.
        String icon;
        if(!TextUtils.isEmpty(caseType.getIcon())) {
            if(caseType.getIcon().contains("icon")){
                icon = "https://cms.example/cms-mobile/" + caseType.getIcon();
            }
            else {
                icon = caseType.getIcon();
            }
            ((BaseActivity) mContext).loadImageUrl(icon, holder.iv_case_type);
        }

        holder.tv_case_type.setText(caseType.getName());
        // Reset first because holders are recycled; otherwise a row bound earlier as the
        // highlighted one would keep its grey background.
        holder.ll_case_type.setBackgroundResource(R.color.white);


        // A non-zero lastCaseTypeSelected picks the row with that id and is then reset to 0, so
        // the preselection applies once. With 0, only position 0 is highlighted. For example, with
        // lastCaseTypeSelected 5, rows bind white until the row with id 5, which turns grey and is
        // reported. Later binds then fall back to the position-0 rule.
        if (ConfirmRequestAssistanceFragment.lastCaseTypeSelected != 0) {
            if (caseType.getId() != ConfirmRequestAssistanceFragment.lastCaseTypeSelected)
                return;
            else
                ConfirmRequestAssistanceFragment.lastCaseTypeSelected = 0;
            
        }
        else if (position != 0) {
            return;
        }

        holder.ll_case_type.setBackgroundResource(R.color.pale_grey);
        mRecycleCallback.onClickCallback(caseType.getId(), caseType.getIcon());
    }

    @Override
    public int getItemCount() {
        return caseTypes.size();
    }

    /** The row's own id, as the stable ids that the one-argument constructor enables need. */
    @Override
    public long getItemId(int position) {
        return caseTypes.get(position).getId();
    }

    public void setCaseTypes(List<CaseType> data) {
        // A null or empty list is ignored. Otherwise the rows are copied into a new list and every
        // row is rebound.
        if (data != null && data.size() != 0) {
            caseTypes = new ArrayList<>();
            caseTypes.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void setRecycleCallback(OnCaseTypeClickListener recycleCallback) {
        this.mRecycleCallback = recycleCallback;
    }
}
