/*
 * Wraps one TMDetailsListItem together with its list config item for the selectable tree. It reads
 * the config's details kind once, at construction, and keeps it as an Optional.
 */
package de.telranix.pasw.tm.ui.desktop.common.timeperiodconfig;

import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigItem;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;
import de.telranix.pasw.tree.node.ui.ConfigSubItemListData;

import java.util.Optional;

public class TMDetailsSelectableData extends ConfigSubItemListData<TMDetailsListItem>
{

    /**
     * This is empty when the config returned no kind, and it does not follow later changes to the
     * config.
     */
    private final Optional<TMDetailsKind> m_DetailsKind;

    public TMDetailsSelectableData( TMDetailsListItem original, ITMDetailsListConfigItem cfg )
    {
        super( original, cfg );
        m_DetailsKind = Optional.ofNullable( cfg.getDetailsKind() );
    }

    public Optional<TMDetailsKind> getDetailsKind()
    {
        return m_DetailsKind;
    }
}
