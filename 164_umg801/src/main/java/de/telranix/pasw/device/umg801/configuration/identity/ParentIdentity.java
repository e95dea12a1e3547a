/*
 * A parent-level identity that reuses the validation and defaults of Identity but reports its own
 * config class, save ID and display name. Loading and saving wrap the reader or writer in
 * decorators given the save ID before delegating to the inherited logic.
 */
package de.telranix.pasw.device.umg801.configuration.identity;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IParentIdentity;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReaderDecorator;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriterDecorator;

import java.util.List;

public class ParentIdentity extends Identity implements IParentIdentity {

	public ParentIdentity(IDevice device) {
		super(device);
	}

	/**
	 * The raw Class return type is needed because the inherited method returns Class<IIdentity>,
	 * which IParentIdentity.class does not match.
	 */
	@Override
	public Class getConfigClass() {
		return IParentIdentity.class;
	}

	public String getSaveID() {
		return "Device_ParentIdentity";
	}

	public String getDisplayName() {
		return "Device.ParentIdentity";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// The cast requires the concrete ConfigReader; any other IConfigReader throws
		// ClassCastException.
		IConfigReader decoratedReader = new ConfigReaderDecorator((ConfigReader) reader, getSaveID());
		super.loadConfig(decoratedReader, errList);
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		// The cast requires the concrete ConfigWriter, and the decorator is given the same save ID
		// that loadConfig uses.
		IConfigWriter decoratedWriter = new ConfigWriterDecorator((ConfigWriter) writer, getSaveID());
		super.saveConfig(decoratedWriter);
	}
}
