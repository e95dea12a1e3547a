package de.telranix.pasw.graphql.service.customMetadata.customStringMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;

import java.util.Collection;
import java.util.Optional;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some {@code CustomStringMetadata}-
 * related operation of the project module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class CustomStringMetadataService {

    /**
     * This method returns the DAO for string custom metadata objects.
     *
     * @return the DAO for string custom metadata objects
     */
    private ICustomStringMetadataDao getDao() {
        // Each call asks DaoHelper for the DAO again instead of keeping it in a field, so reads
        // always go to the currently registered DAO. Callers need an instance, since nothing here
        // is static.
        return DaoHelper.getDao(ICustomStringMetadataDao.class);
    }

    /**
     * Returns the string custom metadata object with the given id.
     *
     * @param id the id of the string custom metadata object that should be returned
     * @return the string custom metadata object with the given id if there is one, empty otherwise
     */
    public Optional<IPersistedCustomStringMetadata> getById(String id) {
        // Unknown ids produce an empty Optional rather than an exception.
        return getDao().readEntry(id);
    }

    /**
     * Returns all string custom metadata objects.
     *
     * @return all string custom metadata objects
     */
    public Collection<IPersistedCustomStringMetadata> getAll() {
        // Returns all stored string entries unfiltered, and an empty store gives an empty
        // collection.
        return getDao().readAllEntries();
    }
}
