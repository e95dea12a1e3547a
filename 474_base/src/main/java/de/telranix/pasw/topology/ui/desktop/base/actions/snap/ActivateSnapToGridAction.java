/*
 * Action that switches the given move context to the SNAP move mode, labelled with the bundle's
 * snap-to-grid text.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.snap;

import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import javax.swing.Action;

public class ActivateSnapToGridAction extends AbstractActivateAction{
    public ActivateSnapToGridAction(IMoveActionCookie ctxt){
        super(ctxt, EMoveActionMode.SNAP);
        putValue(Action.NAME, Bundle.ActivateSnapToGridMoveAction_Text());
    }
}
