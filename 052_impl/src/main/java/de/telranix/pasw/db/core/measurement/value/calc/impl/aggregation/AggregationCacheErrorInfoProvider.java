/*
 * Registers, through the platform lookup, an error-report provider that adds one text attachment
 * about the aggregation cache: its statistics, estimated entry count and estimated size in
 * megabytes. The text is built when the data is read, so it shows the cache at that moment.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service=IErrorInfoProvider.class)
public class AggregationCacheErrorInfoProvider implements IErrorInfoProvider
{
  @Override
  public List<IErrorInfo> create()
  {
    // Each call returns a new one-element list.
    return Collections.singletonList( new ErrInfo() );
  }

  private static class ErrInfo implements IErrorInfo
  {
    @Override
    public String getFilename()
    {
      return "Statistics_MeasurementValueCalculator_AggregationCache.log";
    }

    @Override
    public InputStream getData()
    {
      // Size is entries times 104, divided by 1024 twice; for example 10,000 entries give about
      // 0.99 MB. The text is sent as UTF-8 bytes.
      return new ByteArrayInputStream( "%s%n Estimated number of entries: %d%n Estimated size: %.2f MB".formatted( AggregationHelper.CACHE.stats().toString(), AggregationHelper.CACHE.estimatedSize(), (((double) AggregationHelper.CACHE.estimatedSize() * 104d) / 1024d / 1024d) ).getBytes( StandardCharsets.UTF_8 ) );
    }

    @Override
    public boolean isText()
    {
      return true;
    }

    @Override
    public Lookup getLookup()
    {
      return null;
    }
  }
}
