/*
 * Declares loading a configuration and saving it while reporting messages to a consumer, plus a
 * load variant that also takes a set of item classes.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.io.IOException;
import java.util.Set;
import java.util.function.Consumer;

public interface IConfigurationSerializer
{
	void load(IConfiguration configuration) throws IOException;

	/**
	 * By default the item-class set is ignored and the whole configuration is loaded through the
	 * one-argument load.
	 */
	default void load(IConfiguration config, Set<Class<? extends IConfigurationItem>> configItems) throws IOException
	{
		load(config);
	}

	void save(IConfiguration configuration, Consumer<Message> messages) throws IOException;
}
