/*
 * Lets a read-restriction option be chosen as an element from getSelectableReadRestrictions. Each
 * option is a displayable object that also reports through hasRestrictions whether it restricts
 * reading.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

public interface IHistoricalDataReadSettings extends IConfigurationItem {

    Set<IHistoricalDataReadRestrictions> getSelectableReadRestrictions();

    @ElementSelectionSource(method = "getSelectableReadRestrictions")
    Element<IHistoricalDataReadRestrictions> getReadRestrictions();

    static interface IHistoricalDataReadRestrictions extends IElementContentDisplayer {

        public boolean hasRestrictions();
    }

}
