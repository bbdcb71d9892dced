/*
 * Base fragment that gathers shared screen helpers: toolbar up buttons and title centering, one
 * reusable progress spinner, ButterKnife binding, external-storage file lookup, phone number
 * formatting, and a device report that sends location, OS version and model to the API. The host
 * activity must implement SwitchFragmentCallback. onAttach casts the context to it and onDetach
 * clears it, so getSwitchFragmentCallback returns null outside attachment. showProgress and
 * hideProgress share mProgressDialog, which onDestroy dismisses if it is still showing.
 * sendDeviceInfo combines getDeviceLocation, which geocodes the fix from getLastKnownLocation,
 * with the access token read from the injected AuthTokenStore.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.image.ImageCache;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.request.DeviceInfoRequest;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The base class for common fragment.
 */
public class CommonFragment extends Fragment {

    /**
     * Implemented by the host activity; fragments fetch it with getSwitchFragmentCallback to ask
     * the host to display another fragment.
     */
    public interface SwitchFragmentCallback {
        void onSwitchFragment(Fragment fragment);
    }

    private static final String IMAGE_CACHE_DIR = "image_cache";

    private static final float BITMAP_SCALE = 0.4f;

    private static final float BLUR_RADIUS = 7.5f;

    private Unbinder mUnBinder;

    private ProgressDialog mProgressDialog;


    /**
     * Koin lazy injection: the token store is resolved on the first getValue call, which happens
     * in sendDeviceInfo.
     */
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);

    /**
     * Set from the context in onAttach and set to null in onDetach.
     */
    private SwitchFragmentCallback mSwitchFragmentCallback;



    /**
     * show the navigation back icon -> if the fragment has previous fragment.
     */
    public void showPreviousButton() {
        setHasOptionsMenu(true);
        // The host must be an AppCompatActivity with a support action bar. The three navigation
        // methods differ only in whether home-as-up is enabled and which indicator drawable it
        // uses.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_with_background);
    }

    /**
     * show the navigation back menu -> if the fragment doesn't have previous fragment.
     */
    public void showNullNavigationButton() {
        setHasOptionsMenu(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Same up button as showPreviousButton, but with the pin drawable in place of the back
        // arrow.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_pin);
    }

    /**
     * hide the navigation back menu -> if the fragment doesn't have previous fragment.
     */
    public void hideNavigationButton() {
        setHasOptionsMenu(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    /**
     * set the title of the fragment or activity in the toolbar
     *
     * @param stringResource: string resource.
     */
    protected void setTitle(@StringRes int stringResource) {
        getActivity().setTitle(stringResource);
    }

    /**
     * Centing the title in the toolbar.
     */
    public void centerTitle() {
        ArrayList<View> textViews = new ArrayList<>();
        // Collects every view in the window whose text matches the activity title, which is how
        // the toolbar's title view is found without an id.
        getActivity().getWindow().getDecorView().findViewsWithText(textViews, getActivity().getTitle(), View.FIND_VIEWS_WITH_TEXT);

        TextView titleTextView = null;

        if (textViews.size() > 0) {
            // One match is taken as the title. With several, the first whose parent is a Toolbar
            // wins. With none, the method does nothing.
            if (textViews.size() == 1) {
                titleTextView = (AppCompatTextView) textViews.get(0);
            } else {
                for (View v : textViews)
                    if (v.getParent() instanceof Toolbar) {
                        titleTextView = ((AppCompatTextView) v);
                        break;
                    }
            }
        }

        if (titleTextView != null) {
            ViewGroup.LayoutParams params = titleTextView.getLayoutParams();
            // Centering needs the view stretched across the toolbar, since a wrap-content view has
            // no spare width to center its text in.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleTextView.setLayoutParams(params);
            titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // onAttach runs before onCreate, so the field is normally set already; this fills it
            // from the activity only if it is still null.
            if (mSwitchFragmentCallback == null) {
                mSwitchFragmentCallback = (SwitchFragmentCallback) getActivity();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SwitchFragmentCallback.");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // carrying a clearer message.
            mSwitchFragmentCallback = (SwitchFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SwitchFragmentCallback.");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A spinner still showing is dismissed while the window is still there, so it does not leak.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        mSwitchFragmentCallback = null;
    }

    public ProgressDialog showProgress() {
        // -1 selects the default wait message, and false means the user cannot dismiss the dialog.
        return showProgress(-1, false);
    }

    public ProgressDialog showProgress(int strMessageRes, boolean isCancel) {
        // Returns null and shows nothing when there is no live activity to own the dialog.
        if (getActivity() == null || getActivity().isDestroyed()
                || getActivity().isFinishing()) {
            return null;
        }

        // Also returns null while the fragment is not marked visible to the user, so no spinner is
        // raised for an off-screen fragment.
        if (!getUserVisibleHint()) {
            return null;
        }

        // One dialog is created lazily and reused, so repeated calls update its message and show
        // the same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }

        // Any negative id, not just -1, picks the default string.
        if (strMessageRes < 0) {
            mProgressDialog.setMessage(getString(R.string.wait_a_minute)); // DEFAULT.
        } else {
            mProgressDialog.setMessage(getString(strMessageRes));
        }

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back and outside taps cancel only when isCancel is true; setCancelable(false) would also
        // stop outside taps.
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.show();

        return mProgressDialog;
    }



    public void hideProgress() {
        // No dismissal once the activity is gone or finishing; onDestroy dismisses the dialog then.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            // Do not NPE
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }



    /**
     * init the image cache for bitmap object.
     */
    private void initImageCache() {
        /**Create a DisplayMetrics object and store the screen's metrics in it.*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Sizes come from the default display; for example, a 1080x2340 screen gives maxSize 2340
        // / 2 = 1170.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        /** Determine a resource cache memory maximum size*/
        int maxSize = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels) / 2;

        // The builder is created and configured but never built or stored, and maxSize is not
        // used.
        new ImageCache.ImageCacheBuilder(getActivity(), IMAGE_CACHE_DIR)
                .setMemCacheSizePercent(0.25f);
    }

    /**
     * bind the fragment to the layout inflate just now
     *
     * @param view: the root view of layout just inflate
     */
    public void bindView(View view) {
        // Keeps the Unbinder so unbindView can release the bound views; calling unbindView before
        // bindView throws a NullPointerException on the null field.
        mUnBinder = ButterKnife.bind(this, view);
    }

    public void unbindView() {
        mUnBinder.unbind();
    }

    public SwitchFragmentCallback getSwitchFragmentCallback() {
        return mSwitchFragmentCallback;
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void showMsgError(View view) {
        EditText edtText = ((EditText) view);
        // Re-applies the error text already set on the field; with no error set, nothing changes.
        // The view must be an EditText, or the cast throws.
        if (edtText.getError() != null) {
            edtText.setError(edtText.getError().toString());
        }
    }

    public boolean fileExistInExternalStorage(String pathRelative, String nameImage) {
        File root = new File(Environment.getExternalStorageDirectory(), pathRelative);
        // Only the last path level is created, since mkdir does not create missing parent folders,
        // and its result is not checked.
        if (!root.exists()) { // si el folder no existe, le creamos.
            root.mkdir();
        }
        File file = new File(root, nameImage);
        return file.exists();
    }

    public File findFileInExternalStorage(String pathRelative, String nameImage) {
        File root = new File(Environment.getExternalStorageDirectory(), pathRelative);
        // Unlike fileExistInExternalStorage, this lookup never creates the folder; null means the
        // folder or the file is absent.
        if (root.exists()) { // si el directory existe.
            File image = new File(root, nameImage);
            if (image.exists()) { // si la imagen existe.
                return image;
            }
        }
        return null;
    }

    public String getPathImage(String pathRelative, String nameImage) {
        File root = findFileInExternalStorage(pathRelative, nameImage);
        if (root != null) {
            return root.getAbsolutePath();
        }
        // Returns an empty string, not null, when the file is absent.
        return "";
    }

    public String formatMobileNumber(String mobileNumber) {
        // Strips every non-digit, then formats by length and first three digits: 01123456789
        // becomes 011-2345 6789, 0212345678 becomes 021-234 5678, and any other digit string,
        // including a 10-digit number starting 011 or 015, is returned unformatted.
        mobileNumber = mobileNumber.replaceAll("[^0-9]", "");
        // Inputs shorter than three digits use the whole string as the prefix, so substring cannot
        // go out of range.
        String prefix = mobileNumber.length() >= 3 ? mobileNumber.substring(0, 3) : mobileNumber;

        if (mobileNumber.length() == 11 && (prefix.equals("011") | prefix.equals("015"))) {
            mobileNumber = mobileNumber.replaceFirst("(\\d{3})(\\d{4})(\\d{4})", "$1-$2 $3");
        } else if (mobileNumber.length() == 10 && (!prefix.equals("011")) && (!prefix.equals("015"))) {
            mobileNumber = mobileNumber.replaceFirst("(\\d{3})(\\d{3})(\\d{4})", "$1-$2 $3");
        }
        return mobileNumber;
    }

    public void sendDeviceInfo() {
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
        String currentLocation = getDeviceLocation();

        Log.e("TrackingDevice", "location: " + getDeviceLocation());

        // The location is sent only when geocoding yielded an address; otherwise the request
        // leaves it unset.
        if (!TextUtils.isEmpty(currentLocation)) {
            deviceInfoRequest.setLocation(currentLocation);
        }
        deviceInfoRequest.setOsVersion("Android ver. " + Build.VERSION.RELEASE);
        deviceInfoRequest.setDeviceInform(Build.MODEL);
        // Both callbacks only log, so the result never reaches the UI. The access token is read
        // from the token store at call time.
        ApiService.getInstance().getInformDevice(getActivity(), deviceInfoRequest, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("TrackingDevice", "success");
            }

            @Override
            public void onError(ApiErrorResponse error) {
                Log.e("TrackingDevice", "fail");
            }
        }, mTokenRepository.getValue().getToken().getAccessToken());
    }

    public void setViewVisible(View view, int visible) {
        // Null views are ignored, so callers can pass views that may not exist.
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getActivity()
                .getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked. With none, or with none holding a fix, the result is
        // null.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            // If neither fine nor coarse location permission is granted, the method returns null
            // instead of calling getLastKnownLocation, which would throw a SecurityException.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            if (lastKnown == null) {
                continue;
            }
            // Accuracy is a radius in meters, so the smaller value is the better fix; for example,
            // 12 m replaces 40 m.
            if (bestLocation == null || lastKnown.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = lastKnown;
            }
        }
        return bestLocation;
    }

    public String getDeviceLocation() {
        Location location = getLastKnownLocation();
        String addressFinal = null;
        if (location != null) {
            Geocoder geocoder = new Geocoder(getActivity());
            List<Address> addressList = null;
            try {
                // Asks for one address at the fix's coordinates. An IOException leaves the list
                // null, and the method then returns null.
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addressList != null && addressList.size() > 0) {
                String address = "";
                // Joins the address lines with ", " and appends the country: lines A and B with
                // country C give "A, B, C". With a max index of -1 the loop is skipped and only
                // the country remains.
                for (int i = 0; i <= addressList.get(0).getMaxAddressLineIndex(); i++) {
                    address += addressList.get(0).getAddressLine(i) + ", ";
                }
                addressFinal = address + addressList.get(0).getCountryName();
            }
        }
        return addressFinal;
    }
}
