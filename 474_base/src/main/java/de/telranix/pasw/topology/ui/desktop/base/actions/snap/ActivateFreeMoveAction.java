/*
 * Action that switches the given move context to the FREE move mode, with a label taken from the
 * bundle.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.snap;

import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import javax.swing.Action;

public class ActivateFreeMoveAction extends AbstractActivateAction {

    public ActivateFreeMoveAction(IMoveActionCookie ctxt) {
        super(ctxt, EMoveActionMode.FREE);
        putValue(Action.NAME, Bundle.ActivateFreeMoveAction_Text());
    }
}
