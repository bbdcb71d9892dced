/*
 * Connects LoginActivity's annotated fields to views in its layout and routes clicks on the two
 * text fields to its handlers. Each lookup throws if the id is missing or the view has the wrong
 * type. unbind() nulls those fields and detaches the listeners, and it can run only once per
 * binding.
 */
package com.tcs.mobile.mgaa.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null and treats null as the already-cleared marker.
   */
  private LoginActivity target;

  /**
   * Kept so that unbind() can remove the click listeners set in the constructor.
   */
  private View edtEmailView;
  private View edtPasswordView;

  /**
   * Searches from the window's decor view, so the activity's content must be set first.
   * LoginActivity calls bindView after setContentView.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'",
            ImageView.class);
    view = Utils.findRequiredView(source, R.id.edt_email, "field 'edtEmail' and method "
            + "'onUserTextClick'");
    target.edtEmail = Utils.castView(view, R.id.edt_email, "field " + "'edtEmail'",
            EditText.class);
    edtEmailView = view;
    // The debouncing listener ignores rapid repeat taps, so onUserTextClick runs once for a burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_password, "field 'edtPassword' and method " +
            "'onPwdTextClick'");
    target.edtPassword = Utils.castView(view, R.id.edt_password, "field 'edtPassword'",
            EditText.class);
    edtPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdTextClick(v);
      }
    });
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'",
            Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister,
            "field 'btnRegister'", TextView.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field" +
            " 'tvForgotPassword'", TextView.class);
    target.btnUrgentCall = Utils.findRequiredViewAsType(source, R.id.btn_urgent_call,
            "field 'btnUrgentCall'", AppCompatImageView.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'"
            , LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.tvForgotPassword = null;
    target.btnUrgentCall = null;
    target.viewBottom = null;

    edtEmailView.setOnClickListener(null);
    edtEmailView = null;
    edtPasswordView.setOnClickListener(null);
    edtPasswordView = null;
  }
}
