package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * PASW connect Panel for the average times configuration
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 1300)
public class AvgTimesConfigurationPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
   private static final long serialVersionUID = 1L;
   /**
    * Null until setConfiguration finds an IAverageTimesConfiguration item, and reset to null by
    * closeIntern.
    */
   private IAverageTimesConfiguration m_AverageTimesConfig = null;

   /**
    * Create and init the Panel
    */
   public AvgTimesConfigurationPanel()
   {
      initComponents();
   }


   /**
    * Create a new Instance of the Panel
    * 
    * @param device the device
    * @param config The configuration to edit
    * @return a new instance of this panel
    */
   @Override
   public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
   {
      // Always builds a fresh panel and leaves this instance unchanged. The device argument is not
      // used.
      AvgTimesConfigurationPanel panel = new AvgTimesConfigurationPanel();
      panel.setConfiguration(config);

      return panel;
   }


   /**
    * check, if this panel will create the panel to edit the config
    * 
    * @param device the device
    * @param config The configuration to edit
    * @return true, if the panel supports editing this config
    */
   @Override
   public boolean willCreatePanel(IDevice device, IConfiguration config)
   {
      // config must not be null here; unlike setConfiguration, there is no null check.
      return config.hasConfigurationItem(IAverageTimesConfiguration.class);
   }


   /**
    * init all Components of this Panel
    */
   private void initComponents()
   {
      jPanel1 = new JPanel();
      jLabel1 = new JLabel();

      setName("Form");

      jPanel1.setName("jPanel1");
      jPanel1.setLayout(new GridBagLayout());

      jLabel1.setText("jLabel1");
      jLabel1.setName("jLabel1");

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
               .addContainerGap())
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
               .addContainerGap()
               .addComponent(jLabel1)
               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE))
      );
   }


   /**
    * Display the given configuration
    * 
    * @param config The Config to display
    */
   private void setConfiguration(IConfiguration config)
   {
      // Runs first so rows and the reference from a previously shown configuration are dropped.
      // Without it, a second call would append another set of rows.
      closeIntern();

      if (config != null && config.hasConfigurationItem(IAverageTimesConfiguration.class))
      {
         m_AverageTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);

         if (m_AverageTimesConfig.getSpecialHint(null) != null)
         {
            jLabel1.setEnabled(false);
            jLabel1.setVisible(false);
         }

         Collection<IAverageTimesConfiguration.ValueGroup> valuegroups = m_AverageTimesConfig.getValueGroups();

         // Rows start at 1 and columns run 1 to 3. For example, three value groups fill rows 1 to
         // 3 and the filler goes in row 4.
         int row = 1;
         // setConstraints stores the constraints in this layout object, so it must be the layout
         // installed on jPanel1 before the components are added.
         GridBagLayout gridLayout = new GridBagLayout();
         jPanel1.setLayout(gridLayout);

         JLabel lbValuegroup;
         JLabel lbHint;
         GridBagConstraints gbc;
         SetElementEditor<TimeBaseValues> seeTimebase;
         for (IAverageTimesConfiguration.ValueGroup valuegroup : valuegroups)
         {

            // display a TimeBaseValues-Editor
            seeTimebase = new SetElementEditor<TimeBaseValues>();
            seeTimebase.setMinimumSize(new Dimension(100, 22));    // mindestbreite
            seeTimebase.setMaximumSize(new Dimension(10000, 22));  // maximalbreite
            // The editor gets the group's current average time together with the set of times
            // allowed for that group.
            seeTimebase.setElement(m_AverageTimesConfig.getAverageTime(valuegroup), m_AverageTimesConfig.getAverageTimes(valuegroup));

            gbc = this.makegbc(1, row, 1, 1);
            // A top inset of 9 instead of makegbc's 6 places the label 3 px lower than the editor
            // in the same row.
            gbc.insets = new Insets(9, 3, 3, 3);
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            lbValuegroup = new JLabel();
            lbValuegroup.setText(valuegroup.toString());
            gridLayout.setConstraints(lbValuegroup, gbc);
            jPanel1.add(lbValuegroup);

            gbc = this.makegbc(2, row, 1, 1);
            // Only the editor column takes extra width. The label and hint columns stay at their
            // preferred size.
            gbc.weightx = 100;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gridLayout.setConstraints(seeTimebase, gbc);
            jPanel1.add(seeTimebase);

            // add "special hint" if any
            gbc = this.makegbc(3, row, 1, 1);
            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            lbHint = new JLabel();
            String specialhint = m_AverageTimesConfig.getSpecialHint(valuegroup);
            if (specialhint == null)
               lbHint.setText("");
            else
               lbHint.setText(specialhint);
            gridLayout.setConstraints(lbHint, gbc);
            jPanel1.add(lbHint);

            row++;
         }

         // filler panel takes up the remaining vertical space
         gbc = makegbc(1, row, 1, 1);
         gbc.fill = GridBagConstraints.VERTICAL;
         gbc.weighty = 100;
         JPanel pnlFill = new JPanel();
         gridLayout.setConstraints(pnlFill, gbc);
         jPanel1.add(pnlFill);

      }

      // Runs last and sets the general hint label's text and visibility from getSpecialHint(null).
      // When no configuration was found, the label ends up hidden.
      this.updateLanguage();
   }


   /**
    * GridBagConstraints
    * 
    * @param x pos
    * @param y pos
    * @param width number of columns
    * @param height number of rows
    */
   private GridBagConstraints makegbc(int x, int y, int width, int height)
   {
      // Default anchor is WEST with insets 6/3/3/3. Callers override anchor and insets where a
      // cell needs something else.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = width;
      gbc.gridheight = height;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = new Insets(6, 3, 3, 3);

      return gbc;
   }


   /**
    * Enable and disable this Panel
    * 
    * @param enabled
    */
   @Override
   public void setEnabled(boolean enabled)
   {
      // Only the panel itself changes state; the editors added to jPanel1 are not enabled or
      // disabled here.
      super.setEnabled(enabled);
   }


   /**
    * Update UI-Language to current language
    */
   @Override
   public void updateLanguage()
   {
      this.updateHints();
   }


   /**
    * Update "Hints" on the UI
    */
   private void updateHints()
   {
      // A null argument asks for the general hint. The per-row hints pass their value group
      // instead.
      String specialhint = null;
      if (m_AverageTimesConfig != null)
         specialhint = m_AverageTimesConfig.getSpecialHint(null);

      if (specialhint != null)
      {
         jLabel1.setEnabled(true);
         jLabel1.setVisible(true);
         jLabel1.setText(specialhint);
      }
      else
      {
         jLabel1.setEnabled(false);
         jLabel1.setVisible(false);
      }
   }


   /**
    * Return the display-name of this panel
    * 
    * @return the tab-display-name
    */
   @Override
   public String getTitle()
   {
      return ResourceTool.getResource("AvgTimesConfig.AvgTimesPanel.Title");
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
      return "PASW.Config.AverageTimes";
   }


   /**
    * Validate the configuration, if properties change
    * 
    * @param evt
    */
   @Override
   public void propertyChange(PropertyChangeEvent evt)
   {
      // Events whose property name ends in ":Failure" do not trigger validation; all others do. A
      // configuration must be set, because after close() the field is null.
      if (!evt.getPropertyName().endsWith(":Failure"))
         m_AverageTimesConfig.validate();
   }


   /**
    * Dummy, nothing to reload
    */
   @Override
   public void reload()
   {
   }


   /**
    * Dummy, nothing to commit
    */
   @Override
   public void commit()
   {
   }


   /**
    * Reset the panel and release the configuration
    */
   @Override
   public void close()
   {
      this.closeIntern();
   }


   /**
    * private method to reset all values
    */
   private void closeIntern()
   {
      // A fresh layout discards the constraints registered for the removed rows. jLabel1 is
      // outside jPanel1 and is not affected.
      jPanel1.removeAll();
      jPanel1.setLayout(new GridBagLayout());

      m_AverageTimesConfig = null;
   }

   // Variables declaration - do not modify
   private JLabel      jLabel1;
   private JPanel      jPanel1;
   // End of variables declaration

}
