/*
 * Offers a map of option IDs to texts as a selectable list and reports which IDs the user picked.
 * The constructor fixes both the display name and the Swing selection mode from one flag, and
 * getListItems turns each map entry into an OptionListItem. The inherited selected-elements
 * element holds the picked items, and validate, getSelectedOptions and buildSummary all read that
 * same selection.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configurationitems.spi.options.IOptionsConfigSubItem;
import de.telranix.pasw.configurationitems.spi.options.OptionListItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;

/**
 * A non-generic list of Option Objects that can be selected.
 * Uses the internal OptionListItem to display Texts and the IDs.
 * IDs should not be used for UI output. But IDs usually should be parsable to nice texts by i18n
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public class ConfigurationItemOptions extends AbstractConfigurationItemList<OptionListItem> implements IOptionsConfigSubItem {

    private static final String UNIQUE_NAME = "ConfigurationItemOptions"; //NOI18N

    private final String m_Description;
    private final String m_DisplayName;
    private final Map<String, String> m_Options;
    private final int m_SelectionMode;

    /**
     * Defaults to an empty description and single selection.
     */
    public ConfigurationItemOptions(Map<String, String> options) {
        this(options, "", true);
    }

    public ConfigurationItemOptions(Map<String, String> options, String description) {
        this(options, description, true);
    }

    /**
     * The flag picks both the display name and the mode; false gives SINGLE_INTERVAL_SELECTION,
     * which allows one contiguous range of items rather than any mix. The map is kept by
     * reference, so later changes to it show up in getListItems.
     */
    public ConfigurationItemOptions(Map<String, String> options, String description, boolean isSingleSelection) {
        super("OPTIONS");   //NOI18N
        m_DisplayName = isSingleSelection ? Bundle.ConfigurationItemOptions_DisplayName_Single() : Bundle.ConfigurationItemOptions_DisplayName_Multi();
        m_Options = options;
        m_Description = description;
        m_SelectionMode = isSingleSelection ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.SINGLE_INTERVAL_SELECTION;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName;
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public boolean validate() {
        // Valid only with at least one selected item; a null selection counts as empty.
        List<OptionListItem> selection = getSelectedElementsList().getValue();
        return selection != null && selection.size() > 0;
    }

    @Override
    public List<OptionListItem> getListItems() {
        // Builds fresh items on every call, in the map's own iteration order, passing each key as
        // the first and each value as the second constructor argument.
        return m_Options.entrySet().stream().map((e) -> new OptionListItem(e.getKey(), e.getValue())).collect(Collectors.toList());
    }

    @Override
    public List<String> getSelectedOptions() {
        List<OptionListItem> selectedElementsList = getSelectedElementsList().getValue();
        // A null selection yields the immutable empty list instead of null.
        return selectedElementsList == null ? Collections.EMPTY_LIST : extractOptionsFromListItems(selectedElementsList);
    }

    private List<String> extractOptionsFromListItems(List<OptionListItem> selectedElementsList) {
        // Keeps the selection order, so the IDs line up with the selected items.
        return selectedElementsList.stream().map((ele) -> ele.getID()).collect(Collectors.toList());
    }

    @Override
    public int getSelectionMode() {
        return m_SelectionMode;
    }

    @Override
    protected void buildSummary() {
        List<OptionListItem> selectedElementsList = getSelectedElementsList().getValue();

        // Two or more selected items pick the multi title, and one or zero pick the single title;
        // for example, a selection of 2 gives the multi title.
        String title = selectedElementsList.size() > 1 ? Bundle.ConfigurationItemOptions_Summary_Title_Multi() :  Bundle.ConfigurationItemOptions_Summary_Title_Single() ;
        setTitle(title);

        // Adds one detail line per selected item, showing its display name.
        selectedElementsList.stream().forEach((item) -> {
            appendLineToDetails(item.getDisplayName());
        });
    }

    @Override
    public boolean isLoaded() {
        // Always true, because the items come from the constructor map and not from a load step.
        return true;
    }

}
