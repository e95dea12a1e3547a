/*
 * Fetches an item's position skill from its lookup; all four alignment classes read and write
 * geometry through this one method.
 */
package de.telranix.pasw.topology.ui.desktop.base.alignment;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;

public class Helper {

    private Helper() {
    }

    static IPositionSkillController getController(IItemController ctrl) {
        return ctrl.getLookup().lookup(IPositionSkillController.class);
    }
}
