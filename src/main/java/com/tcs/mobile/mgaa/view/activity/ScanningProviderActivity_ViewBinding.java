/*
 * Binds ScanningProviderActivity's two text labels, the cancel text and the contact-agent row
 * under a root view. It sends clicks on the cancel text and the contact-agent row to the activity
 * through debounced listeners and keeps those two views so unbind can detach them. unbind clears
 * all four activity fields and can run only once.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class ScanningProviderActivity_ViewBinding implements Unbinder {
  private ScanningProviderActivity target;

  private View viewTvScanCancel;

  private View viewLlContactAgent;

  public ScanningProviderActivity_ViewBinding(ScanningProviderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanningProviderActivity_ViewBinding(final ScanningProviderActivity target, View source) {
    this.target = target;

    View view;
    // This label has no click handler, so lookup and cast are done in one call and no view is
    // kept.
    target.tv_scanning_processing = Utils.findRequiredViewAsType(source, R.id.tv_scanning_processing, "field 'tv_scanning_processing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_cancel, "field 'tv_scan_cancel' and method 'onCancelClick'");
    target.tv_scan_cancel = Utils.castView(view, R.id.tv_scan_cancel, "field 'tv_scan_cancel'", TextView.class);
    viewTvScanCancel = view;
    // Repeat taps in quick succession are dropped, so a double tap opens one cancel dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    target.tv_case_id = Utils.findRequiredViewAsType(source, R.id.tv_case_id, "field 'tv_case_id'", TextView.class);
    // The row must be a LinearLayout in the layout, or the cast below throws.
    view = Utils.findRequiredView(source, R.id.ll_contact_agent, "field 'll_contact_agent' and method 'onContactAgentClick'");
    target.ll_contact_agent = Utils.castView(view, R.id.ll_contact_agent, "field 'll_contact_agent'", LinearLayout.class);
    viewLlContactAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactAgentClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanningProviderActivity target = this.target;
    // A second unbind throws here instead of reaching the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_scanning_processing = null;
    target.tv_scan_cancel = null;
    target.tv_case_id = null;
    target.ll_contact_agent = null;

    // Detaching the listeners ends the views' references to the activity before the fields are
    // nulled.
    viewTvScanCancel.setOnClickListener(null);
    viewTvScanCancel = null;
    viewLlContactAgent.setOnClickListener(null);
    viewLlContactAgent = null;
  }
}
