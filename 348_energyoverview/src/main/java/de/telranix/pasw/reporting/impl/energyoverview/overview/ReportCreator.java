package de.telranix.pasw.reporting.impl.energyoverview.overview;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Generator for the report.
 *
 */
@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider {

    /**
     * Loaded once when the class initializes and shared by every getIcon() call.
     */
    private static final java.awt.Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/energyoverview/images/dataexport.png");

    /**
     * Must stay equal to the name OverviewReport sets and to the literal returned by
     * getUniqueName().
     */
    static final String UNIQUE_NAME = "EnergyOverview";

    /**
     * @return the uniq report name.
     */
    public String getUniqueName() {
        // Returns a literal instead of UNIQUE_NAME, so both must be changed together.
        return "EnergyOverview";
    }

    /**
     * Returns the name of the report.
     */
    @Override
    public String getName() {
        // The name comes from EnergyOverview's bundle, while the description comes from this
        // package's wizard title.
        return NbBundle.getMessage(EnergyOverview.class, "Overview.Title");
    }

    /**
     * Returns the description of the report.
     */
    @Override
    public String getDescription() {
        return Bundle.OverviewWizard_Title();
    }

    /**
     * Creates the report.
     *
     * @return The report
     */
    @Override
    public IReport createReport() {
        // Each call returns a new, unconfigured report.
        return new OverviewReport();
    }

    /**
     * Returns the icon of the report.
     *
     * @return Icon image.
     */
    @Override
    public Image getIcon() {
        return IMAGE;
    }

    /**
     * Returns the type of this report.
     *
     * @return IReportType
     */
    @Override
    public EReportType getReportType() {
        return EReportType.ENERGY;
    }

    /**
     * If this method returns false, the report is disabled in the ReportWizard.
     *
     * @return always true.
     */
    @Override
    public boolean isLicensed() {
        return true;
    }

    /**
     * Loads the properties of the report.
     *
     * @return The properties of the report.
     */
    @Override
    public IDataExportProperties getReWiProperties() {
        // A new properties object each call, holding this creator for its name and description.
        return new ReWiProperties(this);
    }

}
