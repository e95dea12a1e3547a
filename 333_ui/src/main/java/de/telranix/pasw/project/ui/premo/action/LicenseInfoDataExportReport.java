/*
 * Builds a license-information spreadsheet with Aspose Cells from a LicenseInfoDataHolder, which
 * keeps the license fields and a list of projects with their devices, users and data imports.
 * execute opens a template chosen by the Premo feature toggle and writes localized labels into its
 * sheet. It then copies that sheet into a new worksheet cut below the column-header row, fills in
 * license totals and one row per project, and closes the workbook. The flag isPremoActive decides
 * which cells hold which labels and values, so all three steps must agree on it. Totals are
 * deduplicated across projects by the holder's HashSet-based counters.
 */
package de.telranix.pasw.project.ui.premo.action;

import com.aspose.cells.Cells;
import com.aspose.cells.Worksheet;

import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;

import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class LicenseInfoDataExportReport extends AsposeCellsReport {

	/**
	 * Sheet name looked up in the template and reused for the new output sheet.
	 */
	static final String CONST_TABNAME = "LizenzInformationen";
	private LicenseInfoDataHolder m_licenseInfoDataHolder;
	/**
	 * Cells of the template sheet; labels are written here first and rows are copied from here
	 * into m_Cells.
	 */
	Cells m_TemplateCells;
	Worksheet m_LicenseInformation;
	Cells m_Cells;

	/**
	 * Resolved once per instance when it is constructed; fails with a NullPointerException if no
	 * IPremoFeatureToggleProvider is registered in the default Lookup.
	 */
	private final boolean isPremoActive = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class).isPremoActive();

	public LicenseInfoDataExportReport(String outputFilename, FileAction fileAction) {
		super(outputFilename, fileAction);
	}

	/**
	 * Fill the report with data and save it into a file.
	 */
	public void execute(LicenseInfoDataHolder licenseInfoDataHolder) throws Exception {
		this.m_licenseInfoDataHolder = licenseInfoDataHolder;
		if (this.isPremoActive) {
			openWorkbook("template_premo.xlsx");
		} else {
			openWorkbook("template.xlsx");
		}
		// m_Template is read right after openWorkbook, so openWorkbook has to run first.
		m_TemplateCells = m_Template.getWorksheets().get(CONST_TABNAME).getCells();
		// Labels must go into the template before createWorksheet copies it, or the output sheet
		// would keep the untranslated texts.
		translateTemplate();
		createWorksheet();
		writeWorksheet();
		closeWorkbook();
	}

	private void createWorksheet() throws Exception {
		m_LicenseInformation = m_Workbook.getWorksheets().add(CONST_TABNAME);
		m_LicenseInformation.copy(m_Template.getWorksheets().get(CONST_TABNAME));
		m_Cells = m_LicenseInformation.getCells();
		// Rows from zero-based index 15 down are removed, so only the header block through the
		// column-header row (A15 = index 14) survives; project rows are then added from index 15.
		m_Cells.deleteRows(15, 999);

	}

	private void translateTemplate() {
		// The two layouts differ: without Premo the title is in A1 and license details in A6–A12,
		// with Premo the title moves to A5 and only the active version is shown (label A10, value
		// C10).
		if (!this.isPremoActive) {
			m_TemplateCells.get("A1")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_Header());
			m_TemplateCells.get("A5")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderGeneral());
		} else {
			m_TemplateCells.get("A5")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_Header());
			m_TemplateCells.get("A9")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderGeneral());
		}

		if (!this.isPremoActive) {
			m_TemplateCells.get("A6")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_GeneralLicenseNumber());
			m_TemplateCells.get("A7")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_GeneralLicenseHolder());
			m_TemplateCells.get("A9")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderCurrentLicense());
			m_TemplateCells.get("A10")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseEditionUsed());
			m_TemplateCells.get("A11")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseAvailableUpdatePeriod());
			m_TemplateCells.get("A12")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseActiveVersion());
		} else {
			m_TemplateCells.get("A10")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseActiveVersion());
		}

		m_TemplateCells.get("E9")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderItems());
		m_TemplateCells.get("E10")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsUsed());
		m_TemplateCells.get("E11")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsDevices());
		m_TemplateCells.get("E12")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsUser());
		m_TemplateCells.get("E13")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_ItemsDataImports());

		m_TemplateCells.get("A15")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderProjects());
		m_TemplateCells.get("B15")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderTotal());
		m_TemplateCells.get("E15")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderDevices());
		m_TemplateCells.get("F15")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderUser());
		m_TemplateCells.get("G15")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_HeaderDataImports());
		if (this.isPremoActive) {
			m_TemplateCells.get("C15")
					.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_Edition());
		}
		// A20 and A21 are the footer rows that writeWorksheet later copies below the project list.
		m_TemplateCells.get("A21")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_Hint());
		m_TemplateCells.get("A20")
				.setValue(Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_SameItemInMultileProjects());
	}

	private void writeWorksheet() throws Exception {
		if (!this.isPremoActive) {
			m_Cells.get("B6").setValue(m_licenseInfoDataHolder.getLicenseId());
			m_Cells.get("B7").setValue(m_licenseInfoDataHolder.getLicenseHolder());
			m_Cells.get("B10").setValue(m_licenseInfoDataHolder.getCurrentEdition());
			m_Cells.get("B11").setValue(m_licenseInfoDataHolder.getUpdatePeriod() + " "
					+ Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_CurrentLicenseDays());
			m_Cells.get("B12").setValue(m_licenseInfoDataHolder.getCurrentVersion());
		} else {
			m_Cells.get("C10").setValue(m_licenseInfoDataHolder.getCurrentVersion());
		}
		m_Cells.get("G10").setValue(m_licenseInfoDataHolder.getUsedItems());
		m_Cells.get("G11").setValue(m_licenseInfoDataHolder.getUsedDevices());
		m_Cells.get("G12").setValue(m_licenseInfoDataHolder.getUsedUser());
		m_Cells.get("G13").setValue(m_licenseInfoDataHolder.getUsedDataImports());

		// Zero-based index 15 is spreadsheet row 16, the first row after the trimmed header.
		int iRow = 15;
		int countProjekte = m_licenseInfoDataHolder.m_Projects.size();
		if (!m_licenseInfoDataHolder.m_Projects.isEmpty() && countProjekte != 0) {
			for (LicenseInfoDataHolder.ProjectDataHolder pdh : m_licenseInfoDataHolder.m_Projects) {
				int copyRow = 16;
				// Template row 17 is used for the last project and for the row just before a
				// header repeat. With 2 projects, iRow=16 gives 2+14=16, so the second row uses
				// row 17. At iRow=33, (33+4)%37==0 also selects it.
				if ((countProjekte + 14) == iRow || (iRow + 4) % 37 == 0) {
					copyRow = 17;
					countProjekte += 4;
				}
				// When iRow reaches 34, (34+3)%37==0, so iRow jumps to 37, the column-header row
				// (template index 14) is copied there, and the project goes to row 38.
				if ((iRow + 3) % 37 == 0) {
					iRow += 3;
					m_Cells.copyRow(m_TemplateCells, 14, iRow);
					iRow++;
				}
				m_Cells.copyRow(m_TemplateCells, copyRow, iRow);
				m_Cells.get(iRow, 0).setValue(pdh.getName());
				m_Cells.get(iRow, 1).setValue(
						pdh.getItemCount() + " " + Bundle.LicenseInfoDataExport_LicenseInfoDataExportReport_TotalItems());
				if (this.isPremoActive) {
					m_Cells.get(iRow, 2).setValue(pdh.getEdition());
				}

				// The device count gets an asterisk if any of its devices also appears in another
				// project.
				if (isItemInOtherProject(m_licenseInfoDataHolder.m_Projects, pdh)) {
					m_Cells.get(iRow, 4).setValue(pdh.getDevices().size() + "*");
				} else {
					m_Cells.get(iRow, 4).setValue(pdh.getDevices().size());
				}
				// Unlike devices, users get an asterisk whenever the project has users and there
				// is more than one project, without checking for overlap.
				if (pdh.getUserCount() != 0 && m_licenseInfoDataHolder.m_Projects.size() > 1) {
					m_Cells.get(iRow, 5).setValue(pdh.getUserCount() + "*");
				} else {
					m_Cells.get(iRow, 5).setValue(pdh.getUserCount());
				}
				m_Cells.get(iRow, 6).setValue(pdh.getDataImports().size());

				iRow++;
			}
		} else {
			// With no projects, a single placeholder row of dashes is written using template row
			// 17.
			m_Cells.copyRow(m_TemplateCells, 17, iRow);
			m_Cells.get(iRow, 0).setValue("-");
			m_Cells.get(iRow, 1).setValue("-");
			m_Cells.get(iRow, 4).setValue("-");
			m_Cells.get(iRow, 5).setValue("-");
			m_Cells.get(iRow, 6).setValue("-");
			iRow++;
		}
		// Leaves one blank row before the footer rows taken from the template.
		iRow++;
		m_Cells.copyRows(m_TemplateCells, 19, iRow, 2);
		m_Cells.copyRows(m_TemplateCells, 20, iRow, 2);
	}

	/**
	 * checks whether any device of the given project is also used in another project
	 */
	protected boolean isItemInOtherProject(List<LicenseInfoDataHolder.ProjectDataHolder> m_Projects,
			LicenseInfoDataHolder.ProjectDataHolder projectDataHolder) {
		// Other projects are excluded by reference (!=), while device matching uses equals through
		// contains.
		List<LicenseInfoDataHolder.ProjectDataHolder> results = m_Projects.stream().filter(project ->
			project != projectDataHolder && checkProjectContainsDevicesFromOther(projectDataHolder, project))
			.collect(Collectors.toList());

		return !results.isEmpty();
	}

	protected boolean checkProjectContainsDevicesFromOther(LicenseInfoDataHolder.ProjectDataHolder project,
			LicenseInfoDataHolder.ProjectDataHolder project2) {
		List<IPremoItem> devicesFromProject = project.getDevices();
		List<IPremoItem> devicesFromProject2 = project2.getDevices();

		// Runs List.contains for each device, so the cost grows with the product of both device
		// lists; it is false when either list is empty.
		return devicesFromProject.stream().anyMatch(device -> devicesFromProject2.contains(device));
	}
}
