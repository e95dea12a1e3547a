/*
 * Caches energy and averaging results per cache key and chooses the calculator that produces them.
 * A miss in ENERGY_CALC_CACHE runs calculate, which resolves the key through the ICacheKeyProvider
 * service into value, device, type, project and time range. It then builds a calculator with
 * create and runs it. create picks the calculator from the value's energy-calculation mode and,
 * for Avg, from its averaging mode, using only value descriptions whose type and time range fit. A
 * listener registered lazily on each project's time-management file system evicts entries when a
 * time period group changes. A nested provider adds the cache statistics to error reports.
 */
package de.telranix.pasw.db.impl.algos.energy.cache;

import org.openide.util.lookup.ServiceProvider;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.db.impl.algos.energy.DefaultEnergyCalcBuilder;
import de.telranix.pasw.db.impl.algos.energy.DefaultIntervalEnergyCalculator;
import de.telranix.pasw.db.impl.algos.energy.DefaultMaxAvgEnergyCalculator;
import de.telranix.pasw.db.impl.algos.energy.NonBackstopEnergyCalculator;
import de.telranix.pasw.db.impl.algos.energy.averaging.MaximumAveragingCalc;
import de.telranix.pasw.db.impl.algos.energy.averaging.MeanAveragingCalc;
import de.telranix.pasw.db.impl.algos.energy.averaging.SumAveragingCalc;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public abstract class AbstractEnergyCalcCache {

    /**
     * Name of the system property that bounds ENERGY_CALC_CACHE. It must hold a long, because it
     * is parsed when the class is initialized.
     */
    private static final String ENERGY_CALC_CACHE_SIZE = "energy-calc-cache-size";
    /**
     * Per-thread fetcher handed to each new calculator. create reads it on the thread that builds
     * the calculator, so it must be set on that thread before the cache lookup. It is empty by
     * default.
     */
    public static ThreadLocal<Optional<IValueFetcher>> VALUE_FETCHER = ThreadLocal.withInitial(Optional::empty);

    /**
     * Loads each project's time-management file system once and registers TP_GROUP_LISTENER while
     * doing so. Caffeine does not store null results, so a project without that file system is
     * looked up again on every calculation.
     */
    private static final LoadingCache<IProject, ITimeManagementFileSystem> TM_FILESYSTEM_CACHE = Caffeine.newBuilder()
        .build(AbstractEnergyCalcCache::lkpTmFileSystemAndAddPropChangeListener);

    /**
     * Holds at most the configured number of results, one million by default, and records
     * statistics for the error report. Misses are filled by calculate.
     */
    protected static final LoadingCache<ICacheKey, IValueTimeFraction> ENERGY_CALC_CACHE = Caffeine.newBuilder()
        .maximumSize(Long.parseLong(System.getProperty(ENERGY_CALC_CACHE_SIZE, Long.toString(1_000_000))))
        .recordStats()
        .build(AbstractEnergyCalcCache::calculate);

    /**
     * On a TP_GROUP_ID change, evicts every cached result whose key carries a time period tag
     * equal to the new value. Keys without a tag are left alone.
     */
    private static final PropertyChangeListener TP_GROUP_LISTENER = evt -> {
        if (evt.getPropertyName().equals("TP_GROUP_ID")) {
            ENERGY_CALC_CACHE.asMap().keySet().stream()
                .filter(iCacheKey -> iCacheKey.timePeriodTagUUID().map(id -> id.equals(evt.getNewValue())).orElse(false))
                .forEach(ENERGY_CALC_CACHE::invalidate);
        }
    };

    /**
     * Rough bytes per entry, used only for the size estimate in the error report.
     */
    static int APPROXIMATE_ENTRY_SIZE_IN_BYTES = 150;

    /**
     * Cache loader that turns a key into its inputs through the provider service and computes the
     * result. The cache keeps that result until it is evicted or invalidated.
     */
    protected static IValueTimeFraction calculate(final ICacheKey cacheKey) throws StorageException {
        final ICacheKeyProvider cacheKeyProvider = Lookup.getDefault().lookup(ICacheKeyProvider.class);
        final IValue ival = cacheKeyProvider.computeIValue(cacheKey);
        final DeviceInformation di = cacheKeyProvider.computeDeviceInformation(cacheKey);
        final Long startTimeNs = cacheKey.startTimeNs();
        final Long endTimeNs = cacheKey.endTimeNs();
        final ValueType vType = cacheKeyProvider.computeValueType(cacheKey);
        // The requested type is mapped to one the device actually offers, and the description
        // lookup uses the mapped type.
        final ValueType valueTypeTransformed = ITypeMappingService.mapToAvailableType(vType, di.getDevice());
        final IProject project = cacheKeyProvider.computeProject(cacheKey);

        // Kick off loading of ITimeManagementFileSystem, see AbstractEnergyCalcCache#lkpTmFileSystemAndAddPropChangeListener
        // the resulting instance is not used in this context
        TM_FILESYSTEM_CACHE.get(project);

        // The calculator is built and run in one step, and only its value and time fraction are
        // cached.
        return create(ival, di, startTimeNs, endTimeNs, valueTypeTransformed, project).calcWithTime();
    }

    /**
     * Finds the time management through the project lookup and its file system through that. It
     * returns null when there is no file system, and in that case no listener is added.
     */
    private static ITimeManagementFileSystem lkpTmFileSystemAndAddPropChangeListener(final IProject project) {
        final ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
        final Optional<ITimeManagementFileSystem> optTimeManagementFileSystem = tm.lookup(ITimeManagementFileSystem.class);

        // invalidate cached results whose time period group changes
        optTimeManagementFileSystem.ifPresent(tmfs -> tmfs.addPropertyChangeListener(TP_GROUP_LISTENER));

        return optTimeManagementFileSystem.orElse(null);
    }

    protected static IEnergyCalcWithTime create(final IValue ival, final DeviceInformation di, final Long startTimeNs, final Long endTimeNs, final ValueType vType,
                                                final Project project) {
        final List<ValueDescription> valueDescriptionsInTimeRange = findValueDescriptionsInTimeRange(startTimeNs, endTimeNs, vType, di);

        // No matching description means no data, so a constant result with a NaN value and a time
        // fraction of 0 is returned without building a calculator.
        if (valueDescriptionsInTimeRange.isEmpty()) {
            return () -> ValueTimeFraction.builder().value(Double.NaN).timeFraction(0F).build(); // empty result
        }

        // Values without an energy-calculation mode tag are treated as Avg.
        final IEnergyCalcMode.Mode energyCalcMode = ival.lookup(IEnergyCalcMode.class).map(IEnergyCalcMode::getMode).orElse(IEnergyCalcMode.Mode.Avg);

        final Info info = new Info(ival, startTimeNs, endTimeNs, project);
        final Optional<IValueFetcher> optionalValueFetcher = VALUE_FETCHER.get();

        // Each mode constant maps to one calculator. The switch expression has no default, so a
        // new mode needs a case here.
        final IEnergyCalcWithTime calcWithTime =
                switch (energyCalcMode) {
                    case Avg -> findAveragingCalculation(ival, info, di, valueDescriptionsInTimeRange, optionalValueFetcher);
                    case Backstop -> new DefaultMaxAvgEnergyCalculator(info, di, valueDescriptionsInTimeRange, optionalValueFetcher);
                    case Interval -> new DefaultIntervalEnergyCalculator(info, di, valueDescriptionsInTimeRange, optionalValueFetcher);
                    case NoBackstop -> new NonBackstopEnergyCalculator(info, di, valueDescriptionsInTimeRange, optionalValueFetcher);
                };

        return calcWithTime;
    }

    protected static IEnergyCalcWithTime findAveragingCalculation(final IValue ival, final Info info, final DeviceInformation di,
            final List<ValueDescription> vDescs, final Optional<IValueFetcher> valueFetcher) throws IllegalStateException {

        // Without an averaging mode tag the mean is used. None yields NaN for both value and
        // fraction, unlike the empty case in create, whose fraction is 0.
        final IAveragingMode.Mode avgMode = ival.lookup(IAveragingMode.class).map(IAveragingMode::getMode).orElse(IAveragingMode.Mode.Mean);

        final IEnergyCalcWithTime calcWithTime =
                switch (avgMode) {
                    case Maximum -> new MaximumAveragingCalc(info, di, vDescs, valueFetcher);
                    case Mean -> new MeanAveragingCalc(info, di, vDescs, valueFetcher);
                    case None -> () -> ValueTimeFraction.builder().value(Double.NaN).timeFraction(Float.NaN).build();
                    case Sum -> new SumAveragingCalc(info, di, vDescs, valueFetcher);
                };

        return calcWithTime;
    }

    /**
     * Finds ValueDescriptions for the given time period, ValueType and Device and returns them ordered by their time base.
     *
     * @param start start of the time period
     * @param end end of the time period
     * @param vType ValueType
     * @param di Device
     *
     * @return a list of suitable ValueDescriptions, ordered by their time base
     */
    protected static List<ValueDescription> findValueDescriptionsInTimeRange(final long start, final long end, final ValueType vType, final DeviceInformation di) {
        assert vType != null;

        final IValueDescCache descCache = di.getValueDescCache();
        // Descriptions for the type's value are sorted in the reverse of TimeBaseComparator's
        // order, and the filters below keep that order.
        final List<ValueDescription> valueDescriptions =
                descCache.getValueDescriptions(vType.getValue()).stream().sorted(new ValueDescription.TimeBaseComparator().reversed()).collect(Collectors.toList());
        // The cheap type match runs before the time check, which reads the time cache.
        return valueDescriptions.stream().filter(desc -> matchesType(desc, vType)).filter(vd -> isInTimeRange(start, end, descCache, vd)).collect(Collectors.toList());
    }

    protected static boolean isInTimeRange(final long start, final long end, final IValueDescCache descCache, final ValueDescription vDesc) {
        boolean result = false;
        // The span is converted from nanoseconds to whole seconds, truncating, and must reach two
        // thirds of the time base. With a time base of 900, the span needs 600 seconds, so 599.9
        // seconds fails.
        final boolean isValidTimeRange = ((end - start) / 1_000_000_000) >= vDesc.getTimeBase() * (2 / 3.0);

        try {
            // The short-circuit && skips the time cache read when the span is too short.
            result = isValidTimeRange && descCache.getValueTimeCache(vDesc.getValueID()).hasTimeInTimeRange(new TimeRange(start, end));
        } catch (final StorageException ex) {
            Logger.getLogger(DefaultEnergyCalcBuilder.class.getName()).log(Level.WARNING, "error reading ValueTimeCache", ex);
        }

        return result;
    }

    protected static boolean matchesType(final ValueDescription desc, final ValueType vType) {
        // Only the getType() parts are compared, not the whole ValueType.
        return vType.getType().equals(desc.getValueType().getType());
    }

    /**
     * Registered as a service so that error reports include one text attachment with the cache
     * statistics.
     */
    @ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
    public static class StatisticErrorInfoProvider implements IErrorInfoProvider {

        @Override
        public List<IErrorInfo> create() {
            return Collections.singletonList(new ErrInfo());
        }

        private static class ErrInfo implements IErrorInfo {

            @Override
            public String getFilename() {
                return "Statistics_EnergyCalcCache.log";
            }

            @Override
            public InputStream getData() throws Exception {
                // The size estimate is entries times APPROXIMATE_ENTRY_SIZE_IN_BYTES, expressed in
                // mebibytes. For example, 100,000 entries give 15,000,000 bytes, about 14.31 MB.
                return new ByteArrayInputStream(String
                        .format("%s%nestimated number of entries: %d%nestimated size: %.2f MB",
                                ENERGY_CALC_CACHE.stats().toString(), ENERGY_CALC_CACHE.estimatedSize(),
                                ((double) ENERGY_CALC_CACHE.estimatedSize() * APPROXIMATE_ENTRY_SIZE_IN_BYTES) / 1024.0 / 1024.0)
                        .getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public boolean isText() {
                return true;
            }

            @Override
            public Lookup getLookup() {
                return null;
            }
        }

    }
}
