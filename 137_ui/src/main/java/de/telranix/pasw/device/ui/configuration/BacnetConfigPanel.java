/*
 * Edits the BACnet instance number and I-Am send time of a device configuration as a configuration
 * sub panel registered through the service lookup. The lookup instance answers willCreatePanel,
 * and createNewPanel builds a fresh panel and binds it to the configuration. Each editor row is
 * shown only when its getter returns a non-null value. While a configuration is bound, a listener
 * calls validate on every property change whose name does not end in ":Failure". Closing or
 * rebinding removes the listener and clears the editors, while reload and commit do nothing.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetConfig;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * PASW connect Panel for all the Bacnet-Configuration
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4400)
public class BacnetConfigPanel extends JPanel implements IConfigurationSubPanel
{
   private static final long serialVersionUID = 1L;
   /**
    * Null while no configuration is bound; closeIntern checks it to decide whether a listener has
    * to be removed and the editors cleared.
    */
   private IBacnetConfig     m_BNConfig       = null;
   /**
    * One listener object for the panel's whole life, so closeIntern removes exactly the instance
    * that setConfiguration added.
    */
   private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

   private IntegerElementEditor ieeBNIAmTime;
   private IntegerElementEditor ieeBNInstance;
   private JLabel    lbBNIAmTime;
   private JLabel    lbBNInstance;
   // End of variables declaration 


   public BacnetConfigPanel()
   {
      // initComponents only sets placeholder text, so the localized label texts are applied right
      // after it.
      this.initComponents();
      this.updateLanguageInt();
   }


   @Override
   public void updateLanguage()
   {
      // The constructor calls updateLanguageInt directly rather than this overridable method.
      updateLanguageInt();
   }


   private void updateLanguageInt()
   {
      String text = ResourceTool.getResource("BacnetConfiguration.BacnetInstance");
      lbBNInstance.setText(text);

      text = ResourceTool.getResource("BacnetConfiguration.BacnetIAmTime");
      lbBNIAmTime.setText(text);
   }


   @Override
   public String getTitle()
   {
      // Same resource key as BacnetExtConfigPanel, so both BACnet panels show the same tab title.
      return ResourceTool.getResource("BacnetConfiguration.Title");
   }


   /**
    * Builds a grid with the instance label and editor on row 0, the I-Am label and editor on row
    * 1, and an empty filler on row 2.
    */
   private void initComponents()
   {

      lbBNInstance = new JLabel();
      ieeBNInstance = new IntegerElementEditor();
      lbBNIAmTime = new JLabel();
      ieeBNIAmTime = new IntegerElementEditor();
      JPanel jPanel1 = new JPanel();

      setName("Form");
      setLayout(new GridBagLayout());

      lbBNInstance.setText("jLabel1");
      lbBNInstance.setName("lbBNInstance");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(4, 4, 2, 4);
      add(lbBNInstance, gridBagConstraints);

      ieeBNInstance.setName("ieeBNInstance");
      gridBagConstraints = new GridBagConstraints();
      // REMAINDER ends row 0 after the editor; the first two components use the default relative
      // position, so they land at columns 0 and 1 of row 0.
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // Only the editor columns have horizontal weight, so all extra width goes to the editors and
      // the labels keep their preferred width.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      add(ieeBNInstance, gridBagConstraints);

      lbBNIAmTime.setText("jLabel1");
      lbBNIAmTime.setName("lbBNIAmTime");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.insets = new Insets(4, 4, 2, 4);
      add(lbBNIAmTime, gridBagConstraints);

      ieeBNIAmTime.setName("ieeBNIAmTime");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(2, 4, 2, 4);
      add(ieeBNIAmTime, gridBagConstraints);

      jPanel1.setName("jPanel1");

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGap(0, 0, Short.MAX_VALUE)
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGap(0, 0, Short.MAX_VALUE)
      );

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      // The filler takes all spare vertical height, which keeps both rows at the top of the panel.
      gridBagConstraints.weighty = 1.0;
      add(jPanel1, gridBagConstraints);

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
      // The lookup instance itself stays unbound; each caller gets its own new panel.
      BacnetConfigPanel panel = new BacnetConfigPanel();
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
      // The decision rests only on whether the configuration holds an IBacnetConfig item, and the
      // device is not consulted.
      return config.hasConfigurationItem(IBacnetConfig.class);
   }


   /**
    * Set the configuration to edit.
    * 
    * @param config
    */
   private void setConfiguration(IConfiguration config)
   {
      // Any earlier binding is released first, so an old configuration keeps no listener from this
      // panel.
      this.closeIntern();

      if (config != null && config.hasConfigurationItem(IBacnetConfig.class))
      {
         m_BNConfig = config.getConfigurationItem(IBacnetConfig.class);

         // When the getter returns null, the row is hidden; the else branch sets both components
         // visible again, which undoes an earlier hide.
         if (m_BNConfig.getBacnetInstance() == null)
         {
            lbBNInstance.setVisible(false);
            ieeBNInstance.setVisible(false);
         }
         else
         {
            lbBNInstance.setVisible(true);
            ieeBNInstance.setVisible(true);
            ieeBNInstance.setElement(m_BNConfig.getBacnetInstance());
         }

         if (m_BNConfig.getBacnetSentIAmTime() == null)
         {
            lbBNIAmTime.setVisible(false);
            ieeBNIAmTime.setVisible(false);
         }
         else
         {
            lbBNIAmTime.setVisible(true);
            ieeBNIAmTime.setVisible(true);
            ieeBNIAmTime.setElement(m_BNConfig.getBacnetSentIAmTime());
            // The unit text from the configuration is shown as the editor's label beside the
            // value.
            ieeBNIAmTime.setLabel(m_BNConfig.getBacnetSendIAmTimeUnit());
         }

         // The listener is registered only after both editors hold their elements.
         m_BNConfig.addPropertyChangeListener(m_PropChgLstnr);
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
    * Release the configuration and clear the editors
    */
   @Override public void close()
   {
      this.closeIntern();
   }


   private void closeIntern()
   {
      // With nothing bound this does nothing, so close may be called repeatedly or before any
      // configuration is set.
      if (m_BNConfig != null)
      {
         m_BNConfig.removePropertyChangeListener(m_PropChgLstnr);
         m_BNConfig = null;

         // Setting null detaches the editors from the released configuration's elements.
         ieeBNInstance.setElement(null);
         ieeBNIAmTime.setElement(null);
      }
   }


   /**
    * A null return means the panel supplies no OK action of its own; getCancelAction below does
    * the same.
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
      // Same help ID as BacnetExtConfigPanel.
      return "PASW.Config.BacnetConfiguration";
   }

   /**
    * As an inner class it reads the current m_BNConfig, and the null check covers an event that
    * arrives after closeIntern has cleared it.
    */
   private class MyPropChgLstnr implements PropertyChangeListener
   {
      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
         // Events named with the ":Failure" suffix are skipped; validate runs for all other
         // property names.
         if (!evt.getPropertyName().endsWith(":Failure"))
            if (m_BNConfig != null)
               m_BNConfig.validate();
      }
   }

}
