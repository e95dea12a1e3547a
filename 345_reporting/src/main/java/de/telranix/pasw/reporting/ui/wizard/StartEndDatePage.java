/*
 * Lets the user set a report start and end, each either as a named period such as yesterday or
 * last quarter or as a free day plus time, and returns both as nanosecond values. Each end has a
 * combo box of StartPoints. Choosing a named period computes its bounds in the display time zone
 * and writes them into the disabled picker and spinner, while FreeSelection enables those widgets
 * for manual input. The combo choices are saved to and restored from the Configuration held in the
 * wizard data under "IReport.UserConfig". Changes in the combos, pickers and spinners are
 * forwarded to the CustomComponentNotifier registered for the matching combo. Validation requires
 * usable free inputs and a start no later than the end.
 */
package de.telranix.pasw.reporting.ui.wizard;

import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.configuration.Configuration;
import org.jdesktop.swingx.JXDatePicker;
import org.netbeans.spi.wizard.WizardPage;

/**
 * Selection page for start and end date values.
 * 
 */
public class StartEndDatePage extends WizardPage
{
    /**
     * Time zone used for displaying date values.
     */
    private TimeZone m_DisplayTimeZone;

    /**
     * End time to restore from property.
     */
    public static final String CONFIG_END_TIME = "StartEndDatePage.EndTime";

    /**
     * Start time to restore from properties.
     */
    private static final String CONFIG_START_TIME = "StartEndDatePage.StartTime";

    /**
     * Creates new form StartEndDatePage
     */
    public StartEndDatePage()
    {
        // The midnight defaults below use the zone read here; a later setDisplayTimeZone affects
        // only calls made after it.
        m_DisplayTimeZone = ResourceTool.getDisplayTimeZone();

        // The components must exist before formats, models and values are applied to them below.
        initComponents();
        
        // Medium date style in the JVM default locale; both pickers use it to show and to parse
        // typed dates.
        final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

        jXDatePickerStart.setFormats(new DateFormat[]{df});
        jXDatePickerEnd.setFormats(new DateFormat[]{df});
        jXDatePickerStart.setLocale(Locale.getDefault());
        jXDatePickerEnd.setLocale(Locale.getDefault());
        JXDatePicker.setDefaultLocale(Locale.getDefault());
        JXDatePicker.setDefaultLocale(Locale.getDefault());
        
        // prepare date and times
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        SimpleDateFormat df2 = (SimpleDateFormat)timeFormat; 
        
        df2.toLocalizedPattern();
        // Midnight of the current day in the display zone; this one instant seeds both spinners
        // and both pickers, so start and end begin equal.
        Calendar calendar = Calendar.getInstance(getDisplayTimeZone());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        
        // An unbounded SpinnerDateModel; the editor pattern from the default time format makes the
        // spinner show and edit only the clock time of its Date.
        SpinnerDateModel sdm = new SpinnerDateModel();
        spStarttime.setModel(sdm);
        SimpleDateFormat timeformat = (SimpleDateFormat)SimpleDateFormat.getTimeInstance();
        timeFormat.setTimeZone(getDisplayTimeZone());
        String tf = timeformat.toPattern();
        JSpinner.DateEditor de = new JSpinner.DateEditor(spStarttime, tf);
        spStarttime.setEditor(de);
        // The day part of this value stays in the model but is not used later, since
        // getFreeStartDate takes only hour through millisecond from the spinner.
        sdm.setValue(calendar.getTime());
        
        
        
        // The end spinner gets its own model and editor; sharing one model would tie both spinners
        // to the same value.
        SpinnerDateModel model1 = new SpinnerDateModel();
        spEndtime.setModel(model1);
        timeformat = (SimpleDateFormat)SimpleDateFormat.getTimeInstance();
        timeFormat.setTimeZone(getDisplayTimeZone());
        tf = timeformat.toPattern();
        de = new JSpinner.DateEditor(spEndtime, tf);
        spEndtime.setEditor(de);
        model1.setValue(calendar.getTime());
        
        jXDatePickerEnd.setDate(calendar.getTime());
        jXDatePickerStart.setDate(calendar.getTime());
          
        // Runs last, after all widgets are set up; its LastMonth default selection makes the
        // combos fire their action listeners, which replace these midnight values with the
        // LastMonth bounds.
        updateLanguage();
    }

    /**
     * Returns description of page.
     */
    public static String getDescription()
    {
        // Static, so the page title can be read through ResourceTool without building the page.
        return ResourceTool.getResource("Reporting.DateRange");
    }

    @Override
    protected void renderingPage()
    {
        // Restores the stored period choices each time the page is shown; the wizard data must
        // hold a Configuration under "IReport.UserConfig", or the cast or the getString call
        // fails.
        super.renderingPage();

        Configuration user_config = (Configuration)getWizardData("IReport.UserConfig");
        // A missing key falls back to LastMonth; a stored value that is not a StartPoints constant
        // name makes valueOf throw IllegalArgumentException.
        String start = user_config.getString(CONFIG_START_TIME, StartPoints.LastMonth.name());
        String end = user_config.getString(CONFIG_END_TIME, StartPoints.LastMonth.name());
        // Setting the selection fires the combo's action listener, so the action handlers update
        // enablement and the displayed bounds to match the restored choice.
        cobFrom.setSelectedItem(StartPoints.valueOf(start));
        cobTo.setSelectedItem(StartPoints.valueOf(end));
    }

    /** listener for receiving notification of changed properties. */
    private CustomComponentNotifier m_ToNotifier = null;

    /** listener for receiving notification of changed properties. */
    private CustomComponentNotifier m_FromNotifier = null;

    /** Sends notifications to all listeners that the End property changed. */
    private void fireEndPropertyChanged()
    {
        // only send notification, when there is one listener to send the
        // notification to.
        if(m_ToNotifier != null)
        {
            // Reported against cobTo, the component this notifier was registered for in
            // startListeningTo, whichever end widget actually changed; no event object is passed.
            m_ToNotifier.userInputReceived(this.cobTo, null);
        }
    }

    /** Sends notifications to all listeners that the From property changed. */
    private void fireFromPropertyChanged()
    {
        // only send notification, when there is one listener to send the
        // notification to.
        if(m_FromNotifier != null)
        {
            // Reported against cobFrom for changes in any of the start widgets.
            m_FromNotifier.userInputReceived(this.cobFrom, null);
        }
    }

    /**
     * Updates the component texts to currently selected language.
     */
    private void updateLanguage()
    {
        // Fixed English texts replace the placeholders from initComponents.
        lbStartdate.setText("Start");
        lbEnddate.setText("End");

        lbStartOf.setText("Start of");
        lbEndOf.setText("End of");

        // Each combo gets its own model over StartPoints.values() in declaration order, so index 6
        // is LastMonth; a new DefaultComboBoxModel starts with element 0, FreeSelection, selected.
        DefaultComboBoxModel from = new DefaultComboBoxModel(StartPoints.values());
        cobFrom.setModel(from);
        DefaultComboBoxModel to = new DefaultComboBoxModel(StartPoints.values());
        cobTo.setModel(to);
        
        // A selection change made through the model makes the combo fire its action listener. The
        // end model receives the same enum constant read from the start model.
        from.setSelectedItem(from.getElementAt(6));
        to.setSelectedItem(from.getElementAt(6));
        
        // Explicitly sets the state for a named period: the Start of and End of labels active, the
        // free-selection widgets disabled.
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
     * Sets time zone for displaying date values.
     */
    public void setDisplayTimeZone(TimeZone displayTimeZone)
    {
        // Only assigns the field; widgets already filled keep their values, while later offsets
        // and calendar computations read the new zone.
        m_DisplayTimeZone = displayTimeZone;
    }

    /**
     * Returns current time zone for displaying date values.
     */
    private TimeZone getDisplayTimeZone()
    {
        return m_DisplayTimeZone;
    }

    /** Stores the selected range in the user configuration and validates the date contents. */
    protected String validateContents(Component component, Object event)
    {
        // Only the two combos save their choice; for other components only validation runs.
        if(cobFrom.equals(component))
        {
            Configuration user_config = (Configuration)getWizardData("IReport.UserConfig");

            // Index -1 means nothing is selected; then nothing is saved and the previously stored
            // name remains.
            if(cobFrom.getSelectedIndex() >= 0)
            {
                // The constant's name is saved, which is what renderingPage reads back with
                // valueOf.
                user_config.setProperty(CONFIG_START_TIME, ((StartPoints) cobFrom.getSelectedItem()).name());
            } // if
        } // if

        if(cobTo.equals(component))
        {
            Configuration user_config = (Configuration)getWizardData("IReport.UserConfig");

            if(cobTo.getSelectedIndex() >= 0)
            {
                user_config.setProperty(CONFIG_END_TIME, ((StartPoints) cobTo.getSelectedItem()).name());
            } // if
        } // if

        // Null when the input is valid, otherwise the localized problem text.
        return getErrorMessage();
    } // validateContents()

    private boolean isStartDateValid()
    {
        boolean valid = true;

        // Named periods are computed, so they always count as valid; only FreeSelection depends on
        // typed input.
        if(StartPoints.FreeSelection.equals(cobFrom.getSelectedItem()))
        {
            try
            {
                // commitEdit parses the spinner text into its model and throws ParseException when
                // it does not fit the time pattern; it also ensures later reads see the typed
                // value.
                spStarttime.commitEdit();
                // isEditValid reflects the picker's text field; a null date would make
                // getFreeStartDate fail, so it counts as invalid.
                valid = jXDatePickerStart.isEditValid() && jXDatePickerStart.getDate() != null;
                
            } // try
            catch(ParseException e)
            {
                valid = false;
            } // catch
        } // if

        return valid;
    } // isStartDateValid

    private boolean isEndDateValid()
    {
        boolean valid = true;

        if(StartPoints.FreeSelection.equals(cobTo.getSelectedItem()))
        {
            try
            {
                // Same checks as isStartDateValid, applied to the end spinner and end picker.
                spEndtime.commitEdit();
                valid = jXDatePickerEnd.isEditValid() && jXDatePickerEnd.getDate() != null;
                
                
            } // try
            catch(ParseException e)
            {
                valid = false;
            } // catch
        } // if

        return valid;
    } // isEndDateValid

    /**
     * Sets the start date, shifted by the display time zone offset.
     */
    public void setStartDate(Date date)
    {
        // Adds the display zone's offset at that instant, daylight saving included: with an offset
        // of +3,600,000 ms an input of 00:00 UTC is shown as 01:00 UTC.
        long value = date.getTime();
        
        value += getDisplayTimeZone().getOffset(value);
        
        date = new Date(value);
        
        // The shifted value goes into both widgets even while disabled; their own change listeners
        // may also call fireFromPropertyChanged.
        spStarttime.getModel().setValue(date);
        jXDatePickerStart.setDate(date);
        
        // The explicit call follows, so one update can reach the notifier several times.
        fireFromPropertyChanged();
        
    } // setStartDate

    /**
     * Returns the start date in nanoseconds.
     */
    public long getStartDate()
    {
        // Milliseconds times 1,000,000 gives nanoseconds, e.g. 1,500 ms becomes 1,500,000,000 ns;
        // a long holds such values only up to about 292 years from the epoch.
        long startDate = 0;

        // For FreeSelection the picker day and spinner time are combined, so callers must check
        // isStartDateValid first; otherwise the period start is recomputed from the current clock
        // on each call.
        if(StartPoints.FreeSelection.equals(cobFrom.getSelectedItem()))
        {
            startDate = getFreeStartDate().getTime() * 1000000;
        } // if
        else
        {
            startDate = getSelectedStartDate().getTime() * 1000000;
        } // else

        return startDate;
    } // getStartDate

    /**
     * Sets the end date, shifted by the display time zone offset.
     */
    public void setEndDate(Date date)
    {
        // Same offset shift as setStartDate, e.g. +7,200,000 ms under a two-hour offset.
        long value = date.getTime();
        
        value += getDisplayTimeZone().getOffset(value);
        date = new Date(value);
        
        spEndtime.getModel().setValue(date);
        jXDatePickerEnd.setDate(date);
        fireEndPropertyChanged();
    } // setEndDate

    /**
     * Returns the end date in nanoseconds.
     */
    public long getEndDate()
    {
        long endDate = 0;

        // Named periods yield their last millisecond, so a LastMonth end ends at 23:59:59.999 on
        // the last day of that month.
        if(StartPoints.FreeSelection.equals(cobTo.getSelectedItem()))
        {
            endDate = getFreeEndDate().getTime() * 1000000;
        } // if
        else
        {
            endDate = getSelectedEndDate().getTime() * 1000000;
        } // else

        return endDate;
    } // getEndDate

    /**
     * Supplies the listener that ties the two combo boxes to the wizard's notifiers, value keys
     * and values.
     */
    protected CustomComponentListener createCustomComponentListener()
    {
        return new MyCustomComponentListener();
    } // createCustomComponentListener()

    public boolean isInputValid()
    {
        boolean isValid = true;

        // The validity checks run first, and && skips the order check when they fail, because
        // getStartDate and getEndDate need usable free inputs.
        if(isStartDateValid() && isEndDateValid())
        {
            // Equal start and end pass; a start one nanosecond after the end fails.
            isValid = (getStartDate() <= getEndDate());
        } // if
        else
        {
            isValid = false;
        } // else

        return isValid;
    } // isInputValid

    /**
     * Returns the validation error text, or null if the input is valid.
     */
    public String getErrorMessage()
    {
        StringBuilder message = new StringBuilder();

        // The validity checks re-run commitEdit on the spinners every time they are called.
        if(isStartDateValid() && isEndDateValid())
        {
            if(getStartDate() > getEndDate())
            {
                message.append(ResourceTool.getResource("DateRangeSelection.StartDateLaterThanEndDate"));
            } // if
        } // if
        else
        {
            // Both messages can appear, joined by a newline, when start and end are invalid
            // together.
            if(!isStartDateValid())
            {
                // first date invalid 
                message.append(ResourceTool.getResource("DateRangeSelection.FirstDateInvalidInput"));
            } // if

            if(!isEndDateValid())
            {
                // last date invalid
                if(message.length() > 0)
                {
                    message.append("\n");
                } // if

                message.append(ResourceTool.getResource("DateRangeSelection.LastDateInvalidInput"));
            } //if
        } //else

        String message_string = message.toString();
        // An empty builder maps to null, which validateContents returns for valid input.
        message_string = (message.length() == 0) ? null : message_string;

        return message_string;
    } // getErrorMessage()

    /**
     * Combines the day of the start date picker with the time of the start spinner.
     */
    private Date getFreeStartDate()
    {
        // Target calendar in the display zone; the two source calendars below use the JVM default
        // zone.
        Calendar gmt_calendar = Calendar.getInstance(getDisplayTimeZone());

        long startDay = jXDatePickerStart.getDate().getTime();
        long startTime = ((Date)spStarttime.getValue()).getTime();

        // Default-zone calendars yield the day and clock time as the widgets' default-zone formats
        // show them; setting those fields on the display-zone calendar reinterprets that
        // wall-clock time, so with default zone UTC+1 and display zone UTC, a shown 08:30 becomes
        // 08:30 UTC.
        Calendar startDayCalendar = Calendar.getInstance();
        startDayCalendar.setTimeInMillis(startDay);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(startTime);

        gmt_calendar.set(Calendar.YEAR, startDayCalendar.get(Calendar.YEAR));
        gmt_calendar.set(Calendar.MONTH, startDayCalendar.get(Calendar.MONTH));
        // DAY_OF_YEAR is set after MONTH, so Calendar resolves the date from YEAR and DAY_OF_YEAR;
        // the MONTH value does not change the result.
        gmt_calendar.set(Calendar.DAY_OF_YEAR, startDayCalendar.get(Calendar.DAY_OF_YEAR));
        // Overwrites the clock time the calendar took from the current instant, down to the
        // millisecond.
        gmt_calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        gmt_calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        gmt_calendar.set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND));
        gmt_calendar.set(Calendar.MILLISECOND, timeCalendar.get(Calendar.MILLISECOND));

        return gmt_calendar.getTime();
    } // getFreeStartDate

    /**
     * Combines the day of the end date picker with the time of the end spinner.
     */
    private Date getFreeEndDate()
    {
        // Same recombination as getFreeStartDate, using the end picker and end spinner.
        Calendar gmt_calendar = Calendar.getInstance(getDisplayTimeZone());

        long endDay = jXDatePickerEnd.getDate().getTime();
        long endTime = ((Date)spEndtime.getValue()).getTime();

        Calendar endDayCalendar = Calendar.getInstance();
        endDayCalendar.setTimeInMillis(endDay);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(endTime);

        gmt_calendar.set(Calendar.YEAR, endDayCalendar.get(Calendar.YEAR));
        gmt_calendar.set(Calendar.MONTH, endDayCalendar.get(Calendar.MONTH));
        gmt_calendar.set(Calendar.DAY_OF_YEAR, endDayCalendar.get(Calendar.DAY_OF_YEAR));
        gmt_calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        gmt_calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        gmt_calendar.set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND));
        gmt_calendar.set(Calendar.MILLISECOND, timeCalendar.get(Calendar.MILLISECOND));

        return gmt_calendar.getTime();
    } // getFreeEndDate

    /**
     * Returns the beginning of the period selected in the start combo box.
     */
    private Date getSelectedStartDate()
    {
        // Starts at midnight today in the display zone; Today and FreeSelection have no case and
        // return this value.
        Calendar gmt_calendar = Calendar.getInstance(getDisplayTimeZone());

        gmt_calendar.set(Calendar.HOUR_OF_DAY, 0);
        gmt_calendar.set(Calendar.MINUTE, 0);
        gmt_calendar.set(Calendar.SECOND, 0);
        gmt_calendar.set(Calendar.MILLISECOND, 0);

        StartPoints startPoint = (StartPoints)cobFrom.getSelectedItem();

        switch(startPoint)
        {            
            case Yesterday:
            {
                gmt_calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            } // case

            case ThisWeek:
            {
                // Moves to the first day of the current week, as given by the calendar's default
                // locale, e.g. Sunday or Monday.
                gmt_calendar.set(Calendar.DAY_OF_WEEK, gmt_calendar.getFirstDayOfWeek());
                break;
            } // case

            case LastWeek:
            {
                gmt_calendar.set(Calendar.DAY_OF_WEEK, gmt_calendar.getFirstDayOfWeek());
                // Then steps back seven days to the first day of the previous week.
                gmt_calendar.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            } // case

            case ThisMonth:
            {
                gmt_calendar.set(Calendar.DATE, 1);
                break;
            } // case

            case LastMonth:
            {
                // Day 1 is set before going back a month; January moves to December of the
                // previous year.
                gmt_calendar.set(Calendar.DATE, 1);
                gmt_calendar.add(Calendar.MONTH, -1);
                break;
            } // case

            case ThisQuarter:
            {
                gmt_calendar.set(Calendar.DATE, 1);
                // MONTH is zero-based and, for non-negative m, Java's -m % 3 equals -(m % 3);
                // August (7) gives -1, so July (6), the first month of its quarter.
                gmt_calendar.add(Calendar.MONTH, -gmt_calendar.get(Calendar.MONTH) % 3);
                break;
            } // case

            case LastQuarter:
            {
                gmt_calendar.set(Calendar.DATE, 1);
                // Three months further back: August gives -1 - 3 = -4, so April; January (0) gives
                // -3, October of the previous year.
                gmt_calendar.add(Calendar.MONTH, -(gmt_calendar.get(Calendar.MONTH) % 3) - 3);
                break;
            } // case

            case ThisYear:
            {
                gmt_calendar.set(Calendar.DATE, 1);
                // January 1 of the current year, at midnight.
                gmt_calendar.set(Calendar.MONTH, 0);
                break;
            } // case

            case LastYear:
            {
                gmt_calendar.set(Calendar.DATE, 1);
                gmt_calendar.set(Calendar.MONTH, 0);
                gmt_calendar.add(Calendar.YEAR, -1);
                break;
            } // case
        } // switch

        return gmt_calendar.getTime();
    } // getSelectedStartDate

    /**
     * Returns the end of the period selected in the end combo box.
     */
    private Date getSelectedEndDate()
    {
        // End bounds use the last millisecond of the day so the range covers the whole final day;
        // Today and FreeSelection return today at 23:59:59.999.
        Calendar gmt_calendar = Calendar.getInstance(getDisplayTimeZone());

        gmt_calendar.set(Calendar.HOUR_OF_DAY, 23);
        gmt_calendar.set(Calendar.MINUTE, 59);
        gmt_calendar.set(Calendar.SECOND, 59);
        gmt_calendar.set(Calendar.MILLISECOND, 999);

        StartPoints endPoint = (StartPoints)cobTo.getSelectedItem();

        switch(endPoint)
        {            
            case Yesterday:
            {
                gmt_calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            } // case

            case ThisWeek:
            {
                gmt_calendar.set(Calendar.DAY_OF_WEEK, gmt_calendar.getFirstDayOfWeek());
                // Six days after the week's first day is its last day.
                gmt_calendar.add(Calendar.DAY_OF_WEEK, 6);
                break;
            } // case

            case LastWeek:
            {
                gmt_calendar.set(Calendar.DAY_OF_WEEK, gmt_calendar.getFirstDayOfWeek());
                // One day before this week's first day is the last day of the previous week.
                gmt_calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            } // case

            case ThisMonth:
            {
                // getActualMaximum gives the current month's real length, e.g. 28 or 29 for
                // February.
                gmt_calendar.set(Calendar.DATE, gmt_calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            } // case

            case LastMonth:
            {
                // First of this month minus one day is the last day of the previous month.
                gmt_calendar.set(Calendar.DATE, 1);
                gmt_calendar.add(Calendar.DATE, -1);
                break;
            } // case

            case ThisQuarter:
            {
                // Day 1 is set before the month arithmetic so adding months never clamps a high
                // day; August (7) goes back to July, then forward to September, whose last day is
                // 30.
                gmt_calendar.set(Calendar.DATE, 1);
                gmt_calendar.add(Calendar.MONTH, -gmt_calendar.get(Calendar.MONTH) % 3);
                gmt_calendar.add(Calendar.MONTH, 2);
                gmt_calendar.set(Calendar.DATE, gmt_calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            } // case

            case LastQuarter:
            {
                gmt_calendar.set(Calendar.DATE, 1);
                // August gives -(1) - 1 = -2, so June with its last day 30; January gives -1,
                // December of the previous year.
                gmt_calendar.add(Calendar.MONTH, -(gmt_calendar.get(Calendar.MONTH) % 3) - 1);
                gmt_calendar.set(Calendar.DATE, gmt_calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            } // case

            case ThisYear:
            {
                // Both fields are set before any is read, so Calendar resolves the combination to
                // December 31 without an intermediate roll-over.
                gmt_calendar.set(Calendar.DATE, 31);
                gmt_calendar.set(Calendar.MONTH, 11);
                break;
            } // case

            case LastYear:
            {
                gmt_calendar.set(Calendar.DATE, 31);
                gmt_calendar.set(Calendar.MONTH, 11);
                // Moves to December 31 of the previous year, keeping 23:59:59.999.
                gmt_calendar.add(Calendar.YEAR, -1);
                break;
            } // case
        } // switch

        return gmt_calendar.getTime();
    } // getSelectedEndDate

    /**
     * Creates all dialog components
     */
   private void initComponents() {

        // Placeholder texts and combo items set here are replaced by updateLanguage in the
        // constructor.
        lbStartdate = new JLabel();
        jXDatePickerStart = new JXDatePicker();
        spStarttime = new JSpinner();
        lbEnddate = new JLabel();
        jXDatePickerEnd = new JXDatePicker();
        spEndtime = new JSpinner();
        cobFrom = new JComboBox<>();
        cobTo = new JComboBox<>();
        lbStartOf = new JLabel();
        lbEndOf = new JLabel();

        lbStartdate.setText("jLabel1");

        // These listeners only forward to the handler methods below, which call the fire methods.
        jXDatePickerStart.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jXDatePickerStartPropertyChange(evt);
            }
        });

        spStarttime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spStarttimeStateChanged(evt);
            }
        });

        lbEnddate.setText("jLabel2");

        jXDatePickerEnd.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jXDatePickerEndPropertyChange(evt);
            }
        });

        spEndtime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                spEndtimeStateChanged(evt);
            }
        });

        // Minimum and preferred size are 150 by 22 pixels; in the layout below the combos can grow
        // horizontally.
        cobFrom.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobFrom.setMinimumSize(new Dimension(150, 22));
        cobFrom.setPreferredSize(new Dimension(150, 22));
        cobFrom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobFromActionPerformed(evt);
            }
        });

        cobTo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobTo.setMinimumSize(new Dimension(150, 22));
        cobTo.setPreferredSize(new Dimension(150, 22));
        cobTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobToActionPerformed(evt);
            }
        });

        lbStartOf.setText("jLabel1");

        lbEndOf.setText("jLabel2");

        // Two rows, start above end, each holding the date label, picker, time spinner, the Start
        // of or End of label and the combo box on a common baseline.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbStartdate)
                        .addComponent(lbEnddate))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jXDatePickerEnd, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jXDatePickerStart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(spStarttime)
                        .addComponent(spEndtime, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbStartOf)
                        .addComponent(lbEndOf))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(cobTo, 0, 218, Short.MAX_VALUE)
                        .addComponent(cobFrom, 0, 218, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbStartdate)
                        .addComponent(jXDatePickerStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spStarttime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbStartOf)
                        .addComponent(cobFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbEnddate)
                        .addComponent(jXDatePickerEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(spEndtime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbEndOf)
                        .addComponent(cobTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

   private void cobFromActionPerformed(ActionEvent evt){
   
        // FreeSelection enables the manual picker and spinner and dims the Start of label; a named
        // period does the reverse.
        boolean bFreeSelection = StartPoints.FreeSelection.equals(cobFrom.getSelectedItem());

        lbStartOf.setEnabled(!bFreeSelection);

        lbStartdate.setEnabled(bFreeSelection);
        jXDatePickerStart.setEnabled(bFreeSelection);
        spStarttime.setEnabled(bFreeSelection);

        if(!bFreeSelection)
        {
            // Shows the freshly computed period start, which setStartDate shifts by the display
            // zone offset before displaying it.
            setStartDate(getSelectedStartDate());
        } // if

        // Notifies for FreeSelection too, where the widgets keep their previous values.
        fireFromPropertyChanged();
    }

   private void cobToActionPerformed(ActionEvent evt){
   
        // Same toggling as cobFromActionPerformed, applied to the end widgets.
        boolean enabled = StartPoints.FreeSelection.equals(cobTo.getSelectedItem());
        spEndtime.setEnabled(enabled);
        jXDatePickerEnd.setEnabled(enabled);
        lbEndOf.setEnabled(!enabled);
        lbEnddate.setEnabled(enabled);

        if(!enabled)
        {
            // Shows the computed period end with the same offset shift as setEndDate applies.
            setEndDate(getSelectedEndDate());
        } // if

        fireEndPropertyChanged();
   }

   private void spStarttimeStateChanged(ChangeEvent evt){
   
        // Spinner value changes reach the start notifier here, including those made by
        // setStartDate.
        fireFromPropertyChanged();
   }

   private void jXDatePickerStartPropertyChange(PropertyChangeEvent evt){
   
        fireFromPropertyChanged();
   }

   private void jXDatePickerEndPropertyChange(PropertyChangeEvent evt){
   
        fireEndPropertyChanged();
   }

   private void spEndtimeStateChanged(ChangeEvent evt){
   
        fireEndPropertyChanged();
   }

// Variables declaration - do not modify                     
private JComboBox cobFrom;
private JComboBox cobTo;
private JXDatePicker jXDatePickerEnd;
private JXDatePicker jXDatePickerStart;
private JLabel lbEndOf;
private JLabel lbEnddate;
private JLabel lbStartOf;
private JLabel lbStartdate;
private JSpinner spEndtime;
private JSpinner spStarttime;
// End of variables declaration                   

    /**
     * Implementation of CustomComponentListener
     */
    private class MyCustomComponentListener extends CustomComponentListener
    {
        /**
         * @param component
         *          component to check as the one accepted
         * 
         * @return true, if component is the From or To custom component the
         *         StartEndDatePage can handle, otherwise false.
         */
        public boolean accept(Component component)
        {
            // Identity comparison: only these two combo instances are handled by this page.
            return (component == cobFrom) || (component == cobTo);
        } // accept()

        /**
         * Registers change listener, which will notify the component about
         * changed properties.
         */
        public void startListeningTo(Component component, CustomComponentNotifier notifier)
        {
            if(component == cobFrom)
            {
                // One notifier per combo; a new registration replaces the earlier one.
                m_FromNotifier = notifier;
            } // if
            else if(component == cobTo)
            {
                m_ToNotifier = notifier;
            } // else if
        } // startListeningTo()

        /**
         * Removes change listener from source component.
         */
        public void stopListeningTo(Component component)
        {
            if(component == cobFrom)
            {
                // A null field makes the matching fire method skip notification.
                m_FromNotifier = null;

            }
            else if(component == cobTo)
            {
                m_ToNotifier = null;
            } // else if
        } // stopListeningTo()

        /**
         * Handle to obtain value of current page.
         */
        public Object valueFor(Component component)
        {
            // Returns the nanosecond value boxed as a Long, or null for other components; the
            // free-selection path needs a non-null picker date.
            Long milli = null;
            if(component == cobFrom)
            {
                milli = getStartDate();
            } // if
            else if(component == cobTo)
            {
                milli = getEndDate();
            } // else if

            return milli;
        } // valueFor()

        /**
         * Returns the key to access values from the outside.
         */
        public String keyFor(Component component)
        {
            // Maps each combo to the key under which its value is exposed; other components get
            // null.
            String key = null;
            if(component == cobFrom)
            {
                key = "IReport.StartDate";
            } // if
            else if(component == cobTo)
            {
                key = "IReport.EndDate";
            } // else if

            return key;
        } // keyFor()
    } // MyCustomComponentListener

} // StartEndDatePage
