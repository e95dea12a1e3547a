package de.telranix.pasw.metadata.api.entity.costCenter;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * Interface for a cost center entity (e.g. the 'department' metadata entity). Implementations may
 * be mutable or not, as long as GraphQL can read them and topology service can parse them.
 */
public interface IPersistedCostCenter extends IAbstractPersistedEntity {

  /** The name of the cost center */
  String label();

  /** The color to display the cost center with. (Defaults to:{@link CostCenterDefaults} ) */
  Optional<String> color();
}
