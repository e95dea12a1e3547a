/*
 * Defines a device list sorting entity as an immutable value whose concrete form is
 * PersistedDeviceListSorting, which Jackson uses for both writing and reading. Unknown JSON
 * properties are ignored when reading. The only behaviour added here is the id default.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListSorting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;

import org.immutables.value.Value;

/**
 * {@See IPersistedDeviceListSorting}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListSorting.class)
@JsonDeserialize(as = PersistedDeviceListSorting.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListSorting implements IPersistedDeviceListSorting {

	/**
	 * When the builder gets no id, PersistedDeviceListSorting's builder constructor calls this
	 * once and stores the result, so each such instance gets its own new id. An explicit id, or
	 * one copied through from(), skips this call.
	 */
	@Override
	@Value.Default
	public String id() {
		return IAbstractPersistedEntity.getNewId();
	}

}
