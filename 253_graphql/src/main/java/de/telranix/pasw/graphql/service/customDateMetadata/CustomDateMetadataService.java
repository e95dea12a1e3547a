/*
 * Reads custom date metadata entries by id or all at once, passing each call straight to the DAO
 * and returning its result unchanged.
 */
package de.telranix.pasw.graphql.service.customDateMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;

import java.util.Collection;
import java.util.Optional;

public class CustomDateMetadataService {

    /**
     * The DAO is fetched from DaoHelper on every call rather than kept in a field, so no state is
     * held between calls.
     */
    private ICustomDateMetadataDao getDao() {
        return DaoHelper.getDao(ICustomDateMetadataDao.class);
    }

    public Optional<IPersistedCustomDateMetadata> getById(final String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedCustomDateMetadata> getAll() {
        return getDao().readAllEntries();
    }
}
