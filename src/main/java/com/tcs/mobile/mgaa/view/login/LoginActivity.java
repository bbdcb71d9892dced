/*
 * Shows the sign-in screen and routes the user onward once a login exists. In onCreate, a stored
 * login skips the form: the launching intent's extras clear or set the open-case flags held in the
 * user repository, and those flags pick the scanning, accepted-provider, service-list, feedback or
 * main screen before the activity finishes. Otherwise the login button runs field validation, and
 * a pass sends the trimmed email and password through the repository's login call. A response with
 * a success code stores the user, the hashed password, the activation flags and the access token,
 * and registers the messaging token with two back ends. The same extras then choose between the
 * main screen and the accepted-provider screen.
 */
package com.tcs.mobile.mgaa.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.request.FcmTokenRequest;
import com.tcs.mobile.mgaa.common.model.request.LoginRequest;
import com.tcs.mobile.mgaa.common.model.response.AuthResponse;
import com.tcs.mobile.mgaa.common.model.response.UserProfile;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.util.KeyboardUtils;
import com.tcs.mobile.mgaa.common.util.ScreenUtils;
import com.tcs.mobile.history.AccessToken;
import com.tcs.mobile.mgaa.network.rxadapter.TypeAdapterException;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.view.activity.AcceptedProviderActivity;
import com.tcs.mobile.mgaa.view.activity.BaseActivity;
import com.tcs.mobile.mgaa.view.activity.FeedbackActivity;
import com.tcs.mobile.mgaa.view.activity.ForgotPasswordActivity;
import com.tcs.mobile.mgaa.view.activity.MainActivity;
import com.tcs.mobile.mgaa.view.activity.RegisterActivity;
import com.tcs.mobile.mgaa.view.activity.ScanningProviderActivity;
import com.tcs.mobile.mgaa.view.activity.ServiceListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.util.List;
import java.util.Objects;

/**
 * Implements the validation listener so that onValidationSucceeded and onValidationFailed receive
 * the outcome of mValidator.validate(). It implements the connection-failure listener only to log
 * failures.
 */
public class LoginActivity extends BaseActivity implements
        Validator.ValidationListener,
        GoogleApiClient.OnConnectionFailedListener {

  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;

  @BindView(R.id.edt_email)
  @Order(1)
  @NotEmpty(messageResId = R.string.txt_require_field, sequence = 1)
  EditText edtEmail;

  @BindView(R.id.edt_password)
  @Order(3)
  @NotEmpty(messageResId = R.string.txt_require_field, sequence = 1)
  EditText edtPassword;

  @BindView(R.id.btn_login)
  Button btnLogin;

  @BindView(R.id.btnRegister)
  TextView btnRegister;

  @BindView(R.id.tv_forgot_password)
  TextView tvForgotPassword;

  @BindView(R.id.btn_urgent_call)
  AppCompatImageView btnUrgentCall;

  @BindView(R.id.view_bottom)
  LinearLayout viewBottom;

  /**
   * Created only on the not-logged-in path of onCreate, before initActions. That order matters
   * because the login click handler calls validate() on it.
   */
  private Validator mValidator;
  /**
   * Koin resolves the repository on the first getValue(). Later getValue() calls return that same
   * instance.
   */
  private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
  private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
  private FirebaseAnalytics mFirebaseAnalytics;
  private RxPermissions rxPermissions;

  /**
   * The flags replace the whole task, so after a sign-out this screen is the only activity and
   * Back cannot return to a signed-in screen.
   */
  public static Intent getStartIntent(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  /**
   * Shows the throwable's message in an error dialog. It is only reached from the login error
   * path, for causes other than TypeAdapterException.
   */
  private void handleSignInError(Throwable throwable) {
    DialogUtils.showMsgDialog(this, getString(R.string.alert_title_error),
            throwable.getMessage());
  }

  /**
   * Wires the screen's click handlers. The login click logs an analytics select event and then
   * starts validation, whose result arrives in onValidationSucceeded or onValidationFailed.
   */
  private void initActions() {
    btnLogin.setOnClickListener(view -> {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.ITEM_ID, "Login");
      params.putString(FirebaseAnalytics.Param.ITEM_NAME, "3");
      params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Login");
      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

      mValidator.validate();
    });
    btnRegister.setOnClickListener(view -> {
      startActivity(RegisterActivity.getStartIntent(LoginActivity.this));
    });
    tvForgotPassword.setOnClickListener(view -> {
      startActivity(ForgotPasswordActivity.getStartIntent(LoginActivity.this));
    });
    btnUrgentCall.setOnClickListener(view -> {
      Bundle params = new Bundle();
      params.putString(FirebaseAnalytics.Param.ITEM_ID, "Call SOS");
      params.putString(FirebaseAnalytics.Param.ITEM_NAME, "2");
      params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Call SOS");
      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

      // Confirmation dialog with an empty title. Only button index 0 starts onCall; any other
      // index does nothing.
      DialogUtils.showConfirmDialog(this, "",
              getString(R.string.txt_do_you_want_to_call),
              new DialogUtils.ButtonCallback() {
                @Override
                public void onPressButton(int pressButton) {
                  if (pressButton == 0) onCall();
                }
              });
    });
  }

  /**
   * Persists the session before navigating: the user profile, an md5 hash of the trimmed password
   * read back from the field, the activation and verification flags, and then the access token.
   * The token must be stored first because the instance-id listener reads it back to authorise the
   * messaging-token registration. That listener fires asynchronously, so it relies on stored
   * values rather than on this screen's state.
   */
  private void onLoginSuccessful(AuthResponse authResponse) {
    mUserRepository.getValue().saveUserToLocal(authResponse.getUser());
    mUserRepository.getValue().setCurrentPassword(AppUtils.md5Encrypt(edtPassword.getText().toString().trim()));
    mUserRepository.getValue().setUserActivated(authResponse.isActivated());
    mUserRepository.getValue().setUserVerified(authResponse.isVerified());
    mTokenRepository.getValue().saveToken(new AccessToken(authResponse.getAccessToken()));

    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    instanceId.getInstanceId().addOnSuccessListener(instanceIdResult -> {
      String newToken = instanceIdResult.getToken();

      FcmTokenRequest request = new FcmTokenRequest();
      request.setToken(newToken);
      ApiService.getInstance().registerFcmToken(
              this,
              request,
              new ApiCallback() {
                @Override
                public void onError(ApiErrorResponse apiError) {
                  Log.e("registerFcmToken", apiError.getMessage());
                }

                @Override
                public void onSuccess(ApiResponse apiResponse) {
                  // The token is cached locally only after the first back end accepts it.
                  // setFCMToNewSystem below runs whatever that call's result.
                  mUserRepository.getValue().setFCMToken(newToken);
                }
              }, mTokenRepository.getValue().getToken().getAccessToken());

      setFCMToNewSystem(newToken);
    });
    // Car-verified simply mirrors the user-verified flag stored a few lines above.
    mUserRepository.getValue().setCarVerified(mUserRepository.getValue().isUserVerified());
    loadImageUrl(authResponse.getUser().getAvatar(), ivAvatar);
    // A missing or empty caseId extra means a plain login, which goes to the main screen. A caseId
    // means the app was opened for a case, so the provider extras are forwarded instead.
    if (TextUtils.isEmpty(getIntent().getStringExtra("caseId"))) {
      startActivity(MainActivity.getStartIntent(LoginActivity.this));
    } else {
      transferToProviderActivity();
    }
    // Closes the login screen in both branches. The accepted-provider intent also carries
    // clear-task flags.
    finish();
  }

  /**
   * Requests location, call, camera and storage permissions with request code 911, but only when
   * neither location permission is granted and the device runs API 23 or later. If either location
   * permission is already held, nothing is requested. The answers arrive in
   * onRequestPermissionsResult.
   */
  private void onRequestAllPermission() {
    if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE },
                911);
      }
    }
  }

  /**
   * Pads the bottom container by the soft navigation bar height. This is needed because onCreate
   * sets FLAG_LAYOUT_NO_LIMITS, which lets content extend under that bar.
   */
  private void paddingBottomViewBySoftKeyHeight() {
    int softNavigationBarSize = ScreenUtils.INSTANCE.getSoftNavigationBarSize(getResources());
    viewBottom.setPadding(0, 0, 0, softNavigationBarSize);
  }

  /**
   * Sends the token together with the stored user's id to a second endpoint, subscribing on an io
   * thread and observing on the main thread; both outcomes are only logged. requireNonNull throws
   * if no local profile is stored, so this relies on onLoginSuccessful saving the user before the
   * listener runs.
   */
  private void setFCMToNewSystem(String newToken) {
    UserProfile profile = mUserRepository.getValue().getUserLocal();
    String userId = String.valueOf(Objects.requireNonNull(profile).id);
    mUserRepository.getValue().sendFCMTokenToNewSystem(newToken, userId, true)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object result) {
                Log.i("setFCMToNewSystem", "SUCCESS::: " + result);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                Log.e("setFCMToNewSystem", "FAILED::: " + throwable);
              }
            });
  }

  /**
   * Copies the six provider extras from the launching intent into an AcceptedProviderActivity
   * intent unchanged, with absent extras passed on as null. It then starts that activity in a
   * fresh task.
   */
  private void transferToProviderActivity() {
    String caseId = getIntent().getStringExtra("caseId");
    String serviceOrderId = getIntent().getStringExtra("serviceOrderId");
    String providerName = getIntent().getStringExtra("providerName");
    String distance = getIntent().getStringExtra("distance");
    String estimateTimeDistance = getIntent().getStringExtra("estimateTimeDistance");
    String carPlateNumber = getIntent().getStringExtra("carPlateNumber");

    Intent intent = new Intent(LoginActivity.this, AcceptedProviderActivity.class);
    intent.putExtra("caseId", caseId);
    intent.putExtra("serviceOrderId", serviceOrderId);
    intent.putExtra("providerName", providerName);
    intent.putExtra("distance", distance);
    intent.putExtra("estimateTimeDistance", estimateTimeDistance);
    intent.putExtra("carPlateNumber", carPlateNumber);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Requests CALL_PHONE through RxPermissions. If granted, it places a direct call to the fixed
   * number. A denial that still allows a rationale does nothing; any other denial, including
   * never-ask-again, shows a toast.
   */
  public void onCall() {
    rxPermissions
            .requestEach(Manifest.permission.CALL_PHONE)
            .subscribe(permission -> {
              if (permission.granted) {
                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:1800555010")));
              } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
              } else {
                Toast.makeText(this, "Permission denied, can't make the call",
                        Toast.LENGTH_SHORT).show();
              }
            });
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Log.d("SI", "onConnectionFailed:" + connectionResult);

  }

  /**
   * Views must be bound before the keyboard helper, the bottom padding and the click listeners use
   * them. rxPermissions is created here, once, so that onCall can use it later.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    bindView();

    KeyboardUtils.setupDismissKeyBoard(this, findViewById(R.id.main_layout));

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    paddingBottomViewBySoftKeyHeight();
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    rxPermissions = new RxPermissions(this);

    // A stored login bypasses the form. When the providerName extra is present, the provider
    // extras go straight to AcceptedProviderActivity. Otherwise routing is driven by the flags
    // stored in the repository.
    if (mTokenRepository.getValue().isHasLogIn()) {
      if (TextUtils.isEmpty(getIntent().getStringExtra("providerName"))) {
        String caseId = getIntent().getStringExtra("caseId");
        // A non-empty status extra clears the stored open-case state. The feedback flag is not
        // cleared here, so afterwards only the feedback check can still match before the main
        // screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
          mUserRepository.getValue().setScanningProvider("");
          mUserRepository.getValue().setProviderScreenOpen("");
          mUserRepository.getValue().setCaseIdOpen("");
          mUserRepository.getValue().setServiceOrderOpen("");
          mUserRepository.getValue().setAgentName("");
          mUserRepository.getValue().setProviderName("");
          mUserRepository.getValue().setCarNumber("");
          mUserRepository.getValue().setDistance("");
          mUserRepository.getValue().setEstimateTime("");
          mUserRepository.getValue().setServiceOrderOpen("");
        }
        // A caseId extra marks that case as open, and it overrides a value that was just cleared.
        if (!TextUtils.isEmpty(caseId)) {
          mUserRepository.getValue().setCaseIdOpen(caseId);
        }
        Intent intent;
        // The checks run in order, and the first flag whose case id is also set wins. Example:
        // caseIdOpen "42" with a scanning provider stored opens ScanningProviderActivity, even if
        // the provider-screen flag is also set.
        if (!TextUtils.isEmpty(mUserRepository.getValue().getScanningProvider())
                && !TextUtils.isEmpty(mUserRepository.getValue().getCaseIdOpen())) {
          String agentName = getIntent().getStringExtra("nameAgent");
          if (!TextUtils.isEmpty(agentName)) {
            mUserRepository.getValue().setAgentName(agentName);
          }
          intent = ScanningProviderActivity.getStartIntent(this);
        } else if (!TextUtils.isEmpty(mUserRepository.getValue().getProviderScreenOpen())
                && !TextUtils.isEmpty(mUserRepository.getValue().getCaseIdOpen())) {
          intent = AcceptedProviderActivity.getStartIntent(this);
        } else if (!TextUtils.isEmpty(mUserRepository.getValue().getServiceOrderOpen())
                && !TextUtils.isEmpty(mUserRepository.getValue().getCaseIdOpen())) {
          intent = ServiceListActivity.getStartIntent(this);
        } else if (!TextUtils.isEmpty(mUserRepository.getValue().getFeedbackOpen())
                && !TextUtils.isEmpty(mUserRepository.getValue().getCaseIdOpen())) {
          intent = FeedbackActivity.getStartIntent(this);
        } else {
          intent = MainActivity.getStartIntent(this);
        }
        startActivity(intent);
      } else {
        transferToProviderActivity();
      }
      finish();
    } else {
      // IMMEDIATE mode stops at the first failing rule, so onValidationFailed receives a single
      // error.
      mValidator = new Validator(this);
      mValidator.setValidationMode(Validator.Mode.IMMEDIATE);
      mValidator.setValidationListener(this);

      onRequestAllPermission();

      initActions();
    }
  }

  /**
   * Bound as a debounced click on the password field. It hands the field to showMsgError.
   */
  @OnClick(R.id.edt_password)
  public void onPwdTextClick(View view) {
    showMsgError(view);
  }

  /**
   * An empty permissions array means the request was cancelled, so the method returns. If any
   * result is not granted, each permission is classified. Rationale allowed is logged as denied.
   * Granted is logged as allowed. Anything else counts as never-ask-again and raises a dialog
   * whose button opens this app's settings page.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    if (permissions.length == 0) {
      return;
    }
    boolean allPermissionsGranted = true;
    // With an empty grantResults array, allPermissionsGranted stays true and the else branch runs.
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
        if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, permission)) {
          //denied
          Log.e("denied", permission);
        } else {
          if (ContextCompat.checkSelfPermission(LoginActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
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
        DialogUtils.showMsgDialog(this,
                "Permissions Required",
                "You have forcefully denied some of the required permissions " +
                        "for this action. Please open settings, go to permissions and allow them.", new DialogUtils.ButtonCallback() {
                  @Override
                  public void onPressButton(int pressButton) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                  }
                });
      }
    } else {
      // Only code 911 is handled, and only with a log. An empty grantResults array there logs
      // "Call Permission Not Granted".
      switch (requestCode) {
        case 911: {
          Log.d("TAG",
                  grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                          ? "All Permission Granted" : "Call Permission Not Granted");
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @OnClick(R.id.edt_email)
  public void onUserTextClick(View view) {
    showMsgError(view);
  }

  /**
   * Only errors.get(0) is shown. An EditText is shaken, given the collated message as its error
   * and focused; any other view gets a short snackbar.
   */
  @Override
  public void onValidationFailed(List<ValidationError> errors) {
    ValidationError error = errors.get(0);
    String errorMessage = error.getCollatedErrorMessage(this);

    View view = error.getView();
    if (view instanceof EditText) {
      YoYo.with(Techniques.Shake).playOn(view);
      ((EditText) view).setError(errorMessage);
      ((EditText) view).requestFocus();
    } else {
      Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show();
    }
  }

  /**
   * Logs in with the trimmed field values, subscribing on an io thread and observing on the main
   * thread. doFinally hides the progress indicator on both the success and error paths. A response
   * without a success code shows its message in a dialog; a success goes to onLoginSuccessful.
   */
  @Override
  public void onValidationSucceeded() {
    AppUtils.hideSoftInput(edtEmail, this);
    showProgress(R.string.wait_processing);

    LoginRequest loginRequest = new LoginRequest();
    loginRequest.setUserLogin(edtEmail.getText().toString().trim());
    loginRequest.setPassword(edtPassword.getText().toString().trim());

    String email = edtEmail.getText().toString().trim();
    String pass = edtPassword.getText().toString().trim();

    mUserRepository.getValue()
            .login(email, pass)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> showProgress(R.string.wait_processing))
            .doFinally(this::hideProgress)
            .subscribe(
                    authResponse -> {// onSuccess
                      if (!authResponse.isSuccessCode()) {
                        DialogUtils.showMsgDialog(LoginActivity.this,
                                getString(R.string.alert_title_error),
                                authResponse.getMessage());
                      } else {
                        onLoginSuccessful(authResponse);
                      }
                    },
                    throwable -> { //onError
                      hideProgress();
                      // Errors caused by TypeAdapterException show no dialog; only the progress
                      // indicator is hidden.
                      if (throwable.getCause() instanceof TypeAdapterException) {
                        // no dialog for this error type
                      } else {
                        handleSignInError(throwable);
                      }
                    }
            );
  }
}
