package de.telranix.pasw.feature.api;

import java.util.Set;

/**
 * Interface to get informations about user-changed feature settings and the current branding.
 */
public interface IFeatureSettings {

    /** Returns true, if the given feature is enabled. */
    boolean isEnabled(String feature);

    /** Returns the raw setting of the given feature, e.g. "ON" or "OFF_IN_PREVIEW"; null if unknown. */
    String getOnStr(String feature);

    /** Returns true, if the the given feature key was explicitly set by the user */
    boolean isSetByUser(String feature);

    /** Returns how the user set the feature ("overridden" or "new by user"); null if not set by the user. */
    String getSetByUserSource(String feature);

    /** Returns true, if the application runs in the stable branding ; else false. */
    boolean isStable();

    /** Returns true, if the application runs in the preview branding ; else false. */
    boolean isPreview();

    /** Returns the branding the application is currently using as string. */
    String getBranding();

    /** Returns a set containing all features users has changed. */
    Set<String> getFeatures();

    /** Returns the number of features the user has changed. */
    int getUserFeatureCount();
}
