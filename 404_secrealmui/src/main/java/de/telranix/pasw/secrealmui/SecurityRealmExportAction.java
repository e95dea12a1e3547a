/*
 * Menu action that exports the currently active realm configuration. If the realm config provider
 * reports no current configuration, it shows an information message. Otherwise it opens a
 * save-mode chooser that carries that configuration and writes it when the user picks a file.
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

public final class SecurityRealmExportAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        IRealmConfiguration current = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealmConfigProvider.class).getCurrent();
        // A null current configuration means there is nothing to export, so the user is only
        // informed and no chooser opens.
        if (current == null) {
            informUserAboutNoRealmToExport();
        } else {
            askAndSave(current);
        }
    }

    private void informUserAboutNoRealmToExport() {
        NotifyDescriptor nd = new NotifyDescriptor.Message(Bundle.NoRealmActiveToExport(), NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notify(nd);
    }

    private void askAndSave(IRealmConfiguration current) throws HeadlessException {
        ImportExportInfo.RealmExportFileChooser fc = ImportExportInfo.getFileChooser4RealmExport(current);
        // The save happens later, in the chooser's processSelection, and only if the user confirms
        // a file.
        fc.startFileSelection("", null);
    }
}
