package de.telranix.pasw.license.ui.desktop.base.actions;

import de.telranix.pasw.license.ui.desktop.base.ImportLicenseDisplayer;
import de.telranix.pasw.license.ui.desktop.base.ImportLicensePanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.openide.DialogDescriptor;

/**
 * Call the license import dialog.
 */
public class ImportLicenseAction extends AbstractAction {

    /**
     * Input panel to display in the dialog.
     */
    private ImportLicensePanel m_Panel = null;
    /**
     * Dialog with input panel.
     */
    private DialogDescriptor m_DialogDescriptor = null;

    /**
     * A new displayer is created on every invocation, so no dialog state carries over between
     * imports; the two fields above stay unused.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {

        // create handler for import dialog
        final ImportLicenseDisplayer displayer = new ImportLicenseDisplayer();

        // show dialog
        displayer.showDialog();
    }
}
