package de.telranix.pasw.tm.core.internalapi;

import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

/**
 * Creates time management details from a config group.
 *
 * @param <A>
 *            the time management config type
 * @param <B>
 *            the group info type
 * @param <C>
 *            the time management details type
 */
public interface ITMDetailsFactory<A extends IBaseTimeManagementConfig, B extends IGroupInfo, C extends ITMDetails> {

	/**
	 * Builds one details object for a whole config group. It does not extend ITMFactory, and its
	 * result type is bound to ITMDetails.
	 */
	C create(IConfigGroup<A, B> configGroup);
}
