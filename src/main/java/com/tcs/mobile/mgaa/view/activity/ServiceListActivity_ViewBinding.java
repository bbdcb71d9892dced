/*
 * Binds the ServiceListActivity's text views, lists, layouts, avatar and map indicator by id. It
 * also hooks three click handlers through debouncing listeners. The clickable views are held in
 * fields of their own so that unbind can detach those listeners after nulling every bound field on
 * the activity. Required lookups fail with the quoted field or method description when an id is
 * missing from the layout.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  /**
   * Kept only so unbind can remove the listener; the same applies to the next two fields.
   */
  private View viewIvDoneService;

  private View viewBtnCenterCamera;

  private View viewIvDriverCall;

  /**
   * Uses the window's decor view as the root, so this constructor only works once the content view
   * is set.
   */
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_service_list_customer_pay = Utils.findRequiredViewAsType(source, R.id.tv_service_list_customer_pay, "field 'tv_service_list_customer_pay'", TextView.class);
    target.tv_service_list_total_without_coverage = Utils.findRequiredViewAsType(source, R.id.tv_service_list_total_without_coverage, "field 'tv_service_list_total_without_coverage'", TextView.class);
    target.tv_service_list_coverage_amount = Utils.findRequiredViewAsType(source, R.id.tv_service_list_coverage_amount, "field 'tv_service_list_coverage_amount'", TextView.class);
    target.rv_service_list = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'rv_service_list'", RecyclerView.class);
    target.main_swipe = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'main_swipe'", SwipeRefreshLayout.class);
    target.rl_service_title = Utils.findRequiredViewAsType(source, R.id.rl_service_title, "field 'rl_service_title'", LinearLayout.class);
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", RelativeLayout.class);
    // This view is both a bound field and a click target, so it is looked up untyped first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_done_service, "field 'iv_done_service' and method 'onDoneServiceClick'");
    target.iv_done_service = Utils.castView(view, R.id.iv_done_service, "field 'iv_done_service'", ImageView.class);
    viewIvDoneService = view;
    // Debouncing collapses rapid repeat taps into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneServiceClick(v);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // Field names differ from the layout ids: tv_caller_name feeds mTvDriverName and
    // tv_caller_phone feeds mTvDriverPhone.
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_caller_name, "field 'mTvDriverName'", TextView.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_caller_phone, "field 'mTvDriverPhone'", TextView.class);
    target.mDriverAvatar = Utils.findRequiredViewAsType(source, R.id.driver_avatar, "field 'mDriverAvatar'", CircleImageView.class);
    // Bound as a plain View, so no cast or type check is made.
    target.mMapIndicator = Utils.findRequiredView(source, R.id.view5_map_indicator_view, "field 'mMapIndicator'");
    // The camera button gets no field on the activity; it is wired for clicks only.
    view = Utils.findRequiredView(source, R.id.btn_center_camera, "method 'centerCameraClick'");
    viewBtnCenterCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.centerCameraClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driver_call, "method 'onCallToDriver'");
    viewIvDriverCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no view argument, unlike the other two.
        target.onCallToDriver();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeat unbind hits the check above.
    this.target = null;

    target.tv_service_list_customer_pay = null;
    target.tv_service_list_total_without_coverage = null;
    target.tv_service_list_coverage_amount = null;
    target.rv_service_list = null;
    target.main_swipe = null;
    target.rl_service_title = null;
    target.map_layout = null;
    target.iv_done_service = null;
    target.coordinatorLayout = null;
    target.mTvDriverName = null;
    target.mTvDriverPhone = null;
    target.mDriverAvatar = null;
    target.mMapIndicator = null;

    // Listeners are detached so the cleared views no longer call into the activity.
    viewIvDoneService.setOnClickListener(null);
    viewIvDoneService = null;
    viewBtnCenterCamera.setOnClickListener(null);
    viewBtnCenterCamera = null;
    viewIvDriverCall.setOnClickListener(null);
    viewIvDriverCall = null;
  }
}
