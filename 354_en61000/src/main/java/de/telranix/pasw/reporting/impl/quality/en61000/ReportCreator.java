/*
 * Registered in the NetBeans lookup as a report-creator service. It supplies the report's unique
 * name, localized title and description, icon, quality type and data-export properties. It always
 * reports itself as licensed and creates a new Report on each request.
 */
package de.telranix.pasw.reporting.impl.quality.en61000;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Meta data for the EN61000-2-4 report.
 *
 */
@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

    private static final Image IMAGE = ImageUtilities
            .loadImage("de/telranix/pasw/reporting/impl/quality/en61000/images/dataexport.png");

    /**
     * Package-visible so that Report can write it into its configuration. Changing it changes the
     * name stored in every new configuration of this report.
     */
    static final String UNIQUE_NAME = "en61000_2_4";

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("EN61000-2-4Report.Title");
    }

    @Override
    public String getDescription() {
        return ResourceTool.getResource("EN61000-2-4Report.Desc");
    }

    @Override
    public IReport createReport() {
        return new Report();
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
        // Creates a new properties object on each call, which reads name and description back from
        // this creator.
        return new ReWiProperties(this);
    }

}
