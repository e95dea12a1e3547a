/*
 * Reads stored measurement series for a value and computes summary statistics over them. getValues
 * turns a value and a time range into a query parameter and passes it to a fetcher chosen by the
 * value; this requires a device tag and adds a historical source tag when none is present.
 * getStatistics turns the same inputs into a cache key and reads a static Caffeine cache. On a
 * miss, the loader rebuilds the value from the key, fetches the series through the same path and
 * folds it into minimum, average and maximum figures. A nested error-info provider writes the
 * cache's statistics into a text log.
 */
package de.telranix.pasw.project.historcial.provider.hist;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.project.historcial.provider.hist.fetcher.DefaultFetcher;
import de.telranix.pasw.project.historcial.provider.hist.fetcher.IFetcher;
import de.telranix.pasw.project.historcial.provider.hist.fetcher.RelativeHarmonicFetcher;
import de.telranix.pasw.project.historcial.provider.hist.parameter.IQueryParameter;
import de.telranix.pasw.project.historcial.provider.hist.parameter.QueryParameter;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.historical.api.IMeasureStatistics;
import de.telranix.pasw.value.core.historical.api.MeasureStatistics;
import de.telranix.pasw.value.core.historical.api.RetrieveException;
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.telranix.pasw.value.core.measure.api.IMeasureList;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

class HistoricalMeasuresProviderImpl implements IHistoricalMeasuresProvider {

	/**
	 * Looked up once when the class loads; both building keys and rebuilding a value from a key go
	 * through it.
	 */
	private static ICacheKeyProvider CACHE_KEY_PROVIDER = Lookup.getDefault().lookup(ICacheKeyProvider.class);
	/**
	 * Holds at most 1,000,000 entries and records hit and miss statistics for the error report; a
	 * missing key is computed by calculate.
	 */
	static LoadingCache<ICacheKey, IMeasureStatistics> CACHE_MEASURE_STATS = Caffeine.newBuilder().maximumSize(1_000_000).recordStats().build(key -> {
		return calculate(key);
	});
	/**
	 * Assumed size of one cache entry, used only to estimate memory in the error report.
	 */
	static int APPROXIMATE_ENTRY_SIZE_IN_BYTES = 200;

	private static IMeasureStatistics calculate(ICacheKey cacheKey) throws StorageException {
		// The value is rebuilt from the key, so the key alone must carry everything needed to
		// fetch the series again.
		IValue ival = CACHE_KEY_PROVIDER.computeIValue(cacheKey);

		IMeasureList measureList = getValuesStatic(ival, cacheKey.startTimeNs(), cacheKey.endTimeNs());

		int statsCount = 0;
		double min = Double.NaN, minAvg = Double.NaN, avg = Double.NaN, maxAvg = Double.NaN, max = Double.NaN;
		if(!measureList.isEmpty()) {

			// Each figure starts at the identity of its fold (infinity for minima, zero for the
			// sum), so the first counted point sets it.
			min = Double.POSITIVE_INFINITY;
			minAvg = Double.POSITIVE_INFINITY;
			avg = 0;
			maxAvg = Double.NEGATIVE_INFINITY;
			max = Double.NEGATIVE_INFINITY;
			// Each point with an average adds to every figure, and a missing minimum or maximum
			// falls back to the average. Take points (min NaN, avg 5, max 7) and (min 1, avg 3,
			// max NaN): they give min 1, minimum average 3, average 4, maximum average 5, max 7
			// and count 2.
			for (IMeasurePoint mp : measureList) {
				final double minimum = mp.getMinimum();
				final double average = mp.getAverage();
				final double maximum = mp.getMaximum();
				if (Double.isNaN(average)) {
					continue;
				}
				min = Math.min(min, (Double.isNaN(minimum)) ? average : minimum);
				minAvg = Math.min(minAvg, average);
				avg += average;
				maxAvg = Math.max(maxAvg, average);
				max = Math.max(max, (Double.isNaN(maximum)) ? average : maximum);
				statsCount++;
			}
			// This is the mean of the counted averages. For averages 2, 4 and NaN, the count is 2
			// and the average is 3. If every average is NaN, the count is 0 and all five values
			// are NaN, as for an empty list.
			if (statsCount == 0) {
				min = minAvg = avg = maxAvg = max = Double.NaN;
			} else {
				avg /= statsCount;
			}
		} 
		return MeasureStatistics.builder()
				.minimum(min)
				.minimumAverage(minAvg)
				.average(avg)
				.maximumAverage(maxAvg)
				.maximum(max)
				.count(statsCount)
				.build();
	}

	@Override
	public IMeasureList getValues(IValue ival, long start, long end) {
		return getValuesStatic(ival, start, end);
	}

	public static IMeasureList getValuesStatic(IValue ival, long start, long end) {
		final Optional<IDeviceTag> optDevTag = ival.lookup(IDeviceTag.class);
		// Without a device tag there is no device to read from, so the call fails with
		// RetrieveException.
		if(!optDevTag.isPresent()) {
			throw new RetrieveException("IDeviceTag not bound to ivalue " + ival);
		}
		IQueryParameter qp = QueryParameter.builder()
				.start(start)
				.end(end)
				.device(extractDeviceInformation(optDevTag.get()))
				.value(addSourceTagIfMissing(ival))
				.timeBaseTag(ival.lookup(ITimeBaseTag.class))
				.build();
		return getValueParameter(qp);
	}

	@Override
	public IMeasureStatistics getStatistics(IValue ival, long start, long end) throws RetrieveException {
		ICacheKey cacheKey = CACHE_KEY_PROVIDER.build(ival, start, end);
		// Equal keys share one result: a second request for the same value and range is served
		// from the cache without fetching.
		return CACHE_MEASURE_STATS.get(cacheKey);
	}

	/**
	 * Selects the correct {@link de.telranix.pasw.project.historcial.provider.hist.fetcher.IFetcher} based on the given query
	 * parameter.
	 */
	private static IMeasureList getValueParameter(IQueryParameter qp) {
		IFetcher fetcher;
		// A new fetcher is created for each call; relative harmonic values get their own fetcher
		// and all others the default one.
		if (RelativeHarmonicFetcher.supports(qp.getValue())) {
			Logger.getLogger(HistoricalMeasuresProviderImpl.class.getName()).log(Level.FINER, "Is rel harm fetcher");
			fetcher = new RelativeHarmonicFetcher();
		}
		else {
			Logger.getLogger(HistoricalMeasuresProviderImpl.class.getName()).log(Level.FINER, "Is default fetcher");
			fetcher = new DefaultFetcher();
		}
		return fetcher.getValueForParameter(qp);
	}

	private static DeviceInformation extractDeviceInformation(IDeviceTag deviceTag) {
		IDevice device = deviceTag.getDevice();
		return device.getLookup().lookup(DeviceInformation.class);
	}

	private static IValue addSourceTagIfMissing(IValue ival) {
		final ISourceTagFactory sourceTagFac = Lookup.getDefault().lookup(ISourceTagFactory.class);
		// A value that already has a source tag is returned as is; otherwise a new value tagged
		// with the historical source tag is built from it.
		return ival.lookup(ISourceTag.class).map(tag -> ival).orElseGet(() -> {
			return ValueBuilder.of(ival)
					.tagged(sourceTagFac.createHistorical())
					.build();
		});
	}

	@ServiceProvider(service = IErrorInfoProvider.class)
	public static class StatisticErrorInfoProvider implements IErrorInfoProvider {

		@Override
		public List<IErrorInfo> create() {
			return Collections.singletonList(new ErrInfo());
		}

		private class ErrInfo implements IErrorInfo {

			@Override
			public String getFilename() {
				return "Statistics_HistoricalMeasuresCache.log";
			}

			@Override
			public InputStream getData() throws Exception {
				// The size estimate multiplies the entry count by 200 bytes. For example, 10,000
				// entries give 2,000,000 bytes, about 1.91 MB.
				return new ByteArrayInputStream(String.format(
						"%s%nestimated number of entries: %d%nestimated size: %.2f MB",
						CACHE_MEASURE_STATS.stats().toString(),
						CACHE_MEASURE_STATS.estimatedSize(),
						((double)CACHE_MEASURE_STATS.estimatedSize() * APPROXIMATE_ENTRY_SIZE_IN_BYTES / 1024.0 / 1024.0)
				).getBytes(StandardCharsets.UTF_8));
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
