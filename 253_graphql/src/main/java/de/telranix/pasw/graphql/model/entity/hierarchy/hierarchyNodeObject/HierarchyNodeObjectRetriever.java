/*
 * Maps a hierarchy node object type and id to a GraphQL hierarchy object, either by reading it
 * through the DAO for that type or by building a placeholder from the id alone. Both methods
 * switch on the same enum. HIERARCHY_DIRECTORY and DEVICE_LIST go through their helpers, DASHBOARD
 * and REPORT throw NotImplementedException, and any other value throws IllegalArgumentException.
 * The two helpers are static and shared by all retriever instances.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;

import java.util.Optional;

import org.openide.util.NotImplementedException;

public class HierarchyNodeObjectRetriever {

    private static final DeviceListHelper DEVICE_LIST_HELPER = new DeviceListHelper();
    private static final HierarchyDirectoryHelper HIERARCHY_DIRECTORY_HELPER = new HierarchyDirectoryHelper();

    /**
     * Returns an empty Optional when the DAO finds no entry for the id, which leaves the fallback
     * choice to the caller. A null type makes the switch throw NullPointerException before any
     * case is tested.
     */
    public Optional<IHierarchyNodeObject> getObjectByTypeAndId(final EHierarchyNodeObjectType type, final String id) throws Exception {
        switch (type) {
            case HIERARCHY_DIRECTORY:
                return DaoHelper.getDao(IHierarchyDirectoryDao.class).readEntry(id)
                        .map(entity -> HIERARCHY_DIRECTORY_HELPER.buildFromPersisted(entity));
            case DEVICE_LIST:
                return DaoHelper.getDao(IDeviceListDao.class).readEntry(id)
                        .map(entity -> DEVICE_LIST_HELPER.buildFromPersisted(entity));
            case DASHBOARD:
            case REPORT:
                throw new NotImplementedException("Dashboards and reports are not yet supported by the hierarchy.");
            default:
                throw new IllegalArgumentException("Unknown EHierarchyNodeObjectType " + type);
        }
    }
    
    /**
     * Builds the placeholder from the id through the helper's getDummy, with no DAO call here, so
     * it works even when nothing is persisted under that id.
     */
    public IHierarchyNodeObject getDummyObject(final EHierarchyNodeObjectType type, final String id) {
        switch (type) {
            case HIERARCHY_DIRECTORY:
                return HIERARCHY_DIRECTORY_HELPER.getDummy(id);
            case DEVICE_LIST:
                return DEVICE_LIST_HELPER.getDummy(id);
            case DASHBOARD:
                throw new NotImplementedException("Dashboards are not yet supported.");
            case REPORT:
                throw new NotImplementedException("Reports are not yet supported.");
            default:
                throw new IllegalArgumentException("Unknown EHierarchyNodeObjectType " + type);
        }
    }

}
