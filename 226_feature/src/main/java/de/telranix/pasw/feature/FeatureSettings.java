/*
 * Holds feature toggles as a map from feature id to a raw state string, filled first from base
 * properties and then from user properties, and turns each state string into an enabled flag using
 * the current preview flag. It also records which ids came from user properties and whether they
 * replaced an earlier value. Call loadBase before loadUser so the "overridden" versus "new by
 * user" distinction is right, and set the preview flag before querying isEnabled.
 */
package de.telranix.pasw.feature;

import de.telranix.pasw.feature.api.IFeatureSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class FeatureSettings implements IFeatureSettings {

    /**
     * Feature id to raw state string; keys containing a dot are never stored here.
     */
    private final Map<String, String> features = new HashMap<>();
    /**
     * Ids set by user properties, mapped to "overridden" or "new by user"; its size is the user
     * feature count.
     */
    private final Map<String, String> overriden = new HashMap<>();
    private boolean isPreview = false;
    private final String branding;

    public FeatureSettings(String branding) {
        this.branding = branding;
    }

    @Override
    public String getBranding() {
        return branding;
    }

    @Override
    public boolean isEnabled(String featureId) {
        // An unknown id yields null here, and the switch in parseOnStr then throws
        // NullPointerException.
        String onStr = features.get(featureId);
        return parseOnStr(onStr);
    }

    @Override
    public String getOnStr(String featureId) {
        return features.get(featureId);
    }

    void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void loadBase(Properties properties) {
        // Keys with a dot are skipped; a repeated load replaces the value of an existing key.
        Collections.list(properties.keys()).stream().map(key -> (String) key)
                .filter(key -> !key.contains("."))
                .forEach(key -> {
                    String previous = features.put(key, properties.getProperty(key));
                });
    }

    public void loadUser(Properties properties) {
        Collections.list(properties.keys()).stream().map(key -> (String) key)
                .filter(key -> !key.contains("."))
                .forEach(key -> {
                    // Checked before the put, so "overridden" means an earlier base or user load
                    // already had the key.
                    boolean isOverriden = features.containsKey(key);
                    features.put(key, properties.getProperty(key));
                    overriden.put(key, isOverriden ? "overridden" : "new by user");
                });
    }

    public Set<String> getFeatures() {
        // HashMap.keySet returns a live view backed by the map, not a snapshot.
        return features.keySet();
    }

    // maps a feature state string like `ON_IN_PREVIEW` to the effective enabled flag
    private boolean parseOnStr(String onStr) {
        // With preview false, ON_IN_PREVIEW gives false and OFF_IN_PREVIEW gives true; any
        // unlisted string throws IllegalStateException.
        switch (onStr) {
            case "ON":
                return true;
            case "ON_IN_STABLE":
                return true;
            case "ON_IN_PREVIEW":
                return isPreview();
            case "OFF":
            case "OFF_IN_STABLE":
                return false;
            case "OFF_IN_PREVIEW":
                return !isPreview(); // if currently stable, return true
            default:
                throw new IllegalStateException("Enum value is not supported:" + onStr);
        }
    }

    public boolean isStable() {
        return !isPreview;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public boolean isSetByUser(String feature) {
        return overriden.containsKey(feature);
    }

    public String getSetByUserSource(String feature) {
        return overriden.get(feature);
    }

    public int getUserFeatureCount() {
        return overriden.size();
    }
}
