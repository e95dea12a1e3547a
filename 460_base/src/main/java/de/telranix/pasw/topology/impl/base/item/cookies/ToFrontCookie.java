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
        // Any index found in the list is below max. So this always reports a change, and siblings
        // are renumbered even when the item is already last.
        if (idx < max) {
            itemControllerList.remove(getItemController());
            // After the removal the list holds max-1 entries, so index max-1 appends at the end.
            itemControllerList.add(max-1, getItemController());
            return true;
        }
        return false;
    }

}
