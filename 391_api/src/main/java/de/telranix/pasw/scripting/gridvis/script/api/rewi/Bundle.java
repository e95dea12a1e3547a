/*
 * Supplies the localized texts for the export categories, device selection modes and the "new"
 * tag. Each method looks up its key with NbBundle.getMessage, relative to Bundle.class, so the
 * text comes from this package's resource bundle. The lookup runs on every call rather than being
 * cached.
 */
package de.telranix.pasw.scripting.gridvis.script.api.rewi;

import org.openide.util.NbBundle;

class Bundle
{

	static String IDataExport_New_Tag() {
		return NbBundle.getMessage( Bundle.class, "IDataExport.New.Tag" );
	}

	static String ReportWizard_DataExportCategory_EnergyManagement() {
		return NbBundle.getMessage( Bundle.class, "ReportWizard.DataExportCategory.EnergyManagement" );
	}

	static String ReportWizard_DataExportCategory_Others() {
		return NbBundle.getMessage( Bundle.class, "ReportWizard.DataExportCategory.Others" );
	}

	static String ReportWizard_DataExportCategory_PowerQuality() {
		return NbBundle.getMessage( Bundle.class, "ReportWizard.DataExportCategory.PowerQuality" );
	}

	static String ReportWizard_DataExportCategory_ResidualCurrent() {
		return NbBundle.getMessage( Bundle.class, "ReportWizard.DataExportCategory.ResidualCurrent" );
	}

	static String ReportWizard_DeviceSelection_Mode_Multi() {
		return NbBundle.getMessage( Bundle.class, "ReportWizard.DeviceSelection.Mode.Multi" );
	}

	static String ReportWizard_DeviceSelection_Mode_Single() {
		return NbBundle.getMessage( Bundle.class, "ReportWizard.DeviceSelection.Mode.Single" );
	}

	/**
	 * The private constructor stops instantiation, so these texts can only be reached through the
	 * static accessors.
	 */
	private Bundle()
	{
		// utility class
	}

}
