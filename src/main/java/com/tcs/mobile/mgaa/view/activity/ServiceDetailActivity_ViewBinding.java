/*
 * Fills ServiceDetailActivity's indicator and pager fields by id, taking the window's decor view
 * as the root when no view is given, and clears both on unbind.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

import me.relex.circleindicator.CircleIndicator;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    target.service_detail_indicator = Utils.findRequiredViewAsType(source, R.id.service_detail_indicator, "field 'service_detail_indicator'", CircleIndicator.class);
    target.viewpager_service_fare = Utils.findRequiredViewAsType(source, R.id.viewpager_service_fare, "field 'viewpager_service_fare'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServiceDetailActivity target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service_detail_indicator = null;
    target.viewpager_service_fare = null;
  }
}
