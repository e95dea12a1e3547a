/*
 * Fixes the EN 50160 export properties to the 2011 version and supplies a preview image that
 * depends on the current branding.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;

import java.awt.Image;

import org.openide.util.ImageUtilities;

/**
 * Die Klasse enthält die Standardwerte zur Anzeige im RWA.
 *
 */
public class ReWiProperties extends AbstractReWiProperties {

  public static final int YEAR = 2011;

  /**
   * Loaded once at class initialisation, with the branding name inserted into the resource path; a
   * later branding change does not swap the image.
   */
  private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/quality/en50160/images/Spannungsqualitaetsreport-EN50160_" + getBranding() + ".png");

    public ReWiProperties(IReportCreatorServiceProvider rcsp) {
      super(rcsp);
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    protected int getYear() {
      // This value feeds the base class's hint text.
      return YEAR;
    }
}
