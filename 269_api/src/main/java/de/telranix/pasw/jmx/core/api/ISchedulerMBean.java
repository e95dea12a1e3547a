package de.telranix.pasw.jmx.core.api;

/**
 * JMX exposes Jobs and Trigger as read-only String-array attributes.
 */
public interface ISchedulerMBean {

    /**
     * Access to the schedule jobs.
     *
     * @return Array of schedules jobs.
     */
    String[] getJobs();

    /**
     * Access to the scheduled triggers.
     *
     * @return String[]
     */
    String[] getTrigger();

}
