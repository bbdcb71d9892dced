package com.tcs.mobile.mgaa.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View view7f0800d1;

  private View view7f0800cc;

  private View view7f0800d0;

  private View view7f080085;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edtCurrentPassword, "field 'edtCurrentPassword' and method 'onCurPwdTextClick'");
    target.edtCurrentPassword = Utils.castView(view, R.id.edtCurrentPassword, "field 'edtCurrentPassword'", EditText.class);
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurPwdTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtNewPassword, "field 'edtNewPassword' and method 'onNewPwdTextClick'");
    target.edtNewPassword = Utils.castView(view, R.id.edtNewPassword, "field 'edtNewPassword'", EditText.class);
    view7f0800d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPwdTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword' and method 'onRePwdTextClick'");
    target.edtConfirmPassword = Utils.castView(view, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", EditText.class);
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRePwdTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCurrentPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;
    target.btnSave = null;

    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
  }
}
