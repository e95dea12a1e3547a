/*
 * Declares the immutable persisted entry for a custom date metadata definition. Jackson reads and
 * writes it through the generated PersistedCustomDateMetadata class and skips unknown JSON
 * properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = PersistedCustomDateMetadata.class)
@JsonDeserialize(as = PersistedCustomDateMetadata.class)
@JsonIgnoreProperties(ignoreUnknown = true)
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomDateMetadata implements IPersistedCustomDateMetadata
{
   /**
    * Supplies the id only when none was set. The generated constructor uses a builder or JSON id
    * if present, and otherwise calls this for a fresh IAbstractPersistedEntity.getNewId().
    */
   @Override
   @Value.Default
   public String id()
   {
      return IAbstractPersistedEntity.getNewId();
   }
}
