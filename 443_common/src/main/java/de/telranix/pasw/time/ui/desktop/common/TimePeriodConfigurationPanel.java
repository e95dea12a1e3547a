/*
 * Swing panel that edits a report's time period, using one card per selectable time range, plus an
 * optional report schedule tied to a time plan. The constructor builds the cards and subscribes to
 * the config item's selected time range, so a range change from the combo or from elsewhere
 * reaches the visible card through that property listener. setConfiguration has to run before any
 * scheduling control is used, because the plan list, the Yes/No radios and server selection all
 * read the stored configuration. Each change to the schedule controls writes the plan back,
 * recomputes the visible card's anchor date and may pick a server.
 */
package de.telranix.pasw.time.ui.desktop.common;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.scripting.gridvis.script.requestor.IConfigurationRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.telranix.pasw.time.configuration.api.ITimePeriodConfigItem;
import de.telranix.pasw.time.configuration.api.TimeRange;
import de.telranix.pasw.time.impl.util.TimeUtils;
import de.telranix.pasw.time.ui.desktop.common.cards.CardCreator;
import de.telranix.pasw.time.ui.desktop.common.cards.ITimeRangeCard;
import de.telranix.pasw.time.ui.desktop.common.models.TimeRangeComboBoxRenderer;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdesktop.swingx.combobox.ListComboBoxModel;
import org.jdesktop.swingx.combobox.MapComboBoxModel;
import org.netbeans.api.project.Project;

/**
 * Receives its project and configuration through setProject and setConfiguration after
 * construction.
 */
public class TimePeriodConfigurationPanel extends javax.swing.JPanel implements IConfigurationRequestor, IProjectRequestor {

    private static final Logger LOG = Logger.getLogger(TimePeriodConfigurationPanel.class.getName());

    /**
     * Its selected time range and sub config decide which card is shown; the constructor registers
     * a property listener on that range.
     */
    private final ITimePeriodConfigItem m_TimePeriodConfigItem;
    /**
     * Set by setProject; read only by setServerInstance, as the fallback source of a server.
     */
    private Project m_Project;
    /**
     * Null until setConfiguration runs; every scheduling path reaches the time plan item through
     * it.
     */
    private IConfiguration m_Config;

    /**
     * The last non-null time plan written by setTimePlan, shared by every panel in this JVM. A new panel
     * preselects it when its configuration has no time plan.
     */
    private static final AtomicReference<ITMDetails> LAST_TM_DETAILS = new AtomicReference<>();

    /**
     * Iteration follows the TimeRange declaration order, and both the range combo model and the
     * card deck are built from this map.
     */
    private final Map<TimeRange, ITimeRangeCard> m_timerange2Card = new EnumMap<>(TimeRange.class);

    /**
     * Creates new form TimePeriodConfigurationPanel
     */
    TimePeriodConfigurationPanel(ITimePeriodConfigItem configItem) {

        //initialize the fields from configItem (used in private methods)
        m_TimePeriodConfigItem = configItem;

        // Only ranges the config item offers get a card; if the selected range is outside this
        // set, the later map lookups return null.
        configItem.getSelectableTimeRanges().forEach(timeRange -> {
            ITimeRangeCard card = CardCreator.createCardFor(timeRange);
            m_timerange2Card.put(timeRange, card);
        });

        // initComponents creates the combo and card panel that initTimerangeCards fills, so these
        // calls keep this order, and both run after the map above is filled.
        initComponents();
        initTimerangeCards();

        // Runs on every change of the selected time range: it hands the card the current sub
        // config, aligns the combo, refreshes the anchor date and brings the card to the front.
        PropertyChangeListener pclTimeRange = evt -> {
            ITimeRangeCard selectedCard = m_timerange2Card.get(m_TimePeriodConfigItem.getSelectedTimeRange().getValue());
            assert selectedCard != null;
            selectedCard.setSubConfig(m_TimePeriodConfigItem.getSelectedSubConfig());
            cbReportTimerange.setSelectedItem(selectedCard.getTimeRange());
            onSelectedCardChanged();
            showSelectedCard();
        };
        m_TimePeriodConfigItem.getSelectedTimeRange().addPropertyChangeListener(pclTimeRange);
        // Invoked once by hand with a null event to sync the first card. m_Config is still null
        // here but goes unread, because the instant combo starts disabled and No starts selected,
        // so neither retrieveAnchorDate nor shouldSchedule reaches the configuration.
        pclTimeRange.propertyChange(null);
        //now one of the cards is visible and will be synchronized
    }

    private void initTimerangeCards() {
        // The combo's entries come from the range-to-card map and are drawn by the time range
        // renderer.
        cbReportTimerange.setModel(new MapComboBoxModel(m_timerange2Card));
        cbReportTimerange.setRenderer(new TimeRangeComboBoxRenderer());
        m_timerange2Card.forEach((timeRange, card) -> {
            // Each card is registered under its range's enum name, the same key showSelectedCard
            // passes to CardLayout.show.
            pnlTimescaleCards.add(timeRange.name(), (JPanel) card);
        });

        ITimeRangeCard selectedCard = m_timerange2Card.get(m_TimePeriodConfigItem.getSelectedTimeRange().getValue());
        assert selectedCard != null;
        selectedCard.setSubConfig(m_TimePeriodConfigItem.getSelectedSubConfig());
        // If this changes the combo's selection, its item listener writes the same range back into
        // the config item; the constructor's property listener does not exist yet at this point.
        cbReportTimerange.setSelectedItem(selectedCard.getTimeRange());
    }

    private void onSelectedCardChanged() {
        // Pushes the current sub config to the visible card, then gives it a fresh anchor date and
        // the schedule flag.
        ITimeRangeCard selectedCard = m_timerange2Card.get(m_TimePeriodConfigItem.getSelectedTimeRange().getValue());

        selectedCard.setSubConfig(m_TimePeriodConfigItem.getSelectedSubConfig());
        ZonedDateTime anchorDate = retrieveAnchorDate();
        selectedCard.setAnchorDate(anchorDate, shouldSchedule());
    }
    
    private boolean shouldSchedule() {
        // True only when Yes is selected and the combo holds an item that wraps a plan; the
        // placeholder null entry gives false. The && skips the UI lookup entirely when No is
        // selected.
        return rbReportCreationYes.isSelected() && getSelectedTMDetailsFromUI().isPresent();
    }

    private void showSelectedCard() {
        // The cast holds because initComponents gives pnlTimescaleCards a CardLayout.
        CardLayout cl = (CardLayout) pnlTimescaleCards.getLayout();
        TimeRange selectedTimeRange = m_TimePeriodConfigItem.getSelectedTimeRange().getValue();
        cl.show(pnlTimescaleCards, selectedTimeRange.name());
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setConfiguration(IConfiguration configuration) {
        // The time period item is fetched here only for its display name, which becomes this
        // panel's name; the cards keep using the item passed to the constructor.
        ITimePeriodConfigItem tpCfg = configuration.getConfigurationItem(ITimePeriodConfigItem.class);
        setName(tpCfg.getDisplayName());
        LOG.log(Level.FINE, "Set Config {0}", configuration);
        // Stored before initReportCreationArea, which reaches the time plan item through m_Config.
        m_Config = configuration;
        initReportCreationArea();
    }
    
    private void observeSelectedTmDetailsElementForExternalChanges() {
        // Only logs changes to the selected plan list; it leaves the combo and radios unchanged.
        // Each setConfiguration call registers another such listener.
        getTmDetailsCfgItem().getSelectedElementsList().addPropertyChangeListener((PropertyChangeEvent evt) -> {
            Object newValue = evt.getNewValue();
            // The unchecked cast expects a list of TMDetailsListItem; a null new value is treated
            // as an empty list.
            List<TMDetailsListItem> selItems = newValue != null ? (List<TMDetailsListItem>) newValue : Collections.emptyList();
            String item = !selItems.isEmpty() ? selItems.get(0).getDisplayName() : "nothing";
            LOG.log(Level.FINE, "*** Maybe TimePlan changed from outside (if not same log by setTimePlan): {0}", item);
        });
    }
    
    private void initReportCreationArea() {
        observeSelectedTmDetailsElementForExternalChanges();

        List<TMDetailsListItem> tmDetailItems = getTmDetailsCfgItem().getListItems();
        ITMDetails timePlan = getTmDetailsCfgItem().getSelectedTMDetails();

        // The radios and the combo's enabled state follow whether the configuration already holds
        // a plan.
        final boolean shouldSchedule = timePlan != null;
        //if there is no time plan available, the button group must not activate the "Yes"-button
        List<TMDetailsListItem> lItems = new ArrayList<>();
        // With no plans, a single null entry keeps the combo non-empty; getSelectedTimePlanFromUI
        // maps it to empty, so choosing Yes then schedules nothing.
        if(tmDetailItems == null || tmDetailItems.isEmpty()) {
            lItems.add(null);
        } else {
            lItems.addAll(tmDetailItems);
        }
        cbReportCreationInstant.setModel(new ListComboBoxModel(lItems));
        cbReportCreationInstant.setRenderer(new TimeInstantComboboxRenderer());
        // The enabled state and radios are set before the item is selected below, so any listener
        // triggered by that selection sees the final Yes/No state.
        cbReportCreationInstant.setEnabled(shouldSchedule);
        
        rbReportCreationYes.setSelected(shouldSchedule);
        rbReportCreationNo.setSelected(!shouldSchedule);
        
        // Uses the configured plan, or else the last plan any panel stored, which may be null. For
        // example, a configuration without a plan preselects a plan chosen in an earlier panel,
        // while No stays selected.
        ITMDetails lastTpSelected = shouldSchedule ? timePlan : LAST_TM_DETAILS.get();
        // When the combo accepts this item, its action listener runs, recomputing the anchor and
        // calling setTimePlan. With No selected, that writes null, so a preselected last plan is
        // shown but not stored.
        cbReportCreationInstant.setSelectedItem(new TMDetailsListItem(lastTpSelected));
    }

    private void setTimePlan() {
        boolean planReport = rbReportCreationYes.isSelected();
        // No clears the plan; Yes with the placeholder entry also writes null.
        ITMDetails tp = planReport ? getSelectedTMDetailsFromUI().orElse(null) : null;
        getTmDetailsCfgItem().setSelectedTMDetails(tp);
        ITMDetails selectedTMDetails = getTmDetailsCfgItem().getSelectedTMDetails();
        // Stores a non-null plan the configuration reports after the write, not the value requested.
        if (selectedTMDetails != null) {
            LAST_TM_DETAILS.getAndSet(selectedTMDetails);
        }
        LOG.log(Level.FINE, "*** TimePlan changed by internal setTimePlan call: {0}", selectedTMDetails != null ? new TMDetailsListItem(selectedTMDetails).getDisplayName() : "nothing");
    }

    private void setServerInstance() {
        boolean planReport = rbReportCreationYes.isSelected();
        // Servers are filled in only when scheduling is on.
        if (planReport) {
            IServerDataListConfigSubItem cfgServer = m_Config.getConfigurationItem(IServerDataListConfigSubItem.class);
            // Acts only when no server is chosen yet, so an existing choice is kept.
            if (cfgServer != null && cfgServer.getSelectedServer() == null) {
                ServerData sd
                        = ServerInstanceHelper
                        .findServerDataByType(cfgServer)
                        .orElse(m_Project.getLookup().lookup(ServerData.class));
                // sd may be null when neither source has a server; the write itself happens later
                // on the EDT.
                ServerInstanceHelper.setServer(cfgServer, sd);
            }
        }
    }

    private ZonedDateTime retrieveAnchorDate() {
        ZonedDateTime anchorDate;
        // The combo's enabled state mirrors Yes/No: when enabled, the anchor is the selected
        // plan's next trigger time.
        if (cbReportCreationInstant.isEnabled()) {
            //reference time needed for evaluation of relative time-based time instant
            long nowInNanos = System.currentTimeMillis() * 1_000_000L;
            // Each missing step (no selected plan, no ITimeInstantAccessor in its lookup, no next
            // trigger) falls back to now, so anchor is never null.
            Long anchor
                    = getSelectedTMDetailsFromUI()
                    .flatMap(tmd -> tmd.lookup(ITimeInstantAccessor.class))
                    .map(tia -> tia
                            .getNextTriggerTime(nowInNanos)
                            .map(ITimeInstant::getTime)
                            .orElse(nowInNanos))
                    .orElse(nowInNanos);

            // The nanosecond value is converted in the system default time zone.
            anchorDate = TimeUtils.toZonedDateTime(anchor, ZoneId.systemDefault());
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(String.format("Next Trigger Time (planned): %s", anchorDate));
            }
        } else {
            // Without a schedule, the anchor is the current time in the default zone.
            anchorDate = ZonedDateTime.now();
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(String.format("Next Trigger Time (current): %s", anchorDate));
            }
        }
        return anchorDate;
    }

    private void updateAnchorDate() {
        // Same as onSelectedCardChanged but without resending the sub config; the schedule
        // controls call this one.
        ZonedDateTime anchorDate = retrieveAnchorDate();
        ITimeRangeCard selectedCard = m_timerange2Card.get(m_TimePeriodConfigItem.getSelectedTimeRange().getValue());
        selectedCard.setAnchorDate(anchorDate, shouldSchedule());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rbgReportCreationGroup = new javax.swing.ButtonGroup();
        pnlReportCreation = new javax.swing.JPanel();
        // Vertical filler in the last grid row; its weighty of 1 takes extra height so the rows
        // above stay at the top.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 32767));
        lbReportCreationCaption = new javax.swing.JLabel();
        lbReportCreationInstant = new javax.swing.JLabel();
        cbReportCreationInstant = new javax.swing.JComboBox<>();
        lbReportCreationHintHeader = new javax.swing.JLabel();
        lbReportCreationHintText = new javax.swing.JLabel();
        pnlReportCreationButtonGroup = new javax.swing.JPanel();
        rbReportCreationYes = new javax.swing.JRadioButton();
        rbReportCreationNo = new javax.swing.JRadioButton();
        pnlReportTimescale = new javax.swing.JPanel();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 32767));
        lbReportTimerange = new javax.swing.JLabel();
        cbReportTimerange = new javax.swing.JComboBox<>();
        pnlTimescaleCards = new javax.swing.JPanel();

        // Minimum and preferred size are both fixed at 700 by 530 pixels.
        setMinimumSize(new java.awt.Dimension(700, 530));
        setPreferredSize(new java.awt.Dimension(700, 530));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        pnlReportCreation.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "ReportCreationPanel.Title")), javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        pnlReportCreation.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weighty = 1.0;
        pnlReportCreation.add(filler1, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbReportCreationCaption, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.lbReportCreationCaption.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        pnlReportCreation.add(lbReportCreationCaption, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbReportCreationInstant, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.lbReportCreationInstant.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        pnlReportCreation.add(lbReportCreationInstant, gridBagConstraints);

        // Placeholder model; initReportCreationArea replaces it, and its strings fail the
        // TMDetailsListItem check in getSelectedTimePlanFromUI.
        cbReportCreationInstant.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Starts disabled, so retrieveAnchorDate uses the current time until a configured plan
        // enables the combo.
        cbReportCreationInstant.setEnabled(false);
        cbReportCreationInstant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbReportCreationInstantActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        pnlReportCreation.add(cbReportCreationInstant, gridBagConstraints);

        lbReportCreationHintHeader.setForeground(new java.awt.Color(204, 51, 0));
        org.openide.awt.Mnemonics.setLocalizedText(lbReportCreationHintHeader, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.lbReportCreationHintHeader.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        pnlReportCreation.add(lbReportCreationHintHeader, gridBagConstraints);

        lbReportCreationHintText.setForeground(new java.awt.Color(204, 51, 0));
        org.openide.awt.Mnemonics.setLocalizedText(lbReportCreationHintText, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.lbReportCreationHintText.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        pnlReportCreation.add(lbReportCreationHintText, gridBagConstraints);

        pnlReportCreationButtonGroup.setLayout(new javax.swing.BoxLayout(pnlReportCreationButtonGroup, javax.swing.BoxLayout.LINE_AXIS));

        rbgReportCreationGroup.add(rbReportCreationYes);
        org.openide.awt.Mnemonics.setLocalizedText(rbReportCreationYes, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.rbReportCreationYes.text")); // NOI18N
        rbReportCreationYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbReportCreationYesActionPerformed(evt);
            }
        });
        pnlReportCreationButtonGroup.add(rbReportCreationYes);

        rbgReportCreationGroup.add(rbReportCreationNo);
        // No is the default until initReportCreationArea sets the radios from the configuration.
        rbReportCreationNo.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(rbReportCreationNo, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.rbReportCreationNo.text")); // NOI18N
        rbReportCreationNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbReportCreationNoActionPerformed(evt);
            }
        });
        pnlReportCreationButtonGroup.add(rbReportCreationNo);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        pnlReportCreation.add(pnlReportCreationButtonGroup, gridBagConstraints);

        add(pnlReportCreation);

        pnlReportTimescale.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "ReportTimescalePanel.Title")), javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        pnlReportTimescale.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 1.0;
        pnlReportTimescale.add(filler2, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbReportTimerange, org.openide.util.NbBundle.getMessage(TimePeriodConfigurationPanel.class, "TimeConfigurationPanel.lbReportTimerange.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        pnlReportTimescale.add(lbReportTimerange, gridBagConstraints);

        // The item listener is the only path from a user's range choice into the config item.
        cbReportTimerange.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbReportTimerangeItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        pnlReportTimescale.add(cbReportTimerange, gridBagConstraints);

        // Cards are added by range name in initTimerangeCards and switched in showSelectedCard.
        pnlTimescaleCards.setLayout(new java.awt.CardLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        pnlReportTimescale.add(pnlTimescaleCards, gridBagConstraints);

        add(pnlReportTimescale);
    }// </editor-fold>//GEN-END:initComponents

    private void rbReportCreationNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbReportCreationNoActionPerformed
        // Disabled first so updateAnchorDate takes the current-time branch; setTimePlan then
        // writes null, and setServerInstance does nothing because No is selected.
        cbReportCreationInstant.setEnabled(false);
        setTimePlan();
        updateAnchorDate();
        setServerInstance();
    }//GEN-LAST:event_rbReportCreationNoActionPerformed

    private void rbReportCreationYesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbReportCreationYesActionPerformed
        // Enabled first so updateAnchorDate uses the selected plan's next trigger; setTimePlan
        // writes the selected plan, and setServerInstance may pick a server.
        cbReportCreationInstant.setEnabled(true);
        setTimePlan();
        updateAnchorDate();
        setServerInstance();
    }//GEN-LAST:event_rbReportCreationYesActionPerformed

    private ITMDetailsListConfigSubItemSingle getTmDetailsCfgItem() {
        // Fetched from m_Config on each call, so it fails if setConfiguration has not run.
        return m_Config.getConfigurationItem(ITMDetailsListConfigSubItemSingle.class);
    }

    private Optional<TMDetailsListItem> getSelectedTimePlanFromUI() {
        Object selectedItem = cbReportCreationInstant.getSelectedItem();
        // instanceof rejects both the null placeholder and the initial string items.
        final boolean isTimeInstant = selectedItem instanceof TMDetailsListItem;
        return Optional.ofNullable(isTimeInstant ? (TMDetailsListItem) (selectedItem) : null);
    }
    
    private Optional<ITMDetails> getSelectedTMDetailsFromUI() {
        // Empty when no item is selected or the item wraps no plan, since Optional.map turns a
        // null result into empty.
        Optional<ITMDetails> tmDetails = getSelectedTimePlanFromUI().map(TMDetailsListItem::getITMDetails);
        return tmDetails;
    }

    private void cbReportCreationInstantActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbReportCreationInstantActionPerformed
        // The anchor is recomputed from the UI alone and the plan is written afterwards; neither
        // step uses the other's result.
        updateAnchorDate();
        TMDetailsListItem selectedTmDetails = getSelectedTimePlanFromUI().orElse(null);
        // Falls back to the bundle's no-time-instant message when nothing is selected.
        Logger.getLogger(TimePeriodConfigurationPanel.class.getName()).log(Level.FINE, "New TimePlan: {0}", selectedTmDetails != null ? selectedTmDetails.getDisplayName() : Bundle.ReZA_NoTimeInstant_Available());
        setTimePlan();
    }//GEN-LAST:event_cbReportCreationInstantActionPerformed

    private void cbReportTimerangeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbReportTimerangeItemStateChanged
        // JComboBox reports DESELECTED for the old item and SELECTED for the new one; only
        // SELECTED writes the range, so each change is written once.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // Item was just selected 
            TimeRange selectedTimeRange = (TimeRange) cbReportTimerange.getSelectedItem();
            // Writing the config item fires the constructor's property listener, which updates and
            // shows the matching card.
            m_TimePeriodConfigItem.getSelectedTimeRange().setValue(selectedTimeRange);
        }
    }//GEN-LAST:event_cbReportTimerangeItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> cbReportCreationInstant;
    private javax.swing.JComboBox<String> cbReportTimerange;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JLabel lbReportCreationCaption;
    private javax.swing.JLabel lbReportCreationHintHeader;
    private javax.swing.JLabel lbReportCreationHintText;
    private javax.swing.JLabel lbReportCreationInstant;
    private javax.swing.JLabel lbReportTimerange;
    private javax.swing.JPanel pnlReportCreation;
    private javax.swing.JPanel pnlReportCreationButtonGroup;
    private javax.swing.JPanel pnlReportTimescale;
    private javax.swing.JPanel pnlTimescaleCards;
    private javax.swing.JRadioButton rbReportCreationNo;
    private javax.swing.JRadioButton rbReportCreationYes;
    private javax.swing.ButtonGroup rbgReportCreationGroup;
    // End of variables declaration//GEN-END:variables
   
}
