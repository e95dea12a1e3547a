/*
 * Declares the immutable persisted assignment of a custom date metadata entry to an assignee,
 * holding metadataId, assigneeType, assigneeId and a string value. Jackson maps it through the
 * generated PersistedCustomDateMetadataAssignment and ignores unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = PersistedCustomDateMetadataAssignment.class)
@JsonDeserialize(as = PersistedCustomDateMetadataAssignment.class)
@JsonIgnoreProperties(ignoreUnknown = true)
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomDateMetadataAssignment implements IPersistedCustomDateMetadataAssignment
{
   /**
    * Default id: the generated builder fails on build unless all four other attributes are set. It
    * calls this for a new id only when id itself was left unset.
    */
   @Override
   @Value.Default
   public String id()
   {
      return IAbstractPersistedEntity.getNewId();
   }

}
