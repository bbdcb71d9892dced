/*
 * Sign-up screen: the submit button runs Saripaar validation over five annotated fields, and only
 * on success builds a RegisterRequest from the entered text and sends it through ApiService. Both
 * callbacks hide the progress shown before the call; a failed call or a nonzero response code
 * shows the message in a dialog, and code 0 shows a success dialog whose button opens the login
 * screen and closes this one.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.RegisterRequest;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.view.login.LoginActivity;

import java.util.List;

/**
 * Creates an account. Validation runs before any network call; after the account is made the
 * user signs in on the login screen.
 */
public class RegisterActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Order sets the sequence in which the validator visits fields, so with several invalid fields
     * the name is reported before the mobile, and so on down to the confirm field.
     */
    @Order(1)
    @NotEmpty(messageResId = R.string.txt_require_field)
    @BindView(R.id.edt_regis_name)
    EditText edt_regis_name;

    @Order(2)
    @NotEmpty(messageResId = R.string.txt_require_field)
    @BindView(R.id.edt_regis_mobile)
    EditText edt_regis_mobile;

    /**
     * Sequence 1 runs before 2, so an empty email shows the empty message rather than the
     * invalid-format one.
     */
    @Order(3)
    @NotEmpty(messageResId = R.string.error_email_empty, sequence = 1)
    @Email(messageResId = R.string.error_email_invalid, sequence = 2)
    @BindView(R.id.edt_regis_email)
    EditText edt_regis_email;

    /**
     * Any six or more characters pass: "abc12" fails, "ab cd1" passes.
     */
    @Order(4)
    @Password(min = 6, scheme = Password.Scheme.ANY, messageResId = R.string.msg_error_length)
    @BindView(R.id.edt_regis_pw)
    EditText edt_regis_pw;

    @Order(5)
    @ConfirmPassword(messageResId = R.string.error_password_not_match)
    @BindView(R.id.edt_regis_repw)
    EditText edt_regis_repw;

    @BindView(R.id.btn_register_submit)
    AppCompatButton btn_register_submit;

    private Validator mValidator;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindView();
        mValidator = new Validator(this);
        // Immediate mode stops at the first failing rule, so onValidationFailed gets a single
        // error to show.
        mValidator.setValidationMode(Validator.Mode.IMMEDIATE);
        mValidator.setValidationListener(this);
    }

    /**
     * The mobile, email and both password fields pass the tapped view to showMsgError; the name
     * field has no such handler.
     */
    @OnClick(R.id.edt_regis_mobile)
    public void onMobileTextClick(View v) {
        showMsgError(v);
    }

    @OnClick(R.id.edt_regis_email)
    public void onEmailTextClick(View v) {
        showMsgError(v);
    }

    @OnClick(R.id.edt_regis_pw)
    public void onPwdTextClick(View v) {
        showMsgError(v);
    }

    @OnClick(R.id.edt_regis_repw)
    public void onRePwdTextClick(View v) {
        showMsgError(v);
    }

    @OnClick(R.id.btn_register_submit)
    void onRegisterClick() {
        mValidator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error and its first failed rule are shown; the field shakes, shows the
        // message and takes focus.
        ValidationError error = errors.get(0);
        EditText editText = (EditText) error.getView();
        YoYo.with(Techniques.Shake).playOn(editText);
        editText.setError(error.getFailedRules().get(0).getMessage(this));
        editText.requestFocus();
    }

    @Override
    public void onValidationSucceeded() {
        AppUtils.hideSoftInput(edt_regis_repw, this);
        showProgress(R.string.progress_please_wait);
        RegisterRequest request = new RegisterRequest();
        // Name, mobile and email are trimmed; the passwords go as typed, so leading or trailing
        // spaces are part of them.
        request.setName(edt_regis_name.getText().toString().trim());
        request.setMobile(edt_regis_mobile.getText().toString().trim());
        request.setEmail(edt_regis_email.getText().toString().trim());
        request.setPassword(edt_regis_pw.getText().toString());
        request.setConfirmPassword(edt_regis_repw.getText().toString());
        ApiService.getInstance().register(this, request, new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse error) {
                hideProgress();
                DialogUtils.showMsgDialog(RegisterActivity.this, getString(R.string.costume_error_msg), error.getMessage());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideProgress();
                // A reply can arrive through onSuccess and still carry a nonzero code, which
                // counts as a failure and shows the server's message.
                if (response.getCode() != 0) {
                    DialogUtils.showMsgDialog(RegisterActivity.this, getString(R.string.costume_error_msg), response.getMessage());
                    return;
                }
                // The account is made; the user signs in with it on the login screen.
                DialogUtils.showMsgDialog(RegisterActivity.this, "", getString(R.string.txt_register_success), index -> {
                    // finish removes this screen, so going back from login does not return to the
                    // filled-in form.
                    startActivity(LoginActivity.getStartIntent(RegisterActivity.this));
                    finish();
                });
            }
        });
    }
}
