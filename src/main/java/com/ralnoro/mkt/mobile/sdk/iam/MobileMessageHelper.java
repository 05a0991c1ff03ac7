/*
 * Presents marketing messages either as an in-app overlay on the foreground activity or, when no
 * activity is current, as a system notification. For in-app messages, handleInAppMessage stores
 * the push data, moves the state from IDLE to DOWNLOADING and downloads the graphic on the shared
 * executor. downloadComplete then posts rendering to the UI thread, which adds a Jetpack fragment
 * or a NonFragmentWrapper view and sets SHOW. The action and dismiss callbacks record an event and
 * clear the shared fields back to IDLE, the only state in which a new in-app request is accepted.
 * handlePushNotification optionally downloads the graphic, then builds a notification whose launch
 * intent carries tracking extras, while the activity pause and resume hooks remove or re-render
 * the current message.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnoro.mkt.mobile.sdk.DeviceAndApplicationInfoHelper;
import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.SASCollectorEvent;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.PushData;
import com.ralnoro.mkt.mobile.sdk.tasks.DownloadRemoteImageTask;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One instance tracks a single in-app message through the fields below and receives both the image
 * download callbacks and the in-app view's action callbacks.
 */
public class MobileMessageHelper implements DownloadRemoteImageTask.Callback, BaseRootView.InAppActionListener {

    private static final String TAG = MobileMessageHelper.class.getSimpleName();

    /**
     * Lifecycle of the in-app message: IDLE, then DOWNLOADING after handleInAppMessage, then SHOW
     * after rendering, and back to IDLE on action, dismiss, download failure or render failure.
     */
    public enum IAMState {IDLE, DOWNLOADING, SHOW}

    /**
     * ID of the NonFragmentWrapper added on the plain view path, used to find that view again on
     * resume or removal; it stays null on the fragment path.
     */
    private Integer currentIAMViewId = null;
    private PushData currentPushData = null;
    /**
     * Local path of the downloaded graphic, passed to the fragment as "bmp_parcel" or to the
     * NonFragmentWrapper constructor.
     */
    private String currentLocalGraphicFile = null;
    /**
     * Atomic because it is set from download callbacks, which can run off the UI thread
     * (downloadComplete posts its work there), as well as from UI-thread rendering.
     */
    private AtomicReference<IAMState> iamState = new AtomicReference<>(IAMState.IDLE);

    /**
     * Reads the channel ID from the SDK's shared preferences and applies it to the builder only
     * when the platform has setChannelId and the channel exists and is not blocked; in every other
     * case the builder is left unchanged and the caller still builds the notification.
     */
    @TargetApi(26)
    private void checkForNotificationChannel(Context context, Notification.Builder notBuilder) {
        SharedPreferences prefs = context.getSharedPreferences(
                "com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
        //check for notification channel pref
        String notChannelId = prefs.getString("push.notification.channel.id", null);
        final Method channelIdMethod;
        try {
            // A reflective lookup, so on platforms without setChannelId the method returns early
            // instead of failing on the direct call below.
            channelIdMethod = notBuilder.getClass().getMethod("setChannelId",
                    String.class);
            if (channelIdMethod == null) {
                throw new Exception("No setChannelId method found.");
            }
        } catch (Exception e) {
            //if this doesn't work, support-4 is not new enough
            SLog.w(TAG, "Error accessing notification channel API, support-v4 library dependency may need update.");
            return;
        }
        // With no configured channel the platform's "miscellaneous" channel ID is used.
        if (notChannelId == null) {
            SLog.d(TAG, "Using default notification channel.");
            notChannelId = "miscellaneous";
        }
        NotificationManager notManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //validate channel Id
        NotificationChannel notChannel = notManager.getNotificationChannel(notChannelId);
        // A channel the app never registered is not applied.
        if (notChannel == null) {
            SLog.e(TAG, "Notification channel %s not found", notChannelId);
            return;
        }
        //skip blocked channels
        if (notChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            SLog.w(TAG, "Notification channel is blocked.");
            return;
        }
        //set it, we're hopeful
        notBuilder.setChannelId(notChannelId);
    }

    /**
     * Both conditions must hold: the app environment reports Jetpack fragments and the activity is
     * a FragmentActivity; otherwise the plain view path is used.
     */
    private boolean isJetpackActivity(Activity activity) {
        return InternalSingleton.get().getAppEnvironment().hasJetpackFragments()
            && activity instanceof FragmentActivity;
    }

    /**
     * Looks up the message by the same fragment tag or stored view ID that renderInAppMessage uses
     * and asks it to dismiss itself; this method does not change the state or fields.
     */
    private void removeCurrentInAppMessage() {
        SLog.d(TAG, "Removing current in-app message.");
        Activity activity = InternalSingleton.get().getCurrentActivity();
        if (activity != null) {
            if (isJetpackActivity(activity)) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                Fragment fragment = fragmentActivity.getSupportFragmentManager()
                        .findFragmentByTag("sas.mobile.message.tag");
                if (fragment instanceof InAppFragmentInterface) {
                    ((InAppFragmentInterface) fragment).dismissInAppFragment();
                }
            } else {
                // A null ID means nothing was rendered on the view path, so no lookup is made.
                NonFragmentWrapper nfw = currentIAMViewId == null ? null : (NonFragmentWrapper) activity.findViewById(currentIAMViewId);
                if (nfw != null) {
                    nfw.dismissInApp();
                } else if (currentIAMViewId != null) {
                    SLog.e(TAG, "No current in-app found by ID " + currentIAMViewId);
                } else {
                    SLog.d(TAG, "No in-app active.");
                }
            }
        } else {
            SLog.w(TAG, "No current activity, unable to remove current in-app message.");
        }
    }

    /**
     * Must run on the UI thread, as it does via downloadComplete's posted runnable and
     * notifyActivityResume. It reuses an already present fragment or view, so a resume does not
     * add a second copy, and it returns the state to IDLE on any path that cannot show the
     * message.
     */
    private void renderInAppMessage() {
        SLog.d(TAG, "Rendering in-app message.");
        Activity activity = InternalSingleton.get().getCurrentActivity();
        if (activity != null) {
            if (isJetpackActivity(activity)) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                Fragment existingFragment = fragmentActivity.getSupportFragmentManager()
                        .findFragmentByTag("sas.mobile.message.tag");
                // No fragment under the tag yet, so one is created from currentPushData, which
                // must be non-null here.
                if (existingFragment == null) {
                    SLog.d(TAG, "Adding new fragment for in-app message.");
                    InAppFragmentInterface iamFragment;
                    // The template selects the layout; an unknown template shows nothing and
                    // releases the state so later messages are accepted.
                    if ("creative.mobileInAppMessage.large".equals(currentPushData.template)) {
                        iamFragment = new LargeMessageFragmentX();
                    } else if ("creative.mobileInAppMessage.small".equals(currentPushData.template)) {
                        iamFragment = new SmallMessageFragmentX();
                    } else {
                        SLog.e(TAG, "Unexpected in-app message template: " + currentPushData.template);
                        iamState.set(IAMState.IDLE);
                        return;
                    }
                    // The listener is set before showing so action and dismiss callbacks reach
                    // this helper.
                    iamFragment.setInAppActionListener(this);
                    Bundle args = new Bundle();
                    // Push data travels as JSON in the fragment arguments, which the fragment
                    // manager keeps when it recreates the fragment.
                    args.putString("push_data",
                            InternalSingleton.get().getJsonHandler().toJson(currentPushData));
                    args.putString("bmp_parcel",
                            currentLocalGraphicFile);
                    iamFragment.setArguments(args);
                    iamFragment.showInAppFragment(fragmentActivity.getSupportFragmentManager());

                    iamState.set(IAMState.SHOW);
                } else {
                    SLog.d(TAG, "Fragment already rendered: " + existingFragment.getClass().getName());
                    if (existingFragment instanceof InAppFragmentInterface) {
                        InAppFragmentInterface iamFragment = (InAppFragmentInterface) existingFragment;
                        iamFragment.setInAppActionListener(this);

                        iamState.set(IAMState.SHOW);
                    } else {
                        SLog.e(TAG, "Unexpected fragment class: "
                                + existingFragment.getClass().getName());
                        iamState.set(IAMState.IDLE);
                    }
                }
            } else {
                try {
                    // The stored ID is searched in the current activity; in a different activity
                    // it is not found and a new wrapper is built there.
                    NonFragmentWrapper nfw = currentIAMViewId == null ? null : (NonFragmentWrapper) activity.findViewById(currentIAMViewId);
                    if (nfw == null) {
                        //new view
                        SLog.d(TAG, "Rendering new non-fragment in-app.");
                        nfw = new NonFragmentWrapper(activity, currentPushData, currentLocalGraphicFile);
                        // The wrapper's ID is kept so later lookups and removal can find it.
                        currentIAMViewId = nfw.getId();
                        nfw.setInAppActionListener(this);
                        // The wrapper is laid over the whole activity content.
                        activity.addContentView(nfw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        nfw.requestFocus();

                        iamState.set(IAMState.SHOW);
                    } else {
                        //we already have it
                        SLog.d(TAG, "Non-fragment in-app already rendered: " + currentIAMViewId);

                        iamState.set(IAMState.SHOW);
                    }
                } catch (Exception e) {
                    SLog.w(TAG, "Failed to render IAM: " + e.getMessage());
                    iamState.set(IAMState.IDLE);
                }
            }
        } else {
            SLog.w(TAG, "Current Activity is no longer valid, unable to render IAM");
            iamState.set(IAMState.IDLE);
        }
    }

    /**
     * Builds and posts one notification for the push data; the graphic field must already hold a
     * local file path or be empty. Any failure before posting returns without showing anything.
     */
    private void showNotification(Context context, final PushData pData, String spotId) {
        if (context == null) {
            SLog.e(TAG, "Null context passed to showNotification.");
            return;
        }
        //Android PUSH notification
        final int id = (int) System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(
                "com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
        //get icon pref
        int iconId;
        ApplicationInfo appInfo;
        PackageManager packageManager;
        int iconColorId = 0;
        try {
            packageManager = context.getPackageManager();
            appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Preference overrides fall back to the app icon, and a color of 0 means no color is
            // set.
            iconId = prefs.getInt("mobile.message.icon.resource", appInfo.icon);
            iconColorId = prefs.getInt("mobile.message.icon.color.resource", 0);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(TAG, "Error loading application info: " + e.getMessage());
            return;
        }

        Notification.BigPictureStyle style;
        Notification.Builder notBuilder = new Notification.Builder(context);
        Notification notification;
        // A null or blank graphic uses a big-text layout; otherwise the local file is decoded for
        // a big-picture layout.
        if (pData.content.graphic == null || pData.content.graphic.trim().length() == 0) {
            //don't have a graphic
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle()
                    .bigText(pData.content.body);
            if (pData.content.title != null) {
                bigTextStyle = bigTextStyle.setBigContentTitle(pData.content.title);
            }
            notBuilder.setStyle(bigTextStyle);
        } else {
            //try loading the graphic
            Bitmap bmp;
            try {
                try (FileInputStream fis = new FileInputStream(new File(pData.content.graphic))) { bmp = BitmapFactory.decodeStream(fis); }
                // If the file cannot be decoded, no notification is posted at all.
                if (bmp == null) {
                    SLog.e(TAG, "Error loading notification graphic");
                    return;
                }
                style = new Notification.BigPictureStyle().bigPicture(bmp);
                // Clearing the big large icon keeps the expanded view from repeating the picture,
                // which the collapsed view shows as its large icon.
                style = style.bigLargeIcon((Bitmap) null);
                //the collapsed view shows the picture as large icon
                notBuilder.setLargeIcon(bmp);
                style.setSummaryText(pData.content.body);
                if (pData.content.title != null) {
                    style = style.setBigContentTitle(pData.content.title);
                }
                notBuilder.setStyle(style);
            } catch (Exception e) {
                SLog.e(TAG, "Error loading notification graphic: " + e.getClass().getSimpleName() + " " + e.getMessage());
                return;
            }
        }
        notBuilder.setSmallIcon(iconId);
        if (pData.content.title != null) {
            notBuilder.setContentTitle(pData.content.title);
        } else {
            // Without a title the app's label is shown.
            notBuilder.setContentTitle(packageManager.getApplicationLabel(appInfo));
        }
        notBuilder.setContentText(pData.content.body);
        notBuilder.setAutoCancel(true);
        notBuilder.setShowWhen(true);

        if (iconColorId != 0) {
            notBuilder.setColor(iconColorId);
        }

        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        appIntent.addFlags(4194304);

        //check for delegate notification intent
        if (pData.actions != null && pData.actions.length != 0) {
            if (pData.actions[0].link != null) {
                if (InternalSingleton.get().getMobileMessagingDelegate2() != null) {
                    Intent intent = InternalSingleton.get().getMobileMessagingDelegate2().getNotificationIntent(pData.actions[0].link);
                    if (intent != null) {
                        appIntent = intent;
                    } else {
                        SLog.i(TAG, "No Notification Intent provided by MobileMessagingDelegate, notification will open default launch Intent for app");
                    }
                }
            }
        }

        // Tracking identifiers and the spot ID go into the intent under the intent service's extra
        // keys.
        appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ID, id);
        appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_CREATIVE_ID, pData.creativeId);
        appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_TASK_ID, pData.taskId);
        appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_EVENT_ID, pData.eventId);
        appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_SPOT_ID, spotId);
        // The first action's event and link are also attached when present.
        if (pData.actions != null && pData.actions.length > 0) {
            SLog.d(TAG, "Adding action: %s %s", pData.actions[0].event, pData.actions[0].link);
            appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_EVENT_ID, pData.actions[0].event);
            appIntent.putExtra(SASCollectorIntentService.EXTRA_NOTIFICATION_ACTION_LINK, pData.actions[0].link);
        } else {
            SLog.w(TAG, "No actions in message.");
        }
        // Debug logging of every outbound extra.
        for (String key : appIntent.getExtras().keySet()) {
            SLog.d(TAG, "Outbound Intent extra: %s=%s", key, appIntent.getExtras().get(key));
        }
        // FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE stops receivers from
        // altering it.
        PendingIntent appPendingIntent = TaskStackBuilder.create(context).addNextIntent(appIntent).getPendingIntent(id, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // When relaunch on push open is disabled, the provider's pending intent replaces the
        // task-stack one.
        if (InternalSingleton.get().isAppRelaunchDisabledOnPushOpen()) {
            appPendingIntent = new PendingIntentProvider().getPendingIntent(context, appIntent);
        }
        notBuilder.setContentIntent(appPendingIntent);

        //apply the configured notification channel if it is valid
        checkForNotificationChannel(context, notBuilder);
        notification = notBuilder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    /**
     * Stores the path and posts rendering to the UI thread; the spot_viewable event is recorded
     * right away on the calling thread, before rendering, using the current push data.
     */
    @Override
    public void downloadComplete(String path) {
        currentLocalGraphicFile = path;
        InternalSingleton.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The data may have been cleared by an action or dismiss between the download
                    // and this runnable.
                    if (currentPushData == null) {
                        SLog.w(TAG, "In-app data no longer valid, unable to render.");
                        return;
                    }
                    renderInAppMessage();
                } catch (Exception e) {
                    SLog.e(TAG, "Error rending in-app in UI thread: " + e.getMessage());
                }
            }
        });
        SASCollector.getInstance().addAppEvent("spot_viewable", getEventData());
    }

    @Override
    public void downloadFailure(String error) {
        // A failed download only releases the state; the stored push data stays until it is
        // overwritten.
        iamState.set(IAMState.IDLE);
    }

    /**
     * Builds a new map on each call, so callers may add keys; it is empty when no message is
     * current. The spot ID joins the app ID and template, e.g. app ID "A1" with template
     * "creative.mobileInAppMessage.small" gives "A1_creative.mobileInAppMessage.small".
     */
    public Map<String, String> getEventData() {
        Map<String, String> data = new HashMap<>();
        if (currentPushData != null) {
            data.put("creative_id", currentPushData.creativeId);
            data.put("task_id", currentPushData.taskId);
            data.put("spot_id", SASCollector.getInstance().getApplicationID() + "_" + currentPushData.template);
            data.put("event_id", currentPushData.eventId);
        } else {
            SLog.e(TAG, "Unable to gather event data, current PushData not available.");
        }
        return data;
    }

    public IAMState getIAMState() {
        return iamState.get();
    }

    /**
     * Downloads the in-app graphic and renders the message once the download completes.
     *
     * @param context
     * @param pData
     */
    public boolean handleInAppMessage(Context context, PushData pData, String spotId) {
        // Only one message at a time: any state other than IDLE rejects the request with false.
        if (iamState.get() != IAMState.IDLE) {
            SLog.w(TAG, "Ignoring in-app message request, IAM state is " + iamState.get());
            return false;
        }
        // A foreground activity, content and a graphic URL are all required; if any is missing,
        // false is returned and the state stays IDLE.
        if (InternalSingleton.get().getCurrentActivity() != null && pData.content != null && pData.content.graphic != null) {
            currentPushData = pData;

            iamState.set(IAMState.DOWNLOADING);
            // Rendering happens later through this helper's downloadComplete or downloadFailure
            // callbacks.
            InternalSingleton.get().getCommonExecutor().execute(new DownloadRemoteImageTask(currentPushData.content.graphic, this));

            return true;
        } else {
            SLog.i(TAG, "No current activity, unable to show mobile message");
            return false;
        }
    }

    /**
     * Acts only when no activity is current; a push that arrives while the app is in focus is
     * ignored. The event is logged at once, while the notification appears after any graphic
     * download.
     */
    public void handlePushNotification(Context context, final PushData pd, final Map<String, String> attrs) {
        if (InternalSingleton.get().getCurrentActivity() == null) {
            //download graphic if available
            if (pd.content.graphic != null && pd.content.graphic.trim().length() > 0) {
                // The callbacks post the notification with the application context once the
                // download ends.
                InternalSingleton.get().getCommonExecutor().execute(new DownloadRemoteImageTask(pd.content.graphic, new DownloadRemoteImageTask.Callback() {
                    @Override
                    public void downloadComplete(String localPath) {
                        // The graphic field is overwritten with the local path that
                        // showNotification decodes.
                        pd.content.graphic = localPath;
                        String spotId = (String) attrs.get("spot_id");
                        showNotification(InternalSingleton.get().getApplication(), pd, spotId);
                    }

                    @Override
                    public void downloadFailure(String error) {
                        SLog.e(TAG, "Error during notification graphic download: " + error);
                        //null out graphic URL on download failure
                        pd.content.graphic = null;
                        String spotId = (String) attrs.get("spot_id");
                        showNotification(InternalSingleton.get().getApplication(), pd, spotId);
                    }
                }));
            } else {
                showNotification(context, pd, attrs.get("spot_id"));
            }
            //log PUSH message
            attrs.put("mobile_platform", DeviceAndApplicationInfoHelper.getDevicePlatform());
            InternalSingleton.get().addAppEventInternal(new SASCollectorEvent("spot_viewable", attrs), MobileEvent.SessionIndicator.NO_NEW_SESSION);
        } else {
            SLog.d(TAG, "Ignoring push notification, app is in focus.");
        }
    }

    /**
     * Configuration changes such as rotation leave the message in place; otherwise it is removed
     * only when the "dismiss.in-app.on.activity.pause" option parses as true, and it defaults to
     * false.
     */
    public void notifyActivityPaused(Activity activity) {
        if (!activity.isChangingConfigurations()) {
            boolean dismissOnPause = Boolean.parseBoolean(InternalSingleton.get().getConfigurationOption("dismiss.in-app.on.activity.pause", Boolean.FALSE.toString()));
            if (dismissOnPause) {
                removeCurrentInAppMessage();
            }
        } else {
            SLog.d(TAG, "Configuration change.");
        }
    }

    /**
     * After a resume, a message in SHOW is rendered again; renderInAppMessage finds the existing
     * fragment or view or creates one in the resumed activity.
     */
    public void notifyActivityResume(Activity activity) {
        if (iamState.get() == IAMState.SHOW && currentPushData != null) {
            renderInAppMessage();
        }
    }

    /**
     * Records the view's event with the link added as "uri" and notifies the delegate. The finally
     * block clears the message even if recording throws, so the helper returns to IDLE.
     */
    @Override
    public void onInAppMessageAction(BaseRootView rootView, String event, String link) {
        SLog.d(TAG, "In-app message action: " + event + " " + link);
        try {
            Map<String, String> eventData = getEventData();
            eventData.put("uri", link);
            SASCollector.getInstance().addAppEvent(event, eventData);
            if (SASCollector.getInstance().getMobileMessagingDelegate2() != null) {
                SASCollector.getInstance().getMobileMessagingDelegate2().action(link, SASMobileMessagingDelegate2.SASMobileMessageType.IN_APP_MESSAGE);
            }
        } finally {
            currentPushData = null;
            currentLocalGraphicFile = null;
            currentIAMViewId = null;
            iamState.set(IAMState.IDLE);
        }
    }

    /**
     * Reports the push data's own dismissEvent name, then clears the message in finally so a new
     * one can be accepted.
     */
    @Override
    public void onInAppMessageDismiss() {
        SLog.d(TAG, "In-app message dismissed.");
        try {
            if (currentPushData != null) {
                if (SASCollector.getInstance().getMobileMessagingDelegate2() != null) {
                    SASCollector.getInstance().getMobileMessagingDelegate2().dismissed();
                }
                Map<String, String> eventData = getEventData();
                SASCollector.getInstance().addAppEvent(currentPushData.dismissEvent, eventData);
            } else {
                SLog.e(TAG, "Unexpected in-app message dismiss, no current push data.");
            }
        } finally {
            currentPushData = null;
            currentLocalGraphicFile = null;
            currentIAMViewId = null;
            iamState.set(IAMState.IDLE);
        }
    }
}
