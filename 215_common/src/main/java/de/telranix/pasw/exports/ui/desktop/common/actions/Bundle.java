/*
 * Returns the localized texts used by this package's actions. Each static method looks up one
 * fixed key with NbBundle.getMessage, which reads the Bundle properties of this package and throws
 * MissingResourceException when a key is absent. The helper for the wizard title also fills its
 * argument into the message as parameter {0}. The private constructor keeps the class from being
 * instantiated.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import org.openide.util.NbBundle;

class Bundle {

	static String CTL_Delete() {
		return NbBundle.getMessage(Bundle.class, "CTL_Delete");
	}

	static String CTL_Rename() {
		return NbBundle.getMessage(Bundle.class, "CTL_Rename");
	}

	static String CopyAction() {
		return NbBundle.getMessage(Bundle.class, "CopyAction");
	}

	static String Data_Export_Edit() {
		return NbBundle.getMessage(Bundle.class, "Data_Export_Edit");
	}

	static String Data_Export_Preview() {
		return NbBundle.getMessage(Bundle.class, "Data_Export_Preview");
	}

	static String DeleteExportAction_Messagebox_Delete_Text() {
		return NbBundle.getMessage(Bundle.class, "DeleteExportAction.Messagebox.Delete.Text");
	}

	static String DeleteExportAction_Messagebox_Delete_Title() {
		return NbBundle.getMessage(Bundle.class, "DeleteExportAction.Messagebox.Delete.Title");
	}

	static String Dialog_CreateNewExport_Label() {
		return NbBundle.getMessage(Bundle.class, "Dialog.CreateNewExport.Label");
	}

	static String Dialog_CreateNewExport_Title() {
		return NbBundle.getMessage(Bundle.class, "Dialog.CreateNewExport.Title");
	}

	static String ExportData_CreateNew() {
		return NbBundle.getMessage(Bundle.class, "ExportData.CreateNew");
	}

	static String ExportData_Execute() {
		return NbBundle.getMessage(Bundle.class, "ExportData.Execute");
	}

	static String ExportData_Schedule() {
		return NbBundle.getMessage(Bundle.class, "ExportData.Schedule");
	}

	static String ExportScheduleDialog_caption() {
		return NbBundle.getMessage(Bundle.class, "ExportScheduleDialog.caption");
	}

	static String ExportWizard_CreateNew_Title() {
		return NbBundle.getMessage(Bundle.class, "ExportWizard.CreateNew.Title");
	}

	/**
	 * The argument becomes {0} in the message, so a name such as "MyScript" appears wherever the
	 * properties text places that placeholder.
	 */
	static String ExportWizard_CreateNew_Title_With_Name(
		Object Name_of_data_export_wizard_is_opened_for
	) {
		return NbBundle.getMessage(Bundle.class, "ExportWizard.CreateNew.Title.With.Name", Name_of_data_export_wizard_is_opened_for);
	}

	private Bundle() {
	}
}
