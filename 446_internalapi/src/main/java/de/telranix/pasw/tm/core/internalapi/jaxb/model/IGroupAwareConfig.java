package de.telranix.pasw.tm.core.internalapi.jaxb.model;

/**
 * Defines the structure of a group aware time management configuration. The
 * contained group info enriches it with a group name and group tags for
 * filtering options. Also this interface references to the wrapped time
 * configuration.
 */
public interface IGroupAwareConfig<A extends IBaseTimeManagementConfig, B extends IGroupInfo> {

	/**
	 * @return the group info of the configuration.
	 */
	B getGroupInfo();

	/**
	 * @return the specific representation of the time management configuration.
	 */
	A getConfig();

}
