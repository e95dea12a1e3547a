/*
 * Contract whose single no-argument, no-result method implementers use to schedule reporting.
 */
package de.telranix.pasw.reporting.project.api.contextinterfaces;

public interface IReportScheduler {
	public void schedule();
}
