/*
 * Contract for moving a configuration between a device and an IConfiguration: load fills the
 * configuration in, and save writes it back and reports through the given message consumer.
 */
package de.telranix.pasw.device.procont.services.configuration;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.IOException;
import java.util.function.Consumer;

public interface IConfigurationSerializer {

    void load(IConfiguration config) throws IOException;

    void save(IConfiguration config, Consumer<Message> sendMessage) throws IOException;
}
