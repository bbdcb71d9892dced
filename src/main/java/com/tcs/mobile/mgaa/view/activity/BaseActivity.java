/*
 * Base activity for shared screen plumbing. It wraps its context in the stored app language, keeps
 * one reusable progress dialog, loads images through Glide, formats phone numbers, and reports the
 * device model, OS version and geocoded location to the API. While started, it listens on the
 * default EventBus for three events. An SSL pinning failure opens a failure screen, a forced
 * update sends the user to the store and exits, and token expiry logs out. On each resume it
 * offers to close itself if the device looks rooted or emulated.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.request.DeviceInfoRequest;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.BlurTransformation;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.data.IntentFilterHolder;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.event.ForceUpdate;
import com.tcs.mobile.mgaa.event.TokenStatus;
import com.tcs.mobile.mgaa.view.LocaleContextWrapper;
import com.tcs.mobile.mgaa.view.login.LoginActivity;
import com.tcs.mobile.mgaa.view.sslPinningFailed.SSLPinningFailedActivity;

import kotlin.Lazy;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

public class BaseActivity extends AppCompatActivity {
    private static final String IMAGE_CACHE_DIR = "image_cache";
    // Used to apply the current app language to every activity.
    private Lazy<AppRepository> commonRepository = KoinJavaComponent.inject(AppRepository.class);
    // Token store used for logout and authorized requests.
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);
    /**
     * Single dialog reused by every showProgress call; it is created lazily on the first show and
     * afterwards only dismissed, never replaced.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the ButterKnife binding created in bindView and released in unbindView.
     */
    private Unbinder mUnBinder;

    /**
     * Picks the most precise last known fix among enabled providers, or returns null when no
     * provider has one.
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // Checked inside the loop, so with neither fine nor coarse permission granted it
            // returns null before querying any provider. With no enabled providers the loop never
            // runs and the result is also null.
            if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            if (lastKnown == null) {
                continue;
            }
            // Accuracy is an error radius, so the smaller value wins; fixes of 30 and 12 keep the
            // 12 one.
            if (bestLocation == null || lastKnown.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = lastKnown;
            }
        }
        return bestLocation;
    }

    private void gotoStore() {
        Log.d("###", "packagecom.tcs.mobile.mgaa");
        try {
            // Tries the store app's market scheme first; if no activity handles it, the web URL is
            // opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tcs.mobile.mgaa")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tcs.mobile.mgaa")));
            Log.d("####", "error501" + e.getMessage());
        }
        // Finishes every activity in this task and then ends the process, so the app is left after
        // the forced update prompt.
        finishAffinity();
        System.exit(0);
    }

    private void logout() {
        // Clears the stored token before opening login, then finishes this screen.
        mTokenRepository.getValue().doLogout();
        startActivity(LoginActivity.getStartIntent(this));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, and the Koin lazy resolves here, so the stored language applies to
        // every resource lookup of this activity.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, commonRepository.getValue().getCurrentAppLanguage()));
    }

    protected void bindView() {
        mUnBinder = ButterKnife.bind(this);
    }

    /**
     * Strips everything but digits, then groups them by length and prefix. For example, "(011)
     * 1234-5678" gives 01112345678, which has 11 digits and prefix 011, so it becomes "011-1234
     * 5678", while "0212345678" becomes "021-234 5678". Any other length and prefix mix, or fewer
     * than 3 digits, returns the bare digits. A null tel throws.
     */
    public String formatMobileNumber(String tel) {
        tel = tel.replaceAll("[^0-9]", "");
        if (tel.length() < 3) {
            return tel;
        }
        String telPrefix = tel.substring(0, 3);
        // 11-digit numbers only for the 011/015 prefixes, 10-digit numbers for all others
        if (tel.length() == 11 && telPrefix.equals("011") | telPrefix.equals("015")) {
            tel = tel.replaceFirst("(\\d{3})(\\d{4})(\\d{4})", "$1-$2 $3");
        } else if (tel.length() == 10 && !telPrefix.equals("011") && !telPrefix.equals("015")) {
            tel = tel.replaceFirst("(\\d{3})(\\d{3})(\\d{4})", "$1-$2 $3");
        } else {
            return tel;
        }
        return tel;
    }

    /**
     * Returns a one-line address for the best last known fix, or null when there is no fix, the
     * geocoder throws IOException, or it finds no address.
     */
    public String getDeviceInformation() {
        Location location = getLastKnownLocation();
        String info = null;

        if (location != null) {
            Geocoder geocoder = new Geocoder(this);
            List<Address> address = null;
            try {
                address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String fullAddr = "";
            if (address != null && address.size() > 0) {
                // Joins every address line with ", " and ends with the country name, so lines A
                // and B in country C give "A, B, C". getMaxAddressLineIndex is -1 when there are
                // no lines, leaving only the country.
                for (int maxAddrLineIndex = 0; maxAddrLineIndex <= address.get(0).getMaxAddressLineIndex(); maxAddrLineIndex++) {
                    fullAddr += address.get(0).getAddressLine(maxAddrLineIndex) + ", ";
                }
                fullAddr += address.get(0).getCountryName();
                info = fullAddr;
            }
        }
        return info;
    }

    /**
     * Can be called before showProgress ever ran, since a null dialog is skipped; nothing is
     * dismissed once the activity is finishing or destroyed.
     */
    public void hideProgress() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Loads the URL blurred and center-cropped. A null URL returns without touching the view, so
     * whatever it showed stays. Nothing is shown while loading; only the error drawable appears on
     * failure.
     */
    public void loadImageBlurUrl(String imageUrl, ImageView imageView) {
        if (imageUrl == null) {
            return;
        }
        RequestOptions maskingOptions = new RequestOptions()
                .error(R.drawable.image_placeholder)
                .priority(Priority.HIGH)
                .transform(new BlurTransformation(this))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(this)
                .load(imageUrl)
                .apply(maskingOptions)
                .into(imageView);
    }

    /**
     * Like loadImageBlurUrl but unblurred, with the placeholder shown both while loading and on
     * error, and with the fade-in animation disabled.
     */
    public void loadImageUrl(String imageUrl, ImageView imageView) {
        if (imageUrl == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.place_holder_image)
                .error(R.drawable.place_holder_image)
                .priority(Priority.HIGH)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(this)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any IntentFilterHolder event opens the SSL pinning failed screen; only the intent builder of
     * the new instance is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntentFilterHolder event) {
        startActivity(new SSLPinningFailedActivity().getStartIntent(BaseActivity.this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventForceUpdate(ForceUpdate forceUpdate) {
        // Only a true flag shows the dialog, whose button leads to gotoStore.
        if (forceUpdate.getForceUpdate()) {
            DialogUtils.showMsgDialog(BaseActivity.this, "", getString(R.string.dialog_message_force_update), (index) -> {
                gotoStore();

            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventTokenExpired(TokenStatus tokenStatus) {
        // Only a true flag shows the dialog, whose button leads to logout.
        if (tokenStatus.getTokenExpired()) {
            DialogUtils.showMsgDialog(BaseActivity.this, "", getString(R.string.dialog_message_token_expired), (index) -> {
                logout();
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning to the app shows the dialog again; its close
        // button finishes this activity.
        if (AppUtils.isDeviceRooted(this) || AppUtils.isEmulator()) {
            DialogUtils.showMsgDialog(this, "", getString(R.string.dialog_message_rooted_or_emulator), R.string.common_label_close, (index) -> {
                finish();
            });

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so the subscribers above only receive events
        // while the activity is started, and MAIN delivers them on the UI thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void sendDeviceInfo() {
        Log.e("TrackingDevice", "location: " + getDeviceInformation());
        DeviceInfoRequest deviceInfo = new DeviceInfoRequest();

        // The location is sent only when an address was found, while the OS version and model are
        // always set.
        String location = getDeviceInformation();

        if (!TextUtils.isEmpty(location)) {
            deviceInfo.setLocation(location);
        }
        deviceInfo.setOsVersion("Android ver. " + Build.VERSION.RELEASE);
        deviceInfo.setDeviceInform(Build.MODEL);

        // Sends the report with the stored access token; both callbacks only log, so a failed
        // report changes nothing on screen.
        ApiService.getInstance().getInformDevice(this, deviceInfo,
                new ApiCallback() {
                    @Override
                    public void onError(ApiErrorResponse error) {
                        Log.e("TrackingDevice", "fail");
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        Log.e("TrackingDevice", "success");
                    }
                }, mTokenRepository.getValue().getToken().getAccessToken()
        );
    }

    /**
     * Expects an EditText, since any other view throws ClassCastException. It sets the current
     * error text again and does nothing when there is none.
     */
    public void showMsgError(View view) {
        EditText editText = (EditText) view;
        if (editText.getError() != null) {
            editText.setError(editText.getError().toString());
        }
    }

    ProgressDialog showProgress() {
        // -1 selects the default loading label.
        return showProgress(-1);
    }

    /**
     * Shows the shared spinner dialog, which cannot be cancelled by touch or back. A negative
     * labelResId uses the loading label, otherwise the given string. When finishing or destroyed
     * it only returns the current dialog, which may be null.
     */
    public ProgressDialog showProgress(int labelResId) {
        if (isDestroyed() || isFinishing()) {
            return mProgressDialog;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        if (labelResId < 0) {
            mProgressDialog.setMessage(getString(R.string.loading_label));
        } else {
            mProgressDialog.setMessage(getString(labelResId));
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        return mProgressDialog;
    }

    protected void unbindView() {
        // Requires bindView to have run first, as mUnBinder is otherwise null.
        mUnBinder.unbind();
    }

}
