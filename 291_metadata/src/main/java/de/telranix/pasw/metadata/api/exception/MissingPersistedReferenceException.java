package de.telranix.pasw.metadata.api.exception;

/**
 * Marks missing (referenced) metadata: an entity refers to another entity that is not persisted.
 */
public class MissingPersistedReferenceException extends Exception {
    
    /**
     * idSource holds the reference and idMissing is the absent target; both are quoted.
     */
    public MissingPersistedReferenceException(String idSource, String idMissing) {
        super("Missing referenced entity '" + idMissing + "', desired by entity '" + idSource + "'.");
    }

}
