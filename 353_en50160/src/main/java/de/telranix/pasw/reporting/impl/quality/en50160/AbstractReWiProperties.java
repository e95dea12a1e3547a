/*
 * Supplies the values that an export entry for the EN 50160 report displays. The display name and
 * description come from the injected report creator service provider. Group, rating and device
 * selection mode are fixed constants. Supported formats and branding are fetched from the global
 * Lookup on each call. The hint text is a localized message filled in with the year that each
 * subclass returns from getYear.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Die Klasse enthält die Standardwerte zur Anzeige im RWA.
 *
 */
public abstract class AbstractReWiProperties implements IDataExportProperties {

    private final IReportCreatorServiceProvider m_Rcsp;

  public AbstractReWiProperties(IReportCreatorServiceProvider rcsp) {
        this.m_Rcsp = rcsp;
    }      
    
    /**
     * Resolves the branding provider from the default Lookup on every call, so an
     * IBrandingProvider must be registered there before this runs.
     */
    protected static String getBranding() {
        return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
    }
    
    @Override
    public String getDisplayName() {
        return m_Rcsp.getName();
    }
    
    @Override
    public String getDescription() {
        return m_Rcsp.getDescription();
    }
    
  @Override
  public DataExportCategory getGroup() {
    return DataExportCategory.PowerQuality;
  }
  
    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // Asks the registered factory on each call instead of caching, so the list reflects
        // whatever the factory returns at that moment.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForReport();
    }
    
  @Override
  public DeviceSelectMode getDeviceSelectMode() {
    return DeviceSelectMode.Single;
  }
    
    @Override
    public Optional<String> getHintText() {
        // Never empty; getYear is called each time, so the subclass alone decides which year
        // appears in the text.
        return Optional.of(getHintTextForYear(getYear()));
    }

    private String getHintTextForYear(int year) {
        return Bundle.Reports_EN50160_Hint_Text(String.valueOf(year));
    }
    
  /**
   * Static so a description can be built without an instance; the year is passed as text, e.g.
   * 2011 becomes "2011".
   */
  public static String getDescriptionTextForYear(int year) {
    return Bundle.ReWi_EN50160_Description(String.valueOf(year));
  }

  /**
   * The year inserted into the hint text.
   */
  protected abstract int getYear();
  
}
