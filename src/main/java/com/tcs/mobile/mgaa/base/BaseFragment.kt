/*
 * Fragment counterpart of BaseActivity. It inflates layoutID, and once the view exists it builds a
 * dialog controller, binds the view model's loading and error LiveData to it, and then calls the
 * subclass's initialize and onSubscribeObserver hooks. Subscriptions added through
 * launchDisposable or addToDisposable live in one CompositeDisposable. That container is cleared,
 * along with the dialog controller, in onDestroyView, so their lifetime follows the view rather
 * than the fragment. API errors map to alert dialogs the same way as in the activity, and
 * centerTitle adjusts the host toolbar's title view.
 */
package com.tcs.mobile.mgaa.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.tcs.mobile.mgaa.common.widget.dialog.ConfirmDialog
import com.tcs.mobile.mgaa.common.widget.dialog.DialogController
import com.tcs.mobile.mgaa.common.widget.dialog.DialogManagerImpl
import com.tcs.mobile.mgaa.common.widget.dialog.MessageDialog
import com.tcs.mobile.mgaa.network.ApiException
import com.tcs.mobile.mgaa.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class BaseFragment<VM : BaseViewModel>(clazz: KClass<VM>) : Fragment(), BaseView {

    protected val viewModel: VM by viewModel(clazz)

    /**
     * Assigned in onViewCreated and released in onDestroyView; dialog calls made before the view
     * exists throw an uninitialized-property error.
     */
    lateinit var dialogManager: DialogController

    private fun baseObserver() {
        // viewLifecycleOwner removes these observers when the view is destroyed, so a recreated
        // view does not collect duplicate observers.
        viewModel.isLoading.observe(viewLifecycleOwner, {
            if (it) showLoading() else hideLoading()
        })
        viewModel.showError.observe(viewLifecycleOwner, {
            showAlertDialog(title = it)
        })
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * This is a member extension, usable only inside subclasses, for example
     * someObservable.subscribe().addToDisposable().
     */
    fun Disposable.addToDisposable() {
        compositeDisposable.add(this)
    }

    /**
     * Uses the same mapping as BaseActivity.handleApiError: non-ApiException throwables and null
     * messages show nothing, and NOT_INTERNET becomes the localized no-connection text.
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

    override fun onError(code: Int) {
        // The code is forwarded only when the host is a BaseActivity; otherwise the call is
        // dropped.
        if (activity is BaseActivity<*>) {
            val activity: BaseActivity<*> = (activity as BaseActivity<*>?)!!
            activity.onError(code)
        }
    }

    override fun launchDisposable(job: () -> Disposable) {
        compositeDisposable.add(job())
    }

    protected abstract val layoutID: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutID, container, false)
    }

    protected abstract fun initialize()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller is built before the observers and hooks, which can call into it. Here the
        // observers are bound before initialize, the reverse of the order in
        // BaseActivity.onCreate.
        dialogManager = DialogManagerImpl(context)
        baseObserver()
        initialize()
        onSubscribeObserver()
    }

    protected abstract fun onSubscribeObserver()

    override fun onDestroyView() {
        // This runs on every view teardown, including a back-stack switch in which the fragment
        // survives. Subscriptions end then and must be restarted from onViewCreated.
        compositeDisposable.clear()
        dialogManager.onRelease()
        super.onDestroyView()

    }

    fun centerTitle() {
        val list = ArrayList<View>()
        // Collects every view whose text contains the activity title; FIND_VIEWS_WITH_TEXT
        // matching is case-insensitive containment.
        requireActivity().window.decorView.findViewsWithText(list, requireActivity().title, View.FIND_VIEWS_WITH_TEXT)
        if (list.size > 0) {
            var toolbarTextView: AppCompatTextView? = null

            // Find the text with parent of type Toolbar
            if (list.size == 1) {
                toolbarTextView = list[0] as AppCompatTextView
            } else {
                // With several matches, the first one whose parent is a Toolbar wins. If none sits
                // in a Toolbar, toolbarTextView stays null and nothing changes.
                for (textView in list) {
                    if (textView.parent is Toolbar) {
                        toolbarTextView = textView as AppCompatTextView
                        break
                    }
                }
            }
            if (toolbarTextView != null) {
                val params = toolbarTextView.layoutParams
                // Stretching the title to full width lets center alignment center it across the
                // whole toolbar rather than inside a wrap-content box.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                toolbarTextView.layoutParams = params
                toolbarTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
    }
}
