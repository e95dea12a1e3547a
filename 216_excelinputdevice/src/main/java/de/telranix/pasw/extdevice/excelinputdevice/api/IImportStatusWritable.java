package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.util.Date;

/**
 * Defines Setters for a {@link IImportStatus}.
 */
public interface IImportStatusWritable extends IImportStatus {

    /**
     * Provides the status of the import operation.
     *
     * @param status the Status, for use as status
     */
    void setStatus(Status status);

    /**
     * Sets the time of the operation.
     *
     * @param time the time for the operation
     */
    void setTime(Date time);

    /**
     * Additional Message for the {@code status}.
     *
     * @param message the message for the operation
     */
    void setMessage(String message);
}
