/*
 * Abstract value type from which Immutables generates PersistedDeviceFilter. Jackson reads and
 * writes it through that generated class and skips unknown JSON properties. Its only hand-written
 * logic is the default id.
 */
package de.telranix.pasw.metadata.impl.entity.deviceFilter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedDeviceFilter.class)
@JsonDeserialize(as = PersistedDeviceFilter.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedDeviceFilter implements IPersistedDeviceFilter {

    /**
     * The generated constructor calls this only when the builder was given no id, so filters read
     * from JSON or filled with from() keep their stored id.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }

}
