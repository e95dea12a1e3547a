package de.telranix.pasw.extdevice.virtualcommon;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.impl.base.tools.ValueTools;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilderFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public abstract class VirtualDeviceDescription {

    private static final Logger LOGGER =
        Logger.getLogger(VirtualDeviceDescription.class.getName());

    private static final IBridgeValueTypeToIValue BRIDGE_VTYPE_TO_IVALUE =
        org.openide.util.Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE =
        org.openide.util.Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    private static final IValueBuilderFactory VALUE_BUILDER_FACTORY =
        org.openide.util.Lookup.getDefault().lookup(IValueBuilderFactory.class);
    /**
     * Maps a device and ValueType to one IValue tagged with that device, so equal keys give the
     * same cached IValue for map lookups. No size limit or expiry is set, so entries stay for the
     * lifetime of this description.
     */
    private final LoadingCache<KeyIDeviceValueType, IValue> m_IValueCache =
        CacheBuilder
            .newBuilder()
            .build(new CacheLoader<KeyIDeviceValueType, IValue>() {
                @Override
                public IValue load(KeyIDeviceValueType key) {
                    return toIValue(key.device, key.vt);
                }
            });
    /**
     * Maps an IValue to a copy without its ITimePeriodTag. pushValue uses it in legacy tariff mode
     * so values that differ only by tariff share one stored key.
     */
    private final LoadingCache<IValue, IValue> m_IValueWithoutITimePeriodTagCache =
        CacheBuilder
            .newBuilder()
            .build(new CacheLoader<IValue, IValue>() {
                @Override
                public IValue load(IValue key) {
                    return VALUE_BUILDER_FACTORY
                        .of(key)
                        .remove(ITimePeriodTag.class)
                        .build();
                }
            });

    private String m_DeviceName = null;
    private IDBDeviceManager m_DeviceManager = null;
    private org.openide.util.Lookup m_Lookup = org.openide.util.Lookup.EMPTY;

    private boolean m_IsEnergyCalcMode = false;

    /**
     * Key is the required device and value is the target IValue of this virtual device that has a
     * default; filled by addRequiredValue.
     */
    private final Multimap<DeviceInformation, IValue> m_ValuesWithDefault;
    private final Set<IValue> m_AvailableValues;
    /**
     * Maps a target IValue to the ordered (device, required IValue) pairs needed to compute it.
     * Adding the same pair twice makes it appear twice.
     */
    private final Map<IValue, List<Map.Entry<DeviceInformation, IValue>>> m_RequiredValues;
    /**
     * Latest value per device and IValue. Required values start as NaN until a value is pushed.
     */
    private final Map<DeviceInformation, Map<IValue, Double>> m_ValuesPerDevice;
    // set as soon as values are registered via ValueType
    private final AtomicBoolean m_IsLegacyMode = new AtomicBoolean(false);

    /**
     * Readers prepared per parsed virtson reference so evaluation skips the cache lookup. Each
     * supplier reads the stored value current at call time.
     */
    private final Map<VirtParser.VirtsonValue, Supplier<Double>> m_VirtsonFastPath = new HashMap<>();
    private final Map<VirtParser.VirtsonIValue, Supplier<Double>> m_VirtsonFastPathIVal = new HashMap<>();

    /**
     * Default contructor
     */
    public VirtualDeviceDescription() {
        this.m_ValuesWithDefault = HashMultimap.create();
        this.m_AvailableValues = new HashSet<>();
        this.m_RequiredValues = new HashMap<>();
        this.m_ValuesPerDevice = new HashMap<>();
    }

    /**
     * Getter of the name of the virtual device.
     *
     * @return The name of the virtual device.
     */
    public String getDeviceName() {
        return m_DeviceName;
    }

    public void setDeviceName(String deviceName) {
        m_DeviceName = deviceName;
    }

    /**
     * Initialize the description. On the next step the description is
     * ready to use.
     */
    public abstract void init();

    /**
     * The method to calculate a value.<br><br>
     * To read the required values, use the
     * <code>getValue()</code> methods, e.g.
     * getValue(DeviceInformation, ValueType).
     *
     * @param vt The ValueType to calculate a result for.
     *
     * @return The result of the calculation.
     */
    public double calcValue(ValueType vt) {
        // Subclasses must override at least one calcValue overload. Otherwise the IValue variant
        // ends here and this throws.
        throw new IllegalStateException("Virtual Device must implement calcValue(IValue) or at least calcValue(ValueType)");
    }

    public double calcValue(IValue ival) {
        // Throws IllegalStateException if ival cannot be bridged to a ValueType.
        return calcValue(toValueType(ival));
    }

    /**
     * Setter for internal handling which should be only of interest for
     * the virtual device part of this feature.<br><br>
     * NEVER call this manually!
     *
     * @param devMananger The IDBDeviceManager which holds all devices
     * available in the current Project.
     */
    public void setDeviceManager(IDBDeviceManager devMananger) {
        this.m_DeviceManager = devMananger;
    }

    /**
     * Setter for internal handling which should be only of interest for
     * the virtual device part of this feature.<br><br>
     * NEVER call this manually!
     *
     * @param lkp The (device) Lookup of the current virtual device, which
     * provides the <code>IDevice</code> of the current virtual device.
     */
    public void setLookup(Lookup lkp) {
        this.m_Lookup = lkp;
    }

    protected Lookup getLookup() {
        return this.m_Lookup;
    }

    /**
     * Returns {@code true} if the virtual device is only need for energy
     * calculation purpose (e.g. it is only needed by energy
     * calculation devices and therefore only valid in this context!).
     *
     * @return Energy calculation devices only: {@code true}<br>
     * Other: {@code false}
     */
    public boolean isEnergyCalcMode() {
        return m_IsEnergyCalcMode;
    }

    public void setEnergyCalcMode(boolean ecm) {
        m_IsEnergyCalcMode = ecm;
    }

    /**
     * Get the value of a device register (ValueType).
     *
     * @param devInfo The device information of the device to read from.
     *
     * @param vType The ValueType off the required value to read from.
     *
     * @return The value of the required device in numerical format or
     * NaN if no value is available.
     */
    public final double getValue(DeviceInformation devInfo, ValueType vType) {
        // User-defined and global ValueTypes are translated for devInfo's device before the key is
        // built. This finds the same IValue that pushValue and addRequiredValueType stored.
        return getValue(devInfo, m_IValueCache.getUnchecked(new KeyIDeviceValueType(devInfo.getDevice(), translateValueType(vType, devInfo))));
    }

    public final double getValue(DeviceInformation devInfo, IValue ival) {
        // Returns NaN when the device has no map yet or the value was never registered. A
        // registered but never pushed required value also reads as NaN.
        return Optional
            .ofNullable(m_ValuesPerDevice.get(devInfo))
            .map(m -> m.get(ival))
            .orElse(Double.NaN);
    }

    public final double getValue(VirtParser.VirtsonValue val) {
        return Optional
            .ofNullable(
                m_VirtsonFastPath.get(val))
            .map(Supplier::get)
            .orElse(Double.NaN);
    }

    public final double getValue(VirtParser.VirtsonIValue vIVal) {
        return Optional
            .ofNullable(
                m_VirtsonFastPathIVal.get(vIVal))
            .map(Supplier::get)
            .orElse(Double.NaN);
    }

    public IValue transform(DeviceInformation devInfo, ValueType vt) {
        return m_IValueCache.getUnchecked(new KeyIDeviceValueType(devInfo.getDevice(), translateValueType(vt, devInfo)));
    }

    public void addVirtsonValueFastLane(VirtParser.VirtsonValue vv, DeviceInformation devInfo, ValueType vt) {
        // The IValue is resolved once here; each later call only reads the current stored value.
        IValue ival = m_IValueCache.getUnchecked(new KeyIDeviceValueType(devInfo.getDevice(), translateValueType(vt, devInfo)));
        m_VirtsonFastPath.put(vv, () -> getValue(devInfo, ival));
    }

    public void addVirtsonValueFastLane(VirtParser.VirtsonIValue vv, DeviceInformation devInfo) {
        // vv.value() is used as given, with no device tag added, so it must equal the key the
        // value was pushed under.
        m_VirtsonFastPathIVal.put(vv, () -> getValue(devInfo, vv.value()));
    }

    /**
     * Helper method to find a device by its id. If the virtual device
     * depends on another device with a static device id you should
     * first check if the device id is still valid. You may as well be
     * interested in multiple values from that device. It is also only
     * recommended if you are interested in reliability, not in
     * perfomance.
     *
     * @param devId The device id of the device of interest.
     *
     * @return The device information of the found device.
     *
     * @throws java.lang.InstantiationException if no device with this id exists.
     */
    public final DeviceInformation findDevice(int devId) throws InstantiationException {
        // Requires setDeviceManager to have been called first, because the manager field starts as
        // null.
        DeviceInformation device = m_DeviceManager.getDevice(devId);
        if (device == null) {
            throw new InstantiationException(String.format(
                "Virtual Device '%s' cannot resolve device id '%d'",
                getDeviceName(), devId));
        }
        return device;
    }

    /**
     * Helper method to find a device by its name. If the virtual
     * device depends on another device with a static device name you
     * should first check if the device name is still valid. You may as
     * well be interested in multiple values from that device. It is
     * recommended to use this helper method only if you are
     * interested in reliability, not in perfomance.
     *
     * @param devName The device name of the device of interest.
     *
     * @return The device information of the found device.
     *
     * @throws java.lang.InstantiationException if no device with this name exists.
     */
    public final DeviceInformation findDevice(String devName) throws InstantiationException {
        DeviceInformation result = null;
        // Linear scan with an exact, case-sensitive match; if several devices share the name, the
        // first in the manager's order wins. A null devName throws NullPointerException as soon as
        // any device is present.
        for (DeviceInformation devInfo : m_DeviceManager.getDevices()) {
            if (devName.equals(devInfo.getName())) {
                result = devInfo;
                break;
            }
        }
        if (result == null) {
            throw new InstantiationException(String.format(
                "Virtual Device '%s' cannot resolve device name '%s'",
                getDeviceName(), devName));
        }
        return result;
    }

    /**
     * Method to store a value for a device.
     *
     * @param devInfo The device information of the device the value
     * belongs to.
     *
     * @param vType The ValueType of the value to be written.
     *
     * @param value The value to be written in numeric format.
     */
    public final void pushValue(DeviceInformation devInfo,
                                ValueType         vType,
                                double            value) {
        pushValue(devInfo, m_IValueCache.getUnchecked(new KeyIDeviceValueType(devInfo.getDevice(), translateValueType(vType, devInfo))), value);
    }

    public final void pushValue(DeviceInformation devInfo,
                                IValue            ival,
                                double            value) {
        Map<IValue, Double> values = m_ValuesPerDevice.computeIfAbsent(devInfo, m -> new HashMap<>());
        // With the tariff property set and ValueType registration used, the value is stored
        // without its ITimePeriodTag. Pushes for different tariffs then overwrite one entry.
        if (isTariffForLegacyModeEnabled() && m_IsLegacyMode.get()) {
            IValue build = m_IValueWithoutITimePeriodTagCache.getUnchecked(ival);
            values.put(build, value);
        } else {
            values.put(ival, value);
        }
    }

    private ValueType translateValueType(ValueType vType, DeviceInformation devInfo) {
        // Only user-defined or global values depend on the device; every other ValueType is used
        // unchanged.
        return Values.isUserDefinedOrGlobalValue(vType.getValue())
            ? ValueTools.translateValueType(devInfo.getDevice(), vType)
            : vType;
    }

    /**
     * Add a new ValueType the Virtual Device delivers.
     *
     * @param vType The ValueType of the new available value.
     */
    protected final void addValueType(ValueType vType) {
        // Any ValueType registration turns legacy mode on for good, since nothing resets it. The
        // key uses this description's own device and the untranslated vType.
        this.m_IsLegacyMode.set(true);
        addValue(m_IValueCache.getUnchecked(new KeyIDeviceValueType(getDevice(), vType)));
    }

    protected final void addValue(IValue ival) {
        m_AvailableValues.add(ival);
    }

    /**
     * Returns the complete list of all added devicevalues that the virtual
     * device provides. For API internal use only.
     *
     * @return New Set with all Devicevalues the virtual device provides.
     */
    public Set<ValueType> getValueTypes() {
        // Builds a new set on each call. Values that bridge to the same ValueType collapse into
        // one, and a single value that cannot be bridged makes the whole call throw.
        return m_AvailableValues
            .stream()
            .map(VirtualDeviceDescription::toValueType)
            .collect(Collectors.toSet());
    }

    public Set<IValue> getValues() {
        // Returns the internal set itself, not a copy.
        return m_AvailableValues;
    }

    protected final void addRequiredValueType(ValueType targetVT, DeviceInformation reqDev, ValueType requiredVT) {
        this.m_IsLegacyMode.set(true);
        addRequiredValue(
            m_IValueCache.getUnchecked(new KeyIDeviceValueType(getDevice(), targetVT)),
            reqDev,
            m_IValueCache.getUnchecked(new KeyIDeviceValueType(reqDev.getDevice(), translateValueType(requiredVT, reqDev))));
    }

    protected final void addRequiredValueType(ValueType targetVT, DeviceInformation reqDev, ValueType requiredVT, boolean isDefaultValueSet) {
        this.m_IsLegacyMode.set(true);
        addRequiredValue(
            m_IValueCache.getUnchecked(new KeyIDeviceValueType(getDevice(), targetVT)),
            reqDev,
            m_IValueCache.getUnchecked(new KeyIDeviceValueType(reqDev.getDevice(), translateValueType(requiredVT, reqDev))),
            isDefaultValueSet);
    }

    /**
     * Adds a new downstream device value the virtual device description
     * requires.
     *
     * @param targetVT The ValueType of the <b>virtual device</b>  managed
     * by the virtual device itself.
     *
     * @param reqDev The device information of a downstream
     * device that has to contain ValueType <code>requiredVT</code>
     *
     * @param requiredVT The <b>required</b> ValueType of the downstream
     * device to calculate the result for <code>targetVT</code>
     *
     * @param isDefaultValueSet Determines if a default value is
     * identified for the required valuetype/register.
     *
     * @param excludeForEnergyCalc currently ignored.
     */
    protected final void addRequiredValueType(ValueType targetVT, DeviceInformation reqDev, ValueType requiredVT, boolean isDefaultValueSet, boolean excludeForEnergyCalc) {
        // excludeForEnergyCalc is not passed on.
        addRequiredValueType(targetVT, reqDev, requiredVT, isDefaultValueSet);
    }

    protected final void addRequiredValue(IValue target, DeviceInformation reqDev, IValue required) {
        addRequiredValue(target, reqDev, required, false);
    }

    protected final void addRequiredValue(IValue target, DeviceInformation reqDev, IValue required, boolean isDefaultValueSet) {
        Map.Entry<DeviceInformation, IValue> entry = new AbstractMap.SimpleEntry<>(reqDev, required);
        getRequiredValuesIntern(target).add(entry);
        // Makes reqDev appear in getRequiredDevices before any value is pushed. A value already
        // pushed for required is reset to NaN.
        Map<IValue, Double> values = getValuesForDeviceNew(reqDev);
        values.put(required, Double.NaN);
        if (isDefaultValueSet) {
            m_ValuesWithDefault.put(reqDev, target);
        }
    }

    public boolean hasDefaultValue(DeviceInformation device, ValueType vType) {
        // The key uses this description's own device and the untranslated vType, which matches the
        // target stored by addRequiredValueType. Here device is the required device.
        return hasDefaultValue(device, m_IValueCache.getUnchecked(new KeyIDeviceValueType(getDevice(), vType)));
    }

    public boolean hasDefaultValue(DeviceInformation device, IValue ival) {
        return m_ValuesWithDefault.containsEntry(device, ival);
    }

    public List<Map.Entry<DeviceInformation, ValueType>> getRequiredValues(ValueType targetVT) {
        // Looking up an unregistered target leaves an empty list in m_RequiredValues. The returned
        // list is an unmodifiable copy.
        List<Map.Entry<DeviceInformation, IValue>> requiredValuesIntern = getRequiredValuesIntern(m_IValueCache.getUnchecked(new KeyIDeviceValueType(getDevice(), targetVT)));
        final List<AbstractMap.SimpleEntry<DeviceInformation, ValueType>> collect = requiredValuesIntern
            .stream()
            .map(e -> new AbstractMap.SimpleEntry<>(e.getKey(), toValueType(e.getValue())))
            .collect(Collectors.toList());
        return Collections.unmodifiableList(collect);
    }

    public List<Map.Entry<DeviceInformation, IValue>> getRequiredValues(IValue ival) {
        // Adds this device's tag if it is missing, so IValues from callers match keys built from
        // getDevice().
        final IValue iValTagged = assureOwnDeviceTagAndGet(ival);
        final Optional<ITimePeriodTag> timePeriodTag = iValTagged
            .lookup(ITimePeriodTag.class);

        List<Map.Entry<DeviceInformation, IValue>> result;

        if (isTariffForLegacyModeEnabled()
            && m_IsLegacyMode.get()
            && timePeriodTag.isPresent()) {

            // legacy values are stored without tariff, re-apply the requested one
            final IValue valWithoutTariff = VALUE_BUILDER_FACTORY
                .of(iValTagged)
                .remove(ITimePeriodTag.class)
                .build();
            // Example: target T tagged with tariff X looks up the list stored for T without X, and
            // each required value comes back tagged with X.
            result = getRequiredValuesIntern(valWithoutTariff)
                .stream()
                .map((entry) -> {
                    final IValue newIVal = VALUE_BUILDER_FACTORY
                        .of(entry.getValue())
                        .tagged(timePeriodTag.get())
                        .build();
                    return new AbstractMap.SimpleEntry<DeviceInformation, IValue>(entry.getKey(), newIVal);
                })
                .collect(Collectors.toList());
        } else {
            // Unmodifiable view over the internal list, so later registrations show through.
            result = getRequiredValuesIntern(iValTagged);
        }
        return Collections.unmodifiableList(result);
    }

    private List<Map.Entry<DeviceInformation, IValue>> getRequiredValuesIntern(IValue ival) {
        // Creates and stores an empty list for an unknown key, so even read-only callers add
        // entries.
        return m_RequiredValues
            .computeIfAbsent(ival, v -> new ArrayList<>());
    }

    /**
     * Helper method to return an unmodifiable view of all the devices
     * to read (a) value(s) from.
     *
     * @return Unmodifiable view of the internal set.
     */
    public final Set<DeviceInformation> getRequiredDevices() {
        // Live view that includes every device with a pushed or required value.
        return Collections.unmodifiableSet(m_ValuesPerDevice.keySet());
    }

    /**
     * Getter for the duration of the calculation.
     *
     * @return The duration, {@code null} by default.
     */
    public DateScaleEnum getDuration() {
        // Subclasses override this to supply a calculation duration.
        return null;
    }

    private Map<IValue, Double> getValuesForDeviceNew(DeviceInformation reqDev) {
        return m_ValuesPerDevice.computeIfAbsent(reqDev, di -> new HashMap<>());
    }

    protected final ValueType getValueTypeFor(String uuid) {
        final IDevice device = getDevice();
        final IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
        // Requires the device to offer an IDeviceValueService. Throws IllegalStateException naming
        // the uuid and device when no user value exists for it.
        final Optional<IUserValue> ofNullable = Optional.ofNullable(usrValService.getUserValue(uuid));
        return ofNullable
            .map(IUserValue::getValueType)
            .<IllegalStateException>orElseThrow(() -> new IllegalStateException(
            String.format("No IUserValue found for %s on device %s", uuid, getDeviceName(device))));
    }

    private static String getDeviceName(final IDevice dev) {
        return dev.getDeviceInformation().getDisplayName();
    }

    private static IValue toIValue(final IDevice dev, final ValueType vt) {
        final IValue iVal = BRIDGE_VTYPE_TO_IVALUE.importByValueType(vt);
        return toIValueWithDeviceTagIfNotPresent(dev, iVal);
    }

    private static IValue toIValueWithDeviceTagIfNotPresent(final IDevice dev, final IValue iVal) {
        // An IValue that already carries a device tag is returned unchanged. The assert checks the
        // device only when assertions are enabled.
        return iVal
            .lookup(IDeviceTag.class)
            .map(tag -> {
                assert tag.getDevice() == dev : String.format(
                    "DeviceTag (%s) is already present but not referencing the same IDevice (%s)",
                    tag.getDevice(), dev);
                return iVal;
            })
            .orElseGet(() -> {
                final IDeviceTag instance = org.openide.util.Lookup
                    .getDefault()
                    .lookup(IDeviceTagFactory.class)
                    .getInstance(dev);
                return ValueBuilder
                    .of(iVal)
                    .tagged(instance)
                    .build();
            });
    }

    protected final IValue assureOwnDeviceTagAndGet(final IValue ival) {
        return toIValueWithDeviceTagIfNotPresent(getDevice(), ival);
    }

    protected final IDevice getDevice() {
        // Returns null while the lookup given to setLookup holds no IDevice; the field starts as
        // Lookup.EMPTY.
        return m_Lookup.lookup(IDevice.class);
    }

    @Deprecated
    @SuppressWarnings("deprecated")
    private static ValueType toValueType(IValue ival) {
        // Throws IllegalStateException naming the value when the bridge finds no ValueType.
        ValueType vt = BRIDGE_IVALUE_TO_VTYPE
            .allowValueTypeIncompatibility(() -> BRIDGE_IVALUE_TO_VTYPE.getValueType(ival))
            .orElseThrow(() -> new IllegalStateException(
            String.format("'%s' could not be bridged to ValueType", ival.toString())));
        return vt;
    }

    private static Boolean isTariffForLegacyModeEnabled() {
        // Read on every call, so a change to the system property takes effect at once. Only
        // "true", in any letter case, enables it.
        return Boolean.valueOf(System.getProperty("pasw-feature-vd-tariff-legacy", "false"));
    }

    public DeviceInformation getDeviceForIdFast(Integer deviceId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Key for m_IValueCache. Two keys are equal when device and ValueType are equal, and either
     * may be null.
     */
    private static class KeyIDeviceValueType {

        private final IDevice device;
        private final ValueType vt;

        public KeyIDeviceValueType(IDevice device, ValueType vt) {
            this.device = device;
            this.vt = vt;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 83 * hash + Objects.hashCode(this.device);
            hash = 83 * hash + Objects.hashCode(this.vt);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final KeyIDeviceValueType other = (KeyIDeviceValueType) obj;
            if (!Objects.equals(this.device, other.device)) {
                return false;
            }
            if (!Objects.equals(this.vt, other.vt)) {
                return false;
            }
            return true;
        }

    }
}
