/*
 * Digital-outputs item in a second form: getTypes lists the connectors, and getOutputChannel takes
 * one of them and returns its IDigitalOutputs2Channel.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

public interface IDigitalOutputsConfiguration2 extends IConfigurationItem {
	public Set<Types> getTypes();

	public IDigitalOutputs2Channel getOutputChannel(Types connector);
}
