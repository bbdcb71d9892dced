/*
 * Form that sends an ID number and a car plate number to ApiService.addCarVerifier with the stored
 * access token. Both fields must be non-empty after trimming before any call is made; a successful
 * reply with code 0 marks the session's car as verified, hands the plate number to MainActivity
 * and, once its dialog is acknowledged, replaces this screen with RequestAssistanceFragment
 * through the switch-fragment callback. The skip button and the skip menu item go straight there
 * without a call.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.VehicleOwnerRequest;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.view.activity.MainActivity;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

/**
 * First screen of a user whose car is not verified yet: the car plate number and the owner's ID
 * number are checked against the insurance records. Verifying or skipping goes on to request
 * assistance.
 */
public class VerifyInfoFragment extends CommonFragment {

    /**
     * Koin lazies resolve on the first getValue, inside the verify handling, not when the fragment
     * is created.
     */
    private final Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    private final Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);

    private EditText edtUserId;
    private EditText edtCarRegisNo;

    public static VerifyInfoFragment newInstance() {
        return new VerifyInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_info, container, false);
        edtUserId = view.findViewById(R.id.edt_verify_user_id);
        edtCarRegisNo = view.findViewById(R.id.edt_verify_car_regis_no);
        view.findViewById(R.id.btn_verify_verify).setOnClickListener(v -> onVerifyClick());
        view.findViewById(R.id.btn_verify_skip).setOnClickListener(v -> goToRequestAssistance());
        // Without this the fragment's onCreateOptionsMenu is never called and the skip item does
        // not appear.
        setHasOptionsMenu(true);
        setTitle(R.string.title_verify_information);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_verify_info, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_verify_skip) {
            goToRequestAssistance();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onVerifyClick() {
        String userId = edtUserId.getText().toString().trim();
        String carRegisNo = edtCarRegisNo.getText().toString().trim();
        // The ID is checked first, so with both fields empty only the ID field gets the error and
        // focus.
        if (TextUtils.isEmpty(userId)) {
            edtUserId.setError(getString(R.string.txt_require_field));
            edtUserId.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(carRegisNo)) {
            edtCarRegisNo.setError(getString(R.string.txt_require_field));
            edtCarRegisNo.requestFocus();
            return;
        }
        // The keyboard is hidden only once both fields pass.
        AppUtils.hideSoftInput(edtCarRegisNo, getActivity());
        VehicleOwnerRequest request = new VehicleOwnerRequest();
        request.setMykad_mykid(userId);
        request.setCarplateNumber(carRegisNo);
        showProgress(R.string.progress_please_wait, false);
        // The access token is passed as the last argument; both callbacks run hideProgress before
        // showing any dialog.
        ApiService.getInstance().addCarVerifier(getActivity(), request, new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse error) {
                hideProgress();
                DialogUtils.showMsgDialog(getActivity(), getString(R.string.alert_title_error), error.getMessage());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideProgress();
                // Code 0 is the only success; any other code shows the server's message and leaves
                // the car unverified.
                if (response.getCode() != 0) {
                    DialogUtils.showMsgDialog(getActivity(), getString(R.string.alert_title_error), response.getMessage());
                    return;
                }
                // Stored before the dialog, so the verified flag is set even if the user never
                // taps the dialog's button.
                mUserRepository.getValue().setCarVerified(true);
                ((MainActivity) getActivity()).setCarNoJustVerified(carRegisNo);
                // The server's own message is the success text, with an empty title.
                DialogUtils.showMsgDialog(getActivity(), "", response.getMessage(), index -> goToRequestAssistance());
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void goToRequestAssistance() {
        // Reached from the verify success dialog, the skip button and the skip menu item alike.
        getSwitchFragmentCallback().onSwitchFragment(RequestAssistanceFragment.newInstance());
    }
}
