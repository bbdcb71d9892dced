/*
 * Lets the signed-in user edit their name, mobile number, email and avatar, then save them.
 * onCreateView binds the views, sets up a Saripaar validator and fills the fields from the locally
 * stored profile. The Done menu item runs validation. On success, changeUserInfo sends the edited
 * profile with the current photoFile, and getUserInfo follows; its result is saved locally, the
 * host is told to refresh and the screen closes. The avatar flow runs from a ripple tap to a
 * bottom sheet, a runtime permission request, and then the camera (request 101) or the gallery
 * (request 102), and onActivityResult updates photoFile and the preview. The mobile field
 * reformats itself as the user types.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.model.response.UserProfile;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.util.FileUtils;
import com.tcs.mobile.mgaa.common.util.KeyboardUtils;
import com.tcs.mobile.mgaa.common.util.MediaFiles;
import com.tcs.mobile.mgaa.common.widget.RippleView;
import com.tcs.mobile.mgaa.network.rxadapter.TypeAdapterException;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.listener.RefreshUserInfoListener;
import com.tcs.mobile.mgaa.view.activity.BaseActivity;
import com.tcs.mobile.mgaa.view.activity.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Acts as its own validation listener, as the text watcher on the mobile field only, and as the
 * ripple listener for the avatar.
 */
public class EditAccountInfoFragment extends CommonFragment implements Validator.ValidationListener, TextWatcher, RippleView.OnRippleCompleteListener{
	private static final String TAG = EditAccountInfoFragment.class.getSimpleName();

	private final String emailRegex = "[a-zA-Z0-9\\+\\#\\$\\%\\^\\&\\*\\(\\)\\{\\}\\;\\:\\,\\?\\-\\'\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})";
	/**
	 * Resolved by Koin on the first getValue() call, so building the fragment does not yet touch
	 * the repository.
	 */
	private Lazy<UserSessionRepository> mUserRepository;
	/**
	 * Created in onCreateView; Done in the options menu calls validate(), and the outcome comes
	 * back through onValidationSucceeded or onValidationFailed.
	 */
	Validator mValidator;

	@BindView(R.id.edt_username)
	@Length(max = 50, messageResId = R.string.msg_error_length, sequence = 1)
	@Order(1)
	EditText edtUsername;

	/**
	 * A minimum of 12 matches the formatted forms built in afterTextChanged: "012-345 6789" has 12
	 * characters and "011-1234 5678" has 13. A bare run of nine digits fails.
	 */
	@BindView(R.id.edt_mobile)
	@Length(min = 12, messageResId = R.string.msg_error_mobile_length, sequence = 1)
	@Order(2)
	EditText edtMobile;

	/**
	 * Sequence 1 before sequence 2 means the length rule is checked before the pattern on this
	 * field.
	 */
	@BindView(R.id.edt_email)
	@Length(max = 50, messageResId = R.string.msg_error_length, sequence = 1)
	@Pattern(regex = "[a-zA-Z0-9\\+\\#\\$\\%\\^\\&\\*\\(\\)\\{\\}\\;\\:\\,\\?\\-\\'\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})", messageResId = R.string.msg_error_invalid_email_address, sequence = 2)
	@Order(3)
	EditText edtEmail;

	@BindView(R.id.ripple_avatar)
	RippleView ripple_avatar;

	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;

	@BindView(R.id.rl_edit_user_avatar)
	RelativeLayout rl_edit_user_avatar;

	@BindView(R.id.tv_change_password)
	TextView tvChangePassword;

	/**
	 * Taken from the host context in onAttach and called after a successful save.
	 */
	private RefreshUserInfoListener updateAccountListener;

	/**
	 * Built anew on each avatar tap; onActivityResult dismisses it once a result other than cancel
	 * arrives.
	 */
	private BottomSheetDialog pictureSelectDialog;

	private RxPermissions rxPermissions;

	/**
	 * The avatar file passed to changeUserInfo on save, which is null until a photo is captured or
	 * picked.
	 */
	private File photoFile;

	/** The avatar chosen before the camera was opened; a cancelled capture keeps it. */
	private File previousPhotoFile;


	public EditAccountInfoFragment() {
		mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
	}

	private void handleError(Throwable error) {
		DialogUtils.showMsgDialog(getActivity(), getString(R.string.error_dialog_title), error.getMessage());
	}

	public static EditAccountInfoFragment newInstance() {
		return new EditAccountInfoFragment();
	}

	/**
	 * Does nothing if no app can handle the capture intent. The camera writes the full image into
	 * the file given as EXTRA_OUTPUT rather than returning it in the result.
	 */
	private void openCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			// The current avatar is kept here before a new empty file replaces it, so a cancelled
			// capture can restore it.
			previousPhotoFile = photoFile;
			try {
				photoFile = FileUtils.createImageFile((AppCompatActivity) getActivity());
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (photoFile != null) {
				Uri photoURI;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					photoURI = FileProvider.getUriForFile(getActivity(),
							"com.tcs.mobile.mgaa" + ".provider",
							photoFile);
				} else {
					photoURI = Uri.fromFile(photoFile);
				}
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				// 101 marks the camera in onActivityResult.
				startActivityForResult(cameraIntent, 101);
			}
		}
	}

	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		Intent chooserIntent = Intent.createChooser(intent, "Select Picture");

		// 102 marks the gallery in onActivityResult.
		startActivityForResult(chooserIntent, 102);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_edit_account_info, container, false);
		// The fields annotated with BindView stay null until this call, so it must come before the
		// validator, listener and setUserInfo steps below.
		bindView(v);

		mValidator = new Validator(this);
		// IMMEDIATE mode relies on the @Order annotations on the fields and reports the first
		// field that fails.
		mValidator.setValidationMode(Validator.Mode.IMMEDIATE);
		mValidator.setValidationListener(this);

		ripple_avatar.setOnRippleCompleteListener(this);

		// Fills the fields only after binding, since it writes into the bound views.
		setUserInfo();

		setTitle(R.string.btn_edit_user_information);
		centerTitle();
		showPreviousButton();

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with bindView in onCreateView, so the fragment holds no views after its view is
		// destroyed.
		unbindView();
	}

	/**
	 * Reads the stored profile for each field. The text watcher is added only after the mobile
	 * number is set, so the stored value is not reformatted on load.
	 */
	private void setUserInfo() {
		((BaseActivity)getActivity()).loadImageUrl(mUserRepository.getValue().getUserLocal().getAvatar(), ivAvatar);
		edtUsername.setText(mUserRepository.getValue().getUserLocal().getName());
		edtEmail.setText(mUserRepository.getValue().getUserLocal().getEmail());
		edtMobile.setText(formatMobileNumber(mUserRepository.getValue().getUserLocal().getMobile()));

		edtMobile.addTextChangedListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The listener is removed while this method edits the text, so its own setText does not
		// call back into it; it is added again at the end.
		edtMobile.removeTextChangedListener(this);
		// Fewer than three characters are left as typed; with fewer than three digits the prefix
		// is the digits there are.
		if (editable.length() > 2) {
			// Any dash and space inserted earlier are stripped, so each pass formats from bare
			// digits.
			String formattedStr = editable.toString().replaceAll("[^0-9]","");
			String substring = formattedStr.substring(0, Math.min(3, formattedStr.length()));
			// The single | is a non-short-circuit OR that binds before &&, so this reads length 11
			// and prefix "011" or "015"; e.g. "01112345678" becomes "011-1234 5678".
			if (formattedStr.length() == 11 && substring.equals("011") | substring.equals("015")) {
				formattedStr = formattedStr.replaceFirst("(\\d{3})(\\d{4})(\\d{4})", "$1-$2 $3");
			} else if (formattedStr.length() == 10 && !substring.equals("011") && !substring.equals("015")) {
				// A ten-digit number with another prefix, such as "0123456789", becomes "012-345
				// 6789", and the 12-character cap stops further typing.
				edtMobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
				formattedStr = formattedStr.replaceFirst("(\\d{3})(\\d{3})(\\d{4})", "$1-$2 $3");
			} else {
				// In any other case, for example nine digits such as "012345678", the text is left
				// as bare digits and the cap is raised to 13, so an 11-digit number can still
				// reach its 13-character form.
				edtMobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
			}
			edtMobile.setText(formattedStr);
			// setText moves the cursor to the start, so it is put back at the end for continued
			// typing.
			edtMobile.setSelection(edtMobile.getText().length());
		}
		edtMobile.addTextChangedListener(this);
	}

	@Override
	public void onValidationSucceeded() {
		showProgress(R.string.msg_loading, false);
		KeyboardUtils.forceHideKeyboard(getActivity());

		// The edited values are written into the profile object taken from the repository. Mobile
		// is stored as shown, with its dash and space.
		UserProfile userProfile = mUserRepository.getValue().getUserLocal();
		if (userProfile == null) return;

		userProfile.name = edtUsername.getText().toString();
		userProfile.mobile = edtMobile.getText().toString();
		userProfile.email = edtEmail.getText().toString();

		// getUserInfo runs only after changeUserInfo emits. The work runs on the io scheduler and
		// the results are handled on the main thread. doFinally hides the progress indicator on
		// success and on error.
		mUserRepository.getValue().changeUserInfo(userProfile, photoFile).flatMap(res -> mUserRepository.getValue().getUserInfo())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> showProgress(R.string.msg_loading_request, false))
				.doFinally(this::hideProgress)
				.subscribe(userResp -> {
					Timber.i(new Gson().toJson(userResp));
					// On a success code the refreshed user is saved locally, the avatar is
					// reloaded from the returned URL, the host refreshes and the screen closes.
					// Otherwise the server message is shown in a dialog.
					if (userResp.isSuccessCode()) {
						mUserRepository.getValue().saveUserToLocal(userResp.getUser());
						((BaseActivity)getActivity()).loadImageUrl(userResp.getUser().getAvatar(), ivAvatar);
						Toast.makeText(getActivity(), getString(R.string.msg_save_profile_success), Toast.LENGTH_SHORT).show();
						hideProgress();
						updateAccountListener.refreshUserInfo();
						getActivity().onBackPressed();
					} else {
						DialogUtils.showMsgDialog(getActivity(), getString(R.string.error_dialog_title), userResp.getMessage());
					}
				}, throwable -> {
					hideProgress();
					// Errors caused by a TypeAdapterException end without a dialog; every other
					// error is logged and shown.
					if (throwable.getCause() instanceof TypeAdapterException) {
						return;
					} else {
						Timber.e(throwable);
						handleError(throwable);
					}
				});
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// Only the first error and its first failed rule are shown. A failing EditText shakes,
		// shows the message inline and takes focus; any other view gets a snackbar.
		ValidationError error = errors.get(0);
		String message = error.getFailedRules().get(0).getMessage(getActivity());

		View view = error.getView();
		if (view instanceof EditText) {
			YoYo.with(Techniques.Shake).playOn(view);
			((EditText) view).setError(message);
			view.requestFocus();
		} else {
			Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.edt_email)
	public void onEmailTextClick(View view) {
		showMsgError(view);
	}

	@OnClick(R.id.tv_change_password)
	public void onChangePwdClick() {
		// The host's switch callback replaces this screen with the password-change screen.
		getSwitchFragmentCallback().onSwitchFragment(ChangePasswordFragment.newInstance());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The casts throw ClassCastException unless the host implements RefreshUserInfoListener
		// and is a MainActivity.
		updateAccountListener = (RefreshUserInfoListener)context;
		rxPermissions = new RxPermissions(((MainActivity)context));
	}

	@Override
	public void onComplete(RippleView rippleView) {
		int id = rippleView.getId();
		// Only the avatar ripple opens the picker. The sheet's two buttons from dialog_pick_image
		// lead to the gallery flow and the camera flow respectively.
		if (id == R.id.ripple_avatar) {
			pictureSelectDialog = new BottomSheetDialog(getActivity());
			pictureSelectDialog.setContentView(R.layout.dialog_pick_image);
			pictureSelectDialog.setTitle("Choose avatar from...");
			ImageButton ibGallery = pictureSelectDialog.findViewById(R.id.btn_criteria_change_api);
			ImageButton ibCamera = pictureSelectDialog.findViewById(R.id.btn_criteria_change_page);
			ibGallery.setOnClickListener(v -> checkGalleryPermission());
			ibCamera.setOnClickListener(v -> checkCameraPermission());

			pictureSelectDialog.show();
		}
	}

	/**
	 * RxPermissions emits a single boolean here, which is true only if both CAMERA and
	 * WRITE_EXTERNAL_STORAGE are granted. On denial a dialog is shown whose callback opens this
	 * app's system settings page in a new task.
	 */
	public void checkCameraPermission() {
			rxPermissions
					.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(granted -> {
						if (granted) {
							openCamera();
						} else {
							DialogUtils.showMsgDialog(getActivity(), "Permissions Required", "You have forcefully denied some of the required permissions " +
									"for this action. Please open settings, go to permissions and allow them.", which -> {
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								});
						}
					});

	}

	/**
	 * Same flow as the camera check, but only READ_EXTERNAL_STORAGE is requested before the
	 * gallery opens.
	 */
	public void checkGalleryPermission() {
		rxPermissions
				.request(Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					if (granted) {
						openGallery();
					} else {
						DialogUtils.showMsgDialog(getActivity(), "Permissions Required", "You have forcefully denied some of the required permissions " +
								"for this action. Please open settings, go to permissions and allow them.", which -> {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						});
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled capture leaves an empty file from createImageFile, so it is deleted and the
		// photo chosen before it is kept; a cancelled gallery pick keeps the photo already chosen.
		if (resultCode == Activity.RESULT_CANCELED) {
			// cancel action
			if (requestCode == 101) {
				FileUtils.deleteFileIfExist(photoFile);
				photoFile = previousPhotoFile;
			}
			return;
		}

		// Any result code other than RESULT_CANCELED is handled as a completed capture or pick.
		Bitmap bitmap;
		if (pictureSelectDialog != null) pictureSelectDialog.dismiss();

		if (requestCode == 101) {
			try {
				// photoFile already points at the file the camera wrote, so only the preview is
				// built here, downsampled and rotated by AppUtils.
				bitmap = AppUtils.handleSamplingAndRotationBitmap(getActivity(), photoFile);
				ivAvatar.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (requestCode == 102) {
			Uri selectedImage = data.getData();
			if (selectedImage == null) return;

			// The preview is decoded from the URI at once, while the file to upload is produced
			// off the main thread. photoFile changes only when that file arrives, so a save made
			// earlier sends the previous file.
			bitmap = AppUtils.uriToBitmap((AppCompatActivity) getActivity(), selectedImage);
			ivAvatar.setImageBitmap(bitmap);
			MediaFiles.getFileFromGallery(getActivity(), data)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(file -> {
						hideProgress();
						photoFile = file;
					}, error -> {
						hideProgress();
						Timber.e(error);
					});
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getActivity().getMenuInflater().inflate(R.menu.menu_done_editing, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemID = item.getItemId();
		switch (itemID) {
			case R.id.action_done:
				// The result arrives through the validation callbacks, not through this return
				// value.
				mValidator.validate();
				return true;
			case android.R.id.home:
				// The toolbar's up button behaves like the system back button.
				getActivity().onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
