/*
 * Declares the immutable value type for an IP-address-or-hostname device filter. Immutables
 * generates the concrete class named in the Jackson annotations, so JSON is read into and written
 * from that class, and unknown properties are dropped.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceListDeviceIpAddressOrHostnameFilter.class)
@JsonDeserialize(as = PersistedDeviceListDeviceIpAddressOrHostnameFilter.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter
        implements IPersistedDeviceListDeviceIpAddressOrHostnameFilter {

    /**
     * Immutables default: evaluated only when no id was supplied when building, so each such
     * instance receives its own id from IAbstractPersistedEntity.getNewId instead of failing as
     * missing.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
