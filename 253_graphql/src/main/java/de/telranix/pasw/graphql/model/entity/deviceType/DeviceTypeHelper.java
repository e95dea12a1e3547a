/*
 * Converts device information into GraphQL DeviceType objects and turns DeviceTypeFilter inputs
 * into predicates over them. Building a device type copies plain fields and adds connection type
 * details only when the query asks for them, because gathering those details creates a fictional
 * device instance. Filter evaluation first ANDs the leaf conditions, then folds in the nested AND,
 * OR and NOT groups, recursing into each nested filter.
 */
package de.telranix.pasw.graphql.model.entity.deviceType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.lookup.Lookups;

public class DeviceTypeHelper extends AbstractEntityHelper<DeviceType, DeviceTypeFilter, EDeviceTypeOrderBy> implements IEntityHelper<DeviceType, DeviceTypeFilter, EDeviceTypeOrderBy> {

    /**
     * Joined with the unique name; for unique name "X" the icon URL becomes
     * "/rest/1/deviceicon/X".
     */
    static final String ICON_URL_PREFIX = "/rest/1/deviceicon";
    private final Logger LOGGER = Logger.getLogger(DeviceTypeHelper.class.getName());

    /**
     * Both id and the icon URL come from getUniqueName, while typeUniqueName comes from getType.
     */
    public DeviceType buildDeviceTypeFromDeviceInformation(final IDeviceInformation deviceInformation,
                                                           Optional<DataFetchingFieldSelectionSet> selectionSet) {
        final DeviceType deviceType = new DeviceType();

        deviceType.id = deviceInformation.getUniqueName();
        deviceType.typeGroup = deviceInformation.getGroup();
        deviceType.typeDisplayName = deviceInformation.getDisplayName();
        deviceType.typeUniqueName = deviceInformation.getType();
        deviceType.isCreatable = deviceInformation.isCreatable();
        deviceType.typeIconUrl = String.format("%s/%s", ICON_URL_PREFIX, deviceInformation.getUniqueName());

        // An empty selection set skips the connection type lookup entirely, leaving the field
        // null.
        if ((selectionSet.isPresent()) && selectionSet.get().contains("typeConnectionTypeInfos")) {
            deviceType.typeConnectionTypeInfos = this.getTypeConnectionTypeInfos(deviceInformation);
        }

        return deviceType;
    }

    /**
     * Each element of getConnectionTypes must be a ConnectionTypes value, or the cast in the map
     * step fails.
     */
    @SuppressWarnings("unchecked")
    private List<DeviceTypeConnectionTypeInfo> getTypeConnectionTypeInfos(final IDeviceInformation deviceInformation) {
        // a fictional device instance is only used to query the supported connection types
        final IDevice device = deviceInformation.getDeviceCreator().createDevice(Lookups.fixed(IFictionalDevice.createNew()));
        return device.getConnectionTypes().stream()
                .map(connectionType -> this.buildConnectionTypeInfo(device, (ConnectionTypes) connectionType))
                .collect(Collectors.toList());
    }

    /**
     * Fetches the device's configuration for the given type and fills only the optional fields
     * that apply to it.
     */
    private DeviceTypeConnectionTypeInfo buildConnectionTypeInfo(final IDevice device,
                                                                 final ConnectionTypes connectionType) {
        final DeviceTypeConnectionTypeInfo connectionTypeInfo = new DeviceTypeConnectionTypeInfo();
        connectionTypeInfo.deviceTypeConnectionType = connectionType;

        final IConnectionType connectionTypeConfig = device.getConnectionType((IConnectionTypeDescr) connectionType);
        switch (connectionType) {
            case ModbusRTU -> {
                // The baud rates are copied into a new ArrayList.
                connectionTypeInfo.supportedBaudrates =
                        Optional.of(new ArrayList<>(((IConnectionTypeModbusRTU) connectionTypeConfig).getSupportedBaudrates()));
                connectionTypeInfo.availableComPorts =
                        Optional.of(((IConnectionTypeModbusRTU) connectionTypeConfig).getAvailableCommports());
                connectionTypeInfo.parityAndStopBitSupport =
                        Optional.of((((IConnectionTypeModbusRTU) connectionTypeConfig).getStopBitConfig() != null)
                                && (((IConnectionTypeModbusRTU) connectionTypeConfig).getParityConfig() != null));
            }
            case MBus -> {
                connectionTypeInfo.supportedBaudrates =
                        Optional.of(new ArrayList<>(((IConnectionTypeMBus) connectionTypeConfig).getSupportedBaudrates()));
                connectionTypeInfo.availableComPorts =
                        Optional.of(((IConnectionTypeMBus) connectionTypeConfig).getAvailableCommports());
            }
            case OpcUA, OpcUAAuthentUsernamePassword ->
                    connectionTypeInfo.selectableOpcUaProtocolTypes =
                            Optional.of(new ArrayList<>(((IConnectionTypeOpcUA) connectionTypeConfig).getSelectableProtocolTypes()));
            // Any other connection type keeps only deviceTypeConnectionType set; its optional
            // fields stay empty.
            default -> LOGGER.log(Level.WARNING, "The requested connection type is not yet supported: " + connectionType);
        }

        return connectionTypeInfo;
    }

    /**
     * Adds one function per present leaf condition, so the list is empty when none is set. These
     * functions call equals on the entity's id and isCreatable, so those values must be non-null
     * whenever such a condition is used.
     */
    private List<Function<DeviceType, Boolean>> getFilterFunctions(final DeviceTypeFilter filter) {
        List<Function<DeviceType, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        filter.isCreatableIs.ifPresent(f -> ret.add(e -> e.isCreatable.equals(f)));

        return ret;
    }

    /**
     * Starts from the passed predicate ANDed with all leaf conditions. If no leaf is set, the
     * first nested group present replaces ret, which also drops the passed predicate. An OR group
     * is combined with or, so it widens the preceding conditions. For example, {idIs:"A",
     * OR:[{idIs:"B"}]} becomes id=="A" || id=="B".
     */
    @Override
    public Predicate<DeviceType> getInputFilterPredicate(final DeviceTypeFilter filter,
                                                         final Predicate<DeviceType> predicate) {
        List<Function<DeviceType, Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty();
        Predicate<DeviceType> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<DeviceType>) e -> f.apply(e))
                .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            final Predicate<DeviceType> andPredicate = filter.getAND().get()
                    .stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;

            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            final Predicate<DeviceType> orPredicate = filter.getOR().get()
                    .stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;

            isFilterApplied = true;
        }

        if (filter.getNOT().isPresent()) {
            final Predicate<DeviceType> andPredicate = filter.getNOT().get()
                    .stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and)
                    .negate();
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
        }

        return ret;
    }


}
