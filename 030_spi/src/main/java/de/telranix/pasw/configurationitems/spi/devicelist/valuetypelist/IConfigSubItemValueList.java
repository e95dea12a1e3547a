package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import java.util.List;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;

/**
 * Dieses Interface repräsentiert den Ausschnitt aus der Konfiguration, in dem
 * die Werte aufgeführt sind. Er wird an {@link #PROPERTY_VALUETYPES}
 * identifiziert.
 */
public interface IConfigSubItemValueList extends IConfigSubItemList<IValueListItem> {

    /**
     * Kennung dieses Subitems.
     */
    public static final String PROPERTY_VALUETYPES = "VALUETYPES";

    /**
     * Setzt {@link EValuesMode} und {@link EJoinMode}.
     *
     * @param mode the {@link EValuesMode}
     * @param joinMode what {@link EJoinMode}
     */
    public void setValuesMode(EValuesMode mode, EJoinMode joinMode);

    /**
     * Setzt nur den {@link EValuesMode}.
     *
     * @param mode {@link EValuesMode}
     */
    public void setValuesMode(EValuesMode mode);

    /**
     * @return the legacy value types of the selected values
     */
    public List<ValueType> getSelectedValueTypes();
}
