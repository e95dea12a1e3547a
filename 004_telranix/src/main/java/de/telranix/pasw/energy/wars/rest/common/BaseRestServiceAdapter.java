package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.autoonlinevalue.AutoOnlineValueException;
import de.telranix.pasw.autoonlinevalue.IAutoOnlineValue;
import de.telranix.pasw.autoonlinevalue.IOnlineValueProvider;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.exceptions.AutoOnlineException;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

/**
 * BaseClass with adapter functions.
 */

public class BaseRestServiceAdapter extends BaseRestServiceModel {

    /**
     * Does not run init, so no project, device or value fetcher is resolved.
     */
    public BaseRestServiceAdapter() {
    }

    /**
     *
     * @param deviceValueCommon {@link DeviceValueCommon} containing
     * projectName, device id, values, type, to get info from
     *
     */
    public BaseRestServiceAdapter(DeviceValueCommon deviceValueCommon) throws DeviceNotLoadedException {
        // Must be set before init, which reads it back through getDeviceValueCommon.
        m_DeviceValueCommon = deviceValueCommon;
        init();
    }

    public BaseRestServiceAdapter(DeviceValueCommon deviceValueCommon, String prefix) throws DeviceNotLoadedException {
        m_DeviceValueCommon = deviceValueCommon;
        // Kept for formatUnit.
        m_prefix = prefix;
        init();
    }

    /**
     * Extracts deviceId from {@link IValue}
     *
     * @param value IValue
     * @return int deviceId if accessible or -1
     */
    protected static int getDeviceId(IValue value) {
        // -1 means the value has no device or its device lookup holds no DeviceInformation.
        int deviceId = -1;
        Optional<IDevice> optDev = getDevice(value);
        if (optDev.isPresent()) {
            DeviceInformation devInfo = optDev.get().getLookup().lookup(DeviceInformation.class);
            if (devInfo != null) {
                deviceId = devInfo.getDeviceId();
            }
        }
        return deviceId;
    }

    /**
     * Gets DeviceInformation from the Project-related DBManager and returns it.
     * Non existing device = null
     *
     * @param forName {@link IProject} to get the device from
     * @param devId devID to get from the device manager
     * @return {@link DeviceInformation} of the device by id or null
     * @throws WebApplicationException
     */
    public static DeviceInformation getDeviceInfo(IProject forName, int devId) throws WebApplicationException {

        // The project lookup must hold an IDBDeviceManager.
        IDBDeviceManager devMgn = forName.getLookup().lookup(IDBDeviceManager.class);
        return devMgn.getDevice(devId);
    }

    /**
     * Checks if the Project related state is Ready or not.
     *
     * @param project {@link IProject} to check
     * @return TRUE if ready, FALSE otherwise
     */
    public static boolean checkProjectReady(IProject project) {
        // The project lookup must hold an IProjectStateHandler; any state other than Ready yields
        // false.
        final IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        ProjectState state;
        state = stateHandler.getState();
        return BaseProjectState.Ready.equals(state);
    }

    /**
     * Gets the {@link IProject} based on the name.
     *
     * @param pName String with the Project name
     * @return {@link IProject} if found
     *
     * @throws WebApplicationException if the Project is not found
     */
    public static IProject getProject(String pName) {
        // An unknown name ends the request with 400 Bad Request instead of returning null.
        return ServerLkp.lookup(IProjectList.class).forName(pName)
                .orElseThrow(() -> new WebApplicationException("Project " + pName + " unknown", Response.Status.BAD_REQUEST));
    }

    /**
     * Gets DeviceInformation from the Project-related DBManager and returns it.
     * Non existing device = NULL
     *
     * @param forName {@link IProject} to get the device from
     * @param devId devID to get from the device manager
     * @return {@link DeviceInformation} of the device by id or null
     * @throws WebApplicationException
     */
    public static DeviceInformation getDeviceInfoIfNotNull(IProject forName, int devId) throws WebApplicationException {

        IDBDeviceManager devMgn = forName.getLookup().lookup(IDBDeviceManager.class);
        return devMgn.getDevice(devId);
    }

    /**
     * Initializes required PORS for the BaseServiceModel having
     * {@link DeviceValueCommon} not null. In a successful case, fills all the
     * properties.
     *
     * @throws DeviceNotLoadedException
     */
    private void init() throws DeviceNotLoadedException {
        // All checks run before any setter, so a failed init stores nothing.
        IProject projectIfReady = getProject(getDeviceValueCommon().getProject());

        if (projectIfReady == null) {
            throw new DeviceNotLoadedException(MessageFormat.format("Project \"{0}\" not found", getDeviceValueCommon().getProject()));
        }

        if (!checkProjectReady(projectIfReady)) {
            throw new DeviceNotLoadedException(MessageFormat.format("Project \"{0}\" not ready", getDeviceValueCommon().getProject()));
        }

        String deviceId = getDeviceValueCommon().getDeviceId();
        // A non-numeric device id raises NumberFormatException rather than
        // DeviceNotLoadedException.
        DeviceInformation device = getDeviceInfo(projectIfReady, Integer.parseInt(deviceId));
        if (device == null) {
            throw new DeviceNotLoadedException(MessageFormat.format("Device id \"{0}\" not found", deviceId));
        }

        IValueFetcher valueFetcher = device.getValueFetcher();

        Values value = getDeviceValueCommon().getValue();
        Types type = getDeviceValueCommon().getType();
        ValueType m_ValueType = getValueType();
        m_ValueType = ValueType.valueOf(value, type);

        ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(m_ValueType);
        // The changer is closed as soon as the wrapper has been named.
        try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device)) {
            setter.setName(valueTypeWrapper);
        }
        setProjectIfReady(projectIfReady);
        setDevice(device);
        setValueFetcher(valueFetcher);
        setValue(value);
        setType(type);
        setValueType(m_ValueType);
        setValueTypeWrapper(valueTypeWrapper);

    }

    /**
     * Creates a map of all values
     *
     * @param values list of needed value
     * @param appendValueType flag, if the valueType should be included
     *
     * @param timeoutMS wait maximum given time for the onlineValues on an empty
     * or incomplete cache.
     * @param timelinessMS is acceptable timespan the cache-values
     * @return OnlineValueMap containing value, valueType, time
     * @throws AutoOnlineException if the values or parameters are not correct
     */
    public OnlineValueMap getOnlineValues(List<String> values, boolean appendValueType, int timeoutMS, int timelinessMS) throws AutoOnlineException {

        // Bounds are inclusive: timeout 10 to 60000 ms, timeliness 400 to 600000 ms; e.g. 9 or
        // 60001 is rejected before any lookup.
        assertRange(timeoutMS, 10, 60 * 1000, "Timeout");
        assertRange(timelinessMS, 400, 10 * 60 * 1000, "Timeliness");
        final IBridgeIValueToLegacyValues legImport = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // Taken before the values are resolved, so the wait below is measured from this point.
        final long startTimeNS = System.nanoTime();
        OnlineValueMap result = null;

        String projectName = getDeviceValueCommon().getProject();
        // Looks the project up again by name, replacing the one stored by init.
        setProjectIfReady(getProject(projectName));
        if (getProjectIfReady() == null) {
            throw new AutoOnlineException(MessageFormat.format("Project \"{0}\" not found", projectName));
        }
        Collection<IAutoOnlineValue> allOnlineValue = stringList2OnlineValues(values);

        // Also reached when the list is empty or no entry resolves to a value.
        if (allOnlineValue.isEmpty()) {
            throw new AutoOnlineException("no online values found. Please refer to the documentation.");
        }

        OnlineValueMap ovm = new OnlineValueMap();
        // Every value read in the loop below is read after this returns.
        OnlineHelper.waitForAllValuesToArriveOrTimeout(allOnlineValue, startTimeNS, timeoutMS, timelinessMS);

        for (IAutoOnlineValue aov : allOnlineValue) {
            Float floatValue = aov.getValue();
            long timestamp = aov.getLastUpdatedTimestamp();

            IValue value = aov.getValueType();
            Optional valueType = legImport.getValueType(value);
            ValueType m_ValueType = getValueType();
            // Values the bridge cannot map fall back to Unknown/UnusedType2700.
            ValueType vt = (ValueType) valueType.orElse(ValueType.valueOf(Values.Unknown, Types.UnusedType2700));
            // The key is "deviceId.value.type", e.g. a value on device 5 gives a key starting with
            // "5."; an unknown device gives "-1.".
            String key = String.format("%d.%s.%s",
                    getDeviceId(value),
                    vt.getValue(),
                    vt.getType());

            ovm.getValue().put(key, floatValue != null ? floatValue.doubleValue() : null);
            ovm.getTime().put(key, timestamp);
            // The type is named only when the value carries a device; otherwise the wrapper is
            // stored unnamed.
            if (appendValueType) {
                ValueTypeWrapper vtWrapper = new ValueTypeWrapper(vt);
                Optional<IDevice> device = getDevice(value);
                if (device.isPresent()) {
                    try ( ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device.get())) {
                        setter.setName(vtWrapper);
                    }
                }
                ovm.getValueType().put(key, ValueTypeEnt.of(vtWrapper));
            }

        }

        result = ovm;
        return result;
    }

    /**
     *
     * @param value {@link IValue} to get {@link IDevice} from
     * @return Optional IDevice if present
     */
    private static Optional<IDevice> getDevice(IValue value) {
        Optional<IDevice> ret = Optional.empty();
        // Empty when the value has no IDeviceTag or the tag returns a null device.
        Optional<IDeviceTag> deviceTag = value.lookup(IDeviceTag.class);
        if (deviceTag.isPresent()) {
            ret = Optional.ofNullable(deviceTag.get().getDevice());
        }
        return ret;
    }

    /**
     *
     * @param values String formatted values
     * @return {@link Collection} {@link IAutoOnlineValue} of all types
     * @throws AutoOnlineException
     */
    private Collection<IAutoOnlineValue> stringList2OnlineValues(List<String> values) throws AutoOnlineException {
        // Requires the project to be set first.
        final IOnlineValueProvider valProv = getProjectIfReady().getLookup().lookup(IOnlineValueProvider.class);
        Collection<IValue> allTypes = OnlineHelper.extractStringListToValue(d -> getDeviceInfoIfNotNull(getProjectIfReady(), d), values);
        Collection<IAutoOnlineValue> allOnlineValue = new ArrayList<>(allTypes.size());
        for (IValue deviceValueTypeKey : allTypes) {
            try {
                // The first value the provider rejects aborts the whole request, with the value's
                // text in the message.
                allOnlineValue.add(valProv.getValue(deviceValueTypeKey));
            } catch (AutoOnlineValueException ex) {
                throw new AutoOnlineException(String.format("Value (%s) was not accepted by the service.", deviceValueTypeKey), ex);
            }
        }
        return allOnlineValue;
    }

    /**
     *
     * @param current current value to be checked
     * @param min minimum value
     * @param max maximum value
     * @param type {@link String} type for error message
     *
     * @throws AutoOnlineException if current is not between min and max
     */
    private static void assertRange(int current, int min, int max, String type) throws AutoOnlineException {
        // Both ends are allowed; only values outside min..max throw.
        if (current < min || current > max) {
            throw new AutoOnlineException(
                    "Range error for parameter " + type
                    + " must be between " + min + " and " + max
                    + " not " + current);
        }
    }

    /* FORMATTER */
    /**
     * Returns an OnlineValueUnitModel auto-scaled based on the value of a
     * {@link IValue}.
     *
     * @param value Float from the {@link IValue}
     * @return {@link OnlineValueUnitModel} with a autoscaled unit and the
     * scaled value
     */
    public static OnlineValueUnitModel autoformatUnit(Float value) {
        return FormatHelper.autoformatUnit(value);

    }

    /**
     * Returns an OnlineValueUnitModel formatted based the given Unit prefix and
     * the value unit.
     *
     * @param value Float from the {@link IValue}
     * @return {@link OnlineValueUnitModel} with the prefixed unit and the
     * scaled value
     */
    public OnlineValueUnitModel formatUnit(Float value) {
        // Scales to the prefix passed to the constructor.
        return FormatHelper.formatUnit(value, getPrefix());

    }

    public IValue getIValue() {
        // Rebuilt from the stored value and type on each call; init must have run so a device is
        // set.
        ValueType vt = ValueType.valueOf(getValue(), getType());
        return ValueFormat.valueTypeToIValueWithDevice(vt, getDevice().getDevice());
    }

}
