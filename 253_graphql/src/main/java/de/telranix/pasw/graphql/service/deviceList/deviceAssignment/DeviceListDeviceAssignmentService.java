/*
 * Keeps the persisted links between device lists and devices, each link carrying an optional list
 * of dashboard ids and an optional pinned dashboard id. All reads and writes go through the DAO
 * obtained from DaoHelper. Most read, create and update results pass through
 * removeMissingDashboardIds, which drops dashboard ids that DashboardService no longer reports and
 * clears a pinned id that is no longer valid. getAllReducedByDeviceListId pairs a list's
 * assignments with device facades, then filters, searches and sorts them.
 * keepAssignmentsSynchronizedWithDevices registers a listener that deletes assignments of removed
 * devices, fills lists flagged to contain all devices, and publishes the changes into the static
 * DEVICE_ASSIGNMENTS_STATE.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceAssignment;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumnHelper;
import de.telranix.pasw.graphql.service.dashboard.DashboardService;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.device.DevicePredicate;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.device.observable.ObservableDevicesState;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.filter.FilterHelper;
import de.telranix.pasw.graphql.service.deviceList.searching.SearchHelper;
import de.telranix.pasw.graphql.service.deviceList.sorting.SortingComparatorHelper;
import de.telranix.pasw.graphql.servlet.GraphQLServlet;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IDeviceListDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceAssignment.PersistedDeviceListDeviceAssignment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Pair;

/**
 * Instances hold no state of their own; the collaborating services below are static and shared by
 * every instance.
 */
public class DeviceListDeviceAssignmentService
{
	/**
	 * Public, static and reassignable shared state; the device-sync listener writes each change
	 * record here via setDeviceAssignmentsRecord.
	 */
	public static DeviceListChangedDeviceAssignments		DEVICE_ASSIGNMENTS_STATE	= new DeviceListChangedDeviceAssignments();

	/**
	 * One shared instance per collaborating service, created at class load and used by all
	 * instances of this service.
	 */
	private static final DeviceListService					DEVICE_LIST_SERVICE			= new DeviceListService();
	private static final DeviceListColumnAssignmentService	COLUMN_ASSIGNMENT_SERVICE	= new DeviceListColumnAssignmentService();
	private static final DeviceListColumnService			COLUMN_SERVICE				= new DeviceListColumnService();
	private static final PrimitiveDeviceListColumnHelper	PRIMITIVE_DEVICE_LIST_COLUMN_HELPER	= new PrimitiveDeviceListColumnHelper();

	/**
	 * Only builds the exception and leaves throwing to the caller, so it can be used inside
	 * orElseThrow suppliers; the id is passed both in the message and as the key.
	 */
	public static MissingResourceException getMissingEntityException(String id)
	{
		return new MissingResourceException("The DeviceListDeviceAssignment '" + id + "' does not exist.",
				PersistedDeviceListDeviceAssignment.class.getName(), id);
	}

	/**
	 * Applies all sortings consecutively.
	 */
	@SuppressWarnings("unchecked")
	public static List<IPersistedDeviceListDeviceAssignment> applyAllSortings(
			Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> input, Optional<LocalDateTime> currentDateTime,
			Optional<Locale> locale, Optional<ZoneId> zoneId, String cacheKey)
	{
		// Each comparator from SortingComparatorHelper is wrapped in Comparator.nullsLast. The
		// reduce starts from an identity comparator that treats every pair as equal and chains the
		// rest with thenComparing in list order. For [byName, byDate] the result is
		// equal.thenComparing(byName).thenComparing(byDate): name decides first and date only
		// breaks ties. With no comparators every pair compares equal. Only the keys of the sorted
		// entries are returned.
		return input.entrySet().stream()
				.sorted(SortingComparatorHelper.getSortingComparators(input, currentDateTime, locale, zoneId, cacheKey).stream()
						.map(it -> Comparator.nullsLast(it)).reduce((a, b) -> 0, Comparator::thenComparing))
				.map(Map.Entry::getKey).collect(Collectors.toList());
	}

	/**
	 * Builds unsaved assignments, one per device id, with no dashboards; a device id that appears
	 * twice produces two assignments.
	 */
	private static Collection<IPersistedDeviceListDeviceAssignment> buildIPersistedDeviceListDeviceAssignments(String deviceListId,
			Collection<String> deviceIds)
	{
		return deviceIds.stream().map(it -> PersistedDeviceListDeviceAssignment.builder().deviceListId(deviceListId).deviceId(it)
				.dashboardIds(Optional.empty()).build()).collect(Collectors.toList());
	}

	/**
	 * Builds one unsaved assignment that keeps the given dashboard ids and leaves the pinned
	 * dashboard unset, which is how copies drop their pin.
	 */
	public static IPersistedDeviceListDeviceAssignment buildIPersistedDeviceListDeviceAssignments(String deviceListId, String deviceId,
			Optional<List<String>> optDashboardIds)
	{
		return PersistedDeviceListDeviceAssignment.builder().deviceListId(deviceListId).deviceId(deviceId).dashboardIds(optDashboardIds)
				.build();
	}

	/**
	 * The DAO is looked up again on every call rather than cached.
	 */
	private IDeviceListDeviceAssignmentDao getDao()
	{
		return DaoHelper.getDao(IDeviceListDeviceAssignmentDao.class);
	}

	/**
	 * Reads every assignment of the list and scans it for the device id, so the cost grows with
	 * the size of the list.
	 */
	private boolean isAlreadyAssignedToList(String deviceListId, String deviceId)
	{
		return getDao().readEntriesWhereColumnIs("deviceListId", deviceListId).stream()
				.anyMatch(it -> it.deviceId().equals(deviceId));
	}

	/**
	 * Like the getters below, returns an assignment rebuilt with its dashboard ids filtered
	 * against the dashboards that currently exist; the stored record is not changed by reading.
	 */
	public Optional<IPersistedDeviceListDeviceAssignment> getById(String id)
	{
		return getDao().readEntry(id).map(this::removeMissingDashboardIds);
	}

	public Collection<IPersistedDeviceListDeviceAssignment> getByIds(List<String> ids)
	{
		return removeMissingDashboardIds(getDao().readEntries(ids));
	}

	public Collection<IPersistedDeviceListDeviceAssignment> getAll()
	{
		return removeMissingDashboardIds(getDao().readAllEntries());
	}

	public Collection<IPersistedDeviceListDeviceAssignment> getAllByDeviceListId(String deviceListId)
	{
		return removeMissingDashboardIds(getDao().readEntriesWhereColumnIs("deviceListId", deviceListId));
	}

	public Collection<IPersistedDeviceListDeviceAssignment> getAllByDeviceListIds(Collection<String> deviceListIds)
	{
		return removeMissingDashboardIds(getDao().readEntriesWhereColumnIsIn("deviceListId", deviceListIds));
	}

	public Collection<IPersistedDeviceListDeviceAssignment> getAllByDeviceId(String deviceId)
	{
		return removeMissingDashboardIds(getDao().readEntriesWhereColumnIs("deviceId", deviceId));
	}

	public List<IPersistedDeviceListDeviceAssignment> getAllReducedByDeviceListId(String deviceListId, Optional<String> search,
			Optional<LocalDateTime> currentDateTime, Optional<Locale> locale, Optional<ZoneId> zoneId, String cacheKey)
	{
		// Pipeline: load the list's assignments, pair each with its device facade, apply the
		// list's filters, optionally narrow by search, then sort.
		Collection<IPersistedDeviceListDeviceAssignment> deviceListDeviceAssignments = removeMissingDashboardIds(
				getAllByDeviceListId(deviceListId));
		Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> deviceInformationFacadeMap = DeviceService
				.getFacadesByDeviceListAssignments(deviceListDeviceAssignments);
		deviceInformationFacadeMap = FilterHelper.filterAssignments(deviceInformationFacadeMap, deviceListId);

		// Resolves the list's column assignments to columns, skips column ids that no longer
		// resolve, and keeps only PRIMITIVE columns, because search matches only against those.
		List<PrimitiveDeviceListColumn> primitiveColumns = COLUMN_ASSIGNMENT_SERVICE.getAllByDeviceListId(deviceListId).stream()
				.map(assignment -> COLUMN_SERVICE.getById(assignment.deviceListColumnId())).filter(Optional::isPresent)
				.map(Optional::get).filter(col -> col.type().equals(EDeviceListColumnType.PRIMITIVE))
				.map(PRIMITIVE_DEVICE_LIST_COLUMN_HELPER::buildFromPersisted).collect(Collectors.toList());

		// Search runs only when there is at least one primitive column and a non-empty search
		// string; an empty Optional or "" leaves the filtered map as it is.
		if (primitiveColumns.size() > 0 && search.isPresent() && !search.get().isEmpty())
		{
			deviceInformationFacadeMap = SearchHelper.filterBySearchString(deviceInformationFacadeMap, primitiveColumns,
					search.get());
		}
		return applyAllSortings(deviceInformationFacadeMap, currentDateTime, locale, zoneId, cacheKey);
	}

	public void deleteById(String id)
	{
		// Reading first makes a missing id fail with MissingResourceException instead of a silent
		// no-op delete.
		getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
		getDao().deleteEntry(id);
	}

	public Collection<String> deleteByIds(Collection<String> ids)
	{
		// No existence check here; the returned ids are whatever the DAO reports as deleted.
		return getDao().deleteEntries(ids);
	}

	public void deleteAllByDeviceListId(String deviceListId)
	{
		// Collects the ids of every assignment in the list and removes them in one batch delete.
		Collection<String> devicesToDelete = getDao().readEntriesWhereColumnIs("deviceListId", deviceListId).stream()
				.map(IAbstractPersistedEntity::id).collect(Collectors.toList());
		deleteByIds(devicesToDelete);
	}

	public void deleteAllByDeviceListId(Collection<String> deviceListIds)
	{
		// The contains filter re-checks list membership on the rows the DAO returned before their
		// ids are deleted.
		Collection<String> devicesToDelete = getDao().readEntriesWhereColumnIsIn("deviceListId", deviceListIds).stream()
				.filter(deviceListDeviceAssignment -> deviceListIds.contains(deviceListDeviceAssignment.deviceListId()))
				.map(IAbstractPersistedEntity::id).collect(Collectors.toList());
		deleteByIds(devicesToDelete);
	}
	
	/**
	 * All requested ids are validated before any change, so one unknown id rejects the whole batch
	 * and nothing is updated.
	 */
	public Collection<IPersistedDeviceListDeviceAssignment> updateDashboardsByIds(List<String> deviceListDeviceAssignmentIds,
			List<String> assignedDashboardIds, List<String> unAssignedDashboardIds)
	{
		IDeviceListDeviceAssignmentDao dao = getDao();
		Collection<IPersistedDeviceListDeviceAssignment> deviceListDeviceAssignments = dao.readEntries(deviceListDeviceAssignmentIds);

		Collection<String> missingIds = getMissingIdsInDeviceListDeviceAssignments(deviceListDeviceAssignmentIds,
				deviceListDeviceAssignments);
		if (!missingIds.isEmpty())
		{
			// The message lists every missing id, not just the first one.
			throw new IllegalArgumentException("The following deviceListDeviceAssignment IDs do not exist: " + missingIds);
		}

		// Fetched once and reused for every assignment in the batch instead of once per
		// assignment.
		Collection<String> existingDashboardIds = DashboardService.getInstance().getAllCompoundDashboardIds();
		Collection<IPersistedDeviceListDeviceAssignment> updatedDeviceListDeviceAssignments = deviceListDeviceAssignments.stream()
				.map(it -> updateDashboardAssignments(it, assignedDashboardIds, unAssignedDashboardIds, existingDashboardIds))
				.toList();

		// Newly assigned ids are not checked against existing dashboards before saving, but the
		// returned view is filtered again.
		return removeMissingDashboardIds(dao.updateEntries(updatedDeviceListDeviceAssignments));
	}

	/**
	 * Updates dashboard ids and the pinned dashboard. A new pin must be part of the final
	 * dashboard list, which is the new list if one is given and the stored list otherwise. Stored
	 * [a,b] with pin c and no new list throws; stored [a,b] pinned b, updated to [a] with no pin,
	 * clears the pin.
	 */
	public IPersistedDeviceListDeviceAssignment updateById(String assignmentId, Optional<List<String>> optDashboardIds,
			Optional<String> optPinnedDashboardId)
	{
		IPersistedDeviceListDeviceAssignment persisted = getDao().readEntry(assignmentId).stream().findFirst()
				.orElseThrow(() -> getMissingEntityException(assignmentId));

		PersistedDeviceListDeviceAssignment.Builder builder = PersistedDeviceListDeviceAssignment.builder().from(persisted);

		Optional<List<String>> finalDashboardIds = persisted.dashboardIds();
		if (optDashboardIds.isPresent())
		{
			finalDashboardIds = optDashboardIds;
			builder.dashboardIds(optDashboardIds);
		}

		// Built up front so the two lambdas below can throw the same unchecked exception.
		IllegalArgumentException ex = new IllegalArgumentException(
				"Cannot set pinned dashboard because it is not part of assigned dashboards.");
		if (optPinnedDashboardId.isPresent())
		{
			// A pin with no dashboard list at all is also rejected, through the orElse branch.
			finalDashboardIds.ifPresentOrElse(it ->
			{
				if (!it.contains(optPinnedDashboardId.get()))
				{
					throw ex;
				}
			}, () ->
			{
				throw ex;
			});
			builder.pinnedDashboardId(optPinnedDashboardId);
		}

		// When only the dashboard list is replaced, a stored pin that falls outside the new list
		// is cleared; a pin that is still in the list is kept through builder.from(persisted).
		if (optDashboardIds.isPresent() && optPinnedDashboardId.isEmpty())
		{
			finalDashboardIds.ifPresent(it ->
			{
				persisted.pinnedDashboardId().ifPresent(pinnedDashboardId ->
				{
					if (!it.contains(pinnedDashboardId))
					{
						builder.pinnedDashboardId(Optional.empty());
					}
				});
			});
		}

		return removeMissingDashboardIds(getDao().updateEntry(builder.build()));
	}

	/**
	 * The duplicate check runs before the list and device existence checks, so a duplicate is
	 * reported even when the list or device is missing.
	 */
	public IPersistedDeviceListDeviceAssignment create(String deviceListId, String deviceId, Optional<List<String>> optDashboardIds)
	{
		if (isAlreadyAssignedToList(deviceListId, deviceId))
		{
			throw new IllegalArgumentException(
					"The device '" + deviceId + "' is already assigned to the list '" + deviceListId + "'.");
		}

		DEVICE_LIST_SERVICE.getById(deviceListId).orElseThrow(() -> DeviceListService.getMissingEntityException(deviceListId));
		DeviceService.getById(deviceId).orElseThrow(() -> DeviceService.getMissingEntityException(deviceId));

		IPersistedDeviceListDeviceAssignment entry = PersistedDeviceListDeviceAssignment.builder().deviceListId(deviceListId)
				.deviceId(deviceId).dashboardIds(optDashboardIds).build();
		return removeMissingDashboardIds(getDao().createEntry(entry));
	}

	/**
	 * Creates the assignment with no dashboards.
	 */
	public IPersistedDeviceListDeviceAssignment create(String deviceListId, String deviceId)
	{
		return removeMissingDashboardIds(create(deviceListId, deviceId, Optional.empty()));
	}

	/**
	 * Both existence checks run before the optional clearing, so a missing list or device throws
	 * while the existing assignments are still intact. Unlike the single-device create, this path
	 * does not check for existing assignments of the same devices.
	 */
	public Collection<IPersistedDeviceListDeviceAssignment> create(String deviceListId, Collection<String> deviceIds,
			boolean shouldClearExistingAssignments) throws MissingResourceException
	{
		DEVICE_LIST_SERVICE.existsOrThrow(deviceListId);
		DeviceService.existsOrThrow(deviceIds);
		if (shouldClearExistingAssignments)
		{
			// Removes every existing assignment of the list, so the new device ids replace the old
			// ones.
			deleteAllByDeviceListId(deviceListId);
		}

		Collection<IPersistedDeviceListDeviceAssignment> assignments = buildIPersistedDeviceListDeviceAssignments(deviceListId,
				deviceIds);

		return removeMissingDashboardIds(getDao().createEntries(assignments));
	}

	/**
	 * Same as {@link #create(String, Collection, boolean)} but does not check for
	 * devices existence.
	 */
	public Collection<IPersistedDeviceListDeviceAssignment> createWithoutDeviceExistenceCheck(String deviceListId,
			Collection<String> deviceIds, boolean shouldClearExistingAssignments)
	{
		// Only the device list's existence is checked; unknown device ids are stored as given.
		DEVICE_LIST_SERVICE.existsOrThrow(deviceListId);
		if (shouldClearExistingAssignments)
		{
			deleteAllByDeviceListId(deviceListId);
		}

		Collection<IPersistedDeviceListDeviceAssignment> assignments = buildIPersistedDeviceListDeviceAssignments(deviceListId,
				deviceIds);

		return removeMissingDashboardIds(getDao().createEntries(assignments));
	}

	public Collection<IPersistedDeviceListDeviceAssignment> create(Collection<IPersistedDeviceListDeviceAssignment> assignments)
	{
		// Persists the assignments exactly as built, with no existence or duplicate checks.
		return removeMissingDashboardIds(getDao().createEntries(assignments));
	}

	/**
	 * Does not check if the deviceIds exist!
	 */
	public Collection<IPersistedDeviceListDeviceAssignment> createAssignmentsForDeviceList(String deviceListId, Set<String> deviceIds)
	{

		// Neither the device list nor the devices are checked for existence here; each device id
		// gets one assignment with no dashboards.
		Collection<IPersistedDeviceListDeviceAssignment> assignments = deviceIds.stream()
				.map(it -> PersistedDeviceListDeviceAssignment.builder().deviceListId(deviceListId).deviceId(it)
						.dashboardIds(Optional.empty()).build())
				.collect(Collectors.toList());

		return removeMissingDashboardIds(getDao().createEntries(assignments));
	}

	/**
	 * Copies each assignment's device id and dashboard ids to the target list; the pinned
	 * dashboard is not copied because the builder leaves it unset.
	 */
	public Collection<IPersistedDeviceListDeviceAssignment> copy(String originDeviceListId, String targetDeviceListId)
	{
		return removeMissingDashboardIds(
				create(buildToCopyDeviceListDeviceAssignments(originDeviceListId, targetDeviceListId)));
	}

	public Collection<IPersistedDeviceListDeviceAssignment> copy(
			Map<String, String> originDeviceListIdsAndTargetDeviceListIds)
	{
		// Reads the assignments of every origin list at once; because the lookup uses the map's
		// keys, each origin list id read back has a target in the map.
		Collection<IPersistedDeviceListDeviceAssignment> originDeviceListDeviceAssignments = getAllByDeviceListIds(
				originDeviceListIdsAndTargetDeviceListIds.keySet());
		List<IPersistedDeviceListDeviceAssignment> toCopyDeviceListDeviceAssignments = originDeviceListDeviceAssignments.stream()
				.map(it -> buildIPersistedDeviceListDeviceAssignments(
						originDeviceListIdsAndTargetDeviceListIds.get(it.deviceListId()), it.deviceId(), it.dashboardIds()))
				.collect(Collectors.toList());
		return removeMissingDashboardIds(create(toCopyDeviceListDeviceAssignments));
	}

	private List<String> getDeviceIdsFromDeviceListAssignment(String deviceListId)
	{
		return getAllByDeviceListId(deviceListId).stream().map(IPersistedDeviceListDeviceAssignment::deviceId)
				.collect(Collectors.toList());
	}

	/**
	 * Takes devices from all ready projects and keeps those that pass
	 * DevicePredicate.IS_ASSIGNABLE_IN_DEVICELIST.
	 */
	private static Collection<DeviceInformation> getAllAssignableDevices()
	{
		Collection<DeviceInformation> all = DeviceService.getAllFromAllReadyProjects();
		return all.stream().filter(DevicePredicate.IS_ASSIGNABLE_IN_DEVICELIST).collect(Collectors.toList());
	}

	/**
	 * Compares the facade's device id with project name against the stored deviceId, so matching
	 * relies on stored ids using that same form. With assignable A, B and C and B already
	 * assigned, the result is {A, C}.
	 */
	public Set<String> getMissingDeviceIdsToAssign(String deviceListId)
	{
		Collection<DeviceInformation> allDevices = getAllAssignableDevices();
		List<String> assignedDeviceIds = getDeviceIdsFromDeviceListAssignment(deviceListId);

		List<String> allDeviceIds = allDevices.stream()
				.map(di -> new DeviceInformationFacade(Optional.of(di)).getDeviceIdWithProjectName()).toList();

		return allDeviceIds.stream().filter(deviceId -> !assignedDeviceIds.contains(deviceId)).collect(Collectors.toSet());
	}

	public Collection<IPersistedDeviceListDeviceAssignment> createDeviceListDeviceAssignments(String deviceListId,
			List<String> deviceIds, Optional<Boolean> shouldContainAllDevices)
	{
		DEVICE_LIST_SERVICE.existsOrThrow(deviceListId);
		// An empty Optional counts as false. When it is true, the given deviceIds are ignored and
		// only devices missing from the list are added while existing assignments stay; otherwise
		// the list's assignments are replaced by deviceIds.
		if (shouldContainAllDevices.isPresent() && shouldContainAllDevices.get())
		{
			return removeMissingDashboardIds(
					createAssignmentsForDeviceList(deviceListId, getMissingDeviceIdsToAssign(deviceListId)));
		} else
			return removeMissingDashboardIds(create(deviceListId, deviceIds, true));
	}

	/**
	 * @return the assignments added to the device list
	 */
	public Collection<IPersistedDeviceListDeviceAssignment> createAllDeviceAssignmentsForDeviceList(String deviceListId)
	{
		// Passes an empty device list because the all-devices branch ignores it.
		return removeMissingDashboardIds(createDeviceListDeviceAssignments(deviceListId, new ArrayList<>(), Optional.of(true)));
	}

	/**
	 * Registers a listener on device modifications in {@link GraphQLServlet#DEVICES_STATE}
	 * that keeps the device list assignments in sync with the devices.
	 */
	public void keepAssignmentsSynchronizedWithDevices()
	{
		// Each DEVICES_MODIFIED event carries the previous and current sets of device ids, cast
		// without checks to Set<String>.
		GraphQLServlet.DEVICES_STATE.addPropertyChangeListener(ObservableDevicesState.EChangeProperty.DEVICES_MODIFIED, event ->
		{
			Set<String> oldDeviceIds = (Set<String>) event.getOldValue();
			Set<String> newDeviceIds = (Set<String>) event.getNewValue();

			// Add missing deviceListDeviceAssignments to all EDeviceListTypes that should
			// contain all devices
			Set<String> addedDeviceIds = new HashSet<>(newDeviceIds);
			// Set differences on copies of the event values: old {a,b} and new {b,c} give added
			// {c} and deleted {a}, without changing the event's own sets.
			addedDeviceIds.removeAll(oldDeviceIds);
			
			Set<String> deletedDeviceIds = new HashSet<>(oldDeviceIds);
			deletedDeviceIds.removeAll(newDeviceIds);
			// Collects (assignment id, device list id) pairs for every assignment of a removed
			// device before deleting them, so the published record can say which lists lost
			// entries.
			Collection<Pair<String, String>> deviceAssignmentsToDelete = deletedDeviceIds.stream()
					.map(deletedDeviceId -> getAllByDeviceId(deletedDeviceId).stream().map(it -> Pair.of(it.id(), it.deviceListId()))
							.collect(Collectors.toList()))
					.flatMap(Collection::stream).toList();
			deleteByIds(deviceAssignmentsToDelete.stream().map(Pair::first).collect(Collectors.toList()));

			Collection<Pair<String, String>> createdDeviceAssignments = new ArrayList<>();
			
			// Runs only when devices were added. Each list flagged shouldContainAllDevices
			// receives every assignable device it lacks, so gaps that existed before this event
			// are filled as well.
			if (!addedDeviceIds.isEmpty())
			{
				createdDeviceAssignments.addAll((DEVICE_LIST_SERVICE.getAll()).stream()
						.filter(IPersistedDeviceList::shouldContainAllDevices)
						.map(deviceList -> createAssignmentsForDeviceList(deviceList.id(), getMissingDeviceIdsToAssign(deviceList.id()))
								.stream().map(it -> Pair.of(it.id(), it.deviceListId())).toList())
						.flatMap(Collection::stream).collect(Collectors.toSet()));
			}
			
			// A record is published on every event, even when nothing was created or deleted.
			DEVICE_ASSIGNMENTS_STATE.setDeviceAssignmentsRecord(new UpdatedDeviceAssignmentsRecord(createdDeviceAssignments, deviceAssignmentsToDelete));
		});
	}
	
	// -------------------------------------------------------------------------------------------
	// DashboardId Assignment Logic
	// -------------------------------------------------------------------------------------------
	
	private IPersistedDeviceListDeviceAssignment removeMissingDashboardIds(
			IPersistedDeviceListDeviceAssignment deviceListDeviceAssignment)
	{
		// Fetches the current dashboard ids on each call; the collection overload below fetches
		// them once per batch.
		return removeMissingDashboardIds(deviceListDeviceAssignment, DashboardService.getInstance().getAllCompoundDashboardIds());
	}
	
	private Collection<IPersistedDeviceListDeviceAssignment> removeMissingDashboardIds(
			Collection<IPersistedDeviceListDeviceAssignment> deviceListDeviceAssignments)
	{
		Collection<String> existingDashboardIds = DashboardService.getInstance().getAllCompoundDashboardIds();
		return deviceListDeviceAssignments.stream().map(it -> removeMissingDashboardIds(it, existingDashboardIds))
				.collect(Collectors.toList());
	}

	/**
	 * An absent dashboard list stays absent; a present list keeps only existing ids in their
	 * order. Dashboards [a,b,c] with existing {a,c} and pin b give [a,c] and no pin.
	 */
	private IPersistedDeviceListDeviceAssignment removeMissingDashboardIds(IPersistedDeviceListDeviceAssignment it,
			Collection<String> existingDashboardIds)
	{
		Optional<List<String>> filteredDashboardIds = it.dashboardIds()
				.map(dashboardIds -> dashboardIds.stream().filter(existingDashboardIds::contains).collect(Collectors.toList()));
		return PersistedDeviceListDeviceAssignment.builder().from(it).dashboardIds(filteredDashboardIds)
				.pinnedDashboardId(getPinnedDashboardId(it.pinnedDashboardId(), filteredDashboardIds, existingDashboardIds))
				.build();
	}

	private Optional<String> getPinnedDashboardId(Optional<String> pinnedDashboardId, Optional<List<String>> assignedDashboardIds,
			Collection<String> existingDashboardIds)
	{
		// The pin survives only if the dashboard still exists and is in the filtered list; an
		// absent list counts as empty, so the pin is then dropped.
		return pinnedDashboardId.filter(existingDashboardIds::contains)
				.filter(it -> assignedDashboardIds.orElse(Collections.emptyList()).contains(it));
	}

	private Collection<IPersistedDeviceListDeviceAssignment> buildToCopyDeviceListDeviceAssignments(String originDeviceListId,
			String targetDeviceListId)
	{
		// The target list id replaces the origin id, while the device id and dashboard ids are
		// kept.
		return getAllByDeviceListId(originDeviceListId).stream()
				.map(it -> buildIPersistedDeviceListDeviceAssignments(targetDeviceListId, it.deviceId(), it.dashboardIds()))
				.collect(Collectors.toList());
	}

	/**
	 * Adds the assigned dashboard ids and removes all unassigned dashboard ids on an {@link IPersistedDeviceListDeviceAssignment}.
	 * <p>Filters out ids that cease to exist! (e.g. if a dashboard was deleted in the meantime)
	 * 
	 * @param assignedDashboardIds new ids to assign
	 * @param unassignedDashboardIds ids to remove from the persisted assignment
	 * @param existingDashboardIds set of existing ids to compare against
	 * @return the updated (but not yet persisted) assignment
	 */
	public IPersistedDeviceListDeviceAssignment updateDashboardAssignments(
			IPersistedDeviceListDeviceAssignment persistedDeviceListDeviceAssignment, List<String> assignedDashboardIds,
			Collection<String> unassignedDashboardIds, Collection<String> existingDashboardIds)
	{
		// Absent stored dashboards count as empty. Stored ids that are being unassigned or no
		// longer exist are dropped, then the assigned ids are appended and duplicates removed.
		// Stored [a,b,c], unassigned [b], assigned [d,a] and all existing give [a,c,d]. An id that
		// is both assigned and unassigned ends up assigned.
		List<String> alreadyAssignedDashboardIds = persistedDeviceListDeviceAssignment.dashboardIds().orElse(List.of());
		List<String> filteredExistingDashboardIds = alreadyAssignedDashboardIds.stream().filter(it -> !unassignedDashboardIds.contains(it))
				.filter(existingDashboardIds::contains).toList();
		List<String> newAssignedDashboardIds = Stream.of(filteredExistingDashboardIds, assignedDashboardIds).flatMap(Collection::stream).distinct().toList();
		return PersistedDeviceListDeviceAssignment.builder().from(persistedDeviceListDeviceAssignment)
				.dashboardIds(newAssignedDashboardIds).build();
	}

	private static Collection<String> getMissingIdsInDeviceListDeviceAssignments(List<String> deviceListDeviceAssignmentIds,
			Collection<IPersistedDeviceListDeviceAssignment> deviceListDeviceAssignments)
	{
		// Requested [x,y,z] with found {x,z} returns {y}; duplicate requested ids collapse because
		// a set is used.
		Set<String> persistedDeviceListDeviceAssignmentIdsSet = deviceListDeviceAssignments.stream()
				.map(IAbstractPersistedEntity::id).collect(Collectors.toSet());
		if (!persistedDeviceListDeviceAssignmentIdsSet.containsAll(deviceListDeviceAssignmentIds))
		{
			HashSet<String> deviceListDeviceAssignmentIdsSet = new HashSet<>(deviceListDeviceAssignmentIds);
			deviceListDeviceAssignmentIdsSet.removeAll(persistedDeviceListDeviceAssignmentIdsSet);
			return deviceListDeviceAssignmentIdsSet;
		}
		// An empty result means every requested id was found.
		return Collections.emptyList();
	}
	
}
