/*
 * Registers the Nequal report with the framework through a Lookup service registration and
 * supplies its metadata. This covers the unique name shared with NequalReport_Report, the
 * localized name and description, the icon, the energy report type, the license check and the
 * export properties. createReport returns a new NequalReport_Report on each call.
 */
package de.telranix.pasw.reporting.impl.ext.nequal;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

  /**
   * The icon is loaded once when the class initializes, and getIcon returns this same image on
   * every call.
   */
  private static final Image IMAGE = ImageUtilities.loadImage(
      "de/telranix/pasw/reporting/impl/ext/nequal/images/quality.png");
  /**
   * Package-private, so NequalReport_Report can stamp configurations with the same name this
   * creator reports.
   */
  static final String UNIQUE_NAME = "NequalReport";

  @Override
  public String getUniqueName() {
    return UNIQUE_NAME;
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public String getName() {
    return ResourceTool.getResource("Nequal");
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public String getDescription() {
    return ResourceTool.getResource(UNIQUE_NAME);
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public IReport createReport() {
    return new NequalReport_Report();
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public java.awt.Image getIcon() {
    return IMAGE;
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  public EReportType getReportType() {
    return EReportType.ENERGY;
  }

  @Override
  public boolean isLicensed() {
    // The report counts as licensed only when the enterprise edition is licensed.
    return LicenseManager.isEditionLicensed(Edition.ENTERPRISE);
  }

  @Override
  public IDataExportProperties getReWiProperties() {
    // Each call builds a new ReWiProperties bound to this creator.
    return new ReWiProperties(this);
  }
}
