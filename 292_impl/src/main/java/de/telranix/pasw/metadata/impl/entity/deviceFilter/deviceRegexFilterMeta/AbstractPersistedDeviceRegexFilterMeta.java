/*
 * Defines the abstract regex device filter metadata value that Immutables builds from, with
 * Jackson told to read and write it as PersistedDeviceRegexFilterMeta and to skip unknown JSON
 * fields. Only the id is given here, as a default value.
 */
package de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceRegexFilterMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IPersistedDeviceRegexFilterMeta;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceRegexFilterMeta.class)
@JsonDeserialize(as = PersistedDeviceRegexFilterMeta.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceRegexFilterMeta implements IPersistedDeviceRegexFilterMeta {

    /**
     * Default behavior: a newly generated id is used unless one is set explicitly.
     */
    @Value.Default
    @Override
    public String id() {
        // Under Immutables' Value.Default, this runs only when no id is supplied, so an id present
        // in JSON or set on a builder is kept.
        return IAbstractPersistedEntity.getNewId();
    }

}
