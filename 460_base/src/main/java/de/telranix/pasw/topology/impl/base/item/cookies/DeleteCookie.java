package de.telranix.pasw.topology.impl.base.item.cookies;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IDeleteCookie;

/**
 * Cookie to remove the item from its parent.
 */
public class DeleteCookie implements IDeleteCookie {

    private final IItemController m_ItemController;

    /**
     * CTOR.
     * @param itemController the related item controller to remove
     */
    public DeleteCookie(final IItemController itemController) {
        m_ItemController = itemController;
    }

    /**
     * Requires the item to have a parent. The item is only removed from that parent, and this
     * cookie keeps its reference.
     */
    @Override
    public void delete() {
        m_ItemController.getParent().remove(m_ItemController);
    }

}
