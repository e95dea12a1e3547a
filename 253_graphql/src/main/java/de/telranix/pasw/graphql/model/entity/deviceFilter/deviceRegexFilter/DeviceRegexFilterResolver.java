/*
 * Resolves regex device filters and their computed fields. The outer fetcher lists all persisted
 * regex filters, but only when its field sits on the root query; these are converted by the helper
 * and reduced by the default query arguments. The nested Matches and MatchingDevices fetchers take
 * a DeviceRegexFilter as their source and test it against devices built from the device service.
 * Single rejects every source.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceRegexFilter;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.DeviceHelper;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Contains all resolver for {@link DeviceRegexFilter} and its ViewObjects.
 *
 */
public class DeviceRegexFilterResolver implements DataFetcher<List<DeviceRegexFilter>> {

    /**
     * Static instances shared by the outer fetcher and both nested fetcher classes.
     */
    private static final DeviceFilterService  SERVICE           = new DeviceFilterService();
    private static final DeviceRegexFilterHelper HELPER = new DeviceRegexFilterHelper();
    private static final DeviceHelper HELPER_DEVICE   = new DeviceHelper();

    // <editor-fold defaultstate="collapsed" desc="Resolver for DeviceRegexFilters">

    public static class Single implements DataFetcher<DeviceRegexFilter> {

        @Override
        public DeviceRegexFilter get(final DataFetchingEnvironment env) throws Exception {
            // Resolving a single filter is not supported for any source.
            throw new UnsupportedSourceException(env);
        }

    }

    // <editor-fold defaultstate="collapsed" desc="Resolver for DeviceRegexFilter">

    /**
     * Checks if this filter matches the device described by the given deviceId.<br>
     * Returns false if the given deviceId does not exist.
     */
    public static class Matches implements DataFetcher<Boolean> {

        @Override
        public Boolean get(final DataFetchingEnvironment env) throws Exception {
            // The argument is non-null in the schema, so its absence is treated as an assertion
            // failure rather than a user error.
            final String id = ArgumentHelper.getArgumentFromInput(env, "deviceId", String.class).orElseThrow(
                    () -> new AssertionError("deviceId must be present."));
            // The parent object is the DeviceRegexFilter whose field is being resolved, as these
            // fetchers are bound to its fields.
            final DeviceRegexFilter source = env.getSource();
            final DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
            // Only the one requested device is built, with the current field's selection set
            // passed to device construction.
            final Optional<Device> device = DeviceService.getById(id)
                    .map(e -> HELPER_DEVICE.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet)));
            return device.map(d -> HELPER.doesMatchAny(d, source)).orElse(false);
        }

    }

    /**
     * Gives a list of all devices that match this filter.
     */
    public static class MatchingDevices implements DataFetcher<List<Device>> {

        @Override
        public List<Device> get(final DataFetchingEnvironment env) throws Exception {
            // The default arguments (limit, offset, orderBy, filter) are parsed with DeviceFilter
            // as the filter type.
            final IDefaultQueryArgs<EDeviceOrderBy, DeviceFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env,
                    DeviceFilter.class);
            final DeviceRegexFilter source = env.getSource();
            final DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
            // Every device of every ready project is built before any matching, so the work grows
            // with the total device count, not with the limit.
            final List<Device> all = DeviceService.getAllFromAllReadyProjects().stream()
                    .map(e -> HELPER_DEVICE.buildDeviceFromDeviceInformation(e, Optional.of(selectionSet)))
                    .collect(Collectors.toList());
            // Regex matching runs first and the default arguments afterwards, so limit, offset and
            // ordering apply only to matched devices.
            final List<Device> filtered = HELPER.reduceDevices(all, source);
            return HELPER_DEVICE.reduceListByDefaultArgs(filtered, defaultArgs);
        }

    }

    // </editor-fold>

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Resolver for DeviceRegexFilter">
    @Override
    public List<DeviceRegexFilter> get(DataFetchingEnvironment env) throws Exception {
        final IDefaultQueryArgs<EDeviceRegexFilterOrderBy, DeviceRegexFilterGraphQLFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env,
                DeviceRegexFilterGraphQLFilter.class);
        // The returned source is discarded here.
        env.getSource();
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            // default rootQuery.
            return HELPER.reduceListByDefaultArgs(
                    SERVICE.getAllRegexFilters().stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()), defaultArgs);
        }
        // Any parent other than the root query is rejected.
        throw new UnsupportedSourceException(env);
    }
    // </editor-fold>
}
