/*
 * Menu action that imports a realm configuration from a file, but only when no realm is active. If
 * the provider reports a current configuration, the user is told about the active realm and
 * nothing is read. Otherwise it opens an open-mode chooser, which loads the file, validates it and
 * stores it.
 */
package de.telranix.pasw.secrealmui;

import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public final class SecurityRealmImportAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        IRealmConfiguration currentRealmCfg = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent();
        // Import is refused while a realm is active, so an imported file never replaces an
        // existing configuration directly. The existing realm has to be removed first.
        if (currentRealmCfg != null) {
            informUserToRemoveRealmFirst();
        } else {
            importRealmConfig();
        }
    }

    private void informUserToRemoveRealmFirst() {
        NotifyDescriptor nd = new NotifyDescriptor.Message(Bundle.SecWizard_RealmActive(), NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notify(nd);
    }

    private void importRealmConfig() throws HeadlessException {
        ImportExportInfo.RealmImportFileChooser fc = ImportExportInfo.getFileChooser4RealmImport();
        // The actual loading and storing happen in the chooser after the user selects a file.
        fc.startFileSelection("", null);
    }

}
