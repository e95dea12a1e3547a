/*
 * Lets the user pick a time range in which the start and the end are each either a predefined
 * point chosen in a combo box or, with FreeSelection, a day from a date picker plus a time of day
 * from a spinner. Predefined points are resolved through TimeTools in the display time zone, and a
 * computed end is moved one millisecond further. Each combo change enables or disables the
 * matching inputs and copies the computed date into them. Each edit runs isInputValid, which
 * writes a localized hint. Callers preset values with setTimeInterval and read them back through
 * getStartDateAsLong, getEndDateAsLong and the selection getters.
 */
package de.telranix.pasw.project.graph.ui.cbema;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Provides a panel to enter a date within a new range.
 *
 */
public class DateTimeEditorPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;

    /** The Timezone notwendig um eine Zeit in Millisekunden in
     * Datum und Uhrzeit fuer die Dialoge zu wandeln.
     */
    private TimeZone m_DisplayTimeZone = TimeZone.getDefault();

    /** Creates new form DateTimeEditorPanel */
    public DateTimeEditorPanel() {
        initComponents();
        // Pickers show the day in the medium date style of the default locale; the time of day is
        // edited separately in the spinners.
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        jXDatePickerStart.setFormats(format);
        jXDatePickerEnd.setFormats(format);
        jXDatePickerStart.setLocale(Locale.getDefault());
        jXDatePickerEnd.setLocale(Locale.getDefault());
        JXDatePicker.setDefaultLocale(Locale.getDefault());
        JXDatePicker.setDefaultLocale(Locale.getDefault());

        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        String patternFromat = ((SimpleDateFormat) timeFormat).toLocalizedPattern();

        // The display zone is still TimeZone.getDefault() here, because setDisplayTimeZone can
        // only run after construction, so the initial value is today's midnight in the default
        // zone.
        Calendar cal = Calendar.getInstance(getDisplayTimeZone());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Each spinner gets its own SpinnerDateModel; sharing one model would make the start and
        // end times move together.
        SpinnerDateModel model = new SpinnerDateModel();
        spStarttime.setModel(model);
        SimpleDateFormat dateformat = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
        timeFormat.setTimeZone(getDisplayTimeZone());
        patternFromat = dateformat.toPattern();
        // The DateEditor pattern is the default time-only pattern, so the spinner shows hours,
        // minutes and seconds while its model still holds a full Date; getFreeStartDate takes only
        // the time fields from it.
        spStarttime.setEditor(new JSpinner.DateEditor(spStarttime, patternFromat));
        model.setValue(cal.getTime());

        model = new SpinnerDateModel();
        spEndtime.setModel(model);
        dateformat = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
        timeFormat.setTimeZone(getDisplayTimeZone());
        patternFromat = dateformat.toPattern();
        spEndtime.setEditor(new JSpinner.DateEditor(spEndtime, patternFromat));
        model.setValue(cal.getTime());

        // Pickers and spinners all start at the same midnight, so with FreeSelection on both sides
        // the range is initially empty but valid, since start equals end.
        jXDatePickerEnd.setDate(cal.getTime());
        jXDatePickerStart.setDate(cal.getTime());

        // The start combo offers every StartEndPoints value, while the end combo gets the list
        // from getValidTimes, which leaves out Unlimited.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel<StartEndPoints>(StartEndPoints.values());
        cobFrom.setModel(dcbm);
        DefaultComboBoxModel dcbmTo = new DefaultComboBoxModel<Object>(getValidTimes());
        cobTo.setModel(dcbmTo);

        // Both sides start at ThisMonth; updateLanguage then sets the enabled state that fits a
        // non-free choice, with the free inputs disabled and the "of" labels enabled.
        dcbm.setSelectedItem(StartEndPoints.ThisMonth);
        dcbmTo.setSelectedItem(StartEndPoints.ThisMonth);
        updateLanguage();
    }

    /**
     * Only the date inputs and combo boxes are toggled here; the four caption labels keep the
     * state last set by updateLanguage or by the combo handlers.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The combo boxes follow the given state; the free date and time inputs are enabled only
        // while FreeSelection is chosen.
        super.setEnabled(enabled);
        // Example: enabled is true, cobFrom holds FreeSelection and cobTo holds ThisMonth, so the
        // start picker and spinner are enabled and the end picker and spinner stay disabled.
        boolean freeEnd = enabled && StartEndPoints.FreeSelection.equals(cobTo.getSelectedItem());
        boolean freeStart = enabled && StartEndPoints.FreeSelection.equals(cobFrom.getSelectedItem());
        jXDatePickerEnd.setEnabled(freeEnd);
        jXDatePickerStart.setEnabled(freeStart);
        spEndtime.setEnabled(freeEnd);
        spStarttime.setEnabled(freeStart);
        cobFrom.setEnabled(enabled);
        cobTo.setEnabled(enabled);
    }

    /**
     * Erzeugt eine neue Instanz von TimeRange aus den Eingaben.
     *
     * @return Eine neue Instanz von TimeRange oder <b><code>null</code></b>.
     */
    private TimeRange getTimeRange() {
        // isInputValid also rewrites the error hint, so building a range refreshes the hint as a
        // side effect; the two dates are then read from the widgets again.
        TimeRange result = null;
        if (isInputValid()) {
            result = new TimeRange(getStartDateAsLong(), getEndDateAsLong());
        }
        return result;
    }

    /**
     * For FreeSelection the given millis are shown as they are; for any other selection the millis
     * argument is ignored and the point is recomputed from the current display time zone.
     */
    public void setTimeInterval(StartEndPoints startSelect, long startDate, StartEndPoints endSelect, long endDate) {
        Date startDateInt = null;
        if (StartEndPoints.FreeSelection.equals(startSelect)) {
            startDateInt = new Date(startDate);
        } else {
            startDateInt = TimeTools.getSelectedStartDate(startSelect, m_DisplayTimeZone);
        }
        // Selecting the item first fires the combo handler, which sets the enabled state and, for
        // a non-free choice, writes the computed date; setStartDate then writes the final value.
        cobFrom.setSelectedItem(startSelect);
        setStartDate(startDateInt);
        Date endDateInt = null;
        if (StartEndPoints.FreeSelection.equals(endSelect)) {
            endDateInt = new Date(endDate);
        } else {
            endDateInt = TimeTools.getSelectedEndDate(endSelect, m_DisplayTimeZone);
            // The extra millisecond keeps the shown end equal to what getSelectedEndDate returns,
            // so getEndDateAsLong gives the same value later.
            endDateInt = new Date(endDateInt.getTime() + 1L);
        }
        cobTo.setSelectedItem(endSelect);
        setEndDate(endDateInt);
    }

    /**
     * Keeps enum order and drops only Unlimited, so Unlimited can be chosen for the start but
     * never for the end.
     */
    private Object[] getValidTimes() {
        ArrayList<StartEndPoints> result = new ArrayList<StartEndPoints>();
        for (StartEndPoints point : StartEndPoints.values()) {
            if (point != StartEndPoints.Unlimited) {
                result.add(point);
            }
        }
        return result.toArray();
    }

    /**
     * Belegt die varschiedenen Labels mit den Werten aus dem Properties-File.
     */
    private void updateLanguage() {
        // Each label text comes from a resource key and replaces the placeholder text set in
        // initComponents.
        lbStartdate.setText(ResourceTool.getResource("DateTimeEditorPanel.Start"));
        lbEnddate.setText(ResourceTool.getResource("DateTimeEditorPanel.End"));
        lbStartOf.setText(ResourceTool.getResource("DateTimeEditorPanel.StartOf"));
        lbEndOf.setText(ResourceTool.getResource("DateTimeEditorPanel.EndOf"));

        // The enabled state set here assumes a non-free selection on both sides; it is correct for
        // the ThisMonth preselection made in the constructor.
        lbStartOf.setEnabled(true);
        lbEndOf.setEnabled(true);
        lbStartdate.setEnabled(false);
        lbEnddate.setEnabled(false);
        jXDatePickerStart.setEnabled(false);
        jXDatePickerEnd.setEnabled(false);
        spStarttime.setEnabled(false);
        spEndtime.setEnabled(false);
    }

    /**
     * Returns a displayable name of the implementation
     *
     * @return The localized title of this panel.
     */
    @Override
    public String getName() {
        // Overriding getName means any setName call, including setName("Form") in initComponents,
        // has no effect on what this method returns.
        return ResourceTool.getResource("DataManagerTimeRangePanel.title");
    }

    /**
     * Public entry to validation; it commits pending spinner text and updates the hint label as
     * well as returning the result.
     */
    public boolean isInputOK() {
        return isInputValid();
    }

    private void setStartDate(Date date) {
        // Both widgets get the same Date; the picker uses its day part and the spinner shows its
        // time part.
        spStarttime.getModel().setValue(date);
        jXDatePickerStart.setDate(date);
    }

    private Date getSelectedStartDate() {

        // The cast relies on cobFrom holding only StartEndPoints values, which the constructor's
        // model ensures.
        StartEndPoints startPoint = (StartEndPoints) cobFrom.getSelectedItem();
        return TimeTools.getSelectedStartDate(startPoint, getDisplayTimeZone());
    }

    /**
     * Goto bean API for getting the selected start date mode of the current time restriction
     *
     * @return The selected start date mode
     */
    public StartEndPoints getStartDateSelection() {
        return (StartEndPoints) cobFrom.getSelectedItem();
    }

    /**
     * Goto bean API for getting the start date calculated from the gui
     * depending on the selected date mode
     *
     * @return The start date as long value in millis
     */
    public long getStartDateAsLong() {
        // With FreeSelection the value is built from the picker and spinner; otherwise it is
        // recomputed from the combo choice on every call, not read from the widgets.
        long result = 0L;
        if (StartEndPoints.FreeSelection.equals(cobFrom.getSelectedItem())) {
            result = getFreeStartDate().getTime();
        } else {
            result = getSelectedStartDate().getTime();
        }
        return result;
    }

    /**
     * A predefined start always counts as valid; only FreeSelection input is checked.
     */
    private boolean isStartDateValid() {
        boolean result = true;
        if (StartEndPoints.FreeSelection.equals(cobFrom.getSelectedItem())) {
            try {
                // commitEdit parses the text typed in the spinner into its model and throws
                // ParseException on unparsable text, which makes the start invalid.
                spStarttime.commitEdit();
                boolean editValid = jXDatePickerStart.isEditValid();
                boolean dateNotNull = jXDatePickerStart.getDate() != null;
                // Both conditions must hold: the picker needs a date and its editor text must
                // parse.
                result = dateNotNull & editValid;
            } catch (ParseException ex) {
                result = false;
            }
        }
        return result;
    }

    private boolean isEndDateValid() {
        boolean result = true;
        // Mirrors isStartDateValid for the end widgets; a predefined end is always valid.
        if (StartEndPoints.FreeSelection.equals(cobTo.getSelectedItem())) {
            try {
                spEndtime.commitEdit();
                boolean editValid = jXDatePickerEnd.isEditValid();
                boolean dateNotNull = jXDatePickerEnd.getDate() != null;
                result = dateNotNull & editValid;
            } catch (ParseException ex) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Method to check input user values.
     * If input is not OK, a user hint will be set.
     *
     * @return <code>true</code> indicates valid input, <code>false</code> on invalid input
     */
    private boolean isInputValid() {
        // Order of checks: the field validity of both sides first, and only then the comparison,
        // because getStartDateAsLong reads the free fields and needs them committed and filled.
        StringBuilder msg = new StringBuilder();
        boolean result = true;
        String errorString = null;

        if (isStartDateValid() && isEndDateValid()) {
            // Only a start strictly after the end is rejected; equal values pass. Example: start
            // 5000 ms and end 4000 ms give the "later than end" hint, while 4000 and 4000 pass.
            if (getStartDateAsLong() > getEndDateAsLong()) {
                errorString = ResourceTool.getResource("DateTimeEditorPanel.StartDateLaterThanEndDate");
                result = false;
            }
        } else {
            // Display a text that evaluates the user input
            if (!isStartDateValid()){
                msg.append( ResourceTool.getResource("DateTimeEditorPanel.FirstDateInvalidInput"));
            }
            if (!isEndDateValid()){
                if (msg.length() > 0) {
                    msg.append( " , ");
                }
                msg.append( ResourceTool.getResource("DateTimeEditorPanel.LastDateInvalidInput"));
            }
            errorString = msg.toString();
            result = false;
        }
        // Clearing the hint on success removes an error left by an earlier check.
        if (result) {
            lbErrorHint.setText("");
        } else {
            lbErrorHint.setText(errorString);
        }
        return result;
    }

    /**
     * Set the Standard TimeZone for timecounting.
     *
     * @param timeZone TimeZone to set.
     */
    public void setDisplayTimeZone(TimeZone timeZone) {
        // Only the field changes; dates already shown are not recomputed, so callers should set
        // the zone before setTimeInterval or before changing combo selections.
        m_DisplayTimeZone = timeZone;
    }

    /**
     * Returns the display timezone.
     *
     * @return Tailored timezone for timecounting.
     */
    private TimeZone getDisplayTimeZone() {
        return m_DisplayTimeZone;
    }

    private Date getSelectedEndDate() {

        StartEndPoints endPoint = (StartEndPoints) cobTo.getSelectedItem();
        // The cast relies on cobTo holding only StartEndPoints values from getValidTimes.
        Date result = TimeTools.getSelectedEndDate(endPoint, getDisplayTimeZone());
        //+1 wg. Exklusiv Aktion
        result = new Date(result.getTime() + 1L);
        return result;
    }

    /**
     * Set the end date of the current time restriction.
     * @param date The end date as java.util.Date object
     */
    private void setEndDate(Date date) {
        // Same pairing as setStartDate: the picker uses the day and the spinner the time of the
        // one Date.
        spEndtime.getModel().setValue(date);
        jXDatePickerEnd.setDate(date);
    }

    /**
     * Goto bean API for getting the selected end date mode of the current time restriction
     *
     * @return The selected end date mode
     */
    public StartEndPoints getEndDateSelection() {
        return (StartEndPoints) cobTo.getSelectedItem();
    }

    /**
     * Goto bean API for getting the end date calculated from the gui
     * depending on the selected date mode
     *
     * @return The end date as long value in millis
     */
    public long getEndDateAsLong() {
        // A free end is taken as entered with no extra millisecond, unlike a computed end from
        // getSelectedEndDate.
        long result = 0L;
        if (StartEndPoints.FreeSelection.equals(cobTo.getSelectedItem())) {
            result = getFreeEndDate().getTime();
        } else {
            result = getSelectedEndDate().getTime();
        }
        return result;
    }

    /**
     * Returns the free start date as input by the user.
     *
     * @return the start date as Date reference.
     */
    private Date getFreeStartDate() {
        // calResult starts at the current instant in the display zone; if the picker or spinner
        // holds no date, that instant is used for the missing part.
        Calendar calResult = Calendar.getInstance(getDisplayTimeZone());

        long dateDay;
        Date date = jXDatePickerStart.getDate();
        if (date != null) {
            dateDay = date.getTime();
        } else {
            dateDay = calResult.getTime().getTime();
        }
        date = (Date) spStarttime.getValue();
        long dateHour;
        if (date != null) {
            dateHour = date.getTime();
        } else {
            dateHour = calResult.getTime().getTime();
        }

        // calDay and calHour use the JVM default zone, so the day and time fields are read as
        // default-zone wall-clock values and then set into the display-zone calendar; when the
        // zones differ, the wall-clock reading is kept and the instant changes.
        Calendar calDay = Calendar.getInstance();
        calDay.setTimeInMillis(dateDay);
        Calendar calHour = Calendar.getInstance();
        calHour.setTimeInMillis(dateHour);
        calResult.set(Calendar.YEAR, calDay.get(Calendar.YEAR));
        calResult.set(Calendar.MONTH, calDay.get(Calendar.MONTH));
        // Calendar resolves conflicting date fields by the ones set most recently, so YEAR
        // together with DAY_OF_YEAR decides the day and the MONTH value above does not change it.
        calResult.set(Calendar.DAY_OF_YEAR, calDay.get(Calendar.DAY_OF_YEAR));
        calResult.set(Calendar.HOUR_OF_DAY, calHour.get(Calendar.HOUR_OF_DAY));
        calResult.set(Calendar.MINUTE, calHour.get(Calendar.MINUTE));
        calResult.set(Calendar.SECOND, calHour.get(Calendar.SECOND));
        // Milliseconds are copied as well, although the spinner pattern does not show them; a
        // value set through setTimeInterval can carry them.
        calResult.set(Calendar.MILLISECOND, calHour.get(Calendar.MILLISECOND));

        return calResult.getTime();
    }

    /**
     * Returns the free end date as input by the user.
     *
     * @return the end date as Date reference.
     */
    private Date getFreeEndDate() {
        // Same assembly as getFreeStartDate, using the end picker and end spinner; the current
        // instant is used for any part that holds no date.
        Calendar calResult = Calendar.getInstance(getDisplayTimeZone());

        long dateDay;
        Date date = jXDatePickerEnd.getDate();
        if (date != null) {
            dateDay = date.getTime();
        } else {
            dateDay = calResult.getTime().getTime();
        }
        date = (Date) spEndtime.getValue();
        long dateHour;
        if (date != null) {
            dateHour = date.getTime();
        } else {
            dateHour = calResult.getTime().getTime();
        }

        // As for the start, the fields are read in the default zone and written into the
        // display-zone calendar.
        Calendar calDay = Calendar.getInstance();
        calDay.setTimeInMillis(dateDay);
        Calendar calHour = Calendar.getInstance();
        calHour.setTimeInMillis(dateHour);
        calResult.set(Calendar.YEAR, calDay.get(Calendar.YEAR));
        calResult.set(Calendar.MONTH, calDay.get(Calendar.MONTH));
        calResult.set(Calendar.DAY_OF_YEAR, calDay.get(Calendar.DAY_OF_YEAR));
        calResult.set(Calendar.HOUR_OF_DAY, calHour.get(Calendar.HOUR_OF_DAY));
        calResult.set(Calendar.MINUTE, calHour.get(Calendar.MINUTE));
        calResult.set(Calendar.SECOND, calHour.get(Calendar.SECOND));
        calResult.set(Calendar.MILLISECOND, calHour.get(Calendar.MILLISECOND));

        return calResult.getTime();
    }


//CHECKSTYLE:OFF - Generated code
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated widget creation; the constructor later replaces the combo models and spinner
        // models created here.
        spEndtime = new javax.swing.JSpinner();
        spStarttime = new javax.swing.JSpinner();
        lbEndOf = new javax.swing.JLabel();
        lbEnddate = new javax.swing.JLabel();
        lbStartOf = new javax.swing.JLabel();
        jXDatePickerEnd = new org.jdesktop.swingx.JXDatePicker();
        lbStartdate = new javax.swing.JLabel();
        cobTo = new javax.swing.JComboBox<Object>();
        jXDatePickerStart = new org.jdesktop.swingx.JXDatePicker();
        cobFrom = new javax.swing.JComboBox<Object>();
        lbErrorHint = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(359, 92));
        setName("Form"); // NOI18N

        spEndtime.setName("spEndtime"); // NOI18N
        // Validation runs when the spinner joins a displayed hierarchy, so the hint is current
        // when the panel is shown.
        spEndtime.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                spEndtimeAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        spStarttime.setName("spStarttime"); // NOI18N
        spStarttime.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                spStarttimeAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        // The placeholder label texts are replaced by updateLanguage.
        lbEndOf.setText("End of");
        lbEndOf.setName("lbEndOf"); // NOI18N

        lbEnddate.setText("End");
        lbEnddate.setName("lbEnddate"); // NOI18N

        lbStartOf.setText("Start of");
        lbStartOf.setName("lbStartOf"); // NOI18N

        jXDatePickerEnd.setName("jXDatePickerEnd"); // NOI18N
        jXDatePickerEnd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jXDatePickerEndActionPerformed(evt);
            }
        });

        lbStartdate.setText("Start");
        lbStartdate.setName("lbStartdate"); // NOI18N

        // The placeholder items are replaced in the constructor; the action listener registered
        // below stays attached across that model change.
        cobTo.setModel(new javax.swing.DefaultComboBoxModel<Object>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobTo.setMinimumSize(new java.awt.Dimension(150, 22));
        cobTo.setName("cobTo"); // NOI18N
        cobTo.setPreferredSize(new java.awt.Dimension(150, 22));
        cobTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobToActionPerformed(evt);
            }
        });

        jXDatePickerStart.setName("jXDatePickerStart"); // NOI18N
        jXDatePickerStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jXDatePickerStartActionPerformed(evt);
            }
        });

        cobFrom.setModel(new javax.swing.DefaultComboBoxModel<Object>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobFrom.setMinimumSize(new java.awt.Dimension(150, 22));
        cobFrom.setName("cobFrom"); // NOI18N
        cobFrom.setPreferredSize(new java.awt.Dimension(150, 22));
        cobFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cobFromActionPerformed(evt);
            }
        });

        // The placeholder text stays visible until the first validation sets the hint or clears
        // it.
        lbErrorHint.setText("jLabel1");
        lbErrorHint.setName("lbErrorHint"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Two rows, start and end, each with a caption, date picker, time spinner, "of" label and
        // combo box, with the error hint spanning the width below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbStartdate)
                            .addComponent(lbEnddate))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jXDatePickerEnd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jXDatePickerStart, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(spStarttime)
                            .addComponent(spEndtime, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbStartOf)
                            .addComponent(lbEndOf))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(cobTo, 0, 86, Short.MAX_VALUE)
                            .addComponent(cobFrom, 0, 86, Short.MAX_VALUE)))
                    .addComponent(lbErrorHint))
                .addContainerGap())
        );
        // Rows are aligned on the baseline, with the error hint under the end row and the spare
        // vertical space placed at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStartdate)
                    .addComponent(jXDatePickerStart, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spStarttime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbStartOf)
                    .addComponent(cobFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbEnddate)
                    .addComponent(jXDatePickerEnd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spEndtime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEndOf)
                    .addComponent(cobTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbErrorHint)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Triggered on being added to a displayed hierarchy; the result is ignored and only the hint
     * update matters.
     */
    private void spEndtimeAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_spEndtimeAncestorAdded
        isInputValid();
    }//GEN-LAST:event_spEndtimeAncestorAdded

    private void spStarttimeAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_spStarttimeAncestorAdded
        isInputValid();
    }//GEN-LAST:event_spStarttimeAncestorAdded

    /**
     * Picking or typing a date re-validates at once so the hint follows the input.
     */
    private void jXDatePickerEndActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jXDatePickerEndActionPerformed
        isInputValid();
    }//GEN-LAST:event_jXDatePickerEndActionPerformed

    /**
     * The end controls follow the combo: free inputs are active only for FreeSelection, and the
     * "End of" caption only for a predefined point.
     */
    private void cobToActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cobToActionPerformed
        boolean isFreeSelection = StartEndPoints.FreeSelection.equals(cobTo.getSelectedItem());
        spEndtime.setEnabled( isFreeSelection );
        jXDatePickerEnd.setEnabled( isFreeSelection );
        lbEndOf.setEnabled( !isFreeSelection );
        lbEnddate.setEnabled( isFreeSelection );
        if (!isFreeSelection) {
            // Writing the computed end into the inputs means that switching back to FreeSelection
            // starts editing from the last computed end, including its extra millisecond.
            setEndDate(getSelectedEndDate());
        }
        isInputValid();
    }//GEN-LAST:event_cobToActionPerformed

    private void jXDatePickerStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jXDatePickerStartActionPerformed
        isInputValid();
    }//GEN-LAST:event_jXDatePickerStartActionPerformed

    /**
     * Mirrors cobToActionPerformed for the start side, without the extra millisecond, which
     * getSelectedStartDate does not add.
     */
    private void cobFromActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cobFromActionPerformed
        boolean isFreeSelection = StartEndPoints.FreeSelection.equals(cobFrom.getSelectedItem());
        lbStartOf.setEnabled(!isFreeSelection);
        lbStartdate.setEnabled(isFreeSelection);
        jXDatePickerStart.setEnabled(isFreeSelection);
        spStarttime.setEnabled(isFreeSelection);
        if (!isFreeSelection) {
            setStartDate(getSelectedStartDate());
        }
        isInputValid();
    }//GEN-LAST:event_cobFromActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cobFrom;
    /**
     * Raw combo boxes holding StartEndPoints items once the constructor has set the models; the
     * getters cast the selection to StartEndPoints.
     */
    private javax.swing.JComboBox cobTo;
    private org.jdesktop.swingx.JXDatePicker jXDatePickerEnd;
    private org.jdesktop.swingx.JXDatePicker jXDatePickerStart;
    private javax.swing.JLabel lbEndOf;
    private javax.swing.JLabel lbEnddate;
    private javax.swing.JLabel lbErrorHint;
    private javax.swing.JLabel lbStartOf;
    private javax.swing.JLabel lbStartdate;
    /**
     * Each spinner holds a full Date, but only its time fields are used when a free date is
     * assembled.
     */
    private javax.swing.JSpinner spEndtime;
    private javax.swing.JSpinner spStarttime;
    // End of variables declaration//GEN-END:variables
//CHECKSTYLE:ON
}
