/*
 * Exception for a schedule name that cannot be found; both constructors build the same quoted
 * message from the name, and the second also keeps a cause.
 */
package de.telranix.pasw.scheduling.exception;

public class ScheduleDoesNotExistException extends SchedulerServiceException {

    public ScheduleDoesNotExistException(String scheduleName) {
        super(createMessage(scheduleName));
    }

    public ScheduleDoesNotExistException(String scheduleName, Throwable causalThrowable) {
        super(createMessage(scheduleName), causalThrowable);
    }

    /**
     * A null name is formatted as the text null, so the message becomes: Schedule "null" does not
     * exist!
     */
    private static String createMessage(String scheduleName) {
        return String.format("Schedule \"%s\" does not exist!", scheduleName);
    }
}
