/*
 * Builds cache keys for device values and turns a key back into its project, device, value type
 * and tagged IValue. A key holds the project name, device id, the ordinals of the Values and Types
 * halves of a ValueType, a time range, optional tags and a pseudo-hash. That hash is taken over
 * the stored time coverage of every matching value description, cropped to the key's range, so the
 * same request yields a different key once the stored data for that range changes. Every build
 * path maps the value type to the device's available type first, then feeds that mapped type to
 * both the ordinals and the hash. The tag factories and bridge are static, looked up once through
 * the global Lookup when the class loads.
 */
package de.telranix.pasw.caching.impl;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.impl.model.CacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTagFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Registered through the NetBeans Lookup as the ICacheKeyProvider implementation, so callers
 * obtain it with Lookup.getDefault().lookup(ICacheKeyProvider.class).
 */
@ServiceProvider(service = ICacheKeyProvider.class)
public class CacheKeyProvider implements ICacheKeyProvider {

  private static final Logger LOGGER = Logger.getLogger(CacheKeyProvider.class.getName());

  private static final IBridgeValueTypeToIValue BRIDGE_VTYPE_TO_IVALUE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

  private static final ITimePeriodTagFactory TIME_PERIOD_TAG_FACTORY = Lookup.getDefault().lookup(ITimePeriodTagFactory.class);

  private static final IDeviceTagFactory DEVICE_TAG_FACTORY = Lookup.getDefault().lookup(IDeviceTagFactory.class);

  private static final ISourceTagFactory SOURCE_TAG_FACTORY = Lookup.getDefault().lookup(ISourceTagFactory.class);

  private static final ITimeBaseTagFactory TIME_BASE_TAG_FACTORY = Lookup.getDefault().lookup(ITimeBaseTagFactory.class);

  /**
   * Rebuilds an IValue from a key: the value type comes from computeValueType, and a tag is added
   * only for each optional part the key actually carries. Measuring type and aggregation function
   * stored by the nine-argument build are not turned back into tags here.
   */
  @Override
  public IValue computeIValue(ICacheKey cacheKey) {
    // create IValue for valueType, tagged with the optional parts of the cacheKey
    IValue ival = BRIDGE_VTYPE_TO_IVALUE.importByValueType(computeValueType(cacheKey));
    IValueBuilder builder = ValueBuilder.of(ival);
    Optional<String> timePeriodTagUUID = cacheKey.timePeriodTagUUID();
    if (timePeriodTagUUID.isPresent()) {
      builder = builder.tagged(TIME_PERIOD_TAG_FACTORY.of(timePeriodTagUUID.get()));
    }
    Optional<Boolean> isOnlineRecorded = cacheKey.isOnlineRecorded();
    if (isOnlineRecorded.isPresent()) {
      // true maps to the online source tag and false to the historical one, mirroring
      // build(IValue, ...), which stores true only for the source "online".
      builder = builder.tagged(isOnlineRecorded.get() ? SOURCE_TAG_FACTORY.createOnline()
              : SOURCE_TAG_FACTORY.createHistorical());
    }
    Optional<Integer> timebase = cacheKey.timebase();
    if (timebase.isPresent()) {
      builder = builder.tagged(TIME_BASE_TAG_FACTORY.getInstance(timebase.get()));
    }
    return builder.build();
  }

  /**
   * Rebuilds the ValueType from the two stored enum ordinals and replaces its IDevice content with
   * the device found from the key's project name and device id. If that device cannot be found, an
   * empty Optional is passed on.
   */
  public ValueType computeValueType(ICacheKey cacheKey) {
    DeviceInformation di = computeDeviceInformation(cacheKey);
    // The ordinals were written by build via ordinal(), so a key only round-trips while the enum
    // constants keep their order.
    Values values = Values.fromOrdinal(cacheKey.valuesOrdinal());
    Types types = Types.fromOrdinal(cacheKey.typesOrdinal());
    return ValueType.valueOfWithContentReplace(
            ValueType.valueOf(values, types), IDevice.class, Optional.ofNullable(di).map(DeviceInformation::getDevice));
  }

  /**
   * Resolves the project by the key's name through the IProjectListProvider looked up on each
   * call; returns null when no project of that name exists.
   */
  public IProject computeProject(ICacheKey cacheKey) {
    // find project by project name in ICacheKey
    IProjectListProvider plp
            = Lookup.getDefault().lookup(IProjectListProvider.class);
    return plp.forName(cacheKey.projectName()).orElse(null);
  }

  /**
   * Returns null when the project is unknown, when its lookup has no IDBDeviceManager, or when
   * getDevice yields null, because each Optional.map step turns a null result into empty.
   */
  public DeviceInformation computeDeviceInformation(ICacheKey cacheKey) {
    // find device by id in ICacheKey

    return Optional.ofNullable(computeProject(cacheKey)).
            map(p -> p.getLookup().lookup(IDBDeviceManager.class)).
            map(dvDevMan -> dvDevMan.getDevice(cacheKey.deviceId())).
            orElse(null);
  }

  /**
   * @param deviceInformation Quelle fuer Projekt-ID und Geraete-ID des CacheKey
   * @param vt Types+Values des CacheKey
   * @param startTimeNs Startzeitpunkt des TimeRange des CEV.
   * @param endTimeNs Endzeitpunkt des TimeRange des CEV.
   * @param timePeriodTagUUID {@link ITimePeriodTag#getUUID() UUID} des {@link
   * ITimePeriodTag}
   * @return CacheKey.
   */
  @Override
  public ICacheKey build(DeviceInformation deviceInformation, ValueType vt,
          long startTimeNs, long endTimeNs, Optional<String> timePeriodTagUUID) {
    // The project is found in the device's own lookup, and its display name becomes the key's
    // project name; the name is interned so equal names share one String instance.
    final Project p = deviceInformation.getDevice().getLookup().lookup(Project.class);
    final String projectName = ProjectUtils.getInformation(p).getName();

    // Ordinals and the hash both use the mapped type rather than vt, so requests for types the
    // device maps to the same available type produce matching keys.
    ValueType valueType = ITypeMappingService.mapToAvailableType(vt, deviceInformation.getDevice());

    return CacheKey.builder()
            .projectName(projectName.intern())
            .deviceId(deviceInformation.getDeviceId())
            .valuesOrdinal(valueType.getValue().ordinal())
            .typesOrdinal(valueType.getType().ordinal())
            .startTimeNs(startTimeNs)
            .endTimeNs(endTimeNs)
            .timePeriodTagUUID(timePeriodTagUUID)
            // ValueTimeCaches
            .vtcHashes(vtcHashes(startTimeNs, endTimeNs, deviceInformation, valueType))
            .build();
  }

  /**
   * Same as the five-argument build, plus timebase, online flag, measuring type and aggregation
   * function. timebase and isOnlineRecorded are unboxed with intValue() and booleanValue(), so
   * passing null for either throws NullPointerException.
   */
  @Override
  public ICacheKey build(
          DeviceInformation deviceInformation,
          IValue iValue,
          long startTimeNs,
          long endTimeNs,
          Optional<String> timePeriodTagUUID,
          Integer timebase,
          Boolean isOnlineRecorded,
          EMeasurementValueMeasuringType measuringType,
          EMeasurementValueAggregationFunction aggregationFunction) {

    ValueType valueType = getValueTypeFromIValue(iValue, deviceInformation);

    Project p = deviceInformation.getDevice().getLookup().lookup(Project.class);
    final String projectName = ProjectUtils.getInformation(p).getName();

    return CacheKey.builder()
            .projectName(projectName.intern())
            .deviceId(deviceInformation.getDeviceId())
            .valuesOrdinal(valueType.getValue().ordinal())
            .typesOrdinal(valueType.getType().ordinal())
            .startTimeNs(startTimeNs)
            .endTimeNs(endTimeNs)
            .timePeriodTagUUID(timePeriodTagUUID)
            .timebase(timebase.intValue())
            .isOnlineRecorded(isOnlineRecorded.booleanValue())
            .measuringType(measuringType)
            .aggregationFunction(aggregationFunction)
            // ValueTimeCaches
            .vtcHashes(vtcHashes(startTimeNs, endTimeNs, deviceInformation, valueType))
            .build();
  }

  /**
   * @param iValue iValue
   * @throws IllegalArgumentException falls der IValue keinen ValueType hat
   */
  private ValueType getValueTypeFromIValue(IValue iValue, DeviceInformation di) {
    // allowValueTypeIncompatibility runs the getValueType call; an empty result becomes an
    // IllegalArgumentException with no message, and a present type is then mapped to what the
    // device supports.
    final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault()
            .lookup(IBridgeIValueToLegacyValues.class);
    ValueType vt = bridgeIValueToLegacyValues.allowValueTypeIncompatibility(
            () -> bridgeIValueToLegacyValues.getValueType(iValue))
            .orElseThrow(IllegalArgumentException::new);

    return ITypeMappingService.mapToAvailableType(vt, di.getDevice());
  }

  /**
   * @param iValue der IValue
   * @param startTimeNs Start im IValue
   * @param endTimeNs Ende im IValue
   * @return Gehashter CacheKey
   * @throws IllegalArgumentException Fall keine Valuetypes mit IDeviceTags
   * vorhanden sind
   */
  @Override
  public ICacheKey build(IValue iValue, long startTimeNs, long endTimeNs) {
    // Everything about the device comes from the IValue's IDeviceTag; without that tag, or without
    // a DeviceInformation in the device's lookup, the next statement throws
    // IllegalArgumentException.
    final Optional<IDeviceTag> optDevTag = iValue.lookup(IDeviceTag.class);
    final Optional<IDevice> optDevice = optDevTag.map(IDeviceTag::getDevice);

    final DeviceInformation deviceInformation = optDevice.map(dev -> dev.getLookup().lookup(DeviceInformation.class))
            .orElseThrow(IllegalArgumentException::new);

    // Reads the device id from the same DeviceInformation lookup used just above.
    final int optDeviceID = optDevice.map(dev -> dev.getLookup().lookup(DeviceInformation.class))
            .map(DeviceInformation::getDeviceId)
            .orElse(0);

    // The project name is taken from the Project in the device's lookup; if none is found, the
    // builder call below throws IllegalArgumentException.
    final Optional<String> optProjectName = optDevice.map(dev -> dev.getLookup().lookup(Project.class))
            .map(ProjectUtils::getInformation)
            .map(ProjectInformation::getName);

    // Unlike the other build methods, this one sets no time-period tag UUID; timebase and source
    // come only from tags present on the IValue.
    final Optional<ITimeBaseTag> timebaseTag = iValue.lookup(ITimeBaseTag.class);

    final ValueType valueType = getValueTypeFromIValue(iValue, deviceInformation);

    // Online recorded
    final Optional<ISourceTag> sourceTag = iValue.lookup(ISourceTag.class);

    // isOnlineRecorded is empty without a source tag, true for the source "online" and false for
    // any other source string.
    return CacheKey.builder()
            .projectName(optProjectName.orElseThrow(IllegalArgumentException::new))
            .deviceId(optDeviceID)
            .valuesOrdinal(valueType.getValue().ordinal())
            .typesOrdinal(valueType.getType().ordinal())
            .startTimeNs(startTimeNs)
            .endTimeNs(endTimeNs)
            .timebase(timebaseTag.map(ITimeBaseTag::getTimeBase))
            .isOnlineRecorded(sourceTag.map(ISourceTag::getSource)
                    .map(tag -> tag.equals("online")))
            .vtcHashes(vtcHashes(startTimeNs, endTimeNs, deviceInformation, valueType))
            .build();
  }

  // ---------------------------------------------------------------------------
  private static long vtcHashes(long startTimeNs, long endTimeNs, DeviceInformation di, ValueType valueType) {
    // Each value description's time cache is read and cropped to [startTimeNs, endTimeNs] before
    // being hashed.
    IValueDescCache descCache = di.getValueDescCache();
    List<ValueDescription> vds = findValueDescriptionsInTimeRange(startTimeNs, endTimeNs, valueType, di);
    // okay, hier wird ein Pseudo-Hash berechnet
    long vtcHashes = 1;
    for (ValueDescription vd : vds) {
      try {
        ValueTimeCache vtc = createCroppedValueTimeCache(
                descCache.getValueTimeCache(vd.getValueID()),
                startTimeNs, endTimeNs);
        // Combines the hashes in the same manner as List.hashCode, starting from 1: with two
        // cropped caches hashing to 5 and 7 the result is 31*1+5 = 36, then 31*36+7 = 1123. The
        // result depends on list order, and long overflow simply wraps. With no matching
        // descriptions the result stays 1.
        vtcHashes = 31 * vtcHashes + vtc.hashCode();
      } catch (StorageException ex) {
        LOGGER.log(
                Level.WARNING,
                ex,
                () -> String.format("Error in getValueTimeCache(%d)", vd.getValueID()));
      }
    }
    return vtcHashes;
  }

  private static List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType, DeviceInformation di) {
    assert (vType != null);
    IValueDescCache descCache = di.getValueDescCache();
    List<ValueDescription> valueDescriptions;
    // Descriptions are fetched by the Values half only and sorted by the reversed
    // TimeBaseComparator; this fixed order keeps the combined hash stable between calls.
    valueDescriptions = descCache.getValueDescriptions(vType.getValue()).stream()
            .sorted(new ValueDescription.TimeBaseComparator().reversed())
            .collect(Collectors.toList());
    // Keeps descriptions whose Types half matches and whose stored times fall inside the range.
    return valueDescriptions.stream()
            .filter(desc -> matchesType(desc, vType))
            .filter(vd -> isInTimeRange(start, end, descCache, vd))
            .collect(Collectors.toList());
  }

  private static boolean isInTimeRange(long start, long end, IValueDescCache descCache, ValueDescription vDesc) {
    boolean result = false;
    // The nanosecond span is cut to whole seconds by integer division before comparison with the
    // time base. For start 0 and end 2_500_000_000 the span counts as 2, so a description with
    // time base 3 is rejected.
    final boolean isValidTimeRange = ((end - start) / 1_000_000_000) >= vDesc.getTimeBase();
    try {
      // The && skips the storage read when the span is too short. On a StorageException the
      // warning is logged and false is returned, which drops the description from the hash.
      result = isValidTimeRange
              && descCache.getValueTimeCache(vDesc.getValueID())
                      .hasTimeInTimeRange(new TimeRange(start, end));
    } catch (StorageException ex) {
      LOGGER.log(Level.WARNING, "error reading ValueTimeCache", ex);
    }
    return result;
  }

  /**
   * @param vtcSource Quelle
   * @param cropStart Startzeit (inkl) berücksichtigter Zeitbereich
   * @param cropEnd Endzeit berücksichtigter Zeitbereich
   * @return Kopie des Quell-VTCs, jedoch ab <var>cropStart</var> fortgesetzt
   * bis <var>cropEnd</var> bzw. Ende des quellseitigen letzten Range.
   */
  static ValueTimeCache
          createCroppedValueTimeCache(ValueTimeCache vtcSource, long cropStart, long cropEnd) {
    // Works on a fresh copy filled with new TimeRange objects, so trimming below does not alter
    // the source cache held by the description cache.
    ValueTimeCache vtc = new ValueTimeCache();
    vtcSource.getTimeRanges().forEach(tr
            -> vtc.addTimeRange(new TimeRange(tr.getStartTime(), tr.getEndTime()))
    );
    // Removes everything from 0 up to cropStart and from cropEnd up to Long.MAX_VALUE, leaving
    // only coverage within the requested range.
    vtc.removeTimeRanges(new TimeRange(0, cropStart));
    vtc.removeTimeRanges(new TimeRange(cropEnd, Long.MAX_VALUE));
    // Called after both removals so that any deleted ranges they recorded are cleared from the
    // copy before it is hashed.
    vtc.resetDeletedRanges();
    return vtc;
  }

  /**
   * Only the Types half is compared, because the Values half was already fixed by the
   * getValueDescriptions query.
   */
  private static boolean matchesType(ValueDescription desc, ValueType vType) {
    return vType.getType().equals(desc.getValueType().getType());
  }

}
