/*
 * Lets the user choose the span of data a wizard takes: every record, or a start and end date
 * picked in two date pickers. The constructor presets both pickers and starts in all-data mode
 * with them disabled, and the radio buttons switch them on and off. Picker events fire change
 * events that the owning wizard panel relays. validateInput checks the dates, and storeSettings
 * writes a TimeRange built from the two getters into the wizard descriptor.
 */
package de.telranix.pasw.project.ui.databasecopy;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXDatePicker;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

public final class TimeRangeWizardPage extends JPanel {

    /**
     * Notifies listeners added through addChangeListener, with this page as source, whenever
     * either date picker fires an action or any property change; radio clicks reach it only
     * indirectly, through the pickers' enabled property changing.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    // Variablendeklaration -nicht modifizieren//GEN-BEGIN:variables
    private ButtonGroup bgDbCpy;
    private JXDatePicker jXDatePickerEnd;
    private JXDatePicker jXDatePickerStart;
    private JLabel lbEnddate;
    private JLabel lbStartdate;
    private JRadioButton rbAllData;
    private JRadioButton rbTimespan;
    // Ende von Variablendeklaration//GEN-END:variables

    public TimeRangeWizardPage() {
        initComponents();

        // Medium-length date format of the default locale, shared by both pickers for showing
        // dates and parsing typed text.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

        this.jXDatePickerStart.setFormats(df);
        this.jXDatePickerEnd.setFormats(df);

        this.jXDatePickerStart.setLocale(Locale.getDefault());
        this.jXDatePickerEnd.setLocale(Locale.getDefault());

        // Static default locale for components created afterwards; the two pickers above already
        // received theirs directly.
        JXDatePicker.setDefaultLocale(Locale.getDefault());
        JXDatePicker.setDefaultLocale(Locale.getDefault());

        // Preset range: go back one year from now, then snap to year boundaries in the default
        // time zone.
        final Calendar cal = Calendar.getInstance(TimeZone.getDefault());

        cal.add(Calendar.YEAR, -1);

        // DateScaleEnum is given the time multiplied by 1,000,000 and its result is divided back
        // by 1,000,000 to milliseconds, the same scaling the two getters apply; the start is the
        // year-rounded-down value.
        cal.setTimeInMillis(DateScaleEnum.roundDown(DateScaleEnum.Year, cal.getTimeInMillis() * 1000000) / 1000000);
        this.jXDatePickerStart.setDate(cal.getTime());

        // The end is rounded up from the start just set, then moved back one millisecond so it
        // sits just before that boundary rather than on it.
        cal.setTimeInMillis(DateScaleEnum.roundUp(DateScaleEnum.Year, cal.getTimeInMillis() * 1000000) / 1000000);
        cal.add(Calendar.MILLISECOND, -1);
        this.jXDatePickerEnd.setDate(cal.getTime());

        // setSelected fires no ActionEvent, so rbAllDataActionPerformed does not run here;
        // updateLanguage disables the date controls to match this initial state.
        this.rbAllData.setSelected(true);

        this.updateLanguage();
    }

    /**
     * Replaces the placeholder label texts from initComponents with localized ones and disables
     * labels and pickers to match the all-data selection; calling it again would disable them even
     * in timespan mode.
     */
    private void updateLanguage() {
        this.lbStartdate.setText(NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.Start"));
        this.lbEnddate.setText(NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.End"));
        this.lbStartdate.setEnabled(false);
        this.lbEnddate.setEnabled(false);
        this.jXDatePickerStart.setEnabled(false);
        this.jXDatePickerEnd.setEnabled(false);

    }

    @Override
    public String getName() {
        // Title the wizard shows for this step, taken from the resource bundle.
        return NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.title");
    }

    public void addChangeListener(final ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(final ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Stores under the key TimeRange; all-data mode gives 0 to Long.MAX_VALUE, while timespan mode
     * needs both picker dates non-null, so call it only after validateInput has passed.
     */
    public void storeSettings(final WizardDescriptor settings) {
        settings.putProperty("TimeRange", new TimeRange(this.getStartDateAsLong(), this.getEndDateAsLong()));
    }

    /**
     * Valid only when the picker holds a date and its editor text is a valid edit; with & both
     * checks are always evaluated.
     */
    private boolean isStartDateValid() {
        final boolean editValid = this.jXDatePickerStart.isEditValid();
        final boolean dateNotNull = this.jXDatePickerStart.getDate() != null;

        return dateNotNull & editValid;
    }

    private boolean isEndDateValid() {
        final boolean editValid = this.jXDatePickerEnd.isEditValid();
        final boolean dateNotNull = this.jXDatePickerEnd.getDate() != null;

        return dateNotNull & editValid;
    }

    /**
     * Checks nothing in all-data mode. In timespan mode it reports each invalid date in one
     * message, joined by " , " when both fail, and only once both are valid compares the scaled
     * start and end, because the getters dereference the picker dates.
     */
    public void validateInput() throws WizardValidationException {
        if (this.rbTimespan.isSelected()) {
            if (!this.isStartDateValid() || !this.isEndDateValid()) {

                final StringBuilder msg = new StringBuilder();

                if (!this.isStartDateValid()) {
                    msg.append(NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.FirstDateInvalidInput"));
                }
                if (!this.isEndDateValid()) {
                    if (msg.length() > 0) {
                        msg.append(" , ");
                    }
                    msg.append(NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.LastDateInvalidInput"));
                }

                final String errorString = msg.toString();
                throw new WizardValidationException(this, errorString, errorString);
            } else if (this.getStartDateAsLong() > this.getEndDateAsLong()) {
                final String errorString = NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.StartDateLaterThanEndDate");

                throw new WizardValidationException(this, errorString, errorString);
            }
        }
    }

    /**
     * Picker time in milliseconds times 1,000,000, or 0 in all-data mode; for example 1,500 ms
     * becomes 1,500,000,000.
     */
    private long getStartDateAsLong() {
        return this.rbTimespan.isSelected() ? this.jXDatePickerStart.getDate().getTime() * 1000000 : 0;
    }

    /**
     * Long.MAX_VALUE in all-data mode, so the range has no upper limit.
     */
    private long getEndDateAsLong() {
        long date;

        if (this.rbAllData.isSelected()) {
            date = Long.MAX_VALUE;
        } else {
            // Moves to the last millisecond of the picked day: a date at 00:00:00.000 plus one day
            // minus 1 ms gives 23:59:59.999 of the same day, then scaled by 1,000,000 like the
            // start. Calendar day arithmetic keeps wall-clock time across daylight-saving shifts,
            // which adding a fixed 86,400,000 ms would not.
            final Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            cal.setTime(this.jXDatePickerEnd.getDate());
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MILLISECOND, -1);
            date = cal.getTime().getTime() * 1000000;
        }

        return date;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bgDbCpy = new ButtonGroup();
        lbEnddate = new JLabel();
        jXDatePickerStart = new JXDatePicker();
        lbStartdate = new JLabel();
        jXDatePickerEnd = new JXDatePicker();
        rbAllData = new JRadioButton();
        rbTimespan = new JRadioButton();

        setPreferredSize(new Dimension(100, 100));

        // This label and lbStartdate below get placeholder texts that updateLanguage overwrites
        // right after construction.
        Mnemonics.setLocalizedText(lbEnddate, "End");

        // Each picker's action and property listeners only forward to fireChange, so a committed
        // date or any changed bound property prompts the wizard to re-run isValid.
        jXDatePickerStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jXDatePickerStartActionPerformed(evt);
            }
        });
        jXDatePickerStart.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jXDatePickerStartPropertyChange(evt);
            }
        });

        lbStartdate.setText("Start");

        jXDatePickerEnd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jXDatePickerEndActionPerformed(evt);
            }
        });
        jXDatePickerEnd.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jXDatePickerEndPropertyChange(evt);
            }
        });

        // The button group lets at most one of all-data and timespan be selected; the constructor
        // selects all-data.
        bgDbCpy.add(rbAllData);
        Mnemonics.setLocalizedText(rbAllData, NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.rbAllDataCaption")); // NOI18N
        rbAllData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbAllDataActionPerformed(evt);
            }
        });

        bgDbCpy.add(rbTimespan);
        Mnemonics.setLocalizedText(rbTimespan, NbBundle.getMessage(TimeRangeWizardPage.class, "TimeRangePanel.rbTimespanCaption")); // NOI18N
        rbTimespan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbTimespanActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal: a labels column beside a pickers column, with both radio buttons
        // left-aligned in the same leading column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbStartdate)
                .addComponent(lbEnddate))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jXDatePickerEnd, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jXDatePickerStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(rbAllData)
                .addComponent(rbTimespan))
                .addContainerGap(24, Short.MAX_VALUE))
                );
        // Vertical: the two radio buttons on top, an 18-pixel gap, then the start and end rows,
        // each label baseline-aligned with its picker.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbAllData)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbTimespan)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbStartdate)
                .addComponent(jXDatePickerStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbEnddate)
                .addComponent(jXDatePickerEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Picker events only relay a change so the owning panel re-runs validation.
     */
    private void jXDatePickerStartActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_jXDatePickerStartActionPerformed
        this.m_ChangeSupport.fireChange();
    }//GEN-LAST:event_jXDatePickerStartActionPerformed

    private void jXDatePickerEndActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_jXDatePickerEndActionPerformed
        this.m_ChangeSupport.fireChange();
    }//GEN-LAST:event_jXDatePickerEndActionPerformed

    /**
     * Disables both labels and pickers; the dates stay in the pickers but the getters ignore them
     * while all-data is selected.
     */
    private void rbAllDataActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_rbAllDataActionPerformed
        this.lbStartdate.setEnabled(false);
        this.lbEnddate.setEnabled(false);
        this.jXDatePickerStart.setEnabled(false);
        this.jXDatePickerEnd.setEnabled(false);
    }//GEN-LAST:event_rbAllDataActionPerformed

    /**
     * Re-enables them, so the preset or last entered dates show again and validateInput starts
     * checking them.
     */
    private void rbTimespanActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_rbTimespanActionPerformed
        this.lbStartdate.setEnabled(true);
        this.lbEnddate.setEnabled(true);
        this.jXDatePickerStart.setEnabled(true);
        this.jXDatePickerEnd.setEnabled(true);
    }//GEN-LAST:event_rbTimespanActionPerformed

    private void jXDatePickerEndPropertyChange(final PropertyChangeEvent evt) {//GEN-FIRST:event_jXDatePickerEndPropertyChange
        this.m_ChangeSupport.fireChange();
    }//GEN-LAST:event_jXDatePickerEndPropertyChange

    private void jXDatePickerStartPropertyChange(final PropertyChangeEvent evt) {//GEN-FIRST:event_jXDatePickerStartPropertyChange
        this.m_ChangeSupport.fireChange();
    }//GEN-LAST:event_jXDatePickerStartPropertyChange
}
