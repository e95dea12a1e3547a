/*
 * Defines the abstract value type from which Immutables generates PersistedHierarchyNode. Jackson
 * reads and writes JSON through that generated class and ignores unknown fields.
 */
package de.telranix.pasw.metadata.impl.entity.hierarchyNode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedHierarchyNode.class)
@JsonDeserialize(as = PersistedHierarchyNode.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedHierarchyNode implements IPersistedHierarchyNode {
  /**
   * Supplies the default id. The generated builder calls this only when no id was set, so an
   * explicit or deserialized id always wins over a newly obtained one.
   */
  @Override
  @Value.Default
  public String id(){
    return IAbstractPersistedEntity.getNewId();
  }
}
