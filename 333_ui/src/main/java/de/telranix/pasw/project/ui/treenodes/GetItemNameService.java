/*
 * Service that asks the user for an item name in a modal dialog built on InputItemNamePanel. It
 * returns the name trimmed, or null when the user cancels. On OK, the dialog stays open until the
 * panel reports a valid name.
 */
package de.telranix.pasw.project.ui.treenodes;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.customtrees.cookies.IGetItemNameService;
import de.telranix.pasw.project.customtrees.cookies.INameValidator;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

@ServiceProvider(service = de.telranix.pasw.project.customtrees.cookies.IGetItemNameService.class)
public class GetItemNameService
implements IGetItemNameService {

	@Override
	public String getItemName(String defaultname, List<String> usednames, INameValidator checkName) {
		// The validator may be null, in which case the panel checks only for empty and duplicate
		// names.
		EditItemName edit = new EditItemName(defaultname, usednames, checkName);
		return edit.run();
	}

	private static class EditItemName
	implements ActionListener {

		private DialogDescriptor m_DlgDescr = null;
		private final String m_DefaultName;
		private final List<String> m_UsedNames;
		private final InputItemNamePanel m_Panel;

		EditItemName(String defaultname, List<String> usednames, INameValidator checkName) {
			m_DefaultName = defaultname;
			m_UsedNames = usednames;
			m_Panel = new InputItemNamePanel();
			m_Panel.setInputName(m_DefaultName, m_UsedNames, checkName);
		}

		/**
		 * Zeigt den Dialog zur Eingabe des Elementnamens an
		 *
		 * @return <li>Elementname <li> null bei Cancel
		 */
		String run() {
			String result = null;
			String title = ResourceTool.getResource("InputItemName.InputDialog.Title");

			m_DlgDescr = new DialogDescriptor(m_Panel, title, true, this);
			// No button closes the dialog by itself; actionPerformed allows closing only for
			// Cancel or valid input.
			m_DlgDescr.setClosingOptions(new Object[] {});

			Object retvalue = DialogDisplayer.getDefault().notify(m_DlgDescr);
			// Cancelling or closing the window yields null.
			if (DialogDescriptor.OK_OPTION.equals(retvalue)) {
				result = m_Panel.getInputName();
			}
			return result;
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Cancel always closes the dialog, while OK closes it only if the panel's check
			// passes. Setting the closing options to null lets every option close the dialog.
			if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.isInputValid()) {
				m_DlgDescr.setClosingOptions(null);
			}
		}
	}
}
