package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Container of logic operations addressed by a numeric index. getSubItemCount gives how many there
 * are.
 */
public interface ILogicOperationConfiguration extends IConfigurationItem {

    /**
     * Returns the number of usuable logic-operations in this configuration.
     *
     * @return The number of usable logic-operations
     */
    public int getSubItemCount();

    /**
     * Returns the selected logic-operation as an {@link ILogicOperation} to
     * retrieve its information and settings.
     *
     * @param subItemNumber The numeric index of the logic-operation to retrieve
     * its information and settings
     * @return The information of the logic-operation
     */
    public ILogicOperation getLogicOperation(int subItemNumber);
}
