/*
 * Config whose items are time instants; the wildcard permits lists of item subtypes.
 */
package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import java.util.List;

public interface ITimeInstantConfig extends IBaseTimeManagementConfig {

	List<? extends ITimeInstantItem> getItemList();

}
