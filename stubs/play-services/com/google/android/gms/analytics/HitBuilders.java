// Stand-in for the Google Play services library: builds the fields of an analytics hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /**
     * The real library keys hit fields by measurement parameters such as "&t", "&ec" and "&ea",
     * not these names.
     */
    static final String HIT_TYPE = "hitType";
    static final String SCREEN_NAME = "screenName";
    static final String CATEGORY = "category";
    static final String ACTION = "action";

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put(HIT_TYPE, "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put(HIT_TYPE, "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put(CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put(ACTION, action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
