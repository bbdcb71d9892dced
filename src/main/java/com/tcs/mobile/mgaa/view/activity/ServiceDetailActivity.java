/*
 * Shows the service-order fee entries passed in the launching intent as swipeable pages, lets the
 * user cancel a service through a chain of dialogs, and offers a hotline call that needs the
 * CALL_PHONE permission. onCreate fills the pager and its dot indicator, then jumps to the entry
 * whose activation log id equals SERVICE_SELECTED. The pager adapter reports cancel taps back
 * through onClickCallback. That sends cancelService, and when the server's confirm flag is 1 a
 * second cancelServiceConfirm follows. A final response code of 0 closes the screen with
 * RESULT_OK, and the lazily injected token store supplies the access token for both requests.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.adapter.ActivationLogPagerAdapter;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.CancelRequest;
import com.tcs.mobile.mgaa.common.model.response.CancelServiceResponse;
import com.tcs.mobile.mgaa.common.model.response.CaseDetailResponse;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ServiceDetailActivity extends BaseActivity implements ActivationLogPagerAdapter.RecycleCallback {

    @BindView(R.id.service_detail_indicator)
    CircleIndicator service_detail_indicator;

    @BindView(R.id.viewpager_service_fare)
    ViewPager viewpager_service_fare;

    /**
     * Koin lazy handle; the token store is only resolved when getValue is called at request time.
     */
    private Lazy<AuthTokenStore> mTokenRepository;
    private ActivationLogPagerAdapter serviceDetailsAdapter;

    {
        // The instance initializer runs during construction, before onCreate, so the handle exists
        // before any dialog callback reads it.
        mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    }

    /**
     * The intent carries no extras, so callers must add SERVICE_LIST_DATA and SERVICE_SELECTED
     * themselves; without them the pager opens empty.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ServiceDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        // The pager and indicator fields used below are filled by binding, so this must come after
        // setContentView and before they are touched.
        bindView();

        findViewById(R.id.iv_menu).setOnClickListener(view -> {
            onBackPressed();
        });

        findViewById(R.id.iv_caller).setOnClickListener(view -> {
            // Only button index 0 places the call; any other index just closes the dialog.
            DialogUtils.showConfirmDialog(ServiceDetailActivity.this, "", getString(R.string.calling_hotline), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int btnIndex) {
                    if (btnIndex == 0) {
                        onCall();
                    }
                }
            });
        });

        Intent intent = getIntent();
        List<CaseDetailResponse.ServiceOrder.ServiceOrderFee> serviceOrderFeeList = (List<CaseDetailResponse.ServiceOrder.ServiceOrderFee>) intent.getSerializableExtra("SERVICE_LIST_DATA");
        // Defaults to 0 when the extra is missing; if no entry has that id, the pager stays on its
        // first page.
        int serviceIdSelected = intent.getIntExtra("SERVICE_SELECTED", 0);

        // The extra is null when absent; swapping in an empty list keeps the adapter and the
        // selection loop working.
        if (serviceOrderFeeList == null) {
            serviceOrderFeeList = new ArrayList<>();
        }

        serviceDetailsAdapter = new ActivationLogPagerAdapter(this, serviceOrderFeeList);
        viewpager_service_fare.setAdapter(serviceDetailsAdapter);

        // Attached after setAdapter so the indicator sees the adapter's page count.
        service_detail_indicator.setViewPager(viewpager_service_fare);

        serviceDetailsAdapter.setRecycleCallback(this);
        // Lets the dots redraw whenever the adapter reports a data change.
        serviceDetailsAdapter.registerDataSetObserver(service_detail_indicator.getDataSetObserver());

        // Linear scan where the first match wins, e.g. ids [5, 9, 9] with SERVICE_SELECTED 9
        // select page 1.
        if (serviceOrderFeeList.size() > 0) {
            for (int i = 0; i < serviceOrderFeeList.size(); i++) {
                if (serviceOrderFeeList.get(i).getActivavationLogId() == serviceIdSelected) {
                    viewpager_service_fare.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Adapter callback carrying the service id and the user's note; nothing is sent until the user
     * picks button 0 in the confirm dialog.
     */
    @Override
    public void onClickCallback(final int serviceId, final String note) {
        DialogUtils.showConfirmDialog(this, "", getString(R.string.confirm_cancel_service), new DialogUtils.ButtonCallback() {
            @Override
            public void onPressButton(int btnIndex) {
                if (btnIndex == 0) {
                    // The spinner shown here is hidden in both the success and the error callback,
                    // so it never outlives the request.
                    showProgress(R.string.loading);
                    CancelRequest request = new CancelRequest();
                    request.setNote(note);
                    // The access token, passed as the last argument, is read when the button is
                    // pressed, not when the screen opened.
                    ApiService.getInstance().cancelService(getApplicationContext(), request, serviceId, new ApiCallback() {
                        @Override
                        public void onSuccess(ApiResponse apiResponse) {
                            hideProgress();

                            handleSuccess(apiResponse, serviceId, note);
                        }

                        @Override
                        public void onError(ApiErrorResponse error) {
                            hideProgress();
                            handleError(error);
                        }
                    }, mTokenRepository.getValue().getToken().getAccessToken());
                }
            }
        });
    }

    /**
     * The server's error message is shown under a generic title; the screen stays open.
     */
    private void handleError(ApiErrorResponse error) {
        DialogUtils.showMsgDialog(this, getString(R.string.somethings_went_wrong), error.getMessage());
    }

    private void handleSuccess(final ApiResponse response, int serviceId, String note) {
        // The cast relies on cancelService handing back a CancelServiceResponse.
        CancelServiceResponse cancelServiceResponse = (CancelServiceResponse) response;
        // A confirm flag of 1 means a second step: the server message is shown, and pressing any
        // button sends cancelServiceConfirm with the same note and service id plus the flag value
        // 1.
        if (cancelServiceResponse.getConfirm() == 1) {
            DialogUtils.showMsgDialog(this, "", cancelServiceResponse.getMessage(), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int btnIndex) {
                    showProgress(R.string.loading);
                    CancelRequest request = new CancelRequest();
                    request.setNote(note);
                    ApiService.getInstance().cancelServiceConfirm(getApplicationContext(), request, serviceId, cancelServiceResponse.getConfirm(), new ApiCallback() {
                        @Override
                        public void onSuccess(ApiResponse apiResponse) {
                            hideProgress();
                            handleConfirmSuccess(apiResponse);
                        }

                        @Override
                        public void onError(ApiErrorResponse error) {
                            hideProgress();
                            handleError(error);
                        }
                    }, mTokenRepository.getValue().getToken().getAccessToken());
                }
            });
        } else {
            // Any other flag makes this message final; the screen closes only when the response
            // code is 0, otherwise it stays open after the dialog.
            DialogUtils.showMsgDialog(this, "", cancelServiceResponse.getMessage(), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int btnIndex) {
                    if (response.getCode() == 0) {// success
                        Intent intent = new Intent();
                        // The result intent is empty, so the caller learns only that the
                        // cancellation succeeded.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Handles the second-step response with the same rule: close with RESULT_OK only on code 0.
     */
    private void handleConfirmSuccess(ApiResponse response) {
        DialogUtils.showMsgDialog(this, "", response.getMessage(), new DialogUtils.ButtonCallback() {
            @Override
            public void onPressButton(int btnIndex) {
                if (response.getCode() == 0) {// success
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Without the permission this only requests it and returns; the call is placed later from
     * onRequestPermissionsResult under request code 123.
     */
    public void onCall() {
        boolean callGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;

        if (!callGranted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    123);
        } else {
            // ACTION_CALL dials directly without the dialer's confirmation, which is why
            // CALL_PHONE is required.
            Intent intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:1800000123"));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array (for example an interrupted request) is ignored.
        if (permissions.length == 0) {
            return;
        }

        //region Check non-granted permissions
        boolean allPermissionsGranted = true;
        // Empty grant results leave allPermissionsGranted true. The 123 branch then checks the
        // length again, so no call is made.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        // If rationale is still allowed, the user can be asked again and only a log is written; a
        // permission with no rationale that is still not granted counts as permanently denied.
        if (!allPermissionsGranted) {
            // Permission Denied
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        somePermissionsForeverDenied = true;
                        Log.e("set to never ask again", permission);
                    } else {
                        Log.e("allowed", permission);
                    }
                }
            }

            if (somePermissionsForeverDenied) {
                DialogUtils.showMsgDialog(this, "Permissions Required", "You have forcefully denied some of the required permissions " +
                        "for this action. Please open settings, go to permissions and allow them.", new DialogUtils.ButtonCallback() {
                    @Override
                    public void onPressButton(int btnIndex) {
                        // Opens this app's own page in system settings so the user can grant the
                        // permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", ServiceDetailActivity.this.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }
        //endregion
        else {
            // Only request code 123 leads to a call; onCall runs again and now finds the
            // permission granted.
            if (requestCode == 123) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCall();
                } else {
                    Log.d("TAG", "Call Permission Not Granted");
                }
            }
        }
    }


}
