/*
 * Registers the simple cost report with the NetBeans lookup as a report creator service. It
 * supplies the identifier, localized name and description, icon and energy report type. It also
 * creates CostReport instances and export properties on demand.
 */
package de.telranix.pasw.reporting.impl.simple.costs;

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

    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/simple/costs/images/dataexport.png");
    /**
     * Package-visible so CostReport can put the same identifier on its configuration.
     */
    final static String UNIQUE_NAME = "SimpleCost";

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("SimpleCostReport.Title");
    }

    @Override
    public String getDescription() {
        return ResourceTool.getResource("SimpleCostReport.Desc");
    }

    @Override
    public IReport createReport() {
        return new CostReport();
    }

    @Override
    public Image getIcon() {
        return IMAGE;
    }

    @Override
    public EReportType getReportType() {
        return EReportType.ENERGY;
    }

    @Override
    public boolean isLicensed() {
        return true;
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        // Returns new properties on each call, which take their display name and description back
        // from this creator.
        return new ReWiProperties(this);
    }
}
