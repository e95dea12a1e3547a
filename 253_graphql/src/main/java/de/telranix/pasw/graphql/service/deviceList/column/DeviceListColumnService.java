package de.telranix.pasw.graphql.service.deviceList.column;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.CopyMeasurementValueColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.ICreateMeasurementValueColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.MeasurementValueDeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.CopyPrimitiveDeviceListColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.ICreatePrimitiveColumnInput;
import de.telranix.pasw.graphql.service.deviceList.column.primitive.PrimitiveDeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IDeviceListColumnDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPersistedPrimitiveDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.PersistedDeviceListColumn;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

/**
 * Facade over column rows and their type-specific meta entities. A column reaches its meta through
 * metaId plus type, so delete and copy both dispatch on type.
 */
public class DeviceListColumnService {
	private static final PrimitiveDeviceListColumnService PRIMITIVE_COLUMN_SERVICE = new PrimitiveDeviceListColumnService();
	private static final MeasurementValueDeviceListColumnService MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE = new MeasurementValueDeviceListColumnService();
	private static final DeviceListColumnAssignmentService DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();

	/**
	 * Returned, not thrown, so callers can pass it as an orElseThrow supplier; the id also becomes
	 * the resource key.
	 */
	public static MissingResourceException getMissingEntityException(final String id) {
		return new MissingResourceException(
				"The DeviceListColumn '" + id + "' does not exist.",
				PersistedDeviceListColumn.class.getName(),
				id);
	}

	private IDeviceListColumnDao getDao() {
		return DaoHelper.getDao(IDeviceListColumnDao.class);
	}

	public Optional<IPersistedDeviceListColumn> getById(final String id) {
		return getDao().readEntry(id);
	}

	public Collection<IPersistedDeviceListColumn> getByIds(final Collection<String> ids) {
		return getDao().readEntries(ids);
	}

	public Optional<IPersistedDeviceListColumn> getByMetaId(final String id) {
		// If several columns share a metaId, only the first one the DAO returns is used. No match
		// gives an empty Optional.
		return getDao().readEntriesWhereColumnIs("metaId", id).stream().findFirst();
	}

	/**
	 * Resolves sorting to assignment to column. Both misses use getMissingEntityException, so a
	 * missing assignment also reports as a missing DeviceListColumn, carrying the assignment id.
	 */
	public IPersistedDeviceListColumn getBySorting(final IPersistedDeviceListSorting sorting) {
		final String assignmentId = sorting.deviceListColumnAssignmentId();
		final String columnId = DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getById(assignmentId)
				.orElseThrow(() -> getMissingEntityException(assignmentId))
				.deviceListColumnId();
		return getById(columnId)
				.orElseThrow(() -> getMissingEntityException(columnId));
	}

	/**
	 * Returns all columns.
	 *
	 * @return All columns.
	 */
	public Collection<IPersistedDeviceListColumn> getAll() {
		return getDao().readAllEntries();
	}

	/**
	 * Creates a DeviceListColumnEntity with the given input.
	 *
	 * @param type The type
	 * @param metaId The id of the meta data
	 * @param name The name
	 * @return The created DeviceListColumnEntity
	 */
	public IPersistedDeviceListColumn createColumnForMeta(
			final EDeviceListColumnType type,
			final String metaId,
			final Optional<String> name) {
		// No meta is created here. The type decides which sub-service later deletes the meta with
		// this metaId.
		final PersistedDeviceListColumn column = PersistedDeviceListColumn.builder()
				.name(name)
				.type(type)
				.metaId(metaId)
				.build();
		return getDao().createEntry(column);
	}

	public IPersistedDeviceListColumn updateCoreColumn(final String columnId, final Optional<String> name) {
		final IPersistedDeviceListColumn column = getById(columnId)
				.orElseThrow(() -> getMissingEntityException(columnId));
		// Every stored field is copied, and then the given Optional replaces the name.
		final PersistedDeviceListColumn.Builder builder = PersistedDeviceListColumn.builder().from(column);
		builder.name(name);
		return getDao().updateEntry(builder.build());
	}

	/**
	 * Deletes the column with the given id.
	 *
	 * @param id The id
	 */
	public void deleteById(final String id) {
		final Optional<IPersistedDeviceListColumn> optionalPersistedDeviceListColumnEntity = getDao().readEntry(id);
		if (optionalPersistedDeviceListColumnEntity.isEmpty()) {
			throw getMissingEntityException(id);
		}

		// Assignments are deleted first so none still refers to the column. metaId and type come
		// from the entity read above, because the column row is removed last.
		DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.deleteAllByDeviceListColumnId(id);
		final String metaId = optionalPersistedDeviceListColumnEntity.get().metaId();
		final EDeviceListColumnType columnType = optionalPersistedDeviceListColumnEntity.get().type();
		deleteAssignedMetaEntity(columnType, metaId);
		getDao().deleteEntry(id);
	}

	/**
	 * Deletes the column with the given id.
	 *
	 * @param id The id
	 */
	public void deleteByIdAndSkipOnMissing(final String id) {
		final Optional<IPersistedDeviceListColumn> optionalPersistedDeviceListColumnEntity = getDao().readEntry(id);
		// ATTENTION: This method must not fail to handle the case the column was
		// deleted before the method is called. Such a case is the following order:
		//
		// 1. Create a column.
		// 2. Delete the column.
		// 3. Delete the column.
		//
		// That can be the case if the column gets deleted automatically after the last
		// assignment is removed and multiple assignments existed.
		if (optionalPersistedDeviceListColumnEntity.isEmpty()) {
			return;
		}

		// Uses the skip-on-missing variant so this path does not fail when the assignments are
		// already gone.
		DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.deleteAllByDeviceListColumnIdAndSkipOnMissing(id);
		final String metaId = optionalPersistedDeviceListColumnEntity.get().metaId();
		final EDeviceListColumnType columnType = optionalPersistedDeviceListColumnEntity.get().type();
		deleteAssignedMetaEntity(columnType, metaId);
		getDao().deleteEntry(id);
	}

	public void deleteIfUnused(final String id) {
		// A column that still has any assignment is kept. deleteById still throws if the id no
		// longer exists.
		if (DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getAllByDeviceListColumnId(id).size() < 1) {
			deleteById(id);
		}
	}

	public void deleteIfUnusedSkipOnMissing(final String id) {
		// Same check, but a column that is already gone is skipped silently. See the note in
		// deleteByIdAndSkipOnMissing.
		if (DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getAllByDeviceListColumnId(id).size() < 1) {
			deleteByIdAndSkipOnMissing(id);
		}
	}

	/**
	 * Deletes all columns that are not used.
	 */
	public void deleteAllUnused() {
		// Uses the throwing delete. A column that vanishes between getAll and its delete stops the
		// loop, and columns deleted before that stay deleted.
		getAll().forEach(it -> deleteIfUnused(it.id()));
	}

	/**
	 * @return All primitive columns
	 */
	public Collection<IPersistedDeviceListColumn> getAllPrimitiveColumns() {
		return PRIMITIVE_COLUMN_SERVICE.getAllColumns();
	}

	/**
	 *
	 * @param input The input for the column
	 * @return The created device list column
	 */
	public IPersistedDeviceListColumn createPrimitiveColumn(final ICreatePrimitiveColumnInput input) {
		return PRIMITIVE_COLUMN_SERVICE.createColumn(input);
	}

	/**
	 *
	 * @param column The column
	 * @return The meta of the column
	 */
	public IPersistedPrimitiveDeviceListColumnMeta getMetaForPrimitiveColumn(final IPersistedDeviceListColumn column) {
		return PRIMITIVE_COLUMN_SERVICE.getMetaForColumn(column);
	}

	/**
	 * @param columnId The id of the column to edit
	 * @param input The data used for updating
	 *
	 * @return The updated deviceListColumn
	 */
	public IPersistedDeviceListColumn updatePrimitiveColumnByCreateInput(final String columnId, final ICreatePrimitiveColumnInput input) {
		return PRIMITIVE_COLUMN_SERVICE.updateColumnByCreateInput(columnId, input);
	}

	public IPersistedDeviceListColumn copyById(final String id) {
		final IPersistedDeviceListColumn persistedDeviceListColumnEntity =
				getDao()
						.readEntry(id)
						.orElseThrow(() -> getMissingEntityException(id));

		// Only the column id is passed on and the copy input's name is left empty.
		switch (persistedDeviceListColumnEntity.type()) {
		case PRIMITIVE -> {
			return PRIMITIVE_COLUMN_SERVICE.copyColumn(
					CopyPrimitiveDeviceListColumnInput.builder()
							.columnId(id)
							.build()
			);
		}
		case MEASUREMENT_VALUE -> {
			return MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.copyColumn(
					CopyMeasurementValueColumnInput.builder()
							.columnId(id)
							.build()
			);
		}
		// Reached by any EDeviceListColumnType value without a branch here.
		// deleteAssignedMetaEntity has the same rule.
		default -> throw new IllegalArgumentException("Unknown column type '" + persistedDeviceListColumnEntity.type() + "'.");
		}
	}

	public Collection<IPersistedDeviceListColumn> getAllMeasurementValueColumns() {
		return MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.getAllColumns();
	}

	/**
	 *
	 * @param input The input for the column
	 * @return The created device list column
	 */
	public IPersistedDeviceListColumn createMeasurementValueColumn(final ICreateMeasurementValueColumnInput input) {
		return MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.createColumn(input);
	}

	/**
	 *
	 * @param column The column
	 * @return The meta of the column
	 */
	public IPersistedMeasurementValueDeviceListColumnMeta getMetaForMeasurementValueColumn(final IPersistedDeviceListColumn column) {
		return MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.getMetaForColumn(column);
	}

	/**
	 * @param columnId The id of the column to edit
	 * @param input The data used for updating
	 *
	 * @return The updated deviceListColumn
	 */
	public IPersistedDeviceListColumn updateMeasurementValueColumnByCreateInput(final String columnId, final ICreateMeasurementValueColumnInput input) {
		return MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.updateColumnByCreateInput(columnId, input);
	}

	/**
	 * The type selects the sub-service that owns metaId. Callers run this before the column row is
	 * deleted.
	 */
	private void deleteAssignedMetaEntity(final EDeviceListColumnType columnType, final String metaId) {
		switch (columnType) {
		case PRIMITIVE ->
			PRIMITIVE_COLUMN_SERVICE.deleteMetaById(metaId);
		case MEASUREMENT_VALUE ->
			MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.deleteMetaById(metaId);
		default -> throw new IllegalArgumentException("Unknown column type '" + columnType + "'.");
		}
	}
}
