package de.telranix.pasw.graphql.service.customMetadata.customBooleanMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.IPersistedCustomBooleanMetadata;

import java.util.Collection;
import java.util.Optional;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some {@code CustomBooleanMetadata}-related
 * operations of the project module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class CustomBooleanMetadataService {

    /**
     * This method returns the DAO for boolean custom metadata objects.
     *
     * @return the DAO for boolean custom metadata objects
     */
    private ICustomBooleanMetadataDao getDao() {
        // The DAO is fetched from DaoHelper on every call instead of being held in a field, so
        // each read uses whatever DAO is registered at that moment. This class has instance
        // methods only, so callers must create an instance.
        return DaoHelper.getDao(ICustomBooleanMetadataDao.class);
    }

    /**
     * Returns the boolean custom metadata object with the given id.
     *
     * @param id the id of the boolean custom metadata object that should be returned
     * @return the boolean custom metadata object with the given id if there is one, empty otherwise
     */
    public Optional<IPersistedCustomBooleanMetadata> getById(String id) {
        // An unknown id yields an empty Optional rather than an exception.
        return getDao().readEntry(id);
    }

    /**
     * Returns all boolean custom metadata objects.
     *
     * @return all boolean custom metadata objects
     */
    public Collection<IPersistedCustomBooleanMetadata> getAll() {
        // Returns every stored boolean entry with no filtering, so an empty store gives an empty
        // collection.
        return getDao().readAllEntries();
    }
}
