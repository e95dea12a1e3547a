/*
 * Registers the enhanced power quality report as a report creator service, found through the
 * NetBeans lookup via @ServiceProvider. It supplies the unique name, localized title and
 * description, icon, report type and data export properties, and creates a fresh
 * EnhPowerQuality_Report for each request.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * The Report Builder interface for the Application
 */
@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

    /**
     * The icon image of this report, loaded once.
     */
    private static final Image IMAGE = ImageUtilities.
            loadImage("de/telranix/pasw/reporting/impl/ext/enhpowerquality/images/dataexport.png");

    /**
     * Package-visible; EnhPowerQuality_Report writes the same text into the configuration as the
     * unique report name.
     */
    static final String UNIQUE_NAME = "Enhanced Power Quality Report";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return ResourceTool.getResource("IEEE519Report.Title");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return ResourceTool.getResource("IEEE519Report.Desc");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IReport createReport() {
        // A new report on each call, so no report instance is shared between requests.
        return new EnhPowerQuality_Report();
    }

    /**
     * {@inheritDoc}
     */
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
        // There is no licence check; the report is always available.
        return true;
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        // The returned properties read their name and description back from this creator.
        return new ReWiProperties(this);
    }
}
