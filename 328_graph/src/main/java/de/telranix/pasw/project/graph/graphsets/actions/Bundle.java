/*
 * Supplies the localized context menu labels for deleting and renaming graph sets from this
 * package's resource bundle via NbBundle.
 */
package de.telranix.pasw.project.graph.graphsets.actions;

import org.openide.util.NbBundle;

@SuppressWarnings({"unused", "ConstantNaming"})
class Bundle
{
	/**
	 * @return Text für den entsprechenden Kontextmenu Eintrag
	 */
	static String CTL_DeleteGraphSet()
	{
		return NbBundle.getMessage(Bundle.class, "CTL_DeleteGraphSet");
	}

	static String CTL_RenameGraphSet()
	{
		return NbBundle.getMessage(Bundle.class, "CTL_RenameGraphSet");
	}

	private void Bundle()
	{
	}
}
