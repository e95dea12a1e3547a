package de.telranix.pasw.database;

import org.openide.util.Lookup;

/**
 * An IDatabaseLookupProvider Factory for the DatabaseContainer class.
 * 
 * @see DatabaseContainer
 * @see IDatabaseLookupProvider
 */
public interface IDatabaseLookupProviderFactory {

    /**
     * Gets the IDatabaseLookupProvider.
     *
     * @param database The current database.
     * @return he IDatabaseLookupProvider.
     */
    public IDatabaseLookupProvider create(IDatabase database);

    /**
     * A simple Lookup provider for the DatabaseContainer class. Can be used to
     * add additional items to the lookup of the DatabaseContainer class.
     *
     * @see DatabaseContainer#getLookup()
     */
    public static interface IDatabaseLookupProvider {

        /**
         * Gets a lookup with the additional objects.
         *
         * @return A lookup with the additional objects.
         */
        public Lookup create();

        /**
         * A method that is called after the configuration of the database was
         * changed.
         *
         * @see IDatabase#setConfiguration(java.util.Map)
         */
        public void afterSetConfiguration();
    }
}
