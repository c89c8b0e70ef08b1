package com.calvira.sdk;

import com.calvira.sdk.util.common.HttpUtil;
import com.gallelio.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's action statistics, sent to the stats address in the settings.
 */
public class ActionTracker {

    public enum ActionType {
        ACTION_TYPE_CLICK,
        ACTION_TYPE_SHOW,
        ACTION_TYPE_CLOSE
    }

    public static class StatsTracker {
        private static final StatsTracker INSTANCE = new StatsTracker();

        public static StatsTracker getInstance() {
            return INSTANCE;
        }

        public void trackAction(ActionType type, String name, String eventId, String extra) {
            JSONObject action = new JSONObject();
            try {
                action.put("type", type.name());
                action.put("name", name);
                action.put("eventId", eventId);
                action.put("extra", extra);
                action.put("time", System.currentTimeMillis());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            HttpUtil.postAsync(AppConfig.getInstance().getConfigValue("stats_url"), action, null);
        }
    }
}
