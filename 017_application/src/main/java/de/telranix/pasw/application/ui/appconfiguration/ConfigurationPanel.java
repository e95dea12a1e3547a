/*
 * Builds the body of the options dialog. It is a tab strip on the left with one tab per
 * configuration panel, and each panel is loaded from the global user configuration. The OK action
 * asks each panel, in tab order, to write back into that same configuration. It selects the tab of
 * the first panel that rejects its input, then saves the user properties.
 */
package de.telranix.pasw.application.ui.appconfiguration;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.configuration.Configuration;

public class ConfigurationPanel extends JPanel implements ITelranixPanel
{
   /**
    * Created during field initialization, before the constructor body runs. ClosingAction touches
    * the tab pane only when run, so it does not need the components yet.
    */
   private final DialogAction m_OKAction = new ClosingAction();
   /**
    * Panels in tab order. ClosingAction writes them in this same order, so list entry i and tab i
    * belong to the same panel.
    */
   private final List<IApplicationConfigurationPanel> m_Configs = new ArrayList<>(5);

   private JTabbedPane tabConfig;

   public ConfigurationPanel()
   {
      initComponents();
      updateConfigurationList();
   }

   @SuppressWarnings("unchecked")
   private void initComponents()
   {

      tabConfig = new JTabbedPane();

      setLayout(new BorderLayout());

      tabConfig.setTabPlacement(JTabbedPane.LEFT);
      add(tabConfig, BorderLayout.CENTER);
   }

   @Override
   public void updateLanguage()
   {
   }

   @Override
   public String getTitle()
   {
      return ResourceTool.getResource("PASW.Options");
   }

   @Override
   public DialogAction getOKAction()
   {
      return m_OKAction;
   }

   public DialogAction getCancelAction()
   {
      return null;
   }

   public String getHelpID()
   {
      return null;
   }

   private void updateConfigurationList()
   {
      // Clearing both the list and the tabs first keeps them in step if this is called again.
      m_Configs.clear();
      tabConfig.removeAll();

      IApplicationConfigurationPanel config = new GraphConfigPanel();
      m_Configs.add(config);
      tabConfig.add(config.getPanelName(), config.getConfigurationPanel());

      config = new TopologyConfigPanel();
      m_Configs.add(config);
      tabConfig.add(config.getPanelName(), config.getConfigurationPanel());

      config = new LoggingConfigPanel();
      m_Configs.add(config);
      tabConfig.add(config.getPanelName(), config.getConfigurationPanel());

      config = new ProjectAppConfigPanel();
      m_Configs.add(config);
      tabConfig.add(config.getPanelName(), config.getConfigurationPanel());
      
      
      config = new LanguageConfigPanel();
      m_Configs.add(config);
      tabConfig.add(config.getPanelName(), config.getConfigurationPanel());

      

      // Every panel receives the same Configuration instance that ClosingAction later writes to.
      for (IApplicationConfigurationPanel apcp : m_Configs)
         apcp.setConfiguration(Global.getUserConfiguration());
   }

   private class ClosingAction extends DialogAction
   {

      public ClosingAction()
      {
         updateLanguage();
      }

      @Override
      public void updateLanguage()
      {
         putValue(DialogAction.NAME, ResourceTool.getResource("PASW.OK"));
      }

      public void run()
      {
         // Closing is requested before any panel writes. A panel that fails leads to a second call
         // with false and to its tab being selected.
         closeDialog(true);

         Configuration configuration = Global.getUserConfiguration();

         for (IApplicationConfigurationPanel panel : m_Configs)
         {
            if (!panel.writeConfiguration(configuration))
            {
               closeDialog(false);
               tabConfig.setSelectedComponent(panel.getConfigurationPanel());
               // Stops at the first failure, so panels later in the list are not written at all.
               break;
            }
         }
         
         // Reached whether the loop finished or broke, so values written by panels before a
         // failing one are still saved.
         Global.saveUserProperties();
      }
   }
}
