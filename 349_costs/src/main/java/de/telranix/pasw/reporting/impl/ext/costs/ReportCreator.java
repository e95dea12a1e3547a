/*
 * Registers the extended cost report as an IReportCreatorServiceProvider in the platform Lookup.
 * It supplies a fixed unique name, a localised name and description, an icon and the energy report
 * type, and creates a new CostReport_Report on each request. isLicensed always returns true.
 * getReWiProperties wraps this creator, so the export entry reuses its name and description.
 */
package de.telranix.pasw.reporting.impl.ext.costs;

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

	private final static Image IMAGE = ImageUtilities.loadImage("de/telranix/pasw/reporting/impl/ext/costs/images/dataexport.png");
	/**
	 * Package-visible so CostReport_Report can write the same unique name into its configuration.
	 */
	static final String UNIQUE_NAME = "Extended Cost Report";

	@Override
	public String getUniqueName() {
		return UNIQUE_NAME;
	}

	@Override
	public String getName() {
		return ResourceTool.getResource("Reports.EnhCosts.Name");
	}

	@Override
	public String getDescription() {
		return ResourceTool.getResource("Reports.EnhCosts.Desc");
	}

	@Override
	public IReport createReport() {
		// A new report object each time, so reports never share configuration.
		return new CostReport_Report();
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
		return new ReWiProperties(this);
	}
}
