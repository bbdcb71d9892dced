/*
 * Binds and unbinds the three views of a CaseTypeAdapter row holder. The constructor looks up each
 * id in the row view and stores the view in the holder's matching field, and unbind clears those
 * fields. Unbind works once: it nulls the target reference, so a second call throws
 * IllegalStateException.
 */
package com.tcs.mobile.mgaa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class CaseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CaseTypeAdapter.ViewHolder target;

  public CaseTypeAdapter$ViewHolder_ViewBinding(CaseTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ll_case_type = Utils.findRequiredViewAsType(source, R.id.ll_case_type, "field 'll_case_type'", LinearLayout.class);
    target.iv_case_type = Utils.findRequiredViewAsType(source, R.id.iv_case_type, "field 'iv_case_type'", ImageView.class);
    target.tv_case_type = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'tv_case_type'", TextView.class);
  }

  @Override
  public void unbind() {
    CaseTypeAdapter.ViewHolder target = this.target;
    // The null target is the marker for bindings already released, and it is checked before
    // anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_case_type = null;
    target.iv_case_type = null;
    target.tv_case_type = null;
  }
}
