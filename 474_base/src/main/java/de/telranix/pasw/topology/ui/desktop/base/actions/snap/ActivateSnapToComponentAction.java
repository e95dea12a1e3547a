/*
 * Action that switches the given move context to the ALIGN move mode, labelled with the bundle's
 * align-with text.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.snap;

import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import javax.swing.Action;

public class ActivateSnapToComponentAction extends AbstractActivateAction {
    public ActivateSnapToComponentAction(IMoveActionCookie ctxt){
        super(ctxt, EMoveActionMode.ALIGN);
        putValue(Action.NAME, Bundle.ActivateAlignWithMoveAction_Text());
    }

}
