/*
 * Reads custom string metadata entries by id or all at once, passing each call straight to the DAO
 * and returning its result unchanged.
 */
package de.telranix.pasw.graphql.service.customStringMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;

import java.util.Collection;
import java.util.Optional;

public class CustomStringMetadataService {

    /**
     * The DAO is fetched from DaoHelper on every call rather than kept in a field, so no state is
     * held between calls.
     */
    private ICustomStringMetadataDao getDao() {
        return DaoHelper.getDao(ICustomStringMetadataDao.class);
    }

    public Optional<IPersistedCustomStringMetadata> getById(final String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedCustomStringMetadata> getAll() {
        return getDao().readAllEntries();
    }
}
