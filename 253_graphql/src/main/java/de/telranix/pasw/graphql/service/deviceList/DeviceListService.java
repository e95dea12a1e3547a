package de.telranix.pasw.graphql.service.deviceList;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.update.EDeviceListFieldDeletion;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.CreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.ICreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.PushDeviceListColumnAssignmentInput;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;
import de.telranix.pasw.graphql.service.deviceList.sorting.PushDeviceListSortingInput;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeObjectException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodePositionException;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.IDeviceListDao;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;
import de.telranix.pasw.metadata.impl.entity.deviceList.PersistedDeviceList;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.openide.util.Pair;

/**
 * Service for reading, creating, updating, copying and deleting device lists. The sub-services are
 * shared static instances, and the DAO is looked up again through DaoHelper on every call.
 */
public class DeviceListService {

    private static final Logger LOGGER = Logger.getLogger(DeviceListService.class.getName());

    private static final DeviceListColumnService COLUMN_SERVICE = new DeviceListColumnService();
    private static final DeviceListSortingService SORTING_SERVICE = new DeviceListSortingService();
    private static final DeviceListColumnAssignmentService COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();
    private static final DeviceListDeviceAssignmentService DEVICE_ASSIGNMENT_SERVICE = new DeviceListDeviceAssignmentService();
    private static final DeviceListDeviceFilterService DEVICE_LIST_DEVICE_FILTER_SERVICE = new DeviceListDeviceFilterService();
    /**
     * Same type as DEVICE_LIST_DEVICE_FILTER_SERVICE but a separate instance. Deletion goes
     * through this one and copying through the other.
     */
    private static final DeviceListDeviceFilterService FILTER_SERVICE = new DeviceListDeviceFilterService();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();

    /**
     * Only builds the exception and does not throw it. The entity class name and the id become its
     * className and key.
     */
    public static MissingResourceException getMissingEntityException(String id) {
        return new MissingResourceException(
                "The deviceList '" + id + "' does not exist.",
                PersistedDeviceList.class.getName(),
                id);
    }

    private IDeviceListDao getDao() {
        return DaoHelper.getDao(IDeviceListDao.class);
    }

    public Optional<IPersistedDeviceList> getById(String id) {
        return getDao().readEntry(id);
    }

    /**
     * Returns empty both when the list does not exist and when the user may not see it, so callers
     * cannot tell the two cases apart.
     */
    public Optional<IPersistedDeviceList> getByIdIfPermitted(String id, String userId) {
        Optional<IPersistedDeviceList> persistedDeviceList = getDao().readEntry(id);

        if (persistedDeviceList.isPresent() && isPermitted(persistedDeviceList.get(), userId)) {
            return persistedDeviceList;
        }

        return Optional.empty();
    }

    public Collection<IPersistedDeviceList> getAll() {
        return getDao().readAllEntries();
    }

    public Collection<IPersistedDeviceList> getAllByCreatedByUserId(String userId) {
        // Matches on the literal column name "createdByUserId".
        return getDao().readEntriesWhereColumnIs("createdByUserId", userId);
    }

    /**
     * Returns all device lists for a specific user.
     * The API behaves as follows:
     * User A requests all device lists.
     * User A gets all device lists that:
     * + he owns AND is public = false
     * + are public = true
     * => so basically, he gets his own private lists and all public lists.
     * @param userId the user's ID.
     * @return the collection of device lists.
     */
    public Collection<IPersistedDeviceList> getAllByUserIdOrPublic(String userId) {
        // Reads every list and filters in memory. Public lists come first, then the user's private
        // ones. The two filters split on isPublic, so a public list the user owns appears only
        // once.
        Collection<IPersistedDeviceList> allLists = getDao().readAllEntries();

        Stream<IPersistedDeviceList> publicLists = allLists.stream()
                .filter(IPersistedDeviceList::isPublic);

        Stream<IPersistedDeviceList> privateUserLists = allLists.stream()
                .filter(it -> !it.isPublic() && it.createdByUserId().equals(userId));

        return Stream
                .concat(publicLists, privateUserLists)
                .collect(Collectors.toList());
    }

    /**
     * Dependent device assignments, column assignments and the device filter are removed before
     * the list entry itself.
     */
    private void deleteByIdInternal(String id) {
        DEVICE_ASSIGNMENT_SERVICE.deleteAllByDeviceListId(id);
        COLUMN_ASSIGNMENT_SERVICE.deleteAllByDeviceListId(id);
        FILTER_SERVICE.deleteByDeviceListId(id);

        getDao().deleteEntry(id);
    }

    /**
     * Deletes a device list without taking care of dependencies (e.g. for data migration)
     * @param id id of deviceList to be deleted
     */
    public void deleteByIdInternalWithoutDependencies(String id) {
        // Leaves assignments, filters and any hierarchy node that still refer to this id.
        getDao().deleteEntry(id);
    }

    /**
     * Delete a device list with it's pertaining data. If the doPreserveHierarchyIntegrity option is set,
     * the hierarchy integrity is preserved. This means that all hierarchy nodes that include
     * the deviceList and also their child nodes are deleted.
     *
     * @param id id of device list to be deleted.
     * @param doPreserveHierarchyIntegrity if true, delete all hierarchy nodes that or related to
     *                  the deviceList and their child nodes recursively.
     */
    public void deleteById(String id, boolean doPreserveHierarchyIntegrity) {
        // Only an existence check. It throws MissingResourceException before anything is deleted.
        getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));

        if (doPreserveHierarchyIntegrity) {
            Optional<IPersistedHierarchyNode> optNode = HIERARCHY_SERVICE.getHierarchyNodeForObject(
                    EHierarchyNodeObjectType.DEVICE_LIST, id);

            // This branch does not call deleteByIdInternal. Removing the list itself is left to
            // the recursive node deletion.
            if (optNode.isPresent()) {
                try {
                    // deletes the hierarchy node related to this deviceList and its child nodes recursively
                    HIERARCHY_SERVICE.deleteNodeByIdRecursively(optNode.get().id());
                } catch (HierarchyNodeException | HierarchyNodePositionException ex) {
                    // Wraps the checked hierarchy exceptions so that deleteById declares none.
                    throw new RuntimeException(ex);
                }
            } else {
                // node to be deleted not found in hierarchy. Should not happen, but we delete the device list anyway
                LOGGER.log(Level.SEVERE, String.format("Illegal state during deletion of the deviceList %s. " +
                        "A related hierarchy node to be deleted recursively was not found. " +
                        "The deviceList will be deleted nevertheless.", id));
                deleteByIdInternal(id);
            }
        } else {
            // just delete the device list without any integrity checks
            deleteByIdInternal(id);
        }
    }

    /**
     * Defaults to preserving hierarchy integrity.
     */
    public void deleteById(String id) {
        deleteById(id, true);
    }

    /**
     * Iterates a snapshot taken up front. A recursive hierarchy deletion for one list may already
     * have removed later ones, so presence is checked again to avoid the MissingResourceException
     * from deleteById.
     */
    public void deleteAll() {
        getAll().forEach(it -> {
            if (this.getById(it.id()).isPresent()) {
                this.deleteById(it.id());
            }
        });
    }

    /**
     * Creates and assigns all default columns that are used if
     * "isEnrichedWithDefaultColumns" is set on device list creation.
     *
     * @param deviceListId id of deviceList to create columns for.
     */
    private void createAndAssignDefaultColumnsToDeviceList(String deviceListId) {

        // Each new list gets its own freshly created column entities, pushed as assignments in
        // this order: icon, name, description, address, serial number.
        List<ICreatePrimitiveColumnInput> defaultPrimitiveColumns = Arrays.asList(
                CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.ICON).build(),
                CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.NAME).build(),
                CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.DESCRIPTION).build(),
                CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.IP_ADDRESS_OR_HOSTNAME).build(),
                CreatePrimitiveColumnInput.builder().property(EPrimitiveDeviceListColumnProperty.SERIAL_NUMBER).build()
        );

        defaultPrimitiveColumns.forEach(columnInput -> {
            IPersistedDeviceListColumn column = COLUMN_SERVICE.createPrimitiveColumn(columnInput);

            String assignmentId = COLUMN_ASSIGNMENT_SERVICE.push(PushDeviceListColumnAssignmentInput.builder()
                    .deviceListId(deviceListId)
                    .deviceListColumnId(column.id())
                    .build()).id();

            // sort by name ascending
            if (columnInput.property() == EPrimitiveDeviceListColumnProperty.NAME) {
                SORTING_SERVICE.push(PushDeviceListSortingInput.builder()
                        .deviceListColumnAssignmentId(assignmentId)
                        .order(EDeviceListSortingOrder.ASC)
                        .build());
            }
        });
    }

    /**
     * When isCopy is true, no device assignments are created here, even if shouldContainAllDevices
     * is true. Missing start and end both default to the current time as ISO-8601 strings from
     * separate now() calls, so the interval starts out with zero or near-zero length.
     */
    private IPersistedDeviceList create(ICreateDeviceListInput input, boolean isCopy) {
        IPersistedDeviceList entry = PersistedDeviceList.builder()
                .name(input.name())
                .isPublic(input.isPublic().orElse(false))
                .isDeleted(input.isDeleted().orElse(false))
                .timeIntervalStart(input.timeIntervalStart().orElse(Instant.now().toString()))
                .timeIntervalEnd(input.timeIntervalEnd().orElse(Instant.now().toString()))
                .relativeTimePeriod(input.relativeTimePeriod())
                .shouldContainAllDevices(input.shouldContainAllDevices().orElse(false))
                .createdAt(Instant.now().toString())
                .createdByUserId(input.createdByUserId())
                .build();

        IPersistedDeviceList ret = getDao().createEntry(entry);

        // Reads the flag from the built entry rather than from the DAO result.
        if (entry.shouldContainAllDevices() && !isCopy) {
            DEVICE_ASSIGNMENT_SERVICE.createAllDeviceAssignmentsForDeviceList(ret.id());
        }
        
        // Copies never set isEnrichedWithDefaultColumns, so they get their columns only by
        // copying, never as defaults.
        if (input.isEnrichedWithDefaultColumns().orElse(false)) {
            createAndAssignDefaultColumnsToDeviceList(ret.id());
        }
        
        return ret;
    }
    
    public IPersistedDeviceList create(ICreateDeviceListInput input) {
        return create(input, false);
    }
    
    public IPersistedDeviceList update(
            IUpdateDeviceListInput updateInput,
            List<EDeviceListFieldDeletion> deletionFields) {

        String deviceListId = updateInput.id();
        // Throws MissingResourceException when the id is unknown.
        IPersistedDeviceList daoEntity = getDao().readEntry(deviceListId).orElseThrow(() -> getMissingEntityException(deviceListId));

        IPersistedDeviceList newDeviceListInstance = buildNewDeviceListInstanceForPersistence(updateInput, deletionFields, daoEntity);
        return getDao().updateEntry(newDeviceListInstance);
    }

    /**
     * Builds the new state without persisting it. It starts from the stored entity, applies
     * present update fields, then deletions, then stamps lastUpdatedAt. Deletions run last, so if
     * relativeTimePeriod is both set and listed for deletion, it ends up empty.
     */
    public IPersistedDeviceList buildNewDeviceListInstanceForPersistence(
            IUpdateDeviceListInput updateInput,
            List<EDeviceListFieldDeletion> deletionFields,
            IPersistedDeviceList daoEntity) {

        PersistedDeviceList.Builder builder = PersistedDeviceList.builder().from(daoEntity);
        updateFields(updateInput, builder);
        deleteFieldsIfRequired(deletionFields,builder);

        PersistedDeviceList.Builder finishedBuilder = builder.lastUpdatedAt(Instant.now().toString());

        return finishedBuilder.build();
    }

    private static void updateFields(IUpdateDeviceListInput updateInput,
                                     PersistedDeviceList.Builder deviceListPersistenceBuilder) {
        // An empty Optional keeps the stored value. Update input can never clear a field; clearing
        // works only through deletionFields.
        updateInput.name().ifPresent(deviceListPersistenceBuilder::name);
        updateInput.isPublic().ifPresent(deviceListPersistenceBuilder::isPublic);
        updateInput.isDeleted().ifPresent(deviceListPersistenceBuilder::isDeleted);
        updateInput.timeIntervalStart().ifPresent(deviceListPersistenceBuilder::timeIntervalStart);
        updateInput.timeIntervalEnd().ifPresent(deviceListPersistenceBuilder::timeIntervalEnd);
        updateInput.relativeTimePeriod().ifPresent(deviceListPersistenceBuilder::relativeTimePeriod);
        updateInput.shouldContainAllDevices().ifPresent(deviceListPersistenceBuilder::shouldContainAllDevices);
    }

    private void deleteFieldsIfRequired(List<EDeviceListFieldDeletion> deletionFields,
                                        PersistedDeviceList.Builder persistenceBuilder) {
        // An empty list changes nothing. Only RELATIVE_TIME_PERIOD is accepted, and any other
        // constant aborts with IllegalArgumentException before the builder is used.
        deletionFields.forEach(fieldToDelete -> {
            switch (fieldToDelete) {
                case RELATIVE_TIME_PERIOD:
                    persistenceBuilder.relativeTimePeriod(Optional.empty());
                    // Leaves the lambda for this element only, and iteration continues with the
                    // next deletion field.
                    return;
                default:
                    throw new IllegalArgumentException(
                        String.format("Illegal Arguments: '%s' is not valid. Please refer to EDeviceListFieldDeletion", fieldToDelete)
                    );
            }
        });
    }

    /**
     * Copies all columns, sortings and measurement value filters from the original deviceList to
     * their copies using the respective service methods and pushes them as new
     * assignments and sortings of the deviceList with ID targetDeviceListId.
     *
     * @param originDeviceListId originDeviceListId of deviceList to copy columns from.
     * @param targetDeviceListId targetDeviceListId of destination deviceList.
     * @param optDeviceListDeviceFilterId device list device filter ID associated with the
     *                                    new copy
     * @return a list of new column assignments.
     */
    private List<IPersistedDeviceListColumnAssignment> copyColumnsWithAssignmentsAndSortings(
            String originDeviceListId,
            String targetDeviceListId,
            Optional<String> optDeviceListDeviceFilterId) {
        // get all assignments and the corresponding sortings to be copied / pushed to sorting service
        List<IPersistedDeviceListColumnAssignment> toBeCopiedAssignments = COLUMN_ASSIGNMENT_SERVICE
                .getAllByDeviceListId(originDeviceListId).stream()
                .sorted(Comparator.comparingInt(IPersistedDeviceListColumnAssignment::position))
                .collect(Collectors.toList());

        // Index-aligned with toBeCopiedAssignments. An empty Optional marks a column without a
        // sorting.
        List<Optional<IPersistedDeviceListSorting>> toBeCopiedSortings = toBeCopiedAssignments.stream()
                .map(it -> SORTING_SERVICE.getByDeviceListColumnAssignmentId(it.id()))
                .collect(Collectors.toList());

        // copy columns and assign them
        List<IPersistedDeviceListColumnAssignment> copiedAssignments = toBeCopiedAssignments.stream()
                .map( it -> {
                    // The column is duplicated rather than shared. A missing column throws
                    // mid-stream, and assignments already pushed for the target list stay in
                    // place.
                    IPersistedDeviceListColumn copiedColumn = COLUMN_SERVICE.copyById(
                                COLUMN_SERVICE.getById(it.deviceListColumnId()).orElseThrow(() ->
                                    DeviceListColumnService.getMissingEntityException(it.deviceListColumnId())).id()
                            );

                    // Pushed in the origin's position order, so index i of copiedAssignments
                    // belongs to the same column as index i of toBeCopiedAssignments.
                    IPersistedDeviceListColumnAssignment copied = COLUMN_ASSIGNMENT_SERVICE.push(
                            PushDeviceListColumnAssignmentInput.builder()
                                    .deviceListId(targetDeviceListId)
                                    .deviceListColumnId(copiedColumn.id())
                                    .build());

                    // Measurement value filters are copied only when the origin had a device
                    // filter that was copied.
                    optDeviceListDeviceFilterId.ifPresent(deviceListDeviceFilterId -> {
                        MEASUREMENT_VALUE_FILTER_SERVICE.copyByDeviceListColumnAssignmentId(it.id(), copied.id(), deviceListDeviceFilterId);
                    });

                    return copied;
                }
            ).collect(Collectors.toList());

        // order sortings by their position in the original list, keeping the assignment index
        List<Pair<Integer,Optional<IPersistedDeviceListSorting>>> sortedSortingsWithIndex = IntStream.range(0, toBeCopiedSortings.size())
                .mapToObj(index -> Pair.of(index, toBeCopiedSortings.get(index)))
                .sorted(Comparator.comparingInt(pair -> pair.second()
                        .map(IPersistedDeviceListSorting::position)
                        .orElse(Integer.MAX_VALUE)))
                .collect(Collectors.toList());

        // push sortings
        sortedSortingsWithIndex.forEach(it -> {
            Optional<IPersistedDeviceListSorting> optSorting = it.second();
            // The kept index maps the original sorting onto the copied assignment of the same
            // column.
            IPersistedDeviceListColumnAssignment copiedAssigment = copiedAssignments.get(it.first());

            optSorting.ifPresent(sorting -> {
                SORTING_SERVICE.push(
                        PushDeviceListSortingInput.builder()
                                .deviceListColumnAssignmentId(copiedAssigment.id())
                                .order(sorting.order())
                                .build());
               }
            );
        });

        return copiedAssignments;
    }

    /**
     * Takes the origin's core fields, lets any value present in the input override them, and
     * creates the list with isCopy set, so no device assignments or default columns are added.
     */
    private IPersistedDeviceList copyCoreList(IPersistedDeviceList origin, ICopyDeviceListInput input) {

        CreateDeviceListInput.Builder builder = CreateDeviceListInput.builder()
                .name(input.name().orElse(origin.name()))
                .createdByUserId(input.createdByUserId().orElse(origin.createdByUserId()))
                .timeIntervalStart(origin.timeIntervalStart())
                .timeIntervalEnd(origin.timeIntervalEnd())
                .relativeTimePeriod(origin.relativeTimePeriod())
                .shouldContainAllDevices(origin.shouldContainAllDevices())
                .isPublic(origin.isPublic())
                .isDeleted(origin.isDeleted());

        // optional parameters that can be overridden if given
        input.timeIntervalStart().ifPresent(builder::timeIntervalStart);
        input.timeIntervalEnd().ifPresent(builder::timeIntervalEnd);
        input.relativeTimePeriod().ifPresent(builder::relativeTimePeriod);
        input.shouldContainAllDevices().ifPresent(builder::shouldContainAllDevices);
        input.isPublic().ifPresent(builder::isPublic);
        input.isDeleted().ifPresent(builder::isDeleted);

        return create(builder.build(), true);
    }

    /**
     * Copies a deviceList with its columns, sortings and measurement value filters
     * without deviceAssignments.
     * @param input Input args for copying a deviceList from a deviceList that already exists.
     * @param shouldCreateHierarchyNode whether the newly created deviceList should be linked to a hierarchy node
     * @return The newly created deviceList
     * @throws HierarchyNodePositionException indicates erroneous input of the position, in particular that there is no hierarchy yet
     * @throws HierarchyNodeObjectException indicates that an illegally typed HierarchyNode instance is being dealt with
     * @throws HierarchyNodeException indicates some form of inconsistency in the hierarchy
     */
    public IPersistedDeviceList copyWithoutDeviceAssignments(
            ICopyDeviceListInput input,
            boolean shouldCreateHierarchyNode)
            throws HierarchyNodePositionException, HierarchyNodeObjectException, HierarchyNodeException {
        // Throws MissingResourceException before anything is created.
        IPersistedDeviceList origin = getDao().readEntry(input.id())
                .orElseThrow(() -> getMissingEntityException(input.id()));

        IPersistedDeviceList copy = copyCoreList(origin, input);

        // Node creation runs after the copied list is already persisted.
        if (shouldCreateHierarchyNode) {
            HIERARCHY_SERVICE.createNode(
                EHierarchyNodeObjectType.DEVICE_LIST,
                copy.id(),
                copy.createdByUserId(),
                input.hierarchyNodePos()
            );
        }

        // Copy the deviceListDeviceFilter from origin deviceList (if present)...
        Optional<IPersistedDeviceListDeviceFilter> copiedFilters
            = DEVICE_LIST_DEVICE_FILTER_SERVICE.copy(origin.id(),copy.id());

        // ...and hand it over as an Optional instance to copyColumnsWithAssignmentsAndSortings.
        // If the Optional is present, the measurement value filters belonging to the
        // deviceListDeviceFilter get copied for all columnAssignments belonging to the
        // new deviceList.
        copyColumnsWithAssignmentsAndSortings(origin.id(), copy.id(), copiedFilters.map(IAbstractPersistedEntity::id));

        return copy;
    }

    /**
     * Copies a deviceList with its columns, sortings, measurement value filters
     * and all device assignments.
     *
     * @param input Input args for copying a deviceList from a deviceList that already exists.
     * @param shouldCreateHierarchyNode whether the newly created deviceList should be linked to a hierarchy node
     *
     * @return The newly created deviceList
     *
     * @throws HierarchyNodePositionException indicates erroneous input of the position, in particular that there is no hierarchy yet
     * @throws HierarchyNodeObjectException indicates that an illegally typed HierarchyNode instance is being dealt with
     * @throws HierarchyNodeException indicates some form of inconsistency in the hierarchy
     */
    public IPersistedDeviceList copy(ICopyDeviceListInput input, boolean shouldCreateHierarchyNode)
            throws HierarchyNodePositionException, HierarchyNodeObjectException, HierarchyNodeException {

        // shouldContainAllDevices here already reflects any override from the input.
        IPersistedDeviceList copy = copyWithoutDeviceAssignments(input, shouldCreateHierarchyNode);

        // device assignments are only copied for lists that do not contain all devices
        if (!copy.shouldContainAllDevices()) {
            // Copies the origin's assignments onto the new list.
            DEVICE_ASSIGNMENT_SERVICE.copy(input.id(), copy.id());
        } else {
            DEVICE_ASSIGNMENT_SERVICE.createAllDeviceAssignmentsForDeviceList(copy.id());
        }

        return copy;
    }

    /**
     * Always creates a hierarchy node, at input.hierarchyNodePos().
     */
    public IPersistedDeviceList copy(ICopyDeviceListInput input)
            throws HierarchyNodePositionException, HierarchyNodeObjectException, HierarchyNodeException {
        return copy(input, true);
    }

    /**
     * Checks if the list identified with given listId exists and throws an exception otherwise.
     *
     * @param deviceListId ID to check for existence.
     * @throws MissingResourceException if no deviceList with given ID exists.
     */
    public void existsOrThrow(String deviceListId) throws MissingResourceException {
        getById(deviceListId)
                .orElseThrow(() -> getMissingEntityException(deviceListId));
    }

    /**
     * Checks if a list is visible to the given user, i.e. owned by the user or public.
     */
    public static boolean isPermitted(IPersistedDeviceList persistedDeviceList, String userId) {
        // Owner or public. A null userId is permitted only for public lists.
        return persistedDeviceList.createdByUserId().equals(userId) || persistedDeviceList.isPublic();
    }
}
