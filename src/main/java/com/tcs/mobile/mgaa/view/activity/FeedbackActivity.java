/*
 * Sends a star rating and a note for the stored open case. The submit button is wired in onCreate;
 * pressing it logs an analytics select-content event, hides the keyboard, shows progress and posts
 * the rounded rating with the note. On success it clears the stored case id, feedback flag and
 * agent name, shows the server's message, and opens the main screen when that dialog is dismissed.
 * Errors are shown in a message dialog.
 */
package com.tcs.mobile.mgaa.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.callback.ApiCallback;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.ApiErrorResponse;
import com.tcs.mobile.mgaa.common.model.request.FeedbackRequest;
import com.tcs.mobile.mgaa.common.util.AppUtils;
import com.tcs.mobile.mgaa.common.util.DialogUtils;
import com.tcs.mobile.mgaa.common.ApiService;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_rate_me)
    RatingBar feedback_rate_me;

    @BindView(R.id.feedback_note)
    EditText feedback_note;

    private Lazy<UserSessionRepository> mUserRepository = KoinJavaComponent.inject(UserSessionRepository.class);
    private Lazy<AuthTokenStore> mTokenRepository = KoinJavaComponent.inject(AuthTokenStore.class);

    /**
     * The flags clear the existing task, so this screen becomes the only activity in it.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        bindView();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The click is wired directly here rather than with a binding annotation, so the binding
        // class holds only the two input fields.
        findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Feedback");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "7");
            bundle.putString(FirebaseAnalytics. Param.CONTENT_TYPE, "Feedback");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            String noteText = feedback_note.getText().toString();
            float ratingStar = feedback_rate_me.getRating();
            AppUtils.hideSoftInput(feedback_note, getApplicationContext());
            showProgress(R.string.progress_please_wait);
            FeedbackRequest feedbackRequest = new FeedbackRequest();
            feedbackRequest.setNote(noteText);
            // The float rating is rounded half up, e.g. 3.5 becomes 4 and 2.5 becomes 3; an
            // untouched bar sends 0.
            feedbackRequest.setRating(Math.round(ratingStar));
            // With no open case stored (cleared by a successful submit), case id 0 is sent, as on
            // the scanning and service list screens, and the server's refusal is shown.
            String caseIdOpen = mUserRepository.getValue().getCaseIdOpen();
            // Integer.parseInt throws NumberFormatException if the stored case id is non-empty but
            // not a number.
            ApiService.getInstance().feedbackRate(getApplicationContext(), feedbackRequest, Integer.parseInt(TextUtils.isEmpty(caseIdOpen) ? "0" : caseIdOpen), new ApiCallback() {
                @Override
                public void onError(ApiErrorResponse error) {
                    hideProgress();
                    handleError(error);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    hideProgress();
                    handleSuccess(response);

                }
            }, mTokenRepository.getValue().getToken().getAccessToken());
        });

    }

    private void handleError(ApiErrorResponse error) {
        DialogUtils.showMsgDialog(this, getString(R.string.costume_error_msg), error.getMessage());
    }

    private void handleSuccess(ApiResponse response){
        // These clears run before the dialog appears, so they happen even if the user never
        // dismisses it.
        mUserRepository.getValue().setCaseIdOpen("");
        mUserRepository.getValue().setFeedbackOpen("");
        mUserRepository.getValue().setAgentName("");
        DialogUtils.showMsgDialog(this, "", response.getMessage(), new DialogUtils.ButtonCallback() {
            @Override
            public void onPressButton(int actionType) {
                // This activity is not finished here; only the main screen's start intent decides
                // what happens to it.
                startActivity(MainActivity.getStartIntent(FeedbackActivity.this));
            }
        });
    }




}
