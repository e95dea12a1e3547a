/*
 * Edits one point in time given in nanoseconds, showing the calendar date in a date picker and the
 * time of day in a spinner. setDate splits the timestamp into whole seconds, held as milliseconds,
 * and a sub-second nanosecond remainder, then loads the first part into both controls. getDate
 * rebuilds a millisecond time from the picker's date and the spinner's hour, minute and second,
 * and scales it back to nanoseconds. The remainder is added back only when the rebuilt time equals
 * the loaded one. Both controls stay disabled until setDate runs, and isInputValid should be
 * checked before getDate.
 */
package de.telranix.pasw.graph.axis.editpanels;

import de.telranix.pasw.graph.tools.ResourceTool;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerDateModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Editor für einen Absoluten Zeitpunkt.
 */
public class DateValueEditor extends JPanel {
    /**
     * Holds milliseconds: the whole seconds of the loaded value times 1000.
     */
    private long m_InitialTimeSec = 0;
    /**
     * Nanoseconds below the whole second of the loaded value.
     */
    private long m_TimeNSOffset = 0;

    public DateValueEditor() {
        initComponents();

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        jXDatePicker.setFormats(dateFormat);
        jXDatePicker.setLocale(Locale.getDefault());
        // Static JComponent call: it sets the default locale for Swing components created
        // afterwards, not just for this picker.
        JXDatePicker.setDefaultLocale(Locale.getDefault());

        
        /* Setup time picker */
        dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        String pattern = ((SimpleDateFormat)dateFormat).toLocalizedPattern();
        Date date = new Date();
        long time = date.getTime();

        // The spinner starts at the current time shifted by the default time zone's offset;
        // setDate replaces this value.
        SpinnerDateModel model = new SpinnerDateModel();
        spTime.setModel(model);
        SimpleDateFormat dateformat = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
        pattern = dateformat.toPattern();
        // Uses the default locale's time pattern, so the spinner shows only the time of day.
        spTime.setEditor( new JSpinner.DateEditor(spTime, pattern));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time + TimeZone.getDefault().getOffset(time));
        model.setValue(cal.getTime());

        // Both controls stay disabled until setDate supplies a value.
        jXDatePicker.setEnabled(false);
        spTime.setEnabled(false);
        
        updateLanguage();

    }
  
    public void updateLanguage() {
        // Anpassung der Datepicker Einträge
         String res = ResourceTool.getResource("Datepicker.TodayIsString");
         // The resource is a printf-style template whose %s receives a MessageFormat date pattern;
         // the picker fills that pattern with its link day.
         String datumsformat = String.format(res, "{0,date,medium}");
         jXDatePicker.setLinkDay(jXDatePicker.getLinkDay(), datumsformat);
         jXDatePicker.setLinkDay(jXDatePicker.getLinkDay(), datumsformat);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // JPanel does not pass its enabled state to its children, so both controls are updated
        // here.
        super.setEnabled(enabled);
        jXDatePicker.setEnabled(enabled);
        spTime.setEnabled(enabled);
    }
    
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return jXDatePicker.getBaselineResizeBehavior() ;
    }

    @Override
    public int getBaseline(int width, int height) {
        return jXDatePicker.getBaseline(width, height);
    }
    
    private boolean isDateValid() {
        // Both conditions are required: the typed text must be valid and a date must be set.
        return jXDatePicker.isEditValid() && jXDatePicker.getDate() != null;
    }

    /**
     * Precondition: the picker must hold a date, or the call to getTime fails; isInputValid checks
     * this.
     */
    public long getDate() {
        Calendar cal = Calendar.getInstance();
        long result = jXDatePicker.getDate().getTime();

        long time = ((SpinnerDateModel)spTime.getModel()).getDate().getTime();
        cal.setTimeInMillis(time);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(result);
        // Hour, minute and second come from the spinner; the day and any milliseconds come from
        // the picker's date.
        cal2.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
        cal2.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));      
        cal2.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        time = cal2.getTimeInMillis();
        result = time;
       
        // Example: setDate(2,000,750,000,000) loads 2,000,000 ms with an offset of 750,000,000;
        // when getDate rebuilds 2,000,000, it returns 2,000,000 × 1,000,000 + 750,000,000 =
        // 2,000,750,000,000. After any change, the offset is dropped.
        if( m_InitialTimeSec != 0 && result == m_InitialTimeSec ) {
            result *= 1000000l;
            result += m_TimeNSOffset;
        } else {
            result *= 1000000l;
        }

        return result;
    }
    
    // start is given in nanoseconds
    public void setDate( long start  ) {
        jXDatePicker.setEnabled(true);
        spTime.setEnabled(true);
        // Integer division truncates to whole seconds before scaling to milliseconds; for example,
        // 2,000,750,000,000 ns gives 2000 s, then 2,000,000 ms.
        m_InitialTimeSec = start / (1000 * 1000 * 1000);
        m_InitialTimeSec *= 1000;
        m_TimeNSOffset = start % (1000 * 1000 * 1000);

        long time = m_InitialTimeSec;
        Date date = new Date(time);
        jXDatePicker.setDate(date);
        // Both controls get the same instant; in getDate the spinner contributes only its
        // time-of-day fields.
        spTime.getModel().setValue(date);
    }

    public boolean isInputValid() {
        return isDateValid();
    }

    /**
     * Creates the components and the layout of the form.
     */
    private void initComponents() {

        jXDatePicker = new org.jdesktop.swingx.JXDatePicker();
        spTime = new javax.swing.JSpinner();

        setName("Form"); // NOI18N

        jXDatePicker.setName("jXDatePicker"); // NOI18N

        spTime.setName("spTime"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Picker and spinner share the width, and both grow with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jXDatePicker, GroupLayout.PREFERRED_SIZE, 145, Short.MAX_VALUE)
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

    private org.jdesktop.swingx.JXDatePicker jXDatePicker;
    private javax.swing.JSpinner spTime;


}
