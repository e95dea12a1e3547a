/*
 * Defines the Immutables value type for persisted custom boolean metadata, from which
 * PersistedCustomBooleanMetadata is generated. Jackson reads and writes it through that class and
 * ignores unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.IPersistedCustomBooleanMetadata;

import org.immutables.value.Value;

/**
 * Immutables definition of {@link IPersistedCustomBooleanMetadata}; generates {@link PersistedCustomBooleanMetadata}.
 */
@TelranixAbstractStyle
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomBooleanMetadata.class)
@JsonDeserialize(as = PersistedCustomBooleanMetadata.class)
public abstract class AbstractPersistedCustomBooleanMetadata implements IPersistedCustomBooleanMetadata {
    /**
     * The generated constructor calls this default only when no id was set. fromJson sets an id
     * only if the JSON has one, so a record read without an id gets a freshly generated one.
     */
    @Override
    @Value.Default
    public String id(){
        return IAbstractPersistedEntity.getNewId();
    }
}
