/*
 * Lets the signed-in user change their password. Tapping Save runs Saripaar on the three fields,
 * and onValidationSucceeded then checks the stored password hash and the password pattern. Only
 * when all of that passes does it send the new and confirmation values through ApiService with the
 * current access token. The answer goes to handleSuccess or handleError; on success the MD5 hash
 * of the new password replaces the stored one, a toast is shown and the screen is left. The view
 * fields exist only between bindView in onCreateView and unbindView in onDestroyView, so every
 * method that reads them depends on that window.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.response.UpdateUserInfoResponse;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.util.KeyboardUtils;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.listener.RefreshUserInfoListener;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import java.util.List;

public class ChangePasswordFragment extends CommonFragment implements Validator.ValidationListener {
    @NotEmpty(sequence = 1, messageResId = R.string.error_current_password_empty)
    @Length(max = 50, messageResId = R.string.error_password_length_max_50, sequence = 2)
    @Order(1) @BindView(R.id.edtCurrentPassword) EditText edtCurrentPassword;
    /**
     * The new password carries only a length rule; its emptiness and strength are checked later,
     * by hand, in onValidationSucceeded.
     */
    @Length(max = 50, messageResId = R.string.error_password_length_max_50, sequence = 1)
    @Order(2) @BindView(R.id.edtNewPassword) EditText edtNewPassword;
    @Order(3) @BindView(R.id.edtConfirmPassword) EditText edtConfirmPassword;
    @BindView(R.id.btnSave) Button btnSave;

    private Validator mValidator;

    /**
     * Requires at least one digit, one lowercase and one uppercase letter, no whitespace anywhere,
     * and at least 8 characters in total. For example "Passw0rd" matches, "passw0rd" fails the
     * uppercase lookahead and "Pass w0rd" fails the no-whitespace one; String.matches must cover
     * the whole input, so ".{8,}" sets the minimum length.
     */
    private final String pwdRegex = "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,}";

    private RefreshUserInfoListener updateAccountListener;

    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);

    /**
     * A 501 is dropped without any message. An "Unauthorized" 401 shows the server message through
     * the dialog overload that takes a button callback, and every other error shows it in a plain
     * dialog.
     */
    private void handleError(ApiErrorResponse result) {
        if (result.getErrCode() == 401 && result.getMessage().equals("Unauthorized"))
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps), result.getMessage(), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int type) {
                }
            });
        else if (result.getErrCode() == 501) return;
        else
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps), result.getMessage());
    }

    private void handleSuccess(ApiResponse result) {
        UpdateUserInfoResponse updateUserInfoResponse = (UpdateUserInfoResponse) result;

        // Only code 0 counts as success; any other code leaves the screen as it is and shows
        // nothing.
        if (updateUserInfoResponse != null && updateUserInfoResponse.getCode() == 0) {
            // The field is read again at callback time, and its hash becomes the value that the
            // next change's current-password check compares against.
            if (!TextUtils.isEmpty(edtNewPassword.getText().toString()))
                mUserRepository.getValue().setCurrentPassword(AppUtils.md5Encrypt(edtNewPassword.getText().toString()));

            Toast.makeText(getActivity(), R.string.msg_change_password_success, Toast.LENGTH_SHORT).show();
            // Leaves the screen through the host's back handling, the same path as the toolbar
            // home button.
            getActivity().onBackPressed();
        }
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RefreshUserInfoListener, or this cast throws
        // ClassCastException when the fragment attaches.
        updateAccountListener = (RefreshUserInfoListener) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        getActivity().getMenuInflater().inflate(R.menu.menu_change_password, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        bindView(view);

        // The validator scans this fragment's annotated fields. IMMEDIATE mode stops at the first
        // failing rule, which is why onValidationFailed reads only errors.get(0) and why the
        // fields carry @Order.
        mValidator = new Validator(this);
        mValidator.setValidationMode(Validator.Mode.IMMEDIATE);
        mValidator.setValidationListener(this);

        setTitle(R.string.change_password_title);
        centerTitle();
        showPreviousButton();

        return view;
    }

    /**
     * Tapping a password field hands the view to the inherited showMsgError.
     */
    @OnClick(R.id.edtCurrentPassword)
    public void onCurPwdTextClick(View v) {
        showMsgError(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Must run before unbindView, because unbinding sets these fields to null.
        AppUtils.hideSoftInput(edtCurrentPassword, getActivity());
        AppUtils.hideSoftInput(edtNewPassword, getActivity());
        AppUtils.hideSoftInput(edtConfirmPassword, getActivity());

        unbindView();
    }

    @OnClick(R.id.edtNewPassword)
    public void onNewPwdTextClick(View v) {
        showMsgError(v);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @OnClick(R.id.edtConfirmPassword)
    public void onRePwdTextClick(View v) {
        showMsgError(v);
    }

    @OnClick(R.id.btnSave)
    void onSaveClick(View v) {
        mValidator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first rule of the first failing view is reported. An EditText gets a shake
        // animation, an inline error and focus; any other view gets a Snackbar.
        ValidationError error = errors.get(0);
        String message = error.getFailedRules().get(0).getMessage(getActivity());
        View view = error.getView();

        if (view instanceof EditText) {
            YoYo.with(Techniques.Shake).playOn(view);
            ((EditText) view).setError(message);
            view.requestFocus();
        } else {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        KeyboardUtils.forceHideKeyboard(getActivity());

        // Holds the same MD5 form that handleSuccess writes, so the entered current password is
        // hashed before comparing.
        String storedPwdHash = mUserRepository.getValue().getCurrentPassword();

        String currentPwd = edtCurrentPassword.getText().toString();
        String newPwd = edtNewPassword.getText().toString();
        String confirmPwd = edtConfirmPassword.getText().toString();

        // The checks run in a fixed order, and each one stops at its failure with an error on the
        // offending field: wrong current password, empty new password, new equal to current, new
        // failing pwdRegex, then confirmation mismatch. The first four are guarded by a non-empty
        // current password, which the @NotEmpty rule has already required by now. For example,
        // current "Old1pass" with new "Old1pass" stops at the equality check.
        if (!TextUtils.isEmpty(currentPwd) && !AppUtils.md5Encrypt(currentPwd).equals(storedPwdHash)) {
            edtCurrentPassword.setError(getString(R.string.error_current_password_wrong));
            edtCurrentPassword.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(currentPwd) && TextUtils.isEmpty(newPwd)) {
            edtNewPassword.setError(getString(R.string.error_new_password_invalid));
            edtNewPassword.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(currentPwd) && newPwd.equals(currentPwd)) {
            edtNewPassword.setError(getString(R.string.error_new_password_same));
            edtNewPassword.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(currentPwd) && !newPwd.matches(pwdRegex)) {
            edtNewPassword.setError(getString(R.string.error_new_password_invalid));
            edtNewPassword.requestFocus();
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            edtConfirmPassword.setError(getString(R.string.error_confirm_password_mismatch));
            edtConfirmPassword.requestFocus();
            return;
        }

        // The progress stays up until one of the two callbacks hides it.
        showProgress(R.string.progress_change_password, false);

        // Only the new password and its confirmation are sent; the current password is checked
        // locally against the stored hash and is not part of the request.
        RequestParams params = new RequestParams();

        // By this point the new password has matched pwdRegex and the confirmation equals it, so
        // both parameters are added.
        if (!TextUtils.isEmpty(edtNewPassword.getText()))
            params.put("newPassword", edtNewPassword.getText().toString());

        if (!TextUtils.isEmpty(edtConfirmPassword.getText()))
            params.put("confirmPassword", edtConfirmPassword.getText().toString());

        ApiService.getInstance().updateUserInfo(getActivity(), params, new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse result) {
                hideProgress();
                handleError(result);
            }

            @Override
            public void onSuccess(ApiResponse result) {
                hideProgress();
                handleSuccess(result);
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }
}
