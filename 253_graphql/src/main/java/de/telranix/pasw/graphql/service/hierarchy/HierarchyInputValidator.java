/*
 * Checks hierarchy input against stored data before a change is applied, throwing checked
 * exceptions instead of returning a result. Position checks confirm that a named parent node
 * exists. They also confirm that a named adjacent node is a direct child of that parent, or a root
 * node when no parent is given. Object checks confirm that the entity a node refers to exists in
 * the DAO for its object type. Each check fetches its DAO anew through DaoHelper, so the class
 * keeps no state.
 */
package de.telranix.pasw.graphql.service.hierarchy;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeObjectException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodePositionException;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IHierarchyNodeDao;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import java.util.Collection;
import java.util.Optional;

public class HierarchyInputValidator {
    private IHierarchyNodeDao getDao() {
        return DaoHelper.getDao(IHierarchyNodeDao.class);
    }

    /**
     * Returns normally when the position is valid and throws HierarchyNodePositionException at the
     * first failing check. With both parentNodeId and adjacentNodeId empty, nothing is checked and
     * the input passes. Example: parent "p" with children "a" and "b" passes for adjacent "b" but
     * fails for adjacent "c", even if "c" exists elsewhere in the tree.
     */
    public void validateHierarchyNodePositionInput(
            HierarchyNodePositionInput positionInput) throws HierarchyNodePositionException {
        // Verify the parent and adjacent node exist
        // <editor-fold desc="Parent/Adjacent Node exist verification">
        if (positionInput.parentNodeId.isPresent()) {
            String parentNodeId = positionInput.parentNodeId.get();

            // Verify the parent node exists
            Optional<IPersistedHierarchyNode> optParent = getDao().readEntry(parentNodeId);
            // orElseThrow is used only for its throw; the later optParent.get() depends on this
            // line having confirmed that the parent is present.
            optParent.orElseThrow(
                    () -> new HierarchyNodePositionException(
                            "Parent with id '" + parentNodeId + "' does not exist."
                    ));

            // Verify the adjacent node exists inside the parent node
            if (positionInput.adjacentNodeId.isPresent()){
                final String adjacentNodeId = positionInput.adjacentNodeId.get();
                // Children are found by the parentId column equal to the parent's id, so only a
                // direct child counts; a deeper descendant with the wanted id fails the check.
                Collection<IPersistedHierarchyNode> children = getDao().readEntriesWhereColumnIs(
                        "parentId",
                        optParent.get().id());
                Optional<IPersistedHierarchyNode> optAdjacent = children.stream()
                        .filter(child -> child.id().equals(adjacentNodeId))
                        .findAny();
                optAdjacent.orElseThrow(
                        () -> new HierarchyNodePositionException("Adjacent node with id '" +
                                adjacentNodeId + "' inside specified parent '" +
                                parentNodeId + "' does not exist"));
            }
        }
        // Verify root
        else if (positionInput.adjacentNodeId.isPresent()) {
            // Without a parent, the adjacent node must sit at root level, where nodes have a null
            // parentId.
            final String adjacentNodeId = positionInput.adjacentNodeId.get();
            Collection<IPersistedHierarchyNode> rootNodes = getDao().readEntriesWhereColumnIsNull(
                    "parentId");
            Optional<IPersistedHierarchyNode> optAdjacent = rootNodes.stream()
                    .filter(child -> child.id().equals(adjacentNodeId))
                    .findAny();
            optAdjacent.orElseThrow(
                    () -> new HierarchyNodePositionException("Adjacent node with id '" +
                            adjacentNodeId + "' inside root does not exist"));
        }
        // </editor-fold>
    }

    /**
     * Dispatches on objectType to the matching DAO and throws HierarchyNodeObjectException when
     * readEntry finds nothing under objectId.
     */
    public void validateNodeObjectExistence(EHierarchyNodeObjectType objectType, String objectId) throws HierarchyNodeObjectException {
        switch (objectType) {
            case HIERARCHY_DIRECTORY -> {
                IHierarchyDirectoryDao dao = DaoHelper.getDao(IHierarchyDirectoryDao.class);
                dao.readEntry(objectId).orElseThrow(() -> new HierarchyNodeObjectException("Object of type HIERARCHY_DIRECTORY with id '" + objectId + "' does not exist."));
            }
            case DEVICE_LIST -> {
                IDeviceListDao dao = DaoHelper.getDao(IDeviceListDao.class);
                dao.readEntry(objectId).orElseThrow(() -> new HierarchyNodeObjectException("Object of type DEVICE_LIST with id '" + objectId + "' does not exist."));
            }
            // Any other constant is rejected instead of passing unchecked, so a new object type
            // needs its own case here.
            default -> throw new HierarchyNodeObjectException("Unknown EHierarchyNodeObjectType '" + objectType + "'.");
        }
    }
}
