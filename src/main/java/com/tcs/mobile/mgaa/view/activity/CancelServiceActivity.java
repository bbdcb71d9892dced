/*
 * Cancels a service activation with a free-text note. Submit asks the user to confirm, then sends
 * a cancel request for the id from the "SERVICE_SELECTED" extra. If the server's answer asks for
 * confirmation, its message is shown, and "yes" sends a confirm request with the same id and note.
 * A response with code 0 shows a toast, returns RESULT_OK to the caller and finishes. Each request
 * shows progress first and hides it in both callbacks; errors appear in a message dialog.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.CancelRequest;
import com.tcs.mobile.mgaa.common.model.response.CancelServiceResponse;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CancelServiceActivity extends BaseActivity {

    @BindView(R.id.btn_cancel_service_submit)
    Button btn_cancel_service_submit;


    @BindView(R.id.et_service_cancel_note)
    EditText et_service_cancel_note;

    /**
     * Defaults to 0 when the extra is missing, and 0 is then sent as the id.
     */
    private int activeLogId;
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_service);
        bindView();

        findViewById(R.id.btn_bkgr).setOnClickListener(v -> {
            onBackPressed();
        });
        activeLogId = getIntent().getIntExtra("SERVICE_SELECTED", 0);


    }


    /**
     * The cast assumes the cancel call delivers a CancelServiceResponse; any other ApiResponse
     * type throws ClassCastException here.
     */
    private void handleSuccess(ApiResponse apiResponse, int activationLogId, String note){
        CancelServiceResponse response = (CancelServiceResponse) apiResponse;
        // The server may ask for a second confirmation before cancelling
        if (response.getConfirm() == 1) {

            // Only the first button (yes) sends the confirm request.
            DialogUtils.showConfirmDialog(this, "", response.getMessage(), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int actionType) {
                    if (actionType != 0) return;
                    showProgress(R.string.progress_please_wait);
                    CancelRequest confirmRequest = new CancelRequest();
                    confirmRequest.setNote(note);
                    // getConfirm() is 1 inside this branch, so the confirm request always carries
                    // 1. The access token is read at the moment of the call.
                    ApiService.getInstance().cancelServiceConfirm(getApplicationContext(), confirmRequest, activationLogId, response.getConfirm(),new ApiCallback() {
                        @Override
                        public void onError(ApiErrorResponse error) {
                            hideProgress();
                            handleError(error);
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            hideProgress();
                            handleConfirmSuccess(response);

                        }
                    }, mTokenRepository.getValue().getToken().getAccessToken());
                }
            });
        } else if(apiResponse.getCode() == 0) {
            Toast.makeText(this,apiResponse.getMessage(),Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }

    }

    /**
     * A non-zero code is ignored here as well: no toast, no result, and the activity stays open.
     */
    private void handleConfirmSuccess(ApiResponse apiResponse){
        if (apiResponse.getCode() == 0) {
            Toast.makeText(this,apiResponse.getMessage(),Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    private void handleError(ApiErrorResponse error) {
        DialogUtils.showMsgDialog(this, getString(R.string.costume_error_msg), error.getMessage());
    }

    @OnClick(R.id.btn_cancel_service_submit)
    void onCancelSubmit() {
        DialogUtils.showConfirmDialog(this, "", getString(R.string.cancel_service_confirm_msg), new DialogUtils.ButtonCallback() {
            @Override
            public void onPressButton(int actionType) {
                // Action type 0 is the confirming button; any other button does nothing.
                if (actionType == 0) {
                    showProgress(R.string.progress_please_wait);
                    CancelRequest request = new CancelRequest();
                    request.setNote(et_service_cancel_note.getText().toString());
                    ApiService.getInstance().cancelService(getApplicationContext(), request, activeLogId, new ApiCallback() {
                        @Override
                        public void onError(ApiErrorResponse error) {
                            hideProgress();
                            handleError(error);
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            hideProgress();
                            // The note is read from the field again when the response arrives.
                            // Text edited while the request was in flight therefore goes into the
                            // confirm request.
                            handleSuccess(response, activeLogId, et_service_cancel_note.getText().toString());

                        }
                    }, mTokenRepository.getValue().getToken().getAccessToken());
                }
            }
        });
    }
}
