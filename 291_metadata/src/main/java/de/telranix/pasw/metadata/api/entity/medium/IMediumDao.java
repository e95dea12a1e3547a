/*
 * Binds the generic data-access contract to persisted media and adds no methods of its own.
 */
package de.telranix.pasw.metadata.api.entity.medium;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IMediumDao extends IAbstractDao<IPersistedMedium>
{

}
