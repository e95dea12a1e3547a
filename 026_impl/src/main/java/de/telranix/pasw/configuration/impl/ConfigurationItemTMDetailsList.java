/*
 * Multi-selection variant of the details list. It lets any number of loaded entries be chosen and
 * converts between the selected list items and the plain ITMDetails they wrap. The nested factory
 * builds a new instance on each create call.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItem;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;

/**
 * Hält eine Liste von {@link ITMDetails}, die über {@link ITimeManagement} geladen
 * und in einer Liste mit Mehrfachauswahl dargestellt werden.
 */
public class ConfigurationItemTMDetailsList extends AbstractConfigurationItemTMDetailsList implements ITMDetailsListConfigSubItem {

    private static final String UNIQUE_NAME = "ConfigurationItemTMDetailsList";
    
    /**
     * Holds the same kind that is passed to the superclass; getDetailsKind returns it.
     */
    private final TMDetailsKind m_DetailsKind;
            
    public ConfigurationItemTMDetailsList(final ITimeManagement tm, final TMDetailsKind tmDetailsKind, final String tag) {
        super(tm, tmDetailsKind, "TMDetails", tag);
        m_DetailsKind = tmDetailsKind;
    }



    @Override
    public int getSelectionMode() {
        return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    }

    @Override
    public String getDisplayName() {
        // Uses the plural form of the kind, whereas the single-choice variant uses the singular
        // form.
        return Bundle.ConfigurationItemTMDetailsList_DisplayName(getTMDetailsKind().getPlural());
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }
    public static class ConfigurationItemTMDetailsListFactory implements ITMDetailsListConfigSubItem.Factory {

        @Override
        public ITMDetailsListConfigSubItem create(final ITimeManagement tm, final TMDetailsKind tmDetailsKind, final String tag) {
            return new ConfigurationItemTMDetailsList(tm, tmDetailsKind, tag);
        }
    }



    @Override
    public TMDetailsKind getDetailsKind() {
        return m_DetailsKind;
    }



    @Override
    public List<ITMDetails> getSelectedTMDetails() {
        // Unwraps each selected list item to its ITMDetails and returns the result as a read-only
        // list; an empty selection gives an empty list.
        final List<TMDetailsListItem> selected = getSelectedElementsList().getValue();
        final List<ITMDetails> eList = Stream.of(selected).flatMap(Collection::stream).map(TMDetailsListItem::getITMDetails).collect(Collectors.toList());
        return Collections.unmodifiableList(eList);
    }

    @Override
    public void setSelectedTMDetails(final List<ITMDetails> tmDetails) {
        // Wraps each given detail in a new list item and replaces the whole selection with them,
        // so previously selected entries that are not in the argument are dropped.
        final List<TMDetailsListItem> transform = Stream.of(tmDetails).flatMap(Collection::stream).map(TMDetailsListItem::new).collect(Collectors.toList());
        getSelectedElementsList().setValue(transform);
    }
}
