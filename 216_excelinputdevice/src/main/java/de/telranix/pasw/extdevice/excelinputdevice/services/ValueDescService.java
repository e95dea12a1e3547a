/*
 * Serves value descriptions and per-value time coverage for an Excel-backed device, derived from
 * the content that IExcelFileContentService loads. The first call to getValueDescriptions or
 * getValueTimeCache fills two linked maps: one from a generated numeric id to its description, and
 * one from each Values key to its descriptions, with one description per timebase.
 * invalidateDescriptionCache empties both maps, so the next call rebuilds them. Time coverage is
 * computed lazily per id from the sheet rows and kept in a Guava cache until resetTimeCache.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueIdProperties;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.extdevice.excelinputdevice.Device;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class ValueDescService extends BaseService implements IValueDescCache {

	/**
	 * Default timebases in seconds (15 minutes and one hour). They are used when a value has no
	 * sheet info or when the 10m/15m feature property is off.
	 */
	private static final Integer[] TIMEBASES = { 900, 3600 };

	/**
	 * Maps each Values key to its descriptions, one per timebase. It is null until the first fill
	 * and again after invalidateDescriptionCache, and is read and written only under
	 * m_LockValuesMultiMapAndValueDesc.
	 */
	private ListMultimap<Values, ValueDescription> m_ValuesMultiMap = null;

	/**
	 * Maps each generated value id to its description. It is filled and cleared together with
	 * m_ValuesMultiMap under the same lock.
	 */
	private Map<Integer, ValueDescription> m_ValueDesc = null;

	/**
	 * Guards both description maps. Wherever it is nested with the monitor on this, this is taken
	 * first.
	 */
	private final Object m_LockValuesMultiMapAndValueDesc = new Object();

	/**
	 * Unbounded cache of computed time coverage keyed by value id. Entries are built on first
	 * request and dropped only by resetTimeCache.
	 */
	private final Cache<Integer, ValueTimeCache> m_ValueTimeCacheHolder = CacheBuilder.newBuilder().build();

	public ValueDescService(Device device) {
		super(device);
	}

	/**
	 * Rebuilds both description maps from scratch; callers hold m_LockValuesMultiMapAndValueDesc.
	 * Ids come from a counter starting at 0, in the order of content.getValues(). With the
	 * property off, the first value gets ids 0 (900 s) and 1 (3600 s) and the second gets 2 and 3,
	 * so ids are only stable until the next rebuild.
	 */
	private void fillCache(IExcelFileContent content) {
		IBridgeIValueToLegacyValues bridge = Lookup.getDefault()
				.lookup(IBridgeIValueToLegacyValues.class);

		List<IValue> ivals = content.getValues();

		m_ValueDesc = new HashMap<>();
		m_ValuesMultiMap = ArrayListMultimap.create();

		final AtomicInteger counter = new AtomicInteger(0);

		for (IValue ival : ivals) {
			Optional<ISheetInfo> sheetInfo = content.getInfoFor(ival);

			Optional<ValueType> valueType = bridge.getValueType(ival);
			// With assertions disabled, an absent type is not caught here, and valueType.get()
			// below throws NoSuchElementException.
			assert valueType.isPresent() : "No backport for IValue " + ival;

			// Timebases in seconds are chosen by sheet period: a 10-minute sheet gets 600 and
			// 3600, a 15-minute sheet gets 900 and 3600, and any other period gets only 3600. A
			// value without sheet info falls back to TIMEBASES.
			Integer[] suitableTimebases = sheetInfo.map(ISheetInfo::getPeriod).map(period -> {
				switch (period) {
				case Minutely10:
					// add the timebase of the sheet and a higher - to enable aggregation
					return new Integer[] { 600, 3600 };

				case Minutely15:
					return new Integer[] { 900, 3600 };

				default:
					return new Integer[] { 3600 };
				}
			}).orElse(TIMEBASES);

			ValueType vtOrig = valueType.get();
			// Name and unit are copied from the bridged type onto the instance from the
			// non-caching factory. That instance is the one shared by all descriptions of this
			// value.
			ValueType vt = ValueType.valueOfNonCaching(vtOrig.getValue(), vtOrig.getType());
			vt.setName(vtOrig.getName());
			vt.setUnit(vtOrig.getUnit());

			// The sheet-specific timebases apply only when the system property
			// pasw-feature-di-interval-10m15m is true; otherwise every value gets the two
			// defaults.
			List<ValueDescription> collect = Stream.of(is10m15mIntervalAllowed() ? suitableTimebases : TIMEBASES)
					.map(tb -> {
						final int id = counter.getAndIncrement();
						ValueDescription vDesc = new ValueDescription();
						vDesc.setValueType(vt);
						vDesc.setValueID(id);
						vDesc.setTimeBase(tb);
						m_ValueDesc.put(id, vDesc);

						return vDesc;
					}).collect(Collectors.toList());

			m_ValuesMultiMap.putAll(vt.getValue(), collect);
		}
	}

	/**
	 * Boolean.valueOf accepts true in any letter case and treats anything else, including the
	 * unset default, as false. The property is read again on each call.
	 */
	private static Boolean is10m15mIntervalAllowed() {
		return Boolean.valueOf(System.getProperty("pasw-feature-di-interval-10m15m", "false"));
	}

	@Override
	public int getValueID(ValueType type, int timebase, boolean online, ValuePrecision precision) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int getValueID(ValueType type, int timebase, boolean online) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public ValueIdProperties getValueIdProperties(ValueType type, int timebase, boolean online) throws StorageException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int insertValueID(ValueType type, int timebase, boolean online, ValuePrecision valuePrecision) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Loads the Excel content on every call, even when the maps are already filled, then fills
	 * them lazily. It returns a new list, so callers cannot change the cached multimap through it.
	 */
	@Override
	public List<ValueDescription> getValueDescriptions() {
		Collection<ValueDescription> values;
		synchronized (this) {
			IExcelFileContentService service = getDevice().getLookup().lookup(IExcelFileContentService.class);
			IExcelFileContent content = service.load();

			synchronized (m_LockValuesMultiMapAndValueDesc) {
				if (m_ValuesMultiMap == null) {
					fillCache(content);
				}
				values = m_ValuesMultiMap.values();
			}
		}
		return new ArrayList(values);
	}

	@Override
	public List<ValueDescription> getValueDescriptions(Values value) {
		synchronized (this) {
			IExcelFileContentService service = getDevice().getLookup().lookup(IExcelFileContentService.class);
			IExcelFileContent content = service.load();

			synchronized (m_LockValuesMultiMapAndValueDesc) {
				if (m_ValuesMultiMap == null) {
					fillCache(content);
				}

				return new ArrayList<>(m_ValuesMultiMap.get(value));
			}
		}
	}

	@Override
	public ValueTimeCache getValueTimeCache(int valueID) throws StorageException {

		synchronized (this) {
			// init the description cache via value desc service
			IExcelFileContentService service = getDevice().getLookup().lookup(IExcelFileContentService.class);
			IExcelFileContent content = service.load();

			synchronized (m_LockValuesMultiMapAndValueDesc) {
				if (m_ValueDesc == null) {
					fillCache(content);
				}
			}
		}

		try {
			// Guava runs the loader only when no entry exists for the id. A checked exception from
			// it, such as for an unknown id, arrives wrapped in ExecutionException and is rethrown
			// as StorageException.
			return m_ValueTimeCacheHolder.get(valueID, initValueTimeCache(valueID));
		} catch (ExecutionException ex) {
			throw new StorageException("Error accessing ValueTimeCache", ex);
		}
	}

	/**
	 * Builds the coverage for one id. Each sheet row starting no later than 24 hours from now adds
	 * its start-to-end range. Unless the gap mode is NaN, one range from the cache's start to its
	 * end is added so the spans between rows count as covered. With constant interpolation or zero
	 * gap mode, coverage is also extended from the last end to now plus 24 hours. A value without
	 * sheet info yields an empty cache, which is stored like any other.
	 */
	private Callable<ValueTimeCache> initValueTimeCache(int valueID) {
		return () -> {
			ValueTimeCache vtc = new ValueTimeCache();

			ValueDescription vDesc;
			synchronized (m_LockValuesMultiMapAndValueDesc) {
				// The maps may have been invalidated since getValueTimeCache filled them, hence
				// the null check here.
				vDesc = m_ValueDesc == null ? null : m_ValueDesc.get(valueID);
			}
			if (vDesc == null) {
				throw new Exception("No value description for id " + valueID);
			}

			IBridgeValueDescriptionToIValue bridge = Lookup.getDefault()
					.lookup(IBridgeValueDescriptionToIValue.class);

			IValue ival = bridge.convert(vDesc, Optional.of(getDevice()));

			IExcelFileContentService service = getDevice().getLookup().lookup(IExcelFileContentService.class);

			service.load().getInfoFor(ival).ifPresent(sheet -> {

				ISheetInfo.GapMode gapMode = sheet.getGapMode();
				ISheetInfo.InterpolationMode interpolationMode = sheet.getInterpolationMode();

				// Times are epoch nanoseconds, the unit row dates are compared in; 24 hours is
				// 86400 * 10^9 ns.
				long now = ZonedDateTime.now().toEpochSecond() * 1000000000L;
				long nowPlus24h = now + 24 * 60 * 60 * 1000000000L;

				sheet.getSheetValues().stream().forEach(val -> {
					long startTime = val.getStartDate();
					if (startTime <= nowPlus24h) {
						addTimeRange(vtc, startTime, val.getEndDate());
					}
				});

				if (gapMode != ISheetInfo.GapMode.NaN) {
					addTimeRange(vtc, vtc.getStartTime(), vtc.getEndTime());

					if (interpolationMode == ISheetInfo.InterpolationMode.Constant
							|| gapMode == ISheetInfo.GapMode.Zero) {
						addTimeRange(vtc, vtc.getEndTime(), nowPlus24h);
					}

				}

			});

			return vtc;
		};
	}

	private void addTimeRange(ValueTimeCache result, long start, long end) {
		result.addTimeRange(new TimeRange(start, end, false));
	}

	@Override
	public void resetTimeCache() {
		Logger.getLogger(ValueDescService.class.getName()).log(Level.FINE, "resetTimeCache ValueDescService......");
		m_ValueTimeCacheHolder.invalidateAll();
	}

	/**
	 * Returns the live cache, so anything done through it affects this service directly.
	 */
	public Cache<Integer, ValueTimeCache> getTimeCacheMap() {
		return m_ValueTimeCacheHolder;
	}

	@Override
	public void updateTimesStore(int valueID, TimeRange timeRange) throws StorageException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void saveTimeCache(Map<Integer, ValueTimeCache> map) throws StorageException {

	}

	@Override
	public void setConnection(Connection conn) {
	}

	@Override
	public void invalidateDescriptionCache() {
		synchronized (m_LockValuesMultiMapAndValueDesc) {
			m_ValuesMultiMap = null;
			m_ValueDesc = null;
		}
	}
}
