/*
 * Connects ChangePasswordFragment to its inflated layout. The constructor looks up each required
 * view in source, casts it into the matching fragment field, and attaches a click listener that
 * calls the fragment's handler. It keeps its own references to the four views so that unbind can
 * still detach the listeners after nulling the fragment's fields. The target reference also serves
 * as the marker that the binding is still live.
 */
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

  private View edtConfirmPasswordView;

  private View edtCurrentPasswordView;

  private View edtNewPasswordView;

  private View btnSaveView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.edtCurrentPassword, "field 'edtCurrentPassword' and method 'onCurPwdTextClick'");
    target.edtCurrentPassword = Utils.castView(view, R.id.edtCurrentPassword, "field 'edtCurrentPassword'", EditText.class);
    edtCurrentPasswordView = view;
    // DebouncingOnClickListener ignores a repeated tap that arrives before the previous one is
    // handled, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurPwdTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtNewPassword, "field 'edtNewPassword' and method 'onNewPwdTextClick'");
    target.edtNewPassword = Utils.castView(view, R.id.edtNewPassword, "field 'edtNewPassword'", EditText.class);
    edtNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewPwdTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword' and method 'onRePwdTextClick'");
    target.edtConfirmPassword = Utils.castView(view, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", EditText.class);
    edtConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRePwdTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCurrentPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;
    target.btnSave = null;

    // Listeners are removed through the saved view references, because the fragment's fields were
    // nulled just above.
    edtCurrentPasswordView.setOnClickListener(null);
    edtCurrentPasswordView = null;
    edtNewPasswordView.setOnClickListener(null);
    edtNewPasswordView = null;
    edtConfirmPasswordView.setOnClickListener(null);
    edtConfirmPasswordView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
