package de.telranix.pasw.graphql.service.customMetadata.customDateMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;

import java.util.Collection;
import java.util.Optional;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some {@code CustomDateMetadata}-related
 * operations of the project module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class CustomDateMetadataService {

    /**
     * This method returns the DAO for date custom metadata objects.
     *
     * @return the DAO for date custom metadata objects
     */
    private ICustomDateMetadataDao getDao() {
        // The DAO is looked up anew for each operation rather than cached, so nothing here
        // outlives the registration in DaoHelper. Unlike the static assignee checks, these methods
        // need an instance of the class.
        return DaoHelper.getDao(ICustomDateMetadataDao.class);
    }

    /**
     * Returns the date custom metadata object with the given id.
     *
     * @param id the id of the date custom metadata object that should be returned
     * @return the date custom metadata object with the given id if there is one, empty otherwise
     */
    public Optional<IPersistedCustomDateMetadata> getById(String id) {
        // An id with no stored entry gives an empty Optional, not an exception.
        return getDao().readEntry(id);
    }

    /**
     * Returns all date custom metadata objects.
     *
     * @return all date custom metadata objects
     */
    public Collection<IPersistedCustomDateMetadata> getAll() {
        // Every stored date entry is returned unfiltered, and an empty store gives an empty
        // collection.
        return getDao().readAllEntries();
    }
}
