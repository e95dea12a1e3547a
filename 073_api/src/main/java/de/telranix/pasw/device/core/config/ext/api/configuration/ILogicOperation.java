package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * One logic operation, built from two sources, an operator and a destination. Each part is its own
 * configuration item with its own copy and validation methods.
 */
public interface ILogicOperation extends IConfigurationItem {

    /**
     * Returns the number of usuable logic-operations in this configuration.
     *
     * @return The number of usable logic-operations
     */
    public int getSubItemCount();

    /**
     * Returns the first source of the logic-operation as an
     * {@link ILogicSource} to retrieve its information and settings.
     *
     * @return The source of the logic-operation
     */
    public ILogicSource getLogicSource1();

    /**
     * Returns the second source of the logic-operation as an
     * {@link ILogicSource} to retrieve its information and settings.
     *
     * @return The source of the logic-operation
     */
    public ILogicSource getLogicSource2();

    /**
     * Returns the operator to be used for this logic-operation instance as an
     * {@link ILogicOperator} to retrieve its information and settings.
     *
     * @return The operator for the logic-operation
     */
    public ILogicOperator getLogicOperator();

    /**
     * Returns the destination for the results of the logic-operation instance
     * as an {@link ILogicDestination} to retrieve its information and settings.
     *
     * @return The destination for the results of the logic-operation
     */
    public ILogicDestination getDestination();
}
