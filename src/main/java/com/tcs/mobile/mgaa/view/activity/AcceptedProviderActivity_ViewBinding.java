/*
 * Binds AcceptedProviderActivity's annotated view fields by looking up each id under a root view.
 * It also sends clicks on the done button to onDoneProviderClick through a debouncing listener.
 * unbind undoes both and may run only once per binding.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tcs.mobile.mgaa.R;

public class AcceptedProviderActivity_ViewBinding implements Unbinder {
  private AcceptedProviderActivity target;

  private View doneButtonView;

  public AcceptedProviderActivity_ViewBinding(AcceptedProviderActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set by
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AcceptedProviderActivity_ViewBinding(final AcceptedProviderActivity target, View source) {
    this.target = target;

    View view;
    target.tv_number_plate_value = Utils.findRequiredViewAsType(source, R.id.tv_number_plate_value, "field 'tv_number_plate_value'", TextView.class);
    target.tv_workshop_name = Utils.findRequiredViewAsType(source, R.id.tv_workshop_name, "field 'tv_workshop_name'", TextView.class);
    target.tv_provider_distance = Utils.findRequiredViewAsType(source, R.id.tv_provider_distance, "field 'tv_provider_distance'", TextView.class);
    // Throws if the id is not in the layout. The description string is used only in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.btn_accept_provider_done, "field 'btn_accept_provider_done' and method 'onDoneProviderClick'");
    target.btn_accept_provider_done = Utils.castView(view, R.id.btn_accept_provider_done, "field 'btn_accept_provider_done'", Button.class);
    doneButtonView = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneProviderClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AcceptedProviderActivity target = this.target;
    // The target is nulled first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_number_plate_value = null;
    target.tv_workshop_name = null;
    target.tv_provider_distance = null;
    target.btn_accept_provider_done = null;

    // The button is kept in its own field so its listener can still be removed after the target's
    // field has been nulled.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
