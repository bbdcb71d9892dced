/*
 * Turns view clicks and EditText edits into RxJava Observables through the shared INSTANCE. Click
 * streams install a listener on subscribe, remove it on dispose and pass only the first click in
 * each second. Text streams hand out a PublishSubject fed by a TextWatcher.
 */
package com.tcs.mobile.mgaa.common.util;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tcs.mobile.mgaa.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public final class ViewEvents {

    public static final ViewEvents INSTANCE = new ViewEvents();

    private ViewEvents() {

    }

    public final void RxView() {

    }


    /**
     * When checkInternetConnection is true and NetworkUtils reports no connection, a click shows a
     * toast and emits nothing, so that click also does not start a throttle window.
     */
    public final Observable<View> clicks(final View view, final boolean checkInternetConnection) {

        return Observable.<View>create(emitter -> {

            // Detach the listener when the subscription is cancelled
            emitter.setCancellable(() -> {
                // Clearing the listener stops further clicks from reaching an emitter that is no
                // longer wanted.
                view.setOnClickListener(null);

                emitter.onComplete();
            });


            view.setOnClickListener(clickedView -> {

                boolean isInternetConnected = NetworkUtils.Companion.isConnected();

                if (checkInternetConnection && !isInternetConnected) {
                    String message = view.getContext().getString(R.string.no_internet_connection);
                    Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                    return;
                }

                emitter.onNext(view);

            });
        }).throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread());

    }

    /**
     * Same listener lifecycle as clicks but with no connectivity check; the throttle is the same
     * one-second window, written as 1000 ms.
     */
    public final Observable<View> fastClicks(final View view) {


        return Observable.<View>create(emitter -> {

            // Detach the listener when the subscription is cancelled
            emitter.setCancellable(() -> {
                view.setOnClickListener(null);

                emitter.onComplete();
            });
            view.setOnClickListener(clickedView -> {
                emitter.onNext(clickedView);

            });
        }).throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    public final Observable<String> input(EditText editText) {

        // A PublishSubject replays nothing, so text typed before anyone subscribes is not
        // delivered.
        PublishSubject<String> subject = PublishSubject.create();
        editText.addTextChangedListener(new InputWatcher(subject));
        return subject;
    }

    public final Observable<String> search(EditText editText) {

        PublishSubject<String> subject = PublishSubject.create();
        editText.addTextChangedListener(new SearchWatcher(subject));
        return subject;
    }
}
