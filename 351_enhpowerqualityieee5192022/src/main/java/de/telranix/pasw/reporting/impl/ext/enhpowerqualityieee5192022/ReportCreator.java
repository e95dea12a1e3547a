/*
 * Registers, through the NetBeans lookup annotation on the class, a provider that can be
 * discovered as an IReportCreatorServiceProvider for a quality-type report. Title and description
 * are read from resource keys on every call, and the icon is loaded once into a static field. Each
 * call to createReport or getReWiProperties builds a new object, so callers never share those
 * instances.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022;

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
   
    /*=====================================================================================================================
      Attributes
    =====================================================================================================================*/
    private static final Image IMAGE = ImageUtilities.loadImage(
        "de/telranix/pasw/reporting/impl/ext/enhpowerquality/images/dataexport.png"
    );
    static final String UNIQUE_NAME = "Enhanced Power Quality Report according to IEEE 519-2022";
    /*=====================================================================================================================
      IReportCreatorServiceProvider
    =====================================================================================================================*/
    public String getUniqueName() {
        return UNIQUE_NAME;
    }
    @Override
    public String getName() {
        return ResourceTool.getResource("IEEE519-2022-Report.Title");
    }
    @Override
    public String getDescription() {
        return ResourceTool.getResource("IEEE519-2022-Report.Desc");
    }
    public IReport createReport() {
        // A fresh report per call; no state is kept here between reports.
        return new EnhPowerQualityIEEE519_2022_Report();
    }
    public Image getIcon() {
        return IMAGE;
    }
    public EReportType getReportType() {
        return EReportType.QUALITY;
    }
    public boolean isLicensed() {
        // Returns true unconditionally, so no license check gates this report.
        return true;
    }
    public IDataExportProperties getReWiProperties() {
        // Hands this provider to the new properties object on each call.
        return new ReWiProperties(this);
    }
}
