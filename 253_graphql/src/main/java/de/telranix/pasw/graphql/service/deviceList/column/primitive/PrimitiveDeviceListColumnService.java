/*
 * Manages device list columns of type PRIMITIVE, each of which is a core column record (held by
 * DeviceListColumnService) that points through its metaId to a primitive meta entry kept by the
 * DAO. Creating writes the meta first, then a core column that refers to the new meta's id.
 * Copying reads the source column's meta and creates a fresh column with the same property.
 * Updating rewrites the meta, then the core column. updateColumnByCreateInput turns a create input
 * into an update.
 */
package de.telranix.pasw.graphql.service.deviceList.column.primitive;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPersistedPrimitiveDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPrimitiveDeviceListColumnMetaDao;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.PersistedPrimitiveDeviceListColumnMeta;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.stream.Collectors;

public class PrimitiveDeviceListColumnService {
    /**
     * Static, so every instance of this service works through one shared column service.
     */
    private static final DeviceListColumnService DEVICE_LIST_COLUMN_SERVICE = new DeviceListColumnService();

    /**
     * Looked up through DaoHelper on every call rather than stored in a field.
     */
    private IPrimitiveDeviceListColumnMetaDao getDao() {
        return DaoHelper.getDao(IPrimitiveDeviceListColumnMetaDao.class);
    }

    /**
     * Only builds the exception; callers decide whether to throw it.
     */
    public static MissingResourceException getMissingEntityException(String id) {
        return new MissingResourceException("The PrimitiveDeviceListColumn '" + id + "' does not exist.", "PrimitiveDeviceListColumn", id);
    }

    /**
     * Deletes just the meta entry; no core column is touched here.
     */
    public void deleteMetaById(String id) {
        this.getDao().deleteEntry(id);
    }

    /**
     * Filters the complete column list in memory; the result is empty when no column has type
     * PRIMITIVE.
     */
    public Collection<IPersistedDeviceListColumn> getAllColumns() {
        return DEVICE_LIST_COLUMN_SERVICE.getAll().stream()
                                         .filter(it -> it.type() == EDeviceListColumnType.PRIMITIVE)
                                         .collect(Collectors.toList());
    }

    /**
     * The type check runs before the DAO read, so a non-primitive column never has its metaId
     * looked up here. A dangling metaId raises IllegalStateException, not
     * MissingResourceException.
     */
    public IPersistedPrimitiveDeviceListColumnMeta getMetaForColumn(final IPersistedDeviceListColumn column) {
        if (column.type() != EDeviceListColumnType.PRIMITIVE) {
            throw new IllegalArgumentException(
                    "The column '" + column.id() + "' is of invalid type " + column.type() + " only EDeviceListColumnType.PRIMITIVE is supported"
            );
        }

        return this.getDao()
                   .readEntry(column.metaId())
                   .orElseThrow(() -> new IllegalStateException("Meta '" + column.metaId() + "' for column '" + column + "' not found."));
    }

    public IPersistedDeviceListColumn createColumn(final ICreatePrimitiveColumnInput input) {
        // The meta must be persisted first because the core column is created with its generated
        // id; if createColumnForMeta then fails, nothing here removes the meta entry.
        final var meta = PersistedPrimitiveDeviceListColumnMeta.builder().property(input.property()).build();
        final var persistedMeta = this.getDao().createEntry(meta);

        return DEVICE_LIST_COLUMN_SERVICE.createColumnForMeta(EDeviceListColumnType.PRIMITIVE, persistedMeta.id(), input.name());
    }

    /**
     * The source column and its meta stay unchanged; the copy gets its own new meta entry with the
     * same property.
     */
    public IPersistedDeviceListColumn copyColumn(final ICopyPrimitiveDeviceListColumnInput input) {
        final var column = DEVICE_LIST_COLUMN_SERVICE.getById(input.columnId())
                                                     .orElseThrow(() -> DeviceListColumnService.getMissingEntityException(input.columnId()));

        final var meta = this.getMetaForColumn(column);

        final var createColumnInput = CreatePrimitiveColumnInput.builder()
                                                                .property(meta.property());
        // The name is set only when one is given; for example, an empty name leaves the create
        // input without one.
        input.name().ifPresent(createColumnInput::name);

        return this.createColumn(createColumnInput.build());
    }

    /**
     * A missing id throws MissingResourceException and a non-primitive column throws
     * IllegalArgumentException, both before anything is written.
     */
    public IPersistedDeviceListColumn updateColumn(final IUpdatePrimitiveColumnInput input) {
        final var id = input.id();
        final var column = DEVICE_LIST_COLUMN_SERVICE.getById(id)
                                                     .orElseThrow(() -> DeviceListColumnService.getMissingEntityException(id));

        final IPersistedPrimitiveDeviceListColumnMeta meta = this.getMetaForColumn(column);

        // Starting from the stored meta keeps its other fields; with an empty property the meta is
        // written back unchanged.
        final var updatedMetaBuilder = PersistedPrimitiveDeviceListColumnMeta.builder().from(meta);
        input.property().ifPresent(updatedMetaBuilder::property);

        final var updatedMeta = this.getDao().updateEntry(updatedMetaBuilder.build());

        return DEVICE_LIST_COLUMN_SERVICE.updateCoreColumn(id, input.name());
    }

    /**
     * The property is always present here, so the meta property is always overwritten.
     */
    public IPersistedDeviceListColumn updateColumnByCreateInput(final String columnId, final ICreatePrimitiveColumnInput input) {
        final var updateInput = UpdatePrimitiveColumnInput.builder()
                                                          .id(columnId)
                                                          .name(input.name())
                                                          .property(input.property())
                                                          .build();

        return this.updateColumn(updateInput);
    }
}
