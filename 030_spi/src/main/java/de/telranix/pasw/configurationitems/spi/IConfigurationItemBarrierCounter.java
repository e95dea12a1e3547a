package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;

/**
 * A barrier allows to a configuration item to ask questions like: "Do I need to ask the user whats going on"
 */
public interface IConfigurationItemBarrierCounter<T> extends IConfigurationItemBarrier<T>, IConfigurationItemCounter {

    /**
     * The value contains a space and is distinct from PROPERTY_COUNTER_DESC ("Counter Desc")
     * inherited from IConfigurationItemCounter.
     */
    static final String PROP_CONFIG_DESC = "Config Desc";

    /**
     * Description of this barrier counter.
     *
     * @return
     */
    Element<String> getConfigItemBarrierCounterDescription();
}
