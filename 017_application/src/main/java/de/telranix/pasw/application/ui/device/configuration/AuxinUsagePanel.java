/*
 * Lets the user choose one auxiliary input usage from the values an IAuxinUsageConfig offers.
 * setConfiguration builds one radio editor per offered value, all sharing one ButtonGroup so only
 * one can be selected, and keeps them in a map keyed by value. The panel then listens to the
 * config item and asks it to validate itself after each change whose property name does not end in
 * ":Failure". updateLanguage resets the border title and relabels each editor from its value's
 * toString.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.RadioElementEditor;
import de.telranix.pasw.device.configuration.IAuxinUsageConfig;
import de.telranix.pasw.device.configuration.IAuxinUsageConfig.AuxinUsage;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Konfigurationspanel fuer die Verwendung des Hilfseingeangs
 */
public class AuxinUsagePanel extends JPanel implements IConfigurationSubPanel,PropertyChangeListener
{
    /** Konfiguration der Hilfseingangs */
    private IAuxinUsageConfig m_AuxinUsage = null;

    /** Map mit den Editoren fuer die einzelnen Auxin-Verwendungen (und den dazugehoerigen Auxin-Verwendungen) */
    private final Map<AuxinUsage,RadioElementEditor<AuxinUsage>> m_EditMap = 
        new HashMap<AuxinUsage,RadioElementEditor<AuxinUsage>>();
    
    /** Creates new form AuxinUsagePanel */
    public AuxinUsagePanel()
    {
        initComponents();
    }

    /**
     * {@inheritDoc}
     */
    public void setConfiguration(IConfiguration configuration)
    {
      // Old editors and the old listener are removed before switching items; otherwise events from
      // the previous item would still reach propertyChange, which validates whatever m_AuxinUsage
      // currently holds.
      jPanel2.removeAll();
      m_EditMap.clear();

      if(m_AuxinUsage != null)
          m_AuxinUsage.removePropertyChangeListener(this);
      
      // Without the item the panel stays empty and no listener is added.
      if(configuration.hasConfigurationItem(IAuxinUsageConfig.class))
      {
          m_AuxinUsage = configuration.getConfigurationItem(IAuxinUsageConfig.class);
          // A null hint hides the warning label; any other hint, empty included, is shown.
          if(m_AuxinUsage.getSpecialHint() != null)
          {
              lbAuxinWarn.setVisible(true);
              lbAuxinWarn.setEnabled(true);
              lbAuxinWarn.setText(m_AuxinUsage.getSpecialHint());
          }
          else
          {
              lbAuxinWarn.setVisible(false);
              lbAuxinWarn.setEnabled(false);
          }
          Set<AuxinUsage> values = m_AuxinUsage.getAuxinUsageTypes();
          // One group shared by all editors makes their radio buttons mutually exclusive.
          ButtonGroup bg = new ButtonGroup();
          
          for(AuxinUsage valelem : values)
          {
              RadioElementEditor<AuxinUsage> auxusage = new RadioElementEditor<AuxinUsage>();
              // Each editor gets the currently configured usage, the value it stands for and the
              // shared group.
              auxusage.setElement(m_AuxinUsage.getAuxinUsage(), valelem, bg);
              auxusage.setRBVerticalTextPosition(SwingConstants.TOP);
              jPanel2.add(auxusage);
              m_EditMap.put(valelem, auxusage);
          }
          // Labels are set right away, so new editors have text before the next updateLanguage
          // call.
          updateLanguageAuuxinusages();
          // The listener is attached only after all editors exist.
          m_AuxinUsage.addPropertyChangeListener(this);
      }
    }

    /**
     * {@inheritDoc}
     */
    public void updateLanguage()
    {
      String title = ResourceTool.getResource("AuxinConfigPanel.AuxinUsage");
      jPanel1.setBorder(BorderFactory.createTitledBorder(title));
      updateLanguageAuuxinusages();
    }

    private void updateLanguageAuuxinusages()
    {
      Set<AuxinUsage> auks = m_EditMap.keySet();
              
      for(AuxinUsage auk : auks)
      {
        RadioElementEditor<AuxinUsage> re = m_EditMap.get(auk);
        // The label is the enum value's toString, so its text depends on how AuxinUsage renders
        // itself.
        re.setLabel(auk.toString());
      }
    }

    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events ending in ":Failure" are skipped, so they do not start another validate call; any
        // other change triggers one.
        if(!evt.getPropertyName().endsWith(":Failure"))
            m_AuxinUsage.validate(m_AuxinUsage);
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle()
    {
      return ResourceTool.getResource("AuxinConfigPanel.Title");
    }

    /**
     * {@inheritDoc}
     */
    public DialogAction getOKAction()
    {
      return null;
    }

    /**
     * {@inheritDoc}
     */
    public DialogAction getCancelAction()
    {
      return null;
    }

    /**
     * {@inheritDoc}
     */
    public String getHelpID()
    {
      return "PASW.Config.AuxinConfig";
    }

    // Variables declaration - do not modify
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lbAuxinWarn;
    // End of variables declaration

    private void initComponents()
    {
        jPanel1 = new JPanel();
        lbAuxinWarn = new JLabel();
        jPanel2 = new JPanel();

        // Placeholder title, replaced by updateLanguage with the resource text.
        jPanel1.setBorder(BorderFactory.createTitledBorder("Verwendung Hilfseingang"));

        lbAuxinWarn.setText("jLabel1");

        // Radio editors are stacked vertically in the order they are added.
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbAuxinWarn)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lbAuxinWarn)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
