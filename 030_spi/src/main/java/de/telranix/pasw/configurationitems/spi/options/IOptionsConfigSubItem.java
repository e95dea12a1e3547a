package de.telranix.pasw.configurationitems.spi.options;

import java.util.List;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

/**
 * Dieses Interface repräsentiert den Ausschnitt aus der Konfiguration, in dem
 * Optionen aufgeführt sind. Zu erkennen ist dieser über
 * {@code PROPERTY_OPTIONS}.
 */
public interface IOptionsConfigSubItem extends IConfigSubItemList<OptionListItem> {

    /**
     * Kennung dieses Subitems.
     */
    public static final String PROPERTY_OPTIONS = "OPTIONS";

    /**
     * @return the IDs of the selected options, empty if nothing is selected
     */
    public List<String> getSelectedOptions();
}
