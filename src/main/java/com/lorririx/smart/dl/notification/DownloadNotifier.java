/*
 * Shows one status-bar notification per download item and moves it through downloading, paused,
 * failed and complete states, using a RemoteViews layout whose ids and strings ResourceHelper
 * looks up by name. showDownloading must run first: it builds the notification and stores it under
 * an id derived from the item. showComplete, showFailed, showPaused and updateProgress only edit
 * that stored notification and do nothing when it is absent. Each clickable element gets a
 * PendingIntent that sends the item and a command code to the service class passed to getInstance.
 * The notifier is a process-wide singleton, but the service reference is replaced on every
 * getInstance call.
 */
package com.lorririx.smart.dl.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.service.DownloadServiceMarker;
import com.lorririx.smart.dl.util.ResourceHelper;

import java.util.HashMap;

/**
 * @Description 通知栏状态显示
 */
public class DownloadNotifier {

	/**
	 * Created once, with the first context passed to getInstance.
	 */
	private static DownloadNotifier instance;
	private Context context;
	/**
	 * Static, assigned by the constructor, so it exists only after the first getInstance call.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Only its runtime class is used, as the target of every PendingIntent built by
	 * createPendingIntent.
	 */
	private static DownloadServiceMarker serviceClass;
	/**
	 * Keyed by the computed notification id; keeping the Notification lets later state changes
	 * edit the same RemoteViews instead of rebuilding it.
	 */
	private HashMap<Integer, Notification> notifications;

	/**
	 * @param context
	 *            上下文
	 * @param service
	 *            服务
	 */
	public static DownloadNotifier getInstance(Context context,
			DownloadServiceMarker service) {
		// Later calls reuse the existing instance, and their context is ignored.
		if (instance == null) {
			instance = new DownloadNotifier(context);
		}
		// Overwritten on each call, so intents built afterwards target the class of the most
		// recently passed service.
		serviceClass = service;
		return instance;
	}

	private DownloadNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = new HashMap<Integer, Notification>();
	}

	/**
	 * A null item is ignored; otherwise a new notification is built and replaces any stored one
	 * with the same id.
	 */
	public void showDownloading(DownloadItem item) {
		if (item != null)
			createNotification(item);
	}

	@SuppressWarnings("deprecation")
	private void createNotification(DownloadItem item) {
		@SuppressWarnings("deprecation")
		Notification notification = new Notification();
		notification.icon = ResourceHelper.getDrawableId(context,
				"bf_notification_default_icon");
		// On API 11 and up the notification is marked ongoing; on older versions it is marked
		// no-clear instead.
		if (VERSION.SDK_INT >= 11) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		} else {
			notification.flags |= Notification.FLAG_NO_CLEAR;
		}
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				ResourceHelper.getLayoutId(context, "bf_notification_layout"));
		contentView
				.setTextViewText(
						ResourceHelper.getViewId(context,
								"notification_title_text"),
						context.getString(ResourceHelper.getStringId(context,
								"notification_downloading"))
								+ item.getTitle());
		contentView.setImageViewResource(
				ResourceHelper.getViewId(context, "notification_appIcon"),
				ResourceHelper.getDrawableId(context,
						"bf_notification_default_icon"));
		contentView.setViewVisibility(
				ResourceHelper.getViewId(context, "notification_progress_bar"),
				View.VISIBLE);
		contentView.setViewVisibility(
				ResourceHelper.getViewId(context, "notification_cancel"),
				View.GONE);
		// The bar starts at 0 of 0 and determinate; updateProgress later fills in the real sizes.
		int maxValue = 0;
		int currentValue = 0;
		boolean indeterminate = false;
		contentView.setProgressBar(
				ResourceHelper.getViewId(context, "notification_progress_bar"),
				maxValue, currentValue, indeterminate);
		contentView
				.setTextViewText(
						ResourceHelper.getViewId(context,
								"notification_retry_text"),
						context.getString(ResourceHelper.getStringId(context,
								"notification_download_click_pause")));
		notification.contentView = contentView;
		// the int argument is the command code sent to the service
		if (VERSION.SDK_INT >= 11) {
			// On API 11 and up only the retry text is clickable; below 11 the whole notification
			// sends command 2, which is paired here with the pause label.
			contentView.setOnClickPendingIntent(ResourceHelper.getViewId(
					context, "notification_retry_text"), createPendingIntent(
					item, 2));

		} else {
			notification.contentIntent = createPendingIntent(item, 2);
		}
		// Stored before posting so later state methods can look it up under the same id.
		int notificationId = getNotificationId(item);
		notifications.put(notificationId, notification);
		notificationManager.notify(notificationId, notification);
	}

	public void showComplete(DownloadItem item) {
		if (item == null || notifications == null)
			return;
		int notificationId = getNotificationId(item);
		Notification notification = notifications.get(notificationId);
		if (notification != null && notification.contentView != null) {
			// Resetting to 0 drops the ongoing or no-clear flag set in createNotification, so the
			// completed notification can be dismissed and auto-cancels when tapped.
			notification.flags = 0;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.contentView.setViewVisibility(
					ResourceHelper.getViewId(context,
							"notification_progress_bar"), View.GONE);
			notification.contentView.setViewVisibility(
					ResourceHelper.getViewId(context,
							"notification_retry_text"), View.VISIBLE);
			notification.contentView
					.setTextViewText(
							ResourceHelper.getViewId(context,
									"notification_retry_text"),
							context.getString(ResourceHelper.getStringId(
									context,
									"notification_download_click_install")));
			notification.contentView.setTextViewText(
					ResourceHelper
							.getViewId(context, "notification_title_text"),
					item.getTitle()
							+ context.getString(ResourceHelper.getStringId(
									context, "notification_download_complete")));
			// The install label's click sends command 8.
			if (VERSION.SDK_INT >= 11) {
				notification.contentView
						.setOnClickPendingIntent(ResourceHelper.getViewId(
								context, "notification_retry_text"),
								createPendingIntent(item, 8));
			} else {
				notification.contentIntent = createPendingIntent(item, 8);
			}
			notificationManager.notify(notificationId, notification);
			notifications.put(notificationId, notification);
		}
	}

	public void showFailed(DownloadItem item) {
		if (item == null || notifications == null)
			return;
		int notificationId = getNotificationId(item);
		Notification notification = notifications.get(notificationId);
		// The flags are left as set in createNotification, so a failed notification stays ongoing,
		// and the progress bar keeps its last state.
		if (notification != null && notification.contentView != null) {
			notification.contentView.setTextViewText(ResourceHelper.getViewId(
					context, "notification_retry_text"), context
					.getString(ResourceHelper.getStringId(context,
							"notification_download_retry_text")));
			notification.contentView.setViewVisibility(
					ResourceHelper.getViewId(context, "notification_cancel"),
					View.VISIBLE);
			notification.contentView.setTextViewText(
					ResourceHelper
							.getViewId(context, "notification_title_text"),
					item.getTitle()
							+ context.getString(ResourceHelper.getStringId(
									context, "notification_download_fail")));
			// On API 11 and up, retry sends command 1 and cancel sends command 3; below 11 the
			// cancel button is hidden again and the whole notification sends command 1.
			if (VERSION.SDK_INT >= 11) {
				notification.contentView.setViewVisibility(
						ResourceHelper.getViewId(context,
								"notification_cancel"), View.VISIBLE);
				notification.contentView
						.setOnClickPendingIntent(ResourceHelper.getViewId(
								context, "notification_retry_text"),
								createPendingIntent(item, 1));
				notification.contentView
						.setOnClickPendingIntent(ResourceHelper.getViewId(
								context, "notification_cancel"),
								createPendingIntent(item, 3));
			} else {
				notification.contentView.setViewVisibility(
						ResourceHelper.getViewId(context,
								"notification_cancel"), View.GONE);
				notification.contentIntent = createPendingIntent(item, 1);
			}
			notificationManager.notify(notificationId, notification);
			notifications.put(notificationId, notification);
		}
	}

	public void showPaused(DownloadItem item) {
		if (item == null || notifications == null)
			return;
		int notificationId = getNotificationId(item);
		Notification notification = notifications.get(notificationId);
		// Uses the same commands as the failure state, 1 for the resume label and 3 for cancel,
		// with the progress bar hidden.
		if (notification != null && notification.contentView != null) {
			notification.contentView.setViewVisibility(
					ResourceHelper.getViewId(context,
							"notification_progress_bar"), View.GONE);
			notification.contentView.setViewVisibility(
					ResourceHelper.getViewId(context,
							"notification_retry_text"), View.VISIBLE);
			notification.contentView
					.setTextViewText(
							ResourceHelper.getViewId(context,
									"notification_retry_text"),
							context.getString(ResourceHelper.getStringId(
									context,
									"notification_download_click_resume")));
			notification.contentView.setTextViewText(
					ResourceHelper
							.getViewId(context, "notification_title_text"),
					item.getTitle()
							+ context.getString(ResourceHelper.getStringId(
									context, "notification_download_pause")));
			if (VERSION.SDK_INT >= 11) {
				notification.contentView.setViewVisibility(
						ResourceHelper.getViewId(context,
								"notification_cancel"), View.VISIBLE);
				notification.contentView
						.setOnClickPendingIntent(ResourceHelper.getViewId(
								context, "notification_cancel"),
								createPendingIntent(item, 3));
				notification.contentView
						.setOnClickPendingIntent(ResourceHelper.getViewId(
								context, "notification_retry_text"),
								createPendingIntent(item, 1));
			} else {
				notification.contentIntent = createPendingIntent(item, 1);
			}
			notificationManager.notify(notificationId, notification);
			notifications.put(notificationId, notification);
		}
	}

	/**
	 * Removes the notification from the status bar but keeps its map entry, so a later state
	 * method would post it again. A null item maps to id 0.
	 */
	public void cancelNotification(DownloadItem item) {
		notificationManager.cancel(getNotificationId(item));
	}

	/**
	 * Cancels every notification this app posted, not only download ones; the map is left
	 * untouched.
	 */
	public void cancelAll() {
		notificationManager.cancelAll();
	}

	public void updateProgress(DownloadItem item) {
		if (item == null || notifications == null)
			return;
		int notificationId = getNotificationId(item);
		Notification notification = notifications.get(notificationId);
		if (notification != null) {
			// Sizes are used directly as bar max and position. For example, total 2000 and
			// downloaded 500 show the bar at a quarter.
			int maxValue = item.getTotalSize();
			int currentValue = item.getDownloadedSize();
			boolean indeterminate = false;
			notification.contentView
					.setProgressBar(ResourceHelper.getViewId(context,
							"notification_progress_bar"), maxValue,
							currentValue, indeterminate);
			notificationManager.notify(getNotificationId(item), notification);
		}
	}

	private int getNotificationId(DownloadItem item) {
		// A null item maps to id 0.
		return (item == null) ? 0 : computeNotificationId(item);
	}

	// id built from a hash of package name and url, falling back to the app id
	private int computeNotificationId(DownloadItem item) {
		if (item == null)
			return 0;
		// Joins the package name and a space plus the URL, skipping any null or empty part.
		String id = "";
		if (item.getPackageName() != null
				&& item.getPackageName().length() != 0) {
			id += item.getPackageName();
		}
		if (item.getHttpUrl() != null && item.getHttpUrl().length() != 0) {
			id += " " + item.getHttpUrl();
		}
		if (id.length() != 0) {
			// Masking the sign bit keeps the hash non-negative before it is turned into decimal
			// text.
			id = String.valueOf(id.hashCode() & 0x7fffffff);
		}
		// Text of 8 or more digits is cut to its first 7, so ids stay at or below 9999999. For
		// example, "1804289383" becomes "1804289".
		if (id.length() >= 8) {
			id = id.substring(0, 7);
		}
		int result = 0;
		try {
			// When both parts were empty, the string is empty and parsing throws, so the item's
			// app id is used instead.
			result = Integer.parseInt(id);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			result = item.getAppId();
		}
		return Math.abs(result);
	}

	/**
	 * The request code is the notification id plus the command. PendingIntents with the same
	 * target class and request code are treated as one, and FLAG_UPDATE_CURRENT would overwrite
	 * their extras. For example, id 1234567 gives 1234568 for command 1 and 1234570 for command 3.
	 */
	private PendingIntent createPendingIntent(DownloadItem item, int command) {
		// Needs a non-null service from getInstance; only its class is used.
		Intent intent = new Intent(context, serviceClass.getClass());
		Bundle bundle = new Bundle();
		// The receiving service must read the keys "downloadItem" and "download_command".
		bundle.putSerializable("downloadItem", item);
		bundle.putInt("download_command", command);
		intent.putExtras(bundle);
		return PendingIntent.getService(context,
				getNotificationId(item) + command, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
   
}
