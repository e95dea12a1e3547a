/*
 * Registered through the Lookup ServiceProvider annotation as an error-info source. create returns
 * one entry that writes StandardDeviationHelper.CACHE statistics as UTF-8 text under a fixed log
 * file name.
 */
package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class StandardDeviationCacheErrorInfoProvider implements IErrorInfoProvider {

  @Override
  public List<IErrorInfo> create() {
    return Collections.singletonList(new ErrInfo());
  }

  private static class ErrInfo implements IErrorInfo {

    @Override
    public String getFilename() {
      return "db_impl_algos_StandardDeviationCache.log";
    }

    @Override
    public InputStream getData() {
      // Built anew on each call, so it shows the cache state at that moment. The size estimate
      // assumes 64 bytes per entry: 32768 entries give 32768*64/1024/1024 = 2.00 MB.
      return new ByteArrayInputStream(String.
          format("%s%n Estimated number of entries: %d%n Estimated size: %.2f MB",
              StandardDeviationHelper.CACHE.stats().toString(),
              StandardDeviationHelper.CACHE.estimatedSize(),
              StandardDeviationHelper.CACHE.estimatedSize() * 64d / 1024 / 1024).
          getBytes(StandardCharsets.UTF_8));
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
