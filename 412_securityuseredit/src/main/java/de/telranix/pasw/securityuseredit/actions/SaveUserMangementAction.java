/*
 * Starts an ErrorDisplayingWorker whose doInBackground saves the user-management session. A
 * concurrent-modification failure during the save is logged with a localized warning.
 */
package de.telranix.pasw.securityuseredit.actions;

import de.telranix.pasw.security.exceptions.ConcurrentUserModificationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ConcurrentModificationException;

public final class SaveUserMangementAction implements ActionListener {

    private final IUserManagementSession context;

    public SaveUserMangementAction(IUserManagementSession context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        new ErrorDisplayingWorker() {
            @Override
            protected Void doInBackground() throws Exception {
                try {
                    context.save();
                } catch (ConcurrentModificationException cme) {
                    SecurityUtils.getFailsafeLog().log(new ConcurrentUserModificationException(Bundle.ConcurrentUserModification_Warning(), cme));
                }
                // The worker is typed Void, so null is the only possible result.
                return null;
            }
        }.execute();
    }
}
