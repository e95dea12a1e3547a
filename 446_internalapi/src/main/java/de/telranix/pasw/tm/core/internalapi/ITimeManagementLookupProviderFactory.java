package de.telranix.pasw.tm.core.internalapi;

import de.telranix.pasw.tm.core.api.ITimeManagement;

import org.openide.util.Lookup;

/**
 * Each create call yields a new provider, used for one Time Management setup.
 */
public interface ITimeManagementLookupProviderFactory {

	/**
	 * Creates a new instance of a {@link ITimeManagementLookupProvider}, which
	 * is needed to create an additional lookup for the Time Management SPI.
	 *
	 * @return New instance of a {@link ITimeManagementLookupProvider}
	 */
	ITimeManagementLookupProvider create();

	/**
	 * Two phases: create supplies the Lookup the Time Management is built from, and
	 * afterTimeManagementCreated then gets the finished instance.
	 */
	interface ITimeManagementLookupProvider {

		/**
		 * Creates a new instance of a {@link Lookup} containing the required
		 * components for Time Management.
		 *
		 * @return The Lookup containing the required objects for time
		 *         management
		 */
		Lookup create();

		/**
		 * Gets called after the creation of the Time Management. Can be used to
		 * finalize the setup of the Time Management instance.
		 *
		 * @param timeManagementInstance
		 *            The newly created time management instance.
		 */
		void afterTimeManagementCreated(ITimeManagement timeManagementInstance);

	}
}
