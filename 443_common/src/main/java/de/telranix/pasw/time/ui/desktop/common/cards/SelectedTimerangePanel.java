/*
 * Read-only preview of a computed time range plus an optional hint. PredefinedRangeCard calls
 * updateSelectedTimerange whenever its config or anchor changes and showHint when a new anchor is
 * set. Both methods only set label texts and visibility, and all formatting uses the localized
 * SHORT date and time styles of the default locale.
 */
package de.telranix.pasw.time.ui.desktop.common.cards;

import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.impl.util.TimeUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Preview of the timerange selected by the user. Depending on the
 * settings a special hint might be shown to point out some non-obvious
 * time selection consequences
 */
public class SelectedTimerangePanel extends JPanel {

    private Box.Filler filler1;
    private JLabel lbReportCreationHintHeader;
    private JLabel lbReportCreationHintText;
    private JLabel lbTimerangeSelectedCaption;
    private JLabel lbTimerangeSelectedDatePart;
    private JLabel lbTimerangeSelectedTimePart;

    public SelectedTimerangePanel() {
        initComponents();
    }

    /**
     * The end is read as exclusive and moved back by 1 before formatting, so a range ending at the
     * next midnight shows 23:59 of its last day instead of 00:00 of the day after. The dates go
     * into one label as start - end, the times into the label below it, in parentheses.
     */
    void updateSelectedTimerange(ITimeCalculator timeCalculator) {
        ZonedDateTime startDateTime = TimeUtils.toZonedDateTime(timeCalculator.getStartTime());
        ZonedDateTime endDateTime = TimeUtils.toZonedDateTime(timeCalculator.getEndTime() - 1L);
        String startDate = startDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
        String endDate = endDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
        String startTime = startDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
        String endTime = endDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
        lbTimerangeSelectedDatePart.setText(String.format("%s - %s", startDate, endDate));
        lbTimerangeSelectedTimePart.setText(String.format("(%s - %s)", startTime, endTime));
    }

    /**
     * The text is rebuilt from the anchor's short date and time even when the hint is hidden, so
     * it is already current if a later call shows it.
     */
    void showHint(boolean shouldSchedule, ZonedDateTime anchorDate) {
        lbReportCreationHintHeader.setVisible(shouldSchedule);
        lbReportCreationHintText.setVisible(shouldSchedule);
        String date = anchorDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
        String time = anchorDate.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
        String anchor = String.format("%s %s", date, time);
        lbReportCreationHintText.setText(Bundle.SelectedTimerangePanel_Hint_Text(anchor));
    }

    /**
     * Two columns: row 0 holds the caption (its weightx gives column 0 the spare width, and a top
     * inset of 30 separates the panel from the inputs above) and the date range, row 1 the time
     * range under the dates, row 2 a vertical filler, rows 3 and 4 the hint header and the hint
     * text, the text spanning both columns.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
                new Dimension(0, Short.MAX_VALUE));
        lbTimerangeSelectedCaption = new JLabel();
        lbTimerangeSelectedDatePart = new JLabel();
        lbTimerangeSelectedTimePart = new JLabel();
        lbReportCreationHintHeader = new JLabel();
        lbReportCreationHintText = new JLabel();

        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 1.0;
        add(filler1, gridBagConstraints);

        Mnemonics.setLocalizedText(lbTimerangeSelectedCaption, NbBundle.getMessage(
                SelectedTimerangePanel.class, "SelectedTimerangePanel.lbTimerangeSelectedCaption.text"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(30, 0, 0, 0);
        add(lbTimerangeSelectedCaption, gridBagConstraints);

        lbTimerangeSelectedDatePart.setForeground(new Color(0, 102, 204));
        // Sample text only; updateSelectedTimerange overwrites it.
        Mnemonics.setLocalizedText(lbTimerangeSelectedDatePart, "12.04.2018 - 20.04.2018");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(30, 0, 0, 0);
        add(lbTimerangeSelectedDatePart, gridBagConstraints);

        lbTimerangeSelectedTimePart.setForeground(new Color(0, 102, 204));
        Mnemonics.setLocalizedText(lbTimerangeSelectedTimePart, "(00:00 - 23:59)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(lbTimerangeSelectedTimePart, gridBagConstraints);

        // The hint labels start visible and stay so until showHint hides them.
        lbReportCreationHintHeader.setForeground(new Color(204, 51, 0));
        Mnemonics.setLocalizedText(lbReportCreationHintHeader, NbBundle.getMessage(
                SelectedTimerangePanel.class, "SelectedTimerangePanel.lbReportCreationHintHeader.text"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        add(lbReportCreationHintHeader, gridBagConstraints);

        lbReportCreationHintText.setForeground(new Color(204, 51, 0));
        // Sample text only; showHint replaces it with the bundle text naming the anchor.
        Mnemonics.setLocalizedText(lbReportCreationHintText, "The above timerange selected refers to the time instant based on the automated data export creation:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        add(lbReportCreationHintText, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents
}
