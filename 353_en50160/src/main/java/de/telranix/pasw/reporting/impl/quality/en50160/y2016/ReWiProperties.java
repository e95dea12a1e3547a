/*
 * Preview and year data for the 2016 EN 50160 data export, layered on AbstractReWiProperties.
 * ReportCreator creates it and reads YEAR for its description.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.quality.en50160.AbstractReWiProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;

public class ReWiProperties extends AbstractReWiProperties {

  public static final int YEAR = 2016;
  /**
   * The image is loaded once at class initialization. The file name is completed with
   * getBranding(), so each branding needs its own PNG in the images folder.
   */
  private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/quality/en50160/y2016/images/Spannungsqualitaetsreport-EN50160-2016_" + getBranding() + ".png");

  public ReWiProperties(IReportCreatorServiceProvider rcsp) {
    super(rcsp);
  }

  @Override
  public Image getPreview() {
    return IMAGE;
  }

  @Override
  protected int getYear() {
    return YEAR;
  }

  @Override
  public boolean isNew() {
    return false;
  }

}
