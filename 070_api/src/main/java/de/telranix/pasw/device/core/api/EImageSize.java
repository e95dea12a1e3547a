package de.telranix.pasw.device.core.api;

/**
 * Sizes of image resources
 * 
 */
public enum EImageSize {
    /**
     * Passed to IDeviceInformation.getImageUrl to pick a size-specific image path.
     */
    SMALL, MEDIUM, LARGE, EXTRA_LARGE
}
