/*
 * Binds RequestAssistanceFragment's view fields and click handlers from its inflated layout and
 * clears them again in unbind. The constructor writes 28 fields on the target and attaches
 * debounced click listeners to nine of those views, keeping each of the nine in its own field so
 * unbind can detach the listener; unbind nulls the fields on the target, then removes the
 * listeners. A binding is used once: after unbind the target reference is null and a second unbind
 * throws.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.service.model.CustomSpinner;

/**
 * Binds the annotated fields and click handlers of RequestAssistanceFragment to views in the
 * inflated layout. Each lookup is required, so a missing ID or a wrong view type throws during
 * binding.
 */
public class RequestAssistanceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RequestAssistanceFragment target;

  /**
   * This and the following eight fields hold the clickable views, because once the target's fields
   * are nulled there is no other way to reach them and remove their listeners.
   */
  private View viewTvRegNo;

  private View viewMyLocation;

  private View viewIvClearText;

  private View viewLocationClearText;

  private View viewFabRequestAssistance;

  private View viewViewSelectRegNo;

  private View viewRlRequestNoteLayout;

  private View viewRlAlbumLayout;

  private View viewRlCameraLayout;

  @UiThread
  public RequestAssistanceFragment_ViewBinding(final RequestAssistanceFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a click handler.
    View view;
    // A missing ID or a view of another class makes findRequiredViewAsType throw
    // IllegalStateException, with the quoted description in its message naming the field.
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", AutoCompleteTextView.class);
    // One lookup serves both the field and the click handler; the description names both so a
    // failure points at either use.
    view = Utils.findRequiredView(source, R.id.tv_reg_no, "field 'tvRegNo' and method 'onTvRegNoClicked'");
    target.tvRegNo = Utils.castView(view, R.id.tv_reg_no, "field 'tvRegNo'", AppCompatTextView.class);
    viewTvRegNo = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // handling has been re-enabled on the main thread, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along because this handler takes it; onMyLocationBtnClick
        // below takes none.
        target.onTvRegNoClicked(v);
      }
    });
    // Plain finds: these views get no listener here and are only read or changed by the fragment.
    target.viewDisable = Utils.findRequiredViewAsType(source, R.id.view_disable, "field 'viewDisable'", View.class);
    target.tvDisableAccount = Utils.findRequiredViewAsType(source, R.id.tv_disable_account, "field 'tvDisableAccount'", AppCompatTextView.class);
    target.ll_case_type_break = Utils.findRequiredViewAsType(source, R.id.ll_case_type_break, "field 'll_case_type_break'", LinearLayout.class);
    target.iv_case_type_break = Utils.findRequiredViewAsType(source, R.id.iv_case_type_break, "field 'iv_case_type_break'", ImageView.class);
    target.tv_case_type_break = Utils.findRequiredViewAsType(source, R.id.tv_case_type_break, "field 'tv_case_type_break'", TextView.class);
    target.ll_case_type_accident = Utils.findRequiredViewAsType(source, R.id.ll_case_type_accident, "field 'll_case_type_accident'", LinearLayout.class);
    target.iv_case_type_accident = Utils.findRequiredViewAsType(source, R.id.iv_case_type_accident, "field 'iv_case_type_accident'", ImageView.class);
    target.tv_case_type_accident = Utils.findRequiredViewAsType(source, R.id.tv_case_type_accident, "field 'tv_case_type_accident'", TextView.class);
    // Declared as AppCompatImageView on the fragment; castView checks the found view against that
    // class.
    view = Utils.findRequiredView(source, R.id.my_location, "field 'ivMyLocation' and method 'onMyLocationBtnClick'");
    target.ivMyLocation = Utils.castView(view, R.id.my_location, "field 'ivMyLocation'", AppCompatImageView.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'onCarClearTextClick'");
    target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", AppCompatImageView.class);
    viewIvClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarClearTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_clear_text, "field 'ivLocationClearText' and method 'onLocationClearTextClick'");
    target.ivLocationClearText = Utils.castView(view, R.id.location_clear_text, "field 'ivLocationClearText'", AppCompatImageView.class);
    viewLocationClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClearTextClick(v);
      }
    });
    // The field name ivRequestNow differs from the ID fab_request_assistance, so a search for
    // either alone misses the other.
    view = Utils.findRequiredView(source, R.id.fab_request_assistance, "field 'ivRequestNow' and method 'onFABRequestClick'");
    target.ivRequestNow = Utils.castView(view, R.id.fab_request_assistance, "field 'ivRequestNow'", AppCompatImageView.class);
    viewFabRequestAssistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABRequestClick(v);
      }
    });
    // CustomSpinner comes from the service model package; the layout's view must be of that class
    // or binding fails.
    target.spinnerRegNoList = Utils.findRequiredViewAsType(source, R.id.spinner_reg_no_list, "field 'spinnerRegNoList'", CustomSpinner.class);
    view = Utils.findRequiredView(source, R.id.view_select_reg_no, "field 'viewDropDownList' and method 'onCarDropListClick'");
    target.viewDropDownList = Utils.castView(view, R.id.view_select_reg_no, "field 'viewDropDownList'", RelativeLayout.class);
    viewViewSelectRegNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarDropListClick(v);
      }
    });
    target.viewRequestAction = Utils.findRequiredViewAsType(source, R.id.view_request_action, "field 'viewRequestAction'", LinearLayout.class);
    target.iv_request_note = Utils.findRequiredViewAsType(source, R.id.iv_request_note, "field 'iv_request_note'", AppCompatImageView.class);
    target.iv_album_ic = Utils.findRequiredViewAsType(source, R.id.iv_album_ic, "field 'iv_album_ic'", AppCompatImageView.class);
    target.iv_request_camera = Utils.findRequiredViewAsType(source, R.id.iv_request_camera, "field 'iv_request_camera'", AppCompatImageView.class);
    // The note, album and camera rows are clickable layouts; their icons, dots and counters are
    // bound separately without listeners.
    view = Utils.findRequiredView(source, R.id.rl_request_note_layout, "field 'rl_note_layout' and method 'onNoteRequestClick'");
    target.rl_note_layout = Utils.castView(view, R.id.rl_request_note_layout, "field 'rl_note_layout'", RelativeLayout.class);
    viewRlRequestNoteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onNoteRequestClick and onCameraRequestClick take no view, while onAlbumPreviewClick
        // receives it.
        target.onNoteRequestClick();
      }
    });
    target.rl_note_dot = Utils.findRequiredViewAsType(source, R.id.rl_note_dot, "field 'rl_note_dot'", RelativeLayout.class);
    target.tv_note_number = Utils.findRequiredViewAsType(source, R.id.rl_note_number, "field 'tv_note_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_album_layout, "field 'rl_album_layout' and method 'onAlbumPreviewClick'");
    target.rl_album_layout = Utils.castView(view, R.id.rl_album_layout, "field 'rl_album_layout'", RelativeLayout.class);
    viewRlAlbumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumPreviewClick(v);
      }
    });
    target.rl_album_dot = Utils.findRequiredViewAsType(source, R.id.rl_album_dot, "field 'rl_album_dot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_camera_layout, "field 'rl_camera_layout' and method 'onCameraRequestClick'");
    target.rl_camera_layout = Utils.castView(view, R.id.rl_camera_layout, "field 'rl_camera_layout'", RelativeLayout.class);
    viewRlCameraLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraRequestClick();
      }
    });
    // The layout must contain the IDs given here, such as rl_photos_label, whatever the field is
    // called.
    target.tv_photos_label = Utils.findRequiredViewAsType(source, R.id.rl_photos_label, "field 'tv_photos_label'", TextView.class);
    target.tv_album_number = Utils.findRequiredViewAsType(source, R.id.rl_album_number, "field 'tv_album_number'", TextView.class);
  }

  /**
   * CallSuper: a subclass overriding unbind must call this so the fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequestAssistanceFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy carries the target through the rest of the method.
    this.target = null;

    // Nulling every bound field leaves the fragment with no references to the views bound here.
    target.edtAddress = null;
    target.tvRegNo = null;
    target.viewDisable = null;
    target.tvDisableAccount = null;
    target.ll_case_type_break = null;
    target.iv_case_type_break = null;
    target.tv_case_type_break = null;
    target.ll_case_type_accident = null;
    target.iv_case_type_accident = null;
    target.tv_case_type_accident = null;
    target.ivMyLocation = null;
    target.ivClearText = null;
    target.ivLocationClearText = null;
    target.ivRequestNow = null;
    target.spinnerRegNoList = null;
    target.viewDropDownList = null;
    target.viewRequestAction = null;
    target.iv_request_note = null;
    target.iv_album_ic = null;
    target.iv_request_camera = null;
    target.rl_note_layout = null;
    target.rl_note_dot = null;
    target.tv_note_number = null;
    target.rl_album_layout = null;
    target.rl_album_dot = null;
    target.rl_camera_layout = null;
    target.tv_photos_label = null;
    target.tv_album_number = null;

    // Each listener holds the target; removing them means a click on a view that is still shown no
    // longer reaches the fragment.
    viewTvRegNo.setOnClickListener(null);
    viewTvRegNo = null;
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewIvClearText.setOnClickListener(null);
    viewIvClearText = null;
    viewLocationClearText.setOnClickListener(null);
    viewLocationClearText = null;
    viewFabRequestAssistance.setOnClickListener(null);
    viewFabRequestAssistance = null;
    viewViewSelectRegNo.setOnClickListener(null);
    viewViewSelectRegNo = null;
    viewRlRequestNoteLayout.setOnClickListener(null);
    viewRlRequestNoteLayout = null;
    viewRlAlbumLayout.setOnClickListener(null);
    viewRlAlbumLayout = null;
    viewRlCameraLayout.setOnClickListener(null);
    viewRlCameraLayout = null;
  }
}
