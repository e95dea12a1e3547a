package de.telranix.pasw.metadata.spi;

import java.util.Optional;

/**
 * A metadata manager, as used by metadata api users, provides DAOs via its
 * {@link #lookupDao(Class)} method.
 */
public interface IMetadataManager {

    /**
     * Whether the metadata is initialized.
     */
    boolean isInitialized();

    /**
     * Looks up the DAO of the given class, empty if none is available.
     */
    <T> Optional<T> lookupDao(Class<T> daoClass);

}
