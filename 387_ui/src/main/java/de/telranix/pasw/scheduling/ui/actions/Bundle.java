/*
 * Supplies localized texts for the scheduling actions. Each method looks up one key in this
 * package's message bundle through NbBundle.getMessage, and the key is the method name with
 * underscores turned into dots.
 */
package de.telranix.pasw.scheduling.ui.actions;

import org.openide.util.NbBundle;

class Bundle
{
	static String AutoSyncConfigAction_Title()
	{
		return NbBundle.getMessage(Bundle.class, "AutoSyncConfigAction.Title");
	}

	static String AutoSyncConfigAction_Tooltip()
	{
		return NbBundle.getMessage(Bundle.class, "AutoSyncConfigAction.Tooltip");
	}

	static String ExportData_Schedule()
	{
		return NbBundle.getMessage(Bundle.class, "ExportData.Schedule");
	}

	static String Reports_Schedule()
	{
		return NbBundle.getMessage(Bundle.class, "Reports.Schedule");
	}

	static String Schedule()
	{
		return NbBundle.getMessage(Bundle.class, "Schedule");
	}

	static String TimeSyncConfigAction_Title()
	{
		return NbBundle.getMessage(Bundle.class, "TimeSyncConfigAction.Title");
	}

	static String TimeSyncConfigAction_Tooltip()
	{
		return NbBundle.getMessage(Bundle.class, "TimeSyncConfigAction.Tooltip");
	}

	private void Bundle()
	{
	}
}
