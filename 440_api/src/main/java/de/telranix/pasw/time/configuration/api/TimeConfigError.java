package de.telranix.pasw.time.configuration.api;

import java.util.function.Supplier;

/**
 * Errors when configuring time data range.
 */
public enum TimeConfigError {
    Invalid_StartDate(Bundle::TimeConfigError_Invalid_StartDate),
    Invalid_EndDate(Bundle::TimeConfigError_Invalid_EndDate),
    StartDateBeforeEndDate(Bundle::TimeConfigError_StartDateBeforeEndDate);

    private final Supplier<String> m_ErrorMsg;

    TimeConfigError(final Supplier<String> errorMsg) {
        m_ErrorMsg = errorMsg;
    }

    /**
     * @return the error message text for this type.
     */
    public String getErrorMsg() {
        // The supplier is kept and called on every request, so the message text is looked up
        // afresh each time rather than cached.
        return m_ErrorMsg.get();
    }
}
