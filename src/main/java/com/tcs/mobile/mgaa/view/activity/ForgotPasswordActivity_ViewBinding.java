/*
 * Looks up ForgotPasswordActivity's email field and submit button under a root view, assigns them
 * to the activity's fields and sends their clicks to the activity's handlers through debounced
 * listeners. unbind undoes all of this. The two views that have click handlers are also kept here
 * so unbind can detach their listeners.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View viewEdtForgotPwdEmail;

  private View viewBtnForgotPwdSubmit;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and the handler; castView then throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.edt_forgot_pwd_email, "field 'edt_forgot_pwd_email' and method 'onEmailTextClick'");
    target.edt_forgot_pwd_email = Utils.castView(view, R.id.edt_forgot_pwd_email, "field 'edt_forgot_pwd_email'", EditText.class);
    viewEdtForgotPwdEmail = view;
    // The debouncing listener drops rapid repeat taps, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_pwd_submit, "field 'btn_forgot_pwd_submit' and method 'onSendBtnClick'");
    target.btn_forgot_pwd_submit = Utils.castView(view, R.id.btn_forgot_pwd_submit, "field 'btn_forgot_pwd_submit'", Button.class);
    viewBtnForgotPwdSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind fails fast here instead of calling methods on view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_forgot_pwd_email = null;
    target.btn_forgot_pwd_submit = null;

    // Removing each listener drops the view's reference to the activity before the field is
    // cleared.
    viewEdtForgotPwdEmail.setOnClickListener(null);
    viewEdtForgotPwdEmail = null;
    viewBtnForgotPwdSubmit.setOnClickListener(null);
    viewBtnForgotPwdSubmit = null;
  }
}
