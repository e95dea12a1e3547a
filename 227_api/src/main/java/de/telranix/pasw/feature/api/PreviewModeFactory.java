package de.telranix.pasw.feature.api;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Factory class for the {@link IPreviewModeManager}.
 * The instance that is getable from here should be used in the complete application.
 */
public final class PreviewModeFactory {

    /**
     * AtomicReference makes an instance passed to set visible to getInstance on every thread
     * without extra locking.
     */
    private static final AtomicReference<IPreviewModeManager> REF =
            new AtomicReference<IPreviewModeManager>();

    public static void set(IPreviewModeManager settings) {
        REF.set(settings);
    }

    public static IPreviewModeManager getInstance() {
        return REF.get();
    }
}
