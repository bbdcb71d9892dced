/*
 * Shows a case's service orders in a list inside a bottom sheet over a map, and follows one
 * order's driver on that map. onCreate takes the case id from the intent, then the stored open
 * case, then "0", and wires the list and the sheet. onResume fetches the orders, and handleSuccess
 * totals the amounts, selects the first active order that has a driver, fetches drivers, and
 * points the driver socket and destination markers at the followed order. Driver positions arrive
 * over a WebSocket and the customer's own position through fused location updates. refreshUI picks
 * the camera move from which of those positions are known.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.adapter.ServiceProviderAdapter;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.map.MarkerAnimations;
import com.tcs.mobile.mgaa.common.map.MarkerIconFactory;
import com.tcs.mobile.mgaa.common.map.MarkerUtils;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.request.CancelRequest;
import com.tcs.mobile.mgaa.common.model.response.CancelServiceResponse;
import com.tcs.mobile.mgaa.common.model.response.CaseDetailResponse;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.callback.RestClient;
import com.tcs.mobile.mgaa.common.socket.DriverStatusSocketClient;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.response.DriverInfoResponse;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import proto.DriverStatus;

import timber.log.Timber;

import tyrantgit.explosionfield.ExplosionField;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's row callback (tap and cancel), the map's ready callback and the
 * pull-to-refresh listener. The refresh gesture is switched off in onCreate, so onRefresh runs
 * only if something enables it again.
 */
public class ServiceListActivity extends BaseActivity implements ServiceProviderAdapter.OnServiceProviderCallback, OnMapReadyCallback, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ServiceListActivity.class.getSimpleName();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Extra key read by ServiceListActivity's starters; the intent built in getStartIntent carries
     * no extras, so onCreate falls back to stored values.
     */
    public static final String SERVICE_LIST_DATA = "SERVICE_LIST_DATA";
    /**
     * Extra key under which onCancelServiceCallBack passes the activation log id to
     * CancelServiceActivity.
     */
    public static final String SERVICE_SELECTED = "SERVICE_SELECTED";
    /**
     * Request code for the cancel screen; a RESULT_OK coming back under it makes onActivityResult
     * refetch the list.
     */
    public static final int VIEW_DETAIL_INFO = 0;

    @BindView(R.id.rv_service_list)
    RecyclerView rv_service_list;
    @BindView(R.id.main_swipe)
    SwipeRefreshLayout main_swipe;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * Layout params of the bottom sheet, captured in initBottomSheet; handleSuccess writes its top
     * margin, 50 when the case status is 3 and 0 otherwise.
     */
    CoordinatorLayout.LayoutParams mBottomSheetParams;

    private ServiceProviderAdapter serviceProviderAdapter;
    /**
     * caseRequestId goes through Integer.parseInt on every fetch, so it has to stay numeric;
     * onCreate puts "0" in it when neither the intent nor the repository supplies a value.
     */
    private String caseRequestId, serviceOrderId;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location prevLocation, newLocation;
    /**
     * Running totals, zeroed at the start of each handleSuccess and summed over that response's
     * orders.
     */
    private double customerPay = 0, totalDisplay = 0, coverageAmount = 0;
    /**
     * Koin lazy injection; getValue resolves the repository instance on first use, and each later
     * call returns that same instance.
     */
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    /**
     * The list the adapter shows. It is cleared and refilled from each response rather than
     * replaced, so the adapter keeps pointing at this one object.
     */
    private List<CaseDetailResponse.ServiceOrder> mListServiceOrder = new ArrayList<>();

    private BottomSheetBehavior mBottomSheetBehavior;
    @BindView(R.id.map_layout)
    RelativeLayout map_layout;
    @BindView(R.id.tv_service_list_coverage_amount)
    TextView tv_service_list_coverage_amount;
    @BindView(R.id.tv_service_list_total_without_coverage)
    TextView tv_service_list_total_without_coverage;
    @BindView(R.id.tv_service_list_customer_pay)
    TextView tv_service_list_customer_pay;
    @BindView(R.id.rl_service_title)
    LinearLayout rl_service_title;
    @BindView(R.id.iv_done_service)
    ImageView iv_done_service;

    // for getting driver's location
    private DriverStatusSocketClient driverStatusSocketClient;
    /**
     * Null until onMapReady; refreshUI and addDestinationMarkerOnMap return early while it is
     * null.
     */
    private GoogleMap mMap;
    /**
     * Created from the first socket frame received after the map is ready; removed and nulled by
     * resetDriverMarker when the followed driver changes.
     */
    private Marker mDriverMarker;
    /**
     * The position before the latest socket frame; rotateDriverMarker turns the marker from this
     * point toward mDriverLatLng.
     */
    private LatLng mPrevDriverLatLng;
    private LatLng mDriverLatLng;

    // made destination marker (pick up address and list of destination addresses)
    private MarkerIconFactory markerIconFactory;
    /**
     * Pickup and destination markers of the followed order; they are also included in the bounds
     * that moveCameraToCenterCustomerAndDriver fits.
     */
    private List<Marker> destMarkersOnMap;

    // location
    private LocationRequest mLocationRequest;
    /**
     * Latest fix from the fused location updates, or null until the first one arrives.
     */
    private Location mCurrentLocation;
    private LocationCallback mLocationCallback;

    /**
     * Request code handed to startResolutionForResult when the location settings check fails with
     * a resolvable error.
     */
    private int REQUEST_CHECK_SETTINGS = 111;
    /**
     * Set once createLocationRequest has built both the request and the callback; onResume uses it
     * to restart the updates that onPause stopped.
     */
    boolean isRequestLocationUpdatesReady = false;
    /**
     * Lets only the first qualifying order in a response be marked selected. Only onResume sets it
     * back to true.
     */
    private boolean isFirstServiceActive = true;
    /**
     * Number of orders in the last non-empty response; it caps how far mListDriverInfo grows.
     */
    private int mServiceListSize = 0;
    /**
     * Cache of fetched drivers. Orders without a driver add an empty Driver placeholder, so
     * entries do not line up with order positions.
     */
    private ArrayList<DriverInfoResponse.Driver> mListDriverInfo = new ArrayList<>();

    /**
     * Set when a row tap has to fetch its driver, so handleGetDriverInfoSuccess shows that
     * response and then clears the flag.
     */
    private boolean isClickToLoadDriverInfo = false;

    @BindView(R.id.driver_avatar)
    CircleImageView mDriverAvatar;
    /**
     * Driver whose name, phone and avatar displayDriverInfo puts in the sheet header.
     */
    private DriverInfoResponse.Driver mCurrentDriverInfo;
    @BindView(R.id.tv_caller_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_caller_phone)
    TextView mTvDriverPhone;

    /**
     * Order whose driver and addresses are on the map; set by the first selected order in
     * handleSuccess or by a row tap.
     */
    private CaseDetailResponse.ServiceOrder mCurrentServiceOrder;
    @BindView(R.id.view5_map_indicator_view)
    View mMapIndicator;

    /**
     * Attached to the window in onCreate; it plays the explosion on the done icon.
     */
    private ExplosionField mExplosionField;

    /**
     * One shared listener. initDriverStatusSocket adds it to each new socket and removes it from
     * the old one, and onDestroy removes it before disconnecting.
     */
    private WebSocketAdapter mWebSocketListener = new WebSocketAdapter() {
        @Override
        public void onBinaryMessage(WebSocket webSocket, byte[] binary) throws Exception {
            // Each binary frame is a protobuf DriverStatus; if parsing fails, the exception is
            // thrown out of this callback to the WebSocket library.
            DriverStatus statusInfo = DriverStatus.parseFrom(binary);
            Timber.d(statusInfo.toString());

            // Frames arrive off the main thread, so the positions, marker creation and camera moves
            // are posted to the UI thread, which reads the positions; the driver marker is created
            // once, on the first frame after the map is ready.
            runOnUiThread(() -> {
                // Shifting the old position first keeps the pair ready for rotation. Example:
                // frames at A then B leave prev=A, current=B.
                mPrevDriverLatLng = mDriverLatLng;
                mDriverLatLng = new LatLng(statusInfo.getLatitude(), statusInfo.getLongitude());
                // When frames arrive before the map is ready, only the positions are kept, and the
                // marker is made on the first frame after onMapReady. Hiding the indicator here
                // ends the loading state set when the socket connected.
                if (mDriverMarker == null && mMap != null) {
                    mMapIndicator.setVisibility(View.GONE);
                    mDriverMarker = mMap.addMarker(new MarkerOptions()
                            .position(mDriverLatLng)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmap()))
                    );
                    // A flat marker lies on the map surface, so the rotation set by MarkerUtils
                    // follows the map's bearing.
                    mDriverMarker.setFlat(true);
                }

                // Runs on every frame, so the marker animates toward each new position, but each
                // camera move happens only once per reset of the camera flags.
                refreshUI();
            });
        }

        @Override
        public void onConnected(WebSocket webSocket, Map<String, List<String>> headers) {
            Timber.d("connected");
        }

        @Override
        public void onDisconnected(WebSocket webSocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            Timber.d("disconnected");
        }

        @Override
        public void onError(WebSocket webSocket, WebSocketException cause) {
            // The error is only logged and toasted; the socket is not reopened here, so a new
            // connection needs initDriverStatusSocket with a different driver id.
            Timber.d(cause.toString());
            // Error callbacks come off the main thread, so the view and the toast are posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMapIndicator.setVisibility(View.GONE);
                    Toast.makeText(ServiceListActivity.this, getString(R.string.everMsg29), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Refetches the orders for "showProvider" and "showListService"; "updateCase" instead ends the
     * screen by going to feedback.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("showProvider".equals(action) || "showListService".equals(action)) {
                retrieveServiceList();
            } else if ("updateCase".equals(action)) {
                // On dismiss it clears every notification of this app, clears the open-order flag,
                // sets the feedback flag and opens FeedbackActivity. onDoneServiceClick runs the
                // same steps.
                DialogUtils.showMsgDialog(ServiceListActivity.this, "", getString(R.string.everMsg28, caseRequestId), which -> {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }
                    mUserRepository.getValue().setServiceOrderOpen(null);
                    mUserRepository.getValue().setFeedbackOpen("true");
                    startActivity(FeedbackActivity.getStartIntent(ServiceListActivity.this));
                });

            }
        }
    };

    /**
     * The new-task and clear-task flags make this activity the only one in a fresh task. With no
     * extras attached, onCreate reads the case id stored in UserSessionRepository.
     */
    public static Intent getStartIntent(Context context) {
        Intent serviceListIntent = new Intent(context, ServiceListActivity.class);
        serviceListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return serviceListIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_list);
        // Views are bound only after setContentView has inflated them; initMap then asks for the
        // map, which arrives later in onMapReady.
        bindView();
        initMap();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mExplosionField = ExplosionField.attach2Window(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("showProvider");
        intentFilter.addAction("showListService");
        intentFilter.addAction("updateCase");
        intentFilter.addAction("rsa.tcs.com.rsa_android.services.ACTION_COUNT_MSG_UNREADED");
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from this
        // app reach it; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(mReceiver, intentFilter);

        caseRequestId = getIntent().getStringExtra("racaseId");
        serviceOrderId = getIntent().getStringExtra("serviceOrderId");
        // Example: with no "racaseId" extra and no stored open case, caseRequestId becomes "0" and
        // every fetch asks for case 0.
        if (TextUtils.isEmpty(caseRequestId)) {
            if (TextUtils.isEmpty(caseRequestId = mUserRepository.getValue().getCaseIdOpen())) {
                caseRequestId = "0";
            }
        }
        if (TextUtils.isEmpty(serviceOrderId)) {
            serviceOrderId = "0";
        }

        // set flag
        mUserRepository.getValue().setScanningProvider(null);
        mUserRepository.getValue().setProviderScreenOpen(null);
        mUserRepository.getValue().setServiceOrderOpen("true");
        mUserRepository.getValue().setCaseIdOpen(String.valueOf(caseRequestId));

        // Refresh is disabled right after its listener is set, so the swipe gesture does nothing
        // until it is enabled again.
        main_swipe.setColorSchemeColors(Color.WHITE, Color.WHITE);
        main_swipe.setOnRefreshListener(this);
        main_swipe.setEnabled(false);

        serviceProviderAdapter = new ServiceProviderAdapter(this);
        // Stable ids are off because the adapter's list is cleared and refilled in place on each
        // fetch.
        serviceProviderAdapter.setHasStableIds(false);
        serviceProviderAdapter.setRecycleCallback(this);
        rv_service_list.setLayoutManager(new LinearLayoutManager(this));
        rv_service_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv_service_list.setAdapter(serviceProviderAdapter);

        initBottomSheet();
    }

    /**
     * getMapAsync only schedules onMapReady; everything else here is set up at once, so the
     * location client and destination marker list exist before any fetch finishes.
     */
    private void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        prevLocation = new Location("");
        newLocation = new Location("");
        destMarkersOnMap = new ArrayList<>();
        markerIconFactory = new MarkerIconFactory(this);
    }

    /**
     * The listener is removed before disconnect so the socket's later events are no longer
     * delivered to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        if (driverStatusSocketClient != null) {
            driverStatusSocketClient.getWs().removeListener(mWebSocketListener);
            driverStatusSocketClient.disconnect();
        }
    }

    /**
     * retrieve list service orders from server.
     **/
    private void retrieveServiceList() {
        // The progress shown here is hidden in both callbacks. A non-numeric caseRequestId makes
        // parseInt throw before any request is sent.
        showProgress(R.string.everMsg62);
        ApiService.getInstance().getServiceOrderList(this, Integer.parseInt(caseRequestId), new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse apiError) {
                hideProgress();
                handleError(apiError);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                hideProgress();
                handleSuccess(apiResponse);
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }


    /**
     * Handles the order-list response: shows a success snackbar, recomputes the three totals,
     * selects one order, fetches drivers, and refreshes the list, done icon, socket and markers.
     * An empty or null list leaves the totals at zero on screen unchanged and the map untouched.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void handleSuccess(ApiResponse apiResponse) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.everMsg24), Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_success_background));
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, -25, 0, -25);
        view.setLayoutParams(params);
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_successcase, 0, 0, 0);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.snack_bar_padding));
        snackbar.show();

        main_swipe.setRefreshing(false);
        // Zeroing first keeps repeated fetches from adding onto the previous totals.
        customerPay = 0.0;
        totalDisplay = 0.0;
        coverageAmount = 0.0;

        boolean showDoneIcon;

        CaseDetailResponse caseDetailResponse = (CaseDetailResponse) apiResponse;
        // A case status of 3 shows the done icon and pushes the sheet down by 50.
        showDoneIcon = caseDetailResponse.getCaseStatus() == 3;
        if (caseDetailResponse.getListService() != null && caseDetailResponse.getListService().size() > 0) {
            mServiceListSize = caseDetailResponse.getListService().size();
            for (int i = 0; i < caseDetailResponse.getListService().size(); i++) {
                CaseDetailResponse.ServiceOrder serviceOrder = caseDetailResponse.getListService().get(i);
                // Customer pay skips orders with status 0, while coverage and total count every
                // order. Example: orders with status 0 and pay 100 and status 2 and pay 200 give
                // customerPay 200.
                if (serviceOrder.getStatus() != 0) {
                    customerPay += serviceOrder.getCustomerPay();
                }
                coverageAmount += serviceOrder.getCoverageAmount();
                // The total adds each order's adjustment to its fee. Example: fee 500000 and
                // adjust -50000 add 450000.
                totalDisplay += serviceOrder.getTotalAdjust() + serviceOrder.getTotalFee();

                int status = caseDetailResponse.getListService().get(i).getStatus();

                int driverId = serviceOrder.getDriverId();
                // Every order with a driver starts its own driver request, so one response can
                // trigger several requests at once. Orders without a driver add a placeholder
                // while the cache is no larger than the order count.
                if (driverId > 0) {
                    getDriverInfo(serviceOrder);
                } else {
                    if (mListDriverInfo.size() <= mServiceListSize) {
                        mListDriverInfo.add(new DriverInfoResponse.Driver());
                    }
                }

                // Only the first order whose status is not 6, 3 or 5 and that has a driver is
                // selected. Example: statuses [3, 2, 2], all with drivers, select index 1 only;
                // index 2 is skipped because isFirstServiceActive is already false.
                if (status != 6 && status != 3
                        && status != 5 && isFirstServiceActive && driverId > 0) {
                    caseDetailResponse.getListService().get(i).setSelected(true);
                    isFirstServiceActive = false;
                    mCurrentServiceOrder = serviceOrder;
                } else {
                    caseDetailResponse.getListService().get(i).setSelected(false);
                }

                // The pattern groups thousands and shows no decimals. Example: 1500000.0 becomes
                // "1,500,000". The text is rewritten on each pass, so after the last order it
                // shows the full totals.
                DecimalFormat myFormatter = new DecimalFormat("#,###,###");

                tv_service_list_customer_pay.setText(myFormatter.format(customerPay) + " " + getString(R.string.common_currency));
                tv_service_list_total_without_coverage.setText(myFormatter.format(totalDisplay) + " " + getString(R.string.common_currency));
                tv_service_list_coverage_amount.setText(myFormatter.format(coverageAmount) + " " + getString(R.string.common_currency));

                // The list is cleared, refilled and handed to the adapter on every pass of the
                // loop; the last pass leaves the complete list shown.
                if (mListServiceOrder != null) {
                    mListServiceOrder.clear();
                }
                if (mListServiceOrder != null) {
                    mListServiceOrder.addAll(caseDetailResponse.getListService());
                }
                serviceProviderAdapter.setProviderInfo(mListServiceOrder);

                // show done icon
                if (showDoneIcon) {
                    iv_done_service.setVisibility(View.VISIBLE);

                    if (mBottomSheetParams != null) {
                        mBottomSheetParams.topMargin = 50;
                    }
                } else {
                    iv_done_service.setVisibility(View.INVISIBLE);
                    if (mBottomSheetParams != null) {
                        mBottomSheetParams.topMargin = 0;
                    }
                }
            }
            // The socket and destination markers follow the selected order (the first order while
            // none is selected); a tap on another order switches them.
            CaseDetailResponse.ServiceOrder followedOrder = mCurrentServiceOrder != null
                    ? mCurrentServiceOrder : caseDetailResponse.getListService().get(0);
            // A driver id equal to the current socket's returns early, so a refetch for the same
            // driver keeps the socket and marker. Id 0 clears the driver from the map.
            initDriverStatusSocket(followedOrder.getDriverId());
            addDestinationMarkerOnMap(followedOrder);
        }
    }

    private void handleCancelSuccess(ApiResponse apiResponse, int activationLogId) {
        CancelServiceResponse cancelResponse = (CancelServiceResponse) apiResponse;
        if (cancelResponse.getConfirm() == 1) {
            DialogUtils.showConfirmDialog(ServiceListActivity.this, "", cancelResponse.getMessage(),
                    new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int which) {
                            if (which != 0) return;
                            showProgress(R.string.everMsg62);
                            CancelRequest cancelRequest = new CancelRequest();
                            cancelRequest.setNote("");
                            ApiService.getInstance().cancelServiceConfirm(getApplicationContext(), cancelRequest,
                                    activationLogId, cancelResponse.getConfirm(), new ApiCallback() {
                                        @Override
                                        public void onError(ApiErrorResponse apiError) {
                                            hideProgress();
                                            handleError(apiError);
                                        }

                                        @Override
                                        public void onSuccess(ApiResponse response) {
                                            Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                            retrieveServiceList();
                                        }
                                    }, mTokenRepository.getValue().getToken().getAccessToken());
                        }
                    });
        } else {
            Toast.makeText(this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
            retrieveServiceList();
        }
    }

    /**
     * Stops the pull-to-refresh spinner and shows the server message in a dialog; progress is
     * hidden by the caller.
     */
    private void handleError(ApiErrorResponse response) {
        main_swipe.setRefreshing(false);
        DialogUtils.showMsgDialog(ServiceListActivity.this, getString(R.string.opps), response.getMessage());
    }

    @Override
    public void onCancelServiceCallBack(int activationLogId) { // send activationLogId to cancel activity
        Intent intent = new Intent(ServiceListActivity.this, CancelServiceActivity.class);
        intent.putExtra(SERVICE_SELECTED, activationLogId);
        startActivityForResult(intent, VIEW_DETAIL_INFO);
    }

    @Override
    public void onClickCallback(CaseDetailResponse.ServiceOrder serviceOrder, int position) {
        if (serviceOrder != null) {
            this.mCurrentServiceOrder = serviceOrder;
            initDriverStatusSocket(serviceOrder.getDriverId());
            addDestinationMarkerOnMap(serviceOrder);
            // check job order id
            if (serviceOrder.getJobOrderId() > 0) {
                if (serviceOrder.getDriverId() > 0) {
                    boolean isDriverInfoLoaded = false;
                    // A linear search of the cache by driver id; placeholders never match a
                    // positive id.
                    for (int i = 0; i < mListDriverInfo.size(); i++) {
                        if (mListDriverInfo.get(i).getId() == serviceOrder.getDriverId()) {
                            mCurrentDriverInfo = mListDriverInfo.get(i);
                            isDriverInfoLoaded = true;
                            break;
                        }
                    }
                    if (isDriverInfoLoaded) {
                        displayDriverInfo();
                    } else {
                        // The flag makes the pending response replace the header even when the
                        // cache is already full.
                        isClickToLoadDriverInfo = true;
                        getDriverInfo(serviceOrder);
                    }
                } else {
                    // No driver yet: the previous order's driver is no longer shown.
                    mCurrentDriverInfo = new DriverInfoResponse.Driver();
                    displayDriverInfo();
                    getDriverInfo(serviceOrder);
                }
            } else {
                // An empty Driver clears the previous order's name, phone and avatar from the
                // header.
                mCurrentDriverInfo = new DriverInfoResponse.Driver();
                showDialogDriverNotAssign(); // driver has not yet assign to this service order
                displayDriverInfo();
            }
        }

        if (mBottomSheetBehavior != null) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * A null driver leaves the header unchanged; an empty Driver shows its name and phone as they
     * are and passes its avatar to loadImageUrl.
     */
    private void displayDriverInfo() {
        if (mCurrentDriverInfo == null) {
            return;
        }
        mTvDriverName.setText(mCurrentDriverInfo.getName());
        mTvDriverPhone.setText(mCurrentDriverInfo.getPhone());

        loadImageUrl(mCurrentDriverInfo.getDriverAvatar(), mDriverAvatar);
    }

    private void showDialogDriverNotAssign() {
        DialogUtils.showMsgDialog(ServiceListActivity.this, getString(R.string.opps), getString(R.string.everMsg30));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, including REQUEST_CHECK_SETTINGS, are passed to the superclass
        // without extra handling.
        if (requestCode == VIEW_DETAIL_INFO) {
            // update list service because of changing status
            if (resultCode == RESULT_OK) {
                retrieveServiceList();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without CALL_PHONE it asks with request code 123; onRequestPermissionsResult calls onCall
     * again after a grant, which then places the call.
     */
    public void onCall() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:5550100")));
        }
    }

    @OnClick(R.id.iv_done_service)
    public void onDoneServiceClick(View doneView) {
        mExplosionField.explode(doneView);

        doneView.setOnClickListener(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                mUserRepository.getValue().setServiceOrderOpen(null);
                mUserRepository.getValue().setFeedbackOpen("true");
                startActivity(FeedbackActivity.getStartIntent(ServiceListActivity.this));
            }
        }, 2000);
    }

    @OnClick(R.id.iv_driver_call)
    public void onCallToDriver() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Call Agent");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "6");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Call Agent");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        sendDeviceInfo();
        DialogUtils.showConfirmDialog(ServiceListActivity.this, "", getString(R.string.everMsg22),
                new DialogUtils.ButtonCallback() {
                    @Override
                    public void onPressButton(int which) {
                        if (which == 0) {
                            onCall();
                        }
                    }
                });
    }

    /**
     * Builds a high-accuracy request (every 10 s, at most every 5 s) and checks the device
     * settings against it. A passing check starts updates through getLastLocation, which uses
     * mMap, so this runs only after onMapReady: from there or from the permission result it
     * requests. A resolvable failure opens the system settings dialog.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getLastLocation();

            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(ServiceListActivity.this,
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Only the newest fix of the batch is kept.
                mCurrentLocation = locationResult.getLastLocation();

                // Once a driver position exists, socket frames drive refreshUI; location fixes
                // then only update mCurrentLocation, which the bounds fit still reads.
                if (mDriverLatLng == null) {
                    refreshUI();
                }
            }
        };

        // Set even when the settings check fails, so onResume still tries to restart updates.
        isRequestLocationUpdatesReady = true;
    }

    /**
     * Turns on the map's my-location layer and starts the fused updates. The null looper delivers
     * callbacks on the calling thread, which is the main thread here.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        mMap.setMyLocationEnabled(true);
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                mLocationCallback,
                null /* Looper */);
    }

    /**
     * Each flag lets its camera move run once; resetCameraPosition clears all three when the
     * driver changes, and centerCameraClick clears the driver one.
     */
    boolean isCameraOnCenter = false, isCameraOnDriver = false, isCameraCustomer = false;

    /**
     * Switches the live position feed to another driver. Example: while driver 42 is followed,
     * tapping another order of driver 42 changes nothing, while driver 7 resets the camera flags,
     * removes the marker, replaces the socket and shows the loading indicator.
     */
    private void initDriverStatusSocket(int driverId) {
        if (driverStatusSocketClient != null && driverStatusSocketClient.getDriverId() == driverId) {
            return;
        }

        // Camera flags, the old driver marker and the old driver's socket are cleared before the
        // id-0 check, so choosing an order with no driver still clears the previous driver from
        // the map.
        resetCameraPosition();
        resetDriverMarker();

        if (driverStatusSocketClient != null) {
            driverStatusSocketClient.getWs().removeListener(mWebSocketListener);
            driverStatusSocketClient.disconnect();
        }
        if (driverId == 0) {
            driverStatusSocketClient = null;
            return;
        }

        // listen status
        driverStatusSocketClient = new DriverStatusSocketClient(driverId);
        // The listener is attached before connect so no frame received right after connecting is
        // missed.
        listenDriverStatus();
        driverStatusSocketClient.connect();
        // The indicator stays visible until the first frame or an error hides it.
        mMapIndicator.setVisibility(View.VISIBLE);
    }

    private void listenDriverStatus() {
        if (driverStatusSocketClient != null) {
            driverStatusSocketClient.getWs().addListener(mWebSocketListener);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        mMap.setTrafficEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Check Permissions Now
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        } else {
            createLocationRequest();
        }

        refreshUI();

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Clearing all three flags lets the next refreshUI move the camera again for the new driver.
     */
    private void resetCameraPosition() {
        isCameraOnCenter = false;
        isCameraOnDriver = false;
        isCameraCustomer = false;
    }

    /**
     * Removing the marker makes the next socket frame create a fresh one at the new driver's
     * position.
     */
    private void resetDriverMarker() {
        if (mDriverMarker != null) {
            mDriverMarker.remove();
            mDriverMarker = null;
        }
    }

    @Override
    public void onRefresh() {
        ApiService.getInstance().getServiceOrderList(this, Integer.parseInt(caseRequestId),new ApiCallback() {
            @Override
            public void onError(ApiErrorResponse apiError) {
                hideProgress();
                handleError(apiError);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                hideProgress();
                handleSuccess(apiResponse);
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    /**
     * Scales the vehicle drawable to 20 x 40 dp without filtering. Example: at density 2.0 the
     * bitmap is 40 x 80 px. The cast needs the drawable to be a BitmapDrawable.
     */
    Bitmap getMarkerBitmap() {
        int h = pxFromDp(this, 40);
        int w = pxFromDp(this, 20);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_vehicle);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return Bitmap.createScaledBitmap(bitmap, w, h, false);
    }

    /**
     * Multiplies by the display density and rounds. Example: 60 dp at density 2.75 gives 165 px.
     */
    public static int pxFromDp(final Context context, final int dp) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().density));
    }

    /**
     * The driver marker is animated on every call, but the bounds fit happens once per reset.
     * Those bounds cover the customer, the driver and every destination marker, with 60 dp of
     * padding.
     */
    private void moveCameraToCenterCustomerAndDriver() {
        if (mDriverMarker != null) {
            rotateDriverMarker();
            MarkerUtils.animateMarkerToGB(mDriverMarker, mDriverLatLng,
                    new MarkerAnimations.AnimationListener());
        }

        if (!isCameraOnCenter) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())).include(mDriverLatLng);
            for (Marker marker : destMarkersOnMap) {
                builder.include(marker.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            int padding = pxFromDp(this, 60);

            mMap.animateCamera(CameraUpdateFactory
                    .newLatLngBounds(latLngBounds, padding));
            isCameraOnCenter = true;
        }
    }

    /**
     * Without a previous position, as on the first frame, the marker keeps its current rotation.
     */
    private void rotateDriverMarker() {
        if (mPrevDriverLatLng != null) {
            MarkerUtils.rotateMarker(mDriverMarker, mPrevDriverLatLng, mDriverLatLng);
        }
    }

    /**
     * Redraws the order's pickup and destination markers. With no map yet it returns, so an order
     * chosen before onMapReady gets markers only at the next fetch or tap. Coordinates are strings
     * parsed with parseDouble, which throws on non-numeric text, and the address list must not be
     * null.
     */
    private void addDestinationMarkerOnMap(CaseDetailResponse.ServiceOrder serviceOrder) {
        if (mMap == null || serviceOrder == null) {
            return;
        }
        if (destMarkersOnMap.size() > 0) {
            clearAllDestMarker();
        }
        Marker destMarker;

        // pick up
        if (serviceOrder.getLatPickup() != null && serviceOrder.getLngPickup() != null) {
            // Each marker's title is the order's pickup text, and its icon is drawn by
            // MarkerIconFactory from the label.
            destMarker = mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.drawTextBitmapMarker("E")))
                    .position(new LatLng(Double.parseDouble(serviceOrder.getLatPickup()), Double.parseDouble(serviceOrder.getLngPickup())))
                    .title(serviceOrder.getPickupLocation())
            );
            destMarkersOnMap.add(destMarker);
        }

        // destination
        for (int i = 0; i < serviceOrder.getJobOrderAddresses().size(); i++) {
            CaseDetailResponse.ServiceAddress serviceAddress = serviceOrder.getJobOrderAddresses().get(i);
            if (serviceAddress.getLat() != null && serviceAddress.getLng() != null) {
                destMarker = mMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.drawTextBitmapMarker("D" + (i + 1))))
                        .position(new LatLng(Double.parseDouble(serviceAddress.getLat()), Double.parseDouble(serviceAddress.getLng())))
                        .title(serviceAddress.getAddress())
                );
                destMarkersOnMap.add(destMarker);
            }
        }
    }

    /**
     * Removes the markers from the map and empties the list so the next bounds fit ignores them.
     */
    private void clearAllDestMarker() {
        for (Marker marker : destMarkersOnMap) {
            marker.remove();
        }
        destMarkersOnMap.clear();
    }

    /**
     * Chooses the camera move by which positions are known: both frames them together, only the
     * customer's centres on the customer, and only the driver's centres on the driver. With
     * neither known it does nothing.
     */
    private void refreshUI() {
        if (mMap == null) { // map is not ready
            return;
        }

        if (mCurrentLocation != null && mDriverLatLng != null) {
            moveCameraToCenterCustomerAndDriver();
        } else if (mCurrentLocation != null) {
            moveCameraToCurrentLocation();
        } else if (mDriverLatLng != null) {
            moveCameraToDriverLocation();
        }
    }

    /**
     * Zooms once per reset but animates and rotates the marker on every call; before the first
     * frame after a reset the marker is null and only the camera moves.
     */
    private void moveCameraToDriverLocation() {
        if (!isCameraOnDriver) {
            // Zoom 15 for the driver, wider than the 17 used for the customer alone.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mDriverLatLng, 15));
            isCameraOnDriver = true;
        }

        if (mDriverMarker != null) {
            rotateDriverMarker();
            MarkerUtils.animateMarkerToGB(mDriverMarker, mDriverLatLng,
                    new MarkerAnimations.AnimationListener());
        }
    }

    /**
     * Zooms to the customer once per reset; later fixes do not move the camera again.
     */
    private void moveCameraToCurrentLocation() {
        if (!isCameraCustomer) {
            mMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 17));
            isCameraCustomer = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Timber.e(permission);
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Timber.e(permission);
                    } else {
                        //set to never ask again
                        Timber.e(permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                DialogUtils.showMsgDialog(ServiceListActivity.this,
                        "Permissions Required",
                        "You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.", new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPressButton(int which) {
                                // The package URI opens this app's own details page in system
                                // settings.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                );
            }
        } else {
            // After a grant the location request (100) starts the location updates and the call
            // request (123) places the call.
            switch (requestCode) {
                case 100:
                    createLocationRequest();
                    break;
                case 123:
                    // Check Permissions Now
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onCall();
                    } else {
                        Timber.d("Call Permission Not Granted");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirstServiceActive = true;
        retrieveServiceList();
        if (isRequestLocationUpdatesReady) {
            getLastLocation();
        }
    }

    /**
     * Does nothing for a null order or a driver id of 0 or less. RestClient is set to its default
     * base URL before the request and again in both callbacks.
     */
    private void getDriverInfo(CaseDetailResponse.ServiceOrder serviceOrder) {
        if (serviceOrder != null && serviceOrder.getDriverId() > 0) {
            RestClient.setBaseUrl(RestClient.getDefaultBaseUrl());
            showProgress(R.string.everMsg62);
            ApiService.getInstance()
                    .getDriverInfo(this, serviceOrder.getDriverId(), new ApiCallback() {
                        @Override
                        public void onError(ApiErrorResponse apiError) {
                            RestClient.setBaseUrl(RestClient.getDefaultBaseUrl());
                            hideProgress();
                            handleError(apiError);
                        }

                        @Override
                        public void onSuccess(ApiResponse apiResponse) {
                            RestClient.setBaseUrl(RestClient.getDefaultBaseUrl());
                            hideProgress();
                            handleGetDriverInfoSuccess(serviceOrder, apiResponse);
                        }
                    }, mTokenRepository.getValue().getToken().getAccessToken());

        }
    }

    /**
     * Adds the driver to the cache when its id is new and the cache is no larger than the order
     * count. A fetch started by a tap shows the response directly; other fetches show the cached
     * driver of the followed order. Once the cache has grown past the order count, only
     * tap-started fetches change the header.
     */
    private void handleGetDriverInfoSuccess(CaseDetailResponse.ServiceOrder serviceOrder, ApiResponse apiResponse) {
        DriverInfoResponse driverInfoResponse = (DriverInfoResponse) apiResponse;
        if (driverInfoResponse == null) {
            return;
        }
        DriverInfoResponse.Driver driver = driverInfoResponse.getData();
        if (driver == null) {
            return;
        }

        if (mListDriverInfo.size() <= mServiceListSize) {
            boolean isDriverInfoLoaded = false;
            for (DriverInfoResponse.Driver cachedDriver : mListDriverInfo) {
                if (cachedDriver != null && cachedDriver.getId() == driver.getId()) {
                    isDriverInfoLoaded = true;
                    break;
                }
            }
            if (!isDriverInfoLoaded) {
                mListDriverInfo.add(driver);
            }

            // Example: the followed order has driver 7, and responses for drivers 5 and 7 arrive
            // in either order; after the one for 7 is cached, the header shows driver 7.
            if (!isClickToLoadDriverInfo) { // load list driver info only
                for (DriverInfoResponse.Driver cachedDriver : mListDriverInfo) {
                    if (mCurrentServiceOrder != null
                            && cachedDriver.getId() == mCurrentServiceOrder.getDriverId()) {
                        mCurrentDriverInfo = cachedDriver;
                        break;
                    }
                }
            } else {
                mCurrentDriverInfo = driver;
                isClickToLoadDriverInfo = false;
            }
        } else { // load single driver info only
            if (!isClickToLoadDriverInfo) {
                return;
            } else {
                // set flag to false
                mCurrentDriverInfo = driver;
                isClickToLoadDriverInfo = false;
            }
        }

        displayDriverInfo();
    }

    /**
     * Both methods are empty, so registering this callback adds no behaviour on state changes or
     * slides.
     */
    private BottomSheetBehavior.BottomSheetCallback mPaddingBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    private void initBottomSheet() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View bottomSheet = findViewById(R.id.bottom_sheet);
        // The params are kept so handleSuccess can later change the sheet's top margin.
        mBottomSheetParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        bottomSheet.setLayoutParams(mBottomSheetParams);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Runs once after the first layout, when the title's height is measured. The collapsed
        // sheet peeks exactly the title height, and the map's bottom margin equals it, so the
        // collapsed sheet does not cover the map.
        rl_service_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_service_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int titleHeight = rl_service_title.getMeasuredHeight();
                mBottomSheetBehavior.setPeekHeight(titleHeight);

                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) map_layout.getLayoutParams();
                params.setMargins(0, 0, 0, titleHeight); // left, top, right, bottom
                map_layout.setLayoutParams(params);
            }
        });

        mBottomSheetBehavior.setBottomSheetCallback(mPaddingBottomSheetCallback);


    }

    @OnClick(R.id.btn_center_camera)
    public void centerCameraClick(View view) {
        // move camera to driver's position
        if (mDriverMarker != null && mDriverLatLng != null) {
            isCameraOnDriver = false;
            moveCameraToDriverLocation();
        }
    }

}
