/*
 * Binds and unbinds the seven views of a ServiceProviderAdapter row holder: the ripple container,
 * status icon, three texts, the cancel label and the swipe layout. The constructor finds each one
 * by id in the row view and throws, naming the field, if a required view is missing or of another
 * type. Unbind nulls the same fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.tcs.mobile.mgaa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.widget.RippleView;

public class ServiceProviderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceProviderAdapter.ViewHolder target;

  public ServiceProviderAdapter$ViewHolder_ViewBinding(ServiceProviderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ripple_provider_info = Utils.findRequiredViewAsType(source, R.id.ripple_provider_info, "field 'ripple_provider_info'", RippleView.class);
    target.iv_service_status = Utils.findRequiredViewAsType(source, R.id.iv_service_status, "field 'iv_service_status'", ImageView.class);
    target.tvServiceBy = Utils.findRequiredViewAsType(source, R.id.tv_service_by, "field 'tvServiceBy'", TextView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.tv_provider_name, "field 'tvProviderName'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tv_service_item_cancel = Utils.findRequiredViewAsType(source, R.id.tv_service_item_cancel, "field 'tv_service_item_cancel'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    ServiceProviderAdapter.ViewHolder target = this.target;
    // The null target is the marker for bindings already released, and it is checked before any
    // field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ripple_provider_info = null;
    target.iv_service_status = null;
    target.tvServiceBy = null;
    target.tvProviderName = null;
    target.tvTotalFee = null;
    target.tv_service_item_cancel = null;
    target.swipeLayout = null;
  }
}
