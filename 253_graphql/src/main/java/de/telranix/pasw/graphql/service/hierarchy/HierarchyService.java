/*
 * Keeps a tree of hierarchy nodes, each stored through the node DAO with a parent id, an integer
 * position among its siblings, a creator id and a typed reference to an object (a hierarchy
 * directory or a device list). Creating, moving, deleting and copying all place nodes through
 * moveNodeInternal: prepareTargetNodeForMove opens a slot among the target siblings, and
 * reArrangeSourceNodeAfterMove closes the gap left in the old parent. Name, isPublic and isDeleted
 * changes are passed on to the directory and device list services, either for one node or for a
 * whole subtree. Recursive copies collect a map from original to copied device list ids so that
 * device assignments are copied once after the whole tree exists. Deletion runs children first and
 * then removes device list dependent data for every deleted device list.
 */
package de.telranix.pasw.graphql.service.hierarchy;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.graphql.service.deviceList.CopyDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.ICopyDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.IUpdateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.UpdateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeObjectException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodePositionException;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.CopyHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.UpdateHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.hierarchy.input.CopyOrMoveObjectDeltaInput;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IHierarchyNodeDao;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;
import de.telranix.pasw.metadata.impl.entity.hierarchyNode.PersistedHierarchyNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.NotImplementedException;
import org.openide.util.Pair;

public class HierarchyService {

    private static final Logger LOGGER = Logger.getLogger(HierarchyService.class.getName());

    /**
     * Per-instance validator; every move and create checks its position input with it before any
     * DAO write.
     */
    final HierarchyInputValidator m_validator = new HierarchyInputValidator();

    /**
     * These helper services are static, so all HierarchyService instances share the same five
     * objects.
     */
    private static final HierarchyDirectoryService HIERARCHY_DIRECTORY_SERVICE = new HierarchyDirectoryService();
    private static final DeviceListService DEVICE_LIST_SERVICE = new DeviceListService();
    private static final DeviceListDeviceAssignmentService DEVICE_LIST_DEVICE_ASSIGNMENT_SERVICE = new DeviceListDeviceAssignmentService();
    private static final DeviceListColumnAssignmentService DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();
    private static final DeviceListDeviceFilterService DEVICE_LIST_DEVICE_FILTER_SERVICE = new DeviceListDeviceFilterService();

    /**
     * The DAO is looked up through DaoHelper on every call rather than kept in a field.
     */
    private IHierarchyNodeDao getDao() {
        return DaoHelper.getDao(IHierarchyNodeDao.class);
    }

    public Optional<IPersistedHierarchyNode> readNode(String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedHierarchyNode> readAllNodes() {
        return getDao().readAllEntries();
    }

    /**
     * Keeps nodes created by userId or whose referenced object is public. isObjectPublic reads the
     * object's own DAO once per node, and a DASHBOARD or REPORT node makes the whole call throw
     * NotImplementedException.
     */
    public Collection<IPersistedHierarchyNode> getAllPermitted(String userId) {

        Collection<IPersistedHierarchyNode> hierarchyNodes = getDao().readAllEntries();

        return hierarchyNodes.stream()
                .filter(it -> it.createdByUserId().equals(userId) || isObjectPublic(it.objectType(), it.objectId()))
                .collect(Collectors.toList());
    }

    public Collection<IPersistedHierarchyNode> readAllNodesByParentId(String parentId) {
        // Reads by the raw column name "parentId"; the same column name is used everywhere the
        // code reads children.
        return getDao().readEntriesWhereColumnIs("parentId", parentId);
    }

    public Collection<IPersistedHierarchyNode> readAllNodesByCreatedByUserId(String userId) {
        return getDao().readEntriesWhereColumnIs("createdByUserId", userId);
    }

    /**
    * modifies the name, isPublic and isDeleted property of the related object (e.g. tbl_HierarchyDirectory.objectId)
    * @param nodeId
    * @param objectDelta
    * @throws HierarchyNodeException
    */
    private void modifyObjectOfNode(String nodeId, CopyOrMoveObjectDeltaInput objectDelta) throws HierarchyNodeException {
        // Fails with HierarchyNodeException before any object is touched when the node id is
        // unknown.
        IPersistedHierarchyNode node = getDao().readEntry(nodeId)
                .orElseThrow(() -> new HierarchyNodeException("The node with id '" + nodeId + "' does not exist."));

        // -- update the root object
        switch (node.objectType()) {
        case HIERARCHY_DIRECTORY:

            // Only the object the node points to is updated; the node row itself (parent,
            // position) is not changed here.
            UpdateHierarchyDirectoryInput input = new UpdateHierarchyDirectoryInput(node.objectId());
            input.setName(objectDelta.getName());
            input.setIsPublic(objectDelta.getIsPublic());
            input.setIsDeleted(objectDelta.getIsDeleted());
            HIERARCHY_DIRECTORY_SERVICE.update(input);
            break;
        case DEVICE_LIST:
            IUpdateDeviceListInput deviceListInput = UpdateDeviceListInput
                    .builder().id(node.objectId()).name(objectDelta.getName()).isPublic(objectDelta.getIsPublic())
                    .isDeleted(objectDelta.getIsDeleted()).build();
            DEVICE_LIST_SERVICE.update(deviceListInput, Collections.emptyList());
            break;
        // Dashboards and reports fall through to NotImplementedException, so a delta on such a
        // node always fails.
        case DASHBOARD:
        case REPORT:
            throw new NotImplementedException("Not yet supported.");
        default:
            throw new IllegalArgumentException("Unknown objectType '" + node.objectType() + "'.");
        }
    }

    public Optional<IPersistedHierarchyNode> getHierarchyNodeForObject(EHierarchyNodeObjectType objectType,
            String objectId) {
        IHierarchyNodeDao hierarchyNodeDao = DaoHelper.getDao(IHierarchyNodeDao.class);
        // Matches first on the objectId column and then on the type, because the same object id
        // may appear under different types.
        Collection<IPersistedHierarchyNode> list = hierarchyNodeDao.readEntriesWhereColumnIs("objectId", objectId)
                .stream().filter(it -> it.objectType() == objectType).collect(Collectors.toList());
        // Zero matches and more than one match are treated alike: both are logged at FINE and
        // yield empty. For example, two DEVICE_LIST nodes sharing one objectId give
        // Optional.empty().
        if (list.size() != 1) {
            // Doubled single quotes are MessageFormat escaping, so the log text shows the id
            // inside single quotes.
            LOGGER.log(Level.FINE, "Unable to determine unique hierarchy node for object ''{0}'' ", objectId);
            return Optional.empty();
        }
        return Optional.of(list.iterator().next());
    }

    /**
     * returns the matching {@link IPersistedHierarchyNode} or {@link Optional#empty()} if it could not be found
     *
     * @param id
     * @return
     * @see {@link #getDao()}
     */
    public Optional<IPersistedHierarchyNode> getById(String id) {
        return getDao().readEntry(id);
    }

    public Collection<Optional<IPersistedHierarchyNode>> getByIds(final Collection<String> ids) {

        // Yields one Optional per requested id in the same order, including empty ones, so
        // findNotExistingHierarchyNodeIds and findExistingHierarchyNodeIdsNotByUserIdOrPublic can
        // work on the result.
        return ids.stream().map(this::getById).collect(Collectors.toList());
    }

    /**
    * sets the name, isPublic and isDeleted property of all objects related to nodes on the subtree (e.g. tbl_HierarchyDirectory.objectId)
    * @param nodeId
    * @param recursiveObjectDelta
    * @throws HierarchyNodeException
    */
    private void modifyObjectsOfNodeRecursively(String nodeId, CopyOrMoveObjectDeltaInput recursiveObjectDelta) throws HierarchyNodeException {
        // Pre-order walk: the node's own object is changed first, then each child subtree in
        // position order.
        modifyObjectOfNode(nodeId, recursiveObjectDelta);

        IHierarchyNodeDao hierarchyNodeDao = getDao();
        List<IPersistedHierarchyNode> childNodes = hierarchyNodeDao.readEntriesWhereColumnIs("parentId", nodeId)
                .stream().sorted(Comparator.comparing(IPersistedHierarchyNode::position)).collect(Collectors.toList());
        childNodes.forEach(childNode -> {
            try {
                // The lambda cannot throw the checked HierarchyNodeException, so a failure deep in
                // the subtree surfaces as a RuntimeException wrapping it; children changed before
                // the failure stay changed.
                modifyObjectsOfNodeRecursively(childNode.id(), recursiveObjectDelta);
            } catch (HierarchyNodeException ex) {
                throw new RuntimeException("Exception while modifying node recursively. ", ex);
            }
        });
    }

    /**
     * Default target for a copy: same parent as the original, placed directly after the original.
     */
    public HierarchyNodePositionInput getDefaultPositionInputForCopy(IPersistedHierarchyNode node) {
        final HierarchyNodePositionInput hierarchyNodePosition = new HierarchyNodePositionInput();
        hierarchyNodePosition.parentNodeId = node.parentId();
        hierarchyNodePosition.adjacentNodeId = Optional.of(node.id());
        hierarchyNodePosition.beforeOrAfter = Optional.of(HierarchyNodePositionInput.BeforeOrAfter.AFTER);
        return hierarchyNodePosition;
    }

    /**
    * returns true if childNode is a child or sub child of rootNode
    * @param rootNodeId
    * @param childNodeId
    * @return
    */
    private Boolean isNodeAChildOrSubChildOfNode(String rootNodeId, String childNodeId) {

        // Find the childNode in the db
        Optional<IPersistedHierarchyNode> optChild = getDao().readEntry(childNodeId);

        // An unknown id ends the walk as "not a descendant" instead of throwing.
        if (!optChild.isPresent()) {
            return false;
        }
        IPersistedHierarchyNode child = optChild.get();

        if (child.parentId().isPresent()) {

            // Check whether the childNode is a direct child of the rootNode
            if (child.parentId().get().equals(rootNodeId)) {
                return true;
            }

            // Check whether the parent of the childNode is a child of the rootNode
            return isNodeAChildOrSubChildOfNode(rootNodeId, child.parentId().get());
        } else {
            return false;
        }
    }

    /**
    * prepare the node for a newly created child that has to be positioned relative to the prepared target parent element
    * @param positionInput
    * @return
    * @throws HierarchyNodePositionException
    * @throws HierarchyNodeException
    */
    private Integer prepareTargetNodeForMove(HierarchyNodePositionInput positionInput)
            throws HierarchyNodePositionException, HierarchyNodeException {
        // Returns the position the moving node should take and, as a side effect, shifts later
        // target siblings up by one to make room; the caller must then write the node at exactly
        // that position.
        m_validator.validateHierarchyNodePositionInput(positionInput);
        final HierarchyNodePositionInput.BeforeOrAfter beforeOrAfter = positionInput.beforeOrAfter
                .orElse(HierarchyNodePositionInput.BeforeOrAfter.AFTER);
        // A missing parentNodeId means top level, read as entries whose parentId is null.
        final List<IPersistedHierarchyNode> sortedTargetChildren = ((positionInput.parentNodeId.isPresent())
                ? getDao().readEntriesWhereColumnIs("parentId", positionInput.parentNodeId.get())
                : getDao().readEntriesWhereColumnIs("parentId", null)).stream()
                        .sorted(Comparator.comparing(IPersistedHierarchyNode::position)).collect(Collectors.toList());

        // An empty target parent gives position 0 and no shifts.
        Integer targetPositionOfNewNode = 0;
        if (!sortedTargetChildren.isEmpty()) {

            // Without an adjacent node, BEFORE anchors on the first sibling and AFTER on the last,
            // so the node goes to the very start or the very end.
            final IPersistedHierarchyNode firstOrLast = (beforeOrAfter == HierarchyNodePositionInput.BeforeOrAfter.BEFORE)
                    ? sortedTargetChildren.get(0) : sortedTargetChildren.get(sortedTargetChildren.size() - 1);

            final IPersistedHierarchyNode targetAdjacentNode = (positionInput.adjacentNodeId.isPresent())
                    ? getDao().readEntry(positionInput.adjacentNodeId.get()).orElseThrow(() -> {
                        return new HierarchyNodeException(
                "node with adjacentNodeId '" + positionInput.adjacentNodeId.get() + "' not found.");
                    }) : firstOrLast;

            // Example: siblings at 0, 1, 2 and AFTER the node at 1 give target 2; the sibling at 2
            // is then moved to 3.
            targetPositionOfNewNode = (beforeOrAfter == HierarchyNodePositionInput.BeforeOrAfter.BEFORE)
                    ? targetAdjacentNode.position() : targetAdjacentNode.position() + 1;

            final Integer targetPositionOfNewNodeFinal = targetPositionOfNewNode;
            // Every sibling at or beyond the target is shifted, including the anchor itself in the
            // BEFORE case.
            final List<IPersistedHierarchyNode> sortedBehindPart
                    = sortedTargetChildren.stream().filter(it -> it.position() >= targetPositionOfNewNodeFinal)
                            .collect(Collectors.toList());

            // One DAO update per shifted sibling, each stamped with the current Instant in its
            // ISO-8601 text form.
            sortedBehindPart.forEach(it -> getDao().updateEntry(PersistedHierarchyNode.builder().from(it)
                    .position(it.position() + 1).lastUpdatedAt(Instant.now().toString()).build()));
        }
        // createNode stores new nodes at position -1, so anchoring BEFORE such a node yields -1;
        // the result is raised to 0.
        return (targetPositionOfNewNode < 0) ? 0 : targetPositionOfNewNode;
    }

    /**
    * re-arrange the source node that has been moved. removedPosition is the original position of the moved node within its source node.
    * @param sourceNodeId
    * @param removedPosition
    */
    private void reArrangeSourceNodeAfterMove(Optional<String> sourceNodeId, Integer removedPosition) {
        // Works on the parent the node has just left; a null parentId again means top level.
        final List<IPersistedHierarchyNode> sortedSourceChildren
                = ((sourceNodeId.isPresent())
                        ? getDao().readEntriesWhereColumnIs("parentId", sourceNodeId.get())
                        : getDao().readEntriesWhereColumnIs("parentId", null)).stream()
                        .sorted(Comparator.comparing(IPersistedHierarchyNode::position)).collect(Collectors.toList());
        if (sortedSourceChildren.isEmpty()) {
            return;
        }

        final Integer removedPositionFinal = removedPosition;
        // Only siblings strictly after the removed slot move down. Example: after the node at 1
        // leaves siblings 0, 1, 2, 3, the ones at 2 and 3 become 1 and 2.
        final List<IPersistedHierarchyNode> sortedBehindPart = sortedSourceChildren.stream()
                .filter(it -> it.position() > removedPositionFinal).collect(Collectors.toList());

        sortedBehindPart.forEach(it -> getDao().updateEntry(PersistedHierarchyNode.builder().from(it)
                .position(it.position() - 1).lastUpdatedAt(Instant.now().toString()).build()));

    }

    /**
    * Moves nodes and objects within a traversable manner
    *
    * @param nodeId The id of the node in @code{tbl_hierarchynode}. Note: this is not the id of the object (e.g.
    * tbl_HierarchyDirectory.id) related to the node
    * @param positionInput controls the position of the moved node
    * @param recursiveObjectDelta
    * @param rootObjectDelta
    * @param isForCreation setting a node as recently created (not yet positioned)
    * @return
    */
    private IPersistedHierarchyNode moveNodeInternal(String nodeId, HierarchyNodePositionInput positionInput,
            Optional<CopyOrMoveObjectDeltaInput> recursiveObjectDelta, Optional<CopyOrMoveObjectDeltaInput> rootObjectDelta, Boolean isForCreation) throws HierarchyNodePositionException, HierarchyNodeException {

        // The node is read before any change because its old parentId and position are needed at
        // the end to close the source gap.
        IPersistedHierarchyNode prev = getDao().readEntry(nodeId)
                .orElseThrow(() -> new HierarchyNodeException("The node with id '" + nodeId + "' does not exist."));

        m_validator.validateHierarchyNodePositionInput(positionInput);

        // The cycle checks only apply when a target parent is given; moving to the top level
        // cannot put a node under itself.
        if (positionInput.parentNodeId.isPresent()) {
            String targetParentNodeId = positionInput.parentNodeId.get();
            if (nodeId.equals(targetParentNodeId)) {
                throw new HierarchyNodeException("Node with id '" + nodeId + "' can not be moved into itself.");
            }
            // Arguments are (moved node, target parent): this rejects a target parent that lies
            // anywhere in the moved node's subtree.
            if (isNodeAChildOrSubChildOfNode(nodeId, targetParentNodeId)) {
                throw new HierarchyNodeException(
                        "Node '" + nodeId + "' can not be moved into its child '" + targetParentNodeId + "'.");
            }
        }

        // The slot is opened before the node row is rewritten, so the node is written with the
        // position that is now free.
        Integer targetPositionOfNewNode = prepareTargetNodeForMove(positionInput);

        // Parent and position are written together in one update; the object deltas below only
        // touch the referenced objects.
        IPersistedHierarchyNode updated = getDao().updateEntry(PersistedHierarchyNode.builder().from(prev)
                .parentId(positionInput.parentNodeId).position(targetPositionOfNewNode)
                .lastUpdatedAt(Instant.now().toString()).build());

        // -- update objects that are related to nodes within the subtree recursively (e.g. tbl_HierarchyDirectory.isPublic Property)
        if (recursiveObjectDelta.isPresent()) {
            this.modifyObjectsOfNodeRecursively(updated.id(), recursiveObjectDelta.get());
        }

        // -- update the root object
        if (rootObjectDelta.isPresent()) {
            // Runs after the recursive pass, so the last update the root object receives comes
            // from rootObjectDelta.
            this.modifyObjectOfNode(updated.id(), rootObjectDelta.get());
        }

        // -- re-arrange the source node
        if (!isForCreation) {
            reArrangeSourceNodeAfterMove(prev.parentId(), prev.position());
        }
        return updated;
    }

    public IPersistedHierarchyNode moveNode(String nodeId, HierarchyNodePositionInput positionInput, Optional<CopyOrMoveObjectDeltaInput> recursiveObjectDelta, Optional<CopyOrMoveObjectDeltaInput> rootObjectDelta) throws HierarchyNodePositionException, HierarchyNodeException {
        return this.moveNodeInternal(nodeId, positionInput, recursiveObjectDelta, rootObjectDelta, false);
    }

    public List<IPersistedHierarchyNode> moveNodes(List<String> nodes, HierarchyNodePositionInput positionInput, Optional<CopyOrMoveObjectDeltaInput> recursiveObjectDelta, Optional<CopyOrMoveObjectDeltaInput> rootObjectDelta) throws HierarchyNodePositionException, HierarchyNodeException {

        // Places the nodes one after another: the first goes where positionInput says, each
        // following one directly after the node just moved, keeping list order. Example: [x, y, z]
        // BEFORE a gives x, y, z ahead of a.
        final List<IPersistedHierarchyNode> moved = new ArrayList<>();
        // An empty list returns at once without validating positionInput.
        if (nodes.size() < 1) {
            return moved;
        }

        // itMeta is the caller's own positionInput object, so after the loop that object holds
        // AFTER and the last moved node's id.
        HierarchyNodePositionInput itMeta = positionInput;
        for (int it = 0; nodes.size() > it; it++) {
            String nodeId = nodes.get(it);
            IPersistedHierarchyNode node = this.moveNodeInternal(nodeId, itMeta, recursiveObjectDelta, rootObjectDelta, false);
            moved.add(node);

            itMeta.beforeOrAfter = Optional.of(HierarchyNodePositionInput.BeforeOrAfter.AFTER);
            itMeta.adjacentNodeId = Optional.of(node.id());
        }

        return moved;
    }

    public IPersistedHierarchyNode createNode(EHierarchyNodeObjectType objectType, String objectId, String userId, Optional<HierarchyNodePositionInput> positionInput) throws HierarchyNodeObjectException, HierarchyNodePositionException, HierarchyNodeException {
        // The referenced object must already exist; the position is validated before the row is
        // created so a bad input leaves no stray node.
        m_validator.validateNodeObjectExistence(objectType, objectId);
        if (positionInput.isPresent()) {
            m_validator.validateHierarchyNodePositionInput(positionInput.get());
        }

        // The new row starts at the top level with position -1, a marker value that no sibling
        // shift will treat as a real slot to close.
        IPersistedHierarchyNode node = getDao().createEntry(PersistedHierarchyNode.builder().objectType(objectType)
                .objectId(objectId).createdByUserId(userId).parentId(Optional.empty()).position(-1)
                .createdAt(Instant.now().toString()).build());

        // isForCreation is true, so moveNodeInternal skips the source compaction that a -1
        // position must not trigger.
        this.moveNodeInternal(node.id(), (positionInput.isPresent() ? positionInput.get() : new HierarchyNodePositionInput()),
            Optional.empty(), Optional.empty(), true);

        // Re-reads the row so the caller gets the node as positioned by the move.
        return getDao().readEntry(node.id())
                .orElseThrow(() -> new IllegalStateException("Unable to find a recently created node with the id '" + node.id()
                        + "'. Creating a hierarchy node must be atomic." ));
    }

    public void deleteNodeByIdRecursively(String nodeId) throws HierarchyNodeException, HierarchyNodePositionException {

        // The map holds every object id deleted in the subtree, keyed to its type; only the device
        // list ids are needed for the cleanup below.
        final HashMap<String, EHierarchyNodeObjectType> deletedDeviceLists = deleteNodeRecursivelyInternal(nodeId);

        final List<String> deletedDeviceListIds = deletedDeviceLists.entrySet().stream()
                .filter(it -> (it.getValue() == EHierarchyNodeObjectType.DEVICE_LIST)).map(Map.Entry::getKey)
                .collect(Collectors.toList());


        // Device assignments, column assignments and device filters are removed in one batch per
        // service after the whole subtree is gone.
        DEVICE_LIST_DEVICE_ASSIGNMENT_SERVICE.deleteAllByDeviceListId(deletedDeviceListIds);
        DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.deleteAllByDeviceListIdsAndSkipOnMissing(deletedDeviceListIds);
        DEVICE_LIST_DEVICE_FILTER_SERVICE.deleteByDeviceListIdAndSkipOnMissing(deletedDeviceListIds);
    }

    /**
     * Post-order: all children are deleted before their parent, and each level merges the object
     * ids its children deleted.
     */
    private HashMap<String, EHierarchyNodeObjectType> deleteNodeRecursivelyInternal(final String nodeId) throws HierarchyNodeException, HierarchyNodePositionException {

        final HashMap<String, EHierarchyNodeObjectType> deletedNodeObjects = new HashMap<>();
        IPersistedHierarchyNode node = getDao().readEntry(nodeId)
                .orElseThrow(() -> new HierarchyNodeException("The node with id '" + nodeId + "' does not exist."));

        IHierarchyNodeDao hierarchyNodeDao = getDao();
        hierarchyNodeDao.readEntriesWhereColumnIs("parentId", node.id()).forEach(childNode -> {
            try {
                // Checked exceptions cannot leave the forEach lambda, so they are wrapped in
                // RuntimeException; children deleted before the failure stay deleted.
                deletedNodeObjects.putAll(deleteNodeRecursivelyInternal(childNode.id()));
             } catch (HierarchyNodeException | HierarchyNodePositionException e) {
                throw new RuntimeException(e);
            }
        });
        // Moving the node out with isForCreation false runs reArrangeSourceNodeAfterMove, which
        // closes the gap in its former parent's positions before the row is deleted.
        this.moveNodeInternal(node.id(), new HierarchyNodePositionInput(), Optional.empty(), Optional.empty(), false);
        getDao().deleteEntry(node.id());

        String objectId = node.objectId();
        switch (node.objectType()) {
            case HIERARCHY_DIRECTORY:
                HIERARCHY_DIRECTORY_SERVICE.deleteById(objectId, false);
                deletedNodeObjects.put(objectId, EHierarchyNodeObjectType.HIERARCHY_DIRECTORY);
                break;
            case DEVICE_LIST:
                // delete the device list
                DEVICE_LIST_SERVICE.deleteByIdInternalWithoutDependencies(objectId);
                deletedNodeObjects.put(objectId, EHierarchyNodeObjectType.DEVICE_LIST);
                break;
            case DASHBOARD:
            case REPORT:
                throw new NotImplementedException("Dashboards and reports are not yet supported by the hierarchy.");
            default:
                throw new IllegalArgumentException("Unknown objectType '" + node.objectType() + "'.");
        }
        return deletedNodeObjects;
    }

    public void deleteAllNodes(){
        // Works on a snapshot read up front; a node may already have been removed as part of an
        // earlier ancestor's recursive delete, hence the fresh existence check.
        this.readAllNodes().forEach(it -> {
            if(this.readNode(it.id()).isPresent()){
                try {
                    this.deleteNodeByIdRecursively(it.id());
                } catch (HierarchyNodeException | HierarchyNodePositionException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * An unknown id yields false without any permission check.
     */
    public boolean isExistingAndByUserIdOrPublic(String hierarchyNodeId, String userId){
        final Optional<IPersistedHierarchyNode> result = getDao().readEntry(hierarchyNodeId);
        return result.isPresent() && isByUserIdOrPublic(result.get(), userId);
    }

    public boolean isByUserIdOrPublic(IPersistedHierarchyNode hierarchyNode, String userId){
        return (hierarchyNode.createdByUserId().equals(userId) || isObjectPublic(hierarchyNode.objectType(), hierarchyNode.objectId()));
    }

    /**
     * Public means the referenced object exists and has its isPublic flag set; a missing directory
     * or device list counts as not public.
     */
    public boolean isObjectPublic(EHierarchyNodeObjectType type, String id){
        boolean isPublic;
        switch (type) {
            case HIERARCHY_DIRECTORY:
                Optional<IPersistedHierarchyDirectory> hierarchyDirectory = DaoHelper.getDao(IHierarchyDirectoryDao.class).readEntry(id);
                isPublic = hierarchyDirectory.isPresent() && hierarchyDirectory.get().isPublic();
                break;
            case DEVICE_LIST:
                Optional<IPersistedDeviceList> deviceList = DaoHelper.getDao(IDeviceListDao.class).readEntry(id);
                isPublic = deviceList.isPresent() && deviceList.get().isPublic();
                break;
            case DASHBOARD:
            case REPORT:
                throw new NotImplementedException("Dashboards and reports are not yet supported by the hierarchy.");
            default:
                throw new IllegalArgumentException("Unknown EHierarchyNodeObjectType " + type);
            }
        return isPublic;
    }

    public Collection<String> findNotExistingHierarchyNodeIds(final Collection<Optional<IPersistedHierarchyNode>> hierarchyNodes, final Collection<String> toFindHierarchyNodeIds) {
        // Collects the ids of the present results; the requested ids not among them are returned.
        // Example: requested [a, b] with results [a present, empty] gives [b].
        final Collection<String> foundHierarchyNodeIds = hierarchyNodes.stream().filter(Optional::isPresent)
                .map(it -> it.get().id()).collect(Collectors.toList());

        return toFindHierarchyNodeIds.stream().filter(it -> !foundHierarchyNodeIds.contains(it))
                .collect(Collectors.toList());
    }

    /**
     * Missing nodes are skipped here; findNotExistingHierarchyNodeIds reports those.
     */
    public Collection<String> findExistingHierarchyNodeIdsNotByUserIdOrPublic(final Collection<Optional<IPersistedHierarchyNode>> hierarchyNodes, final String userId){
        return hierarchyNodes.stream().filter(Optional::isPresent).map(Optional::get).filter(it -> !this.isByUserIdOrPublic(it, userId)).map(IPersistedHierarchyNode::id).collect(Collectors.toList());
    }

    /**
     * As copies for nodes are created, a mapping between original device list ids and the copies
     * is needed.
     *
     * @param nodeId
     * @param userId
     * @param targetPosition
     * @param recursiveObjectDelta
     * @param rootObjectDeltaInput
     * @return
     * @throws HierarchyNodeException
     * @throws HierarchyNodeObjectException
     * @throws HierarchyNodePositionException
     */
    private Pair<IPersistedHierarchyNode, Map<String, String>> copyNodeRecursivelyInternalWithoutDeviceAssignments(String nodeId, String userId, Optional<HierarchyNodePositionInput> targetPosition, Optional<CopyOrMoveObjectDeltaInput> recursiveObjectDelta, Optional<CopyOrMoveObjectDeltaInput> rootObjectDeltaInput) throws HierarchyNodeException, HierarchyNodeObjectException, HierarchyNodePositionException {

        // Copies one node and its subtree, returning the top copy plus a map from each original
        // device list id to its copy's id; device assignments are left for the caller.
        IPersistedHierarchyNode node = getDao().readEntry(nodeId).orElseThrow(() -> new HierarchyNodeException("The node with id '" + nodeId + "' does not exist."));

        // Same guard as moving: the copy cannot be placed in the source node itself or anywhere in
        // its subtree.
        if (targetPosition.isPresent() && targetPosition.get().parentNodeId.isPresent()) {
            String targetParentNodeId = targetPosition.get().parentNodeId.get();
            if (nodeId.equals(targetParentNodeId)) {
                throw new HierarchyNodeException("Node with id '" + nodeId + "' can not be copied into itself.");
            }
            if (isNodeAChildOrSubChildOfNode(nodeId, targetParentNodeId)) {
                throw new HierarchyNodeException("Node '" + nodeId + "' can not be copied into its child '" + targetParentNodeId + "'.");
            }
        }

        // Optional.orElse evaluates its argument in every case, so the default position is built
        // even when targetPosition is given.
        HierarchyNodePositionInput positionInput = targetPosition.orElse(getDefaultPositionInputForCopy(node));

        IPersistedHierarchyNode persistedHierarchyNodeCopy;
        //Map to save the original/copied device list ids
        final Map<String, String> originAndCopyDeviceListIds = new HashMap<>();
        switch (node.objectType()) {
            case HIERARCHY_DIRECTORY:

                final CopyHierarchyDirectoryInput input = new CopyHierarchyDirectoryInput(node.objectId());
                // Directory copies take all three fields from the recursive delta first; the root
                // delta then replaces each field it actually sets.
                input.setName(recursiveObjectDelta.flatMap(CopyOrMoveObjectDeltaInput::getName));
                input.setIsPublic(recursiveObjectDelta.flatMap(CopyOrMoveObjectDeltaInput::getIsPublic));
                input.setIsDeleted(recursiveObjectDelta.flatMap(CopyOrMoveObjectDeltaInput::getIsDeleted));

                if (rootObjectDeltaInput.isPresent()) {
                    // Example: recursive isPublic true and a root delta with only a name gives the
                    // top directory copy the new name and isPublic true.
                    rootObjectDeltaInput.get().getName().ifPresent(v -> input.setName(Optional.of(v)));
                    rootObjectDeltaInput.get().getIsPublic().ifPresent(v -> input.setIsPublic(Optional.of(v)));
                    rootObjectDeltaInput.get().getIsDeleted().ifPresent(v -> input.setIsDeleted(Optional.of(v)));
                }

                IPersistedHierarchyDirectory object = HIERARCHY_DIRECTORY_SERVICE.copy(input);
                persistedHierarchyNodeCopy = createNode(EHierarchyNodeObjectType.HIERARCHY_DIRECTORY, object.id(), userId, Optional.of(positionInput));

                break;

            case DEVICE_LIST:
                // create a new device list
                final ICopyDeviceListInput iCopyDeviceListInput = CopyDeviceListInput.builder().id(node.objectId())
                        .name(rootObjectDeltaInput.flatMap(CopyOrMoveObjectDeltaInput::getName)).isPublic(recursiveObjectDelta.flatMap(CopyOrMoveObjectDeltaInput::getIsPublic))
                        .isDeleted(recursiveObjectDelta.flatMap(CopyOrMoveObjectDeltaInput::getIsDeleted)).createdByUserId(Optional.of(userId)).build();

                final IPersistedDeviceList result = DEVICE_LIST_SERVICE.copyWithoutDeviceAssignments(iCopyDeviceListInput, false);
                // Records original-to-copy ids so the caller can later copy device assignments
                // onto the right list.
                originAndCopyDeviceListIds.put(node.objectId(), result.id());
                // createNode validates that the copied object exists and then positions the new
                // node, so the object copy must happen first.
                persistedHierarchyNodeCopy = createNode(EHierarchyNodeObjectType.DEVICE_LIST, result.id(), userId, Optional.of(positionInput));

                break;
            case DASHBOARD:
            case REPORT:
                throw new NotImplementedException("Hierarchy is not yet supporting reports.");
            default:
                throw new IllegalArgumentException("Unknown objectType '" + node.objectType() + "'.");
        }

        // One shared position object for all children: their parent is the new copy, AFTER, and no
        // adjacent node is set here, so each child copy is appended after the copy's current last
        // child, keeping the original order.
        HierarchyNodePositionInput targetPosForChild = new HierarchyNodePositionInput();
        targetPosForChild.parentNodeId = Optional.of(persistedHierarchyNodeCopy.id());
        targetPosForChild.beforeOrAfter = Optional.of(HierarchyNodePositionInput.BeforeOrAfter.AFTER);

        List<IPersistedHierarchyNode> childNodes;
        IHierarchyNodeDao hierarchyNodeDao = getDao();
        childNodes = hierarchyNodeDao.readEntriesWhereColumnIs("parentId", node.id()).stream()
                .sorted(Comparator.comparing(IPersistedHierarchyNode::position)).collect(Collectors.toList());
        childNodes.forEach(childNode -> {
            try {
                //insert the origin/copy device list ids of the subtree
                originAndCopyDeviceListIds.putAll(copyNodeRecursivelyInternalWithoutDeviceAssignments(childNode.id(), userId, Optional.of(targetPosForChild), recursiveObjectDelta, Optional.empty()).second());
            } catch (HierarchyNodeException | HierarchyNodeObjectException | HierarchyNodePositionException ex) {
                // A failing child aborts the whole copy; copies already created stay in place.
                throw new RuntimeException("Exception while copying node recursively. ", ex);
            }
        });

        return Pair.of(persistedHierarchyNodeCopy, originAndCopyDeviceListIds);
    }

    public List<IPersistedHierarchyNode> copyNodesRecursively(final List<String> nodes, final String userId, final Optional<HierarchyNodePositionInput> positionInput, final Optional<CopyOrMoveObjectDeltaInput> recursiveObjectDelta, final Optional<CopyOrMoveObjectDeltaInput> rootObjectDelta) throws HierarchyNodePositionException, HierarchyNodeException, HierarchyNodeObjectException {


        final List<IPersistedHierarchyNode> copies = new ArrayList<>();
        //Map to save the original/copied device list ids
        final Map<String, String> originAndCopyDeviceListIdMap = new HashMap<>();
        // An empty list returns before any lookup, so device assignments are not copied either.
        if (nodes.isEmpty()) {
            return copies;
        }

        // Because orElse evaluates its argument, the first node must exist even when positionInput
        // is given; otherwise IllegalArgumentException is thrown. By default the copies go right
        // after the first original.
        final HierarchyNodePositionInput itPos = positionInput.orElse(getDefaultPositionInputForCopy(readNode(nodes.get(0)).orElseThrow(() -> new IllegalArgumentException("The entity with the ID '" + nodes.get(0) + "' could not be found." ))));

        for (int it = 0; nodes.size() > it; it++) {

            final String nodeId = nodes.get(it);

            // The root delta goes to every listed node, and each one becomes a top copy with its
            // own subtree.
            final Pair<IPersistedHierarchyNode, Map<String, String>> result = copyNodeRecursivelyInternalWithoutDeviceAssignments(nodeId, userId, Optional.of(itPos), recursiveObjectDelta, rootObjectDelta);
            final IPersistedHierarchyNode node = result.first();
            originAndCopyDeviceListIdMap.putAll(result.second());
            copies.add(node);

            // Chains the placement: each next copy goes after the previous one. This mutates the
            // caller's positionInput object when one was given.
            itPos.beforeOrAfter = Optional.of(HierarchyNodePositionInput.BeforeOrAfter.AFTER);
            itPos.adjacentNodeId = Optional.of(node.id());
        }

        // copy the device assignments after all device lists have been copied
        DEVICE_LIST_DEVICE_ASSIGNMENT_SERVICE.copy(originAndCopyDeviceListIdMap);

        return copies;
    }
}
