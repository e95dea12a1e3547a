/*
 * Swing action that looks up the license server address through the license helper and opens it
 * with the URL opener, normally in the system browser.
 */
package de.telranix.pasw.license.ui.desktop.base.actions;

import de.telranix.pasw.license.impl.base.LicenseHelper;
import de.telranix.pasw.tools.URLOpener;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

import org.openide.util.Exceptions;

/**
 * Action to open the default system browser to the license server URL.
 */
public class BrowseLicenseServerAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            URLOpener.open(LicenseHelper.getLicenseServer());
        } catch (IOException ex) {
            // An I/O failure is only reported through the platform's exception logger, and the
            // action then ends quietly.
            Exceptions.printStackTrace(ex);
        }
    }
}
