/*
 * Declares an immutable medium value whose concrete class, PersistedMedium, is generated by
 * Immutables; Jackson reads and writes that generated class and skips unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.medium;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.medium.IPersistedMedium;

import org.immutables.value.Value;

@Value.Immutable
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonSerialize( as = PersistedMedium.class )
@JsonDeserialize( as = PersistedMedium.class )
@TelranixAbstractStyle
public abstract class AbstractPersistedMedium implements IPersistedMedium {

    /**
     * When a builder or JSON input supplies no id, Immutables calls this once at build time, so
     * each such instance gets a fresh id from getNewId.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
