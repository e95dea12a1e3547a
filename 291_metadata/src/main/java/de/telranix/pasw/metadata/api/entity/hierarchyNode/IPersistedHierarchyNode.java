package de.telranix.pasw.metadata.api.entity.hierarchyNode;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * A HierarchyNode represents a node for a sidebar menu tree.
 * 
 * A hierarchy node can point to a hierarchyDirectory, a deviceList, a dashboard or a report.
 *
 */
public interface IPersistedHierarchyNode extends IAbstractPersistedEntity {

    /**
     * Id of possible parent HierarchyNode.
     */
    public Optional<String> parentId();

    /**
     * Position of node within its hierarchy.
     */
    public Integer position();

    /**
     * What kind of object does this HierarchyNode represent?
     */
    public EHierarchyNodeObjectType objectType();

    /**
     * Id of object that is referenced by HierarchyNode.
     * 
     * Use {@code objectType} for type discrimination and further casting.
     */
    public String objectId();

    /**
     * Id of the user who created this HierarchyNode.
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
