/*
 * Binds six views of the assistance-confirmation layout into fields of a
 * ConfirmRequestAssistanceFragment and clears them again. The constructor looks up each view by
 * resource id inside the given source view and casts it to the field's type. ButterKnife's
 * required lookup throws if an id is absent. unbind sets every field back to null and can be
 * called only once per binding.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class ConfirmRequestAssistanceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks this binding as
   * spent.
   */
  private ConfirmRequestAssistanceFragment target;

  public ConfirmRequestAssistanceFragment_ViewBinding(ConfirmRequestAssistanceFragment target,
      View source) {
    this.target = target;

    // All six lookups run in the constructor, so the fragment's fields are usable as soon as the
    // binding object exists.
    target.tv_confirm_car_no = Utils.findRequiredViewAsType(source, R.id.tv_confirm_car_no, "field 'tv_confirm_car_no'", TextView.class);
    target.tv_confirm_location = Utils.findRequiredViewAsType(source, R.id.tv_confirm_location, "field 'tv_confirm_location'", TextView.class);
    target.iv_accident_icon = Utils.findRequiredViewAsType(source, R.id.iv_accident_icon, "field 'iv_accident_icon'", ImageView.class);
    target.spinner_fault_type = Utils.findRequiredViewAsType(source, R.id.spinner_fault_type, "field 'spinner_fault_type'", Spinner.class);
    target.spinner_service_type = Utils.findRequiredViewAsType(source, R.id.spinner_service_type, "field 'spinner_service_type'", Spinner.class);
    target.et_confirm_note = Utils.findRequiredViewAsType(source, R.id.et_confirm_note, "field 'et_confirm_note'", EditText.class);
  }

  @Override
  public void unbind() {
    ConfirmRequestAssistanceFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm_car_no = null;
    target.tv_confirm_location = null;
    target.iv_accident_icon = null;
    target.spinner_fault_type = null;
    target.spinner_service_type = null;
    target.et_confirm_note = null;
  }
}
