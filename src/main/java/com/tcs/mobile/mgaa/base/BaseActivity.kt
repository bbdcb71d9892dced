/*
 * Base for the app's activities. In onCreate it inflates the subclass's layout, builds the
 * permission helper and the dialog controller, and then runs the subclass's initialize and
 * observer hooks. Loading and error LiveData from the Koin-provided view model are routed into the
 * dialog controller, and API failures become alert dialogs. Rx work started through
 * launchDisposable is held in one CompositeDisposable, which is cleared in onDestroy together with
 * the dialog controller. Each started activity registers itself with the application, and its base
 * context is wrapped with the stored app language.
 */
package com.tcs.mobile.mgaa.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tcs.mobile.mgaa.MainApplication
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.common.widget.dialog.ConfirmDialog
import com.tcs.mobile.mgaa.common.widget.dialog.DialogController
import com.tcs.mobile.mgaa.common.widget.dialog.DialogManagerImpl
import com.tcs.mobile.mgaa.common.widget.dialog.MessageDialog
import com.tcs.mobile.mgaa.data.repository.AppRepository
import com.tcs.mobile.mgaa.network.ApiException
import com.tcs.mobile.mgaa.view.LocaleContextWrapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

@SuppressLint("Registered")
abstract class BaseActivity<VM : BaseViewModel>(clazz: KClass<VM>) : AppCompatActivity(), BaseView {
    /**
     * Created in onCreate, so subclasses may use it from initialize onward but not before.
     */
    protected lateinit var rxPermissions: RxPermissions

    val viewModel: VM by viewModel(clazz)

    /**
     * Assigned in onCreate before any hook or observer runs. Every show and hide method below
     * delegates to it, so calling them earlier throws an uninitialized-property error.
     */
    lateinit var dialogManager: DialogController

    protected var handlerDelayShowMessage = Handler()

    private val commonRepository: AppRepository by inject()

    private fun baseObserver() {

        // A true value shows the loading indicator and false hides it; the observer is bound to
        // this activity's lifecycle.
        viewModel.isLoading.observe(this, {
            if (it) showLoading()
            else hideLoading()
        })


        viewModel.showError.observe(this, {
            // The error text is passed as the title, and the other dialog arguments take the
            // defaults declared by BaseView.
            showAlertDialog(title = it)
        })

    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Only ApiException is handled, so any other Throwable shows nothing. Both 401 and 404 show
     * the server message when present, and a null msgError shows no dialog in any branch.
     */
    override fun handleApiError(apiError: Throwable) {
        if (apiError is ApiException) {
            when {
                apiError.errorCode == 401 -> {
                    apiError.msgError?.let {
                        showAlertDialog(message = it)
                    }
                }
                apiError.errorCode == 404 -> {
                    apiError.msgError?.let {
                        showAlertDialog(message = it)
                    }
                }
                else -> {
                    apiError.msgError?.let {
                        Timber.e("Call API Error $$it")
                        // The NOT_INTERNET marker is replaced with a localized message instead of
                        // being shown as is.
                        if (it == ApiException.NOT_INTERNET) {
                            showAlertDialog(message = getString(R.string.no_internet_connection))
                        } else {
                            showAlertDialog(message = it)
                        }

                    }
                }
            }
        }
    }

    override fun showToast(message: String) {
        dialogManager.showToast(message)
    }

    override fun showAlertDialog(title: String, message: String, titleButton: String, listener: MessageDialog.Factory.PositiveListener?) {
        dialogManager.showAlertDialog(title, message, titleButton, listener)
    }

    override fun showDialogType(toastType: String, message: String) {
        dialogManager.showDialogType(toastType, message)
    }

    override fun showLoading() {
        dialogManager.showLoading()
    }

    override fun showConfirmDialog(title: String?, message: String?, titleButtonPositive: String, titleButtonNegative: String, listener: ConfirmDialog.ConfirmListener?) {
        dialogManager.showConfirmDialog(title, message, titleButtonPositive, titleButtonNegative, listener)
    }

    override fun hideLoading() {
        dialogManager.hideLoading()
    }

    override fun onError(code: Int) {}

    /**
     * The Disposable returned by job is kept until onDestroy, when it is disposed with the rest.
     */
    override fun launchDisposable(job: () -> Disposable) {
        compositeDisposable.add(job())
    }

    protected abstract val layoutID: Int

    protected abstract fun initialize()

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first so initialize can find views. The dialog controller is built
        // before initialize and the observers, since both may reach showLoading or
        // showAlertDialog.
        setContentView(layoutID)
        rxPermissions = RxPermissions(this)
        dialogManager = DialogManagerImpl(this)
        initialize()
        baseObserver()

        onSubscribeObserver()
    }

    protected abstract fun onSubscribeObserver()

    override fun onDestroy() {
        // Clearing disposes every subscription added through launchDisposable, so their callbacks
        // do not run against the dialog controller released next.
        compositeDisposable.clear()
        dialogManager.onRelease()
        super.onDestroy()
    }

    override fun onStart() {
        // A WeakReference is passed so the application's record of the current screen does not
        // keep a destroyed activity reachable.
        val weakReference: WeakReference<Context> = WeakReference(this)
        MainApplication.sInstance.setCurrentClass(weakReference, this.javaClass)
        super.onStart()
    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate. The lazily injected repository is resolved here, and its
        // saved app language is used to wrap the context, so resources load in that locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, commonRepository.getCurrentAppLanguage()))
    }

    /**
     * overridePendingTransition takes the enter animation and then the exit animation; these
     * helpers apply to the transition started by the preceding startActivity or finish.
     */
    fun transactionSlideOutRightToLeft() {
        overridePendingTransition(R.anim.idle, R.anim.slide_out_right)
    }

    fun transactionSlideInBottomToTop() {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.idle)
    }

    fun transactionSlideOutTopToBottom() {
        overridePendingTransition(R.anim.idle, R.anim.slide_out_top)
    }
}
