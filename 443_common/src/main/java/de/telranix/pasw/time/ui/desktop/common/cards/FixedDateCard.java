/*
 * Swing card for single-day ranges: it shows the range that a FixedDateSubConfig computes for an
 * anchor date and reports that config's day offset as Today, Yesterday or DayBeforeYesterDay.
 * setSubConfig has to come before setAnchorDate, because every refresh asks m_config for a time
 * calculator. Each refresh passes the current anchor through the config into the embedded
 * SelectedTimerangePanel. CardCreator picks this card for day periods counting back fewer than
 * three.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.configuration.impl.FixedDateSubConfig;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.TimeRange;

import java.awt.Dimension;
import java.time.ZonedDateTime;

import javax.swing.JPanel;

public class FixedDateCard
    extends JPanel
    implements ITimeRangeCard {

    private FixedDateSubConfig       m_config;
    /**
     * Defaults to the construction time, so setSubConfig can draw a range before any anchor is
     * given.
     */
    private ZonedDateTime            m_anchorDate = ZonedDateTime.now();
    private javax.swing.Box.Filler   filler1;
    private SelectedTimerangePanel   pnlSelectedTimerange;

    FixedDateCard() {
        initComponents();
    }

    private void initComponentsCustom() {
        updateSelectedTimeRangePanel();
    }

    private void updateSelectedTimeRangePanel() {
        pnlSelectedTimerange.updateSelectedTimerange(m_config.timeCalculator(m_anchorDate));
    }

    @Override
    public void setSubConfig(ITimePeriodSubConfig config) {

        // A config of another type fails with AssertionError; a null config fails earlier with
        // NullPointerException, when getClass is called on it.
        if (config instanceof FixedDateSubConfig) {
            m_config = (FixedDateSubConfig) config;
            initComponentsCustom();
        } else {
            throw new AssertionError("Wrong Subconfig set: " + config.getClass().getName());
        }
    }

    @Override
    public void setAnchorDate(ZonedDateTime anchorDate, boolean shouldSchedule) {
        m_anchorDate = anchorDate;
        updateSelectedTimeRangePanel();
        // The hint is shown after the range is recomputed and uses the same anchor.
        pnlSelectedTimerange.showHint(shouldSchedule, m_anchorDate);
    }

    @Override
    public TimeRange getTimeRange() {
        // The count is the number of days back from the anchor: 0 gives Today and 2 gives
        // DayBeforeYesterDay, while 3 or more throws IllegalStateException.
        switch (m_config.getDaysInPastCount()) {
            case 0:
                return TimeRange.Today;
            case 1:
                return TimeRange.Yesterday;
            case 2:
                return TimeRange.DayBeforeYesterDay;
            default:
                throw new IllegalStateException("Unsupported TimeRange detected: " + m_config.getDaysInPastCount());
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The filler in row 1 takes all spare vertical space (weighty 1), which keeps the range
        // panel at the top.
        filler1 = new javax.swing.Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));
        pnlSelectedTimerange = new SelectedTimerangePanel();

        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weighty = 1.0;
        add(filler1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The range panel fills its cell and takes all spare width.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        add(pnlSelectedTimerange, gridBagConstraints);

    }// </editor-fold>

}
