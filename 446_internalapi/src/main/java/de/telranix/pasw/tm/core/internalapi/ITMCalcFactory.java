package de.telranix.pasw.tm.core.internalapi;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.List;

/**
 * Used to create list of {@link ITMAccessor}s to be used for a group and its
 * configs.
 *
 * @param <A>
 *            the accessor type that should be created
 * @param <B>
 *            the time management config type
 * @param <C>
 *            the group info type
 */
public interface ITMCalcFactory<A, B extends IBaseTimeManagementConfig, C extends IGroupInfo> extends
		ITMFactory<List<A>, IGroupAwareConfig<B, C>> {

}
