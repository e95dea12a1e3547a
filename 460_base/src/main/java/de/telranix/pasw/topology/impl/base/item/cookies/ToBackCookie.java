package de.telranix.pasw.topology.impl.base.item.cookies;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IToBackCookie;

import java.util.ArrayList;

/**
 * Cookie to move the item to the back position.
 */
public class ToBackCookie extends FrontBackMover implements IToBackCookie {

    /**
     * CTOR.
     * @param itemController the {@code IItemController} the cookie is applied to
     */
    public ToBackCookie(final IItemController itemController) {
        super(itemController);
    }

    @Override
    public void move() {
        super.move();
    }

    /**
     * Moves the item to index 0, so it gets z 0 after renumbering. An item already at index 0
     * reports no change.
     */
    @Override
    protected boolean calc(final int idx, final int max, final ArrayList<IItemController> itemControllerList) {
        if (idx > 0) {
            // Removing first keeps the item from being listed twice.
            itemControllerList.remove(getItemController());
            itemControllerList.add(0, getItemController());
            return true;
        }
        return false;
    }

}
