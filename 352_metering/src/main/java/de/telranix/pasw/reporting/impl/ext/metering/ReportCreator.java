/*
 * Registers with the NetBeans lookup as a report-creator provider for meter reports, supplying
 * localized name and description, a shared icon, the energy report type and a fixed licence flag.
 * It also acts as a factory for new report instances and export properties.
 */
package de.telranix.pasw.reporting.impl.ext.metering;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Implementation of the IReportCreatorServiceProvider for the meter report.
 *
 */
@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

  /**
   * Loaded once when the class initializes, so every getIcon call returns the same Image.
   */
  private static final Image IMAGE = ImageUtilities
      .loadImage("de/telranix/pasw/reporting/impl/ext/metering/images/dataexport.png");

  /**
   * Unlike getName, this identifier is not localized, so it stays the same in every language.
   */
  static final String UNIQUE_NAME = "Meter Report";

  public String getUniqueName() {
    return UNIQUE_NAME;
  }

  @Override
  public String getName() {
    return ResourceTool.getResource("Reports.Metering.Name");
  }

  @Override
  public String getDescription() {
    return ResourceTool.getResource("Reports.Metering.Desc");
  }

  /**
   * Each call builds a fresh report, so no report state is shared between calls.
   */
  public IReport createReport() {
    return new MeteringReport_Report();
  }

  public Image getIcon() {
    return IMAGE;
  }

  public EReportType getReportType() {
    return EReportType.ENERGY;
  }

  /**
   * Always true; there is no licence check.
   */
  public boolean isLicensed() {
    return true;
  }

  /**
   * Each call creates a new properties object that receives this provider.
   */
  public IDataExportProperties getReWiProperties() {
    return new ReWiProperties(this);
  }
}
