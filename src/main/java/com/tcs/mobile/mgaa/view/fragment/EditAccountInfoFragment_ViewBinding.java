/*
 * Binds seven views of EditAccountInfoFragment and wires click handlers on the email field and the
 * change-password text. Each clickable view is looked up once, cast for its field, and kept in a
 * local field so unbind can detach its listener. unbind sets every fragment field to null, then
 * clears both listeners. It can be called only once per binding.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.widget.RippleView;

public class EditAccountInfoFragment_ViewBinding implements Unbinder {
  private EditAccountInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the email field.
   */
  private View edtEmailView;

  private View tvChangePasswordView;

  public EditAccountInfoFragment_ViewBinding(final EditAccountInfoFragment target, View source) {
    this.target = target;

    View view;
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    // The plain lookup followed by castView lets one view serve both as the field and as the
    // target of the click listener.
    view = Utils.findRequiredView(source, R.id.edt_email, "field 'edtEmail' and method 'onEmailTextClick'");
    target.edtEmail = Utils.castView(view, R.id.edt_email, "field 'edtEmail'", EditText.class);
    edtEmailView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmailTextClick(clickedView);
      }
    });
    target.ripple_avatar = Utils.findRequiredViewAsType(source, R.id.ripple_avatar, "field 'ripple_avatar'", RippleView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.rl_edit_user_avatar = Utils.findRequiredViewAsType(source, R.id.rl_edit_user_avatar, "field 'rl_edit_user_avatar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'onChangePwdClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangePwdClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditAccountInfoFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsername = null;
    target.edtMobile = null;
    target.edtEmail = null;
    target.ripple_avatar = null;
    target.ivAvatar = null;
    target.rl_edit_user_avatar = null;
    target.tvChangePassword = null;

    // The anonymous listeners capture the fragment, so clearing them stops the views from holding
    // a reference to it.
    edtEmailView.setOnClickListener(null);
    edtEmailView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
  }
}
