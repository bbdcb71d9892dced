/*
 * Shows a waiting screen while an assistance case looks for an agent or provider, and moves the
 * user on when the case changes. The case id and the agent name come from the launch intent, or
 * else from the user session repository. Changes arrive two ways: local broadcasts handled by
 * mReceiver, and a status poll through checkCaseStatus on every onResume. Both can open
 * AcceptedProviderActivity or ServiceListActivity, or show a case-closed dialog that returns to
 * MainActivity. Leaving the screen through a closed or cancelled case clears the scanning flag and
 * the agent name in the session repository.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.os.Build;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.skyfishjy.library.RippleBackground;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.response.AgentStatusResponse;
import com.tcs.mobile.mgaa.common.model.response.CancelCaseResponse;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * The annotated views are bound in onCreate through bindView, so they are null before that call.
 */
public class ScanningProviderActivity extends BaseActivity {

    @BindView(R.id.tv_scanning_processing)
    TextView tv_scanning_processing;
    @BindView(R.id.tv_scan_cancel)
    TextView tv_scan_cancel;
    @BindView(R.id.tv_case_id)
    TextView tv_case_id;
    @BindView(R.id.ll_contact_agent)
    LinearLayout ll_contact_agent;

    RippleBackground rippleBackground;

    private String caseRequestId;
    /**
     * Koin resolves each repository on the first getValue call, not when the activity is built.
     */
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    private Lazy<AppRepository> commonRepository = KoinJavaComponent.inject(AppRepository.class);
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so it outlives this activity; this class only ever sets it to true, at the end of
     * onCreate.
     */
    public static boolean tempCloseCaseVerified = false;

    /**
     * With NEW_TASK and CLEAR_TOP, any activities above an existing instance of this screen are
     * cleared.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ScanningProviderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_provider);
        bindView();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // These three action strings must match exactly what senders broadcast; any other action
        // is ignored by mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("showProvider");
        filter.addAction("showAgenAssign");
        filter.addAction("updateCase");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(mReceiver, filter);

        // The intent extra takes priority and is saved as the open case; otherwise the saved id is
        // used, and "0" if none is saved. For example, extra "57" is stored and shown, while no
        // extra and nothing stored gives "0". Integer.parseInt later depends on this value being
        // numeric.
        caseRequestId = getIntent().getStringExtra("caseId");

        // The string "true" marks scanning as in progress; every exit path below resets it to "".
        mUserRepository.getValue().setScanningProvider("true");

        if (!TextUtils.isEmpty(caseRequestId)){
            mUserRepository.getValue().setCaseIdOpen(String.valueOf(caseRequestId));
        }else {
            caseRequestId = !TextUtils.isEmpty(mUserRepository.getValue().getCaseIdOpen())
                    ? mUserRepository.getValue().getCaseIdOpen() : "0";
        }

        tv_case_id.setText(caseRequestId);

        // Agent name priority: intent extra (also persisted), then the stored name, then the
        // searching-for-provider text.
        String nameAgent = getIntent().getStringExtra("nameAgent");
        if (!TextUtils.isEmpty(nameAgent)){
            mUserRepository.getValue().setAgentName(nameAgent);
            tv_scanning_processing.setText(getString(R.string.txt_agent_processing, nameAgent));
        } else {
            if(!TextUtils.isEmpty(mUserRepository.getValue().getAgentName())){
                tv_scanning_processing.setText(getString(R.string.txt_agent_processing, mUserRepository.getValue().getAgentName()));
            }else{
                tv_scanning_processing.setText(getString(R.string.txt_searching_provider));
            }
        }


        // Looked up by hand because it has no @BindView; onResume and onStop use this field.
        rippleBackground=findViewById(R.id.content);
        rippleBackground.startRippleAnimation();

        tempCloseCaseVerified = true;
    }

    // region BroadcastReceiver
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only one branch runs per broadcast, chosen by the action string registered in
            // onCreate.
            String action = intent.getAction();
            if("showProvider".equals(action)){

                // The scanning flag is cleared before the provider screen opens, though this
                // activity is not finished here.
                mUserRepository.getValue().setScanningProvider("");

                // All six extras are passed on unchanged; a missing extra arrives as null in
                // AcceptedProviderActivity.
                String caseId = intent.getStringExtra("caseId");
                String serviceOrderId = intent.getStringExtra("serviceOrderId");
                String providerName = intent.getStringExtra("providerName");
                String distance = intent.getStringExtra("distance");
                String estimateTimeDistance = intent.getStringExtra("estimateTimeDistance");
                String carPlateNumber = intent.getStringExtra("carPlateNumber");

                // NEW_TASK is added because the receiver callback starts the activity.
                Intent providerIntent = new Intent(ScanningProviderActivity.this, AcceptedProviderActivity.class);
                providerIntent.putExtra("caseId", caseId);
                providerIntent.putExtra("serviceOrderId", serviceOrderId);
                providerIntent.putExtra("providerName", providerName);
                providerIntent.putExtra("distance", distance);
                providerIntent.putExtra("estimateTimeDistance", estimateTimeDistance);
                providerIntent.putExtra("carPlateNumber", carPlateNumber);
                providerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                providerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(providerIntent);

            }else if("showAgenAssign".equals(action)){
                // A missing name is stored as empty (the repository takes no null).
                String nameAgent = intent.getStringExtra("nameAgent");

                mUserRepository.getValue().setAgentName(nameAgent == null ? "" : nameAgent);
                tv_scanning_processing.setText(getString(R.string.txt_agent_processing, nameAgent));

            }else if("updateCase".equals(action)){
                // The dialog shows the case id held by this screen, not an id carried by the
                // broadcast.
                DialogUtils.showMsgDialog(ScanningProviderActivity.this, "",
                        getString(R.string.txt_case_closed, caseRequestId),
                        new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPressButton(int whichButton) {
                                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                if(notificationManager != null){
                                    // Clears every notification this app has posted before it
                                    // returns to the main screen.
                                    notificationManager.cancelAll();
                                }

                                mUserRepository.getValue().setScanningProvider("");
                                mUserRepository.getValue().setAgentName("");
                                startActivity(MainActivity.getStartIntent(ScanningProviderActivity.this));
                                finish();

                            }
                        });
            }
        }
    };
    // endregion

    @OnClick(R.id.tv_scan_cancel)
    public void onCancelClick(View view) {
        // The shake runs at once, before the user answers the confirmation dialog.
        YoYo.with(Techniques.Shake).playOn(view);

        DialogUtils.showConfirmDialog(this, "", getString(R.string.txt_confirm_cancel_request),
                which -> {
                    // Only button index 0 goes ahead with the cancel request; any other index just
                    // closes the dialog.
                    if (which == 0) {
                        showProgress(R.string.everMsg62);
                        // Integer.parseInt throws NumberFormatException if caseRequestId is not
                        // numeric. With the "0" fallback the request is sent for case 0.
                        ApiService.getInstance().cancelRequestAssistance(getApplicationContext(), Integer.parseInt(caseRequestId), new ApiCallback() {
                            @Override
                            public void onError(ApiErrorResponse response) {
                                hideProgress();
                                handleCancelCaseError(response);
                            }

                            @Override
                            public void onSuccess(ApiResponse response) {
                                hideProgress();
                                handleCancelCaseSuccess(response);
                            }

                        }, mTokenRepository.getValue().getToken().getAccessToken(), commonRepository.getValue().getCurrentAppLanguage());
                    }
                });
    }

    @OnClick(R.id.ll_contact_agent)
    void onContactAgentClick(View view) {
        //Analytics
        Bundle bundle = new Bundle();
        // A fixed analytics event recording the call-agent tap, logged before the user confirms.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Call Agent");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "6");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Call Agent");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        sendDeviceInfo();
        DialogUtils.showConfirmDialog(this, "",
                getString(R.string.txt_call_agent_confirm),
                new DialogUtils.ButtonCallback() {
                    @Override
                    public void onPressButton(int whichButton) {
                        // Only index 0 starts the call; onCall may first ask for the phone
                        // permission.
                        if(whichButton == 0){
                            onCall();
                        }
                    }
                });
    }

    //region API CallBack
    private void handleCancelCaseError(ApiErrorResponse errorResponse){
        DialogUtils.showMsgDialog(this,
                getString(R.string.opps),
                errorResponse.getMessage());
    }
    private void handleCancelCaseSuccess(ApiResponse data) {

        // Assumes the cancel call returns a CancelCaseResponse; any other ApiResponse subtype
        // throws ClassCastException here.
        CancelCaseResponse response = (CancelCaseResponse) data;
        // confirm equal to 1 shows the server message as an error, and the screen stays.
        if(response.getConfirm() == 1){
            DialogUtils.showMsgDialog(ScanningProviderActivity.this,
                    getString(R.string.opps),
                    response.getMessage());
        }else{
            DialogUtils.showMsgDialog(ScanningProviderActivity.this,
                    "",
                    response.getMessage(),
                    new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int whichButton) {

                            // The user leaves the screen only when the response code is 0; for any
                            // other code the dialog just closes.
                            if (data.getCode() == 0) {

                                mUserRepository.getValue().setScanningProvider("");
                                mUserRepository.getValue().setAgentName("");

                                startActivity(MainActivity.getStartIntent(ScanningProviderActivity.this));
                                finish();
                            }
                        }
                    });
        }
    }

    // endregion

    public void onCall() {
        // Without CALL_PHONE this only asks for it with request code 123;
        // onRequestPermissionsResult then calls onCall again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            // ACTION_CALL places the call directly, without the dialer's confirmation step.
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:1800555555")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // An empty permissions array means the request was interrupted, so nothing is decided.
        if (permissions.length == 0) {
            return;
        }

        // Starts as true, so an empty grantResults with permissions present falls through to the
        // granted branch, where the length check logs a refusal instead of calling.
        boolean allPermissionsGranted = true;

        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // When the system would show a rationale, the denial is treated as retryable and
                // only logged.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);
                } else {
                    // No rationale and not granted is taken as "never ask again". For example,
                    // CALL_PHONE denied with that box ticked sets the flag and leads to the
                    // settings dialog below.
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                DialogUtils.showMsgDialog(this, "Permissions Required",
                        "You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.",
                        new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPressButton(int whichButton) {
                                // Opens this app's system settings page, where the user can grant
                                // the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        } else {

            switch (requestCode) {
                case 123: {

                    // Request code 123 is the one used by onCall; only its first result is
                    // checked.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onCall();
                    } else {
                        Log.d("TAG", "Call Permission Not Granted");
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver outlives the activity.
        unregisterReceiver(mReceiver);
    }

    private void checkCaseStatus(){
        showProgress(R.string.everMsg62);
        // Runs from onResume, so the status is fetched again each time the screen comes back to
        // the foreground.
        ApiService.getInstance().getCaseStatus(getApplicationContext(), Integer.parseInt(caseRequestId), new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse response) {
                hideProgress();

                handleCaseStatusError(response);

            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideProgress();

                handleCaseStatusSuccess(response);

            }
        }, mTokenRepository.getValue().getToken().getAccessToken());

    }

    private void handleCaseStatusError(ApiErrorResponse errorResponse){
        DialogUtils.showMsgDialog(this,
                getString(R.string.opps),
                errorResponse.getMessage());
    }
    private void handleCaseStatusSuccess(ApiResponse data) {
        // Assumes the status call returns an AgentStatusResponse; a status not listed below causes
        // no change.
        AgentStatusResponse response = (AgentStatusResponse) data;

        // Status 4 or 1 only updates the agent name, and only when the server sends a non-empty
        // one.
        if( response.getStatus() == 4 || response.getStatus() == 1){
            if(!TextUtils.isEmpty(response.getAgentAssign())){
                mUserRepository.getValue().setAgentName(response.getAgentAssign());
                tv_scanning_processing.setText(getString(R.string.txt_agent_processing, response.getAgentAssign()));
            }
        }else if( response.getStatus() == 2){
            // Status 2 opens the service list, passing the case id under the key "racaseId".
            Intent intent = new Intent(this, ServiceListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("racaseId", caseRequestId);
            startActivity(intent);
        }else if(response.getStatus() == 3 || response.getStatus() == 5 || response.getStatus() == 6){
            DialogUtils.showMsgDialog(ScanningProviderActivity.this, "",
                    getString(R.string.txt_case_closed, caseRequestId),
                    new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int whichButton) {
                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if(notificationManager != null){
                                notificationManager.cancelAll();
                            }

                            mUserRepository.getValue().setScanningProvider("");
                            mUserRepository.getValue().setAgentName("");
                            startActivity(MainActivity.getStartIntent(ScanningProviderActivity.this));
                            finish();

                        }
                    });
        }
    }

    private void handleConfirmSuccess(ApiResponse data) {

        DialogUtils.showMsgDialog(ScanningProviderActivity.this,
                "",
                data.getMessage(),
                new DialogUtils.ButtonCallback() {
                    @Override
                    public void onPressButton(int whichButton) {

                        // As with a cancelled case, the user leaves only when the response code is
                        // 0.
                        if (data.getCode() == 0) {
                            mUserRepository.getValue().setScanningProvider("");
                            mUserRepository.getValue().setAgentName("");

                            startActivity(MainActivity.getStartIntent(ScanningProviderActivity.this));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate's start, which restarts the animation that onStop stopped.
        rippleBackground.startRippleAnimation();

        checkCaseStatus();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the animation while the screen is not visible; onResume starts it again.
        if(rippleBackground != null){
            rippleBackground.stopRippleAnimation();
        }

    }

}
