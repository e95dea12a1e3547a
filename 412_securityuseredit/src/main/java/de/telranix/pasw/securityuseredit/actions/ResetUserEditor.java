/*
 * Shows a yes/no confirmation with the localized reset question and calls reset on the supplied
 * session only when the answer is yes.
 */
package de.telranix.pasw.securityuseredit.actions;

import de.telranix.pasw.securityuseredit.spi.ResetUserEditSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public final class ResetUserEditor implements ActionListener {

    private final ResetUserEditSession context;

    public ResetUserEditor(ResetUserEditSession context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        NotifyDescriptor.Confirmation confirmation = new NotifyDescriptor.Confirmation(Bundle.ResetConfirmQuestion(), NotifyDescriptor.YES_NO_OPTION);
        // notify blocks until the dialog closes; No, or closing the dialog, returns a value other
        // than YES_OPTION and leaves the session untouched.
        if (DialogDisplayer.getDefault().notify(confirmation) == NotifyDescriptor.YES_OPTION) {
            context.reset();
        }
    }
}
