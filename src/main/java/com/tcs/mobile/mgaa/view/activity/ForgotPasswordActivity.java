/*
 * Lets a user request a password reset by email. Submit runs Saripaar validation on the email
 * field. The first failure shakes the field and shows an inline error; success hides the keyboard
 * and posts the trimmed email. A response with code 0 shows a success dialog whose button opens
 * the login screen and finishes this one. API errors show the server's message in a dialog.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.ForgotPasswordRequest;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import java.util.List;

public class ForgotPasswordActivity extends  BaseActivity implements Validator.ValidationListener{

    @Order(1)
    @NotEmpty(messageResId = R.string.error_email_empty, sequence = 1)
    @Email(messageResId = R.string.error_email_invalid, sequence = 2)
    @BindView(R.id.edt_forgot_pwd_email)
    EditText edt_forgot_pwd_email;

    @BindView(R.id.btn_forgot_pwd_submit)
    Button btn_forgot_pwd_submit;

    Validator mValidator;

    private ProgressDialog mProgressDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        bindView();
        findViewById(R.id.btn_bkgr).setOnClickListener(v -> {
            onBackPressed();
        });
        mValidator = new Validator(this);
        // IMMEDIATE mode needs @Order on validated fields and stops at the first failing rule.
        // That is why onValidationFailed reads only the first error.
        mValidator.setValidationMode(Validator.Mode.IMMEDIATE);
        mValidator.setValidationListener(this);

    }

    @OnClick(R.id.edt_forgot_pwd_email)
    public void onEmailTextClick(View v){
        showMsgError(v);
    }

    @OnClick(R.id.btn_forgot_pwd_submit)
    void onSendBtnClick(View view) {
        // validate() reports back through onValidationSucceeded or onValidationFailed on this
        // listener.
        mValidator.validate();
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Takes the first error and its first failed rule. The list is not empty when this
        // callback runs.
        ValidationError error = errors.get(0);
        String message = error.getFailedRules().get(0).getMessage(this);
        View view = error.getView();
        // Non-EditText views cannot show an inline error, so their message goes to a short
        // snackbar instead.
        if (view instanceof EditText) {
            YoYo.with(Techniques.Shake)
                    .playOn(view);
            EditText editText = (EditText) view;
            editText.setError(message);
            editText.requestFocus();
        } else {
           Snackbar.make(view,message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        AppUtils.hideSoftInput(edt_forgot_pwd_email, this);
        showProgress(R.string.progress_please_wait);
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        // The address is trimmed before sending, so surrounding spaces are not part of the
        // request.
        request.setUserEmail(edt_forgot_pwd_email.getText().toString().trim());
        ApiService.getInstance().forgotPassword(this, request, new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse error) {
                hideProgress();
                handleError(error);

            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideProgress();
                handleSuccess(response);

            }
        });
    }

    private void handleSuccess(ApiResponse response) {
        // A null response or a non-zero code does nothing; the progress is already hidden and the
        // screen stays open.
        if (response != null && response.getCode() == 0) {

            DialogUtils.showMsgDialog(this, "", getString(R.string.forgot_password_sucess), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int actionType) {
                    // The login screen is started before this activity finishes, so the user lands
                    // on login rather than the previous screen.
                    startActivity(LoginActivity.getStartIntent(ForgotPasswordActivity.this));
                    ForgotPasswordActivity.this.finish();
                }
            });
        }
    }

    /**
     * The dialog title is a fixed string resource, and the body is the server's error message.
     */
    private void handleError(ApiErrorResponse response) {
        DialogUtils.showMsgDialog(this, getString(R.string.costume_error_msg), response.getMessage());
    }
}
