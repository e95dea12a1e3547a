/*
 * A Swing panel that shows and edits the daylight-saving start and end of a device's ITimezone2
 * configuration item, as year, month, day, hour and an optional minute. The constructor builds the
 * components and then loads the label texts from resources. setConfiguration must be called before
 * the editors hold any values: it looks up the item, binds each editor to one of its elements, and
 * hides a minute editor when the item has no minute for that side. The item kept in m_Timezone is
 * shared with setEnabled, which uses it so that enabling the panel never turns on a minute editor
 * the item cannot fill.
 */
package de.telranix.pasw.application.ui.device.configuration.timezone;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone2;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.ui.DialogAction;

import java.util.EnumSet;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class Timezone2UsrSettings extends JPanel implements IConfigurationSubPanel{

    /**
     * Item bound by the last setConfiguration call, and null before it. setEnabled reads it to
     * decide the minute controls: while it is null the minute editors follow the enabled flag, but
     * the minute label stays disabled.
     */
    private ITimezone2 m_Timezone = null;
    
    public Timezone2UsrSettings(){
        // Must run before updateLanguage, because updateLanguage writes into the labels that
        // initComponents creates; in the other order the label fields would still be null.
        initComponents();
        updateLanguage();
    }
    
    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        
        lbStartDayLightSavingLabel.setEnabled(enabled);
        lbEndDayLightSavingLabel.setEnabled(enabled);
        
        lbYear.setEnabled(enabled);
        lbMonth.setEnabled(enabled);
        lbDay.setEnabled(enabled);
        lbHour.setEnabled(enabled);

        // The minute label is enabled only when an item is bound and both its start and end
        // minutes exist. For example, with a start minute of 30 and no end minute, the start
        // minute editor can be enabled while the label is not.
        boolean minuteLabelEnabled = enabled;
        if(m_Timezone == null || m_Timezone.getStartMinute() == null || m_Timezone.getEndMinute() == null)
            minuteLabelEnabled = false;
        lbMinute.setEnabled(minuteLabelEnabled);
        
        editStartYear.setEnabled(enabled);
        editStartMonth.setEnabled(enabled);
        editStartDay.setEnabled(enabled);
        editStartHour.setEnabled(enabled);
        editEndYear.setEnabled(enabled);
        editEndMonth.setEnabled(enabled);
        editEndDay.setEnabled(enabled);
        editEndHour.setEnabled(enabled);

        // With an item bound, a missing start minute keeps its editor disabled whatever the flag
        // says. This matches setConfiguration, which has already hidden that editor.
        boolean startMinuteEnabled = enabled;
        if(m_Timezone != null)
            startMinuteEnabled = startMinuteEnabled && m_Timezone.getStartMinute() != null;
        editStartMinute.setEnabled(startMinuteEnabled);
        
        // Same rule for the end minute, checked on its own, so one side's minute can be editable
        // while the other side's is not.
        boolean endMinuteEnabled = enabled;
        if(m_Timezone != null)
            endMinuteEnabled = endMinuteEnabled && m_Timezone.getEndMinute() != null;
        editEndMinute.setEnabled(endMinuteEnabled);
    }
    
    @Override
    public void setConfiguration(IConfiguration configuration){
        // The item is looked up by its interface class and cast. It has to exist, since the next
        // lines call its getters straight away.
        m_Timezone = (ITimezone2) configuration.getConfigurationItem(ITimezone2.class);
    
        editStartYear.setElement(m_Timezone.getStartYear());
        // Every constant of Month is passed as the set of allowed choices, so any month can be
        // chosen for the start.
        editStartMonth.setElement(m_Timezone.getStartMonth(), EnumSet.allOf(Month.class));
        editStartDay.setElement(m_Timezone.getStartDay());
        editStartHour.setElement(m_Timezone.getStartHour());
        // A null start minute means the item has no minute for the start. The editor gets no
        // element and is both disabled and hidden, so the layout shows no empty field.
        if(m_Timezone.getStartMinute() != null)
            editStartMinute.setElement(m_Timezone.getStartMinute());
        else{
            editStartMinute.setEnabled(false);
            editStartMinute.setVisible(false);
        }
        
        editEndYear.setElement(m_Timezone.getEndYear());
        // The end month gets the same full Month choice set as the start month.
        editEndMonth.setElement(m_Timezone.getEndMonth(), EnumSet.allOf(Month.class));
        editEndDay.setElement(m_Timezone.getEndDay());
        editEndHour.setElement(m_Timezone.getEndHour());
        // Same handling for the end minute, decided independently of the start side.
        if(m_Timezone.getEndMinute() != null)
            editEndMinute.setElement(m_Timezone.getEndMinute());
        else{
            editEndMinute.setEnabled(false);
            editEndMinute.setVisible(false);
        }

        
        // The minute label is hidden only when neither side has a minute. It stays enabled when
        // either side has one, for example start 30 with no end minute.
        if(m_Timezone.getStartMinute() == null && m_Timezone.getEndMinute() == null)
            lbMinute.setVisible(false);
        lbMinute.setEnabled(m_Timezone.getStartMinute() != null || m_Timezone.getEndMinute() != null);
    }
    
    @Override
    public void updateLanguage(){
        //------------Start DST--------------
        String startDayLightSavingText = ResourceTool.getResource("TimezonePanel.StartDayLightSaving");
        lbStartDayLightSavingLabel.setText(startDayLightSavingText);

        //------------End DST--------------
        String endDayLightSavingText = ResourceTool.getResource("TimezonePanel.EndDayLightSaving");
        lbEndDayLightSavingLabel.setText(endDayLightSavingText);
        
        //------------Year--------------
        String yearText = ResourceTool.getResource("TimezonePanel.Year");
        lbYear.setText(yearText);

        //------------Month--------------
        String monthText = ResourceTool.getResource("TimezonePanel.Month");
        lbMonth.setText(monthText);

        //------------Day--------------
        String dayText = ResourceTool.getResource("TimezonePanel.Day2");
        lbDay.setText(dayText);
        
        //------------Hour--------------
        String hourText = ResourceTool.getResource("TimezonePanel.Hour");
        lbHour.setText(hourText);

        //------------Minute--------------
        String minuteText = ResourceTool.getResource("TimezonePanel.Minute");
        lbMinute.setText(minuteText);
    }
    
    @Override
    public String getTitle(){
        // The title is looked up again on each call rather than stored, so it always reflects the
        // current resource text.
        return ResourceTool.getResource("TimezonePanel.Title");
    }
    
    @Override
    public DialogAction getOKAction(){
        // Returns null: the panel provides no OK action of its own.
        return null;
    }
    
    public DialogAction getCancelAction(){
        // Likewise the panel provides no cancel action.
        return null;
    }

    public String getHelpID() {
        // Fixed help identifier; it does not depend on the language or on the bound item.
        return "PASW.Config.Timezone";
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every editor and label before the layout refers to them. None of them has a
        // value until setConfiguration binds elements.
        lbYear = new JLabel();
        lbStartDayLightSavingLabel = new JLabel();
        editStartYear = new IntegerElementEditor();
        lbEndDayLightSavingLabel = new JLabel();
        editEndYear = new IntegerElementEditor();
        editEndMonth = new SetElementEditor<Month>();
        editStartMonth = new SetElementEditor<Month>();
        lbMonth = new JLabel();
        lbDay = new JLabel();
        editStartDay = new IntegerElementEditor();
        editEndDay = new IntegerElementEditor();
        editEndHour = new IntegerElementEditor();
        editStartHour = new IntegerElementEditor();
        lbHour = new JLabel();
        lbMinute = new JLabel();
        editStartMinute = new IntegerElementEditor();
        editEndMinute = new IntegerElementEditor();

        // Placeholder text only; the constructor replaces it right away by calling updateLanguage.
        lbYear.setText("jLabel3");

        lbStartDayLightSavingLabel.setText("jLabel3");

        lbEndDayLightSavingLabel.setText("jLabel9");

        lbMonth.setText("jLabel4");

        lbDay.setText("jLabel5");

        lbHour.setText("jLabel7");

        lbMinute.setText("jLabel8");

        // Horizontally the panel is a row of columns: the start/end row labels, then year, month,
        // day, hour and minute. Each column stacks its header label with the start and end
        // editors. Every column group except month is built with resizable false, so extra width
        // goes to the month column, whose preferred width is 180. The gap between day and hour is
        // a fixed 6 pixels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lbStartDayLightSavingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbEndDayLightSavingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(editEndYear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(editStartYear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbYear, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(editEndMonth, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(editStartMonth, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(lbMonth, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(editStartDay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(editEndDay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbDay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(editStartHour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(editEndHour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbHour, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(editStartMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(editEndMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbMinute, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Vertically there are three baseline-aligned rows: the header labels, the start row and
        // the end row. Editors are fixed at 22 pixels high and the month editors keep their
        // preferred height. The final container gap takes up any extra height, so the rows stay at
        // the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDay)
                    .addComponent(lbHour)
                    .addComponent(lbMinute)
                    .addComponent(lbYear)
                    .addComponent(lbMonth))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(editStartDay, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editStartHour, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editStartMinute, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbStartDayLightSavingLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editStartYear, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editStartMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(editEndDay, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editEndHour, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editEndMinute, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEndDayLightSavingLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editEndYear, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editEndMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor editEndDay;
    /**
     * The start and end editors come in pairs, one pair per date part. Each pair sits in the same
     * layout column under that part's header label.
     */
    private IntegerElementEditor editEndHour;
    private IntegerElementEditor editEndMinute;
    private SetElementEditor<Month> editEndMonth;
    private IntegerElementEditor editEndYear;
    private IntegerElementEditor editStartDay;
    private IntegerElementEditor editStartHour;
    /**
     * The minute editors are the only editors that setConfiguration may hide and that setEnabled
     * may keep disabled, depending on whether the bound item has a minute for that side.
     */
    private IntegerElementEditor editStartMinute;
    /**
     * The month editors choose one value from the Month set passed in by setConfiguration, not
     * from free integer input.
     */
    private SetElementEditor<Month> editStartMonth;
    private IntegerElementEditor editStartYear;
    private JLabel lbDay;
    private JLabel lbEndDayLightSavingLabel;
    private JLabel lbHour;
    /**
     * Unlike the other labels, its enabled state depends on the bound item's minutes as well as on
     * setEnabled.
     */
    private JLabel lbMinute;
    private JLabel lbMonth;
    private JLabel lbStartDayLightSavingLabel;
    private JLabel lbYear;
    // End of variables declaration//GEN-END:variables

}
