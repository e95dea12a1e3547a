package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import java.util.List;

/**
 * Defines the structure of a time management configuration group. Groups are
 * responsible to encapsulate all time management information and provide this
 * data to the calling framework.
 *
 * Besides the time management information, it brings a {@link IGroupInfo}
 * instance to hold all additional information, which are needed to define the
 * state of the config group.
 *
 * Defines a list of configuration instances.
 *
 * @param <T>
 *            Specific time management configuration type.
 * @param <G>
 *            Specifc GroupInfo implementation emphasising on the containing
 *            time management configuration.
 */
public interface IConfigGroup<T extends IBaseTimeManagementConfig, G extends IGroupInfo> extends IStorableObject {

	/**
	 * @return the group info storing the name and the tags of the time
	 *         management group.
	 */
	G getGroupInfo();

	/**
	 * @return a list of time management configurations of the specific type.
	 */
	List<T> getConfigs();

}
