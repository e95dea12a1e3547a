package de.telranix.pasw.metadata.api.entity.costCenterAssignment;

import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Interface for an assignment entity that associates metadata with various objects. Implementations
 * may be mutable or not, as long as GraphQL can read them and topology service can parse them.
 */
public interface IPersistedCostCenterAssignment extends IAbstractPersistedEntity {

  /** The id of the assigned cost center */
  String costCenterId();

  /** The type of the assigned object */
  EAssignObjectType assignObjectType();

  /** The id of the assigned object */
  String assignObjectId();

  /** The percentage the cost center will be distributed to the object. */
  Double percentage();
}
