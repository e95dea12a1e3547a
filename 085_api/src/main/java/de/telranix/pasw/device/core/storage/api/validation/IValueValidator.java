package de.telranix.pasw.device.core.storage.api.validation;

/**
 * A bad value may be reported either by returning false or by throwing ValidationException.
 */
public interface IValueValidator {

    /**
     * validate time-data
     *
     * @param startTime
     * @param endTime
     *
     * @returns true, if validation was successful
     *
     * @throws ValidationException
     */
    public boolean validateTime(long startTime, long endTime) throws ValidationException;

    /**
     * validate timebase data
     *
     * @param timebase
     * @returns true, if validation was successful
     * @throws ValidationException
     */
    public boolean validateTimebase(int timebase) throws ValidationException;

}
