package de.telranix.pasw.tm.configuration.api;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

/**
 * A {@link de.telranix.pasw.configurationitems.spi.IConfigSubItemList} over {@link TMDetailsListItem} elements.
 * <p>
 * In fact it is this interface: `IConfigSubItemList&lt;TMDetailsListItem&gt;`.
 */
public interface ITMDetailsListConfigItem extends IConfigSubItemList<TMDetailsListItem> {

    /**
     * @return the {@link TMDetailsKind} of the {@code Period/Instant}'s handled by this {@code ConfigSubItem}.
     */
    public abstract TMDetailsKind getDetailsKind();

}
