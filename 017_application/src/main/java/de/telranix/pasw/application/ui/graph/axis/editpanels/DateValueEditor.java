/*
 * Edits a nanosecond timestamp with a date picker for the day and a spinner for the hour, minute
 * and second. It converts between that timestamp and the shown fields through the display time
 * zone from Global. setDate splits the timestamp into whole seconds and a sub-second remainder,
 * shifts it by the zone offset and shows it. getDate merges the picker's day with the spinner's
 * time, undoes the shift, and restores the remainder only if the result equals the loaded time.
 * Both widgets stay disabled until setDate runs, and callers must check isInputValid before
 * calling getDate.
 */
package de.telranix.pasw.application.ui.graph.axis.editpanels;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerDateModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Date value editor.
 * Shows date picker plus time selector.
 *
 */
public class DateValueEditor extends JPanel {

    /** Original time in milliseconds, truncated to full seconds */
    private long m_InitialTimeSec = 0;
    /** Sub-second part of the original time in nanoseconds */
    private long m_TimeNSOffset = 0;


    public DateValueEditor() {
        
        initComponents();
        
        // The picker shows and parses dates in the medium style of the JVM default locale.
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,Locale.getDefault());
        jXDatePicker.setFormats(new DateFormat[]{formatter});
        jXDatePicker.setLocale(Locale.getDefault());
        JXDatePicker.setDefaultLocale(Locale.getDefault());
        
        SimpleDateFormat timeFormat =
                (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM);
        
        String formatString = timeFormat.toLocalizedPattern();

        // The current time, used only to seed the spinner.
        long millisAfter1970 = new java.util.Date().getTime();

        SpinnerDateModel dateModel = new SpinnerDateModel();
        spTime.setModel(dateModel);

        formatString = ((SimpleDateFormat) SimpleDateFormat.getTimeInstance()).toPattern();
        // The editor uses the default time pattern, which carries no time zone.
        spTime.setEditor(new JSpinner.DateEditor(spTime, formatString));

        Calendar greg = Calendar.getInstance();
        // Applies the same zone shift as setDate, so the initial spinner shows the current time in
        // the display zone.
        greg.setTimeInMillis(millisAfter1970 + Global.getDisplayTimeZone().getOffset(millisAfter1970));
        dateModel.setValue(greg.getTime());
        
        // Both stay disabled until setDate loads a value and re-enables them.
        jXDatePicker.setEnabled(false);
        spTime.setEnabled(false);
        

        updateLanguage();
        
    }

    public void updateLanguage() {
        // The resource text gets the MessageFormat pattern {0,date,medium} substituted in, and
        // setLinkDay then fills that pattern with the link day.
        String retString = String.format(ResourceTool.getResource("Datepicker.TodayIsString"), "{0,date,medium}");
        jXDatePicker.setLinkDay(jXDatePicker.getLinkDay(), retString);
        jXDatePicker.setLinkDay(jXDatePicker.getLinkDay(), retString);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        jXDatePicker.setEnabled(enabled);
        spTime.setEnabled(enabled);
    }

    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Baselines come from the picker, so parent BASELINE rows align on the date text.
        return jXDatePicker.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(final int width, final int height) {
        return jXDatePicker.getBaseline(width, height);
    }

    private boolean isDateValid() {
        // Needs both an edit-valid picker and a non-null date, so half-typed text or a cleared
        // picker fails.
        return jXDatePicker.isEditValid() && jXDatePicker.getDate() != null;
    }

    /**
     * Returns the selected time
     * 
     * @return the selected time in nanoseconds
     */
    public long getDate() {
        Calendar gregTime = Calendar.getInstance();
        
        // Fails if no date is set, hence the isInputValid precondition.
        long dateInMillis = jXDatePicker.getDate().getTime();

        gregTime.setTimeInMillis(((SpinnerDateModel)spTime.getModel()).getDate().getTime());
        
        Calendar gregDate = Calendar.getInstance();
        gregDate.setTimeInMillis(dateInMillis);
        // Only the hour, minute and second come from the spinner; the day and any milliseconds
        // come from the picker's date.
        gregDate.set(Calendar.HOUR_OF_DAY, gregTime.get(Calendar.HOUR_OF_DAY));
        gregDate.set(Calendar.MINUTE, gregTime.get(Calendar.MINUTE));
        gregDate.set(Calendar.SECOND, gregTime.get(Calendar.SECOND));
        
        long timeInMillis = gregDate.getTimeInMillis();
        
        // The first guess uses the offset at the loaded time, which is exact when nothing was
        // changed. If the result differs, the offset is recomputed near the edited time, which
        // matters when an edit crosses a daylight-saving change.
        long zoneOffset = Global.getDisplayTimeZone().getOffset(m_InitialTimeSec);
        if (timeInMillis - zoneOffset != m_InitialTimeSec) {
            zoneOffset = Global.getDisplayTimeZone().getOffset(
                    timeInMillis - Global.getDisplayTimeZone().getOffset(timeInMillis));
        }
        timeInMillis -= zoneOffset;
        // Sub-second nanos come back only when a non-zero time was loaded and its whole seconds
        // are unchanged. Example: setDate(1_500_250_000_000) stores 1_500_000 ms and 250_000_000
        // ns, and untouched fields give 1_500_000 * 1_000_000 + 250_000_000 = 1_500_250_000_000
        // again.
        if(m_InitialTimeSec != 0 && timeInMillis == m_InitialTimeSec){
            timeInMillis = timeInMillis * 1_000_000 + m_TimeNSOffset;
        }
        else{
            //Set nanos to 0, if the time has been changed
            timeInMillis = timeInMillis * 1_000_000;
        }
        
        return timeInMillis;
    }

    /**
     * Sets the current time in nanoseconds
     * 
     * @param dTimeInNSeconds 
     */
    public void setDate(final long dTimeInNSeconds) {
        
        jXDatePicker.setEnabled(true);
        spTime.setEnabled(true);
        
        // Integer division drops the sub-second part before scaling to milliseconds, so
        // 1_500_250_000_000 ns becomes 1500 s and then 1_500_000 ms.
        m_InitialTimeSec = dTimeInNSeconds / 1_000_000_000L;
        m_InitialTimeSec *= 1000;
        // The remainder, 250_000_000 ns in that example, is kept for getDate.
        m_TimeNSOffset = dTimeInNSeconds % 1_000_000_000L;
        
        //! Internal time is in nanoseconds. We must provide milliseconds
        //! The display timezone offset is added, as the time pattern format cuts off the timezone

        long currentTimeInMillis = m_InitialTimeSec + Global.getDisplayTimeZone().getOffset(m_InitialTimeSec);
        Date timeValue = new Date(currentTimeInMillis);
        
        // Picker and spinner get the same Date, and getDate later takes the day from one and the
        // time from the other.
        jXDatePicker.setDate(timeValue);
        spTime.getModel().setValue(timeValue);
    }

    /**
     * Only the date picker counts, its edit state and a set date; the spinner is not checked.
     */
    public boolean isInputValid() {
        return isDateValid();
    }

    private void initComponents() {
        
        jXDatePicker = new JXDatePicker();
        spTime = new JSpinner();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The picker starts at 145 pixels and the spinner at 135, and both stretch with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jXDatePicker, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spTime, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jXDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(spTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }              
    
    
    
    private JXDatePicker jXDatePicker;
    private JSpinner spTime;
}
