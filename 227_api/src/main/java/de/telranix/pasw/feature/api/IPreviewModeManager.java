package de.telranix.pasw.feature.api;

/**
 * Interface to access and change the status of an alternative mode in the application.
 */
public interface IPreviewModeManager {

    /** Returns true, if the preview mode is activated. */
    boolean isPreview();

    /** Activates the preview mode. */
    void activatePreview();

    /** Deactivates the preview mode. */
    void deactivatePreview();
}
