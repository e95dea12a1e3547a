package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.ui.configuration.bacnet.InstanceSettingsPanel;
import de.telranix.pasw.device.ui.configuration.bacnet.ValueListConfigPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

/**
 * PASW connect Panel for IBacnetExtConfig
 *
 * 
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4500)
public class BacnetExtConfigPanel extends JPanel implements IConfigurationSubPanel
{
   private static final long serialVersionUID = 1L;

   /**
    * The two sub-panels hold the configuration; this panel keeps no reference of its own.
    */
   private InstanceSettingsPanel pnlInstanceSettings;
   private ValueListConfigPanel pnlValueListConfig;

   public BacnetExtConfigPanel()
   {
      initComponents();
   }


   /**
    * Empty. Texts of the sub-panels and of the titled border are not refreshed here.
    */
   @Override
   public void updateLanguage()
   {
   }


   @Override
   public String getTitle()
   {
      return ResourceTool.getResource("BacnetConfiguration.Title");
   }


   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents()
   {

      pnlInstanceSettings = new InstanceSettingsPanel();
      pnlValueListConfig = new ValueListConfigPanel();

      setName("Form");

      // The border title is read once from NbBundle for this class, not from ResourceTool.
      pnlInstanceSettings.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(BacnetExtConfigPanel.class, "BacnetConfig.InstanceSettings.Title")));
      pnlInstanceSettings.setName("pnlInstanceSettings");

      pnlValueListConfig.setName("pnlValueListConfig");

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(pnlInstanceSettings, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(pnlValueListConfig, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE))
            .addContainerGap())
      );
      // The instance settings panel stays at its preferred height. The value list, preferred
      // height 239, takes all remaining vertical space.
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(6, 6, 6)
            .addComponent(pnlInstanceSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(pnlValueListConfig, GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
            .addContainerGap())
      );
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
      BacnetExtConfigPanel panel = new BacnetExtConfigPanel();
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
      // config must not be null; there is no null check here.
      return config.hasConfigurationItem(IBacnetExtConfig.class);
   }


   /**
    * Set the configuration to edit.
    * 
    * @param config
    */
   private void setConfiguration(IConfiguration config)
   {
      // Runs even when config is null or lacks the item, so both sub-panels are always released
      // first.
      this.closeIntern();

      if (config != null && config.hasConfigurationItem(IBacnetExtConfig.class))
      {
         // Both sub-panels receive the whole IConfiguration, not the extracted IBacnetExtConfig
         // item.
         pnlInstanceSettings.setConfiguration(config);
         pnlValueListConfig.setConfiguration(config);
      }
   }


   /**
    * Dummy, nothing to reload
    */
   @Override public void reload()
   {
   }


   /**
    * Dummy, nothing to commit
    */
   @Override public void commit()
   {
   }


   /**
    * Release the configuration of the sub panels
    */
   @Override public void close()
   {
      this.closeIntern();
   }


   private void closeIntern()
   {
      // Called on both sub-panels whether or not a configuration was ever set.
      pnlInstanceSettings.closeConfig();
      pnlValueListConfig.closeConfig();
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
      return "PASW.Config.BacnetConfiguration";
   }
}
