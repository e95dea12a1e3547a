/*
 * Reads custom boolean metadata entries by id or all at once, passing each call straight to the
 * DAO and returning its result unchanged.
 */
package de.telranix.pasw.graphql.service.customBooleanMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.IPersistedCustomBooleanMetadata;

import java.util.Collection;
import java.util.Optional;

public class CustomBooleanMetadataService {

    /**
     * The DAO is fetched from DaoHelper on every call rather than kept in a field, so no state is
     * held between calls.
     */
    private ICustomBooleanMetadataDao getDao() {
        return DaoHelper.getDao(ICustomBooleanMetadataDao.class);
    }

    public Optional<IPersistedCustomBooleanMetadata> getById(final String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedCustomBooleanMetadata> getAll() {
        return getDao().readAllEntries();
    }
}
