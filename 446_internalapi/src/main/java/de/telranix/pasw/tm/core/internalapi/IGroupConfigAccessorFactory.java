package de.telranix.pasw.tm.core.internalapi;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

/**
 * Used to create time management accessor instances based on given
 * {@link IGroupAwareConfig}s or {@link IConfigGroup}s.
 *
 * @param <A>
 *            the accessor type that should be created
 * @param <B>
 *            the time management config type
 * @param <C>
 *            the group info type
 */
public interface IGroupConfigAccessorFactory<A, B extends IBaseTimeManagementConfig, C extends IGroupInfo> extends
		ITMFactory<A, IConfigGroup<B, C>> {

	/**
	 * Creates accessor instance based on given {@link IGroupAwareConfig}.
	 *
	 * @param groupAwareCfg
	 *            the time management config with group info information that is
	 *            used together with given accessor type in order to create
	 *            accessor instance for time management calculation
	 * @return An accessor instance configured by the given
	 *         {@link IGroupAwareConfig}. It can be used to calculate time spans
	 *         based on this configuration.
	 */
	A create(IGroupAwareConfig<B, C> groupAwareCfg);
}
