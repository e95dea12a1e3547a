/*
 * Reads custom number metadata entries by id or all at once, passing each call straight to the DAO
 * and returning its result unchanged.
 */
package de.telranix.pasw.graphql.service.customNumberMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;

import java.util.Collection;
import java.util.Optional;

public class CustomNumberMetadataService {

    /**
     * The DAO is fetched from DaoHelper on every call rather than kept in a field, so no state is
     * held between calls.
     */
    private ICustomNumberMetadataDao getDao() {
        return DaoHelper.getDao(ICustomNumberMetadataDao.class);
    }

    public Optional<IPersistedCustomNumberMetadata> getById(final String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedCustomNumberMetadata> getAll() {
        return getDao().readAllEntries();
    }
}
