/*
 * Describes the report for the data export listing. The display name and description come from the
 * report creator service provider passed to the constructor. The group, device mode and rating are
 * fixed as power quality, single device and recommended. The preview image and the export formats
 * come from services found through the default Lookup.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.util.List;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

public class ReWiProperties implements IDataExportProperties {

  /**
   * Loaded once when the class initializes; the file name ends with the branding string, so each
   * branding gets its own preview image.
   */
  private final static Image IMAGE = ImageUtilities.loadImage(
      "de/telranix/pasw/reporting/impl/ext/enhpowerquality/images/Erweiterter-Qualitaetsreport_"
      + getBranding() + ".png");

  /**
   * Runs during static initialization, so an IBrandingProvider has to be registered in the default
   * Lookup before this class is first used.
   */
  private static String getBranding() {
    return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
  }

  private final IReportCreatorServiceProvider m_Rcsp;

  public ReWiProperties(IReportCreatorServiceProvider rcsp) {
    this.m_Rcsp = rcsp;
  }

  public String getDisplayName() {
    return m_Rcsp.getName();
  }

  public String getDescription() {
    return m_Rcsp.getDescription();
  }

  public DataExportCategory getGroup() {
    return DataExportCategory.PowerQuality;
  }

  public Image getPreview() {
    return IMAGE;
  }

  /**
   * The factory is looked up on every call rather than cached.
   */
  public List<FileExtensionDescription> getSupportedFormats() {
    return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
  }

  public DeviceSelectMode getDeviceSelectMode() {
    return DeviceSelectMode.Single;
  }

  public DataExportRating getRating() {
    return DataExportRating.Recommended;
  }
}
