/*
 * Immutables template for a persisted custom number metadata entry, from which the generated
 * PersistedCustomNumberMetadata is built. Jackson writes and reads it through that generated class
 * and skips unknown JSON properties, and only the id carries a default.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomNumberMetadata.class)
@JsonDeserialize(as = PersistedCustomNumberMetadata.class)
@Value.Immutable
@TelranixAbstractStyle

public abstract class AbstractPersistedCustomNumberMetadata implements IPersistedCustomNumberMetadata
{
    /**
     * The generated builder calls this default only when no id was given, so JSON or builder input
     * without an id gets the value of IAbstractPersistedEntity.getNewId(). A null result makes
     * build() throw a NullPointerException.
     */
    @Override
    @Value.Default
    public String id()
    {
        return IAbstractPersistedEntity.getNewId();
    }
}
