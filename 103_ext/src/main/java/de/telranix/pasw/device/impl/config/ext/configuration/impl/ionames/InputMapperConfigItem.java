/*
 * Binds the input-name mapper to one device, reading its names from the device's mapper service
 * for defaults and writing them back there on commit.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;

public class InputMapperConfigItem extends BaseInputMapperConfigItem implements Cloneable {

	private final IDevice m_Device;
	
	public InputMapperConfigItem(IDevice device) {
		// The device must be non-null with device information, because its type set sizes and keys
		// the mappings.
		super(device.getDeviceInformation().getIOTypes());
		this.m_Device = device;
	}

	@Override
	public IInputNameMapperConfig getItem() {
		return this;
	}

	@Override
	public void setDefaults() {
		InputNameSerializerForDatabase.loadInputNames(m_Device, this);
		getTypes().forEach(iType->setValueAsDefault(getMapping(iType)));
	}

	@Override
	public void commit() {
		// Names are saved to the device service before the inherited commit copies values into
		// defaults.
		InputNameSerializerForDatabase.saveInputNames(m_Device, this);
		super.commit();
	}

	@Override
	public final InputMapperConfigItem clone() throws CloneNotSupportedException {
		final InputMapperConfigItem result = (InputMapperConfigItem) super.clone();
		// Rebuilding the mappings keeps the clone from sharing Element objects with the original.
		cloneMappings(result);
		return result;
	}

}
