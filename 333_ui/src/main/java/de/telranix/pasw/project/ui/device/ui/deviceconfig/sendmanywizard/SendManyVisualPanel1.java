package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

/**
 * First wizard step. It shows one checkbox per configuration item class, ordered by display name,
 * and lets the wizard go on only when at least one is checked.
 */
public final class SendManyVisualPanel1 extends JPanel
{   
   /** The Settings stored for this wizard. */
   private WizardDescriptor m_Settings = null;
   /** Holds all the Checkboxes mapped to according config item classes. */
   private final Map<Class<? extends IConfigurationItem>, JCheckBox> m_ConfigCheckBoxMap;
   /** The Configuration we're working with. */
   private IConfiguration m_Configuration;
   /** The {@link ChangeSupport} for this panel. */
   private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

   /**
    * CTOR
    */
   public SendManyVisualPanel1()
   {
      // The map gives no order; checkbox order comes from the sorted set in readSettings.
      m_ConfigCheckBoxMap = new HashMap<>();
      initComponents();
   }

   /**
    * Initialize GUI with the given Settings.
    */
   void readSettings(final WizardDescriptor settings)
   {
      m_Settings = settings;
      // CONFIG_TO_TRANSMIT must be set before the first readSettings; a null configuration throws
      // on the next line but one.
      m_Configuration = (IConfiguration)settings.getProperty(SendManyConstDeclare.CONFIG_TO_TRANSMIT);
      // The set compares by display name, then by class name, so classes whose items share a
      // name are all kept and each gets its own checkbox.
      final SortedSet<Class<? extends IConfigurationItem>> set = new TreeSet<>(new ItemComparator(m_Configuration));
      set.addAll(m_Configuration.getConfigurationItems());
      for (final Class<? extends IConfigurationItem> itemClass : set)
      {
         // readSettings runs again when the user steps back. Existing checkboxes keep their
         // checked state, and only new classes get a checkbox, appended at the end.
         if (!m_ConfigCheckBoxMap.containsKey(itemClass))
         {
            final IConfigurationItem item = m_Configuration.getConfigurationItem(itemClass);
            final JCheckBox checkBox = new JCheckBox(item.getDisplayName());
            checkBox.addActionListener(new MyActionListener());
            m_ConfigCheckBoxMap.put(itemClass, checkBox);
            pnlConfigs.add(checkBox);
         }
      }
      // Fired so the wizard asks valid() again now that m_Settings is set.
      m_ChangeSupport.fireChange();
   }

   /**
    * Stores the selected configuration items.
    */
   void storeSettings(final WizardDescriptor settings)
   {
      // The stored set is ordered by display name, the same as the checkboxes.
      final SortedSet<Class<? extends IConfigurationItem>> set = new TreeSet<>(new ItemComparator(m_Configuration));
      m_ConfigCheckBoxMap.keySet().stream().filter((itemClass) -> (isSelected(itemClass)))
         .forEach((itemClass) ->
         {
            set.add(itemClass);
         });
      settings.putProperty(SendManyConstDeclare.PREFS_SEL_CONFIGITEMS, set);
   }

   /**
    * This Panels validator.
    * <br/>
    * Checks if it's ok to proceed with the wizard.
    *
    * @return true if at least one configuration item is selected.
    */
   public boolean valid()
   {
      final boolean result;
      // Before the first readSettings there is nowhere to put an error message, so the panel
      // counts as invalid.
      if (m_Settings != null)
      {
         boolean selected = false;
         for (Class<? extends IConfigurationItem> itemClass : m_ConfigCheckBoxMap.keySet())
         {
            if (isSelected(itemClass))
            {
               selected = true;
               break;
            }
         }
         if (!selected)
         {
            final String text = ResourceTool.getResource("SendManyPanel.NoConfigItemSelected");
            m_Settings.putProperty("WizardPanel_errorMessage", text);
            result = false;
         }
         else
         {
            // Setting null removes an earlier error message from the wizard.
            m_Settings.putProperty("WizardPanel_errorMessage", null);
            result = true;
         }
      }
      else
      {
         result = false;
      }
      return result;
   }

   /**
    * Returns whether the checkbox for the given class is selected.
    */
   private boolean isSelected(final Class<? extends IConfigurationItem> itemClass)
   {
      // A class with no checkbox counts as not selected.
      return Optional.ofNullable(m_ConfigCheckBoxMap.get(itemClass)).map(itemCB -> itemCB.isSelected()).orElse(false);
   }

   @Override
   public String getName()
   {
      return ResourceTool.getResource("SendManyPanel.SelectConfigItems");
   }

   /**
    * This panels ActionListener class.
    * <br/>
    * Gets notified by the config item checkboxes and fires a changeEvent to the wizard owner.
    */
   private class MyActionListener implements ActionListener
   {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
         // Each click makes the wizard call valid() again, which enables or disables Next.
         m_ChangeSupport.fireChange();
      }
   }

   /**
    * Compares config item classes by the display names of their items.
    */
   private static class ItemComparator implements Comparator<Class<? extends IConfigurationItem>>
   {
      private final IConfiguration m_Configuration;

      /** CTOR */
      private ItemComparator(final IConfiguration config)
      {
         m_Configuration = config;
      }

      @Override
      public int compare(final Class<? extends IConfigurationItem> o1,
         final Class<? extends IConfigurationItem> o2)
      {
         // Every class compared must have an item in the configuration; a missing item throws
         // NullPointerException.
         final int result = m_Configuration.getConfigurationItem(o1).getDisplayName()
            .compareTo(m_Configuration.getConfigurationItem(o2).getDisplayName());
         return result != 0 ? result : o1.getName().compareTo(o2.getName());
      }
   }

   public void addChangeListener(final ChangeListener l)
   {
      m_ChangeSupport.addChangeListener(l);
   }

   public void removeChangeListener(final ChangeListener l)
   {
      m_ChangeSupport.removeChangeListener(l);
   }

   /**
    * Initializes / creates the swing-controles for this wizard.
    */
   private void initComponents()//GEN-BEGIN:initComponents
   {
      javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
      pnlConfigs = new javax.swing.JPanel();

      setName("Form"); // NOI18N

      jScrollPane1.setName("jScrollPane1"); // NOI18N

      pnlConfigs.setName("pnlConfigs"); // NOI18N
      pnlConfigs.setLayout(new javax.swing.BoxLayout(pnlConfigs, javax.swing.BoxLayout.Y_AXIS));
      jScrollPane1.setViewportView(pnlConfigs);

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
            .addContainerGap())
      );
   }//GEN-END:initComponents

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JPanel pnlConfigs;
   // End of variables declaration//GEN-END:variables
}
