/*
 * Resolves the localized device overview report wizard title from this package's NetBeans resource
 * bundle.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import org.openide.util.NbBundle;

class Bundle {

	static String DeviceOverview_Report_Wizard_Title() {
		return NbBundle.getMessage(Bundle.class, "DeviceOverview.Report.Wizard.Title");
	}

	private void Bundle() {

	}
}
