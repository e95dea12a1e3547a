package de.telranix.pasw.tm.core.internalapi.jaxb.model;

/**
 * Ties one item to its config and group. Unlike IGroupAwareConfig, the group info type here is not
 * generic.
 */
public interface IGroupConfigAwareItem<A extends IBaseTimeManagementConfig, B extends IRepeatingItem> {

	/**
	 * @return the group info of the target config group.
	 */
	IGroupInfo getGroupInfo();

	/**
	 * @return the config of the target time management entry.
	 */
	A getConfig();

	/**
	 * @return the item of the corresponding time management config.
	 */
	B getItem();

}
