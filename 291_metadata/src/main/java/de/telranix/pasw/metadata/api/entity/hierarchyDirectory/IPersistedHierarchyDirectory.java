package de.telranix.pasw.metadata.api.entity.hierarchyDirectory;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * A HierarchyDirectory contains Nodes for a sidebar menu tree.
 *
 */
public interface IPersistedHierarchyDirectory extends IAbstractPersistedEntity {

    /**
     * Name of the HierarchyDirectory.
     */
    public String name();

    /**
     * True if HierarchyDirectory is public globally (for all users).
     */
    public Boolean isPublic();

    /**
     * True if HierarchyDirectory was marked as deleted.
     */
    public Boolean isDeleted();

    /**
     * Id of the user who created this HierarchyDirectory.
     */
    public String createdByUserId();

    /**
     * Created timestamp ISO_DATE_TIME.
     */
    public String createdAt();

    /**
     * lastUpdated at timestamp ISO_DATE_TIME.
     */
    public Optional<String> lastUpdatedAt();

}
