/*
 * Turns Firebase push intents into app notifications and sends refreshed tokens to the backend.
 * handleIntent reads each incoming intent's action itself. A message with a data payload becomes
 * one high-priority notification that uses custom small and big layouts, may carry an image
 * downloaded from the payload, and opens SplashActivity. A NEW_TOKEN intent is sent on to
 * onNewToken, which posts the token through the injected ApiService.
 */
package com.selvoto.talkiesapp.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.api.ApiService
import callback.ApiCallback
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selvoto.talkiesapp.R
import com.selvoto.talkiesapp.model.UpdateFirebaseToken
import com.selvoto.talkiesapp.view.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

@AndroidEntryPoint
class CustomFirebaseMessagingService : Hilt_CustomFirebaseMessagingService() {

    /**
     * Hilt fills this field when the service is created, and handleIntent may reach onNewToken
     * only after that.
     */
    @Inject
    lateinit var iAppService: ApiService

    /**
     * This override replaces the default intent handling and does not call super. Every message
     * action is therefore handled only by the code below.
     */
    override fun handleIntent(intent: Intent?) {

            val action = intent?.getAction()
            if (action == "com.google.android.c2dm.intent.RECEIVE" || action == "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT") {
                // The receive intents must carry extras, since a null Bundle makes this cast
                // throw.
                val extras = intent?.extras as Bundle
                val message = RemoteMessage(extras)
                // A message with an empty data map posts no notification, so notification-only
                // payloads are dropped silently.
                if (message.data.isNotEmpty()) {
                    Log.d(TAG, "Message data payload: " + message.data)
                    var bitmap: Bitmap? = null
                    var description: String? = message.data["description"]
                    val category: String? = message.data["category"]
                    var title: String? = message.data["title"]
                    val mediaSlug: String? = message.data["media_slug"]
                    val mediaUrl: String? = message.data["media_url"]

                    // If the title or description key is missing, the app name is used for it, so
                    // the text views are never set to null.
                    if (title == null) title = getString(R.string.app_name)
                    if (description == null) description = getString(R.string.app_name)

                    // This local intent shadows the method parameter. With a slug such as "abc",
                    // the data URI ends in "/watch/abc", and SplashActivity receives it as a deep
                    // link.
                    val intent = Intent(this, SplashActivity::class.java)
                    if (mediaSlug != null) {
                        intent.data = Uri.parse("https://streaming.example/watch/$mediaSlug")
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    // Request code 0 is used for every message. Every notification therefore asks
                    // the system for the same PendingIntent slot.
                    val contentIntent = PendingIntent.getActivity(
                        this,
                        0 /* Request code */,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    val channelId = getString(R.string.default_notification_channel_id)
                    val customView = RemoteViews(packageName, R.layout.custom_small_template_notification)
                    val customBigView = RemoteViews(packageName, R.layout.custom_big_template_notification_image_view)

                    // The image is downloaded synchronously before the notification is built. On
                    // any exception the bitmap stays null, and both image views are then set with
                    // null.
                    if (mediaUrl != null) {
                        try {
                            val url = URL(mediaUrl)
                            val connection = url.openConnection() as HttpURLConnection
                            connection.doInput = true
                            connection.connect()
                            val input: InputStream = connection.inputStream
                            bitmap = BitmapFactory.decodeStream(input)
                            input.close()
                            connection.disconnect()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        customBigView.setImageViewBitmap(R.id.imagenotileft, bitmap)
                        customView.setImageViewBitmap(R.id.imagenotileft, bitmap)
                    }
                    // Both layouts get the same title and description, so the collapsed and
                    // expanded views show the same text.
                    customBigView.setTextViewText(R.id.title, title)
                    customBigView.setTextViewText(R.id.text, description)
                    customView.setTextViewText(R.id.title, title)
                    customView.setTextViewText(R.id.text, description)

                        val notificationSoundUri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val largeIcon = BitmapFactory.decodeResource(this.resources, R.drawable.img_logo_transparent)
                    val notificationBuilder = NotificationCompat.Builder(this, channelId)
                        notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.app_red_btn))
                        notificationBuilder.setContentTitle(title)
                        notificationBuilder.setContentText(description)
                        notificationBuilder.setAutoCancel(true)
                        notificationBuilder.setSound(notificationSoundUri)
                        notificationBuilder.setContentIntent(contentIntent)
                        notificationBuilder.setCustomContentView(customView)
                        notificationBuilder.setCustomBigContentView(customBigView)
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                        // DecoratedCustomViewStyle wraps the custom layouts in the system header,
                        // icon and actions.
                        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    // Since android Oreo notification channel is needed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val chan = notificationManager.getNotificationChannel(channelId)
                        if (chan == null) {
                            val channel = NotificationChannel(
                                channelId,
                                channelId,
                                NotificationManager.IMPORTANCE_HIGH
                            )
                            notificationManager.createNotificationChannel(channel)
                        }
                    }
                    // Every notification uses the fixed id 1, so each new message replaces the one
                    // shown before.
                    notificationManager.notify(1 /* ID of notification */, notificationBuilder.build())


                }
            }
            else if (action == "com.google.firebase.messaging.NEW_TOKEN") {
                // A NEW_TOKEN intent must carry a "token" extra, since the non-null assertion
                // throws when it is absent.
                val string = intent?.getStringExtra("token")!!
                onNewToken(string)
            }
            else {
                Log.d("FirebaseMessaging", "Unknown intent action: ${intent?.action}")
            }

    }
    /**
     * handleIntent never calls this method, so in this class it only passes the message to the
     * base implementation.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    /**
     * Both handleIntent and the messaging library can call this method. The token goes out in an
     * asynchronous Retrofit-style call, and ApiCallback handles the result.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        iAppService.updateFirebaseToken(UpdateFirebaseToken(token)).enqueue(ApiCallback())
    }

    companion object {
        /**
         * This tag labels the payload and token log lines. The unknown-action branch logs under
         * its own literal tag.
         */
        private const val TAG = "MessagingService"
    }
}
