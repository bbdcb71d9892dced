/*
 * Collects an assistance request on one screen and submits it: a car registration number, an
 * address pinned on a Google map, one of two case types, an optional note and up to four camera
 * photos, sent as a multipart request after form validation. Loading runs as a chain under one
 * progress dialog: onViewCreated checks account activation when it is not stored yet, then loads
 * case types, whose handler in turn loads the user's car list. The address field and the single
 * map marker are kept in step from several directions: the last known location in onMapReady, map
 * taps, marker drags, autocomplete picks and typed addresses geocoded by GeocodeTask. Photo state
 * lives in three index-aligned lists shared by openCamera, onActivityResult, the album dialog and
 * the submit step. Static fields carry the car, address and case type of the last successful
 * request to the next instance, which restores them once and clears them.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.adapter.BitmapPagerAdapter;
import com.tcs.mobile.mgaa.adapter.CaseTypeAdapter;
import com.tcs.mobile.mgaa.adapter.PlaceArrayAdapter;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.response.ActivationResponse;
import com.tcs.mobile.mgaa.common.model.response.CarInfoListResponse;
import com.tcs.mobile.mgaa.common.model.response.CaseTypeListResponse;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.util.FileUtils;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.listener.UnauthorizedListener;
import com.tcs.mobile.service.model.CustomSpinner;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.activity.ScanningProviderActivity;
import com.tcs.mobile.mgaa.view.activity.ServiceListActivity;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the map, the car spinner, the case type adapter and the Saripaar
 * validator; the map listeners are registered in onMapReady and the spinner and validator
 * listeners in onCreateView, so none of these callbacks fire before those methods run.
 */
public class RequestAssistanceFragment extends CommonFragment
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        CaseTypeAdapter.OnCaseTypeClickListener,
        AdapterView.OnItemSelectedListener,
        GoogleMap.OnMarkerDragListener,
        Validator.ValidationListener,
        CustomSpinner.SpinnerEventsListener,
        GoogleMap.OnMapClickListener {
    public static final String KEY_CAR_REG_NO = "car_reg_no_chosen";
    public static final String KEY_CASE_TYPE = "case_type_chosen";
    public static final String KEY_CASE_TYPE_ICON = "case_type_icon_chosen";
    public static final String KEY_CUR_LOCATION = "cur_location_chosen";
    /**
     * Counts entries in pathFileArray, which includes a photo whose capture is still pending,
     * because openCamera adds the path before the camera app returns.
     */
    private static final int LIMIT_ALBUM_IMAGE = 4;
    /**
     * Passed only as the bounds argument of PlaceArrayAdapter in onCreateView; nothing else in
     * this class reads it.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    /**
     * Static so the values outlive this fragment instance; onValidationSucceeded stores them when
     * the request call succeeds, and setLastChoiceFromConfirmScreen restores and empties them on
     * the next map load.
     */
    private static String lastCarSelected = "";
    private static String lastLocationSelected = "";
    /**
     * Zero means nothing to restore; handleSuccess reads it after the case types arrive and resets
     * it to zero whether or not a tab matched.
     */
    private static int lastCaseTypeSelected = 0;
    private View view;
    private Location currentLocation;
    /**
     * Raw adapter of registration number strings; created empty in onCreateView and refilled by
     * retrieveUserCarInfo, which clears it before adding so a reload does not duplicate entries.
     */
    private ArrayAdapter carNoAdapter = null;
    private GoogleMap googleMap;
    private SupportMapFragment supportMapFragment;
    private View mapView;
    private MarkerOptions markerOptions;
    /**
     * Position of the most recently placed marker, updated by getMyLocation, onMapReady and
     * GeocodeTask; map taps and marker drags do not write it.
     */
    private LatLng latLng;
    private LocationManager mLocationManager;
    private CaseTypeListResponse listCaseTypesResponse;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private UnauthorizedListener listener;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RxPermissions rxPermissions;
    private Validator mValidator;
    /**
     * pathImageArray and pathFileArray always grow and shrink together at the same index, so index
     * i in one names the same photo as index i in the other.
     */
    private ArrayList<String> pathImageArray = new ArrayList<>();
    private ArrayList<File> pathFileArray = new ArrayList<>();
    /**
     * Decoded previews of completed captures only; a pending capture has a path entry but no
     * bitmap until onActivityResult succeeds.
     */
    private List<Bitmap> albumList = new ArrayList<>();
    /**
     * Index of the capture started last; onActivityResult uses it to decode or remove exactly that
     * entry.
     */
    private int currentImageIndex = 0;
    /**
     * Filled by the note dialog's Done button; onValidationSucceeded sends it only when it is
     * non-empty.
     */
    private String note;
    /**
     * Case type id sent on submit; written by the tab click handlers, by the default and restore
     * logic in handleSuccess, and by onClickCallback.
     */
    private int caseTypeSelected;
    private BitmapPagerAdapter albumPreviewAdapter;
    private UltraViewPager.Orientation indicatorOrientation;
    /**
     * Koin resolves each dependency lazily on the first getValue() call, so the repositories are
     * not looked up while the fragment is constructed.
     */
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    private Lazy<AppRepository> mCommonRepository = KoinJavaComponent.inject(AppRepository.class);

    /**
     * Order(2) makes Saripaar check the address after the registration number, and sequence 1
     * makes emptiness the first rule tried on this field.
     */
    @NotEmpty(messageResId = R.string.message_error_field_required, sequence = 1)
    @Order(2)
    @BindView(R.id.edt_address)
    AutoCompleteTextView edtAddress;

    /**
     * NotEmpty (sequence 1) is tried before the 50-character limit (sequence 2), so an empty value
     * reports the required-field message rather than the length one.
     */
    @Length(max = 50, messageResId = R.string.message_error_length_max_50, sequence = 2)
    @NotEmpty(messageResId = R.string.message_error_field_required, sequence = 1)
    @Order(1)
    @BindView(R.id.tv_reg_no)
    AppCompatTextView tvRegNo;

    /**
     * Overlay shown by disableAllScreen when the activation check fails, carrying the server
     * message in tvDisableAccount; hidden again when the check succeeds.
     */
    @BindView(R.id.view_disable)
    View viewDisable;

    @BindView(R.id.tv_disable_account)
    AppCompatTextView tvDisableAccount;

    @BindView(R.id.ll_case_type_break)
    LinearLayout ll_case_type_break;

    @BindView(R.id.iv_case_type_break)
    ImageView iv_case_type_break;

    @BindView(R.id.tv_case_type_break)
    TextView tv_case_type_break;

    @BindView(R.id.ll_case_type_accident)
    LinearLayout ll_case_type_accident;

    @BindView(R.id.iv_case_type_accident)
    ImageView iv_case_type_accident;

    @BindView(R.id.tv_case_type_accident)
    TextView tv_case_type_accident;

    @BindView(R.id.my_location)
    AppCompatImageView ivMyLocation;

    @BindView(R.id.iv_clear_text)
    AppCompatImageView ivClearText;

    @BindView(R.id.location_clear_text)
    AppCompatImageView ivLocationClearText;

    @BindView(R.id.fab_request_assistance)
    AppCompatImageView ivRequestNow;

    @BindView(R.id.spinner_reg_no_list)
    CustomSpinner spinnerRegNoList;

    @BindView(R.id.view_select_reg_no)
    RelativeLayout viewDropDownList;

    @BindView(R.id.view_request_action)
    LinearLayout viewRequestAction;

    @BindView(R.id.iv_request_note)
    AppCompatImageView iv_request_note;

    @BindView(R.id.iv_album_ic)
    AppCompatImageView iv_album_ic;

    @BindView(R.id.iv_request_camera)
    AppCompatImageView iv_request_camera;

    @BindView(R.id.rl_request_note_layout)
    RelativeLayout rl_note_layout;

    @BindView(R.id.rl_note_dot)
    RelativeLayout rl_note_dot;

    @BindView(R.id.rl_note_number)
    TextView tv_note_number;

    @BindView(R.id.rl_album_layout)
    RelativeLayout rl_album_layout;

    @BindView(R.id.rl_album_dot)
    RelativeLayout rl_album_dot;

    @BindView(R.id.rl_camera_layout)
    RelativeLayout rl_camera_layout;

    @BindView(R.id.rl_photos_label)
    TextView tv_photos_label;

    @BindView(R.id.rl_album_number)
    TextView tv_album_number;


    private TextWatcher carClearTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                tvRegNo.setError(null);
                ivClearText.setVisibility(View.VISIBLE);
            } else {
                ivClearText.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Attached to edtAddress in onCreateView; it toggles the clear icon and drops any validation
     * error as soon as the field has text.
     */
    private TextWatcher locationTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                // Clearing the error here removes the message that onValidationFailed set, so it
                // does not linger once the user types.
                edtAddress.setError(null);
                ivLocationClearText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift when text is cleared.
                ivLocationClearText.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Handles a pick from the address suggestions: the chosen description goes into the field,
     * then GeocodeTask resolves it in the background and moves the marker there.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceItem item = mPlaceArrayAdapter.getItem(position);
            // A suggestion with an empty description is ignored, leaving the field and the map as
            // they were.
            if (!TextUtils.isEmpty(item.description)) {
                edtAddress.setText(item.description.toString());
                new RequestAssistanceFragment.GeocodeTask().execute(item.description.toString());
            }
        }
    };

    public static RequestAssistanceFragment newInstance() {
        return new RequestAssistanceFragment();
    }

    /**
     * Runs when the stored session says the account is not activated. On error the screen is
     * covered by the overlay, a warning is shown and the loading chain stops; on success the
     * activation flag is saved and case types load next under the same progress dialog.
     */
    private void checkAccountActive() {
        showProgress(R.string.message_loading, false);
        ApiService.getInstance()
                .checkActiveAccount(getActivity(), new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse apiResponse) {
                        hideProgress();
                        disableAllScreen(apiResponse.getMessage());
                        DialogUtils.showMsgDialog(getActivity(), getString(R.string.title_dialog_warning), apiResponse.getMessage());
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        viewDisable.setVisibility(View.GONE);
                        ActivationResponse response = (ActivationResponse) apiResponse;
                        mUserRepository.getValue()
                                .setUserActivated(response.getActivatedAccount() == 1);
                        // Progress is not hidden here because retrieveCaseTypeInfo keeps the
                        // dialog already showing, so one dialog spans the whole chain.
                        retrieveCaseTypeInfo();
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void disableAllScreen(String message) {
        viewDisable.setVisibility(View.VISIBLE);
        tvDisableAccount.setText(message);
    }

    /**
     * Picks the most accurate fix among the enabled providers. Location.getAccuracy is a radius in
     * metres, so a smaller value wins: with a GPS fix at 8 m and a network fix at 40 m, the GPS
     * fix is returned.
     */
    private Location getLastKnownLocation() {
        mLocationManager = (LocationManager) getActivity().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // The permission check sits inside the loop, so with no enabled providers nothing is
            // requested and null is returned; otherwise a missing fine and coarse permission
            // triggers request code 113 on API 23+ and returns null.
            if ((ContextCompat.checkSelfPermission(
                    getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                            getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                            113);
                }
                return null;
            }
            Location location = mLocationManager.getLastKnownLocation(provider);
            // Providers without a cached fix are skipped; if none has one, the method returns null
            // and callers leave the map untouched.
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    /**
     * Recentres on the device's last known fix; needs googleMap set, which holds because the
     * my-location button is made visible only in onMapReady.
     */
    private void getMyLocation() {
        currentLocation = getLastKnownLocation();
        if (currentLocation != null) {
            // Clearing first keeps a single marker on the map, the one that matches the address
            // field.
            googleMap.clear();
            Geocoder geocoder = new Geocoder(getActivity());
            List<Address> address = null;
            try {
                address = geocoder.getFromLocation(currentLocation.getLatitude(),
                        currentLocation.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (address != null && address.size() > 0) {
                String txtLocation = "";
                for (int k = 0; k <= address.get(0).getMaxAddressLineIndex(); k++)
                    txtLocation += address.get(0).getAddressLine(k);
                edtAddress.setText(txtLocation);
            }
            latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // Draggable markers let onMarkerDragEnd refill the address from wherever the user
            // drops the pin.
            markerOptions.draggable(true);
            googleMap.addMarker(markerOptions);
            CameraUpdate update =
                    CameraUpdateFactory.newLatLngZoom(latLng, 17f);
            googleMap.animateCamera(update);
        }
    }

    /**
     * Error path for loading case types. A 401 whose message is exactly "Unauthorized" hands
     * control to the host through listener.unauthorized() once the dialog button is pressed; code
     * 501 is dropped silently; any other error offers a retry that reruns retrieveCaseTypeInfo.
     */
    private void handleError(ApiErrorResponse error) {
        Log.d("#####", "ERRORCode" + error.getErrCode());
        if (error.getErrCode() == 401 && error.getMessage().equals("Unauthorized")) {
            DialogUtils.showMsgDialog(getActivity(),
                    getString(R.string.title_dialog_warning),
                    error.getMessage(),
                    which -> {
                        if (listener != null) {
                            listener.unauthorized();
                        }
                    });
        } else {
            // The caller has already hidden the progress dialog, so returning here leaves the
            // screen idle with no case types and no car list.
            if (error.getErrCode() == 501) return;
            DialogUtils.showMsgDialog(getActivity(),
                    getString(R.string.title_dialog_warning),
                    error.getMessage(),
                    R.string.action_retry,
                    which -> retrieveCaseTypeInfo());
        }
    }

    /**
     * Error path for submitting a request. Besides the 401 case, code 1 with a non-zero id means
     * the server pointed to an existing case, and the dialog button routes to the screen for that
     * case's status.
     */
    private void handleRequestError(ApiErrorResponse error) {
        if (error.getErrCode() == 401 && error.getMessage().equals("Unauthorized")) {
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.title_dialog_warning), error.getMessage(), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int which) {
                    if (listener != null)
                        listener.unauthorized();
                }
            });
        } else if (error.getErrCode() == 1 && error.getId() != 0) {
            DialogUtils.showMsgDialog(getActivity(), "", error.getMessage(), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int which) {
                    Intent caseIntent;
                    // Status 1 opens ScanningProviderActivity with the id under "caseId"; status 2
                    // opens ServiceListActivity with it under "racaseId"; any other status only
                    // closes the dialog.
                    if (error.getCaseStatusId() == 1) {
                        caseIntent = new Intent(getActivity(), ScanningProviderActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                        // opened screen replaces this one and back does not return to the form.
                        caseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        caseIntent.putExtra("caseId", String.valueOf(error.getId()));
                        startActivity(caseIntent);

                    } else if (error.getCaseStatusId() == 2) {
                        caseIntent = new Intent(getActivity(), ServiceListActivity.class);
                        caseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        caseIntent.putExtra("racaseId", String.valueOf(error.getId()));
                        startActivity(caseIntent);
                    }
                }
            });
        } else {
            DialogUtils.showMsgDialog(getActivity(),
                    getString(R.string.title_dialog_warning),
                    error.getMessage());
        }
    }

    /**
     * Code 0 means the case was created: its id is passed as a string under "caseId" to the
     * scanning screen, which becomes the only activity in its task; any other code shows the
     * server message and stays here.
     */
    private void handleRequestSuccess(ApiResponse response) {
        if (response.getCode() == 0) {
            // start scanning provider screen
            Intent intent = new Intent(getActivity(), ScanningProviderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("caseId", String.valueOf(response.getId()));
            startActivity(intent);
        } else {
            DialogUtils.showMsgDialog(getActivity(),
                    getString(R.string.title_dialog_warning),
                    response.getMessage());
        }
    }

    /**
     * Binds at most two case types: index 0 to the accident tab and index 1 to the break tab,
     * ignoring any further entries. An empty or missing list hides the progress dialog and ends
     * the chain before the car list is requested.
     */
    private void handleSuccess(final ApiResponse response) {
        CaseTypeListResponse listCaseTypes = (CaseTypeListResponse) response;
        if (listCaseTypes != null && listCaseTypes.getCaseTypeList() != null
                && listCaseTypes.getCaseTypeList().size() > 0) {
            for (int i = 0; i < listCaseTypes.getCaseTypeList().size(); i++) {
                if (i == 0) {
                    // Only a non-empty icon value switches the tab to the chosen drawable; without
                    // one the layout's default image stays.
                    if (!TextUtils.isEmpty(listCaseTypes.getCaseTypeList().get(i).getIcon())) {
                        // icon url is built but the local drawable is shown
                        String url = "";
                        if (listCaseTypes.getCaseTypeList().get(i).getIcon().contains("icon")) {
                            url = "https://assist.example/cms-mobile/" + listCaseTypes.getCaseTypeList().get(i).getIcon();
                        } else {
                            url = listCaseTypes.getCaseTypeList().get(i).getIcon();
                        }
                        iv_case_type_accident.setImageResource(R.mipmap.ic_mtn_request_accident_chosen);
                    }
                    tv_case_type_accident.setText(listCaseTypes.getCaseTypeList().get(i).getName());
                    ll_case_type_accident.setBackgroundResource(R.drawable.box_transparent_1dp);
                    // The listener captures this response, so a tap always reads the id from the
                    // list loaded now; swapping both backgrounds keeps exactly one tab highlighted
                    // after a tap.
                    ll_case_type_accident.setOnClickListener(view -> {
                        ll_case_type_break.setBackgroundResource(R.drawable.box_transparent_1dp);
                        ll_case_type_accident.setBackgroundResource(R.drawable.box_request_type_selected);
                        caseTypeSelected = listCaseTypes.getCaseTypeList().get(0).getId();
                    });
                } else if (i == 1) {
                    if (!TextUtils.isEmpty(listCaseTypes.getCaseTypeList().get(i).getIcon())) {
                        String url = "";
                        if (listCaseTypes.getCaseTypeList().get(i).getIcon().contains("icon")) {
                            url = "https://assist.example/cms-mobile/" + listCaseTypes.getCaseTypeList().get(i).getIcon();
                        } else {
                            url = listCaseTypes.getCaseTypeList().get(i).getIcon();
                        }
                        iv_case_type_break.setImageResource(R.mipmap.ic_mtn_request_car_breaking);
                    }
                    tv_case_type_break.setText(listCaseTypes.getCaseTypeList().get(i).getName());
                    ll_case_type_break.setBackgroundResource(R.drawable.box_transparent_1dp);
                    // Mirror of the first tab's handler, reading the id at index 1, which exists
                    // because this branch runs only when i is 1.
                    ll_case_type_break.setOnClickListener(view -> {
                        ll_case_type_accident.setBackgroundResource(R.drawable.box_transparent_1dp);
                        ll_case_type_break.setBackgroundResource(R.drawable.box_request_type_selected);
                        caseTypeSelected = listCaseTypes.getCaseTypeList().get(1).getId();
                    });
                }
            }

            // Restores the case type of the last successful request. If neither of the first two
            // ids matches, no tab is highlighted and caseTypeSelected keeps the value it had
            // before.
            if (lastCaseTypeSelected != 0) {
                // Index 1 is read only when the first id does not match and the list holds a
                // second entry.
                if (listCaseTypes.getCaseTypeList().get(0).getId() == lastCaseTypeSelected) {
                    // make first tab selected
                    ll_case_type_accident.setBackgroundResource(R.drawable.box_request_type_selected);
                    caseTypeSelected = listCaseTypes.getCaseTypeList().get(0).getId();
                } else if (listCaseTypes.getCaseTypeList().size() > 1
                        && listCaseTypes.getCaseTypeList().get(1).getId() == lastCaseTypeSelected) {
                    // make second tab selected
                    ll_case_type_break.setBackgroundResource(R.drawable.box_request_type_selected);
                    caseTypeSelected = listCaseTypes.getCaseTypeList().get(1).getId();
                }
                // Reset even when nothing matched, so the remembered choice affects only this one
                // reload.
                lastCaseTypeSelected = 0;
            } else {
                // With nothing to restore, the first case type is the default, both highlighted
                // and stored as the selection.
                ll_case_type_accident.setBackgroundResource(R.drawable.box_request_type_selected);
                caseTypeSelected = listCaseTypes.getCaseTypeList().get(0).getId();
            }


            // The car list loads next, and its callback hides the progress dialog that has been
            // showing since the chain began.
            retrieveUserCarInfo();
        } else {
            hideProgress();
        }
    }

    /**
     * Returns without recording a file when no app can handle ACTION_IMAGE_CAPTURE. Capture is
     * refused once pathFileArray already holds LIMIT_ALBUM_IMAGE entries.
     */
    private void openCamera() {

        // resolveActivity returning null means no installed app handles image capture, so nothing
        // is recorded in the path lists.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            return; // no app to take a picture
        } else {
            if (pathFileArray.size() >= LIMIT_ALBUM_IMAGE) {
                DialogUtils.showMsgDialog(getActivity(),
                        getString(R.string.title_dialog_warning),
                        getString(R.string.not_allow_upload_more_image));
                return;
            }
        }

        // The new path is added to both parallel lists before the camera starts. currentImageIndex
        // points at it, so onActivityResult can decode the right file on success or remove it on
        // cancel. If the file cannot be made, nothing is added and the camera does not start.
        File photoFile = null;
        try {
            photoFile = FileUtils.createImageFile((AppCompatActivity) getActivity());
            pathImageArray.add(photoFile.getAbsolutePath());
            currentImageIndex = pathImageArray.size() - 1;
            pathFileArray.add(photoFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile != null) {
            Uri photoURI = null;
            // From API 24 a file URI cannot be passed to another app, so a content URI is built
            // through FileProvider with authority "<package>.provider", which must match a
            // provider declared in the app manifest; older versions pass the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the camera app open the content URI that points into this
                // app's storage.
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.tcs.mobile.mgaa" + ".provider",
                        pathFileArray.get(currentImageIndex));
            } else {
                photoURI = Uri.fromFile(pathFileArray.get(currentImageIndex));
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Request code 101 is what onActivityResult checks to recognise the returning capture.
            startActivityForResult(takePictureIntent, 101);
        } else {
            Toast.makeText(getActivity(), "Something went wrong when create image file...", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Pads the bottom action row by the height of the on-screen navigation bar so the buttons are
     * not drawn behind it.
     */
    private void paddingBottomViewBySoftKeyHeight() {
        int softKeyHeight = AppUtils.getSoftNavigationBarSize(getResources());
        viewRequestAction.setPadding(0, 0, 0, softKeyHeight);
    }

    /**
     * Called from onViewCreated, from the activation check and from the retry button; the progress
     * guard avoids stacking a second dialog when one from earlier in the chain is still up.
     */
    private void retrieveCaseTypeInfo() {
        if (!isProgressShowing()) {
            showProgress(R.string.message_loading, false);
        }
        ApiService.getInstance()
                .getListCaseTypes(getActivity(), new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse apiResponse) {
                        hideProgress();
                        handleError(apiResponse);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        handleSuccess(apiResponse);
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken(),
                        mCommonRepository.getValue().getCurrentAppLanguage());

    }

    /**
     * Fills the spinner with the user's registration numbers and shows the first one, unless a car
     * is shown already (restored when the map got ready). If the list is empty, the drop-down is
     * hidden and tvRegNo is left as it was.
     */
    private void retrieveUserCarInfo() {
        ApiService.getInstance()
                .getListCarVerifiers(getActivity(), new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse apiResponse) {
                        hideProgress();
                        Toast.makeText(getActivity(), "Fail call get car info....", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        hideProgress();
                        CarInfoListResponse carInfoList = (CarInfoListResponse) apiResponse;
                        if (carInfoList != null && carInfoList.getCarInfoList() != null
                                && carInfoList.getCarInfoList().size() > 0) {
                            // The adapter is cleared before adding so a reload replaces the
                            // spinner entries rather than appending to them.
                            carNoAdapter.clear();
                            for (int i = 0; i < carInfoList.getCarInfoList().size(); i++) {
                                carNoAdapter.add(carInfoList.getCarInfoList().get(i).getCarRegNo());
                            }
                            carNoAdapter.notifyDataSetChanged();
                            // A registration number that is already shown, such as one restored in
                            // onMapReady, is kept instead of being overwritten by the first car.
                            if (TextUtils.isEmpty(tvRegNo.getText()))
                                tvRegNo.setText(carInfoList.getCarInfoList().get(0).getCarRegNo());
                            // Runs after the list is filled so a car picked on the account screen
                            // wins over the default first car.
                            setCarFromAccountScreen();
                            viewDropDownList.setVisibility(View.VISIBLE);
                        } else {
                            viewDropDownList.setVisibility(View.GONE);
                        }
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken());

    }

    /**
     * The address and car remembered from the last successful request are restored only when both
     * are non-empty, and are then cleared.
     */
    private void setLastChoiceFromConfirmScreen() {
        if (!TextUtils.isEmpty(lastCarSelected)
                && !TextUtils.isEmpty(lastLocationSelected)) {
            // Called from onMapReady, after googleMap is set, because GeocodeTask draws the marker
            // for the restored address on the map.
            tvRegNo.setText(lastCarSelected);
            edtAddress.setText(lastLocationSelected);
            new GeocodeTask().execute(lastLocationSelected);
            lastCarSelected = "";
            lastLocationSelected = "";
        }
    }

    /**
     * A car picked in AccountInfoFragment, applied after the car list (so the first car does not
     * overwrite it) and when this screen is shown again.
     */
    private void setCarFromAccountScreen() {
        String carRegNo = AccountInfoFragment.lastCarSelected;
        if (!TextUtils.isEmpty(carRegNo)) {
            Log.e("aaaaa", "ca selected: " + carRegNo);
            tvRegNo.setText(carRegNo);
            AccountInfoFragment.lastCarSelected = "";
        }
    }

    /**
     * RxPermissions emits true only when both camera and storage are granted; any denial shows a
     * dialog whose button opens this app's details page in system settings.
     */
    public void checkCameraPermission() {

        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openCamera();
                    } else {
                        DialogUtils.showMsgDialog(
                                getActivity(),
                                "Permissions Required",
                                "You have forcefully denied some of the required permissions " +
                                        "for this action. Please open settings, go to permissions and allow them.",
                                which -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getActivity().getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                        );

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the capture started by openCamera with code 101 is handled; other request codes
        // fall through to the superclass.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Decodes the photo just written to the current index and appends it to
                    // albumList. An IOException here is logged, adds no preview and drops the
                    // photo from both path lists, so all three lists stay in step.
                    Bitmap bitmap = AppUtils.handleSamplingAndRotationBitmap(getActivity(), pathFileArray.get(currentImageIndex));
                    albumList.add(bitmap);
                    // The adapter gets the whole list again so the album dialog pager shows the
                    // new preview.
                    albumPreviewAdapter.setAlbumItem(albumList);

                    // highlight the album button when it holds pictures
                    if (pathFileArray.size() > 0) {
                        iv_album_ic.setAlpha(1.0f);
                        tv_photos_label.setAlpha(1.0f);
                        rl_album_dot.setVisibility(View.VISIBLE);

                        // The badge count comes from albumList, which holds only decoded photos,
                        // rather than from the path lists.
                        tv_album_number.setText(String.valueOf(albumList.size()));

                    } else {
                        iv_album_ic.setAlpha(0.4f);
                        tv_photos_label.setAlpha(0.4f);
                        rl_album_dot.setVisibility(View.INVISIBLE);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    pathFileArray.remove(currentImageIndex);
                    pathImageArray.remove(currentImageIndex);
                }
                Log.e("camera request", "current file index " + currentImageIndex);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture removes the entry that openCamera added at
                // currentImageIndex, so no empty file is uploaded; the size checks keep remove
                // from running on empty lists.
                if (pathFileArray.size() > 0 && pathImageArray.size() > 0) {
                    pathFileArray.remove(currentImageIndex);
                    pathImageArray.remove(currentImageIndex);
                }
            }
        }
    }

    /**
     * Opens only when at least one photo path exists; the dialog shows the decoded previews in a
     * full-screen pager with a black background.
     */
    @OnClick(R.id.rl_album_layout)
    void onAlbumPreviewClick(View view) {

        if (pathFileArray.size() > 0 ) {
            Dialog d = new Dialog(getActivity(), R.style.AppTheme_DefaultDialogTheme);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = d.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.black)));
            d.setContentView(R.layout.dialog_album_preview);
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(true);

            RelativeLayout rl_delete_layout = d.findViewById(R.id.rl_delete_layout);
            ImageView iv_album_close = d.findViewById(R.id.iv_album_close);
            UltraViewPager ultraViewPager = d.findViewById(R.id.view_pager);
            ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            ultraViewPager.setAdapter(albumPreviewAdapter);
            // A multi-screen factor of 0.75 makes each page take three quarters of the width, so
            // the neighbouring photos peek in at the sides.
            ultraViewPager.setMultiScreen(0.75f);
            ultraViewPager.setItemRatio(1.0);
            ultraViewPager.setAutoMeasureHeight(false);
            indicatorOrientation = UltraViewPager.Orientation.HORIZONTAL;
            ultraViewPager.setPageTransformer(false, new UltraScaleTransformer());
            ultraViewPager.initIndicator();


            ultraViewPager.getIndicator()
                    .setOrientation(indicatorOrientation)
                    .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                    .setMargin(0, 80, 0, 0)
                    .setFocusColor(Color.WHITE)
                    .setNormalColor(Color.GRAY)
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                            getResources().getDisplayMetrics()));
            // build() must come after the indicator is configured, since the chained setters only
            // describe it.
            ultraViewPager.getIndicator().build();

            iv_album_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });

            rl_delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Button index 0 is the confirming choice, which deletes the photo currently
                    // shown; index 1 does nothing.
                    DialogUtils.showConfirmDialog(getActivity(), "", getString(R.string.message_picture_album_delete_confirm), new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int which) {
                            switch (which) {
                                case 0:
                                    // The same pager position is removed from all three lists,
                                    // keeping the paths, files and previews aligned.
                                    pathFileArray.remove(ultraViewPager.getCurrentItem());
                                    pathImageArray.remove(ultraViewPager.getCurrentItem());
                                    albumList.remove(ultraViewPager.getCurrentItem());
                                    albumPreviewAdapter.setAlbumItem(albumList);
                                    // Setting the adapter to null and back forces the pager to
                                    // drop its cached pages and rebuild from the shortened list.
                                    ultraViewPager.setAdapter(null);
                                    ultraViewPager.setAdapter(albumPreviewAdapter);
                                    if (pathFileArray.size() > 0) {
                                        iv_album_ic.setBackgroundResource(R.mipmap.ic_mtn_request_album_w_picture);
                                        iv_album_ic.setAlpha(1.0f);
                                        tv_photos_label.setAlpha(1.0f);
                                        rl_album_dot.setVisibility(View.VISIBLE);
                                        tv_album_number.setText(String.valueOf(albumList.size()));
                                    } else {
                                        iv_album_ic.setAlpha(0.4f);
                                        tv_photos_label.setAlpha(0.4f);
                                        rl_album_dot.setVisibility(View.INVISIBLE);
                                        // Deleting the last photo dims the album button and closes
                                        // the dialog, since there is nothing left to show.
                                        d.dismiss();
                                    }
                                    break;
                                case 1:
                                    break;
                            }
                        }
                    });
                    Log.e("viewpager", "curret item is: " + ultraViewPager.getCurrentItem());
                }
            });
            d.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a MainActivity that implements UnauthorizedListener; any other
        // host fails here with a ClassCastException.
        listener = (UnauthorizedListener) context;
        rxPermissions = new RxPermissions((MainActivity) context);
    }

    /**
     * Without the call permission it requests code 123, and onRequestPermissionsResult calls this
     * method again once it is granted; with it, the call starts directly with ACTION_CALL.
     */
    public void onCall() {
        if (ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        123);
            }
        } else {
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:1800555010")));
        }
    }

    @OnClick(R.id.rl_camera_layout)
    void onCameraRequestClick() {
        checkCameraPermission();
    }

    @OnClick(R.id.iv_clear_text)
    void onCarClearTextClick(View view) {
        tvRegNo.setText("");
    }

    @OnClick(R.id.view_select_reg_no)
    void onCarDropListClick(View view) {
        // The spinner is made visible before performClick so its drop-down can anchor to it;
        // onSpinnerClosed hides it again.
        spinnerRegNoList.setVisibility(View.VISIBLE);
        spinnerRegNoList.performClick();
    }

    @Override
    public void onClickCallback(int id, String type) {
        // Sets the case type from the adapter callback directly, bypassing the tab highlighting
        // done in handleSuccess.
        caseTypeSelected = id;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_request_fragment, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier pass is detached from its old parent first; a fresh layout
        // is then inflated and replaces it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // If inflation throws, view keeps its earlier instance, possibly null, and binding
        // proceeds on that.
        try {
            view = inflater.inflate(R.layout.fragment_request_assistance, container, false);
        } catch (InflateException ignored) {

        }

        bindView(view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        if (listener == null) {
            listener = (UnauthorizedListener) getActivity();
        }

        mValidator = new Validator(this);
        // In IMMEDIATE mode Saripaar stops at the first failing rule, which is why
        // onValidationFailed reads only the first error.
        mValidator.setValidationMode(Validator.Mode.IMMEDIATE);
        mValidator.setValidationListener(this);

        // Suggestions start after three typed characters.
        edtAddress.setThreshold(3);
        edtAddress.setOnItemClickListener(mAutocompleteClickListener);
        mPlaceArrayAdapter = new PlaceArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        edtAddress.setAdapter(mPlaceArrayAdapter);
        // The place adapter fetches its suggestions through the GoogleApiClient held by
        // MainActivity, another reason the host must be that activity.
        mPlaceArrayAdapter.setGoogleApiClient(((MainActivity) getActivity()).getmGoogleApiClient());

        // The map fragment is nested in this layout, so above KitKat it is looked up through the
        // child fragment manager; getMapAsync later calls onMapReady.
        supportMapFragment =
                (SupportMapFragment) ((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) ?
                        getChildFragmentManager() : getFragmentManager())
                        .findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        mapView = supportMapFragment.getView();

        listCaseTypesResponse = new CaseTypeListResponse();
        listCaseTypesResponse.setCaseTypeList(new ArrayList<>());

        albumPreviewAdapter = new BitmapPagerAdapter(getActivity(), albumList);

        carNoAdapter = new ArrayAdapter(getActivity(),
                R.layout.item_car_reg_no_spinner,
                new ArrayList<>());
        carNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRegNoList.setAdapter(carNoAdapter);
        spinnerRegNoList.setOnItemSelectedListener(this);
        spinnerRegNoList.setSpinnerEventsListener(this);
        spinnerRegNoList.setOnItemSelectedEvenIfUnchangedListener(this);
        edtAddress.addTextChangedListener(locationTextWatcher);

        // Enter on key down hides the keyboard, geocodes any non-empty text and consumes the
        // event; every other key returns false so the field handles it normally.
        edtAddress.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    AppUtils.hideSoftInput(edtAddress, getActivity());
                    String address = edtAddress.getText().toString();
                    if (!TextUtils.isEmpty(address)) {
                        new GeocodeTask().execute(address);
                    }
                    return true;
                }
            }
            return false;
        });


        paddingBottomViewBySoftKeyHeight();
        return view;
    }

    /**
     * The photo lists are emptied so a later view never uploads files captured for this one; the
     * badge is reset before unbindView, while the bound view is still valid.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pathFileArray.clear();
        pathImageArray.clear();
        albumList.clear();
        rl_album_dot.setVisibility(View.INVISIBLE);
        unbindView();
    }

    @OnClick(R.id.fab_request_assistance)
    void onFABRequestClick(View view) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Request assistant");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "5");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Request assistant");
        mFirebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // validate() reports back through onValidationSucceeded or onValidationFailed; the request
        // is sent only from the success path.
        mValidator.validate();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Copies the spinner's current item into tvRegNo, which is the value validated and sent as
        // carplateNumber.
        tvRegNo.setText(spinnerRegNoList.getSelectedItem().toString());
    }

    @OnClick(R.id.location_clear_text)
    void onLocationClearTextClick(View view) {
        edtAddress.setText("");
    }

    /**
     * A tap replaces the marker with one at the tapped point and fills the address by reverse
     * lookup; a lookup failure leaves the field as it was, but the marker and camera still move.
     */
    @Override
    public void onMapClick(LatLng latlng) {
        googleMap.clear();
        Geocoder geocoder = new Geocoder(getActivity());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String location = "";
                for (int k = 0; k <= addresses.get(0).getMaxAddressLineIndex(); k++)
                    location += addresses.get(0).getAddressLine(k);
                edtAddress.setText(location);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.draggable(true);
        googleMap.addMarker(markerOptions);
        CameraUpdate update =
                CameraUpdateFactory.newLatLngZoom(latlng, 17f);
        googleMap.animateCamera(update);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Listeners are wired before the permission check, so taps and drags work even when
        // location access is missing.
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        this.googleMap.setOnMarkerDragListener(this);
        this.googleMap.setOnMapClickListener(this);
        // Without fine or coarse location the method requests code 113 and returns; a grant later
        // calls getMapAsync again, which reruns this method from the top.
        if ((ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED)) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        113);
            }
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.setTrafficEnabled(true);
        this.googleMap.setIndoorEnabled(true);
        this.googleMap.setBuildingsEnabled(true);
        // The built-in my-location button is turned off; the layout's ivMyLocation, made visible
        // below when a fix exists, does the same job through getMyLocation.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        getResources().getDimension(R.dimen.fab_size_normal);
        getResources().getDimension(R.dimen.map_logo_margin);
        googleMap.clear();
        currentLocation = getLastKnownLocation();
        // Restoring the last request's car and address happens here, after the map is cleared, so
        // the marker that GeocodeTask adds is not wiped.
        setLastChoiceFromConfirmScreen();
        if (currentLocation != null) {
            ivMyLocation.setVisibility(View.VISIBLE);

            Geocoder geocoder = new Geocoder(getActivity());
            List<Address> address = null;
            try {
                address = geocoder.getFromLocation(currentLocation.getLatitude(),
                        currentLocation.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (address != null && address.size() > 0) {
                String txtLocation = "";
                for (int k = 0; k <= address.get(0).getMaxAddressLineIndex(); k++)
                    txtLocation += address.get(0).getAddressLine(k);
                edtAddress.setText(txtLocation);
            }

            // A second animateCamera call interrupts the first, so the camera settles at zoom 17
            // with a 90 degree bearing and a 40 degree tilt.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude()), 13f));
            googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                            .zoom(17f)
                            .bearing(90)
                            .tilt(40)
                            .build()));
            latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.draggable(true);
            this.googleMap.addMarker(markerOptions);
        }
        // Returning false from onMarkerClick keeps the map's default marker tap behaviour.
        this.googleMap.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Called repeatedly while dragging, so the camera follows the pin at zoom 17.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        CameraUpdate update =
                CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 17f);
        googleMap.animateCamera(update);
    }

    /**
     * Fills the address from the drop point; a failed or empty lookup leaves the previous text in
     * the field.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        double lat = marker.getPosition().latitude;
        double lng = marker.getPosition().longitude;
        Geocoder geocoder = new Geocoder(getActivity());
        List<Address> address = null;
        try {
            address = geocoder.getFromLocation(lat, lng, 1);
            if (address != null && address.size() > 0) {
                String txtLocation = "";
                for (int k = 0; k <= address.get(0).getMaxAddressLineIndex(); k++)
                    txtLocation += address.get(0).getAddressLine(k);
                edtAddress.setText(txtLocation);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Both keyboards are hidden so the soft input does not cover the map during the drag.
        AppUtils.hideSoftInput(edtAddress, getActivity());
        AppUtils.hideSoftInput(tvRegNo, getActivity());
    }

    @OnClick(R.id.my_location)
    public void onMyLocationBtnClick() {
        getMyLocation();
    }

    /**
     * Each tap builds a new dialog prefilled with the saved note; only Done saves, so closing by
     * touching outside keeps the previous note.
     */
    @OnClick(R.id.rl_request_note_layout)
    void onNoteRequestClick() {
        Dialog d = new Dialog(getActivity(), R.style.AppTheme_DefaultDialogOverStatusBar);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_request_assistance_note);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);

        EditText et_request_assistance_note = d.findViewById(R.id.et_request_note);
        AppCompatButton btn_done = d.findViewById(R.id.btn_request_note_done);

        if (!TextUtils.isEmpty(note)) {
            et_request_assistance_note.setText(note);
        }

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An emptied text is saved too, which clears the note and hides its dot; it is
                // then left out of the request.
                note = et_request_assistance_note.getText().toString();
                if (!TextUtils.isEmpty(note)) {
                    rl_note_dot.setVisibility(View.VISIBLE);
                } else {
                    rl_note_dot.setVisibility(View.INVISIBLE);
                }
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_call) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "Call Agent");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "6");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Call Agent");
            mFirebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT, params);

            AppUtils.hideSoftInput(edtAddress, getActivity());
            // Logs analytics and hides the keyboard, then asks for confirmation; only button index
            // 0 goes on to onCall.
            sendDeviceInfo();

            DialogUtils.showConfirmDialog(getActivity(), "", getString(R.string.message_call_agent), new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int which) {
                    switch (which) {
                        case 0:
                            onCall();
                            break;
                    }
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // An empty permissions array comes from an interrupted request, so there is nothing to act
        // on.
        if (permissions.length == 0) {
            return;
        }

        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        // A permission that is still denied and for which no rationale should be shown is treated
        // as denied for good, and the user is pointed to the app settings page.
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    //denied
                    Log.e("denied", permission);
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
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
                DialogUtils.showMsgDialog(
                        getActivity(),
                        "Permissions Required",
                        "You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.",
                        new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPressButton(int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getActivity().getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                );
            }
        } else {
            switch (requestCode) {
                // Code 123 comes from onCall, so the call is retried once the permission is
                // granted.
                case 123: {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onCall();
                    } else {
                        Log.d("TAG", "Call Permission Not Granted");
                    }
                    break;
                }
                // Code 113 comes from onMapReady or getLastKnownLocation; asking for the map again
                // reruns onMapReady now that location can be read.
                case 113: {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        supportMapFragment.getMapAsync(this);
                    } else {
                        ivMyLocation.setVisibility(View.INVISIBLE);
                        Log.d("TAG", "Error not permisson grant");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again after being hidden, a car picked on the account screen
        // is applied.
        if (!hidden) setCarFromAccountScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.item_menu_request_assistance);
        AppUtils.hideKeyboard((AppCompatActivity) requireContext());
    }

    @Override
    public void onSpinnerClosed(Spinner spinner) {
        spinnerRegNoList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSpinnerOpened(Spinner spinner) {
        spinnerRegNoList.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_reg_no)
    void onTvRegNoClicked(View view) {
        spinnerRegNoList.setVisibility(View.VISIBLE);
        spinnerRegNoList.performClick();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first failing rule of the first failing view is shown. An EditText, such as
        // edtAddress, shakes, gets an inline error and takes focus; tvRegNo is not an EditText, so
        // its message appears in a Snackbar.
        ValidationError error = errors.get(0);

        List<Rule> failedRules = error.getFailedRules();
        Rule rule = failedRules.get(0);
        String message = rule.getMessage(getActivity());

        View view = error.getView();
        if (view instanceof EditText) {
            YoYo.with(Techniques.Shake).playOn(view);
            ((EditText) view).setError(message);
            view.requestFocus();
        } else {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The values are copied before the async call so the success callback remembers exactly
        // what was sent, even if the fields change meanwhile.
        final String carIdSelected = tvRegNo.getText().toString();
        final String locationSelected = edtAddress.getText().toString();
        final int caseType = caseTypeSelected;

        showProgress(R.string.message_loading, false);

        RequestParams params = new RequestParams();
        // All photo files go under one "breakPics" key; if a file is missing, the exception is
        // logged and the request is sent without any pictures.
        if (pathFileArray.size() > 0) {
            File[] files = new File[pathFileArray.size()];
            for (int i = 0; i < pathFileArray.size(); i++) {
                files[i] = pathFileArray.get(i);
            }
            try {
                params.put("breakPics", files);
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            }
        }
        params.put("carplateNumber", carIdSelected);
        params.put("currentLocation", locationSelected);
        params.put("caseTypeId", caseTypeSelected);
        if (!TextUtils.isEmpty(note)) {
            params.put("note", note);
        }
        // Integer.parseInt turns the literal "8" into the int 8 before it is sent under
        // codeCallGroup.
        params.put("codeCallGroup", Integer.parseInt("8"));

        ApiService.getInstance()
                .requestAssistance(getActivity(), params, new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse apiResponse) {
                        hideProgress();
                        handleRequestError(apiResponse);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // These are stored whenever the call succeeds, before the response code is
                        // checked, so the next instance restores them even when the server
                        // rejected the request.
                        lastCarSelected = carIdSelected;
                        lastLocationSelected = locationSelected;
                        lastCaseTypeSelected = caseType;
                        hideProgress();
                        handleRequestSuccess(apiResponse);
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.item_menu_request_assistance);
        centerTitle();

        // Starts the loading chain: an account already stored as activated skips the server check
        // and goes straight to case types.
        if (!(mUserRepository.getValue().isUserActivated())) {
            checkAccountActive();
        } else {
            retrieveCaseTypeInfo();
        }
    }

    /**
     * Looks up an address by name and marks the results on the map.
     */
    private class GeocodeTask extends AsyncTask<String, Void, List<Address>> {

        @Override
        protected List<Address> doInBackground(String... addressNames) {
            // Runs on a worker thread; an IOException from the lookup is logged and yields null,
            // which onPostExecute reports with a toast.
            Geocoder geocoder = new Geocoder(getActivity());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(addressNames[0], 1);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return addresses;

        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            if (addresses == null || addresses.size() == 0) {
                Toast.makeText(getActivity(), "No Location found", Toast.LENGTH_SHORT).show();
            } else {
                // Runs on the UI thread. With at most one result requested, the map is cleared and
                // a single draggable marker is placed, latLng is updated and the camera zooms to
                // 17 on the first address.
                googleMap.clear();
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    latLng = new LatLng(address.getLatitude(), address.getLongitude());
                    markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.draggable(true);
                    googleMap.addMarker(markerOptions);
                    edtAddress.dismissDropDown();
                    if (i == 0)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));
                }
            }
        }
    }
}
