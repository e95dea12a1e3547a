package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import java.util.List;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;

import java.util.EnumSet;

/**
 * Spezieller Fall für die HIST-Subkonfiguration mit {@link EValuesKind}.
 */
public interface IHistIValueListConfigSubItem extends IConfigSubItemList<IValueListItem> {

    /**
     * Key that identifies this subitem, as PROPERTY_VALUETYPES does for IConfigSubItemValueList.
     */
    public static final String PROPERTY_VALUEDESCRIPTIONS = "VALUEDESCRIPTIONS";

    /**
     * @param mode {@link EValuesMode}
     * @param kinds what elements are to use
     * @param joinMode {@link EJoinMode}
     */
    public void setValuesMode(EValuesMode mode, EnumSet<EValuesKind> kinds, EJoinMode joinMode);

    /**
     * Chooses which of the three EValuesModeType cases the list items are built from.
     */
    public void setValuesModeType(EValuesModeType valuesModeType);

    /**
     * @return the selected values
     */
    public List<IValue> getSelectedValueDescriptions();
}
