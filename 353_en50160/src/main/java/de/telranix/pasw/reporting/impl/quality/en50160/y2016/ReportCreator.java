/*
 * Registers the 2016 EN 50160 quality report with the NetBeans Lookup through @ServiceProvider, so
 * it can be found as an IReportCreatorServiceProvider. It describes the report with a name from
 * Bundle, a description from AbstractReWiProperties for year 2016, and an icon. It also acts as
 * the factory: createReport returns a fresh EN50160Report and getReWiProperties a fresh
 * ReWiProperties bound to this creator.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.quality.en50160.AbstractReWiProperties;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

  /**
   * The icon path lies in the parent en50160 package rather than the 2016 folder. The true flag
   * asks ImageUtilities to look for a localized variant.
   */
  private final static Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/quality/en50160/images/dataexport.png", true);
  /**
   * Must match the name that EN50160Report writes into its configuration.
   */
  final static String UNIQUE_NAME = "EN50160 2016";

  @Override
  public String getUniqueName() {
    return UNIQUE_NAME;
  }

  @Override
  public String getName() {
    return Bundle.EN50160_2016_Title();
  }

  @Override
  public String getDescription() {
    return AbstractReWiProperties.getDescriptionTextForYear(ReWiProperties.YEAR);
  }

  @Override
  public IReport createReport() {
    return new EN50160Report();
  }

  @Override
  public Image getIcon() {
    return IMAGE;
  }

  @Override
  public EReportType getReportType() {
    return EReportType.QUALITY;
  }

  @Override
  public boolean isLicensed() {
    return true;
  }

  @Override
  public IDataExportProperties getReWiProperties() {
    return new ReWiProperties(this);
  }

}
