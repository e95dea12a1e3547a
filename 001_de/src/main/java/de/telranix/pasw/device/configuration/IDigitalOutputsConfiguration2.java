package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.Types;

import java.util.Set;

/**
 * Device configuration of all Device Outputs
 *
 */
public interface IDigitalOutputsConfiguration2 extends IConfigurationItem {

    /**
     * Returns a set of all available outputs for the current device
     *
     * @return Set of Types
     */
    public Set<Types> getTypes();
    /**
     * Returns the output channel for one of the types listed by getTypes().
     */
    public IDigitalOutputs2Channel getOutputChannel(Types outputtype);
}
