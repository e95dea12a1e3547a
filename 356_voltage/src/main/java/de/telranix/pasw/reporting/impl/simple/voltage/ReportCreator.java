/*
 * Registers the simple voltage report in the default lookup as a report creator service. It
 * supplies a fixed identifier, a localized title and description, the icon and the quality report
 * type, and it creates a new VoltageReport for each createReport call. Its data-export properties
 * are a fresh ReWiProperties wrapping this creator, so their name and description follow this
 * class.
 */
package de.telranix.pasw.reporting.impl.simple.voltage;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Die Hauptimplementierungsklasse des einfachen Spannungsberichts.
 */
@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

    /**
     * The Report Icon.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/simple/voltage/images/dataexport.png");
    /**
     * Package-visible so that VoltageReport can stamp the same identifier into its configuration.
     */
    static final String UNIQUE_NAME = "SimpleVoltage";
    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }
    @Override
    public String getName() {
        return ResourceTool.getResource("SimpleUReport.Title");
    }
    @Override
    public String getDescription() {
        return ResourceTool.getResource("SimpleUReport.Desc");
    }
    @Override
    public IReport createReport() {
        return new VoltageReport();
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
        // No licence check is made here, so the report is always offered.
        return true;
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        return new ReWiProperties(this);
    }
}
