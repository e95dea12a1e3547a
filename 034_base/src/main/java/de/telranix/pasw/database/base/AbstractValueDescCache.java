/*
 * Caches, for one device, a map from combined value keys to value IDs, and derives grouped
 * ValueDescription lists from it. A subclass fills the map through fillCache, and entries
 * inherited from the base device's cache are merged in. Both Caffeine caches hold a single entry
 * under the key "SINGLE_CACHE_KEY" and expire 15 minutes after being written. The description
 * cache loads the ID cache on demand, and invalidateDescriptionCache clears both. Per-ID time
 * caches load lazily; when values are inherited, the base device's cache supplies them.
 * User-defined and global value types take their unit and name from the device's
 * IDeviceValueService.
 */
package de.telranix.pasw.database.base;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueKeyCalculator;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * <b>Konzept:</b>
 * <ul>
 * <li>Standard ist, dass eine Methode die Caches m_ValueIdCache und/oder
 * m_ValueDescCache befüllt. Dann bitte die Methode fillCache überschreiben.</li>
 * </ul>
 */
public abstract class AbstractValueDescCache implements IValueDescCache {

    /**
     * Value kinds dropped from the base device's descriptions when the direct parent is not the
     * base device; filled once in the static block and only read afterwards.
     */
    private static final Set<Values> INHERITED_VALUES_FILTER = new HashSet<>();
    private final static Logger LOGGER = Logger.getLogger(AbstractValueDescCache.class.getName());

    /**
     * Guava loading cache of time caches keyed by value ID; this builder sets no expiry or size
     * limit, and invalidateDescriptionCache does not clear it.
     */
    protected final LoadingCache<Integer, ValueTimeCache> m_ValueTimeCache = CacheBuilder.newBuilder()
                                                                                .build((new CacheLoader<Integer, ValueTimeCache>() {

                                                                                    @Override
                                                                                    public ValueTimeCache
                                                                                        load(final Integer key)
                                                                                            throws StorageException {
                                                                                        // The Integer key is widened to long here;
                                                                                        // loadTimeCache narrows it back to int when it
                                                                                        // delegates to the base device.
                                                                                        return loadTimeCache(key);
                                                                                    }

                                                                                }));

    static {
        // Collects every consumption, interval and binary-input value, plus UserDefined and
        // BinOutput_State, into the filter set.
        INHERITED_VALUES_FILTER.addAll(Values.getConsumptionValues());
        INHERITED_VALUES_FILTER.addAll(Values.getIntervalValues());
        INHERITED_VALUES_FILTER.addAll(Values.getBinInputValues());
        INHERITED_VALUES_FILTER.add(Values.UserDefined);
        INHERITED_VALUES_FILTER.add(Values.BinOutput_State);
    }

    private final static String SINGLE_CACHE_KEY = "SINGLE_CACHE_KEY";

    protected final DeviceInformation m_DeviceInfo;

    // Hier werden alle valueID + combinedValue zwischengespeichert.
    private final com.github.benmanes.caffeine.cache.LoadingCache<String, Map<Long, Integer>> m_ValueIdCache =
        Caffeine.newBuilder().expireAfterWrite(15, TimeUnit.MINUTES).recordStats().build(key -> {
        // Runs once per key, until the entry expires or is invalidated. The subclass fills the
        // fresh map first, then inherited entries are added with putAll, so an inherited key
        // replaces a subclass entry with the same combined key. The 500 is only the initial
        // capacity.
        final Map<Long, Integer> map = new HashMap<>(500);
        fillCache(map);

        /*
         * Wenn unsere Geraetebeschreibung valueIds vom Basismodul erben, dann
         * vererben wir sie an dieser Stelle. inheritedValueMap prueft selbst,
         * ob eine Vererbung ueberhaupt stattfinden soll. Geerbtes erlangen wir
         * ueber den valueDescCache des Basisgeraets.
         */
        inheritedValueMap().ifPresent(map::putAll);

        // The cached map instance itself is returned; getCachedValueIdMap and inheritedValueMap
        // hand out this same mutable object, not a copy.
        return map;
    });

    /**
     * Liefert eine Map mit den Werten, die vom PARENT vererbt werden, sofern
     * die Geraetebeschreibung Werte vom Parent erbt.
     * @return Map, die alle ValueIDs liefert, die vom Parent geerbt werden
     */
    protected final Optional<Map<Long, Integer>> inheritedValueMap() {
        // Returns the base device's cached ID map directly. That map already holds the base
        // device's own inherited entries, so inheritance reaches through a whole chain of parents.
        // The cast fails with ClassCastException if the base device's cache is not an
        // AbstractValueDescCache.
        if (getDeviceInformation().inheritsValuesFromParent()) {
            DeviceInformation devInfoBase = getBaseDeviceInformation().orElse(null);
            if (devInfoBase != null) {
                final Map<Long, Integer> cachedValueIdMapBase =
                    ((AbstractValueDescCache)devInfoBase.getValueDescCache()).getCachedValueIdMap();

                return Optional.of(cachedValueIdMapBase);
            }
        }
        return Optional.empty();
    }

    private final com.github.benmanes.caffeine.cache.LoadingCache<String, Map<Values, List<ValueDescription>>> m_ValueDescCache =
        Caffeine.newBuilder().expireAfterWrite(15, TimeUnit.MINUTES).recordStats().build(key -> {
        // EnumMap keeps the groups in Values declaration order; within a group, order follows the
        // iteration order of the ID map's keys.
        final Map<Values, List<ValueDescription>> result = new EnumMap<>(Values.class);

        // Loading this cache triggers a load of the ID cache if it is absent. The two entries
        // expire independently, so the descriptions can be rebuilt from a newer ID map.
        final Map<Long, Integer> map = m_ValueIdCache.get("SINGLE_CACHE_KEY");

        final Set<Long> keys = map.keySet();

        final IDeviceValueService devValueService = getDeviceInformation().getDevice().getService(IDeviceValueService.class);

        keys.stream().map(vcombined -> {
            final Integer valueId = map.get(vcombined);
            final ValueDescription vdesc = createNewValueDescription(vcombined, valueId);
            // Logging is switched off here, so a global value with no device description is left
            // unnamed without a message.
            addUserDefinedOrGlobalInfoToValueType(vdesc.getValueType(), devValueService, false);
            return vdesc;
        }).forEachOrdered(vdesc -> putDescription(result, vdesc));

        return result;
    });

    /**
     * Neither cache loads anything at construction; the first get on each runs its loader.
     */
    public AbstractValueDescCache(final DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    protected final DeviceInformation getDeviceInformation() {
        return m_DeviceInfo;
    }

    /**
     * The DeviceInformation of the base device; empty without a base device, or when the base
     * device has no lookup or no DeviceInformation in it.
     */
    private Optional<DeviceInformation> getBaseDeviceInformation() {
        return m_DeviceInfo.getBaseDevice()
                .map(IDevice::getLookup)
                .map(lookup -> lookup.lookup(DeviceInformation.class));
    }

    /**
     * Builds fresh descriptions on every call rather than reading m_ValueDescCache. For example,
     * if the full map has keys A, B and C and the base device's map has B and C, only A is
     * described. A key the subclass filled but the parent also supplies counts as inherited and is
     * left out.
     */
    public List<ValueDescription> getDeviceOwnedValueDescriptions() {
        // alle IDs des Geraets, inklusive der geerbten
        final Map<Long, Integer> map = m_ValueIdCache.get("SINGLE_CACHE_KEY");
        // die IDs, die wir von unserem Basismodul erben

        final Optional<Map<Long, Integer>> inheritedValues = inheritedValueMap();
        // Without inheritance, or without a base DeviceInformation, the set is empty and every key
        // counts as the device's own.
        final Set<Long> inheritedKeys = inheritedValues.map(Map::keySet).orElse(Collections.emptySet());

        // wir geben nur die dem Gerät eigenen Werte zurück
        final Set<Long> keys =
            map.keySet().stream().filter(key -> !inheritedKeys.contains(key)).collect(Collectors.toSet());

        // Iteration follows the order of the collected HashSet, so the result order is
        // unspecified.
        final List<ValueDescription> result = new ArrayList<>(keys.size());

        final IDeviceValueService devValueService = m_DeviceInfo.getDevice().getService(IDeviceValueService.class);

        keys.stream().map(vcombined -> {
            final Integer valueId = map.get(vcombined);
            final ValueDescription vdesc = createNewValueDescription(vcombined, valueId);
            addUserDefinedOrGlobalInfoToValueType(vdesc.getValueType(), devValueService, true);
            return vdesc;
        }).forEachOrdered(result::add);

        return Collections.unmodifiableList(result);
    }

    /**
     * Liefert alle für das Geräte gültigen ValueDescriptions. Wird dafür (auch im Zweig des
     * PArents) die ValueDescription vom Device mit einer eigenen gestackt.
     *
     */
    @Override
    public List<ValueDescription> getValueDescriptions() {
        // Starts from the device's own descriptions. The base device's full list is then appended,
        // and that list itself already includes whatever the base device inherits further up.
        final List<ValueDescription> result = new ArrayList<>(getDeviceOwnedValueDescriptions());

        if (m_DeviceInfo.inheritsValuesFromParent()) {

            DeviceInformation devInfoBase = getBaseDeviceInformation().orElse(null);
            if (devInfoBase != null) {
                List<ValueDescription> valueDescBaseModule =
                    devInfoBase.getValueDescCache().getValueDescriptions();

                /*
                 * Das ViewModel des BaseDevices wird unterschiedlich
                 * ausgewertet, je nachdem ob unteres Modul das Basis-Modul ist
                 * oder nicht.
                 */
                if (m_DeviceInfo.isParentBaseDevice()) {
                    // When the direct parent is the base device, every base description is kept.
                    result.addAll(valueDescBaseModule);
                } else {
                    // Otherwise, base descriptions whose value kind is in INHERITED_VALUES_FILTER
                    // are removed before appending. For example, a consumption value of the base
                    // device is not passed on.
                    valueDescBaseModule = valueDescBaseModule.stream()
                                              .filter(vd -> !INHERITED_VALUES_FILTER.contains(vd.getValueType().getValue()))
                                              .collect(Collectors.toList());
                    result.addAll(valueDescBaseModule);
                }
            }
        }
        return Collections.unmodifiableList(result);
    }

    /*
     * Gibt alle Regsiter und die zugehörigen Werte für einen bestimmten Wert x
     * zurück.
     */
    public List<ValueDescription> getValueDescriptions(final Values value) {
        // Reads the grouped cache, loading it first if it has expired or been invalidated.
        final Map<Values, List<ValueDescription>> descMap = m_ValueDescCache.get("SINGLE_CACHE_KEY");

        final List<ValueDescription> liste = descMap.get(value);
        // A value kind with no descriptions yields an empty list rather than null; otherwise the
        // result is an unmodifiable view over the cached list.
        final List<ValueDescription> result = (liste == null) ? Collections.emptyList() : liste;

        return Collections.unmodifiableList(result);
    }

    /**
     * Decodes register number, time base, online flag and precision from the combined key via
     * ValueKeyCalculator; the value ID is stored exactly as passed in.
     */
    protected ValueDescription createNewValueDescription(final long vcombined, final Integer valueId) {
        final ValueDescription vdesc = new ValueDescription();
        vdesc.setRegisterNumber(ValueKeyCalculator.extractRegisterNr(vcombined));
        vdesc.setTimeBase(ValueKeyCalculator.extractTimebase(vcombined));
        vdesc.isOnline(ValueKeyCalculator.extractOnline(vcombined));
        vdesc.setValuePrecision(ValueKeyCalculator.extractValuePrecision(vcombined));
        vdesc.setValueID(valueId);
        return vdesc;
    }

    /**
     * Produces a multi-line dump of a value type, used only by the FINE diagnostic in
     * addUserDefinedOrGlobalInfoToValueType.
     */
    private static String logVT(final ValueType vt) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getValue :").append(vt.getValue().name()).append("\n");
        stringBuilder.append("getType :").append(vt.getType().name()).append("\n");
        stringBuilder.append("getRegisterNumber :").append(vt.getRegisterNumber()).append("\n");
        stringBuilder.append("toString :").append(vt.toString()).append("\n");
        return stringBuilder.toString();
    }

    /**
     * Does nothing when the service is null. Types other than UserDefined and GlobalValue are left
     * untouched. For these two, the register number is the lookup key into the service, and unit
     * and name are copied only when a matching entry exists.
     */
    protected void addUserDefinedOrGlobalInfoToValueType(final ValueType vType, final IDeviceValueService devValueService, final boolean shouldLogIfNotInDevice) {
        if (devValueService != null) {
            if (Values.UserDefined.equals(vType.getValue())) {
                final IUserValue uValue = devValueService.getUserValue(vType.getRegisterNumber());
                // A missing user-defined value is skipped silently, unlike a missing global value.
                if (uValue != null) {
                    vType.setUnit(uValue.getUnit());
                    vType.setName(uValue.getUserName());
                }
            } else if (Values.GlobalValue.equals(vType.getValue())) {
                final IUserValue uValue = devValueService.getGlobalValue(vType.getRegisterNumber());
                if (uValue != null) {
                    vType.setUnit(uValue.getUnit());
                    vType.setName(uValue.getUserName());
                } else {
                    // Only the call from getDeviceOwnedValueDescriptions passes true; the
                    // description cache passes false.
                    if (shouldLogIfNotInDevice) {
                        final Logger logger = Logger.getLogger(AbstractValueDescCache.class.getName());
                        // With FINE enabled, a full dump of every global value the service knows
                        // is logged. Otherwise a short SEVERE message is written, so the SEVERE
                        // line appears only when FINE is off.
                        if (logger.isLoggable(Level.FINE)) {
                            final StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("### addUserDefinedOrGlobalInfoToValueType Problem:").append("\n");
                            stringBuilder.append("DEV:").append(m_DeviceInfo).append("\n");
                            stringBuilder.append("Search VT:").append(logVT(vType)).append("\n");
                            stringBuilder.append("--- IDeviceValueService.getGlobalValues(): ---\n");

                            final List<IUserValue> globalValues = devValueService.getGlobalValues();
                            for (final IUserValue globalValue : globalValues) {
                                stringBuilder.append("getId :").append(globalValue.getId()).append("\n");
                                stringBuilder.append("getUserName :").append(globalValue.getUserName()).append("\n");
                                stringBuilder.append("VT :").append(logVT(globalValue.getValueType())).append("\n");
                                stringBuilder.append("------\n");
                            }
                            logger.log(Level.FINE, stringBuilder.toString());
                        } else {
                            // Kurze Fehlermeldung: zu einem gespeicherten
                            // globalen Wert fehlt die Beschreibung im Geraet.
                            logger.log(Level.SEVERE, "valuid of global found, but not description from IDeviceValueService {0}, RegNR {1}"
                                , new Object[]{m_DeviceInfo, vType.getRegisterNumber()});
                        }
                    }
                }
            }
        }
    }

    protected final Map<Long, Integer> getCachedValueIdMap() {
        // Loads the map through fillCache and inheritance if needed, and returns the cached
        // instance that subclasses share.
        return m_ValueIdCache.get("SINGLE_CACHE_KEY");
    }

    protected final Map<Values, List<ValueDescription>> getCachedValuesMap() {
        // Returns the cached grouping itself; changes to its lists show up in later
        // getValueDescriptions(Values) calls until the cache reloads.
        return m_ValueDescCache.get("SINGLE_CACHE_KEY");
    }
    /**
     * Fügt ValueIds und Values zu den Maps hinzu. Normalerweise ist dies die
     * Methode, in den Ableitungen implementiert werden. So wird
     * <b>gewährleistet</b>, dass alles Notwendige im Cache landet, um die
     * Ausliefenden Methoden zu bedienen.
     *
     * @param map
     *            Map, die ValueIds und die zugehuerigen kombinierten Werte
     *            stehen
     * @return <code>true</code> wenn etwas zum map hinzugefuegt wurde.
     */
    protected abstract boolean fillCache(final Map<Long, Integer> map);

    /**
     * Setzt eine Description in den Liste der vorhandenen Values dazu.
     *
     * @param map
     *            Map<Values, List<ValueDescription>> die wir erweitern wollen
     * @param vdesc
     */
    protected void putDescription(final Map<Values, List<ValueDescription>> map, final ValueDescription vdesc) {
        // Groups descriptions by value kind, creating each kind's list the first time that kind is
        // seen.
        final Values value = vdesc.getValueType().getValue();
        // Liste der Beschreibungen fuer diesen Wert
        List<ValueDescription> list = map.get(value);
        if (list == null) {
            list = new ArrayList<>(10);
            map.put(value, list);
        }
        list.add(vdesc);
    }

    public void updateTimesStore(final int valueID, final TimeRange timeRange) throws StorageException {
        // The time cache comes from getValueTimeCache; for an inheriting device, loadTimeCache
        // hands out the base device's cache, so the range is recorded there.
        final ValueTimeCache vtc = this.getValueTimeCache(valueID);
        vtc.addTimeRange(timeRange);
    }

    public void invalidateDescriptionCache() {
        // The next read of either cache runs the loaders again, including a new fillCache call;
        // per-ID time caches in m_ValueTimeCache are kept.
        LOGGER.log(Level.FINE, ">>> m_ValueIdCache + m_ValueDescCache invalidated !!!");
        m_ValueIdCache.invalidateAll();
        m_ValueDescCache.invalidateAll();
    }

    /*
     * Überpruft, dass es noch keine valueDescription für Value + Zeitbasis + Online gibt.
     */
    protected void validateValueDescCache(final ValueType type, final int timebase, final boolean online, final ValuePrecision precision)
            throws StorageException {
        // The given precision does not narrow the check: any existing ID for the same type, time
        // base and online flag, at any precision, blocks the insert. The precision appears only in
        // the exception message.
        final boolean valueDescValidToInsert = checkIfNotAnySimilarValueDescAlreadyAvailable(type, timebase, online);

        if (!valueDescValidToInsert) {
            final String message = String.format("Could not insert valueId to ValueDescCache for %s -> timebase = %d sec -> online = %s -> precision = %s, because there already exists same one or another with different precision!"
                , type.getName(), timebase, online, precision.name());
            throw new StorageException(message);
        }
    }

    private boolean checkIfNotAnySimilarValueDescAlreadyAvailable(final ValueType type, final int timebase, final boolean online) throws StorageException {
        // Counts the precisions for which getValueID returns a negative ID, meaning none is
        // assigned. Only when every precision is unassigned does the method return true. For
        // example, if the enum had three constants and one of them had ID 7, the count would be 2,
        // not 3, and the result false.
        int notYetExistingPrecsForValue = 0;

        final Set<ValuePrecision> allPrecs = EnumSet.allOf(ValuePrecision.class);
        for (final ValuePrecision prec : allPrecs) {
            final int valueID = getValueID(type, timebase, online, prec);
            if (valueID < 0) {
                notYetExistingPrecsForValue++;
            }
        }
        final boolean notYetAnyPrecAvailForValueDesc = notYetExistingPrecsForValue == allPrecs.size();
        return notYetAnyPrecAvailForValueDesc;
    }

    protected ValueTimeCache loadTimeCache(final long valueID) throws StorageException {

        // An inheriting device with a base DeviceInformation shares the base device's time cache
        // for that ID instead of keeping its own.
        if (m_DeviceInfo.inheritsValuesFromParent()) {
            final Optional<DeviceInformation> devInfoBase = getBaseDeviceInformation();
            if (devInfoBase.isPresent()) {
                return devInfoBase.get().getValueDescCache().getValueTimeCache((int)valueID);
            }
        }

        // Without inheritance, or without a base device with DeviceInformation, each valueId
        // starts with an empty time cache.
        return new ValueTimeCache();
    }
}
