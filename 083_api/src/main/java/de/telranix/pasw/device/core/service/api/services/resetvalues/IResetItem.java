package de.telranix.pasw.device.core.service.api.services.resetvalues;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * An item that can be reset on a device: a stable ID, a display text, its group and an optional
 * subgroup.
 */
public interface IResetItem extends IElementContentDisplayer {

    /**
     * @return the group this item belongs to
     */
    EResetItemGroup getItemGroup();

    /**
     * @return the subgroup of this item, or null if it has none
     */
    ResetItemSubGroup getItemSubGroup();
}
