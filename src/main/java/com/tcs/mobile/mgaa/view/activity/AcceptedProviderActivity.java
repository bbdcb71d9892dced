/*
 * Shows the accepted provider's plate number, workshop name and distance/time line. Each value
 * comes from an intent extra when one is present and is saved to the user session repository; when
 * the extra is missing, the stored value is shown instead. While the screen is open it listens for
 * the app's "updateCase" broadcast. The done button clears the stored provider values, cancels all
 * notifications and opens the service list. The receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.os.Build;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AcceptedProviderActivity extends BaseActivity {

    @BindView(R.id.tv_number_plate_value)
    TextView tv_number_plate_value;

    @BindView(R.id.tv_workshop_name)
    TextView tv_workshop_name;

    @BindView(R.id.tv_provider_distance)
    TextView tv_provider_distance;

    @BindView(R.id.btn_accept_provider_done)
    Button btn_accept_provider_done;

    private String caseId;
    private String serviceOrderId;

    /**
     * Koin resolves the repository on the first getValue() call, and every later call returns that
     * same instance.
     */
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);

    /**
     * No extras are added here, so a screen opened this way fills every field from the repository,
     * and caseId and serviceOrderId stay null. The flags replace the whole task, leaving this
     * activity alone in it.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, AcceptedProviderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_provider);
        // The bound text views are written below, so binding must happen before any setText call.
        bindView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("updateCase");
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33. It keeps
        // other apps from delivering this action; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(mReceiver, filter);


        // The provider-screen flag is the string "true" while open. Both the done button and the
        // broadcast handler reset it to "".
        mUserRepository.getValue().setScanningProvider("");
        mUserRepository.getValue().setProviderScreenOpen("true");
        // These two ids are kept only in fields, for the done button and the broadcast dialog, and
        // are never stored. If the extras are absent, they stay null.
        caseId = getIntent().getStringExtra("caseId");
        serviceOrderId = getIntent().getStringExtra("serviceOrderId");
        String providerName = getIntent().getStringExtra("providerName");
        String distance = getIntent().getStringExtra("distance");
        String estimateTimeDistance = getIntent().getStringExtra("estimateTimeDistance");
        String carPlateNumber = getIntent().getStringExtra("carPlateNumber");

        // A non-empty extra is both shown and saved. A null or empty extra falls back to the
        // stored value, which may itself be "" after a previous done press.
        if (!TextUtils.isEmpty(carPlateNumber)) {
            mUserRepository.getValue().setCarNumber(carPlateNumber);
            tv_number_plate_value.setText(carPlateNumber);
        } else {
            tv_number_plate_value.setText(mUserRepository.getValue().getCarNumber());
        }

        if (!TextUtils.isEmpty(providerName)) {
            mUserRepository.getValue().setProviderName(providerName);
            tv_workshop_name.setText(providerName);
        } else {
            tv_workshop_name.setText(mUserRepository.getValue().getProviderName());
        }

        String text;
        // Distance and time are taken from the extras only as a pair. For example, distance "5"
        // with an empty time shows both stored values, and the "5" is not saved.
        if (TextUtils.isEmpty(distance) || TextUtils.isEmpty(estimateTimeDistance)) {
            text = String.format(getString(R.string.accept_provider_distance_estimate_text), mUserRepository.getValue().getDistance(), mUserRepository.getValue().getEstimateTime());
        } else {
            mUserRepository.getValue().setDistance(distance);
            mUserRepository.getValue().setEstimateTime(estimateTimeDistance);
            text = String.format(getString(R.string.accept_provider_distance_estimate_text), distance, estimateTimeDistance);
        }
        tv_provider_distance.setText(text);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.btn_accept_provider_done)
    void onDoneProviderClick(View view) {
        // This clears five stored values, but unlike the broadcast handler it leaves the scanning
        // provider and agent name untouched.
        mUserRepository.getValue().setProviderScreenOpen("");
        mUserRepository.getValue().setProviderName("");
        mUserRepository.getValue().setCarNumber("");
        mUserRepository.getValue().setDistance("");
        mUserRepository.getValue().setEstimateTime("");

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if ( notificationManager != null ) {
            notificationManager.cancelAll();
        }

        // The case id is passed under the key "racaseId". No finish() is needed, because NEW_TASK
        // with CLEAR_TASK removes this activity along with the rest of the task.
        Intent intent = new Intent(AcceptedProviderActivity.this, ServiceListActivity.class);
        intent.putExtra("racaseId", caseId);
        intent.putExtra("serviceOrderId", serviceOrderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // On a case update, clear the stored provider state and return to the main screen
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           // The dialog's button callback ignores actionType, so any button clears the stored
           // values. Calling finish() then leads to onDestroy, which unregisters this receiver.
           if ("updateCase".equals(intent.getAction())) {
               DialogUtils.showMsgDialog(AcceptedProviderActivity.this, "", getString(R.string.cancel_provider_assign_case, caseId), new DialogUtils.ButtonCallback() {
                   @Override
                   public void onPressButton(int actionType) {
                       mUserRepository.getValue().setScanningProvider("");
                       mUserRepository.getValue().setAgentName("");
                       mUserRepository.getValue().setProviderScreenOpen("");
                       mUserRepository.getValue().setProviderName("");
                       mUserRepository.getValue().setCarNumber("");
                       mUserRepository.getValue().setDistance("");
                       mUserRepository.getValue().setEstimateTime("");
                        startActivity(MainActivity.getStartIntent(AcceptedProviderActivity.this));
                        finish();
                   }
               });

           }
        }
    };

}
