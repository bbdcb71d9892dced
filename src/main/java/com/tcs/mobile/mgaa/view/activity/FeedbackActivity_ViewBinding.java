/*
 * Binds FeedbackActivity's rating bar and note field to their views by id. It wires no click
 * handlers, so unbind only nulls the two fields and throws if called a second time.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type.
    target.feedback_rate_me = Utils.findRequiredViewAsType(source, R.id.feedback_rate_me, "field 'feedback_rate_me'", RatingBar.class);
    target.feedback_note = Utils.findRequiredViewAsType(source, R.id.feedback_note, "field 'feedback_note'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_rate_me = null;
    target.feedback_note = null;
  }
}
