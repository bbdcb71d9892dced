/*
 * Connects AccountInfoFragment's view fields and click handlers to an inflated layout. The
 * constructor looks up each id in source, checks its type and assigns the matching fragment field,
 * and it gives three of those views debounced click listeners that call onSupportClick,
 * onEditUserClick and onAvatarClick. unbind undoes all of this by setting every field to null and
 * detaching the three listeners, and it may run only once per binding.
 */
package com.tcs.mobile.mgaa.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.romainpiel.shimmer.ShimmerTextView;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.widget.RippleView;

import me.relex.circleindicator.CircleIndicator;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks the binding as cleared.
   */
  private AccountInfoFragment target;

  /**
   * The three click-target views are kept so unbind can remove their listeners later.
   */
  private View contactSupportView;

  private View userInfoEditView;

  private View avatarView;

  @UiThread
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.rl_user_private_info = Utils.findRequiredViewAsType(source, R.id.rl_user_private_info, "field 'rl_user_private_info'", RelativeLayout.class);
    target.rl_account_blur = Utils.findRequiredViewAsType(source, R.id.rl_account_blur, "field 'rl_account_blur'", RelativeLayout.class);
    target.iv_user_info_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar, "field 'iv_user_info_avatar'", ImageView.class);
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.ib_account_contact_support, "field 'ib_account_contact_support' and method 'onSupportClick'");
    target.ib_account_contact_support = Utils.castView(view, R.id.ib_account_contact_support, "field 'ib_account_contact_support'", ImageButton.class);
    contactSupportView = view;
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one, so a
    // quick double tap runs onSupportClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSupportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_user_info_edit, "field 'ib_user_info_edit' and method 'onEditUserClick'");
    target.ib_user_info_edit = Utils.castView(view, R.id.ib_user_info_edit, "field 'ib_user_info_edit'", ImageButton.class);
    userInfoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditUserClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'tvName'", ShimmerTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_info_email, "field 'tvEmail'", ShimmerTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_info_mobile, "field 'tvMobile'", ShimmerTextView.class);
    target.car_detail_indicator = Utils.findRequiredViewAsType(source, R.id.indicator_viewpager_user_info_car_detail, "field 'car_detail_indicator'", CircleIndicator.class);
    target.viewpager_user_info_car_detail = Utils.findRequiredViewAsType(source, R.id.viewpager_user_info_car_detail, "field 'viewpager_user_info_car_detail'", ViewPager.class);
    target.rl_car_detail_no_item = Utils.findRequiredViewAsType(source, R.id.rl_car_detail_no_item, "field 'rl_car_detail_no_item'", RelativeLayout.class);
    // RippleView is the click target for the avatar, and its field is assigned only after the cast
    // succeeds.
    view = Utils.findRequiredView(source, R.id.ripple_acc_info_avatar, "field 'ripple_acc_info_avatar' and method 'onAvatarClick'");
    target.ripple_acc_info_avatar = Utils.castView(view, R.id.ripple_acc_info_avatar, "field 'ripple_acc_info_avatar'", RippleView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.iv_temp_blur = Utils.findRequiredViewAsType(source, R.id.iv_temp_blur, "field 'iv_temp_blur'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields are, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.rl_user_private_info = null;
    target.rl_account_blur = null;
    target.iv_user_info_avatar = null;
    target.ib_account_contact_support = null;
    target.ib_user_info_edit = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.car_detail_indicator = null;
    target.viewpager_user_info_car_detail = null;
    target.rl_car_detail_no_item = null;
    target.ripple_acc_info_avatar = null;
    target.iv_temp_blur = null;

    // Removing the listeners breaks the path from these views back to the fragment through the
    // anonymous listener classes.
    contactSupportView.setOnClickListener(null);
    contactSupportView = null;
    userInfoEditView.setOnClickListener(null);
    userInfoEditView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
