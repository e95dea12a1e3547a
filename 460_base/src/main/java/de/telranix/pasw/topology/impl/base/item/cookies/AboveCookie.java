package de.telranix.pasw.topology.impl.base.item.cookies;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IAboveCookie;

import java.util.ArrayList;

/**
 * Cookie to move the item above another item.
 */
public class AboveCookie extends FrontBackMover implements IAboveCookie {

    /**
     * CTOR.
     * @param outer the {@code IItemController} the cookie is applied to
     */
    public AboveCookie(final IItemController outer) {
        super(outer);
    }

    @Override
    public void move() {
        super.move();
    }

    /**
     * Swaps the item with its next neighbour, one step up in z. For example, [A,B,C] moved for B
     * becomes [A,C,B]. The last item cannot rise further.
     */
    @Override
    protected boolean calc(final int idx, final int max, final ArrayList<IItemController> itemControllerList) {
        if (idx < max - 1) {
            // set returns the displaced neighbour, which then takes the item's old slot.
            final IItemController set = itemControllerList.set(idx + 1, getItemController());
            if (set != null) {
                itemControllerList.set(idx, set);
            }
            return true;
        }
        return false;
    }

}
