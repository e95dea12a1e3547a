/*
 * Holds one device's storage-read status in five public mutable fields, which the constructor sets
 * and any caller can read or change directly.
 */
package de.telranix.pasw.graphql.service.readDeviceStorage;

/**
 * Represents a job for reading device storage.
 */
public class ReadDeviceStorageJob {

    public String deviceId;
    public boolean isProgressSupported;
    public double progress;
    public String errorMessage;
    public boolean isFinished;

    /**
     * Stores each argument as given, with no checks, so a null deviceId or errorMessage is kept as
     * null.
     */
    public ReadDeviceStorageJob(String deviceId, boolean isProgressSupported, double progress, String errorMessage, boolean isFinished) {
        this.deviceId = deviceId;
        this.progress = progress;
        this.isProgressSupported = isProgressSupported;
        this.errorMessage = errorMessage;
        this.isFinished = isFinished;
    }
}
