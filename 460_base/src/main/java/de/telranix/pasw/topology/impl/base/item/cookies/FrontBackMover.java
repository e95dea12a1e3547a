package de.telranix.pasw.topology.impl.base.item.cookies;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.base.item.ItemZSort;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Cookie to move the items in the layer through the positions.
 */
public abstract class FrontBackMover {

    private final IItemController m_ItemController;

    /**
     * CTOR.
     * @param itemController the {@code IItemController} the cookie is applied to
     */
    public FrontBackMover(final IItemController itemController) {
        m_ItemController = itemController;
    }

    /**
     * @return reference to the placed item controller
     */
    public IItemController getItemController() {
        return m_ItemController;
    }

    /**
     * Moves the item within the z-order of its parent and renumbers the items if the order changed.
     */
    public void move() {
        // Only siblings registered in the parent's lookup take part in the ordering.
        final Collection<? extends IItemController> collection = m_ItemController.getParent().getLookup().lookupAll(IItemController.class);
        final ArrayList<IItemController> sortByZ = ItemZSort.sortByZ(collection);
        // After renumbering, the list index becomes the z value, so the last entry gets the
        // highest z.
        final int idx = sortByZ.indexOf(m_ItemController);
        final int max = sortByZ.size();
        // calc reorders the list in place. A false result leaves every z value untouched.
        final boolean changed = calc(idx, max, sortByZ);
        if(changed) {
            renumber(sortByZ);
        }
    }

    /**
     * Front or back calculation.
     * @param idx the current position
     * @param max the maximum position
     * @param itemControllerList the list of sorted item controller
     * @return TRUE if the values changed, FALSE if we cannot move further
     */
    protected abstract boolean calc(int idx, int max, ArrayList<IItemController> itemControllerList);

    /**
     * Renumber the reference fields.
     * @param itemControllerList the {@code IItemController} list to renumber
     */
    private void renumber(final ArrayList<IItemController> itemControllerList) {
        // Every sibling is rewritten, so the z values become a dense 0..n-1 run in list order. For
        // example, z values 2,5,9 become 0,1,2.
        int index = 0;
        for (final IItemController itemController : itemControllerList) {
            // Each sibling must carry an IPositionSkillController in its lookup.
            final IPositionSkillController skill = itemController.getLookup().lookup(IPositionSkillController.class);
            skill.setZ(index++);
        }
    }

}
