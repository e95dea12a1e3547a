/*
 * Wraps a device's value fetcher so that, when a JVM system property enables it, configured series
 * are multiplied point by point with a series from another device. The factory returns either the
 * wrapped fetcher or a Decorator around it. For each getValues or getRawValues call, the Decorator
 * first reads this device's values. It then looks up this device's config string in a
 * project-keyed cache shared by all decorators. If an entry matches the requested value and type,
 * the partner device's values for the same range are fetched, both lists are accumulated, and the
 * pairs are multiplied; every other call passes straight through.
 */
package de.telranix.pasw.extdevice.excelinputdevice;

import org.openide.util.lookup.ServiceProvider;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.collect.Streams;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.IValueFetcherDecoratorFactory;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.transformation.IValueAccumulator;
import de.telranix.pasw.value.core.transformation.IValueAccumulatorFactory;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.immutables.value.Value;
import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.database.IValueFetcherDecoratorFactory.class)
public class ValueFetcherFactorDecorator implements IValueFetcherDecoratorFactory {

  /**
   * Read once when the class loads; unless the property is "true" (case-insensitive, per
   * Boolean.parseBoolean), every fetcher is returned undecorated, and changing the property later
   * has no effect.
   */
  private static final boolean FEATURE_TOGGLE =
    Boolean.parseBoolean(System.getProperty("pasw-feature-di-factor-valuefetcher", "false"));

  @Override
  public IValueFetcher create(IValueFetcher org, Lookup lookup) {
    return FEATURE_TOGGLE ? new Decorator(org, lookup) : org;
  }

  /**
   * Built once per wrapped fetcher; all its instance fields are final, so the only state that
   * changes at run time is the static cache.
   */
  private static class Decorator implements IValueFetcher {

    private final IValueFetcher m_Org;
    private final de.telranix.pasw.database.DeviceInformation m_DeviceInformation;
    private final IPluginConfiguration m_PluginConfiguration;
    private final IDBDeviceManager m_DeviceManager;

    /**
     * Matches one config entry of five colon-separated tokens ending in '#': value name, type
     * name, device id digits, partner value name, partner type name. The outer group shifts these
     * to groups 2 to 6, so for example "X:Y:7:P:Q#" gives X, Y, 7, P, Q.
     */
    private final static String W_W_D_W_W =
      "((\\w+):(\\w+):(\\d+):(\\w+):(\\w+)#)";
    private final static Pattern PATTERN = Pattern.compile(W_W_D_W_W);

    /**
     * Resolved once from the global lookup; the private getValues uses it to turn a legacy
     * ValueType into the object the accumulator factory needs.
     */
    private final static IBridgeValueTypeToIValue BRIDGE =
      Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    final IValueAccumulatorFactory ACCUMULATOR_FACTORY = Lookup
      .getDefault()
      .lookup(IValueAccumulatorFactory.class);

    /**
     * Shared by all decorators: maps each project to its table of device id to config string,
     * dropped one minute after loading and loaded again on the next access, so config edits reach
     * running decorators within about a minute.
     */
    private final static LoadingCache<IProject, Map<Integer, String>> CACHE =
      Caffeine
        .newBuilder()
        .recordStats()
        .expireAfterWrite(1, TimeUnit.MINUTES)
        .build(p -> {
          // The loader goes from the project lookup to the database manager, then the database,
          // then this plugin configuration, and reads the "config" entry of every device that has
          // one.
          IDatabaseManager databaseManager = p
            .getLookup()
            .lookup(IDatabaseManager.class);
          IDatabase db = databaseManager.getLookup().lookup(IDatabase.class);
          IPluginConfiguration pluginConfiguration =
            db.getPluginConfiguration("VALUE-FETCHER-DECORATOR-DI-FACTOR");
          return pluginConfiguration.getDevicesWithConfiguration("config");
        });

    /**
     * If DeviceInformation, IDatabase or IProject is absent from its lookup, construction throws
     * NullPointerException; a missing IDBDeviceManager only fails once a factor is actually
     * applied.
     */
    Decorator(IValueFetcher vf, Lookup lookup) {
      m_Org = vf;
      m_DeviceInformation =
        lookup.lookup(de.telranix.pasw.database.DeviceInformation.class);
      IDatabase db = lookup.lookup(IDatabase.class);
      m_PluginConfiguration =
        db.getPluginConfiguration("VALUE-FETCHER-DECORATOR-DI-FACTOR");
      IProject project = m_DeviceInformation
        .getLookup()
        .lookup(IProject.class);
      m_DeviceManager =
        project.getLookup().lookup(IDBDeviceManager.class);
    }

    /**
     * This and the other pass-through methods below hand the call to the wrapped fetcher
     * unchanged; only the getValues overloads and getRawValues apply the configured factor.
     */
    @Override
    public int countSequences(
      long startDate,
      long endDate,
      SequenceType sequenceType) {
      return m_Org.countSequences(startDate, endDate, sequenceType);
    }

    @Override
    public void getSequences(
      long startDate,
      long endDate,
      SequenceType sequenceType,
      Collection<Sequence> list) {
      m_Org.getSequences(startDate, endDate, sequenceType, list);
    }

    @Override
    public void getSequences(
      long startDate,
      long endDate,
      SequenceType sequenceType,
      Collection<Sequence> destination,
      Task task) {
      m_Org.getSequences(startDate, endDate, sequenceType, destination, task);
    }

    @Override
    public void getSequences(
      long startDate,
      long endDate,
      Collection<Sequence> list,
      int start,
      int count) {
      m_Org.getSequences(startDate, endDate, list, start, count);
    }

    @Override
    public Sequence getSequence(
      long t1,
      long t2,
      SequenceType sequenceType,
      ValueType vType) {
      return m_Org.getSequence(t1, t2, sequenceType, vType);
    }

    @Override
    public IValueList getValues(
      ValueType vType,
      int timebase,
      boolean isOnlineRecorded,
      long startTime,
      long endTime)
      throws StorageException {
      // The own values are fetched before the config check; with no matching entry they are
      // returned exactly as the wrapped fetcher produced them.
      var valueListA =
        m_Org.getValues(vType, timebase, isOnlineRecorded, startTime, endTime);
      Optional<IValueTypeDeviceId> multiplyWith = getConfig(vType);
      if (multiplyWith.isEmpty()) {
        return valueListA;
      }
      var deviceValueDeviceId = multiplyWith.get();
      // The partner device comes from the project's device manager by the configured id; its value
      // type is rebuilt from the configured value and type names.
      var deviceB = m_DeviceManager
        .getDevice(deviceValueDeviceId.deviceId());
      var valueTypeB = ValueType.valueOf(
        Values.valueOf(deviceValueDeviceId.valueId()),
        Types.valueOf(deviceValueDeviceId.typeId()));
      // The partner is queried with the same timebase, online flag and time range, so both lists
      // cover the same interval before multiplication.
      var valueListB = deviceB
        .getValueFetcher()
        .getValues(
          valueTypeB,
          timebase,
          isOnlineRecorded,
          startTime,
          endTime);
      return getValues(
        vType,
        timebase,
        isOnlineRecorded,
        valueListA,
        valueListB);
    }

    @Override
    public IValueList getValues(
      ValueType vType,
      int timebase,
      boolean isOnlineRecorded,
      long startTime,
      long endTime,
      Task task)
      throws StorageException {
      // Same flow as the overload above, with the task passed to both the own fetcher and the
      // partner fetcher.
      var valueListA = m_Org.getValues(
        vType,
        timebase,
        isOnlineRecorded,
        startTime,
        endTime,
        task);
      Optional<IValueTypeDeviceId> multiplyWith = getConfig(vType);
      if (multiplyWith.isEmpty()) {
        return valueListA;
      }
      var deviceValueDeviceId = multiplyWith.get();
      var deviceB =
        m_DeviceManager.getDevice(deviceValueDeviceId.deviceId());
      var valueTypeB = ValueType.valueOf(
        Values.valueOf(deviceValueDeviceId.valueId()),
        Types.valueOf(deviceValueDeviceId.typeId()));
      var valueListB = deviceB
        .getValueFetcher()
        .getValues(
          valueTypeB,
          timebase,
          isOnlineRecorded,
          startTime,
          endTime,
          task);
      return getValues(
        vType,
        timebase,
        isOnlineRecorded,
        valueListA,
        valueListB);
    }

    /**
     * Combines two fetched lists into a list owned by this device: both are accumulated to the
     * timebase, then paired by position and multiplied. The one accumulator is built for vType and
     * is also applied to the partner list, whatever the partner's value type.
     */
    private IValueList getValues(
      ValueType vType,
      int timebase,
      boolean isOnlineRecorded,
      IValueList valueListA,
      IValueList valueListB) {
      var ival = BRIDGE.importByValueType(vType);
      IValueAccumulator accu = ACCUMULATOR_FACTORY.create(ival);
      List<IMeasurePoint> accumulatedA = accu
        .accumulate(valueListA, timebase, t -> t);
      List<IMeasurePoint> accumulatedB = accu
        .accumulate(valueListB, timebase, t -> t);
      // The result carries this device's information and this decorator as its fetcher, with the
      // requested vType and timebase.
      var valueList = new ValueList(
        m_DeviceInformation,
        this,
        vType,
        timebase,
        isOnlineRecorded);
      // Guava's zip pairs the i-th point of A with the i-th point of B and stops at the end of the
      // shorter list. Leftover points of the longer list are therefore not in the result, and
      // points are matched by index, not by time.
      Streams
        .zip(
          accumulatedA.stream(),
          accumulatedB.stream(),
          (val1, val2) -> {
            var mp = new ValueDouble();
            // Minimum, average and maximum are each multiplied separately; for example, an A
            // average of 2.0 with a B average of 3.5 gives 7.0.
            mp.setMinimum(val1.getMinimum() * val2.getMinimum());
            mp.setAverage(val1.getAverage() * val2.getAverage());
            mp.setMaximum(val1.getMaximum() * val2.getMaximum());
            // Start and end dates come from A, so the result keeps this device's time axis.
            mp.setStartDate(val1.getStartDate());
            mp.setEndDate(val1.getEndDate());
            return mp;
          })
        .forEach(valueList::add);
      return valueList;
    }

    @Override
    public IValueList getValues(
      ValueType vType,
      int timebase,
      boolean isOnlineRecorded,
      long startTime,
      long endTime,
      int start,
      int max)
      throws StorageException {
      // Paged variant: start and max go to both fetchers, so each page covers the same offsets
      // within its own series.
      var valueListA = m_Org.getValues(
        vType,
        timebase,
        isOnlineRecorded,
        startTime,
        endTime,
        start,
        max);
      Optional<IValueTypeDeviceId> multiplyWith = getConfig(vType);
      if (multiplyWith.isEmpty()) {
        return valueListA;
      }
      var deviceValueDeviceId = multiplyWith.get();
      var deviceB = m_DeviceManager
        .getDevice(deviceValueDeviceId.deviceId());
      var valueTypeB = ValueType.valueOf(
        Values.valueOf(deviceValueDeviceId.valueId()),
        Types.valueOf(deviceValueDeviceId.typeId()));
      var valueListB = deviceB
        .getValueFetcher()
        .getValues(
          valueTypeB,
          timebase,
          isOnlineRecorded,
          startTime,
          endTime,
          start,
          max);
      return getValues(
        vType,
        timebase,
        isOnlineRecorded,
        valueListA,
        valueListB);
    }

    @Override
    public void allowValueTypeTransformation(boolean allowed) {
      m_Org.allowValueTypeTransformation(allowed);
    }

    /**
     * Aggregated values are passed through without the factor.
     */
    @Override
    public IValueList getAggregatedValues(
      ValueType vType,
      int timebase,
      boolean isOnlineRecorded,
      long startTime,
      long endTime,
      int start,
      int max)
      throws StorageException {
      return m_Org.getAggregatedValues(
        vType,
        timebase,
        isOnlineRecorded,
        startTime,
        endTime,
        start,
        max);
    }

    @Override
    public IValueList getRawValues(
      ValueType vType,
      int timebase,
      boolean isOnlineRecorded,
      long startTime,
      long endTime)
      throws StorageException {
      // Raw values follow the same flow, but the combined result still goes through the
      // accumulator at the given timebase before multiplication.
      var valueListA = m_Org.getRawValues(
        vType,
        timebase,
        isOnlineRecorded,
        startTime,
        endTime);
      Optional<IValueTypeDeviceId> multiplyWith = getConfig(vType);
      if (multiplyWith.isEmpty()) {
        return valueListA;
      }
      var deviceValueDeviceId = multiplyWith.get();
      var deviceB = m_DeviceManager
        .getDevice(deviceValueDeviceId.deviceId());
      var valueTypeB = ValueType.valueOf(
        Values.valueOf(deviceValueDeviceId.valueId()),
        Types.valueOf(deviceValueDeviceId.typeId()));
      var valueListB = deviceB
        .getValueFetcher()
        .getRawValues(
          valueTypeB,
          timebase,
          isOnlineRecorded,
          startTime,
          endTime);
      return getValues(
        vType,
        timebase,
        isOnlineRecorded,
        valueListA,
        valueListB);
    }

    @Override
    public List<ValueDescription> findValueDescriptionsInTimeRange(
      long startTime,
      long endTime,
      ValueType vType) {
      return m_Org
        .findValueDescriptionsInTimeRange(startTime, endTime, vType);
    }

    @Override
    public int countTransients(ValueType vType, long startDate, long endDate) {
      return m_Org.countTransients(vType, startDate, endDate);
    }

    @Override
    public void getTransients(
      ValueType valueType,
      long startDate,
      long endDate,
      Collection<Transient> list) {
      m_Org.getTransients(valueType, startDate, endDate, list);
    }

    @Override
    public void getTransients(
      ValueType valueType,
      long startDate,
      long endDate,
      Collection<Transient> list,
      Task task) {
      m_Org.getTransients(valueType, startDate, endDate, list, task);
    }

    @Override
    public void getTransients(
      long startDate,
      long endDate,
      Collection<Transient> list,
      int start,
      int max) {
      m_Org.getTransients(startDate, endDate, list, start, max);
    }

    @Override
    public int countEvents(EventType eventType, long startDate, long endDate) {
      return m_Org.countEvents(eventType, startDate, endDate);
    }

    @Override
    public int countEvents(
      EventType eventType,
      Input input,
      long startDate,
      long endDate) {
      return m_Org.countEvents(eventType, input, startDate, endDate);
    }

    @Override
    public void getEvents(
      EventType eventType,
      long startDate,
      long endDate,
      Collection<Event> list) {
      m_Org.getEvents(eventType, startDate, endDate, list);
    }

    @Override
    public void getEvents(
      long startDate,
      long endDate,
      Collection<Event> list,
      int start,
      int max) {
      m_Org.getEvents(startDate, endDate, list, start, max);
    }

    @Override
    public void getEvents(
      EventType eventType,
      Input input,
      long startDate,
      long endDate,
      Collection<Event> list) {
      m_Org.getEvents(eventType, input, startDate, endDate, list);
    }

    @Override
    public void getEvents(
      EventType eventType,
      Input input,
      long startDate,
      long endDate,
      Collection<Event> list,
      Task task) {
      m_Org.getEvents(eventType, input, startDate, endDate, list, task);
    }

    @Override
    public int countFlags(long startDate, long endDate) {
      return m_Org.countFlags(startDate, endDate);
    }

    @Override
    public void getFlags(long startDate, long endDate, Collection<Flag> list) {
      m_Org.getFlags(startDate, endDate, list);
    }

    @Override
    public void getFlags(
      long startDate,
      long endDate,
      Collection<Flag> list,
      Task task) {
      m_Org.getFlags(startDate, endDate, list, task);
    }

    @Override
    public void getFlags(
      long startDate,
      long endDate,
      Collection<Flag> list,
      int start,
      int max) {
      m_Org.getFlags(startDate, endDate, list, start, max);
    }

    /**
     * Averages come from the wrapped fetcher and do not include the factor.
     */
    @Override
    public AvgValue getAvgValue(
      ValueType vType,
      int timebase,
      long startDate,
      long endDate)
      throws StorageException {
      return m_Org.getAvgValue(vType, timebase, startDate, endDate);
    }

    @Override
    public AvgValue getAvgValue(
      ValueType vType,
      int timebase,
      boolean is15Min,
      long startDate,
      long endDate)
      throws StorageException {
      return m_Org.getAvgValue(vType, timebase, is15Min, startDate, endDate);
    }

    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder() {
      return m_Org.createEnergyCalcBuilder();
    }

    /**
     * Returns the partner series of the first entry in this device's config string whose value and
     * type names equal those of vType, or empty. The project is looked up on every call, and the
     * cache loads its table on the first access.
     */
    private Optional<IValueTypeDeviceId> getConfig(ValueType vType) {
      var project = m_DeviceInformation.getLookup().lookup(IProject.class);
      var configMap = CACHE.get(project);
      // Devices absent from the table get nothing to scan, so the result is empty.
      String input = configMap.getOrDefault(m_DeviceInformation
        .getDeviceId(), "");
      Matcher matcher = PATTERN.matcher(input);

      // find scans left to right and skips text that does not form a full entry; the first
      // matching entry wins, so a later duplicate for the same value type is ignored.
      while (matcher.find()) {
        String values = matcher.group(2);
        String types = matcher.group(3);

        // Names are compared exactly, including case, against name() of vType's value and type.
        if (
          vType.getValue().name().equals(values)
          && vType.getType().name().equals(types)
        ) {
          // Group 4 holds only digits, but a run too long for an int makes parseInt throw
          // NumberFormatException.
          return Optional.of(
            ValueTypeDeviceId
              .builder()
              .deviceId(Integer.parseInt(matcher.group(4)))
              .valueId(matcher.group(5))
              .typeId(matcher.group(6))
              .build());
        }
      }

      return Optional.empty();
    }
  }

  /**
   * Identifies the partner series: a device id plus the value and type names that are turned back
   * into a ValueType; Immutables generates ValueTypeDeviceId with the builder used by getConfig.
   */
  @Value.Immutable
  @TelranixStyle
  interface IValueTypeDeviceId {
    int deviceId();

    String valueId();

    String typeId();
  }
}
