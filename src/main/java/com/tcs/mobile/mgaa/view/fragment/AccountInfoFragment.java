/*
 * Shows the signed-in user's profile and their registered cars on one account screen. When the
 * view is built it fills the avatar, name, email and mobile from the locally stored user held by
 * the Koin-injected UserSessionRepository, and it starts a shimmer on the three text fields. It
 * then asks ApiService for the car list with the stored access token and feeds the result to a
 * CarInfoPagerAdapter, which is shown in a ViewPager with a CircleIndicator. The adapter calls
 * back here to delete a car, which reloads the list, or to open request assistance for one car.
 * Calling support goes through a confirm dialog and a CALL_PHONE permission request with code 123,
 * whose answer returns through onRequestPermissionsResult. The host activity must implement
 * UnauthorizedListener and RefreshUserInfoListener and must be a BaseActivity, and the car-list
 * code also casts it to MainActivity.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.adapter.CarInfoPagerAdapter;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.image.BlurUtils;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.response.CarInfoListResponse;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.util.DisplayUtils;
import com.tcs.mobile.mgaa.common.widget.RippleView;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.listener.RefreshUserInfoListener;
import com.tcs.mobile.mgaa.listener.UnauthorizedListener;
import com.tcs.mobile.mgaa.view.activity.BaseActivity;
import com.tcs.mobile.mgaa.view.activity.MainActivity;

import kotlin.Lazy;

import me.relex.circleindicator.CircleIndicator;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class AccountInfoFragment extends CommonFragment
        implements GoogleApiClient.OnConnectionFailedListener, CarInfoPagerAdapter.OnCarInfoCallback {
    private static final int EDIT_INFO_RESULT = 1000;
    /**
     * Static, so the value outlives this fragment instance. It holds the registration number of
     * the car last picked for assistance and is written just before RequestAssistanceFragment is
     * shown. It starts as an empty string.
     */
    public static String lastCarSelected = "";

    /**
     * The view fields below are filled by AccountInfoFragment_ViewBinding and set back to null by
     * its unbind, so they can be used only between onCreateView and onDestroyView.
     */
    @BindView(R.id.rl_user_private_info)
    RelativeLayout rl_user_private_info;

    @BindView(R.id.rl_account_blur)
    RelativeLayout rl_account_blur;

    @BindView(R.id.iv_temp_blur)
    ImageView iv_temp_blur;

    @BindView(R.id.iv_user_info_avatar)
    ImageView iv_user_info_avatar;

    @BindView(R.id.ib_account_contact_support)
    ImageButton ib_account_contact_support;

    @BindView(R.id.ib_user_info_edit)
    ImageButton ib_user_info_edit;

    @BindView(R.id.tv_user_info_name)
    ShimmerTextView tvName;

    @BindView(R.id.tv_user_info_email)
    ShimmerTextView tvEmail;

    @BindView(R.id.tv_user_info_mobile)
    ShimmerTextView tvMobile;

    @BindView(R.id.indicator_viewpager_user_info_car_detail)
    CircleIndicator car_detail_indicator;

    @BindView(R.id.viewpager_user_info_car_detail)
    ViewPager viewpager_user_info_car_detail;

    @BindView(R.id.rl_car_detail_no_item)
    RelativeLayout rl_car_detail_no_item;

    @BindView(R.id.ripple_acc_info_avatar)
    RippleView ripple_acc_info_avatar;

    /**
     * Set in onAttach from the host. It is told when an API call answers 401 "Unauthorized".
     */
    private UnauthorizedListener listener;
    /**
     * Asked to refresh every time setUserInfo runs, which happens on view creation and again each
     * time the fragment is shown after being hidden.
     */
    private RefreshUserInfoListener updateAccountListener;
    private CarInfoPagerAdapter carDetailsAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleApiClient mGoogleApiClient;
    private Shimmer shimmer;
    /**
     * Koin resolves these lazily, so each repository is looked up on the first getValue() call and
     * not when the fragment is constructed.
     */
    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);

    public static AccountInfoFragment newInstance() {
        return new AccountInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty permissions array means the request was interrupted and there is no answer to
        // act on.
        if (permissions.length == 0) {
            return;
        }

        // Stays true unless some entry in grantResults is not PERMISSION_GRANTED, and the loop
        // stops at the first denial. An empty grantResults array also leaves it true.
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                allPermissionsGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!allPermissionsGranted) {
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            // Each requested permission is sorted into one of three cases. If a rationale can
            // still be shown, it was denied only this time. If it is granted now, it is only
            // logged. Otherwise the system will no longer prompt for it, and that case sets the
            // flag.
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    //denied
                    Timber.e(permission);
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Timber.e(permission);
                    } else {
                        //set to never ask again
                        Timber.e(permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // Only the "never ask again" case gets a dialog, because the app can no longer request
            // those permissions itself.
            if (somePermissionsForeverDenied) {
                DialogUtils.showMsgDialog(getActivity(),
                        "Permissions Required",
                        "You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.",
                        new DialogUtils.ButtonCallback() {
                            @Override
                            public void onPressButton(int which) {
                                // A "package:" URI built from this app's package name opens this
                                // app's own details page in system settings, where the user can
                                // grant the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getActivity().getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        } else {
            // Code 123 is the code onCall uses for CALL_PHONE, so a grant here retries the call.
            // Answers to any other request code are ignored in this branch.
            if (requestCode == 123) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCall();
                } else {
                    Timber.d("Call Permission Not Granted");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindView must run before anything touches the bound view fields, including the shimmer
        // and setUserInfo below.
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        bindView(view);

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());


        // These casts are a fallback in case onAttach did not set the listeners. setUserInfo
        // depends on updateAccountListener being non-null.
        if (listener == null) {
            listener = (UnauthorizedListener) getActivity();
        }
        if (updateAccountListener == null) {
            updateAccountListener = (RefreshUserInfoListener) getActivity();
        }

        shimmer = new Shimmer();
        shimmer.start(tvName);
        shimmer.start(tvEmail);
        shimmer.start(tvMobile);

        setUserInfo();
        paddingBottomViewBySoftKeyHeight();
        return view;
    }


    private void paddingBottomViewBySoftKeyHeight() {
        // The pager's bottom padding equals the soft navigation bar height that DisplayUtils
        // reports, which keeps the pager's lower edge clear of that bar.
        int softNavigationBarSize = DisplayUtils.INSTANCE.getSoftNavigationBarSize(this.getResources());
        viewpager_user_info_car_detail.setPadding(0, 0, 0, softNavigationBarSize);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MainActivity shows this same fragment again (back from the profile edit, or from the
     * drawer), so the profile is filled again from the local user.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) setUserInfo();
    }

    /**
     * Does anything only when the local user has a non-empty avatar URL. It reloads the avatar
     * into the visible image and into iv_temp_blur, then waits for the next layout pass before
     * building the blurred background.
     */
    @OnClick(R.id.ripple_acc_info_avatar)
    public void onAvatarClick() {
        if (!TextUtils.isEmpty(mUserRepository.getValue().getUserLocal().getAvatar())) {

            ((BaseActivity) getActivity()).loadImageUrl(mUserRepository.getValue().getUserLocal().getAvatar(), iv_user_info_avatar);
            ((BaseActivity) getActivity()).loadImageUrl(mUserRepository.getValue().getUserLocal().getAvatar(), iv_temp_blur);

            iv_temp_blur.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call, so the blur runs once
                            // per click and not on every later layout pass.
                            iv_temp_blur.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // A width of 0 means iv_temp_blur has not been measured yet, so the
                            // blur is skipped and the old background stays.
                            if(iv_temp_blur.getWidth() > 0) {
                                Bitmap blurred = BlurUtils.blur(iv_temp_blur);
                                // The blurred copy of iv_temp_blur becomes the background of
                                // rl_account_blur.
                                rl_account_blur.setBackground(new BitmapDrawable(getActivity().getResources(), blurred));
                            }
                        }
                    }
            );
        }
    }

    @OnClick(R.id.ib_account_contact_support)
    public void onSupportClick() {
        // Logs a SELECT_CONTENT analytics event with fixed item id, name and content type, then
        // calls sendDeviceInfo, all before the user confirms.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Call Agent");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "6");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Call Agent");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        sendDeviceInfo();

        DialogUtils.showConfirmDialog(getActivity(), "",
                getString(R.string.dialog_text_ask_for_call_support), new DialogUtils.ButtonCallback() {
                    @Override
                    public void onPressButton(int which) {
                        // Only button index 0 leads to onCall. Any other index closes the dialog
                        // without placing a call.
                        if (which == 0) {
                            onCall();
                        }
                    }
                });
    }

    @OnClick(R.id.ib_user_info_edit)
    public void onEditUserClick() {
        // Hands EditAccountInfoFragment to the host's switch callback instead of starting it from
        // here.
        getSwitchFragmentCallback().onSwitchFragment(EditAccountInfoFragment.newInstance());
    }

    /**
     * Returns the index as a decimal string, so 2 becomes "2". It overloads Fragment's no-argument
     * getTag().
     */
    private String getTag(int index) {
        return String.valueOf(index);
    }

    private void initToolbar() {
        // setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
        setTitle(R.string.title_activity_main_account_info);

        centerTitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();

        // The adapter is wired to the pager and the indicator before the request starts, so
        // handleSuccess always has somewhere to put the list.
        carDetailsAdapter = new CarInfoPagerAdapter(getActivity());
        viewpager_user_info_car_detail.setAdapter(carDetailsAdapter);
        car_detail_indicator.setViewPager(viewpager_user_info_car_detail);

        // Routes the adapter's delete and request-assistance callbacks to onClickCallback and
        // onSelectCarRequestAssistance.
        carDetailsAdapter.setRecycleCallback(this);

        // The indicator observes the adapter, so it is told whenever the adapter reports a change
        // to its data.
        carDetailsAdapter.registerDataSetObserver(car_detail_indicator.getDataSetObserver());


        retrieveUserCarInfo();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops any items added earlier, so only the items from menu_account_info
        // remain.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_account_info, menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts throw ClassCastException if the host does not implement both listener
        // interfaces.
        listener = (UnauthorizedListener) context;
        updateAccountListener = (RefreshUserInfoListener) context;

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbindView every bound view field is null. This is why each API callback checks
        // getView() before touching the views.
        unbindView();
    }

    /**
     * Reads every field from the locally stored user and makes no network call. The avatar is
     * loaded normally into the visible image and in blurred form into iv_temp_blur, and the host
     * is then asked to refresh its own user info.
     */
    private void setUserInfo() {
        ((BaseActivity) getActivity()).loadImageUrl(mUserRepository.getValue().getUserLocal().getAvatar(), iv_user_info_avatar);
        ((BaseActivity) getActivity()).loadImageBlurUrl(mUserRepository.getValue().getUserLocal().getAvatar(), iv_temp_blur);
        tvName.setText(mUserRepository.getValue().getUserLocal().getName());
        tvEmail.setText(mUserRepository.getValue().getUserLocal().getEmail());
        tvMobile.setText(formatMobileNumber(mUserRepository.getValue().getUserLocal().getMobile()));

        updateAccountListener.refreshUserInfo();
    }

    private void retrieveUserCarInfo() {
        // Each callback hides the progress first, even when the view is gone, so the indicator is
        // never left on screen.
        showProgress(R.string.no_transaction_fetch_msg, false);
        ApiService.getInstance().getListCarVerifiers(getActivity(),
                new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse error) {
                        hideProgress();
                        // A screen left while the call ran has no views or activity to answer on.
                        if (getView() == null) return;
                        handleError(error);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        hideProgress();
                        if (getView() == null) return;
                        handleSuccess(response);
                    }
                },  mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void handleSuccess(ApiResponse response) {
        // The response is cast to CarInfoListResponse, so getListCarVerifiers must answer with
        // that type.
        CarInfoListResponse carInfoListResponse = (CarInfoListResponse) response;

        // A null response, a null list or an empty list all count as "no cars".
        if (carInfoListResponse == null ||
                carInfoListResponse.getCarInfoList() == null ||
                carInfoListResponse.getCarInfoList().size() <= 0) {
            rl_car_detail_no_item.setVisibility(View.VISIBLE);
            viewpager_user_info_car_detail.setVisibility(View.GONE);
            // INVISIBLE, unlike the pager's GONE, keeps the indicator's space in the layout.
            car_detail_indicator.setVisibility(View.INVISIBLE);
        } else {
            rl_car_detail_no_item.setVisibility(View.GONE);
            viewpager_user_info_car_detail.setVisibility(View.VISIBLE);
            car_detail_indicator.setVisibility(View.VISIBLE);
            carDetailsAdapter.setCarInfoList(carInfoListResponse.getCarInfoList());

            // MainActivity may hold the registration number of a car that was just verified. If
            // so, the pager jumps to that car's page. For example, with cars A, B and C and "B"
            // just verified, page 1 is selected.
            String carNoJustVerified = ((MainActivity) getActivity()).getCarNoJustVerified();
            if (!TextUtils.isEmpty(carNoJustVerified)) {
                for (int i = 0; i < carInfoListResponse.getCarInfoList().size(); i++) {
                    if (carNoJustVerified.equals(carInfoListResponse.getCarInfoList().get(i).getCarRegNo())) {
                        viewpager_user_info_car_detail.setCurrentItem(i);
                        ((MainActivity) getActivity()).setCarNoJustVerified(null);
                        break;
                    }
                }
            }
        }
    }

    private void handleError(ApiErrorResponse error) {
        // The logout path is taken only for code 401 with the message exactly "Unauthorized", and
        // only after the user presses the dialog button.
        if (error.getErrCode() == 401 && error.getMessage().equals("Unauthorized")) {
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.dialog_header_error), error.getMessage(),
                    i -> {
                        if (listener != null) {
                            listener.unauthorized();
                        }
                    });
        } else {
            // Code 501 is dropped with no dialog. Every other error shows its message.
            if (error.getErrCode() == 501) {
                return;
            }
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.dialog_header_error), error.getMessage());
        }
    }


    @Override
    public void onClickCallback(int carId) {
        showProgress(R.string.no_transaction_fetch_msg, false);
        ApiService.getInstance().deleteCarVerifier(getActivity(),
                carId, new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse error) {
                        hideProgress();
                        if (getView() == null) return;
                        handleDelCarError(error);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        hideProgress();
                        if (getView() == null) return;
                        handleDelCarSuccess(response);
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void handleDelCarSuccess(ApiResponse response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        // Reloading runs through handleSuccess again, which switches to the empty state when the
        // last car has been removed.
        retrieveUserCarInfo();
    }

    /**
     * Same as handleError, except that code 501 also shows a dialog here.
     */
    private void handleDelCarError(ApiErrorResponse error) {
        if (error.getErrCode() == 401 && error.getMessage().equals("Unauthorized")) {
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.dialog_header_error), error.getMessage(),
                    i -> {
                        if (listener != null) {
                            listener.unauthorized();
                        }
                    });
        } else {
            DialogUtils.showMsgDialog(getActivity(), getString(R.string.dialog_header_error), error.getMessage());
        }
    }

    /**
     * Asks for CALL_PHONE with code 123 when it is missing and returns without calling.
     * onRequestPermissionsResult calls this method again once the permission is granted.
     */
    public void onCall() {
        // Check if the call permission is already available.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Call permission has not been granted.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);

        } else {
            // ACTION_CALL dials the fixed support number directly, so it needs CALL_PHONE, which
            // is why the permission check comes first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:1800555010"));
            startActivity(intent);
        }
    }

    @Override
    public void onSelectCarRequestAssistance(@NotNull String carRegNo) {
        RequestAssistanceFragment fragment = new RequestAssistanceFragment();
        // The registration number is passed only through the static lastCarSelected, and nothing
        // is put in the new fragment's arguments.
        lastCarSelected = carRegNo;
        getSwitchFragmentCallback().onSwitchFragment(fragment);
    }
}
