/*
 * Posts an Android system notification from values gathered in the nested Builder. Callers chain
 * Builder setters for title, content and target Intent, then pass the builder to the static show
 * method. show reads the values back through the package-level static getters, wraps the Intent in
 * a PendingIntent that opens an activity, and builds the notification. On Android 8 and later it
 * also registers a channel named after the package, then posts the notification. Each id passed to
 * show is appended to a static list shared by every call.
 */
package com.tt.tomato.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.tt.tomato.R;

import java.util.ArrayList;
import java.util.List;

public class MainNotification {

	/**
	 * Shared by every call to show; ids are appended in call order and duplicates are kept.
	 */
	private static final List<Integer> notificationIds = new ArrayList<>();

	/**
	 * Collects the values show reads; each public setter returns this so calls can be chained, and
	 * unset fields stay null or 0.
	 */
	public static class Builder {

		private Context context;
		private int notificationId;
		private String title;
		private String content;
		private Intent intent;

		public Builder(Context context) {
			this.context = context;
		}

		static String getContent(Builder builder) {
			return builder.content;
		}

		static Context getContext(Builder builder) {
			return builder.context;
		}

		static int getNotificationId(Builder builder) {
			return builder.notificationId;
		}

		static String getTitle(Builder builder) {
			return builder.title;
		}

		static Intent getIntent(Builder builder) {
			return builder.intent;
		}

		public Builder setIntent(Intent intent) {
			this.intent = intent;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
	}

	/**
	 * Steps run in a fixed order: read the id, wrap the intent, build the notification, create the
	 * channel on Android 8 and later, then post. The channel must exist before notify or the
	 * notification is dropped on those versions.
	 */
	public static void show(Builder builder) {
		Context context;
		int notificationId;
		String title;
		String content;
		PendingIntent pendingIntent;
		NotificationManager notificationManager;

		context = Builder.getContext(builder);
		notificationId = Builder.getNotificationId(builder);

		notificationIds.add(notificationId);

		// From Android 12 (S) a PendingIntent must state its mutability or creation throws, so
		// FLAG_IMMUTABLE is added there. FLAG_UPDATE_CURRENT lets a later call with the same
		// request code and an equal intent replace the extras of the earlier PendingIntent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

			pendingIntent = PendingIntent.getActivity(
					context,
					notificationId,
					Builder.getIntent(builder),
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
			);
		} else {

			pendingIntent = PendingIntent.getActivity(
					context,
					notificationId,
					Builder.getIntent(builder),
					PendingIntent.FLAG_UPDATE_CURRENT
			);
		}

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		title = Builder.getTitle(builder);
		content = Builder.getContent(builder);

		// The vibration pattern alternates off and on in milliseconds: start at once, vibrate 500,
		// pause 1000, vibrate 1500. The high priority setting only affects versions before Android
		// 8, where channels decide importance instead.
		final Notification.Builder nb = new Notification
				.Builder(context)

				// 标题
				.setContentTitle(title)

				// 內容
				.setContentText(content)

				// 點擊後是否自動取消
				.setAutoCancel(true)

				// 何時顯示
				.setWhen(System.currentTimeMillis())

				// 小圖標，在通知欄跟狀態列上的
				.setSmallIcon(R.drawable.ic_logo_notification)

				// 大圖標
				.setLargeIcon(BitmapFactory.decodeResource(
								context.getResources(),
								R.mipmap.ic_launcher_round
						)
				)
				.setVibrate(new long[]{0, 500, 1000, 1500})

				// 跳轉
				.setContentIntent(pendingIntent)

				// 優先級
				.setPriority(Notification.PRIORITY_HIGH)

				.setDefaults(Notification.DEFAULT_ALL)

				// 聲音
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


		// The channel id is the package name, matching setChannelId above. Creating a channel
		// whose id already exists does not change its importance, so IMPORTANCE_DEFAULT from the
		// first creation remains in effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// 設置通道
			nb.setChannelId(context.getPackageName());

			final NotificationChannel channel = new NotificationChannel(
					context.getPackageName(),
					"chat",
					NotificationManager.IMPORTANCE_DEFAULT
			);

			notificationManager.createNotificationChannel(channel);
		}

		// Posting again with an id that is still shown replaces that notification instead of
		// adding a second one.
		notificationManager.notify(
				notificationId,
				nb.build()
		);
	}

}
