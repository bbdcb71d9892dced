/*
 * Turns each incoming push message that carries a data payload into a high-priority tray
 * notification and a matching in-app broadcast. onMessageReceived drops messages with empty data
 * and passes the rest to sendNotification. sendNotification picks the tap target from the stored
 * login state. It adds case and provider extras unless the type matches a NotificationType value,
 * and wraps the intent in a pending intent keyed by a random ID. createNotificationBuilder
 * supplies the shared look, channel and group.
 */
package com.tcs.mobile.mgaa.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.common.util.enums.NotificationType
import com.tcs.mobile.mgaa.common.view.nullToEmpty
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore
import com.tcs.mobile.mgaa.view.SplashActivity
import com.tcs.mobile.mgaa.view.activity.MainActivity
import org.koin.android.ext.android.inject
import kotlin.random.Random

class MyFirebaseMessagingService : MyFirebaseInstanceIdService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        /**
         * On Android 8+ a notification posted to a channel ID that was never created is not shown,
         * so the builder and the channel creation must use this same value.
         */
        const val NOTIFICATION_CHANNEL_ID = "mg.care"
        /**
         * Every notification gets this group key, so the system can bundle them together in the
         * tray.
         */
        const val GROUP_APP_NOTIFICATION = "GROUP_APP_NOTIFICATION"
    }

    /**
     * Read on each message to choose MainActivity or SplashActivity as the tap target.
     */
    private val tokenRepository : AuthTokenStore by inject()


    private fun createNotificationBuilder(
        context: Context,
        title: String,
        message: String,
        intent: PendingIntent
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.background_fab_button))
            .setStyle(NotificationCompat.BigTextStyle())
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.img_app))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup(GROUP_APP_NOTIFICATION)
            .setContentTitle(title)
            .setContentText(message)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(intent)
            .setAutoCancel(true)
            .apply {
                // Below Android 7.0 the message title is overwritten, so there the heading is
                // always the app name and only the body comes from the message.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.img_app))
                    setContentTitle(context.getString(R.string.app_name))
                }
            }
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        val context = this
        // A random ID keeps each notification and its pending intent separate, so a new one does
        // not replace an earlier one in the tray nor the extras its tap opens.
        val notificationID = Random.nextInt()
        // Users who are not logged in land on SplashActivity, which does its own routing.
        val intent = Intent(
            context,
            if (tokenRepository.isHasLogIn) MainActivity::class.java else SplashActivity::class.java
        )

        val type = remoteMessage.data["type"]
        var isGeneral = false
        // A type counts as general when it equals the value of a NotificationType entry, so an
        // unknown type gets the case extras below.
        NotificationType.values().forEach {
            if (it.value == type) {
                isGeneral = true
                return@forEach
            }
        }

        // The notification payload wins over the data fields: a notification title "A" with a data
        // title "B" shows "A".
        val title: String = remoteMessage.notification?.title ?: remoteMessage.data["title"].nullToEmpty()
        val body: String = remoteMessage.notification?.body ?: remoteMessage.data["body"].nullToEmpty()

        if (!isGeneral) {

            var caseID = remoteMessage.data["caseId"]
            // Both kinds of case message end up in the same caseId extra.
            if (caseID.isNullOrEmpty()) caseID = remoteMessage.data["racaseId"]
            val serviceOrderId = remoteMessage.data["serviceOrderId"]
            val providerName = remoteMessage.data["providerName"]
            val distance = remoteMessage.data["distance"]
            val estimateTimeDistance = remoteMessage.data["estimateTimeDistance"]
            val carPlateNumber = remoteMessage.data["carPlateNumber"]
            val nameAgent = remoteMessage.data["nameAgent"]

            // Keys missing from the data put null values, so the receiving screen sees those
            // extras as null.
            intent.putExtra("caseId", caseID)
            intent.putExtra("serviceOrderId", serviceOrderId)

            intent.putExtra("providerName", providerName)
            intent.putExtra("distance", distance)
            intent.putExtra("estimateTimeDistance", estimateTimeDistance)
            intent.putExtra("carPlateNumber", carPlateNumber)
            intent.putExtra("nameAgent", nameAgent)


        }

        intent.putExtra("notificationId", remoteMessage.data["notificationId"])
        // The action is set for every type and is null when click_action is absent.
        intent.action = remoteMessage.data["click_action"]
        // The random request code gives each notification its own pending intent, and
        // FLAG_IMMUTABLE is required when targeting Android 12+.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationBuilder = createNotificationBuilder(context, title, body, pendingIntent)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // >= android 8/26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every message; creating a channel whose ID already exists does not
            // reset the user's settings for it.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "MG Care",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        notificationManager.notify(notificationID, notificationBuilder.build())

        // The same intent, with all its extras, is also broadcast so that running screens can
        // react without the user tapping the notification. Their receivers are registered at run
        // time, which an intent naming a component never reaches: the copy names the app instead.
        sendBroadcast(Intent(intent).setComponent(null).setPackage(packageName))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d("#####", "onMessageReceived + " + remoteMessage.data)
        Log.d("#####", "onMessageReceived + " + remoteMessage.notification)

        // A message with an empty data map is neither shown nor broadcast here, even if it carries
        // a notification title and body.
        if(remoteMessage.data.isNotEmpty()) {

            sendNotification(remoteMessage)

        }

    }
}
