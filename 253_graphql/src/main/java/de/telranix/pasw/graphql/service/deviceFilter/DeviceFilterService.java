/*
 * Manages persisted device filters through DAOs fetched from DaoHelper on each call. Each filter
 * row holds a type and a metaId that links it to a row in the meta table for that type, either
 * regex or measurement value. Creation writes the meta row first and then a filter row that points
 * at it. Deletion goes the other way: device-list assignments first, then the meta row, then the
 * filter row. Regex filters are evaluated by turning a device property and a pattern into a
 * Predicate<Device>.
 */
package de.telranix.pasw.graphql.service.deviceFilter;

import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.service.deviceFilter.measurementValue.CreateDeviceMeasurementValueFilterInput;
import de.telranix.pasw.graphql.service.deviceFilter.regex.CreateDeviceRegexFilterInput;
import de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment.DeviceListDeviceFilterAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterType;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IDeviceMeasurementValueFilterMetaDao;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IPersistedDeviceMeasurementValueFilterMeta;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IDeviceRegexFilterMetaDao;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IPersistedDeviceRegexFilterMeta;
import de.telranix.pasw.metadata.impl.entity.deviceFilter.PersistedDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceRegexFilterMeta.PersistedDeviceRegexFilterMeta;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.openide.util.NotImplementedException;

public class DeviceFilterService
{
    /**
     * Shared by all instances; deleteById uses it to remove device-list links before a filter is
     * removed.
     */
    private final static DeviceListDeviceFilterAssignmentService DEVICE_LIST_DEVICE_FILTER_ASSIGNMENT_SERVICE =
        new DeviceListDeviceFilterAssignmentService();

    /**
     * Returns the exception instead of throwing it, so callers can hand it to orElseThrow; the id
     * is passed as the resource key.
     */
    public static MissingResourceException getMissingEntityException(final String id)
    {
        return new MissingResourceException(
            "The deviceFilter '" + id + "' does not exist.",
            IPersistedDeviceFilter.class.getName(),
            id
        );
    }

    /**
     * The DAO is looked up anew on each call, so the service holds no per-instance state.
     */
    private IDeviceFilterDao getDao()
    {
        return DaoHelper.getDao(IDeviceFilterDao.class);
    }

    private IDeviceRegexFilterMetaDao getRegexFilterMetaDao()
    {
        return DaoHelper.getDao(IDeviceRegexFilterMetaDao.class);
    }

    private IDeviceMeasurementValueFilterMetaDao getMeasurementValueFilterMetaDao()
    {
        return DaoHelper.getDao(IDeviceMeasurementValueFilterMetaDao.class);
    }

    public Optional<IPersistedDeviceFilter> getById(final String id)
    {
        return this.getDao().readEntry(id);
    }

    public Collection<IPersistedDeviceFilter> getAll()
    {
        return this.getDao().readAllEntries();
    }

    /**
     * Goes from a meta row back to the filter that links to it; if several rows match, the first
     * one the DAO returns is used, and the result is empty when none match.
     */
    public Optional<IPersistedDeviceFilter> getByMetaId(final String id)
    {
        return this.getDao()
            .readEntriesWhereColumnIs("metaId", id)
            .stream()
            .findFirst();
    }

    /**
     * Loads all filters and selects by type in memory; the new list is empty when no filter
     * matches.
     */
    public Collection<IPersistedDeviceFilter> getAllRegexFilters()
    {
        return this.getAll().stream()
            .filter(it -> it.type() == EDeviceFilterType.REGEX)
            .collect(Collectors.toList());
    }

    public Collection<IPersistedDeviceFilter> getAllMeasurementValueFilters()
    {
        return this.getAll().stream()
            .filter(it -> it.type() == EDeviceFilterType.MEASUREMENT_VALUE)
            .collect(Collectors.toList());
    }

    /**
     * Returns meta rows, not filters; getAllByMeasurementValueConfigId maps them back to their
     * filters.
     */
    private Collection<IPersistedDeviceMeasurementValueFilterMeta> getAllMetasByMeasurementValueConfigId(
        final String mMVConfigId
    )
    {
        return this.getMeasurementValueFilterMetaDao()
            .readEntriesWhereColumnIs("measurementValueConfigId", mMVConfigId);
    }

    /**
     * Two-step lookup: the metas with this config id, then the filter whose metaId equals each
     * meta's id. Metas with no owning filter are dropped and cause no failure, so three metas with
     * one orphan yield two filters.
     */
    public Collection<IPersistedDeviceFilter> getAllByMeasurementValueConfigId(final String mMVConfigId)
    {
        return this.getAllMetasByMeasurementValueConfigId(mMVConfigId)
            .stream()
            .<Optional<IPersistedDeviceFilter>>map(it -> this.getByMetaId(it.id()))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toList());
    }

    /**
     * The filter must be of type REGEX or an IllegalArgumentException follows; a missing meta row
     * means the two tables disagree and is reported as an IllegalStateException.
     */
    public IPersistedDeviceRegexFilterMeta getMetaForRegexFilter(final IPersistedDeviceFilter filter)
    {
        if (filter.type() != EDeviceFilterType.REGEX)
            throw new IllegalArgumentException("The filter '" + filter.id() + "' is of invalid type.");

        return this.getRegexFilterMetaDao()
            .readEntry(filter.metaId())
            .orElseThrow(() -> new IllegalStateException(
                "Meta '"
                    + filter.metaId()
                    + "' for filter '"
                    + filter
                    + "' not found."
            ));
    }

    /**
     * Works like getMetaForRegexFilter, but for MEASUREMENT_VALUE filters and their meta table.
     */
    public IPersistedDeviceMeasurementValueFilterMeta getMetaForMeasurementValueFilter(
        final IPersistedDeviceFilter filter
    )
    {
        if (filter.type() != EDeviceFilterType.MEASUREMENT_VALUE)
            throw new IllegalArgumentException("The filter '" + filter.id() + "' is of invalid type.");

        return this.getMeasurementValueFilterMetaDao()
            .readEntry(filter.metaId())
            .orElseThrow(() -> new IllegalStateException(
                "Meta '"
                    + filter.metaId()
                    + "' for filter '"
                    + filter
                    + "' not found."
            ));
    }

    /**
     * Writes only the filter row. The meta must already exist because its id becomes the link. The
     * entity the DAO returns is passed back as the result.
     */
    private IPersistedDeviceFilter createFilterForMeta(
        final EDeviceFilterType type,
        final String metaId,
        final Optional<String> name
    )
    {
        final PersistedDeviceFilter filter = PersistedDeviceFilter.builder()
            .type(type)
            .metaId(metaId)
            .name(name)
            .build();
        return this.getDao().createEntry(filter);
    }

    /**
     * Validity is decided solely by whether Pattern.compile raises PatternSyntaxException.
     */
    public static Boolean isRegexStringValid(final String input)
    {
        try
        {
            Pattern.compile(input);
        }
        catch (final PatternSyntaxException e)
        {
            return false;
        }
        return true;
    }

    /**
     * The filter is read first, so an unknown id fails with MissingResourceException before
     * anything is deleted.
     */
    public void deleteById(final String id)
    {
        final IPersistedDeviceFilter entity = this.getDao()
            .readEntry(id)
            .orElseThrow(() -> getMissingEntityException(id));

        // Removes the filter's device-list assignments before the filter itself is deleted.
        DEVICE_LIST_DEVICE_FILTER_ASSIGNMENT_SERVICE.deleteAllByDeviceFilterId(id);

        final String metaId = entity.metaId();
        // Each type keeps its meta in its own table, so the type selects which DAO deletes metaId.
        switch (entity.type())
        {
        case REGEX:
            this.getRegexFilterMetaDao().deleteEntry(metaId);
            break;

        case MEASUREMENT_VALUE:
            this.getMeasurementValueFilterMetaDao().deleteEntry(metaId);
            break;

        default:
            throw new IllegalArgumentException("Unknown filter type '" + entity.type() + "'.");
        }

        this.getDao().deleteEntry(id);
    }

    /**
     * Loads the meta of every measurement-value filter to compare config ids and fully deletes
     * each match through deleteById. If a meta is missing, the exception ends the loop, and
     * deletions already made remain.
     */
    public void deleteAllMeasurementValueFiltersByMeasurementValueConfigId(final String id)
    {
        this.getAllMeasurementValueFilters().forEach(it -> {
            if (this.getMetaForMeasurementValueFilter(it).measurementValueConfigId().equals(id))
                this.deleteById(it.id());
        });
    }

    /**
     * The pattern is checked before anything is written, so an invalid regex leaves no orphan meta
     * row; the filter then links to the id of the stored meta.
     */
    public IPersistedDeviceFilter createRegexFilter(final CreateDeviceRegexFilterInput input)
    {
        if (!isRegexStringValid(input.getRegexString()))
            throw new IllegalArgumentException("The string '" + input.getRegexString() + "' is not a valid regex.");

        final PersistedDeviceRegexFilterMeta meta = PersistedDeviceRegexFilterMeta.builder()
            .regexString(input.getRegexString())
            .deviceProperties(input.getDeviceProperties())
            .build();
        final IPersistedDeviceRegexFilterMeta persistedMeta = this.getRegexFilterMetaDao().createEntry(meta);

        return this.createFilterForMeta(EDeviceFilterType.REGEX, persistedMeta.id(), input.getName());
    }

    /**
     * String.matches requires the whole value to match, so "abc" matches "a.c" but not "b". For
     * Optional properties an empty value counts as no match. The pattern is recompiled on each
     * test.
     */
    public Predicate<Device> getPredicateForRegexFilter(
        final EDeviceFilterDeviceProperty property,
        final String regex
    )
    {
        switch (property)
        {
        case ID:
            return e -> e.id.matches(regex);

        case NAME:
            return e -> e.name.matches(regex);

        case DESCRIPTION:
            return e -> e.description.matches(regex);

        case IP_ADDRESS_OR_HOSTNAME:
            return e -> e.ipAddressOrHostname.map(x -> x.matches(regex)).orElse(false);

        case LAST_READING:
            return e -> e.lastReading.map(x -> x.matches(regex)).orElse(false);

        case NEXT_READING:
            return e -> e.nextReading.map(x -> x.matches(regex)).orElse(false);

        case CONNECTION_TYPE_NAME:
            return e -> e.connectionTypeName.map(x -> x.matches(regex)).orElse(false);

        case MAC_ADDRESS:
            return e -> e.macAddress.map(x -> x.matches(regex)).orElse(false);

        case SERIAL_NUMBER:
            return e -> e.serialNumber.map(x -> x.matches(regex)).orElse(false);

        case FIRMWARE_VERSION:
            return e -> e.firmwareVersion.map(x -> x.matches(regex)).orElse(false);

        case TYPENAME:
            return e -> e.typeName.matches(regex);

        case INSTANCE_NAME:
            return e -> e.instanceName.map(x -> x.matches(regex)).orElse(false);

        case PROJECT_NAME:
            return e -> e.projectName.matches(regex);

        // Reached for any property constant not handled above.
        default:
            throw new IllegalArgumentException("Unknown device property '" + property + "'.");
        }
    }

    public IPersistedDeviceFilter createMeasurementValueFilter(final CreateDeviceMeasurementValueFilterInput input)
    {
        throw new NotImplementedException("TODO: measurement value configs do not exist any longer");
    }
}
