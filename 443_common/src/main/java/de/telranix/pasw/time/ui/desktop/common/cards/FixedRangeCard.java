/*
 * Swing card for multi-day ranges counting back from an anchor date, with a yes/no choice to
 * include today. The radio buttons write the include-today flag straight into the
 * FixedRangeSubConfig given to setSubConfig, then recompute the range shown in
 * SelectedTimerangePanel. setAnchorDate recomputes that range in the same way. setSubConfig must
 * come first, because both the buttons and the refreshes use m_config. getTimeRange turns the
 * config's day count into one of three Last-N-Days values.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.configuration.impl.FixedRangeSubConfig;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.TimeRange;

import java.awt.Dimension;
import java.time.ZonedDateTime;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FixedRangeCard
    extends JPanel
    implements ITimeRangeCard {

    private FixedRangeSubConfig       m_config;
    /**
     * Starts as the construction time, so the first range can be computed before an anchor date
     * arrives.
     */
    private ZonedDateTime             m_anchorDate = ZonedDateTime.now();
    private ButtonGroup               cbgIncludeToday;
    private javax.swing.Box.Filler    filler1;
    private JLabel                    lbIncludeTodayCaption;
    private JPanel                    pnlIncludeTodayButtonGroup;
    private SelectedTimerangePanel    pnlSelectedTimerange;
    private JRadioButton              rbIncludeTodayNo;
    private JRadioButton              rbIncludeTodayYes;

    public FixedRangeCard() {
        initComponents();
    }

    private void initComponentsCustom() {
        // Puts the config's include-today flag on the two buttons, replacing the "No" default set
        // during layout.
        rbIncludeTodayNo.setSelected(!m_config.isIncludeToday());
        rbIncludeTodayYes.setSelected(m_config.isIncludeToday());

        updateSelectedTimeRangePanel();
    }

    private void updateSelectedTimeRangePanel() {
        pnlSelectedTimerange.updateSelectedTimerange(m_config.timeCalculator(m_anchorDate));
    }

    @Override
    public void setSubConfig(ITimePeriodSubConfig config) {

        // A config of another type throws AssertionError; a null config throws
        // NullPointerException from getClass instead.
        if (config instanceof FixedRangeSubConfig) {
            m_config = (FixedRangeSubConfig) config;
            initComponentsCustom();
        } else {
            throw new AssertionError("Wrong Subconfig set: " + config.getClass().getName());
        }

    }

    @Override
    public void setAnchorDate(ZonedDateTime anchorDate, boolean shouldSchedule) {
        m_anchorDate = anchorDate;
        updateSelectedTimeRangePanel();
        // The hint uses the newly stored anchor, after the range has been recomputed.
        pnlSelectedTimerange.showHint(shouldSchedule, m_anchorDate);
    }

    @Override
    public TimeRange getTimeRange() {
        // Only 7, 14 and 30 are accepted; for example 14 gives Last14Days. CardCreator hands this
        // card every day period counting back three or more, so any other count from the config,
        // such as 3, ends here in IllegalStateException.
        switch (m_config.getDaysInPastCount()) {

            case 7:
                return TimeRange.Last7Days;
            case 14:
                return TimeRange.Last14Days;
            case 30:
                return TimeRange.Last30Days;
            default:
                throw new IllegalStateException("Unsupported TimeRange detected: " + m_config.getDaysInPastCount());

        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The group makes the two radio buttons mutually exclusive.
        cbgIncludeToday = new ButtonGroup();
        filler1 = new javax.swing.Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));
        lbIncludeTodayCaption = new JLabel();
        pnlIncludeTodayButtonGroup = new JPanel();
        rbIncludeTodayYes = new JRadioButton();
        rbIncludeTodayNo = new JRadioButton();
        pnlSelectedTimerange = new SelectedTimerangePanel();

        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 1.0;
        // The filler in row 2 takes all spare vertical space, keeping the caption and range rows
        // at the top.
        add(filler1, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbIncludeTodayCaption, org.openide.util.NbBundle.getMessage(FixedRangeCard.class, "FixedRangeCard.lbIncludeTodayCaption.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        add(lbIncludeTodayCaption, gridBagConstraints);

        pnlIncludeTodayButtonGroup.setLayout(new BoxLayout(pnlIncludeTodayButtonGroup, BoxLayout.LINE_AXIS));

        cbgIncludeToday.add(rbIncludeTodayYes);
        org.openide.awt.Mnemonics.setLocalizedText(rbIncludeTodayYes, org.openide.util.NbBundle.getMessage(FixedRangeCard.class, "FixedRangeCard.rbIncludeTodayYes.text")); // NOI18N
        rbIncludeTodayYes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbIncludeTodayYesActionPerformed(evt);
            }
        });
        pnlIncludeTodayButtonGroup.add(rbIncludeTodayYes);

        cbgIncludeToday.add(rbIncludeTodayNo);
        // "No" is the default only until setSubConfig copies the config's flag onto the buttons.
        rbIncludeTodayNo.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(rbIncludeTodayNo, org.openide.util.NbBundle.getMessage(FixedRangeCard.class, "FixedRangeCard.rbIncludeTodayNo.text")); // NOI18N
        rbIncludeTodayNo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbIncludeTodayNoActionPerformed(evt);
            }
        });
        pnlIncludeTodayButtonGroup.add(rbIncludeTodayNo);

        // No grid position is set, so GridBagLayout places the buttons right after the caption, in
        // column 1 of row 0, aligned to the line end.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        add(pnlIncludeTodayButtonGroup, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spans both columns of row 0, under the caption and the button group, and takes all spare
        // width.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(pnlSelectedTimerange, gridBagConstraints);
    }// </editor-fold>

    private void rbIncludeTodayYesActionPerformed(java.awt.event.ActionEvent evt) {
        // Changes the config object passed to setSubConfig itself, so its holder sees the new flag
        // at once; the range is then recomputed with the current anchor.
        m_config.setIncludeToday(true);
        updateSelectedTimeRangePanel();
    }

    private void rbIncludeTodayNoActionPerformed(java.awt.event.ActionEvent evt) {
        // Same as the "yes" handler but clears the flag; it also relies on setSubConfig having run
        // before any click.
        m_config.setIncludeToday(false);
        updateSelectedTimeRangePanel();
    }

}
