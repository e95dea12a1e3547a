package de.telranix.pasw.extdevice.maninputdevice;

/**
 * An interface to validate input of start and end-time.
 * 
 */
public interface IDateInputValidator {
    /**
     * Checks if the specified time is a valid start or end time for the value.
     *
     * @param time Time in nano seconds.
     * @return Null if the time is ok, otherwise the reason why the date is
     *         wrong.
     */
    public String getDateError(long time);
}
