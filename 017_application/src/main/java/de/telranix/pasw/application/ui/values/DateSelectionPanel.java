/*
 * Swing panel for picking a time range of measured values: an unbounded range, one of four
 * presets, or, at combo index 5, explicit start and end dates with times. The range is handed out
 * as nanoseconds since the epoch. The combo's action handler enables or disables the date pickers
 * and time spinners and fills them. getStartDate and getEndDate turn the current selection back
 * into bounds, subtracting the display time zone offset that the widgets' values carry.
 * setStartDate and setEndDate switch to index 5 and keep the sub-second part, so reading back an
 * unchanged date returns the exact nanoseconds given. The combo index can be stored in the user
 * configuration under a caller-supplied base name.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerDateModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * 
 * Panel for selecting a date or date interval of measured values.
 *      
 *
 */
public class DateSelectionPanel extends JPanel 
{
    /**
     * Timeframe choice. Index 0 is unbounded (0 to Long.MAX_VALUE), 1 to 4 are presets computed on
     * demand by the getters, and 5 enables the explicit fields; these numbers are hard-coded in
     * several methods and must follow the entry order built in updateLanguage.
     */
    private JComboBox jComboBox1;
    /**
     * At index 5 its date must be non-null, which isEndDateValid checks before getEndDate
     * dereferences it; the start picker follows the same rule.
     */
    private JXDatePicker jXDatePickerEnd;
    private JXDatePicker jXDatePickerStart;
    private JLabel lbEnddate;
    private JLabel lbStartdate;
    /**
     * Only hour, minute and second are read from the spinners; the getters graft them onto the
     * picker's day, so the spinner's own date part is ignored.
     */
    private JSpinner spEndtime;
    private JSpinner spStarttime;
    
    /** Name in the configuration of the timeframe key. */
    private static final String TIMEFRAME_KONFIGURATION = "Timeframe";
    
    /** Original start time truncated to full seconds, in milliseconds. Is needed to restore the nanosecond part 
     * when returning the start date. */
    private long m_InitialStartTimeSec = 0;
    
    /** Nanosecond remainder of the original start time. Is needed to restore the nanosecond part 
     * when returning the start date. */
    private long m_StartTimeNSOffset = 0;
    
    /** Original end time truncated to full seconds, in milliseconds. Is needed to restore the nanosecond part 
     * when returning the end date. */
    private long m_InitialEndTimeSec = 0;
    
    /** Nanosecond remainder of the original end time. Is needed to restore the nanosecond part 
     * when returning the end date. */
    private long m_EndTimeNSOffset = 0;
    
    /** The base name of the configuration keys in which the user settings of this panel are stored. */
    private String m_BaseName = null;
    
    /** Name of the basic configuration of this panel.
     * @param baseName
     */  
    public void setConfigurationBasename(String baseName)
    {
        m_BaseName = baseName;
        // Missing keys give index 0; a stored value must lie within the six combo entries.
        // Selecting an index fires the combo's action listener, which enables or disables the
        // fields to match. Call this after updateLanguage, since that resets the selection to the
        // first entry.
        int selectedTimeframe = Global.getUserConfiguration().getInt(m_BaseName + TIMEFRAME_KONFIGURATION, 0);
        jComboBox1.setSelectedIndex(selectedTimeframe);
    }
    
    public void saveConfiguration()
    {
        // Without a base name there is no key to write, so nothing is stored.
        if (null != m_BaseName)
        {
            int selectedTimeframe = jComboBox1.getSelectedIndex();
            Global.getUserConfiguration().setProperty(m_BaseName + TIMEFRAME_KONFIGURATION, selectedTimeframe);
        }
    }
    
	public DateSelectionPanel() 
	{
		// The components must exist before the formats, models and texts below are applied to
		// them.
		initComponents();
	
		//The date should be displayed in date format to avoid other formats of jdatePicker.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
		jXDatePickerStart.setFormats(dateFormat);
		jXDatePickerEnd.setFormats(dateFormat);
		
		jXDatePickerStart.setLocale(Locale.getDefault());
		jXDatePickerEnd.setLocale(Locale.getDefault());

		JXDatePicker.setDefaultLocale(Locale.getDefault());
		
		JXDatePicker.setDefaultLocale(Locale.getDefault());

		//Configure the time pickers
	    SimpleDateFormat timeFormat = (SimpleDateFormat)SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);
        String pattern = timeFormat.toLocalizedPattern();
        
		//Initialize the current time of the day
        long currentTime = new Date().getTime();
        
        SpinnerDateModel startModel = new SpinnerDateModel();
		spStarttime.setModel(startModel);
        pattern= ((SimpleDateFormat)SimpleDateFormat.getTimeInstance()).toPattern();
		// The editor uses the default locale's time pattern, so the spinner shows and edits only
		// the time of day.
		spStarttime.setEditor(new JSpinner.DateEditor(spStarttime,pattern));
		Calendar dateI = Calendar.getInstance();
		// The initial value is the current instant shifted forward by the display time zone
		// offset, the same shift the getters subtract later. Example: at an offset of +3,600,000
		// ms the spinner holds a value one hour after the instant.
		dateI.setTimeInMillis(currentTime + Global.getDisplayTimeZone().getOffset(currentTime));
		startModel.setValue(dateI.getTime());
		
		SpinnerDateModel endModel = new SpinnerDateModel();
		spEndtime.setModel(endModel);
        pattern= ((SimpleDateFormat)SimpleDateFormat.getTimeInstance()).toPattern();
		spEndtime.setEditor(new JSpinner.DateEditor(spEndtime,pattern));
		dateI = Calendar.getInstance();
		dateI.setTimeInMillis(currentTime + Global.getDisplayTimeZone().getOffset(currentTime));
		endModel.setValue(dateI.getTime());
	
		// Applies the localized texts and puts the combo back on index 0 with all fields disabled.
		updateLanguage();
	}

    /**
     * Updates the language.
     */
    public void updateLanguage()
    {
        setBorder(BorderFactory.createTitledBorder(ResourceTool.getResource("DateRangeSelection.Title")));

        // A new model is built on every call, so the order of these six entries defines the
        // indices 0 to 5 that the rest of the class switches on.
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel();
        cbModel.addElement(ResourceTool.getResource("DateRangeSelection.AllEvents"));
        cbModel.addElement(ResourceTool.getResource("DateRangeSelection.SinceYesterDay"));
        cbModel.addElement(ResourceTool.getResource("DateRangeSelection.SinceLastWeek"));
        cbModel.addElement(ResourceTool.getResource("DateRangeSelection.SinceLastMonth"));
        cbModel.addElement(ResourceTool.getResource("DateRangeSelection.SinceLastYear"));
        cbModel.addElement(ResourceTool.getResource("DateRangeSelection.SelectDates"));
        
        jComboBox1.setModel(cbModel);
        // The selection goes back to the first entry on every language update and replaces any
        // earlier choice; the fields are disabled to match that entry.
        cbModel.setSelectedItem(cbModel.getElementAt(0));
        lbStartdate.setEnabled(false);
        lbEnddate.setEnabled(false);
        jXDatePickerStart.setEnabled(false);
        jXDatePickerEnd.setEnabled(false);
        spStarttime.setEnabled(false);
        spEndtime.setEnabled(false);
        String label = ResourceTool.getResource("DateRangeSelection.FirstDate");
        lbStartdate.setText(label);
        label = ResourceTool.getResource("DateRangeSelection.LastDate");
        lbEnddate.setText(label);
        // String.format inserts a MessageFormat date pattern into the resource text; the pickers
        // format their link day with the result.
        label = String.format(ResourceTool.getResource("Datepicker.TodayIsString"), "{0,date,medium}");
        // Both pickers take the end picker's current link day, so they show the same link.
        jXDatePickerStart.setLinkDay(jXDatePickerEnd.getLinkDay(), label);
        jXDatePickerEnd.setLinkDay(jXDatePickerEnd.getLinkDay(), label);
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jComboBox1 = new JComboBox();
		lbStartdate = new JLabel();
		jXDatePickerStart = new JXDatePicker();
		spStarttime = new JSpinner();
		lbEnddate = new JLabel();
		jXDatePickerEnd = new JXDatePicker();
		spEndtime = new JSpinner();

		// The title and label texts set here are placeholders that updateLanguage overwrites.
		setBorder(BorderFactory.createTitledBorder("Zeit"));

		jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));
		// Every selection change goes through jComboBox1ActionPerformed, including programmatic
		// setSelectedIndex calls.
		jComboBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboBox1ActionPerformed(evt);
			}
		});

		lbStartdate.setText("jLabel1");

		lbEnddate.setText("jLabel2");

		GroupLayout layout = new GroupLayout(
				this);
		this.setLayout(layout);
		// The combo spans the full width. Below it, labels, date pickers and time spinners form
		// three columns; the pickers and spinners can stretch beyond their preferred widths of 125
		// and 63.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(jComboBox1, 0, 246,
														Short.MAX_VALUE)
												.addGroup(
														layout
																.createSequentialGroup()
																.addGroup(
																		layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						lbStartdate)
																				.addComponent(
																						lbEnddate))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						jXDatePickerStart,
																						GroupLayout.DEFAULT_SIZE,
																						125,
																						Short.MAX_VALUE)
																				.addComponent(
																						jXDatePickerEnd,
																						GroupLayout.DEFAULT_SIZE,
																						125,
																						Short.MAX_VALUE))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(
																		layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						spStarttime,
																						GroupLayout.DEFAULT_SIZE,
																						63,
																						Short.MAX_VALUE)
																				.addComponent(
																						spEndtime,
																						GroupLayout.DEFAULT_SIZE,
																						63,
																						Short.MAX_VALUE)))).addContainerGap()));
		// Vertically the combo sits above two rows, start first, then end. Each row is
		// baseline-aligned so that label, picker and spinner line up.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout
						.createSequentialGroup()
						.addComponent(
								jComboBox1,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(lbStartdate)
										.addComponent(
												spStarttime,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												jXDatePickerStart,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(lbEnddate)
										.addComponent(
												jXDatePickerEnd,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												spEndtime,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))));
	}

	/**
	 * Keeps the fields in step with the combo. Manual mode gets editable defaults, and any preset
	 * shows its computed range read-only.
	 */
	private void jComboBox1ActionPerformed(ActionEvent evt) {
		// Activate the editable time fields depending on the choice of the displayed time period
		if (jComboBox1.getSelectedIndex() == 5) {
			lbStartdate.setEnabled(true);
			lbEnddate.setEnabled(true);
			jXDatePickerStart.setEnabled(true);
			jXDatePickerEnd.setEnabled(true);
			spStarttime.setEnabled(true);
			spEndtime.setEnabled(true);

			// Set default values: from today midnight to tomorrow midnight
			Calendar dateI = Calendar.getInstance();
			
			// Example: choosing index 5 at 14:30 gives a start at 00:00 that day and an end at
			// 00:00 the next day, both in the JVM's default time zone.
			dateI.set(Calendar.HOUR_OF_DAY, 0);
			dateI.set(Calendar.MINUTE, 0);
			dateI.set(Calendar.SECOND, 0);
			dateI.set(Calendar.MILLISECOND, 0);
			jXDatePickerStart.setDate(dateI.getTime());
			spStarttime.getModel().setValue(dateI.getTime());

			// Calendar.add carries over month and year ends, so the 31st of a month becomes the
			// 1st of the next one.
			dateI.add(Calendar.DATE, 1);
		
			jXDatePickerEnd.setDate(dateI.getTime());
			spEndtime.getModel().setValue(dateI.getTime());
		} else {
			lbStartdate.setEnabled(false);
			lbEnddate.setEnabled(false);
			jXDatePickerStart.setEnabled(false);
			jXDatePickerEnd.setEnabled(false);
			spEndtime.setEnabled(false);
			spStarttime.setEnabled(false);
			// The preset's bounds come back in nanoseconds. Dividing by 1,000,000 gives
			// milliseconds, and the display offset is added so the values match what the widgets
			// hold elsewhere.
			long startDate = getStartDate() / 1000000L;
			long endDate = getEndDate() / 1000000L;
			
			startDate = startDate + Global.getDisplayTimeZone().getOffset(startDate);
			endDate = endDate + Global.getDisplayTimeZone().getOffset(endDate);
			
			Date firstDate = new Date(startDate);
			Date lastDate = new Date(endDate);

			jXDatePickerStart.setDate(firstDate);
			spStarttime.getModel().setValue(firstDate);
			jXDatePickerEnd.setDate(lastDate);
			spEndtime.getModel().setValue(lastDate);
		}
	}

	/**
	 * Only manual mode can be invalid, and any preset passes. isEditValid is false while the
	 * editor text is not a valid date.
	 */
	private boolean isStartDateValid()
	{
        boolean bResult = true;
        if (jComboBox1.getSelectedIndex() == 5) 
        {
            bResult = jXDatePickerStart.isEditValid() && jXDatePickerStart.getDate() != null;
        }
        return bResult;
	}
	
	
	/** Returns the start date in Nanoseconds.
	 * @return long start date in Nanoseconds.
	 */
	public long getStartDate() 
	{
	    long rStartDate = 0;
	    // The current year, month and day are read in the JVM's default time zone before the
	    // calendar is reset, then set again in the display time zone.
	    Calendar now = Calendar.getInstance(); 
	    int currentYear = now.get(Calendar.YEAR);
	    int currentMonth = now.get(Calendar.MONTH);
	    int currentDay = now.get(Calendar.DAY_OF_MONTH);
	    
		switch (jComboBox1.getSelectedIndex()) 
		{
	        // Zero means no lower bound.
	        case 0:
	            rStartDate = 0;
	            break;
	            
	        case 1:
	            // Starting from epoch zero means the fields not set below are derived from it
	            // rather than from the current time.
	            now.setTimeInMillis(0);
	            now.setTimeZone(Global.getDisplayTimeZone());
	            now.set(Calendar.YEAR, currentYear);
	            now.set(Calendar.MONTH,currentMonth);
	            now.set(Calendar.DAY_OF_MONTH, currentDay);
	            // Calendar.add carries across months and years, so on the 1st this gives the last
	            // day of the previous month.
	            now.add(Calendar.DAY_OF_MONTH, -1);
	            // Milliseconds times 1,000,000 gives nanoseconds. A long holds nanoseconds since
	            // the epoch only up to about the year 2262.
	            rStartDate = now.getTimeInMillis() * 1000000L;
	            break;
	            
	        case 2:
	            now.setTimeInMillis(0);
	            now.setTimeZone(Global.getDisplayTimeZone());
                now.set(Calendar.YEAR, currentYear);
                now.set(Calendar.MONTH,currentMonth);
                now.set(Calendar.DAY_OF_MONTH, currentDay);
	            // Forces the year, month and day set above to be computed into a full date, so the
	            // DAY_OF_WEEK set below moves within that date's week.
	            now.getTimeInMillis();
	            // Example: with Monday as the locale's first day and today a Thursday, this goes
	            // to this week's Monday and then to the Monday one week earlier.
	            now.set(Calendar.DAY_OF_WEEK,now.getFirstDayOfWeek());
	            now.add(Calendar.WEEK_OF_YEAR, -1);
	            rStartDate = now.getTimeInMillis() * 1000000L;	            
	            break;
	            
	        case 3:
	            now.setTimeInMillis(0);
                now.setTimeZone(Global.getDisplayTimeZone());
	            // Only year and month are set, and the day of month stays as derived from epoch
	            // zero. Subtracting one month from January rolls back to December of the previous
	            // year.
	            now.set(Calendar.YEAR, currentYear);
	            now.set(Calendar.MONTH,currentMonth);
	            now.add(Calendar.MONTH, -1);
	            rStartDate = now.getTimeInMillis() * 1000000L;
            break;
        case 4:
            now.setTimeInMillis(0);
            now.setTimeZone(Global.getDisplayTimeZone());
	        // Only the year is set, one below the current year; month and day stay as derived from
	        // epoch zero.
	        now.set(Calendar.YEAR, currentYear - 1);
            rStartDate = now.getTimeInMillis() * 1000000L;
            break;
        case 5:
            // Throws a NullPointerException if the picker has no date, so callers check
            // isStartDateValid first, as isInputValid does.
            long dateValue = jXDatePickerStart.getDate().getTime();
            SpinnerDateModel spinModel = (SpinnerDateModel)spStarttime.getModel();
            
            now.setTimeInMillis(spinModel.getDate().getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateValue);
            // The picker supplies the day and the spinner supplies hour, minute and second; the
            // milliseconds stay as in the picker's value.
            calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
            
            // Example: with a display offset of +3,600,000 ms, a widget value of 1,500,003,600,000
            // ms becomes 1,500,000,000,000 ms after the subtraction below.
            long selectedTime = calendar.getTimeInMillis();
            
            // Reduce by the time zone offset
            selectedTime = selectedTime - Global.getDisplayTimeZone().getOffset(selectedTime);
            
            // If the date is calculated from the original start time, we have to add the saved nanosecond
            // time, that is truncated from calculation.
            if (m_InitialStartTimeSec != 0 && selectedTime == m_InitialStartTimeSec)
            {
                // Example: after setStartDate(1,500,000,000,123,456,789) an unchanged selection
                // gives 1,500,000,000,000 × 1,000,000 + 123,456,789, which is the exact input
                // again. Any edit drops the sub-second part. A stored start of zero counts as none
                // here.
                rStartDate = selectedTime * 1000000L + m_StartTimeNSOffset;
            }
            else
            {
                //In nanoseconds
                rStartDate = selectedTime * 1000000L; 
            }
            break;
        default:
            // Reached when nothing is selected, and it gives no lower bound.
            rStartDate = 0;
            break;
		}

		return rStartDate;
	}
	
	/** Set the start date in nanoseconds.
	 * @param startDate
	 */
	public void setStartDate(final long startDate)
	{
		// Before we can set the textFields, we have to switch him on by enabling the "select interval" 
	    // of the comboBox
        if (jComboBox1.getSelectedIndex() != 5) 
        {
              // Switching to manual mode fires the handler, which writes its today and tomorrow
              // defaults, so the given date is written only afterwards. The guard keeps the
              // handler from running again and overwriting an end date set earlier.
              jComboBox1.setSelectedIndex(5);
        }
	  
	    // Splits the nanoseconds into whole seconds, kept as milliseconds, and the sub-second
	    // remainder. Because Java division truncates, (m_InitialStartTimeSec / 1000) ×
	    // 1,000,000,000 + m_StartTimeNSOffset equals startDate, also for negative values.
	    m_InitialStartTimeSec = (startDate / 1000000000L);
	    m_InitialStartTimeSec = m_InitialStartTimeSec * 1000L;
	    m_StartTimeNSOffset = startDate % 1000000000L;
	    // The widgets receive the instant shifted forward by the display offset, and getStartDate
	    // subtracts it again.
	    long displayTime = m_InitialStartTimeSec + Global.getDisplayTimeZone().getOffset(m_InitialStartTimeSec);
	    Date d1 = new Date(displayTime);
	    jXDatePickerStart.setDate(d1);       
		spStarttime.getModel().setValue(d1);
	}
	
	
	/**
	 * Same rule as isStartDateValid, applied to the end picker.
	 */
	private boolean isEndDateValid()
	{
        boolean bResult = true;
        if (jComboBox1.getSelectedIndex() == 5) 
        {
            bResult = jXDatePickerEnd.isEditValid() && jXDatePickerEnd.getDate() != null;
        }
        return bResult;
	}
	
	
	/** Returns the end time in Nanoseconds.
	 * 
	 * @return end date in Nanoseconds
	 */
	public long getEndDate() 
	{
        Calendar now = Calendar.getInstance(); 
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        long rEndDate = 0;
        
		switch (jComboBox1.getSelectedIndex()) 
		{
	        case 0:
	            // Long.MAX_VALUE means no upper bound.
	            rEndDate = Long.MAX_VALUE;
	            break;
	            
	       case 1:
	       case 2:
	       case 3:
	       case 4:
	            // All four presets share the same end, today's date in the display time zone moved
	            // one day forward, so only the start differs between them.
	            now.setTimeInMillis(0);
	            now.setTimeZone(Global.getDisplayTimeZone());
	            now.set(Calendar.YEAR, currentYear);
	            now.set(Calendar.MONTH,currentMonth);
	            now.set(Calendar.DAY_OF_MONTH, currentDay);
	            now.add(Calendar.DAY_OF_YEAR, 1);
	            rEndDate = now.getTimeInMillis() * 1000000L;
	            break;
	            
        case 5:	            
            // Same combination as in getStartDate: the picker's day plus the spinner's time, minus
            // the display offset, in nanoseconds.
            long dateValue = jXDatePickerEnd.getDate().getTime();
            SpinnerDateModel spinModel = (SpinnerDateModel)spEndtime.getModel();
            
            now.setTimeInMillis(spinModel.getDate().getTime());
            
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateValue);
            calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
            
            // In milliseconds and reduce by the time zone offset
            long selectedTime = calendar.getTimeInMillis();
            selectedTime = selectedTime - Global.getDisplayTimeZone().getOffset(selectedTime);
            
            // Before setEndDate the stored remainder is 0, so a match here without a stored end
            // adds nothing.
            if (selectedTime == m_InitialEndTimeSec)
            {
                rEndDate = selectedTime * 1000000L + m_EndTimeNSOffset;
            }
            else
            {
                //In nanoseconds
                rEndDate = selectedTime * 1000000L;
            }     
            break;
        default:
            rEndDate = Long.MAX_VALUE;
            break;
		}
		return rEndDate;
	}
	
    public void setEndDate(final long endDate)
    {
        // Before we can set the textFields, we have to switch him on by enabling the "select interval"
        // of the comboBox
        if (jComboBox1.getSelectedIndex() != 5) 
        {
              // Same ordering as in setStartDate: the handler's defaults are written first, then
              // the given end overwrites them.
              jComboBox1.setSelectedIndex(5);
        }      
        // Example: an endDate of 2,000,000,000,999,999,999 ns gives 2,000,000,000,000 ms and a
        // remainder of 999,999,999 ns.
        m_InitialEndTimeSec = (endDate / 1000000000L);
        m_InitialEndTimeSec = m_InitialEndTimeSec * 1000L;
        m_EndTimeNSOffset = endDate % 1000000000L;

        // Add the time zone offset
        long displayTime = m_InitialEndTimeSec + Global.getDisplayTimeZone().getOffset(m_InitialEndTimeSec);
        Date d1 = new Date(displayTime);
        jXDatePickerEnd.setDate(d1);
        spEndtime.getModel().setValue(d1);
    }
    
    /** Checks, if the input is valid.
     * @return true, if both dates are valid and the start date is not later than the end date.
     */
    public boolean isInputValid()
    {
        boolean bResult = true;
        if (isStartDateValid() && isEndDateValid())
        {
            // A start equal to the end is valid; only a start strictly after the end fails. The
            // getters run only after validation, so case 5 never reads a null picker date.
            if (getStartDate() > getEndDate())
            {
                bResult = false;
            }
        }
        else
        {
            bResult = false;
        }
        return bResult;
    }
    
    public String getErrorMessage()
    {
        StringBuilder builder = new StringBuilder();
        // Uses the same checks as isInputValid and returns an empty string when the input is
        // valid.
        if (isStartDateValid() && isEndDateValid())
        {
            if (getStartDate() > getEndDate())
            {
                builder.append(ResourceTool.getResource("DateRangeSelection.StartDateLaterThanEndDate"));
            }
        }
        else
        {
            if (!isStartDateValid())
            {
                builder.append(ResourceTool.getResource("DateRangeSelection.FirstDateInvalidInput"));
            }
            
            if (!isEndDateValid())
            {
                // When both dates are invalid, a newline separates the two messages.
                if (builder.length() > 0)
                {
                    builder.append("\n");
                }                
                builder.append(ResourceTool.getResource("DateRangeSelection.LastDateInvalidInput"));
            }            
        }
        return builder.toString();
    }
}
