/*
 * Builds a popup menu of three radio items for free move, snap to grid and snap to component. Each
 * item is bound to an action that works on the given move-action cookie. All items share one
 * ButtonGroup, so only one shows as selected. The constructor ends by clicking the item for the
 * cookie's current mode, which selects it and also fires that item's action.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets;

import de.telranix.pasw.topology.ui.desktop.base.actions.snap.ActivateFreeMoveAction;
import de.telranix.pasw.topology.ui.desktop.base.actions.snap.ActivateSnapToComponentAction;
import de.telranix.pasw.topology.ui.desktop.base.actions.snap.ActivateSnapToGridAction;
import de.telranix.pasw.topology.ui.desktop.spi.EMoveActionMode;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import java.util.EnumMap;
import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Popup menu that lists the different move actions available to a node.
 */
public final class MoveActionPopupMenu extends JPopupMenu {

    /**
     * Constructor setting up the menu items and creating the different implementations for the various move action
     * modes.
     *
     * @param editCookie access to the move action state.
     */
    public MoveActionPopupMenu(final IMoveActionCookie editCookie) {
        // Maps each mode to its item, so that items can be added in enum order and the current
        // mode's item can be found at the end.
        final EnumMap<EMoveActionMode, JRadioButtonMenuItem> menuItemStorage =
                new EnumMap<>(EMoveActionMode.class);
        final ButtonGroup btGroup = new ButtonGroup();
        final ActivateFreeMoveAction activateFree = new ActivateFreeMoveAction(editCookie);
        final JRadioButtonMenuItem rbFree = new JRadioButtonMenuItem(activateFree);
        menuItemStorage.put(EMoveActionMode.FREE, rbFree);

        final ActivateSnapToGridAction activateSnap2Grid =
                new ActivateSnapToGridAction(editCookie);
        final JRadioButtonMenuItem rbSnap = new JRadioButtonMenuItem(activateSnap2Grid);
        menuItemStorage.put(EMoveActionMode.SNAP, rbSnap);

        final ActivateSnapToComponentAction activateAlignWithMove =
                new ActivateSnapToComponentAction(editCookie);
        final JRadioButtonMenuItem rbAlign = new JRadioButtonMenuItem(activateAlignWithMove);
        menuItemStorage.put(EMoveActionMode.ALIGN, rbAlign);

        // Menu order follows the enum's declaration order, not the order in which the items were
        // created above.
        for (final EMoveActionMode mode : EnumSet.allOf(EMoveActionMode.class)) {
            final JRadioButtonMenuItem rb = menuItemStorage.get(mode);
            btGroup.add(rb);
            add(rb);
        }

        // Runs only after every item is grouped and added, so the click updates the group's
        // selection.
        menuItemStorage.get(editCookie.getMoveAction()).doClick();
    }

}
