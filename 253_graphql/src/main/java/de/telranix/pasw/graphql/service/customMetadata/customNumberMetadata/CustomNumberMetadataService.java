package de.telranix.pasw.graphql.service.customMetadata.customNumberMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;

import java.util.Collection;
import java.util.Optional;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some {@code CustomNumberMetadata}-
 * related operations of the project module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class CustomNumberMetadataService {

    /**
     * This method returns the DAO for number custom metadata objects.
     *
     * @return the DAO for number custom metadata objects
     */
    private ICustomNumberMetadataDao getDao() {
        // Resolved through DaoHelper on each call and never stored, so a changed DAO registration
        // takes effect on the next read. The methods are not static, so an instance of this
        // service is required.
        return DaoHelper.getDao(ICustomNumberMetadataDao.class);
    }

    /**
     * Returns the number custom metadata object with the given id.
     *
     * @param id the id of the number custom metadata object that should be returned
     * @return the number custom metadata object with the given id if there is one, empty otherwise
     */
    public Optional<IPersistedCustomNumberMetadata> getById(String id) {
        // A missing id is reported as an empty Optional instead of an exception.
        return getDao().readEntry(id);
    }

    /**
     * Returns all number custom metadata objects.
     *
     * @return all number custom metadata objects
     */
    public Collection<IPersistedCustomNumberMetadata> getAll() {
        // Every stored number entry is returned with no filter, and an empty store gives an empty
        // collection.
        return getDao().readAllEntries();
    }
}
