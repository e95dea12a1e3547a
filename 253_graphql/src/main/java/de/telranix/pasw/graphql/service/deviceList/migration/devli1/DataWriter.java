/*
 * Writes migrated device lists and hierarchy directories into the current model, using static
 * service instances shared by all calls. storeMigrateableDeviceList runs the steps for one list in
 * a fixed order. It creates the core list and its root-level hierarchy node, then the columns with
 * their assignments and optional sortings, then the device assignments, and finally one filter
 * container with a sub-filter for each legacy filter value. The column pairs returned by the
 * column step are handed to the filter step, so that measurement-value filters can find their new
 * column assignment. Directories are stored the same way with a root-level node, and
 * moveObjectIntoDirectory re-parents an existing object node under an existing directory node.
 * Hierarchy failures are logged rather than rethrown, so an entity can stay persisted without a
 * node or in its old position.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.graphql.service.deviceList.CreateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.ICreateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.CreateMeasurementValueColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.ICreateMeasurementValueColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.CreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.ICreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.PushDeviceListColumnAssignmentInput;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableDeviceList;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableHierarchyDirectory;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFilter;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;
import de.telranix.pasw.graphql.service.deviceList.sorting.PushDeviceListSortingInput;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeObjectException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodePositionException;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.CreateHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 * Declared abstract and holding only static members, so it works as a namespace of package-private
 * write helpers rather than as an object with state.
 */
abstract class DataWriter {

    private static final Logger LOGGER = Logger.getLogger(DataWriter.class.getName());

    /**
     * Each service is instantiated once when the class loads and is reused by every call below.
     */
    private static final DeviceListService SERVICE = new DeviceListService();
    private static final DeviceListColumnService COLUMN_SERVICE = new DeviceListColumnService();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final HierarchyDirectoryService HIERARCHY_DIRECTORY_SERVICE = new HierarchyDirectoryService();
    private static final DeviceListColumnAssignmentService COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();
    private static final DeviceListDeviceAssignmentService DEVICE_ASSIGNMENT_SERVICE = new DeviceListDeviceAssignmentService();
    private static final DeviceListDeviceFilterService FILTER_SERVICE = new DeviceListDeviceFilterService();
    private static final PrimitiveDeviceListDeviceFilterService PRIMITIVE_FILTER_SERVICE = new PrimitiveDeviceListDeviceFilterService();
    private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_VALUE_FILTER_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();
    private static final DeviceListDeviceIpAddressOrHostnameFilterService IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    private static final DeviceListSortingService SORTING_SERVICE = new DeviceListSortingService();

    /**
     * Looks up the hierarchy node of both the object and the directory, and needs both to exist.
     * If either is missing it throws IllegalArgumentException; if the move itself fails, the
     * failure is only logged and the object stays where it was.
     */
    static void moveObjectIntoDirectory(final EHierarchyNodeObjectType objectType, final String objectId, final String directoryId) {
        // Mapping to the node id leaves the Optional empty when the object has no hierarchy node,
        // which the check below relies on.
        final var objectNodeId = HIERARCHY_SERVICE.getHierarchyNodeForObject(objectType, objectId).map(IAbstractPersistedEntity::id);
        final var directoryNodeId = HIERARCHY_SERVICE.getHierarchyNodeForObject(EHierarchyNodeObjectType.HIERARCHY_DIRECTORY, directoryId).map(IAbstractPersistedEntity::id);

        if (objectNodeId.isEmpty() || directoryNodeId.isEmpty()) {
            throw new IllegalArgumentException("Can not move object " + objectId + " into directory " + directoryId + ". A related node for either of them could not be found.");
        }

        // Only the parent is set on the position input; its other fields keep their defaults, and
        // the two trailing Optional arguments of moveNode are passed empty.
        final var positionInput = new HierarchyNodePositionInput();
        positionInput.parentNodeId = directoryNodeId;

        // Both position and node exceptions are caught here, so callers cannot tell a failed move
        // from a successful one.
        try {
            HIERARCHY_SERVICE.moveNode(objectNodeId.get(), positionInput, Optional.empty(), Optional.empty());
        } catch (HierarchyNodePositionException | HierarchyNodeException ex) {
            LOGGER.log(Level.SEVERE, ex, () -> "Unable to move deviceList into directory.");
        }
    }

    /**
     * Builds the creation input from the legacy list's name, owner, time interval, relative period
     * and all-devices flag. It forces the new list to be private, not deleted and not enriched
     * with default columns, so its only columns are the ones assignColumnsAndSortings creates. It
     * then persists the list and adds a hierarchy node at the default root position.
     */
    private static IPersistedDeviceList createCoreListAndNode(final IMigrateableDeviceList deviceList) {
        final ICreateDeviceListInput createInput = CreateDeviceListInput.builder()
                .name(deviceList.name())
                .createdByUserId(deviceList.createdByUserId())
                .timeIntervalStart(deviceList.intervalStart())
                .timeIntervalEnd(deviceList.intervalEnd())
                .relativeTimePeriod(deviceList.relativeTimePeriod())
                .shouldContainAllDevices(Optional.of(deviceList.shouldContainAllDevices()))
                .isEnrichedWithDefaultColumns(Optional.of(false))
                .isPublic(Optional.of(false))
                .isDeleted(Optional.of(false))
                .build();

        // The list must be persisted before the node is created, because the node references the
        // new list id.
        final IPersistedDeviceList persisted = SERVICE.create(createInput);

        try {
            // add to hierarchy at the default root position
            HIERARCHY_SERVICE
                    .createNode(EHierarchyNodeObjectType.DEVICE_LIST, persisted.id(), deviceList.createdByUserId(),
                            Optional.of(new HierarchyNodePositionInput()));
        } catch (final HierarchyNodeObjectException | HierarchyNodePositionException | HierarchyNodeException ex) {
            // A failed node creation does not undo the persisted list; it is returned anyway and
            // the remaining migration steps run on it.
            LOGGER.log(Level.SEVERE, "Unable to create hierarchy node for deviceList " + persisted.id(), ex);
        }
        return persisted;
    }

    /**
     * Only the primitive property and the optional display name are carried over from the legacy
     * arguments.
     */
    private static ICreatePrimitiveColumnInput createPrimitiveColumnInputByArgs(final Optional<String> columnName, final IMigrateableDeviceList.IMigrateableColumn.IMigrateablePrimitiveColumnArgs args) {
        return CreatePrimitiveColumnInput.builder()
                .property(args.primitiveProperty())
                .name(columnName)
                .build();
    }

    /**
     * Copies the measurement arguments one to one, and always sets the output and time-span header
     * flags to true instead of taking them from the legacy data. The source is wrapped with
     * Optional.of, so args.source() must not be null or a NullPointerException is thrown.
     */
    private static ICreateMeasurementValueColumnInput createMeasurementValueColumnInputByArgs(final Optional<String> columnName,
                                                                                              final IMigrateableDeviceList.IMigrateableColumn.IMigrateableMeasurementColumnArgs args) {
        return CreateMeasurementValueColumnInput.builder()
                .valueId(args.valueId())
                .typeId(args.typeId())
                .measuringType(args.measuringType())
                .name(columnName)
                .source(Optional.of(args.source()))
                .relativeTimePeriod(args.relativeTimePeriod())
                .timePeriodAsTariffId(args.timePeriodAsTariffId())
                .aggregationFunction(args.aggregationFunction())
                .liveValueUpdateIntervalMs(args.liveValueUpdateIntervalMs())
                .decimalPlaces(args.decimalPlaces())
                .scalingFactors(args.scalingFactors())
                .isOutputAsDisplayedInColumnHeader(true)
                .isTimeSpanDisplayedInColumnHeader(true)
                .barRepresentationType(args.barRepresentationType())
                .barColor(args.barColor())
                .build();
    }

    /**
     * Creates the defined columns and assigns them to the created deviceList
     *
     * @param deviceList to retrieve columns
     * @return pairs of the created column assignments and their migrateable columns
     */
    private static Collection<Pair<IPersistedDeviceListColumnAssignment, IMigrateableDeviceList.IMigrateableColumn>>
            assignColumnsAndSortings(final IMigrateableDeviceList deviceList, final String idOfNewDeviceList) {
        // Processes the columns in their legacy order. For each one it creates a primitive or
        // measurement column, pushes an assignment linking it to the new list, and pushes a
        // sorting only when sortingOrder is present. For example, two columns where only the
        // second has a sorting order yield two columns, two assignments, one sorting and two
        // pairs. Collecting to a list is what forces these side effects to run.
        return deviceList.columns().stream()
                .map(column -> {
                    // A column whose args do not match its declared type throws
                    // IllegalArgumentException, which stops processing of the remaining columns.
                    // Columns handled before it have already been created and assigned.
                    final var columnId = switch (column.type()) {
                        case PRIMITIVE -> {
                            if (column.primitiveArgs().isEmpty()) {
                                throw new IllegalArgumentException("primitive column should have primitiveArgs.");
                            }
                            yield COLUMN_SERVICE.createPrimitiveColumn(createPrimitiveColumnInputByArgs(column.name(), column.primitiveArgs().get())).id();
                        }
                        case MEASUREMENT_VALUE -> {
                            if (column.meausrementArgs().isEmpty()) {
                                throw new IllegalArgumentException("measurement column should have measurementArgs.");
                            }
                            yield COLUMN_SERVICE.createMeasurementValueColumn(createMeasurementValueColumnInputByArgs(column.name(), column.meausrementArgs().get())).id();
                        }
                    };

                    final PushDeviceListColumnAssignmentInput assignmentInput = PushDeviceListColumnAssignmentInput.builder()
                            .deviceListId(idOfNewDeviceList)
                            .deviceListColumnId(columnId)
                            .build();

                    // The assignment is pushed first because the sorting refers to the assignment
                    // id, not to the column id.
                    final IPersistedDeviceListColumnAssignment assignment = COLUMN_ASSIGNMENT_SERVICE.push(assignmentInput);
                    column.sortingOrder().ifPresent(it -> {
                        final PushDeviceListSortingInput sortingInput = PushDeviceListSortingInput.builder()
                                .deviceListColumnAssignmentId(assignment.id())
                                .order(it)
                                .build();
                        SORTING_SERVICE.push(sortingInput);
                    });
                    // The legacy column is kept next to the new assignment so that assignFilters
                    // can translate a legacy column id into the new assignment id.
                    return Pair.of(assignment, column);
                })
                .collect(Collectors.toList());
    }

    /**
     * For the two boolean filter types, assignFilters passes the legacy boolean value itself as
     * isActive; the legacy filter's own isActive flag is not used for them.
     */
    private static void createPrimitiveFilterForLegacyFilter(final String deviceListDeviceFilterId, final Boolean isActive,
                                                             final EDeviceListColumnFilterType columnFilterType) {
        PRIMITIVE_FILTER_SERVICE.create(PersistedPrimitiveDeviceListDeviceFilter.builder()
                .deviceListDeviceFilterId(deviceListDeviceFilterId)
                .isActive(isActive)
                .columnFilterType(columnFilterType)
                .build());
    }

    /**
     * Stores a single value under the shared filter container; a legacy filter with several
     * selected values calls this once per value.
     */
    private static void createPrimitiveValueFilterForLegacyFilter(final String deviceListDeviceFilterId, final Boolean isActive,
                                                                  final String value, final EDeviceListColumnFilterType columnFilterType) {
        PRIMITIVE_VALUE_FILTER_SERVICE.create(PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                .deviceListDeviceFilterId(deviceListDeviceFilterId)
                .isActive(isActive)
                .value(value)
                .columnFilterType(columnFilterType)
                .build());
    }

    /**
     * Finds the first column pair whose legacy column id equals the constraint's columnId and uses
     * that pair's assignment id. If no column matches, nothing is written. Otherwise a filter is
     * created only when both threshold1 and selectedLimit are present. It uses the constraint's
     * own isActive and passes threshold2 through as given.
     */
    private static void createMeasurementValueFilterForLegacyFilter(final String deviceListDeviceFilterId,
                                                                    final IFilter.IFilterValueForMeasurementValue.IFilterValueForMeasurementValueConstraints measurementValueConstraints,
                                                                    final EDeviceListColumnFilterType columnFilterType,
                                                                    final Collection<Pair<IPersistedDeviceListColumnAssignment, IMigrateableDeviceList.IMigrateableColumn>> columnsMap) {
        // Example: if the constraint names column "c2" and the pairs are (a1,"c1") and (a2,"c2"),
        // the filter is bound to assignment a2.
        final Optional<String> columnAssignmentId = columnsMap.stream()
                .filter(it -> it.second().id().equals(measurementValueConstraints.columnId()))
                .findFirst()
                .map(it -> it.first().id());

        if (columnAssignmentId.isEmpty()) {
            // column is probably deleted or is no MeasurementValue column. There are no migrateable filters
            return;
        }

        // The nested ifPresent calls make both threshold1 and selectedLimit mandatory; a
        // constraint missing either one is dropped without a log entry.
        measurementValueConstraints.treshold1().ifPresent(threshold1 -> {
            measurementValueConstraints.selectedLimit().ifPresent(selectedLimit -> {
                // The legacy limit option is translated to the new comparison type by
                // DataConverter.
                final IPersistedDeviceListDeviceMeasurementValueFilter input = PersistedDeviceListDeviceMeasurementValueFilter.builder()
                        .deviceListDeviceFilterId(deviceListDeviceFilterId)
                        .deviceListColumnAssignmentId(columnAssignmentId.get())
                        .isActive(measurementValueConstraints.isActive())
                        .comparisonType(DataConverter.getComparisonTypeByLimitFilterOption(selectedLimit))
                        .threshold1(threshold1)
                        .threshold2(measurementValueConstraints.treshold2())
                        .columnFilterType(columnFilterType)
                        .build();

                MEASUREMENT_VALUE_FILTER_SERVICE.create(input);
            });
        });

    }

    /**
     * Copies the legacy lower and upper IP bounds unchanged into one range filter.
     */
    private static void createIpAddressFilterForLegacyFilter(final String deviceListDeviceFilterId, final IFilter.IFilterValueForIpAddress legacyFilterValues, final Boolean isActive,
                                                             final EDeviceListColumnFilterType columnFilterType) {
        IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.create(PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
                .deviceListDeviceFilterId(deviceListDeviceFilterId)
                .isActive(isActive)
                .lowerIp(legacyFilterValues.lowerBound())
                .upperIp(legacyFilterValues.upperBound())
                .columnFilterType(columnFilterType)
                .build());
    }

    /**
     * Creates one filter container for the new list, even when the legacy list has no filters.
     * Each legacy filter is then dispatched on its type, and its typed value is cast to the
     * matching value interface, so a value that does not fit its declared type fails with
     * ClassCastException. Sub-filters written before a failing entry stay persisted.
     */
    private static void assignFilters(final IMigrateableDeviceList deviceList, final String idOfNewDeviceList,
                                      final Collection<Pair<IPersistedDeviceListColumnAssignment, IMigrateableDeviceList.IMigrateableColumn>> columnsMap) {
        final IPersistedDeviceListDeviceFilter input = PersistedDeviceListDeviceFilter.builder()
                .deviceListId(idOfNewDeviceList)
                .build();

        // Every sub-filter below references this container id, so the container has to exist
        // first.
        final IPersistedDeviceListDeviceFilter newDeviceListDeviceFilter = FILTER_SERVICE.create(input);
        final String idOfNewDeviceListDeviceFilter = newDeviceListDeviceFilter.id();

        deviceList.filters().forEach(it -> {
            switch (it.filterType()) {
                // Each selected project name is resolved to a project id. Names with no matching
                // project are skipped silently, and each resolved id gets its own value filter.
                case PROJECT -> {
                    final IFilter.IFilterValueForProject value = (IFilter.IFilterValueForProject) it.typedFilterValue();

                    value.value().forEach(projectValue -> {
                        final Optional<String> optProjectId = ProjectService.getProjectIdByProjectName(projectValue.selectValue());

                        optProjectId.ifPresent(projectId
                                -> createPrimitiveValueFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, it.isActive(),
                                projectId, it.filterType()));
                    });
                }
                // Device types, connection types and instances are all stored the same way: one
                // value filter per selected value, using that value as stored.
                case DEVICE_TYPE -> {
                    final IFilter.IFilterValueForDeviceType value = (IFilter.IFilterValueForDeviceType) it.typedFilterValue();

                    value.value().forEach(deviceTypeValue
                            -> createPrimitiveValueFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, it.isActive(),
                            deviceTypeValue.selectValue(), it.filterType()));
                }
                case CONNECTION_TYPE -> {
                    final IFilter.IFilterValueForConnectionType value = (IFilter.IFilterValueForConnectionType) it.typedFilterValue();

                    value.value().forEach(connectionTypeValue
                            -> createPrimitiveValueFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, it.isActive(),
                            connectionTypeValue.selectValue(), it.filterType()));
                }
                case INSTANCE -> {
                    final IFilter.IFilterValueForEntityOrService value = (IFilter.IFilterValueForEntityOrService) it.typedFilterValue();

                    value.value().forEach(instanceValue
                            -> createPrimitiveValueFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, it.isActive(),
                            instanceValue.selectValue(), it.filterType()));
                }
                // A serial-number filter holds a single value, so exactly one value filter is
                // written.
                case SERIAL_NUMBER -> {
                    final IFilter.IFilterValueForSerialNumber value = (IFilter.IFilterValueForSerialNumber) it.typedFilterValue();

                    createPrimitiveValueFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, it.isActive(),
                            value.value(), it.filterType());

                }
                // Each measurement limit constraint is handled on its own and may be skipped by
                // createMeasurementValueFilterForLegacyFilter when its column or thresholds are
                // missing.
                case MEASUREMENT_VALUE -> {
                    final IFilter.IFilterValueForMeasurementValue value = (IFilter.IFilterValueForMeasurementValue) it.typedFilterValue();

                    value.measurementLimitConstraints().forEach(measurementLimitConstraint
                            -> createMeasurementValueFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, measurementLimitConstraint,
                            it.filterType(), columnsMap));
                }
                // A legacy IP or hostname filter becomes exactly one range filter.
                case IP_ADDRESS_AND_HOSTNAME -> {
                    final IFilter.IFilterValueForIpAddress value = (IFilter.IFilterValueForIpAddress) it.typedFilterValue();

                    createIpAddressFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, value,
                            it.isActive(), it.filterType());

                }
                // This type and IS_MEASUREMENT_DEVICE store no value; their legacy boolean becomes
                // the active flag of a primitive filter.
                case IS_DEVICE_WITHOUT_HOSTNAME -> {
                    final IFilter.IFilterValueForIgnoreHostName value = (IFilter.IFilterValueForIgnoreHostName) it.typedFilterValue();

                    createPrimitiveFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, value.value(), it.filterType());
                }
                case IS_MEASUREMENT_DEVICE -> {
                    final IFilter.IFilterValueForIsMeasurementDevice value = (IFilter.IFilterValueForIsMeasurementDevice) it.typedFilterValue();

                    createPrimitiveFilterForLegacyFilter(idOfNewDeviceListDeviceFilter, value.value(), it.filterType());
                }
                // An unhandled filter type stops the loop, leaving the container and any
                // sub-filters already created in place.
                default -> {
                    throw new IllegalArgumentException("Unknown filterType " + it.filterType());
                }
            }
        });
    }

    /**
     * Assigns the listed deviceIds to the new deviceLists.
     * Accepts only those that exist, others might have been deleted in the meantime
     *
     * @param deviceList to retrieve assigned deviceIds
     */
    private static void assignDevices(final IMigrateableDeviceList deviceList, final String idOfNewDeviceList,
                                      final HashMap<String, Collection<String>> allAssignableDevicesAndTemplates) {
        // Lists that contain all devices get no explicit assignments. Otherwise only device ids
        // that are keys of the assignable map are kept; for example, assigned ids [a, b] with map
        // keys {a, c} yield [a]. Because of this filtering, the assignment service is called
        // without its own existence check, and it is called even when nothing remains.
        if (!deviceList.shouldContainAllDevices()) {
            final Collection<String> existingAssignedDeviceIds = deviceList.assignedDevices().stream()
                    .map(IMigrateableDeviceList.IMigrateableAssignedDevice::deviceId)
                    .filter(allAssignableDevicesAndTemplates::containsKey)
                    .collect(Collectors.toList());

            DEVICE_ASSIGNMENT_SERVICE.createWithoutDeviceExistenceCheck(idOfNewDeviceList, existingAssignedDeviceIds, false);
        }
    }

    /**
     * Creates a private, non-deleted directory for the legacy owner and adds a node for it at the
     * default root position, logging but not rethrowing a node failure. Returning the pair keeps
     * the legacy directory, with its old id and old parent folder id, next to the new entity.
     */
    static Pair<IPersistedHierarchyDirectory, IMigrateableHierarchyDirectory>
            storeMigrateableDirectory(final IMigrateableHierarchyDirectory dir) {
        final CreateHierarchyDirectoryInput input = new CreateHierarchyDirectoryInput(dir.name(), dir.createdByUserId());
        input.setIsPublic(Optional.of(false));
        input.setIsDeleted(Optional.of(false));
        final IPersistedHierarchyDirectory persisted = HIERARCHY_DIRECTORY_SERVICE.create(input);

        try {
            // add to hierarchy at the default root position
            HIERARCHY_SERVICE
                    .createNode(EHierarchyNodeObjectType.HIERARCHY_DIRECTORY, persisted.id(), dir.createdByUserId(),
                            Optional.of(new HierarchyNodePositionInput()));
        } catch (final HierarchyNodeObjectException | HierarchyNodePositionException | HierarchyNodeException ex) {
            LOGGER.log(Level.SEVERE, "Unable to create hierarchy node for directory " + persisted.id(), ex);
        }

        return Pair.of(persisted, dir);
    }

    /**
     * The order of steps matters. The core list comes first because every later step needs its id,
     * and columns come before filters because measurement filters look up the column pairs
     * produced here. Device assignment sits between them, independent of both.
     */
    static Pair<IPersistedDeviceList, IMigrateableDeviceList>
            storeMigrateableDeviceList(final IMigrateableDeviceList deviceList, final HashMap<String, Collection<String>> allAssignableDevicesAndTemplates) {
        final IPersistedDeviceList newDeviceList = createCoreListAndNode(deviceList);
        final Collection<Pair<IPersistedDeviceListColumnAssignment, IMigrateableDeviceList.IMigrateableColumn>> columnsMap
                = assignColumnsAndSortings(deviceList, newDeviceList.id());
        assignDevices(deviceList, newDeviceList.id(), allAssignableDevicesAndTemplates);
        assignFilters(deviceList, newDeviceList.id(), columnsMap);

        return Pair.of(newDeviceList, deviceList);
    }

}
