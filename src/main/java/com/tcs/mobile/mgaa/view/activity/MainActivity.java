/*
 * Hosts the app's main screen: a navigation drawer over a single fragment container, with each
 * drawer screen's fragment added under its menu id as a tag and then hidden or shown. Drawer
 * picks, fragment callbacks, back presses and push intents all go through showFragment,
 * switchContent, doPopBackFragment and getIntentDataFromPushFCM. These share two fields: mContent,
 * the fragment treated as current, and mLastNavFragId, the menu id whose tag finds the screen
 * being left. Each switch also resets the toolbar, app bar colour and container scroll behaviour.
 * On start the activity registers the FCM token with two backends and fills the drawer header from
 * the user info call; logout clears the session and opens the login screen.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.plus.People;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.fragment.FragmentTransition;
import com.tcs.mobile.mgaa.common.fragment.SlidingRelativeLayout;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.FcmTokenRequest;
import com.tcs.mobile.mgaa.common.model.request.LogoutRequest;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.listener.RefreshUserInfoListener;
import com.tcs.mobile.mgaa.listener.UnauthorizedListener;
import com.tcs.mobile.mgaa.view.carappointments.CarAppointmentsFragment;
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageActivity;
import com.tcs.mobile.mgaa.view.fragment.AccountInfoFragment;
import com.tcs.mobile.mgaa.view.fragment.ChangePasswordFragment;
import com.tcs.mobile.mgaa.view.fragment.CommonFragment;
import com.tcs.mobile.mgaa.view.fragment.ConfirmRequestAssistanceFragment;
import com.tcs.mobile.mgaa.view.fragment.EditAccountInfoFragment;
import com.tcs.mobile.mgaa.view.fragment.RequestAssistanceFragment;
import com.tcs.mobile.mgaa.view.fragment.VerifyInfoFragment;
import com.tcs.mobile.mgaa.view.history.HistoryFragment;
import com.tcs.mobile.mgaa.view.history2.ServiceHistoryFragment;
import com.tcs.mobile.mgaa.view.login.LoginActivity;
import com.tcs.mobile.mgaa.view.notification.NotificationListFragment;
import com.tcs.mobile.mgaa.view.workshop.WorkshopFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

import java.util.Objects;

/**
 * Implements the drawer, fragment-switch, Google API client, unauthorized and refresh-user
 * interfaces, so fragments and services call straight back into this activity.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        CommonFragment.SwitchFragmentCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<People.LoadPeopleResult>,
        UnauthorizedListener,
        RefreshUserInfoListener {

    /**
     * Passed as the client id when the Google API client is auto-managed in onCreate.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    /**
     * Fragment treated as the visible screen. Screen switching, back handling and the push handler
     * all reassign it, and onSaveInstanceState stores it under "mContent".
     */
    private Fragment mContent;
    /**
     * Layout params of the fragment container. A ScrollingViewBehavior places the content below
     * the app bar; null removes that offset, which the account info screen uses.
     */
    CoordinatorLayout.LayoutParams coordinatorLayoutParams;
    private NavigationView mNavigationView;
    /**
     * Menu id of the last drawer screen, -1 until onCreate picks one. Its string form is the tag
     * the screen's fragment was added under, so getTag(mLastNavFragId) finds the fragment being
     * left.
     */
    private int mLastNavFragId = -1;
    /**
     * Static, so other classes can read it; this class only ever sets it to false, when the app
     * opens on the verify-information screen.
     */
    public static boolean tempIsVerify = true;
    /**
     * Both repositories are resolved by Koin on the first getValue() call, not when the activity
     * is constructed.
     */
    private final Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private final Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    /**
     * Only stored and read back through the accessors below.
     */
    private String carNoJustVerified;
    private GoogleApiClient mGoogleApiClient;

    public String getCarNoJustVerified() {
        return carNoJustVerified;
    }

    public void setCarNoJustVerified(String carNoJustVerified) {
        this.carNoJustVerified = carNoJustVerified;
    }

    public GoogleApiClient getmGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void setmGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }


    /**
     * Not built in this class; other classes set and read it through the accessors.
     */
    private GoogleApiClient googleGeoClient;

    public GoogleApiClient getGoogleGeoClient() {
        return googleGeoClient;
    }

    public void setGoogleGeoClient(GoogleApiClient googleGeoClient) {
        this.googleGeoClient = googleGeoClient;
    }

    private AppBarLayout appBarLayout;

    /**
     * Fetches the FCM token asynchronously. On success it sends the token to the new system, then
     * registers it through ApiService. The token is saved locally only if registration succeeds,
     * and logout later reads that saved value to decide whether to call the server.
     */
    private void checkDeviceToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {
                    final String token = instanceIdResult.getToken();
                    Log.e("FCM_Token", token);
                    FcmTokenRequest request = new FcmTokenRequest();
                    request.setToken(token);

                    //==========set FCM_Token new System
                    setFCMToNewSystem(token);

                    // The access token is read when the success listener runs, not when
                    // checkDeviceToken is called.
                    ApiService.getInstance()
                            .registerFcmToken(this, request, new ApiCallback() {
                                @Override
                                public void onError(ApiErrorResponse error) {
                                    Timber.e(error.getMessage());
                                }

                                @Override
                                public void onSuccess(ApiResponse response) {
                                    mUserRepository.getValue().setFCMToken(token);
                                }
                            }, mTokenRepository.getValue().getToken().getAccessToken());
                });
    }

    /**
     * Receives the three case actions registered in onCreate and passes them to the same handler
     * used for the launch intent.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getIntentDataFromPushFCM(intent);
        }
    };

    /**
     * Turns the drawer indicator back on first, so the menu icon returns after leaving a detail
     * screen. An open drawer is closed; otherwise doPopBackFragment decides what back means for
     * the current screen.
     */
    @Override
    public void onBackPressed() {
        toggle.setDrawerIndicatorEnabled(true);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            doPopBackFragment();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only logs; no data is requested when the client connects.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Timber.d("Google Api Client connected.");
        if (mGoogleApiClient != null) {
            Timber.d("Getting nearby places...");
        } else
            Timber.d("mGoogleApiClient null");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Reconnects straight away after any suspension.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    /**
     * The order matters. The receiver, window and toolbar are set up before the Google client and
     * the token check. The drawer and profile come next, then saved state is restored and the
     * start screen chosen. The intent is then handled, and the rate-now extra is checked last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        // Logs the push extras "type" and "click_action" when the activity is opened with extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Log.d("#####", "testMAINACTIVITY" + getIntent().getExtras().getString("type")
                    + "action" + getIntent().getExtras().getString("click_action"));
        }

        // These actions match the first three cases in getIntentDataFromPushFCM.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("showProvider");
        intentFilter.addAction("showListService");
        intentFilter.addAction("showAgenAssign");

        // The flag overload exists only from API 33. RECEIVER_NOT_EXPORTED keeps other apps from
        // sending these actions to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(mReceiver, intentFilter);

        Window window = this.getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.toolbar);
        SlidingRelativeLayout slidingRelativeLayout = findViewById(R.id.fragment_container);
        // This cast requires the container's parent to be a CoordinatorLayout; otherwise it throws
        // ClassCastException.
        coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) slidingRelativeLayout.getLayoutParams();
        appBarLayout = findViewById(R.id.appbarlayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A single state with an empty state set matches every state, so the app bar's
            // elevation stays at 0.1 instead of changing as content scrolls under it.
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.1f));
            appBarLayout.setStateListAnimator(stateListAnimator);
        }

        setSupportActionBar(toolbar);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Builds a client for Places geo data and Google sign-in with email, with callbacks coming
        // back here. onStart connects it and onStop disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();

        //=======getTokenFCM
        checkDeviceToken();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The anonymous subclass only adds hiding the keyboard when the drawer opens.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                AppUtils.hideKeyboard(MainActivity.this);
            }
        };

        drawer.addDrawerListener(toggle);
        // Matches the icon to the drawer's current state; onPostCreate repeats this after any
        // restored state is applied.
        toggle.syncState();

        // With the drawer indicator off, the toolbar button acts as back, but only on the
        // edit-account, confirm-request and change-password screens. On any other screen the click
        // does nothing.
        toggle.setToolbarNavigationClickListener(view -> {
            if (!toggle.isDrawerIndicatorEnabled()) {
                if (mContent != null && (mContent instanceof EditAccountInfoFragment
                        || mContent instanceof ConfirmRequestAssistanceFragment
                        || mContent instanceof ChangePasswordFragment)) {
                    onBackPressed();
                }
            }
        });
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Starts the async user info load that fills the drawer header.
        setUserProfileView();

        // After recreation the last menu id and the stored fragment come back from the bundle
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mLastNavFragId = savedInstanceState.getInt("mLastNavFragId");
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        // With no restored fragment, an unverified car opens the verify-information screen, unless
        // ScanningProviderActivity.tempCloseCaseVerified is set. The drawer indicator is disabled
        // on that screen. Every other case opens request assistance.
        if (mContent == null) {
            if (!mUserRepository.getValue().isCarVerified()
                    && !ScanningProviderActivity.tempCloseCaseVerified) {
                mLastNavFragId = R.id.nav_verify_infomation;
                tempIsVerify = false;
                toggle.setDrawerIndicatorEnabled(false);
            } else {
                mLastNavFragId = R.id.nav_request_assistance;
            }
        }

        mNavigationView.setCheckedItem(mLastNavFragId);
        // Builds a new fragment for the chosen id without adding it. getIntentDataFromPushFCM then
        // puts it in the container, except for the notification actions, which go through
        // showFragment.
        mContent = getFragment(mLastNavFragId);
        getIntentDataFromPushFCM(getIntent());

        //vao app tu notifycation.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This runs after the intent handling above, so a rate-now launch shows service
            // history last.
            // The commit above is run first, so that showFragment finds the home screen by its tag.
            boolean showRateNow = bundle.getBoolean("EXTRAS_SHOW_RATE_NOW");
            getSupportFragmentManager().executePendingTransactions();
            if (showRateNow)
                showFragment(R.id.nav_service);
        }
    }

    /**
     * Unregisters the receiver registered in onCreate; this pairs with that call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * If no user has been saved locally, requireNonNull throws before any request is made. The
     * request runs on the io scheduler, its result is delivered on the main thread, and both
     * outcomes are only logged.
     */
    private void setFCMToNewSystem(String fcmToken) {
        String userId = String.valueOf(Objects.requireNonNull(mUserRepository.getValue().getUserLocal()).id);
        mUserRepository.getValue().sendFCMTokenToNewSystem(fcmToken, userId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    Log.i("setFCMToNewSystem", "SUCCESS::: " + value);
                }, error -> {
                    Log.e("setFCMToNewSystem", "FAILED::: " + error);
                });
    }

    /**
     * The logout item asks for confirmation first, and only button index 0 logs out. Any other
     * item switches screens and closes the drawer. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_log_out) {
            DialogUtils.showConfirmDialog(this, "", getString(R.string.multi_language_key__logout),
                    new DialogUtils.ButtonCallback() {
                        @Override
                        public void onPressButton(int index) {
                            if (index == 0) {
                                logout();
                            }
                        }
                    });
        } else {
            showFragment(id);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toggle.syncState();
    }

    @Override
    public void onResult(People.LoadPeopleResult result) {

    }

    /**
     * putInt runs first, so the menu id is saved even if putFragment throws. putFragment throws
     * IllegalStateException when mContent is not in the fragment manager, and the catch stops that
     * from ending the save.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putInt("mLastNavFragId", mLastNavFragId);
            getSupportFragmentManager().putFragment(outState, "mContent", mContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects on every start; onStop disconnects only a connected client.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.e("stop: onConnect = %s", mGoogleApiClient.isConnected());
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Looks up the system status_bar_height dimension by name. getIdentifier returns 0 when it is
     * not found, so the method then returns 0 instead of throwing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Fragments request screen changes through this callback, and switchContent does the work.
     */
    @Override
    public void onSwitchFragment(Fragment fragment) {
        switchContent(fragment);
    }

    /**
     * Reloads the user info and refills the drawer header.
     */
    @Override
    public void refreshUserInfo() {
        setUserProfileView();
    }

    //----------------------------------PRIVATE-------------------------------------

    private void setUserProfileView() {
        mUserRepository.getValue().getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(userInfoResponse -> {
                    Timber.i(new Gson().toJson(userInfoResponse));
                    if (userInfoResponse.isSuccessCode()) {
                        mUserRepository.getValue().saveUserToLocal(userInfoResponse.getUser());
                        Log.e("user:", userInfoResponse.getUser().toString());
                        loadDataOnUI();
                    } else {
                        DialogUtils.showMsgDialog(this,
                                getString(R.string.multi_language_key__error),
                                userInfoResponse.getMessage());
                    }
                }, throwable -> {
                    hideProgress();
                    Timber.e(throwable);
                    DialogUtils.showMsgDialog(this,
                            getString(R.string.multi_language_key__error),
                            throwable.getMessage());
                });
    }

    /**
     * Uses the first header view and does nothing if there is none. Avatar, name, email and
     * formatted mobile all come from the locally saved user.
     */
    private void loadDataOnUI() {
        View headerView = mNavigationView.getHeaderView(0);

        if (headerView == null) {
            return;
        }

        ImageView imgAvatar = headerView.findViewById(R.id.imgAvatar);
        TextView txtFullName = headerView.findViewById(R.id.txtFullName);
        TextView txtEmail = headerView.findViewById(R.id.txtEmail);
        TextView txtPhone = headerView.findViewById(R.id.txtPhone);

        loadImageUrl(mUserRepository.getValue().getUserLocal().getAvatar(), imgAvatar);
        txtFullName.setText(mUserRepository.getValue().getUserLocal().getName());
        txtEmail.setText(mUserRepository.getValue().getUserLocal().getEmail());
        txtPhone.setText(formatMobileNumber(mUserRepository.getValue().getUserLocal().getMobile()));

        // The language row in the header opens ChooseLanguageActivity.
        headerView.findViewById(R.id.frame_language).setOnClickListener(clicked -> {
            Intent intent = ChooseLanguageActivity.Companion.getInstance(this);
            startActivity(intent);
        });
    }

    /**
     * Chooses what back does from the type of mContent. The edit-account, confirm-request and
     * change-password screens restyle the toolbar and then pop through super.onBackPressed. Any
     * other screen except request assistance returns to request assistance instead of popping.
     * Request assistance, or a null mContent, falls through to the default back behaviour, which
     * pops the back stack or finishes the activity.
     */
    private void doPopBackFragment() {
        if (mContent != null && mContent instanceof EditAccountInfoFragment) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            coordinatorLayoutParams.setBehavior(null);
            toolbar.setTitleTextColor(Color.WHITE);
            if (TextUtils.isEmpty(mUserRepository.getValue().getUserLocal().getAvatar())) {
                appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            } else {
                appBarLayout.setBackgroundResource(R.color.bg_item_avatar_profile_main);
            }
            // super.onBackPressed pops the edit screen; mContent is the account screen it shows again.
            mContent = getSupportFragmentManager().findFragmentByTag(getTag(R.id.nav_account_info));
        } else if (mContent != null && mContent instanceof ConfirmRequestAssistanceFragment) {
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
        } else if (mContent != null && mContent instanceof ChangePasswordFragment) {
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            toggle.setDrawerIndicatorEnabled(false);
            mContent = getSupportFragmentManager().findFragmentByTag(EditAccountInfoFragment.class.getSimpleName());
        } else if (mContent != null && !(mContent instanceof RequestAssistanceFragment)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            MenuItem item = mNavigationView.getMenu().findItem(R.id.nav_request_assistance);
            if (item != null) {
                showFragment(R.id.nav_request_assistance);
                item.setChecked(true);
            }
            return;
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
        }

        super.onBackPressed();
    }

    /**
     * The edit-account, confirm-request and change-password screens turn the drawer indicator off
     * and then fall through to the network check and slide transition. Account info and request
     * assistance return early with a hide/show transaction. In those two branches the passed
     * fragment is not used: the tagged instance is reused or a new one is built by getFragment.
     */
    private void switchContent(Fragment targetFragment) {
        if (targetFragment instanceof EditAccountInfoFragment || targetFragment instanceof ConfirmRequestAssistanceFragment
                || targetFragment instanceof ChangePasswordFragment) {
            toggle.setDrawerIndicatorEnabled(false);
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
        } else if (targetFragment instanceof AccountInfoFragment) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            toggle.setDrawerIndicatorEnabled(true);
            mNavigationView.setCheckedItem(R.id.nav_account_info);
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(null);
            if (TextUtils.isEmpty(mUserRepository.getValue().getUserLocal().getAvatar())) {
                appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            } else {
                appBarLayout.setBackgroundResource(R.color.bg_item_avatar_profile_main);
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            // Only the verify-information fragment is hidden here. Back-stack entries named with
            // its class name are popped, inclusive of the named entry.
            Fragment last = fm.findFragmentByTag(getTag(R.id.nav_verify_infomation));

            mLastNavFragId = R.id.nav_account_info;
            if (last != null) {
                fm.popBackStack(last.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                tx.hide(last);
            }

            // Reuses the account info fragment if one was added under its tag; otherwise builds
            // and adds one, so the container holds one tagged instance per path.
            mContent = fm.findFragmentByTag(getTag(R.id.nav_account_info));
            if (mContent == null) {
                mContent = getFragment(R.id.nav_account_info);
                tx.add(R.id.fragment_container, mContent, getTag(R.id.nav_account_info));
            } else {
                tx.show(mContent);
            }
            tx.commit();

            return;
        } else if (targetFragment instanceof RequestAssistanceFragment) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            mNavigationView.setCheckedItem(R.id.nav_request_assistance);
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            toggle.setDrawerIndicatorEnabled(true);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            // On the way to request assistance, the fragment of the screen left (account info or
            // verify information) is the one hidden.
            Fragment last = fm.findFragmentByTag(getTag(mLastNavFragId));

            mLastNavFragId = R.id.nav_request_assistance;
            if (last != null) {
                fm.popBackStack(last.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                tx.hide(last);
            }

            mContent = fm.findFragmentByTag(getTag(R.id.nav_request_assistance));
            if (mContent == null) {
                mContent = getFragment(R.id.nav_request_assistance);
                tx.add(R.id.fragment_container, mContent, getTag(R.id.nav_request_assistance));
            } else {
                tx.show(mContent);
            }
            tx.commit();

            return;
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            toolbar.setTitleTextColor(Color.WHITE);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            toggle.setDrawerIndicatorEnabled(true);
        }

        // When offline, a dialog is shown and mContent is left unchanged, so no transition
        // happens.
        if (!AppUtils.isNetworkConnected(this)) {
            DialogUtils.showMsgDialog(this, getString(R.string.multi_language_key__error),
                    getString(R.string.multi_language_key__offline_mode_message));
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transition goes from the current mContent to the target with a right-side slide.
        // mContent is updated only after commit, so doPopBackFragment then sees the detail screen.
        FragmentTransition fragmentTransition = new FragmentTransition(this, transaction, mContent, targetFragment, R.id.fragment_container);
        fragmentTransition.addTransition(FragmentTransition.SLIDE_FROM_RIGHT);
        fragmentTransition.commit();
        mContent = targetFragment;
    }

    /**
     * An empty stored FCM token means registration never succeeded, so the server call is skipped.
     * Otherwise the server logout runs, and both its error and success end the same way: the local
     * session is cleared, the login screen opens and this activity finishes. The access token is
     * read before doLogout clears the session.
     */
    private void logout() {
        String fcmToken = mUserRepository.getValue().getFCMToken();
        if (fcmToken.isEmpty()) {
            mTokenRepository.getValue().doLogout();
            startActivity(LoginActivity.getStartIntent(this));
            finish();
            return;
        }

        LogoutRequest logoutRequest = new LogoutRequest();
        logoutRequest.setToken(fcmToken);

        ApiService.getInstance()
                .logout(this, logoutRequest, new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse error) {
                        mTokenRepository.getValue().doLogout();
                        startActivity(LoginActivity.getStartIntent(MainActivity.this));
                        finish();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        mTokenRepository.getValue().doLogout();
                        startActivity(LoginActivity.getStartIntent(MainActivity.this));
                        finish();
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        Log.d("AndroidBash", "Subscribed");
        Toast.makeText(MainActivity.this, "Subscribed", Toast.LENGTH_SHORT).show();
        String token = FirebaseInstanceId.getInstance().getToken();

        // Log and toast
        Log.d("AndroidBash", token);
        Toast.makeText(MainActivity.this, token, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a new, unadded fragment for a menu id and sets the toolbar styling as a side effect.
     * Account info also removes the container behaviour and picks the app bar colour by whether an
     * avatar exists. Any id without a case, including -1 and nav_request_assistance, reaches
     * default and gets RequestAssistanceFragment.
     */
    private Fragment getFragment(int id) {
        Fragment fragment = null;
        switch (id) {
            case R.id.nav_notification:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = NotificationListFragment.Companion.newInstance();
                break;
            case R.id.nav_service:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = ServiceHistoryFragment.Companion.newInstance();
                break;

            case R.id.nav_history:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = HistoryFragment.Companion.newInstance();
                break;
            case R.id.nav_account_info:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                coordinatorLayoutParams.setBehavior(null);
                if (TextUtils.isEmpty(mUserRepository.getValue().getUserLocal().getAvatar())) {
                    appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
                } else {
                    appBarLayout.setBackgroundResource(R.color.bg_item_avatar_profile_main);
                }
                fragment = AccountInfoFragment.newInstance();
                break;
            case R.id.nav_carappointments:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = CarAppointmentsFragment.Companion.newInstance();
                break;
            case R.id.nav_verify_infomation:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = VerifyInfoFragment.newInstance();
                break;

            case R.id.nav_workshop:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = WorkshopFragment.Companion.newInstance();
                break;
            default:
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
                toolbar.setTitleTextColor(Color.WHITE);
                fragment = RequestAssistanceFragment.newInstance();
                break;
        }
        return fragment;
    }

    /**
     * The decimal string of a menu id, used as the fragment tag so each drawer screen's fragment
     * can be found again by its id.
     */
    private String getTag(int id) {
        return String.valueOf(id);
    }

    /**
     * Hides the fragment tagged with the old mLastNavFragId, pops its class-named back-stack
     * entries, and records the new id. It then shows the fragment already tagged with the new id,
     * or builds and adds one. All of this is committed in one transaction.
     */
    private void showFragment(int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        Fragment last = null;

        last = fm.findFragmentByTag(getTag(mLastNavFragId));

        mLastNavFragId = id;
        if (last != null) {
            fm.popBackStack(last.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            tx.hide(last);
        }

        mContent = fm.findFragmentByTag(getTag(id));
        // For a fragment not yet added, mContent is null here, so the general styling applies
        // first. getFragment below then re-applies the account info styling when id is
        // nav_account_info.
        if (mContent instanceof AccountInfoFragment) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            coordinatorLayoutParams.setBehavior(null);
            toolbar.setTitleTextColor(Color.WHITE);
            if (TextUtils.isEmpty(mUserRepository.getValue().getUserLocal().getAvatar())) {
                appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
            } else {
                appBarLayout.setBackgroundResource(R.color.bg_item_avatar_profile_main);
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
            coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            toolbar.setTitleTextColor(Color.WHITE);
            appBarLayout.setBackgroundResource(R.color.colorF1EFEF);
        }

        // If id equals the old mLastNavFragId, the same fragment is both hidden and shown in this
        // transaction, and the show is queued last.
        if (mContent == null) {
            mContent = getFragment(id);
            tx.add(R.id.fragment_container, mContent, getTag(id));
        } else {
            tx.show(mContent);
        }

        tx.commit();
    }

    /**
     * An intent with no action replaces the container with mContent under the last menu id's tag.
     * That is how the screen chosen in onCreate reaches the container when there is no push
     * action.
     */
    private void getIntentDataFromPushFCM(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Log.d("#####", "Vao day return when action null");
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.fragment_container, mContent, getTag(mLastNavFragId));
            tx.commit();
            return;
        }

        // Runs before the action switch, so a background-launch flag can show notifications before
        // the action is handled.
        if (intent.getExtras() != null) {
            handleIntentIfNeeded(intent);
        }

        String action = intent.getAction();

        // Actions that open no screen of their own (the case dialogs, updateCase) show the
        // current screen behind them.
        if (!action.matches("NEWS|REMINDER|PROMOTION|SERVICE")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, mContent, getTag(mLastNavFragId)).commit();
        }

        if (action != null) {
            switch (action) {
                // The scanning provider is reset to "" before the dialog. Dismissing the dialog
                // opens AcceptedProviderActivity with the push extras, and the clear-task flags
                // remove this activity's task.
                case "showProvider":
                    mUserRepository.getValue().setScanningProvider("");
                    final String caseId = intent.getStringExtra("caseId");
                    final String serviceOderId = intent.getStringExtra("serviceOrderId");
                    final String providerName = intent.getStringExtra("providerName");
                    final String distance = intent.getStringExtra("distance");
                    final String estimateTimeDistance = intent.getStringExtra("estimateTimeDistance");
                    final String carPlateNumber = intent.getStringExtra("carPlateNumber");

                    DialogUtils.showMsgDialog(this, "", getString(R.string.txt_content_dialog_scan_provider), index -> {
                        Intent showProviderIntent = new Intent(this, AcceptedProviderActivity.class);

                        showProviderIntent.putExtra("caseId", caseId);
                        showProviderIntent.putExtra("serviceOrderId", serviceOderId);
                        showProviderIntent.putExtra("providerName", providerName);
                        showProviderIntent.putExtra("distance", distance);
                        showProviderIntent.putExtra("estimateTimeDistance", estimateTimeDistance);
                        showProviderIntent.putExtra("carPlateNumber", carPlateNumber);

                        showProviderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(showProviderIntent);
                    });
                    break;
                case "showListService":
                    final String serviceOrderId = intent.getStringExtra("serviceOrderId");
                    final String racaseId = intent.getStringExtra("racaseId");
                    // Prefers racaseId and falls back to caseId when racaseId is null or empty.
                    final String realCaseId = TextUtils.isEmpty(racaseId) ? intent.getStringExtra("caseId") : racaseId;

                    DialogUtils.showMsgDialog(this, "", getString(R.string.txt_content_wait_provider_finish_service), index -> {
                        Intent showServiceInfoIntent = new Intent(this, ServiceListActivity.class);
                        showServiceInfoIntent.putExtra("racaseId", realCaseId);
                        showServiceInfoIntent.putExtra("serviceOrderId", serviceOrderId);
                        showServiceInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(showServiceInfoIntent);
                    });
                    break;
                case "showAgenAssign":
                    final String name = intent.getStringExtra("nameAgent");
                    final String caseIdGetFromServer = intent.getStringExtra("caseId");
                    // A null agent name is stored as "", but the raw value is still passed in the
                    // extra.
                    mUserRepository.getValue().setAgentName(name == null ? "" : name);
                    DialogUtils.showMsgDialog(this, "", getString(R.string.txt_content_agent_assigned_to_you), index -> {
                        Intent agentIntent = new Intent(this, ScanningProviderActivity.class);

                        agentIntent.putExtra("caseId", caseIdGetFromServer);
                        agentIntent.putExtra("nameAgent", name);
                        agentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(agentIntent);
                    });
                    break;
                case "NEWS":
                case "REMINDER":
                case "PROMOTION":
                    // mLastNavFragId is set before showFragment. The fragment built on the next
                    // line is then replaced by whatever showFragment finds or adds under the
                    // notification tag.
                    mLastNavFragId = R.id.nav_notification;
                    mNavigationView.setCheckedItem(R.id.nav_notification);
                    mContent = getFragment(mLastNavFragId);
                    showFragment(R.id.nav_notification);
                    break;
                // Service opens by replacing the container with a new service history fragment,
                // with no hide/show step.
                case "SERVICE":
                    mLastNavFragId = R.id.nav_service;
                    mNavigationView.setCheckedItem(R.id.nav_service);
                    mContent = getFragment(mLastNavFragId);
                    FragmentTransaction tx =
                            getSupportFragmentManager().beginTransaction();

                    tx.replace(R.id.fragment_container, mContent, getTag(mLastNavFragId));
                    tx.commit();
                    break;
            }
        }

    }

    /**
     * The extra "FIREBASE_KEY_SCREEN_BACKGROUND" defaults to false. Only when it is true does it
     * open the notification list.
     */
    private void handleIntentIfNeeded(Intent intent) {
        if (intent.getExtras() != null) {
            boolean isComeFromBackground = intent.getExtras().getBoolean("FIREBASE_KEY_SCREEN_BACKGROUND", false);
            Log.d("#####", "keyback" + isComeFromBackground);
            if (isComeFromBackground) {
                showFragment(R.id.nav_notification);
            }
        }
    }

    /**
     * The clear-task flags make MainActivity the only activity in a new task.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Reuses logout, so the server logout is attempted whenever an FCM token is stored.
     */
    @Override
    public void unauthorized() {
        logout();
    }
}
