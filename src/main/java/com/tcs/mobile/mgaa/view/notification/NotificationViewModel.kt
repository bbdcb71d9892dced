/*
 * Loads pages of notifications and marks single notifications read through AppRepository. It
 * publishes the results to LiveData for the screen to observe. Each call runs on the provider's
 * schedulers, and its Disposable is handed to the base class through addToDisposable. Errors go to
 * onError; a failed read update also sets onUpdateError.
 */
package com.tcs.mobile.mgaa.view.notification

import android.annotation.SuppressLint
import android.util.Log
import com.tcs.mobile.history.NotificationObject
import com.tcs.mobile.mgaa.base.BaseViewModel
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider
import androidx.lifecycle.MutableLiveData
import com.tcs.mobile.mgaa.common.view.withScheduler
import com.tcs.mobile.mgaa.data.repository.AppRepository
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NotificationViewModel(
	private val baseSchedulerProvider: BaseSchedulerProvider,
	private val commonRepository: AppRepository
): BaseViewModel() {
	val onNotificationResponse = MutableLiveData<List<NotificationObject>>()
	var updateAsReadResponse = MutableLiveData<Boolean>()
	var onFailedUpdateAsRead = MutableLiveData<Boolean>()
	var onUpdateError = MutableLiveData<Boolean>()
	/**
	 * Nothing here changes currentPage, while every successful getNotifications overwrites
	 * lastPage with the server's value.
	 */
	var currentPage = 1
	var lastPage = 1


	@SuppressLint("SimpleDateFormat")
	private fun getDateWithServerTimeStamp(dateString: String): Date? {
		// Expects milliseconds and a literal trailing Z, read as GMT; a string in any other form
		// fails to parse and gives null.
		val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
		dateFormat.timeZone = TimeZone.getTimeZone("GMT")
		return try {
			dateFormat.parse(dateString)
		} catch (e: ParseException) {
            null
		}
	}

	fun getNotifications(type: String, page: Int = 1, isRead: Int) {
		val disposable = commonRepository.getNotifications(type, page, isRead)
			.withScheduler(baseSchedulerProvider)
			.subscribe({
				this.lastPage = it.lastPage
				// Each page replaces the LiveData value, so observers get only the latest page,
				// not an accumulated list.
				onNotificationResponse.value = it.notifications
			}, {
				onError.value = it
			})
		addToDisposable(disposable)
	}

	fun updateNotificationAsRead(notificationId: String) {
		val disposable = commonRepository.updateNotificationAsRead(notificationId)
			.withScheduler(baseSchedulerProvider)
			.subscribe({
				// A response with a null or empty message is dropped, so no LiveData is set even
				// if the update succeeded.
				if (it.message.isNullOrEmpty()) {
					return@subscribe
				}
				if (it.isSuccess()) {
					updateAsReadResponse.value = true
					return@subscribe
				}
				// Reached only with a non-empty message and a response that is not a success.
				onFailedUpdateAsRead.value = true
				Log.e("ERROR======", it.message.toString())
			}, {
				onError.value = it
				onUpdateError.value = true
			})

		addToDisposable(disposable)
	}
}
