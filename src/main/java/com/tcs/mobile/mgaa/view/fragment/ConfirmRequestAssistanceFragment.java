/*
 * Shows the chosen car, location and case-type icon for an assistance request, lets the user pick
 * a fault type and a service type, and submits the case. Creating the view reads the choices from
 * the fragment arguments and starts a chain of requests: fault types load first, their success
 * loads service types, and the service-type answer hides the progress dialog that the fault-type
 * request showed. Each list is held next to an ArrayAdapter filled in the same order, so a spinner
 * position indexes straight into its list when the confirm menu item submits. A successful
 * submission, or a 401 carrying a case id, opens ScanningProviderActivity for that case in a
 * cleared task.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.request.CaseRequest;
import com.tcs.mobile.mgaa.common.model.response.CaseRequestResponse;
import com.tcs.mobile.mgaa.common.model.response.FaultTypeListResponse;
import com.tcs.mobile.mgaa.common.model.response.ServiceTypeResponse;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.listener.UnauthorizedListener;
import com.tcs.mobile.mgaa.view.activity.BaseActivity;
import com.tcs.mobile.mgaa.view.activity.ScanningProviderActivity;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

public class ConfirmRequestAssistanceFragment extends CommonFragment {
    /**
     * The case type id from the arguments, used for the fault-type request, its retry and the
     * submitted request.
     */
    private int caseTypeSelected;

    @BindView(R.id.et_confirm_note)
    EditText et_confirm_note;
    @BindView(R.id.iv_accident_icon)
    ImageView iv_accident_icon;
    @BindView(R.id.spinner_fault_type)
    Spinner spinner_fault_type;
    @BindView(R.id.spinner_service_type)
    Spinner spinner_service_type;
    @BindView(R.id.tv_confirm_car_no)
    TextView tv_confirm_car_no;
    @BindView(R.id.tv_confirm_location)
    TextView tv_confirm_location;

    private UnauthorizedListener listener;

    /**
     * The adapters hold display names only; the parallel faultTypes and serviceTypes lists hold
     * the items whose ids are submitted.
     */
    private ArrayAdapter faultTypeAdapter = null, serviceTypeAdapter = null;
    private List<FaultTypeListResponse.FaultType> faultTypes = new ArrayList<>();
    private List<ServiceTypeResponse.ServiceTypeItem> serviceTypes = new ArrayList<>();

    /**
     * Because these are static, the latest car, location and case type outlive this fragment
     * instance; setInfoSelected overwrites them on each view creation.
     */
    public static String lastCarSelected = "";
    public static String lastLocationSelected = "";
    public static int lastCaseTypeSelected = 0;

    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);

    /**
     * The branch order matters. An "Unauthorized" 401 hands control to the host through
     * listener.unauthorized(), and any other 401 with a non-zero id carries a case whose dialog
     * button opens the scanning screen for it. All remaining errors show only the message.
     */
    private void handleError(ApiErrorResponse result) {
        if (result.getErrCode() == 401 && result.getMessage().equals("Unauthorized"))
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps), result.getMessage()
                    , new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int type) {
                            listener.unauthorized();
                        }
                    });
        else if (result.getErrCode() == 401 && result.getId() != 0)
            DialogUtils.showMsgDialog(getActivity(), "", result.getMessage(),
                    new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int type) {
                            Intent intent = new Intent(getActivity(), ScanningProviderActivity.class);
                            // NEW_TASK together with CLEAR_TASK replaces the current task, so back
                            // does not return to this form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("caseId", String.valueOf(result.getId()));
                            startActivity(intent);
                        }
                    });
        else
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps), result.getMessage());
    }

    /**
     * Unlike the service-type handler, failures other than 401 and 501 offer a try-again button.
     * It reruns retrieveFaultTypeInfo with the same case type, which shows the progress again and
     * restarts the whole chain. A 501 ends the chain without a message, with the progress already
     * hidden by onError.
     */
    private void handleFaultTypeError(ApiErrorResponse result) {
        if (result.getErrCode() == 401 && result.getMessage().equals("Unauthorized"))
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps),
                    result.getMessage(), new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int type) {
                            listener.unauthorized();
                        }
                    });
        else if (result.getErrCode() == 501)
            return;
        else {
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps),
                    result.getMessage(),
                    R.string.txt_try_again, new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int type) {
                            retrieveFaultTypeInfo(caseTypeSelected);
                        }
                    });
        }
    }

    /**
     * Does not hide the progress; the service-type request started from here hides it when it
     * answers.
     */
    private void handleFaultTypeSuccess(ApiResponse result) {
        FaultTypeListResponse faultTypeResponse = (FaultTypeListResponse) result;

        if (faultTypeResponse != null) {
            if (faultTypeResponse.getFaultTypeList() != null && faultTypeResponse.getFaultTypeList().size() > 0) {
                // The adapter is refilled from the same list in the same order, so spinner
                // position i always names faultTypes.get(i). For example, with two items whose ids
                // are 3 and 7, position 1 submits 7.
                faultTypes.clear();
                faultTypes = faultTypeResponse.getFaultTypeList();

                faultTypeAdapter.clear();

                for (int i = 0; i < faultTypeResponse.getFaultTypeList().size(); i++)
                    faultTypeAdapter.add(faultTypeResponse.getFaultTypeList().get(i).getName());

                faultTypeAdapter.notifyDataSetChanged();
                // Service types are requested only after fault types succeed, never in parallel,
                // so one progress dialog covers both loads.
                retrieveServiceTypeInfo();
            } else {
                // No fault type for this case type: the service types still load, and their
                // answer hides the progress.
                retrieveServiceTypeInfo();
            }
        }
    }

    /**
     * Service-type failures get no retry, and a 501 is shown here like any other error.
     */
    private void handleServiceTypeError(ApiErrorResponse result) {
        if (result.getErrCode() == 401 && result.getMessage().equals("Unauthorized"))
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps),
                    result.getMessage(), new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int type) {
                            listener.unauthorized();
                        }
                    });
        else
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps), result.getMessage());
    }

    private void handleServiceTypeSuccess(ApiResponse result) {
        ServiceTypeResponse serviceTypeResponse = (ServiceTypeResponse) result;

        if (serviceTypeResponse != null) {
            // A missing or empty list leaves the previous adapter contents and serviceTypes
            // unchanged.
            if (serviceTypeResponse.getServiceTypeList() != null && serviceTypeResponse.getServiceTypeList().size() > 0) {
                serviceTypes.clear();
                serviceTypes = serviceTypeResponse.getServiceTypeList();

                serviceTypeAdapter.clear();

                for (int i = 0; i < serviceTypeResponse.getServiceTypeList().size(); i++)
                    serviceTypeAdapter.add(serviceTypeResponse.getServiceTypeList().get(i).getTypename());

                serviceTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void handleSuccess(ApiResponse result) {
        CaseRequestResponse caseRequestResponse = (CaseRequestResponse) result;
        // A non-zero code shows the server message and stays on this screen.
        if (caseRequestResponse.getCode() == 0) {
            Intent intent = new Intent(getActivity(), ScanningProviderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The case id travels as a String extra under "caseId", the same key and form that the
            // 401 branch of handleError uses.
            intent.putExtra("caseId", String.valueOf(caseRequestResponse.getIdCaseRequest()));
            startActivity(intent);
        } else {
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.opps), result.getMessage());
        }
    }

    /**
     * Creates the fragment with no arguments. The caller must attach a bundle with the keys read
     * in setInfoSelected before the view is created, because getArguments() is dereferenced there.
     */
    public static ConfirmRequestAssistanceFragment newInstance() {
        return new ConfirmRequestAssistanceFragment();
    }

    private void retrieveFaultTypeInfo(int caseTypeId) {
        // The progress is shown here and hidden either by the fault-type error callback or, after
        // a success, by the service-type callbacks.
        showProgress(R.string.everMsg62, false);

        ApiService.getInstance().getListFaultTypes(getActivity(), caseTypeId, new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse result) {
                hideProgress();
                handleFaultTypeError(result);
            }

            @Override
            public void onSuccess(ApiResponse result) {
                // There is no hideProgress here, unlike onError, because the chain continues with
                // the service-type request.
                handleFaultTypeSuccess(result);
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void retrieveServiceTypeInfo() {
        ApiService.getInstance().getListServiceTypes(getActivity(), new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse result) {
                hideProgress();
                handleServiceTypeError(result);
            }

            @Override
            public void onSuccess(ApiResponse result) {
                hideProgress();
                handleServiceTypeSuccess(result);
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void setInfoSelected() {
        String carNo, curLoc, icon;

        // A missing string key yields null, and a missing case type yields 0 from Bundle.getInt.
        carNo = getArguments().getString("car_reg_no_chosen");
        curLoc = getArguments().getString("cur_location_chosen");
        icon = getArguments().getString("case_type_icon_chosen");
        caseTypeSelected = getArguments().getInt("case_type_chosen");

        lastCarSelected = carNo;
        lastLocationSelected = curLoc;
        lastCaseTypeSelected = caseTypeSelected;

        if (!TextUtils.isEmpty(icon)) {
            // Values containing "icon" are treated as paths on the media server and get its base
            // address prefixed; anything else is loaded as given. The host must be a BaseActivity
            // for the cast below.
            if (icon.contains("icon"))
                icon = "https://media.example/cms-mobile/" + icon;

            ((BaseActivity) getActivity()).loadImageUrl(icon, iv_accident_icon);
        }

        tv_confirm_car_no.setText(carNo);
        tv_confirm_location.setText(curLoc);

        // Runs on every view creation, so coming back to this fragment reloads both lists.
        retrieveFaultTypeInfo(caseTypeSelected);
    }

    private void submitRequestAssistance() {
        AppUtils.hideSoftInput(et_confirm_note, getActivity());

        showProgress(R.string.everMsg62, false);

        CaseRequest caseRequest = new CaseRequest();

        // The plate number and location come from the text views, which setInfoSelected filled
        // from the arguments.
        caseRequest.setCarplateNumber(tv_confirm_car_no.getText().toString());
        caseRequest.setCurrentLocation(tv_confirm_location.getText().toString());
        caseRequest.setCaseTypeId(caseTypeSelected);
        // A spinner left empty (its list failed to load or came back empty) sends no type, id 0.
        if (spinner_fault_type.getSelectedItemPosition() >= 0)
            caseRequest.setFaulttypeId(faultTypes.get(spinner_fault_type.getSelectedItemPosition()).getId());
        if (spinner_service_type.getSelectedItemPosition() >= 0)
            caseRequest.setServiceTypeId(serviceTypes.get(spinner_service_type.getSelectedItemPosition()).getId());

        // A note is set on the request only when one was typed.
        if (!TextUtils.isEmpty(et_confirm_note.getText()))
            caseRequest.setNote(et_confirm_note.getText().toString());

        ApiService.getInstance().requestAssistance(getActivity(), caseRequest, new ApiCallback() {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement UnauthorizedListener, or this cast throws ClassCastException;
        // every "Unauthorized" 401 dialog calls it.
        listener = (UnauthorizedListener) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        getActivity().getMenuInflater().inflate(R.menu.menu_confirm_request, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_confirm_request_assistance, container, false);

        bindView(rootView);

        // The adapters are built on fresh mutable ArrayLists so that clear and add work. They are
        // attached before setInfoSelected, since that call starts the request whose success fills
        // them.
        faultTypeAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_text, new ArrayList());
        faultTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fault_type.setAdapter(faultTypeAdapter);

        serviceTypeAdapter = new ArrayAdapter(getActivity(), R.layout.item_spinner_text, new ArrayList());
        serviceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_service_type.setAdapter(serviceTypeAdapter);

        setInfoSelected();

        setTitle(R.string.title_confirm_request);
        centerTitle();
        showPreviousButton();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbindView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Confirm submits straight away with whatever the spinners hold; there is no separate
        // validation step.
        if (itemId == R.id.btn_confirm) {
            AppUtils.hideSoftInput(et_confirm_note, getActivity());

            submitRequestAssistance();
            return true;
        } else if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
