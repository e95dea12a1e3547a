/*
 * Resolves a device value request against a loaded project and fills the inherited model fields
 * that the online-value path reads later. The argument constructor stores the request, prefix and
 * format flag. init then looks up the project, checks that it is Ready, finds the device by its
 * numeric id and derives the value type, throwing DeviceNotLoadedException when a lookup fails.
 * getOnlineValues turns a list of key strings into online values through the project's
 * IOnlineValueProvider and returns them keyed as "deviceId.value.type". The static helpers wrap
 * the project, state and device lookups used by both paths.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.common.OnlineHelper;
import de.telranix.pasw.energy.wars.rest.exceptions.AutoOnlineException;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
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

public class BaseRestServiceAdapter extends BaseRestServiceModel
{

    public BaseRestServiceAdapter()
    {
    }

    public BaseRestServiceAdapter(DeviceValueCommon deviceValueCommon, String prefix, boolean format) throws DeviceNotLoadedException
    {
        m_DeviceValueCommon = deviceValueCommon;
        m_Prefix = prefix;
        m_Format = format;
        // init runs only after the three fields are stored, because it reads the request back
        // through getDeviceValueCommon.
        init();
    }

    /**
     * get the device id of the device related to this IValue else -1
     *
     * @param v the value
     * @return the device id of the related device else -1
     */
    protected static int getDeviceId(IValue v)
    {
        // -1 is returned when the value has no device tag, when the tag holds no device, or when
        // the device's lookup has no DeviceInformation.
        int deviceId = -1;
        Optional<IDevice> optDev = getDevice(v);
        if (optDev.isPresent())
        {
            DeviceInformation devInfo = optDev.get().getLookup().lookup(DeviceInformation.class);
            if (devInfo != null)
            {
                deviceId = devInfo.getDeviceId();
            }
        }
        return deviceId;
    }

    public static DeviceInformation getDeviceInfo(IProject forName, int devId) throws WebApplicationException
    {
        // The device comes from the project's IDBDeviceManager; init treats a null result as an
        // unknown device id.
        IDBDeviceManager devMgn = forName.getLookup().lookup(IDBDeviceManager.class);
        return devMgn.getDevice(devId);
    }

    public static boolean checkProjectReady(IProject project)
    {
        IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        ProjectState state = stateHandler.getState();
        // Only BaseProjectState.Ready yields true; every other state makes init reject the
        // request.
        return BaseProjectState.Ready.equals(state);
    }

    public static IProject getProject(final String pName)
    {
        // An unknown name throws WebApplicationException with status BAD_REQUEST, so the caller
        // gets a client error rather than a DeviceNotLoadedException.
        return ServerLkp.lookup(IProjectList.class)
                .forName(pName).orElseThrow(() -> new WebApplicationException("Project " + pName + " unknown", Response.Status.BAD_REQUEST));
    }

    /**
     * get the {@link DeviceInformation device info} for the given
     * <code>id</code> of the <code>forName</code> project. throws a
     * <code>WebApplicationException</code> if an error happens but it can also
     * return <code>null</code>.
     *
     * @param forName the project
     * @param devId the device id
     * @return the device information if it was found else <code>null</code>
     * @throws javax.ws.rs.WebApplicationException if an error occurs
     */
    public static DeviceInformation getDeviceInfoIfNotNull(IProject forName, int devId) throws WebApplicationException
    {
        IDBDeviceManager devMgn = forName.getLookup().lookup(IDBDeviceManager.class);
        return devMgn.getDevice(devId);
    }

    private void init() throws DeviceNotLoadedException
    {
        IProject projectIfReady = getProject(getDeviceValueCommon().getProject());
        if (projectIfReady == null)
        {
            throw new DeviceNotLoadedException(MessageFormat.format("Project \"{0}\" not found", getDeviceValueCommon().getProject()));
        }
        // A project that exists but is not Ready is rejected before any device lookup, so device
        // managers are only queried on Ready projects.
        if (!checkProjectReady(projectIfReady))
        {
            throw new DeviceNotLoadedException(MessageFormat.format("Project \"{0}\" not ready", getDeviceValueCommon().getProject()));
        }

        String deviceId = getDeviceValueCommon().getDeviceId();
        // The device id arrives as text; a non-numeric value such as "abc" makes Integer.parseInt
        // throw NumberFormatException, which leaves the constructor as an unchecked exception.
        DeviceInformation device = getDeviceInfo(projectIfReady, Integer.parseInt(deviceId));
        if (device == null)
        {
            throw new DeviceNotLoadedException(MessageFormat.format("Device id \"{0}\" not found", deviceId));
        }

        IValueFetcher valueFetcher = device.getValueFetcher();
        Values value = getDeviceValueCommon().getValue();
        Types type = getDeviceValueCommon().getType();
        // The legacy ValueType is built from the request's value and type; getIValue later
        // rebuilds the same pair from the stored fields.
        ValueType valueType = ValueType.valueOf(value, type);

        ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(valueType);
        // The names changer is opened on the device and closed by try-with-resources right after
        // the wrapper's name is set, even if setName throws.
        try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device))
        {
            setter.setName(valueTypeWrapper);
        }

        // Fields are assigned only after every lookup has succeeded, so a failing init writes none
        // of them.
        setProjectIfReady(projectIfReady);
        setDevice(device);
        setValueFetcher(valueFetcher);
        setValue(value);
        setType(type);
        setValueType(valueType);
        setValueTypeWrapper(valueTypeWrapper);
    }

    /**
     * Deprecated, do not use.
     * Returns the online values and timestamps for the given value keys.
     *
     * @param values the value keys
     * @return the online value map
     * @throws
     * de.telranix.pasw.energy.wars.rest.exceptions.AutoOnlineException
     */
    @Deprecated
    public OnlineValueMap getOnlineValues(final List<String> values) throws AutoOnlineException
    {
        // The bridge converts each IValue back to a legacy ValueType, so the map key can use the
        // same value and type as the request.
        IBridgeIValueToLegacyValues legImport = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        OnlineValueMap result = null;
        String projectName = getDeviceValueCommon().getProject();
        // The project is looked up again here rather than taken from init, and without a Ready
        // check.
        setProjectIfReady(getProject(projectName));
        if (getProjectIfReady() == null)
        {
            throw new AutoOnlineException(MessageFormat.format("Project \"{0}\" not found", projectName));
        }
        final Collection<IAutoOnlineValue> allOnlineValue = stringList2OnlineValues(values);
        // If no online value is produced, the call fails with AutoOnlineException instead of
        // returning an empty map.
        if (allOnlineValue.isEmpty())
        {
            throw new AutoOnlineException("no online values found. Please refer to the documentation.");
        }

        OnlineValueMap ovm = new OnlineValueMap();
        // Values in state UNKOWN are left out of both maps, so callers find no key for them.
        allOnlineValue.stream()
                .filter((aov) -> aov.getState() != IAutoOnlineValue.State.UNKOWN)
                .forEach((aov) ->
                        {
                            final IValue value = aov.getValueType();
                            ValueType vt = legImport.getValueType(value).orElse(ValueType.valueOf(Values.Unknown, Types.UnusedType2700));
                            // Example: device id 7 with value V and type T gives the key "7.V.T";
                            // a value without a resolvable device gives "-1.V.T".
                            String key = String.format("%d.%s.%s", getDeviceId(value), vt.getValue(), vt.getType());
                            // Value and time maps share the key; a later value with the same key
                            // replaces the earlier one.
                            ovm.getValue().put(key, aov.getValue());
                            ovm.getTime().put(key, aov.getLastUpdatedTimestamp());
                        });
        result = ovm;
        return result;
    }

    /**
     * extract the device from the device tag of the IValue if possible.
     *
     * @param v the Ivalue
     * @return the device else an empty optional
     */
    private static Optional<IDevice> getDevice(IValue v)
    {
        Optional<IDevice> ret = Optional.empty();
        final Optional<IDeviceTag> deviceTag = v.lookup(IDeviceTag.class);
        if (deviceTag.isPresent())
        {
            ret = Optional.ofNullable(deviceTag.get().getDevice());
        }
        return ret;
    }

    private Collection<IAutoOnlineValue> stringList2OnlineValues(final List<String> values) throws AutoOnlineException
    {
        IOnlineValueProvider valProv = getProjectIfReady().getLookup().lookup(IOnlineValueProvider.class);
        // Device ids inside the key strings are resolved through getDeviceInfoIfNotNull against
        // the project set by getOnlineValues.
        final Collection<IValue> allTypes = OnlineHelper.extractStringListToValue(
                i -> getDeviceInfoIfNotNull(getProjectIfReady(), i), values);
        Collection<IAutoOnlineValue> allOnlineValue = new ArrayList<>(allTypes.size());
        for (IValue deviceValueTypeKey : allTypes)
        {
            try
            {
                allOnlineValue.add(valProv.getValue(deviceValueTypeKey));
            }
            catch (AutoOnlineValueException ex)
            {
                // The first key the provider rejects aborts the whole list, and the provider's
                // exception is kept as the cause.
                throw new AutoOnlineException(String.format("Value (%s) was not accepted by the service.", deviceValueTypeKey), ex);
            }
        }
        return allOnlineValue;
    }

    public IValue getIValue()
    {
        ValueType vt = ValueType.valueOf(getValue(), getType());
        // getDevice() must be non-null here, which a successful init ensures; an adapter built
        // without init needs setDevice first.
        return ValueFormat.valueTypeToIValueWithDevice(vt, getDevice().getDevice());
    }

}
