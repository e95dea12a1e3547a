package de.telranix.pasw.topology.impl.base.item.cookies;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IBeneathCookie;

import java.util.ArrayList;

/**
 * Cookie to move the item to the beneath position.
 */
public class BeneathCookie extends FrontBackMover implements IBeneathCookie {

    /**
     * CTOR.
     * @param itemController the {@code IItemController} the cookie is applied to
     */
    public BeneathCookie(final IItemController itemController) {
        super(itemController);
    }

    @Override
    public void move() {
        super.move();
    }

    /**
     * Swaps the item with its previous neighbour, one step down. For example, [A,B,C] moved for B
     * becomes [B,A,C]. An item at index 0 stays put and nothing is renumbered.
     */
    @Override
    protected boolean calc(final int idx, final int max, final ArrayList<IItemController> itemControllerList) {
        if (idx > 0) {
            final IItemController set = itemControllerList.set(idx - 1, getItemController());
            if (set != null) {
                itemControllerList.set(idx, set);
            }
            return true;
        }
        return false;
    }

}
