/*
 * Adds one text attachment named Statistics.log to error reports; its content is the console
 * reporter's output over the shared metric registry.
 */
package de.telranix.pasw.performance.impl.performance.errorreport;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.performance.core.performance.api.IReporter;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class StatisticErrorInfoProvider implements IErrorInfoProvider {

  /**
   * Returns a new ErrInfo on each call; it holds no state, so every instance yields the same file
   * name and the current data.
   */
  @Override
  public List<IErrorInfo> create() {
    return Collections.singletonList(new ErrInfo());
  }

  private static class ErrInfo implements IErrorInfo {

    @Override
    public String getFilename() {
      return "Statistics.log";
    }

    /**
     * The service and reporter are fetched on each call, so the attachment shows metric values
     * from when the data is read, not from when create() ran.
     */
    @Override
    public InputStream getData() throws Exception {
      IPerformanceService perfService = Lookup.getDefault().lookup(IPerformanceService.class);
      IReporter reporter = perfService.getConsoleReporter();
      return reporter.report();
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
