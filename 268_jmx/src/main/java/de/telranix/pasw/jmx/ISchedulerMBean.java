/*
 * Management interface returning scheduler jobs and triggers as string arrays.
 */
package de.telranix.pasw.jmx;

public interface ISchedulerMBean
{
  String[] getJobs();
  String[] getTrigger();
}
