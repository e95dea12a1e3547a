package de.telranix.pasw.topology.impl.base.item.cookies;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IToFrontCookie;

import java.util.ArrayList;

/**
 * Cookie to move the item to the front position.
 */
public class ToFrontCookie extends FrontBackMover implements IToFrontCookie {

    /**
     * CTOR.
     * @param itemController the {@code IItemController} the cookie is applied to
     */
    public ToFrontCookie(final IItemController itemController) {
        super(itemController);
    }

    @Override
    public void move() {
        super.move();
    }

    @Override
    protected boolean calc(final int idx, final int max, final ArrayList<IItemController> itemControllerList) {
        // Only an item that is not already last is moved, so a change is reported and siblings
        // are renumbered only when the item actually moves.
        if (idx < max - 1) {
            itemControllerList.remove(getItemController());
            // After the removal the list holds max-1 entries, so index max-1 appends at the end.
            itemControllerList.add(max-1, getItemController());
            return true;
        }
        return false;
    }

}
