package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.util.Date;
import java.util.function.Supplier;

/**
 * Contains the import status after each file import. It consists of a time
 * stamp and a message, depending on the Status.
 */
public interface IImportStatus {

    /**
     * Provides the status of the import task.
     * <p>
     * If the status is FAILED, the {@link #getMessage()} contains further
     * information.
     *
     * @see #getMessage()
     * @see Status
     *
     * @return the status of the import of the current instance.
     */
    Status getStatus();

    /**
     * The time of the import operation in relation to {@link #getStatus()}. If
     * the status is {@code NOT YET IMPORTED}, the Date is the empty; if the
     * status is {@code OK} or {@code FAILED}, the time is the time of the
     * import.
     *
     * @see #getMessage()
     * @see #getStatus()
     *
     * @return the timestamp of the import in relation to the status
     *
     */
    Date getTime();

    /**
     * In case of {@code OK} the message returns the number of the imported
     * valued. A {@code FAILED} message provides information about the error.
     *
     * <pre>
     * status.getStatus() == NOT YET IMPORTED // return null
     * status.getStatus() == OK               // return {number of values}
     * status.getStatus() == FAILED           // return "error message"
     * </pre>
     *
     *
     * @return the message for the current status
     */
    String getMessage();

    /**
     * Describes the current status of an import operation. It can be{@code NOT
     * YET IMPORTED}, {@code OK} for successfully imports or {@code FAILED}
     * imports. In the last case the {@link #getMessage()} can give more details
     * about the error.
     *
     * @see #getTime()
     * @see #getMessage()
     *
     */
    enum Status {
        /**
         * Per the interface contract, this status carries no import time and a null message.
         */
        NotYetImported(
                () -> Bundle.Status_NotYetImported()
        ),
        /**
         * For OK, the message holds the number of imported values.
         */
        OK(
                () -> Bundle.Status_OK()
        ),
        /**
         * For FAILED, the message holds the error description.
         */
        FAILED(
                () -> Bundle.Status_FAILED()
        );;
        /**
         * Status has no getDisplayName. Only toString resolves the localized text, on each call.
         */
        private final Supplier<String> m_DisplayName;

        private Status(Supplier<String> displayName) {
            m_DisplayName = displayName;
        }

        @Override
        public String toString() {
            return m_DisplayName.get();
        }
    }
}
