/*
 * Defines a named global value that keeps its tags in a TagSupport seeded with the shared
 * "DeviceDefined" category. Its constructors and the nested unmarshaller both add averaging and
 * energy-calculation mode tags, the name tag and a LegacyInfo, then call updateTagCaches. That
 * call reads the device tag and the name, and derives a short display name and an optional sort
 * key from a bracketed index. getTags(runtimeTags) swaps the mode and legacy tags for ones
 * recomputed from the attached device. Name, unit and user-value lookups open a device service per
 * call and close it in a finally block.
 */
package de.telranix.pasw.device.impl.base.global;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ISortKey;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.ISortKeyFactory;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.IValueUnmarschaller;
import de.telranix.pasw.value.impl.common.ITagWrapAware;
import de.telranix.pasw.value.impl.common.IValueWrapAware;
import de.telranix.pasw.value.impl.common.IValueWrapAwareEquals;
import de.telranix.pasw.value.impl.common.TagSupport;
import de.telranix.pasw.value.impl.common.ToStringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.openide.util.Lookup;

class GlobalValue implements IValue, IValueWrapAware, IValueWrapAwareEquals, ITagWrapAware, IPersistenceEntity {

    private static final String CAT_DEVICE_DEFINED = "DeviceDefined";
    /**
     * Created in the no-argument constructor, which every constructor chains through, so it is
     * never null after construction.
     */
    private TagSupport m_TagSupport;
    /**
     * Cached by updateTagCaches and null until that has run; an empty Optional means no device tag
     * is attached.
     */
    private Optional<IDeviceTag> m_DeviceTag;
    /**
     * The lowercased name from the IDeviceValueTag; it alone drives hashCode and
     * equalsWithoutTags.
     */
    private String m_DevName;
    /**
     * The name with its first bracketed index collapsed to "[n]", used by getName for display.
     */
    protected String m_ShortName;
    /**
     * Held outside TagSupport: lookup and lookupAll answer sort-key queries from this field, and
     * the unmarshaller drops any persisted sort keys.
     */
    private Optional<ISortKey> m_OptSort = Optional.empty();
    private Optional<ILegacyInfo> m_LegInfo;
    private Optional<Optional<String>> m_Ret;
    /**
     * One shared category instance that createTagSupport puts first in every value's tag list.
     */
    protected static final ICategory DEVICE_TAG = TagBuilder.category(CAT_DEVICE_DEFINED);

    /**
     * Same as the three-argument constructor with a LegacyInfo tag included.
     */
    GlobalValue(Optional<IDevice> optDev, String name) {
        this(optDev, name, true);
    }

    /**
     * Builds the tag list in this order: two mode tags, the name tag, then an optional empty
     * LegacyInfo. updateTagCaches must run after the name tag is added, because it calls get() on
     * the name lookup.
     */
    GlobalValue(Optional<IDevice> optDev, String name, boolean addLegacyInfo) {
        this();
        List<ITag> list = new ArrayList<>();
        // Exactly one of this line and the next branch runs: device-backed modes when a device is
        // given, fixed defaults otherwise.
        optDev.ifPresent(dev -> addEnergyCalcModeAndAveragingMode(list, dev, name));
        if (!optDev.isPresent()) {
            addEnergyCalcModeAndAveragingModeEmpty(list);
        }
        GlobalValueTag globalValueTag = new GlobalValueTag(name, Optional.empty());
        list.add(globalValueTag);
        if (addLegacyInfo) {
            // Receives this while the constructor is still running, so the LegacyInfo's parent
            // exists but its caches are not set yet.
            LegacyInfo legacyInfo = new LegacyInfo(this, Optional.empty(), Optional.empty(), Optional.empty());
            list.add(legacyInfo);
        }
        list.forEach(m_TagSupport::addTag);
        updateTagCaches();
    }

    /**
     * The mode tags receive suppliers, so the device's ICalcModeAccessorFactory is looked up only
     * when a supplier is called, not here.
     */
    private static void addEnergyCalcModeAndAveragingMode(Collection<ITag> list, IDevice dev, String name) {
        list.add(getEnergyCalcMode(dev, name));
        list.add(getAveragingMode(dev, name));
    }

    /**
     * Without a device, the modes are always energy Avg and averaging Mean.
     */
    private static void addEnergyCalcModeAndAveragingModeEmpty(Collection<ITag> list) {
        list.add(new EnergyCalcModeGlobalImpl(() -> IEnergyCalcMode.Mode.Avg));
        list.add(new AveragingModeGlobalImpl(() -> IAveragingMode.Mode.Mean));
    }

    /**
     * Used directly by the unmarshaller, which fills in tags and caches later through setTags.
     */
    GlobalValue() {

        m_TagSupport = createTagSupport();
    }

    /**
     * Each call returns a new TagSupport holding only the category tag.
     */
    public TagSupport createTagSupport() {
        ArrayList<ITag> list = new ArrayList<>();
        list.add(DEVICE_TAG);
        return new TagSupport(list);
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        // Returns this only when t is IPersistenceEntity or one of its supertypes, such as Object;
        // any other class yields empty.
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    @Override
    public void save(IEntitySaver vs) {
        // Writes the "global" namespace first, then delegates every tag to TagSupport.
        vs.add("ns", "global");
        m_TagSupport.save(vs);
    }

    /**
     * Any t that ISortKey can be assigned to, including ITag itself, is answered from m_OptSort
     * only. lookup(ITag.class) therefore returns the sort key or empty, never a TagSupport tag.
     */
    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        Optional<T> ret;
        if (t.isAssignableFrom(ISortKey.class)) {
            ret = (Optional<T>) m_OptSort;
        } else {
            ret = m_TagSupport.lookup(t);
        }
        return ret;
    }

    /**
     * Uses the same routing as lookup, returning a one-element list or an empty list for sort-key
     * queries.
     */
    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        Collection<T> ret;
        if (t.isAssignableFrom(ISortKey.class)) {
            if (m_OptSort.isPresent()) {
                ret = (Collection<T>) Arrays.asList(m_OptSort.get());
            } else {
                ret = Collections.emptyList();
            }
        } else {
            ret = m_TagSupport.lookupAll(t);
        }
        return ret;

    }

    /**
     * Names must match first; then both tag collections must hold the same elements with the same
     * counts, in any order.
     */
    @Override
    public boolean equals(Object obj) {
        if (!equalsWithoutTags(obj)) {
            return false;
        }
        IValue other = (IValue) obj;
        return CollectionUtils.isEqualCollection(getTags(), other.getTags());
    }

    /**
     * Hashes only the name, so two equal GlobalValues, which share a name, hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_DevName);
    }

    /**
     * Ignores the argument and uses this value's own hash.
     */
    @Override
    public int hashCode(IValue other) {
        return hashCode();
    }

    @Override
    public Collection<ITag> getTags() {
        return m_TagSupport.getTags();
    }

    private static String dumpTags(Collection<ITag> tags) {
        return tags.stream().map(Object::toString).collect(Collectors.joining("\n"));
    }

    /**
     * Uses the device tag cached by updateTagCaches.
     */
    public String getName() {
        return getName(m_DeviceTag);
    }

    /**
     * Takes the device from target but the short or full name from this value.
     */
    public String getName(IValue target) {
        return getName(target.lookup(IDeviceTag.class));
    }

    /**
     * With no device, the prefix is "D(?):". For example, name "power[3]" gives "D(?):power[n]".
     * The identity service is closed even if getName throws.
     */
    public String getName(Optional<IDeviceTag> optDev) {
        return optDev.map(IDeviceTag::getDevice).map(d -> {
            IIdentityService service = d.getService(IIdentityService.class);
            try {
                return "D(" + service.getName() + "):";
            } finally {
                service.closeService();
            }
        }).orElse("D(?):") + Optional.ofNullable(m_ShortName).orElse(m_DevName);
    }

    public Optional<String> getSymbol() {
        return getSymbol(m_DeviceTag);
    }

    public Optional<String> getSymbol(IValue target) {
        return getSymbol(target.lookup(IDeviceTag.class));
    }

    /**
     * Resolves the unit of the device's user value found under this value's full name; the result
     * is empty without a device or when the device reports no such value.
     */
    public Optional<String> getSymbol(Optional<IDeviceTag> optDev) {
        return getUserValue(optDev, m_DevName).map(IUserValue::getUnit);
    }

    /**
     * Unwraps the device from the tag and delegates to the device-based overload.
     */
    public static Optional<IUserValue> getUSerValue(Optional<IDeviceTag> d, ValueType vt) {
        Optional<IUserValue> ret;
        if (d.isPresent()) {
            IDeviceTag deviceTag = d.get();
            ret = getUserValue(Optional.of(deviceTag.getDevice()), vt);
        } else {
            ret = Optional.empty();
        }
        return ret;

    }

    /**
     * The ValueType's kind chooses between the global and the user-defined register lookup; any
     * other kind yields empty. A null result from the service also becomes empty.
     */
    public static Optional<IUserValue> getUserValue(Optional<IDevice> d, ValueType vt) {
        Optional<IUserValue> ret;
        if (d.isPresent()) {
            IDeviceValueService service = d.get().getService(IDeviceValueService.class);
            try {
                if (Values.GlobalValue == vt.getValue()) {
                    ret = Optional.ofNullable(service.getGlobalValue(vt.getRegisterNumber()));
                } else if (Values.UserDefined == vt.getValue()) {
                    ret = Optional.ofNullable(service.getUserValue(vt.getRegisterNumber()));
                } else {
                    ret = Optional.empty();
                }
            } finally {
                if (service != null) {
                    service.closeService();
                }
            }
        } else {
            ret = Optional.empty();
        }
        return ret;
    }

    /**
     * Looks the name up with getGlobalOrUser; a null from the service gives empty.
     */
    public static Optional<IUserValue> getUserValue(Optional<IDeviceTag> d, String name) {
        Optional<IUserValue> ret;
        if (d.isPresent()) {
            IDeviceTag deviceTag = d.get();
            IDeviceValueService service = deviceTag.getDevice().getService(IDeviceValueService.class);
            try {
                Optional<IUserValue> userValue = Optional.ofNullable(service.getGlobalOrUser(name));
                ret = userValue;
            } finally {
                if (service != null) {
                    service.closeService();
                }
            }
        } else {
            ret = Optional.empty();
        }
        return ret;
    }

    @Override
    public String toString() {
        return ToStringHelper.of(this);
    }

    @Override
    public boolean equalsWithoutTagsWrapped(Object other) {
        return equalsWithoutTags(other);
    }

    /**
     * Returns true for the same reference and false for null or non-IValue objects. Otherwise it
     * compares this name with the other's IDeviceValueTag name, using "" when that tag is missing.
     */
    public boolean equalsWithoutTags(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IValue)) {
            return false;
        }
        IValue other = (IValue) obj;
        String otherName = other.lookup(IDeviceValueTag.class).map(IDeviceValueTag::getName).orElse("");
        return m_DevName.equals(otherName);
    }

    /**
     * Appends the loaded tags after those already present, then refreshes every cache.
     */
    private void setTags(Collection<ITag> loadTags) {
        loadTags.forEach(m_TagSupport::addTag);
        updateTagCaches();
    }

    /**
     * Requires an IDeviceValueTag, or get() throws NoSuchElementException. If the name has no
     * bracketed digits, m_OptSort keeps its previous value.
     */
    private void updateTagCaches() {
        m_DeviceTag = m_TagSupport.lookup(IDeviceTag.class);
        m_LegInfo = m_TagSupport.lookup(ILegacyInfo.class);
        m_DevName = m_TagSupport.lookup(IDeviceValueTag.class).map(IDeviceValueTag::getName).get();
        Pattern compile = Pattern.compile("\\[([0-9]+)\\]");
        Matcher matcher = compile.matcher(m_DevName);
        // Only the first "[digits]" counts. For example, "power[12]" gives index 12 and short name
        // "power[n]", and "a[2].x" gives "a[n]" because text after the bracket is dropped. Digits
        // beyond int range make parseInt throw NumberFormatException.
        if (matcher.find()) {
            int aryIdx = Integer.parseInt(matcher.group(1), 10);
            ISortKeyFactory sortKeyFac = org.openide.util.Lookup.getDefault().lookup(ISortKeyFactory.class);
            m_OptSort = Optional.of(sortKeyFac.of(aryIdx));
            // matcher.start(1) - 1 is the position of '[', so the prefix keeps everything before
            // the bracket.
            m_ShortName = m_DevName.substring(0, matcher.start(1) - 1) + "[n]";
        } else {
            m_ShortName = m_DevName;
        }
    }

    @Override
    public String getComparableString() {
        // For example, "GlobalValueD(?):power[n]" when no unit resolves.
        return String.format("GlobalValue%s%s", getName(), getSymbol().orElse(""));
    }

    /**
     * Recomputes tags only when the runtime tags hold both a device tag and a name tag; otherwise
     * the same runtimeTags collection is returned unchanged.
     */
    @Override
    public Collection<ITag> getTags(Collection<ITag> runtimeTags) {
        Optional<IDeviceTag> optDeviceTag = TagSupport.lookup(runtimeTags, IDeviceTag.class);
        Optional<IDeviceValueTag> optDeviceValueTag = TagSupport.lookup(runtimeTags, IDeviceValueTag.class);
        return optDeviceTag.flatMap(deviceTag -> optDeviceValueTag.map(deviceValueTag -> getModifiedCalcTags(runtimeTags, deviceTag, deviceValueTag)))
                .orElse(runtimeTags);
    }

    /**
     * LegacyInfo is chosen in this order: the device's user value type, the first LegacyInfo
     * already in runtimeTags, then an empty one. Every legacy, averaging and energy tag is then
     * replaced, and any kind that is missing is appended. The result is a new list, and
     * runtimeTags is left untouched.
     */
    private Collection<ITag> getModifiedCalcTags(Collection<ITag> runtimeTags, IDeviceTag deviceTag, IDeviceValueTag deviceValueTag) {
        IAveragingMode averagingMode = getAveragingMode(deviceTag.getDevice(), deviceValueTag.getName());
        IEnergyCalcMode energyCalcMode = getEnergyCalcMode(deviceTag.getDevice(), deviceValueTag.getName());
        Optional<IUserValue> uv = getUserValue(Optional.ofNullable(deviceTag), deviceValueTag.getName());
        Optional<ILegacyInfo> optOrgLegInfo = runtimeTags.stream()
                .filter(c -> c instanceof ILegacyInfo)
                .map(c -> (ILegacyInfo) c)
                .findFirst();
        ILegacyInfo legacyInfo;
        if (uv.isPresent()) {
            ValueType vt = uv.get().getValueType();
            legacyInfo = new LegacyInfo(this, Optional.of(vt.getValue()), Optional.of(vt.getType()), Optional.ofNullable(vt.getUnit()));
        } else if (optOrgLegInfo.isPresent()) {
            legacyInfo = optOrgLegInfo.get();
        } else {
            legacyInfo = new LegacyInfo(this, Optional.empty(), Optional.empty(), Optional.empty());
        }
        List<ITag> tags = runtimeTags.stream()
                .map(t -> {
                    if (t instanceof ILegacyInfo) {
                        return legacyInfo;
                    }
                    if (t instanceof IAveragingMode) {
                        return averagingMode;
                    }
                    if (t instanceof IEnergyCalcMode) {
                        return energyCalcMode;

                    }
                    return t;
                }).collect(Collectors.toList());
        // Mapping keeps each tag kind present if it was present before, so these flags show which
        // of the three kinds the input lacked.
        boolean hasILegacyInfo = tags.stream().anyMatch(t -> t instanceof ILegacyInfo);
        boolean hasAveragingMode = tags.stream().anyMatch(t -> t instanceof IAveragingMode);
        boolean hasEnergyCalcMode = tags.stream().anyMatch(t -> t instanceof IEnergyCalcMode);
        if (!hasILegacyInfo) {
            tags.add(legacyInfo);
        }
        if (!hasAveragingMode) {
            tags.add(averagingMode);
        }
        if (!hasEnergyCalcMode) {
            tags.add(energyCalcMode);
        }
        return tags;
    }

    /**
     * Each call of the supplier fetches the factory from the device's Lookup and creates an
     * accessor for this name.
     */
    private static IEnergyCalcMode getEnergyCalcMode(IDevice dev, String name) {
        return new EnergyCalcModeGlobalImpl(() -> getCalcModeAccessorFactory(dev)
                .create(() -> name)
                .getEnergyCalcMode());
    }

    private static IAveragingMode getAveragingMode(IDevice dev, String name) {
        return new AveragingModeGlobalImpl(() -> getCalcModeAccessorFactory(dev).create(() -> name).getIAveragingMode());
    }

    private static ICalcModeAccessorFactory getCalcModeAccessorFactory(IDevice dev) {
        return getLookedUpClass(dev.getLookup(), ICalcModeAccessorFactory.class);
    }

    /**
     * The check runs only when assertions are enabled; otherwise a missing instance comes back as
     * null.
     */
    private static <T> T getLookedUpClass(Lookup lookup, Class<T> clazz) {
        T instance = lookup.lookup(clazz);
        assert instance != null : "Instance of " + clazz.getName() + " needs to be in the supplied lookup!";
        return instance;
    }

    /**
     * Rebuilds a GlobalValue from persisted content; a missing name tag raises UnmarshalException.
     */
    public static class GlobalValueFactory implements IValueUnmarschaller {

        @Override
        public IValue unmarschal(IEntityLoader content) throws UnmarshalException {
            GlobalValue globalValue = new GlobalValue();
            TagSupport ts = globalValue.m_TagSupport;
            Collection<ITag> loadTags = TagSupport.loadTags(content);
            Optional<ITag> hasName = loadTags.stream().filter(x -> x instanceof IDeviceValueTag).findFirst();
            // Matches only the concrete LegacyInfo class, which is re-parented to the new value so
            // it refers to it.
            Optional<ITag> hasLegacy = loadTags.stream().filter(x -> (x instanceof LegacyInfo)).findFirst();
            Optional<ITag> hasDevice = loadTags.stream().filter(x -> (x instanceof IDeviceTag)).findFirst();
            if (!hasName.isPresent()) {
                throw new UnmarshalException("Name not given for global");
            }
            hasLegacy.ifPresent(x -> ((LegacyInfo) x).setParent(globalValue));
            if (!hasLegacy.isPresent()) {
                LegacyInfo legacyInfo = new LegacyInfo(globalValue);
                // Added to TagSupport directly, ahead of the loaded tags that setTags adds.
                ts.addTag(legacyInfo);
            }
            Optional<IDevice> dev = getDevice(hasDevice);
            // Mode tags go into loadTags, so they reach TagSupport through setTags together with
            // the loaded tags.
            dev.ifPresent(device -> getName(hasName).ifPresent(name -> addEnergyCalcModeAndAveragingMode(loadTags, device, name)));
            if (!dev.isPresent()) {
                addEnergyCalcModeAndAveragingModeEmpty(loadTags);
            }
            // Persisted sort keys are dropped because updateTagCaches rebuilds the sort key from
            // the name.
            globalValue.setTags(loadTags.stream()
                    .filter(x -> !(x instanceof ISortKey))
                    .collect(Collectors.toList()));
            return globalValue;
        }

        private static Optional<String> getName(Optional<ITag> hasName) {
            return hasName.map(deviceValueTag -> ((IDeviceValueTag) deviceValueTag).getName());
        }

        private static Optional<IDevice> getDevice(Optional<ITag> hasDevice) {
            return hasDevice.map(deviceTag -> ((IDeviceTag) deviceTag).getDevice());
        }

    }
}
