package de.telranix.pasw.opcua.core.api.service;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * API for parent OPCUA server node functions.
 */
public interface IParentOpcConnectionService extends IOnlineValuesBaseService<String> {

	/**
	 * Obtains the UUID of an item in the Opc-UA server, given the device and the Value type.
	 *
	 * @param device that is still connected under Opc-UA to pull the items structure we want to search for.
	 * @param valueType that we want to resolve to Opc-UA
	 *
	 * @return the resolved UUID
	 */
	public Optional<String> resolveUuidOfItem(IDevice device, ValueType valueType);

	/**
	 * @return the update trigger of the parent opc node.
	 */
	public AtomicBoolean getUpdateTriggerAtomic();

}
