package de.telranix.pasw.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Class from which all Actions within this applications should be derived. It is an abstract class which implements the
 * Runnable interface. So every extending class should implement the <b>run</b> method.
 *
 */
public abstract class TelranixAction extends AbstractAction implements Runnable {

    /**
     * Implementation of AbstractAction.actionPerformend. The run-method will be called. You should not overwrite this method
     * and instead put your logic into the run-method.
     * @param evt
     */
    public void actionPerformed(ActionEvent evt) {
        // The event is dropped, so run() cannot tell a button click from a key binding or a direct
        // call.
        run();
    }

    /**
     * Set the name of the Action<br>
     * <b>Note: </b> This is the same as putValue(Action.NAME, aName);
     *
     * @param aName
     */
    public void setName(String aName) {
        this.putValue(NAME, aName);
    }

    /**
     * Each Action should be able to update it's language if the current language was changed
     */
    public abstract void updateLanguage();
}
