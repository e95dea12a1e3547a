/*
 * Exception for a job name that cannot be found; both constructors build the same quoted message
 * from the name, and the second also keeps a cause.
 */
package de.telranix.pasw.scheduling.exception;

public class JobDoesNotExistException extends SchedulerServiceException {

    public JobDoesNotExistException(String jobName) {
        super(createMessage(jobName));
    }

    public JobDoesNotExistException(String jobName, Throwable chausalThrowable) {
        super(createMessage(jobName), chausalThrowable);
    }

    /**
     * For the name "backup" this gives: Job "backup" does not exist!
     */
    private static String createMessage(String jobName) {
        return String.format("Job \"%s\" does not exist!", jobName);
    }
}
