/*
 * DAO contract for migration records, fixing the IAbstractDao entity type.
 */
package de.telranix.pasw.metadata.impl.migration;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IMetadataMigrationDao extends IAbstractDao<IPersistedMetadataMigration> {

}
