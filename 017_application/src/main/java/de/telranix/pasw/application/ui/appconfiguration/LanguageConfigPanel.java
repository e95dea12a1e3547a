/*
 * Lets the user choose the JVM default locale and the application's display time zone from every
 * locale and time zone ID the runtime reports. The constructor fills both combo boxes with wrapper
 * objects sorted by their display text and preselects the current settings. writeConfiguration
 * applies the choice to the running application at once. It writes the choice to the configuration
 * only when the save checkbox is ticked. setConfiguration reads nothing, so the checkbox starts
 * unticked each time the panel is built.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;

public class LanguageConfigPanel extends JPanel implements ITelranixPanel, IApplicationConfigurationPanel
{
   private JCheckBox cbSaveInConfig;
   private JComboBox cobLanguage;
   private JComboBox conTimeZone;
   private JLabel lbLanguage;
   private JLabel lbTimeZone;
   
   public LanguageConfigPanel()
   {
      initComponents();
      // Called before the lists are built. The placeholder models set in initComponents are
      // replaced below.
      updateLanguage();
      
      Locale[] av = Locale.getAvailableLocales();      
      LocaleLanguageWrapper[] llw = new LocaleLanguageWrapper[av.length];
      LocaleLanguageWrapper defaultItem = null;
      Locale defaultLocale = Locale.getDefault();
      for(int i=0;i<av.length;i++)
      {
         llw[i]   = new LocaleLanguageWrapper(av[i]);
         // The match is found before sorting, and sorting only reorders the array, so defaultItem
         // still refers to the same entry afterwards. If no available locale equals the default,
         // it stays null.
         if(defaultLocale.equals(av[i]))
            defaultItem = llw[i];
      }
      Arrays.sort(llw,new LanguageSorter());
      
      DefaultComboBoxModel langModel = new DefaultComboBoxModel<>(llw);
      cobLanguage.setModel(langModel);
      // Selecting null leaves the combo box without a selection, and writeConfiguration then keeps
      // Locale.getDefault().
      cobLanguage.setSelectedItem(defaultItem);
      
      String[] tz = TimeZone.getAvailableIDs();
      TimeZoneWrapper[] tzw = new TimeZoneWrapper[tz.length];
      TimeZone defaultTimeZone = Global.getDisplayTimeZone();
      TimeZoneWrapper dfTimeZone = null;
      for(int i=0;i<tz.length;i++)
      {
        TimeZone tmpTimeZone = TimeZone.getTimeZone(tz[i]);
        tzw[i] = new TimeZoneWrapper(tmpTimeZone);
        // Each ID is resolved to its own TimeZone. If several compare equal to the display zone,
        // the last one in getAvailableIDs order is kept.
        if(defaultTimeZone.equals(tmpTimeZone))
           dfTimeZone = tzw[i];
      }
      Arrays.sort(tzw,new TimeZoneSorter());
      DefaultComboBoxModel timeZoneModel = new DefaultComboBoxModel<>(tzw);
      conTimeZone.setModel(timeZoneModel);
      
      // A null here also clears the selection, and writeConfiguration then keeps the current
      // display time zone.
      conTimeZone.setSelectedItem(dfTimeZone);
   }
   
   /**
    * Orders by toString with String.compareTo, which compares UTF-16 code units. Uppercase letters
    * therefore sort before lowercase ones, and accented letters after ASCII ones.
    */
   private static class TimeZoneSorter implements Comparator<LanguageConfigPanel.TimeZoneWrapper>
   {

      @Override
      public int compare(LanguageConfigPanel.TimeZoneWrapper t, LanguageConfigPanel.TimeZoneWrapper t1)
      {
         return t.toString().compareTo(t1.toString());
      }
      
   }   
   
   /**
    * Uses the same text ordering as TimeZoneSorter, and toString is recomputed on every
    * comparison. The text uses the current default locale, so the order depends on the locale
    * active when the panel was built.
    */
   private static class LanguageSorter implements Comparator<LanguageConfigPanel.LocaleLanguageWrapper>
   {

      @Override
      public int compare(LanguageConfigPanel.LocaleLanguageWrapper t, LanguageConfigPanel.LocaleLanguageWrapper t1)
      {
         return t.toString().compareTo(t1.toString());
      }
      
   }
  

   private static class TimeZoneWrapper
   {
      private final TimeZone tz;
      public TimeZoneWrapper(TimeZone tz)
      {
         this.tz   = tz;
      }
      
      public TimeZone getTimeZone()
      {
         return tz;
      }
      
      @Override
      public String toString()
      {
         // Display name first, then the ID, so zones sharing a display name end up next to each
         // other, ordered by ID.
         return tz.getDisplayName() + "-" + tz.getID();
      }
   }
   
   
   private static class LocaleLanguageWrapper
   {
      private final Locale loc;
      public LocaleLanguageWrapper(Locale loc)
      {
         this.loc = loc;
      }
      
      public Locale getLocale()
      {
         return loc;
      }
      
      @Override
      public String toString()
      {
         String ret;
         
         // Shows the language three ways: in the current default locale, in the locale itself, and
         // in English. For the German locale with an English default, this gives
         // German|Deutsch|German.
         String langCode = loc.getDisplayLanguage();
         String langCode1 = loc.getDisplayLanguage(loc);
         String langCode2 = loc.getDisplayLanguage(Locale.ENGLISH);
         String countryCode = loc.getDisplayCountry();
         
         ret = String.format("%s|%s|%s", langCode,langCode1,langCode2);
         
         // Locales without a country get no parenthesis. For Germany, the text continues as
         // (Germany|Deutschland|Germany).
         if (!countryCode.isEmpty())
         {
            countryCode = String.format("%s|%s|%s", countryCode, loc.getDisplayCountry(loc), loc.getDisplayCountry(Locale.ENGLISH));
            ret = String.format("%s (%s)", ret, countryCode);
         }
         return ret;
      }
   }

   @SuppressWarnings("unchecked")
   private void initComponents()
   {

      lbLanguage = new JLabel();
      cobLanguage = new JComboBox<>();
      lbTimeZone = new JLabel();
      conTimeZone = new JComboBox<>();
      cbSaveInConfig = new JCheckBox();

      // Placeholder texts and items. The constructor replaces all of them through updateLanguage
      // and new models.
      lbLanguage.setText("jLabel1");

      cobLanguage.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));

      lbTimeZone.setText("jLabel1");

      conTimeZone.setModel(new DefaultComboBoxModel<>(new String[]
      {
         "Item 1", "Item 2", "Item 3", "Item 4"
      }));
      
      cbSaveInConfig.setText("jCheckBox1");

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(Alignment.LEADING)
                  .addComponent(cbSaveInConfig, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                  .addGroup(layout.createSequentialGroup()
                     .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbLanguage)
                        .addComponent(lbTimeZone))
                     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                     .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(conTimeZone, 0, 324, Short.MAX_VALUE)
                        .addComponent(cobLanguage, 0, 324, Short.MAX_VALUE))))
               .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(lbLanguage)
                  .addComponent(cobLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                  .addComponent(lbTimeZone)
                  .addComponent(conTimeZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(cbSaveInConfig)
               .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
   }

   @Override
   public void updateLanguage()
   {
      lbLanguage.setText(ResourceTool.getResource("LanguageConfigPanel.Language")); 
      lbTimeZone.setText(ResourceTool.getResource("LanguageConfigPanel.TimeZone"));
      cbSaveInConfig.setText(ResourceTool.getResource("LanguageConfigPanel.SaveInConfig"));
   }

   @Override
   public String getTitle()
   {
      return ResourceTool.getResource("LanguageConfigPanel.Language");
   }

   @Override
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
      return null;
   }
   

   /**
    * Loads nothing. The preselection comes from the live defaults in the constructor, not from
    * stored keys.
    */
   @Override
   public void setConfiguration(Configuration configuration)
   {
      
   }

   @Override
   public boolean writeConfiguration(Configuration configuration)
   {
      // Settings are applied in this order: time zone, JVM default locale, help system, then every
      // loaded project, so the help system and the projects see the new locale.
      TimeZoneWrapper tzw = (TimeZoneWrapper)conTimeZone.getSelectedItem();
      TimeZone newTimeZone = tzw != null ? tzw.getTimeZone() : Global.getDisplayTimeZone();
      Global.setDisplayTimeZone(newTimeZone);
      // Locale.setDefault changes the default for the whole JVM.
      Locale newLocale = cobLanguage.getSelectedItem() != null ? ((LocaleLanguageWrapper)cobLanguage.getSelectedItem()).getLocale() : Locale.getDefault();
      Locale.setDefault(newLocale);
      Global.initHelpSystem();
      
      for(Project project : ProjectTool.getLoadedProjects())
         project.updateLanguage();
      // Only the stored copy depends on the checkbox, since the running application already uses
      // the new values. Language, country and variant are stored separately, and country or
      // variant may be empty strings.
      if (cbSaveInConfig.isSelected())
      {
      /* save the locale settings in the config file */
         configuration.setProperty("Global.Locale.Lang", newLocale.getLanguage());
         configuration.setProperty("Global.Locale.Country", newLocale.getCountry());
         configuration.setProperty("Global.Locale.Variant", newLocale.getVariant());
      /* save the new timezone */
         configuration.setProperty("Global.DisplayTimeZone", newTimeZone.getID());
      }
      // Always true, so this panel never stops the OK loop in ConfigurationPanel or gets its tab
      // selected there.
      return true;
   }

   @Override
   public JComponent getConfigurationPanel()
   {
      return this;
   }

   @Override
   public String getPanelName()
   {
      return getTitle();
   }
}
