package de.telranix.pasw.scheduling;

import org.openide.util.Lookup;

/**
 * Interface as factory for scheduler.
 *
 */
public interface ISchedulerProviderFactory {

	/**
	 * Returns a scheduler built from what the given lookup provides.
	 */
	IScheduler createFor(Lookup lkp);

	/**
	 * The kind of object this factory's schedulers handle.
	 */
	SchedulableObject getSchedulableObjectType();
}
