/*
 * Receives Firebase Cloud Messaging pushes and turns the notification part of each one into a
 * system notification. onMessageReceived takes an optional "url" from the data payload and passes
 * it, with the title and body, to sendNotification. A tap then opens that URL in a viewing app, or
 * MainActivity when no URL is given. Each new registration token subscribes the app to the "all"
 * and "debug" topics.
 */
package com.torravel.transmilenio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torravel.transmilenio.Activity.MainActivity;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Builds the tap action and posts the notification on the "TransmiApp" channel at high
     * priority. The notification is dismissed when tapped.
     */
    private void sendNotification(String messageTitle, String messageBody, String url) {

        PendingIntent intent;
        // Without a url, a tap brings up MainActivity with CLEAR_TOP, which removes activities
        // above an existing instance. With a url, an ACTION_VIEW intent opens in a new task.
        if (url == null) {
            Intent intentRItem = new Intent(this, MainActivity.class);
            intentRItem.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent = PendingIntent.getActivity(this, 0,
                    intentRItem, PendingIntent.FLAG_IMMUTABLE);
        } else {
            Intent intentRItem = new Intent(Intent.ACTION_VIEW);
            intentRItem.setData(Uri.parse(url));
            intentRItem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = PendingIntent.getActivity(this, 0,
                    intentRItem, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "TransmiApp")
                        .setSmallIcon(2131755008)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(intent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist only from API 26, where a notification must name one. Creating the
        // channel again with the same id does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("TransmiApp", "TransmiApp", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new push replaces the previous notification if it is still
        // shown.
        notificationManager.notify(0, notificationBuilder.build());

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            // Stays null when the data map has no "url" entry, and that selects the MainActivity
            // tap action.
            String url = null;
            if (remoteMessage.getData() != null)
                if (remoteMessage.getData().get("url") != null)
                    url = remoteMessage.getData().get("url").toString();

            // Only messages whose notification part has a non-null getBody() are shown. getTitle() is passed as
            // the title and getBody() as the body. Any exception, including one from a message without a
            // notification part, is dropped and nothing is shown.
            if (remoteMessage.getNotification().getBody() != null)
                sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        try{
            FirebaseMessaging.getInstance().subscribeToTopic("all");
            FirebaseMessaging.getInstance().subscribeToTopic("debug");
        }catch (Exception f){}
    }
}
