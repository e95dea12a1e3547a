/*
 * Config whose items are time periods, the same item type as its exception list.
 */
package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import java.util.List;

public interface ITimePeriodConfig extends IBaseTimeManagementConfig {

	List<ITimePeriodItem> getItemList();

}
