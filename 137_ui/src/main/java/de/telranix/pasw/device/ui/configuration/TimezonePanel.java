/*
 * Shows a configuration's timezone item as a form: a standard-time offset, a daylight-saving
 * offset, and the month, day, weekday, hour and minute at which daylight saving starts and ends.
 * The service-registered instance works as a factory: willCreatePanel tests the configuration for
 * a timezone item, and createNewPanel builds a fresh panel and binds it through setConfiguration.
 * setConfiguration first unbinds every editor through closeIntern, then gives each editor one
 * element of the timezone item; close runs the same unbinding. The panel keeps no values of its
 * own, so reload and commit have nothing to do.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.ui.configuration.editors.ScaledIntegerElementEditor;
import de.telranix.pasw.ui.DialogAction;

import java.util.EnumSet;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

/**
 * getTitle reads TimezonePanel.Title through the package's Bundle class. The other
 * texts are read with NbBundle.getMessage, so each key must exist in the package bundle, or the
 * lookup throws MissingResourceException while the panel is built.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1900)
public class TimezonePanel extends JPanel implements IConfigurationSubPanel
{
   private static final long serialVersionUID = 1L;

   /**
    * Seconds in one hour. It is the divider of both offset editors, whose unit label reads hours,
    * so a raw value of 5400 is meant to read as 1.50 with the two fraction digits set in the
    * constructor.
    */
   private static final int SECS_PER_HOUR = 3600;
   /**
    * Both offset editors get the same scaling, so the standard and daylight-saving offsets read in
    * the same unit.
    */
   private ScaledIntegerElementEditor editDSTOffset;
   /**
    * Start and end editors come in matching pairs for month, day, weekday, hour and minute. Each
    * of them is unbound in closeIntern and bound in setConfiguration, so an added editor needs a
    * line in both methods.
    */
   private IntegerElementEditor editEndDay;
   private IntegerElementEditor editEndHour;
   private IntegerElementEditor editEndMinute;
   private SetElementEditor editEndMonth;
   private SetElementEditor editEndWeekDay;
   private ScaledIntegerElementEditor editOffset;
   private IntegerElementEditor editStartDay;
   private IntegerElementEditor editStartHour;
   private IntegerElementEditor editStartMinute;
   private SetElementEditor editStartMonth;
   private SetElementEditor editStartWeekDay;
   /**
    * Labels get their texts once, in initComponents, and nothing sets them again later.
    */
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

   public TimezonePanel()
   {
      // Must come first: it creates the editors that the scaling calls below configure, and every
      // editor field is null before it runs.
      initComponents();
      editOffset.setDivider(SECS_PER_HOUR);
      editOffset.setFractionDigits(2);
      editDSTOffset.setDivider(SECS_PER_HOUR);
      editDSTOffset.setFractionDigits(2);
   }

   /**
    * Called on the service-registered instance, it builds a separate panel for each configuration
    * rather than reusing this one, so each caller gets its own editors. The device argument is not
    * used.
    */
   @Override
   public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
   {
      TimezonePanel panel = new TimezonePanel();
      panel.setConfiguration(config);

      return panel;
   }

   /**
    * Empty: the editors hold the elements taken from the timezone item, and this panel keeps no
    * copy of them to read again.
    */
   @Override
   public void reload()
   {
   }

   /**
    * Empty for the same reason; this panel writes nothing back by itself.
    */
   @Override
   public void commit()
   {
   }

   @Override
   public void close()
   {
      // Unbinds all editors. The panel can still be bound again later through setConfiguration.
      closeIntern();
   }

   /**
    * Passing null detaches each editor from its element, and the set editors get null for both the
    * element and the choice set. setConfiguration calls this first, so a configuration without a
    * timezone item leaves every editor empty rather than still showing the previous item.
    */
   private void closeIntern()
   {
      editDSTOffset.setElement(null);
      editEndDay.setElement(null);
      editEndHour.setElement(null);
      editEndMinute.setElement(null);
      editEndMonth.setElement(null, null);
      editEndWeekDay.setElement(null, null);
      editOffset.setElement(null);
      editStartDay.setElement(null);
      editStartHour.setElement(null);
      editStartMinute.setElement(null);
      editStartMonth.setElement(null, null);
      editStartWeekDay.setElement(null, null);
   }

   @Override
   public boolean willCreatePanel(IDevice device, IConfiguration config)
   {
      // Unlike setConfiguration, this dereferences config without a null check, so callers must
      // pass a configuration.
      return config.hasConfigurationItem(ITimezone.class);
   }

   /**
    * Creates all labels and editors, sets their texts and component names, and lays them out with
    * GroupLayout in six columns: row captions, offsets and months, days, weekdays, hours and
    * minutes.
    */
   private void initComponents()
   {

      lbTimeOffsetLabel = new JLabel();
      lbStandardLabel = new JLabel();
      editOffset = new ScaledIntegerElementEditor();
      lbDayLightSavingLabel = new JLabel();
      editDSTOffset = new ScaledIntegerElementEditor();
      lbMonthLabel = new JLabel();
      lbDayLabel = new JLabel();
      lbWeekDayLabel = new JLabel();
      lbHourLabel = new JLabel();
      lbMinuteLabel = new JLabel();
      lbStartDayLightSavingLabel = new JLabel();
      editStartMonth = new SetElementEditor();
      editStartDay = new IntegerElementEditor();
      editStartWeekDay = new SetElementEditor();
      editStartHour = new IntegerElementEditor();
      editStartMinute = new IntegerElementEditor();
      lbEndDayLightSavingLabel = new JLabel();
      editEndMonth = new SetElementEditor();
      editEndDay = new IntegerElementEditor();
      editEndWeekDay = new SetElementEditor();
      editEndHour = new IntegerElementEditor();
      editEndMinute = new IntegerElementEditor();

      // setName gives each component a fixed identifier that stays the same whatever language the
      // texts are in.
      setName("Form");

      lbTimeOffsetLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.TimezoneOffset"));
      lbTimeOffsetLabel.setName("lbTimeOffsetLabel");

      lbStandardLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.StandardTime"));
      lbStandardLabel.setName("lbStandardLabel");

      // Both offset editors show the same hours unit text, which matches the SECS_PER_HOUR divider
      // set in the constructor.
      editOffset.setLabel(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.OffsetUnit.Hours"));
      editOffset.setName("editOffset");

      lbDayLightSavingLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.DayLightSaving"));
      lbDayLightSavingLabel.setName("lbDayLightSavingLabel");

      editDSTOffset.setLabel(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.OffsetUnit.Hours"));
      editDSTOffset.setName("editDSTOffset");

      lbMonthLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.Month"));
      lbMonthLabel.setName("lbMonthLabel");

      lbDayLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.Day"));
      lbDayLabel.setName("lbDayLabel");

      lbWeekDayLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.DayOfWeek"));
      lbWeekDayLabel.setName("lbWeekDayLabel");

      lbHourLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.Hour"));
      lbHourLabel.setName("lbHourLabel");

      lbMinuteLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.Minute"));
      lbMinuteLabel.setName("lbMinuteLabel");

      lbStartDayLightSavingLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.StartDayLightSaving"));
      lbStartDayLightSavingLabel.setName("lbStartDayLightSavingLabel");

      // The start and end editors get no text here. Their values, and the list of choices for the
      // set editors, arrive only in setConfiguration.
      editStartMonth.setName("editStartMonth");

      editStartDay.setName("editStartDay");

      editStartWeekDay.setName("editStartWeekDay");

      editStartHour.setName("editStartHour");

      editStartMinute.setName("editStartMinute");

      lbEndDayLightSavingLabel.setText(NbBundle.getMessage(TimezonePanel.class, "TimezonePanel.EndDayLightSaving"));
      lbEndDayLightSavingLabel.setName("lbEndDayLightSavingLabel");

      editEndMonth.setName("editEndMonth");

      editEndDay.setName("editEndDay");

      editEndWeekDay.setName("editEndWeekDay");

      editEndHour.setName("editEndHour");

      editEndMinute.setName("editEndMinute");

      // GroupLayout requires every component to appear in both the horizontal and the vertical
      // group below. Adding or removing a field therefore means editing both.
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      // One sequential group places six parallel columns side by side. editEndDay and editEndHour
      // ask for a preferred width of only 1, so the width of their columns comes from the header
      // label and the start editor. The end caption is kept out of the first column in its own
      // group, 10 in from the edge with a trailing gap that grows from 498, so its width does not
      // widen the caption column.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbStandardLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lbStartDayLightSavingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
                        .addComponent(lbDayLightSavingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbTimeOffsetLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
                        .addComponent(editOffset, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
                        .addComponent(editDSTOffset, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
                        .addComponent(lbMonthLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(editStartMonth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
                        .addComponent(editEndMonth, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbDayLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(editStartDay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                              Short.MAX_VALUE)
                        .addComponent(editEndDay, 0, 1, Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbWeekDayLabel, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addComponent(editStartWeekDay, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                        .addComponent(editEndWeekDay, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbHourLabel, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                        .addComponent(editStartHour, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                        .addComponent(editEndHour, 0, 1, Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lbMinuteLabel)
                        .addComponent(editStartMinute, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                        .addComponent(editEndMinute, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                  .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                  .addGap(10, 10, 10)
                  .addComponent(lbEndDayLightSavingLabel)
                  .addContainerGap(498, Short.MAX_VALUE)));
      // Rows run top to bottom: offset header, standard row, daylight-saving row, column headers,
      // start row, end row. Each row after the header is baseline-aligned, so a caption lines up
      // with the text of the editors beside it. Editors are held at their preferred height, and
      // only the start weekday editor is given 19 as that height.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(lbTimeOffsetLabel)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbStandardLabel)
                        .addComponent(editOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbDayLightSavingLabel)
                        .addComponent(editDSTOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbMonthLabel)
                        .addComponent(lbDayLabel)
                        .addComponent(lbWeekDayLabel)
                        .addComponent(lbMinuteLabel)
                        .addComponent(lbHourLabel))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(editStartMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbStartDayLightSavingLabel)
                        .addComponent(editStartDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editStartWeekDay, GroupLayout.PREFERRED_SIZE, 19,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editStartMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editStartHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbEndDayLightSavingLabel)
                        .addComponent(editEndMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editEndDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editEndWeekDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editEndMinute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE)
                        .addComponent(editEndHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE))
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
   }

   /**
    * Binding happens only when config is non-null and holds a timezone item; otherwise the editors
    * stay empty after closeIntern. The month and weekday editors also receive every constant of
    * Month or WeekDay as their choices.
    */
   public void setConfiguration(IConfiguration config)
   {
      closeIntern();

      if (config != null && config.hasConfigurationItem(ITimezone.class))
      {
         ITimezone timezone;

         timezone = config.getConfigurationItem(ITimezone.class);

         editOffset.setElement(timezone.getTimezoneOffset());
         editDSTOffset.setElement(timezone.getDSTOffset());

         editStartMonth.setElement(timezone.getStartMonth(), EnumSet.allOf(Month.class));
         editStartDay.setElement(timezone.getStartDay());
         // The weekday editors take getWeekStartDay and getWeekEndDay, while getStartDay and
         // getEndDay feed the day editors.
         editStartWeekDay.setElement(timezone.getWeekStartDay(), EnumSet.allOf(WeekDay.class));
         editStartHour.setElement(timezone.getStartHour());
         editStartMinute.setElement(timezone.getStartMinute());

         editEndMonth.setElement(timezone.getEndMonth(), EnumSet.allOf(Month.class));
         editEndDay.setElement(timezone.getEndDay());
         editEndWeekDay.setElement(timezone.getWeekEndDay(), EnumSet.allOf(WeekDay.class));
         editEndHour.setElement(timezone.getEndHour());
         editEndMinute.setElement(timezone.getEndMinute());
      }
   }

   /**
    * Empty: the texts set in initComponents are not read again, so this panel does not pick up a
    * language change.
    */
   @Override
   public void updateLanguage()
   {
   }

   @Override
   public String getTitle()
   {
      return Bundle.TimezonePanel_Title();
   }

   /**
    * Returns null for both dialog actions; this panel supplies no action objects of its own.
    */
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
      // Fixed help identifier, the same whatever configuration is bound.
      return "PASW.Config.Timezone";
   }
}
