/*
 * Base for dialog button actions: run does the work, and a flag, true from construction, tells the
 * dialog whether to close afterwards.
 */
package de.telranix.pasw.ui;

import de.telranix.pasw.ui.actions.TelranixAction;

public abstract class DialogAction extends TelranixAction {

    private boolean m_CloseDialog;

    public DialogAction() {
        m_CloseDialog = true;
    }

    @Override
    public abstract void run();

    public boolean closeDialog() {
        return m_CloseDialog;
    }

    public void closeDialog(boolean close) {
        m_CloseDialog = close;
    }
}
