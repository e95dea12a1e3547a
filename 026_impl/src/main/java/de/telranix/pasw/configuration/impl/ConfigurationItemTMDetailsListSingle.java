/*
 * Single-choice variant of the details list that mirrors the chosen entry's ID into a "SCHEDULE"
 * element and persists that ID through load and save. Two listeners keep selection and schedule in
 * step: a selection change writes the ID into the schedule, and an outside schedule change selects
 * the matching entry. Because the list arrives asynchronously, the requested ID is kept in
 * m_WantedToLoadId and selection is retried each time setListItems publishes data. For periods, an
 * extra "always" entry is added to the list. It stands in for an empty or missing ID and is saved
 * as an empty string.
 */
package de.telranix.pasw.configuration.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.impl.loader.FakeTmDetailsAlways;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;

import org.openide.util.WeakListeners;

public class ConfigurationItemTMDetailsListSingle extends AbstractConfigurationItemTMDetailsList implements ITMDetailsListConfigSubItemSingle {

    private static final String UNIQUE_NAME = "ConfigurationItemTMDetailsListSingle";
    private static final String SCHEDULE_NAMESPACE = "SCHEDULE";
    /**
     * Cleared while the selection listener writes the schedule, so the schedule listener ignores
     * that write and does not select back into the list.
     */
    private final AtomicBoolean m_AllowInClassEventPropagation = new AtomicBoolean(true);

    private final PropertyChangeListener m_PCL;
    private final PropertyChangeListener m_ScheduleCL;
    private final Element<String> m_Schedule;
    /**
     * ID requested by load or by a schedule change. It is kept so that it can be selected once the
     * loaded list contains it.
     */
    private String m_WantedToLoadId;
    private static final ITMDetails TM_DETAILS_ALWAYS = new FakeTmDetailsAlways();
    /**
     * Shared entry added to period lists. shouldAddDummySchedule finds it again through contains,
     * and trySelect finds it by ID.
     */
    private static final TMDetailsListItem TM_DETAILS_LISTITEM_ALWAYS = new TMDetailsListItem(TM_DETAILS_ALWAYS);

    public ConfigurationItemTMDetailsListSingle(final ITimeManagement tm, final TMDetailsKind detailsKind, final String tag) {
        super(tm, detailsKind, "TMDetailsSingle", tag);
        m_PCL = new SelectionPropertyChangeListener();
        m_ScheduleCL = new ScheduleChangedListener();
        m_Schedule = new Element<>(SCHEDULE_NAMESPACE);
        putElementAndAddPCListener(m_Schedule);
        // Set to null before the schedule listener is attached, so this initial value does not
        // trigger a selection attempt.
        m_Schedule.setValue(null);
        // Both listeners are referenced only weakly by their sources; the fields m_PCL and
        // m_ScheduleCL keep them alive.
        m_Schedule.addPropertyChangeListener(WeakListeners.propertyChange(m_ScheduleCL, m_Schedule));
        getSelectedElementsList().addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, getSelectedElementsList()));

    }

    @Override
    public TMDetailsKind getDetailsKind() {
        return getTMDetailsKind();
    }

    class SelectionPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            final Collection<TMDetailsListItem> value = (Collection<TMDetailsListItem>) evt.getNewValue();
            // An empty selection yields a null ID; otherwise the ID of an item in the selection is
            // used.
            final String id = value.stream().findAny().map(TMDetailsListItem::getID).orElse(null);
            m_AllowInClassEventPropagation.set(false);
            m_Schedule.setValue(id);
            m_AllowInClassEventPropagation.set(true);
        }
    }

    class ScheduleChangedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if (m_AllowInClassEventPropagation.get()) {
                switch (evt.getPropertyName()) {
                    case SCHEDULE_NAMESPACE:
                        // Non-string values are converted with toString. A null value stays null,
                        // which for periods leads trySelect to the dummy entry.
                        m_WantedToLoadId = Optional.ofNullable(evt.getNewValue()).map(Object::toString).orElse(null);
                        trySelect(m_WantedToLoadId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemTMDetailsList_DisplayName(getTMDetailsKind().getSingular());
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public int getSelectionMode() {
        return ListSelectionModel.SINGLE_SELECTION;
    }

    @Override
    public ITMDetails getSelectedTMDetails() {

        final List<TMDetailsListItem> selected = getSelectedElementsList().getValue();
        final List<ITMDetails> eList = Stream.of(selected)
                .flatMap(Collection::stream)
                .map(TMDetailsListItem::getITMDetails)
                .collect(Collectors.toList());
         // Returns the first selected detail, or null when nothing is selected.
         return eList.isEmpty() ? null : eList.get(0);
    }

    @Override
    public void setSelectedTMDetails(final ITMDetails tmDetails) {
        // A null argument clears the selection; otherwise the selection becomes one new list item
        // wrapping the detail.
        getSelectedElementsList().setValue(tmDetails == null ? Collections.emptyList() : Arrays.asList(new TMDetailsListItem(tmDetails)));
    }

    @org.openide.util.lookup.ServiceProvider(service = ITMDetailsListConfigSubItemSingle.Factory.class)
    public static class ConfigurationItemTMDetailsListSingleFactory implements ITMDetailsListConfigSubItemSingle.Factory {

        @Override
        public ITMDetailsListConfigSubItemSingle create(final ITimeManagement tm, final TMDetailsKind tmDetailsKind, final String tag) {
            return new ConfigurationItemTMDetailsListSingle(tm, tmDetailsKind, tag);
        }
    }

    @Override
    public Element<String> getSchedule() {
        return m_Schedule;
    }

    @Override
    public void load(final IConfigLoader loader) {
        final String loadedId = loader.getValue(SCHEDULE_NAMESPACE);
        // Only the ID is remembered here. Selection is attempted now and again when list data
        // arrives, since the list may still be empty at this point.
        m_WantedToLoadId = resolveIdForSelection(loadedId);
        trySelect(m_WantedToLoadId);

    }

    /**
     * For a time-period an empty/{@code null} Id is mapped to the dummy Element {@link #TM_DETAILS_ALWAYS}.
     */
    protected String resolveIdForSelection(final String idToLoad) {
        // For example, a period with a null or empty ID resolves to the dummy's group ID, and a
        // period with ID "A" keeps "A". An instant keeps whatever was loaded, even null.
        return isTimePeriod() ? Strings.isNullOrEmpty(idToLoad) ? TM_DETAILS_ALWAYS.getGroupId() : idToLoad : idToLoad;
    }

    @Override
    protected void setListItems(final List<TMDetailsListItem> collect) {
        // Adds the dummy entry to the passed list itself, so the loader's list must be modifiable.
        // The contains check keeps it from being added twice.
        if (shouldAddDummySchedule(collect)) {
            collect.add(TM_DETAILS_LISTITEM_ALWAYS);
        }
        super.setListItems(collect);
        // Re-applies the pending ID now that the new list is published.
        trySelect(m_WantedToLoadId);
    }

    private void trySelect(final String id) {
        if (id != null) {
            // When no loaded item has this ID, the current selection is left unchanged.
            final Optional<TMDetailsListItem> findFirst = getListItems().stream().filter(li -> li.getID().equals(id)).findFirst();
            findFirst.ifPresent(li -> getSelectedElementsList().setValue(Collections.singletonList(li)));
        } else if (isTimePeriod()) {
            trySelect(TM_DETAILS_ALWAYS.getGroupId());
        }
    }

    @Override
    public void save(final IConfigSaver saver) {
        final String value = m_Schedule.getValue();
        final boolean shouldPersistSchedule = shouldPersistSchedule(value);
        // Writes an empty string for a null value or the dummy ID. For example, saving the dummy's
        // ID stores "", and loading "" for a period maps back to the dummy through
        // resolveIdForSelection.
        saver.putValue(SCHEDULE_NAMESPACE, shouldPersistSchedule ? value : "");
    }

    public boolean isTimePeriod() {
        return TMDetailsKind.Period == getTMDetailsKind();
    }

    protected boolean shouldAddDummySchedule(final List<TMDetailsListItem> collect) {
        return isTimePeriod() && collect != null && !collect.contains(TM_DETAILS_LISTITEM_ALWAYS);
    }

    private boolean shouldPersistSchedule(final String value) {
        return value != null && !isDummySchedule(value);
    }

    private boolean isDummySchedule(final String value) {
        return Objects.equals(value, TM_DETAILS_ALWAYS.getGroupId());
    }

}
