/*
 * Binds RegisterActivity's five input and button views under a root view and sends clicks on four
 * fields and the submit button to the activity's handlers. It keeps each clickable view so unbind
 * can detach its listener. The bindings run in a fixed order, and each lookup throws at once if
 * its id is missing or its view has the wrong type, so a layout change surfaces as a crash at bind
 * time and not later as a null field. unbind clears every activity field and listener and can run
 * only once.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewEdtRegisMobile;

  private View viewEdtRegisEmail;

  private View viewEdtRegisPw;

  private View viewEdtRegisRepw;

  private View viewBtnRegisterSubmit;

  /**
   * The decor view is the root for every lookup, so setContentView must have been called before
   * this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The name field has no click handler, so lookup and cast happen in one call and no view
    // reference is kept for unbind.
    target.edt_regis_name = Utils.findRequiredViewAsType(source, R.id.edt_regis_name, "field 'edt_regis_name'", EditText.class);
    // The failure message names both the field and onMobileTextClick, so a missing id points at
    // both bindings.
    view = Utils.findRequiredView(source, R.id.edt_regis_mobile, "field 'edt_regis_mobile' and method 'onMobileTextClick'");
    target.edt_regis_mobile = Utils.castView(view, R.id.edt_regis_mobile, "field 'edt_regis_mobile'", EditText.class);
    viewEdtRegisMobile = view;
    // Repeat taps that arrive in quick succession are dropped before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMobileTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_regis_email, "field 'edt_regis_email' and method 'onEmailTextClick'");
    target.edt_regis_email = Utils.castView(view, R.id.edt_regis_email, "field 'edt_regis_email'", EditText.class);
    viewEdtRegisEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_regis_pw, "field 'edt_regis_pw' and method 'onPwdTextClick'");
    target.edt_regis_pw = Utils.castView(view, R.id.edt_regis_pw, "field 'edt_regis_pw'", EditText.class);
    viewEdtRegisPw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPwdTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_regis_repw, "field 'edt_regis_repw' and method 'onRePwdTextClick'");
    target.edt_regis_repw = Utils.castView(view, R.id.edt_regis_repw, "field 'edt_regis_repw'", EditText.class);
    viewEdtRegisRepw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRePwdTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_submit, "field 'btn_register_submit' and method 'onRegisterClick'");
    // The submit button must be an AppCompatButton in the layout; a plain Button view fails this
    // cast.
    target.btn_register_submit = Utils.castView(view, R.id.btn_register_submit, "field 'btn_register_submit'", AppCompatButton.class);
    viewBtnRegisterSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onRegisterClick takes no argument, so the clicked view is not passed on, unlike the
        // other handlers.
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws here, because the view fields are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The name field is cleared here too, though it has no listener to detach below.
    target.edt_regis_name = null;
    target.edt_regis_mobile = null;
    target.edt_regis_email = null;
    target.edt_regis_pw = null;
    target.edt_regis_repw = null;
    target.btn_register_submit = null;

    // Each listener is removed before its view field is nulled so the views stop holding the
    // activity.
    viewEdtRegisMobile.setOnClickListener(null);
    viewEdtRegisMobile = null;
    viewEdtRegisEmail.setOnClickListener(null);
    viewEdtRegisEmail = null;
    viewEdtRegisPw.setOnClickListener(null);
    viewEdtRegisPw = null;
    viewEdtRegisRepw.setOnClickListener(null);
    viewEdtRegisRepw = null;
    viewBtnRegisterSubmit.setOnClickListener(null);
    viewBtnRegisterSubmit = null;
  }
}
