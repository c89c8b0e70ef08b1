package com.calvira.sdk;

import android.os.Handler;

import com.calvira.sdk.util.common.HttpUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.gallelio.utility.AppConfig;

import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Unread customer-service messages. While it listens, it asks the customer-service address in the
 * settings for the unread count and sends 8195 to the handler when the count changes.
 */
public class MessageBadgeManager {
    public static volatile int unreadCount = 0;
    private static final long POLL_SECONDS = 5;
    private static final MessageBadgeManager INSTANCE = new MessageBadgeManager();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> polling;

    public static MessageBadgeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startListening(final Handler handler, boolean enabled) {
        if (!enabled) {
            return;
        }
        stopListening(true);
        polling = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = HttpUtil.requestJson(AppConfig.getInstance().getConfigValue("cs_unread_url"), null);
                    int count = answer.getInt("unread");
                    if (count != unreadCount) {
                        unreadCount = count;
                        handler.sendEmptyMessage(8195);
                    }
                } catch (Exception e) {
                    LogUtil.debugM("unread count not read: " + e);
                }
            }
        }, 0, POLL_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void stopListening(boolean enabled) {
        if (enabled && polling != null) {
            polling.cancel(false);
            polling = null;
        }
    }
}
