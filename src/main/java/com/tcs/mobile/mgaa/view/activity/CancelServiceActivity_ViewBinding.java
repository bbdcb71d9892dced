/*
 * Binds CancelServiceActivity's note field and submit button to their views. Clicks on the button
 * go to onCancelSubmit through a debouncing listener, so rapid repeated taps open only one confirm
 * dialog. unbind nulls the fields, removes the listener and throws if called again.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class CancelServiceActivity_ViewBinding implements Unbinder {
  private CancelServiceActivity target;

  private View submitButtonView;

  public CancelServiceActivity_ViewBinding(CancelServiceActivity target) {
    // Roots the lookups at the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public CancelServiceActivity_ViewBinding(final CancelServiceActivity target, View source) {
    this.target = target;

    View view;
    target.et_service_cancel_note = Utils.findRequiredViewAsType(source, R.id.et_service_cancel_note, "field 'et_service_cancel_note'", EditText.class);
    // Throws if the submit button's id is not in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel_service_submit, "field 'btn_cancel_service_submit' and method 'onCancelSubmit'");
    target.btn_cancel_service_submit = Utils.castView(view, R.id.btn_cancel_service_submit, "field 'btn_cancel_service_submit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onCancelSubmit takes no argument, so the clicked view is dropped.
        target.onCancelSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    CancelServiceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_service_cancel_note = null;
    target.btn_cancel_service_submit = null;

    // The listener is detached through the separately kept view, since the target's field was just
    // nulled.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
