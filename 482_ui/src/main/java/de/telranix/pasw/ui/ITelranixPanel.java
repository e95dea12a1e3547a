/*
 * Contract for panels shown in dialogs: title, help ID, language refresh, and the OK and Cancel
 * actions.
 */
package de.telranix.pasw.ui;

public interface ITelranixPanel {

    /**
     * A single shared do-nothing instance, so setting its closeDialog flag changes it for every
     * panel that returns it.
     */
    static final DialogAction REMOVE_BUTTON_ACTION = new RemoveButtonAction();

    void updateLanguage();

    String getTitle();

    DialogAction getOKAction();

    DialogAction getCancelAction();

    String getHelpID();

    /**
     * Empty action to remove buttons/actions from the panels
     */
    static class RemoveButtonAction extends DialogAction {

        @Override
        public void updateLanguage() {
        }

        @Override
        public void run() {
        }
    }
}
