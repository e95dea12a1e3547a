package de.telranix.pasw.reporting.impl.quality.en50160.y2019;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.EReportType;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.quality.en50160.AbstractReWiProperties;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Report-Creator für die EN50160-2019-Analyse.
 * Enthält Initial-Informationen zu dem EN50160-2019 Report (Name, Icon, Beschreibung)
 * und wird von ihm eine IReport-Impl erzeugt werden. (siehe Lookup-Utility)
 *
 *
 */
@ServiceProvider(service = IReportCreatorServiceProvider.class)
public class ReportCreator implements IReportCreatorServiceProvider{

    /**
     * The icon is loaded once when the class initialises.
     */
    private static final Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/quality/en50160/images/dataexport.png");

    /**
     * This value must equal the name EN50160Report sets as the unique report name; both are
     * "EN50160 2019".
     */
    static final String UNIQUE_NAME = "EN50160 2019";

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getName() {
        // The title comes from the 2020 bundle keys.
        return Bundle.EN50160_2020_Title();
    }

    @Override
    public String getDescription() {
        // The text for year 2020 and the second 2020 description are joined by a single space.
        return String.format("%s %s", AbstractReWiProperties.getDescriptionTextForYear(2020), Bundle.EN50160_2020_Description2());
    }

    @Override
    public IReport createReport() {
        // Each call returns a fresh report instance.
        return new EN50160Report();
    }

    @Override
    public Image getIcon() {
        return IMAGE;
    }

    @Override
    public EReportType getReportType() {
        //Kategorie, unter dem der Report angezeigt wird
        return EReportType.QUALITY;
    }

    @Override
    public boolean isLicensed() {
        //Hier false, wenn der ReportCreator aktuell nicht lizenziert ist
        return true;
    }

    @Override
    public IDataExportProperties getReWiProperties() {
        // Each call builds a new properties object linked to this creator.
        return new ReWiProperties(this);
    }
}
