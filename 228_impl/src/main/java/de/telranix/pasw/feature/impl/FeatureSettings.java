/*
 * Holds feature switches as id-to-value strings and turns each value into an on or off answer
 * according to whether the install runs in preview or stable mode. Callers fill it with loadBase
 * and then loadUser. The user pass overwrites base values and records, in a second map, which ids
 * it touched and whether each existed before; that map backs the user-set queries and the user
 * feature count. The preview flag is set from outside and only read here.
 */
package de.telranix.pasw.feature.impl;

import de.telranix.pasw.feature.api.IFeatureSettings;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

public class FeatureSettings implements IFeatureSettings {

    /**
     * Maps a feature id to its raw value string, such as ON or OFF_IN_PREVIEW; only keys without a
     * dot are stored.
     */
    private final Map<String, String> features = new HashMap<>();
    /**
     * Holds one entry per id set by loadUser, valued "overridden" or "new by user"; its size is
     * the user feature count.
     */
    private final Map<String, String> overriden = new HashMap<>();
    private Function<String, InputStream> propLoader;
    private boolean isPreview = false;

    private final String branding;

    public FeatureSettings(String branding) {
        this.branding = branding;
    }

    public String getBranding() {
        return branding;
    }

    @Override
    public boolean isEnabled(final String featureId) {
        // An id with no entry counts as OFF, so an unknown feature is disabled rather than
        // failing; a stored value outside the known set still throws from parseOnStr.
        String onStr = features.getOrDefault(featureId, "OFF");
        return parseOnStr(onStr, featureId);
    }
    @Override
    public String getOnStr(final String featureId) {
        // Returns null for an id that was never loaded.
        return features.get(featureId);
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setPropLoader(Function<String, InputStream> loader) {
        this.propLoader = loader;
    }

    public Function<String, InputStream> getPropLoader() {
        return propLoader;
    }

    public void loadBase(Properties props) {
        Collections.list(props.keys()).stream()
                .map(key -> (String) key)
                .filter( key -> !key.contains(".")) // dont want sub-key (USER and DEV)
                .forEach(key -> {
                    features.put(key, props.getProperty(key));
                });
    }

    /**
     * Must run after loadBase: an id already loaded from the base file is marked "overridden" and
     * any other id "new by user", so calling this first would mark every user key as new.
     */
    public void loadUser(Properties props) {
        Collections.list(props.keys()).stream()
                .map(key -> (String) key)
                .filter( key -> !key.contains(".")) // dont want sub-key (USER and DEV)
                .forEach(key -> {
                    boolean isOverriden = features.containsKey(key);
                    features.put(key, props.getProperty(key));
                    overriden.put(key, isOverriden ? "overridden" : "new by user");
                });
    }

    @Override
    public Set<String> getFeatures() {
        // Returns the map's live key view, so later loads show through it and removing a key from
        // it removes that feature.
        return features.keySet();
    }

    private boolean parseOnStr(String onStr, String id) {
        switch (onStr) {
            case "ON":
                return true;
            case "OFF":
                return false;
            case "OFF_IN_PREVIEW":
                // Example: with preview off, OFF_IN_PREVIEW yields true and ON_IN_PREVIEW yields
                // false.
                return !isPreview();
            case "ON_IN_PREVIEW":
                return isPreview();
            // The stable and customer variants ignore the preview flag entirely.
            case "OFF_IN_STABLE":
            case "OFF_FOR_CUSTOMER":
                return false;
            case "ON_IN_STABLE":
            case "ON_FOR_CUSTOMER":
                return true;
            default:
                throw new IllegalStateException("Enum value is not supported:" + onStr + " for key \"" + id + "\"");
        }
    }

    @Override
    public boolean isStable() {
        return !isPreview;
    }

    @Override
    public boolean isPreview() {
        return isPreview;
    }

    @Override
    public boolean isSetByUser(String feature) {
        return overriden.containsKey(feature);
    }

    @Override
    public String getSetByUserSource(String feature) {
        return overriden.get(feature);
    }

    @Override
    public int getUserFeatureCount() {
        return overriden.size();
    }
}
