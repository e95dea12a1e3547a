package de.telranix.pasw.feature.api;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Factory class for the {@link IFeatureSettings}. The instance that is getable from
 * here should be used in the complete application.
 */
public final class FeatureSettingsFactory {

    private static final AtomicReference<IFeatureSettings> REF =
            new AtomicReference<IFeatureSettings>();

    public static void set(IFeatureSettings settings) {
        REF.set(settings);
    }

    /**
     * Returns null until set has been called; each later set replaces the instance for all
     * following callers.
     */
    public static IFeatureSettings getInstance() {
        return REF.get();
    }
}
