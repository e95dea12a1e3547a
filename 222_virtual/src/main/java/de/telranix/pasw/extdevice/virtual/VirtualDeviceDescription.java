/*
 * Base class for a virtual device formula. In init, subclasses declare the value types they offer
 * and, per target type, which input device and value type pairs feed it. They implement calcValue
 * over the inputs pushed through pushValue. Declared pairs are kept in call order, and pushed
 * inputs are kept per device and value type, NaN until pushed. Callers such as the fetchers push
 * every required pair of a target type and then call calcValue while holding the instance's lock,
 * because nothing here is synchronized.
 */
package de.telranix.pasw.extdevice.virtual;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class VirtualDeviceDescription
{

    private String m_DeviceName = null;
    private IDBDeviceManager m_DeviceManager = null;
    /**
     * Input device to target value type pairs registered with the default-value flag; as a set
     * multimap, a repeated pair is stored once.
     */
    private final Multimap<DeviceInformation, ValueType> m_HasDefaultValue = HashMultimap.create();
    private final Set<ValueType> m_AvaillableValue = new HashSet<>();
    /**
     * For each target value type, the ordered input pairs to push before calcValue; registering
     * one pair twice makes it appear twice.
     */
    private final Map<ValueType, List<Map.Entry<DeviceInformation, ValueType>>> m_ReqedValues = new HashMap<>();
    /**
     * Last pushed input per device and value type; its keys form the required-device set.
     */
    private final Map<DeviceInformation, Map<ValueType, Float>> m_Values = new HashMap<>();

    public String getDeviceName()
    {
        return m_DeviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.m_DeviceName = deviceName;
    }

    /**
     * Is called before any operation on this description takes place.
     * <br/>
     * 1. {@link #setDeviceManager} will be called after the creation of an object of this class.
     * <br/>
     * 2. {@link #init} will be called before any other operation took place.
     * <br/>
     * 3. {@link #getValueTypes} will be called to get the possible value types
     * <br/>
     * 4. {@link #getRequiredValues} will be called to get a list of {@link de.telranix.pasw.value.core.legacy.api.ValueType}s that
     * should be pushed before {@link #calcValue} will be called.
     * <br/>
     * 5. {@link #pushValue} will be called with every {@link de.telranix.pasw.value.core.legacy.api.ValueType} before {@link #calcValue}.
     */
    public abstract void init();

    /**
     * Calculates the value for the given value type from the pushed values.
     */
    public abstract float calcValue(ValueType vType);

    public void setDeviceManager(IDBDeviceManager devMananger)
    {
        this.m_DeviceManager = devMananger;
    }

    /**
     * Returns NaN when the device or the value type has nothing pushed or registered, so a formula
     * sees a missing input as NaN.
     */
    protected final float getValue(DeviceInformation devInfo, ValueType vType)
    {
        float result;
        final Map<ValueType, Float> values = m_Values.get(devInfo);
        if (values == null)
        {
            result = Float.NaN;
        } else
        {
            final Float value = values.get(vType);
            result = value == null ? Float.NaN : value;
        }
        return result;
    }

    /**
     * Needs setDeviceManager to have been called first; logs a warning and returns null when the
     * id is unknown.
     */
    protected final DeviceInformation findDevice(int devId)
    {
        final DeviceInformation result = m_DeviceManager.getDevice(devId);
        if (result == null)
        {
            Logger.getLogger(VirtualDeviceDescription.class.getName()).log(Level.WARNING,
                    String.format("Virtual Device '%s' lacks required input device id '%d'", getDeviceName(), devId));
        }
        return result;
    }

    /**
     * Scans the devices linearly and returns the first whose name equals devName, or null with a
     * warning.
     */
    protected final DeviceInformation findDevice(String devName)
    {
        DeviceInformation result = null;
        for (DeviceInformation devInfo : m_DeviceManager.getDevices())
            if (devName.equals(devInfo.getName()))
            {
                result = devInfo;
                break;
            }
        if (result == null)
        {
            Logger.getLogger(VirtualDeviceDescription.class.getName()).log(Level.WARNING,
                    String.format("Virtual Device '%s' lacks required input device id '%s'", getDeviceName(), devName));
        }
        return result;
    }

    /**
     * Overwrites any earlier value for the pair. Pushing for a device that addRequiredValueType
     * never registered also makes that device a required device.
     */
    public final void pushValue(DeviceInformation devInfo, ValueType vType, float value)
    {
        Map<ValueType, Float> values = m_Values.get(devInfo);
        if (values == null)
        {
            values = new HashMap<>();
            m_Values.put(devInfo, values);
        }
        values.put(vType, value);
    }

    protected final void addValueType(ValueType vType)
    {
        m_AvaillableValue.add(vType);
    }

    public Set<ValueType> getValueTypes()
    {
        // Returns the stored set itself rather than a copy.
        return m_AvaillableValue;
    }

    protected final void addRequiredValueType(ValueType targetVT, DeviceInformation reqDev, ValueType requiredVT)
    {
        addRequiredValueType(targetVT, reqDev, requiredVT, false);
    }

    /**
     * Appends the pair to the target's list and seeds the input with NaN, which also registers the
     * device in getRequiredDevices. The default flag is recorded for the input device and the
     * target type, not the required type.
     */
    protected final void addRequiredValueType(ValueType targetVT, DeviceInformation reqDev, ValueType requiredVT, boolean isDefaultValueSet)
    {
        List<Map.Entry<DeviceInformation, ValueType>> reqdValues = getRequiredValues(targetVT);
        Map.Entry<DeviceInformation, ValueType> entry = new AbstractMap.SimpleEntry<>(reqDev, requiredVT);
        reqdValues.add(entry);
        //add value type to values
        Map<ValueType, Float> values = getValuesForDevice(reqDev);
        values.put(requiredVT, Float.NaN);
        if (isDefaultValueSet)
            m_HasDefaultValue.put(reqDev, targetVT);
    }

    public boolean hasDefaultValue(DeviceInformation dev, ValueType vt)
    {
        return m_HasDefaultValue.containsEntry(dev, vt);
    }

    /**
     * Creates and stores an empty list for an unknown target type, so lookups never return null.
     * The list returned is the stored one that addRequiredValueType appends to.
     */
    public List<Map.Entry<DeviceInformation, ValueType>> getRequiredValues(ValueType tragetVT)
    {
        List<Map.Entry<DeviceInformation, ValueType>> result = m_ReqedValues.get(tragetVT);
        if (result == null)
        {
            result = new ArrayList<>();
            m_ReqedValues.put(tragetVT, result);
        }
        return result;
    }

    public final Set<DeviceInformation> getRequiredDevices()
    {
        // A read-only view over the live key set, so later registrations show up in it.
        return Collections.unmodifiableSet(m_Values.keySet());
    }

    private Map<ValueType, Float> getValuesForDevice(DeviceInformation reqDev)
    {
        Map<ValueType, Float> result = m_Values.get(reqDev);
        if (result == null)
        {
            result = new HashMap<>();
            m_Values.put(reqDev, result);
        }
        return result;
    }
}
