/*
 * Process-wide singleton that loads the A/B config through AbConfigManager and keeps the last
 * result, which later reads such as AbTestUtils.getGroup use. init must run first; until then
 * getConfig returns null. Group ids are looked up through a new AbConfigManager on each call.
 */
package sdk.abtest.core;

import android.content.Context;
import android.os.Bundle;

import com.minovex.abtest.business.AbConfigManager;
import com.minovex.abtest.model.AbInitParams;

/**
 * Entry point of the A/B test SDK: loads the config and hands out the user's group id.
 */
public class AbTestManager {
    private static AbTestManager instance;

    /**
     * Overwritten by each successful parameter check, including with null when the manager returns
     * none; a failed check leaves the old value.
     */
    private String config;

    public static synchronized AbTestManager getInstance() {
        if (instance == null) {
            instance = new AbTestManager();
        }
        return instance;
    }

    /**
     * Returns the cached config JSON at once (null when there is none yet) and starts the fetch
     * when due. Returns null without loading when context, config file name or production id is
     * missing.
     */
    public String init(AbInitParams params) {
        if (!params.checkNecessaryParams()) {
            return null;
        }
        config = new AbConfigManager().loadConfig(params);
        return config;
    }

    /**
     * The config the last init returned.
     */
    public String getConfig() {
        return config;
    }

    public String getGroupId(Context context) {
        // A fresh AbConfigManager per call; this class keeps no group state of its own.
        return new AbConfigManager().getGroupId(context);
    }

    /**
     * Outcome of the config fetch, on the main thread.
     */
    public interface RequestCallback {
        /**
         * The server's raw JSON when it sent new data, else the last cached config (may be null).
         */
        void onSuccess(String config);

        void sendEvent(String eventName, Bundle bundle);

        /**
         * No answer from the server.
         */
        void onFailed();
    }
}
