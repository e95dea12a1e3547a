/*
 * Edits the ITimezone configuration item as a grid of editors: the standard offset and the
 * daylight-saving offset, then a start row and an end row giving month, day, weekday, hour and
 * minute. setConfiguration binds each editor to the matching element of the item, offering every
 * Month and every WeekDay constant in the choice editors. It then registers the panel as listener
 * on the item. propertyChange re-validates the item after every change whose name does not end in
 * ':Failure'. updateLanguage fills all captions from resource keys; the constructor already calls
 * it before any item is bound, which works because it touches only labels.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class TimezonePanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    public TimezonePanel()
    {
        // initComponents has to run before updateLanguage, because updateLanguage writes into the
        // labels created there.
        initComponents();
        updateLanguage();
    }
   
    /**
     * Lays out a grid whose first column holds the row captions, followed by the month, day,
     * weekday, hour and minute columns; the two offset editors share the month column, and each
     * column is headed by a caption label.
     */
    private void initComponents()
    {
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        this.lbTimeOffsetLabel = new JLabel();
        // Each caption text set below is overwritten by updateLanguage in the constructor.
        this.lbStandardLabel = new JLabel();
        this.editOffset = new IntegerElementEditor();
        this.lbDayLightSavingLabel = new JLabel();
        this.editDSTOffset = new IntegerElementEditor();
        this.lbMonthLabel = new JLabel();
        this.lbDayLabel = new JLabel();
        this.lbWeekDayLabel = new JLabel();
        this.lbHourLabel = new JLabel();
        this.lbMinuteLabel = new JLabel();
        this.lbStartDayLightSavingLabel = new JLabel();
        this.editStartMonth = new SetElementEditor<>();
        this.editStartDay = new IntegerElementEditor();
        this.editStartWeekDay = new SetElementEditor<>();
        this.editStartHour = new IntegerElementEditor();
        this.editStartMinute = new IntegerElementEditor();
        this.lbEndDayLightSavingLabel = new JLabel();
        this.editEndMonth = new SetElementEditor<>();
        this.editEndDay = new IntegerElementEditor();
        this.editEndWeekDay = new SetElementEditor<>();
        this.editEndHour = new IntegerElementEditor();
        this.editEndMinute = new IntegerElementEditor();
        
        this.lbTimeOffsetLabel.setText("jLabel1");
        this.lbStandardLabel.setText("jLabel1");
        // The unit text 'sec' is a fixed literal for both offset editors and is not replaced by
        // updateLanguage.
        this.editOffset.setLabel("sec");
        this.lbDayLightSavingLabel.setText("jLabel2");
        this.editDSTOffset.setLabel("sec");
        this.lbMonthLabel.setText("jLabel4");
        this.lbDayLabel.setText("jLabel5");
        this.lbWeekDayLabel.setText("jLabel6");
        this.lbHourLabel.setText("jLabel7");
        this.lbMinuteLabel.setText("jLabel8");
        this.lbStartDayLightSavingLabel.setText("Label3");
        this.lbEndDayLightSavingLabel.setText("jLabel9");
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // lbDayLightSavingLabel and lbEndDayLightSavingLabel sit in their own sequential groups
        // next to the main grid, so their widths do not set the width of the caption column.
        // editDSTOffset, editEndDay and editEndHour have minimum and preferred width 0, so they
        // take whatever width the other members give their column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbStandardLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.lbStartDayLightSavingLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.editOffset, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                    .addComponent(this.lbTimeOffsetLabel, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                    .addComponent(this.editDSTOffset, 0, 0, Short.MAX_VALUE)
                    .addComponent(this.lbMonthLabel, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                    .addComponent(this.editStartMonth, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                    .addComponent(this.editEndMonth, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbDayLabel, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                    .addComponent(this.editStartDay, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                    .addComponent(this.editEndDay, 0, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbWeekDayLabel, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                    .addComponent(this.editStartWeekDay, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                    .addComponent(this.editEndWeekDay, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbHourLabel, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                    .addComponent(this.editStartHour, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                    .addComponent(this.editEndHour, 0, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lbMinuteLabel)
                    .addComponent(this.editStartMinute, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                    .addComponent(this.editEndMinute, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.lbDayLightSavingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(486, 486, 486))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(this.lbEndDayLightSavingLabel)
                .addContainerGap(486, Short.MAX_VALUE))
        );
        // Rows run top to bottom as offset heading, standard offset, daylight-saving offset,
        // column captions, start row and end row. Each row is aligned on the baseline, and
        // editStartWeekDay is given a fixed preferred height of 19.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.lbTimeOffsetLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbStandardLabel)
                    .addComponent(this.editOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbDayLightSavingLabel)
                    .addComponent(this.editDSTOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbMonthLabel)
                    .addComponent(this.lbDayLabel)
                    .addComponent(this.lbWeekDayLabel)
                    .addComponent(this.lbMinuteLabel)
                    .addComponent(this.lbHourLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.editStartMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.lbStartDayLightSavingLabel)
                    .addComponent(this.editStartDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editStartWeekDay, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editStartMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editStartHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lbEndDayLightSavingLabel)
                    .addComponent(this.editEndMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editEndDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editEndWeekDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editEndMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.editEndHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // </editor-fold>//GEN-END:initComponents
        
    }
    
    /**
     * Item being edited; set by setConfiguration and read by propertyChange, which can only be
     * called after the panel has registered itself on this item.
     */
    private ITimezone m_Timezone = null;
    
    public void setConfiguration(IConfiguration u_Configuration)
    {
        // The whole configuration is reduced to its ITimezone item; every editor below is bound to
        // one element of that item.
        m_Timezone = u_Configuration.getConfigurationItem(ITimezone.class);
        
        editOffset.setElement(m_Timezone.getTimezoneOffset());
        editDSTOffset.setElement(m_Timezone.getDSTOffset());
        // Choice editors receive the element plus the allowed values; EnumSet.allOf offers every
        // Month constant, iterated in declaration order.
        editStartMonth.setElement(m_Timezone.getStartMonth(),EnumSet.allOf(Month.class));
        editStartDay.setElement(m_Timezone.getStartDay());
        // The start weekday is read through getWeekStartDay and the end weekday through
        // getWeekEndDay; every WeekDay constant is offered in both.
        editStartWeekDay.setElement(m_Timezone.getWeekStartDay(),EnumSet.allOf(WeekDay.class));
        editStartHour.setElement(m_Timezone.getStartHour());
        editStartMinute.setElement(m_Timezone.getStartMinute());
        editEndMonth.setElement(m_Timezone.getEndMonth(),EnumSet.allOf(Month.class));
        editEndDay.setElement(m_Timezone.getEndDay());
        editEndWeekDay.setElement(m_Timezone.getWeekEndDay(),EnumSet.allOf(WeekDay.class));
        editEndHour.setElement(m_Timezone.getEndHour());
        editEndMinute.setElement(m_Timezone.getEndMinute());
        // Prepare Automatic Validation
        m_Timezone.addPropertyChangeListener(this);
    }
    
    /**
     * Every caption comes from ResourceTool under a 'TimezonePanel.' key; only labels are touched,
     * so this works with or without a bound item.
     */
    public void updateLanguage()
    {
        String s_Item = "";
        String s_SubItem = "";
        
        s_Item = ResourceTool.getResource("TimezonePanel.StandardTime");
        lbStandardLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.DayLightSaving");
        lbDayLightSavingLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.TimezoneOffset");
        lbTimeOffsetLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.StartDayLightSaving");
        lbStartDayLightSavingLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.EndDayLightSaving");
        lbEndDayLightSavingLabel.setText(s_Item);
        
        // The five column captions (month, day, day of week, hour, minute) head both the start and
        // the end row.
        s_Item = ResourceTool.getResource("TimezonePanel.Month");
        lbMonthLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.Day");
        lbDayLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.DayOfWeek");
        lbWeekDayLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.Hour");
        lbHourLabel.setText(s_Item);
        
        s_Item = ResourceTool.getResource("TimezonePanel.Minute");
        lbMinuteLabel.setText(s_Item);
        
    }
    
    public void propertyChange(PropertyChangeEvent u_Event)
    {
        // Every event except those ending in ':Failure' re-validates the whole item; unlike
        // Timezone2Panel, this panel never enables or disables editors in response.
        if ( !u_Event.getPropertyName().endsWith(":Failure") )
        {
            m_Timezone.validate(m_Timezone);
        }
    }
    
    public String getTitle()
    {
        // Uses the same title key and help ID as Timezone2Panel.
        return ResourceTool.getResource("TimezonePanel.Title");
    }
    
    public DialogAction getOKAction()
    {
        return null;
    }
    
    public DialogAction getCancelAction()
    {
        return null;
    }
    
    public String getHelpID()
    {
        return "PASW.Config.Timezone";
    }
    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Fields">//GEN-BEGIN:variables
    private IntegerElementEditor editDSTOffset;
    private IntegerElementEditor editEndDay;
    private IntegerElementEditor editEndHour;
    private IntegerElementEditor editEndMinute;
    private SetElementEditor editEndMonth;
    private SetElementEditor editEndWeekDay;
    /**
     * Editor for the standard offset, bound to getTimezoneOffset; editDSTOffset holds the
     * daylight-saving offset.
     */
    private IntegerElementEditor editOffset;
    private IntegerElementEditor editStartDay;
    private IntegerElementEditor editStartHour;
    private IntegerElementEditor editStartMinute;
    private SetElementEditor editStartMonth;
    private SetElementEditor editStartWeekDay;
    private JLabel lbDayLabel;
    private JLabel lbDayLightSavingLabel;
    private JLabel lbEndDayLightSavingLabel;
    private JLabel lbHourLabel;
    private JLabel lbMinuteLabel;
    private JLabel lbMonthLabel;
    private JLabel lbStandardLabel;
    private JLabel lbStartDayLightSavingLabel;
    private JLabel lbTimeOffsetLabel;
    private JLabel lbWeekDayLabel;
    // End of variables declaration//GEN-END:variables
    
}
