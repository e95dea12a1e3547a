package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

/**
 * A factory to create {@link IValue}s, with relevant {@link IDeviceTag}s and
 * {@link IDeviceValueTag}s already attached.
 */
public interface IGlobalValueFactory {
	
	/**
	 * 
	 * Creates a new {@link IValue}, with relevant {@link IDeviceTag} and
	 * {@link IDeviceValueTag} automatically attached.
	 * 
	 * @param device the device this value will be created for
	 * @param valueName the name of this value, without redundant device specifier
	 * @return the newly created {@link IValue}
	 */
	IValue create(IDevice device, String valueName);
	
	/**
	 * Creates a new {@link IValue} without an {@link IDeviceTag}.
	 * 
	 * Should only be used if no specific {@link IDevice} can be linked to 
	 * this value.
	 * 
	 * @param valueName the name of this value, without redundant device specifier
	 * @return the newly created {@link IValue}
	 */
	IValue createWithoutDevice(String valueName);
	
}
