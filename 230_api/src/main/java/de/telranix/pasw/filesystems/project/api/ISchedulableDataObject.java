/*
 * Contract with one no-argument, no-result method that an object implements to set up its
 * schedule.
 */
package de.telranix.pasw.filesystems.project.api;

public interface ISchedulableDataObject {
    public void initSchedule();
}
