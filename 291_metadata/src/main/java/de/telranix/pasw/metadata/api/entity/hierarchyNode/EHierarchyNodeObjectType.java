package de.telranix.pasw.metadata.api.entity.hierarchyNode;

/**
 * What kind of object does a hierarchyNode reference?
 */
public enum EHierarchyNodeObjectType {
    /**
     * Tells how a node's objectId is to be read and cast.
     */
    HIERARCHY_DIRECTORY, DEVICE_LIST, DASHBOARD, REPORT;
}
