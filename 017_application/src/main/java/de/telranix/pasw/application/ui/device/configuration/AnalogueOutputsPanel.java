/*
 * Shows the analogue-output part of a device configuration. setConfiguration looks up an
 * IAnalogueOutputsConfiguration item, shows or hides a hint, and builds one bordered
 * SingleAnalogueOutputPanel per output type, stacked vertically and kept in a map keyed by type.
 * It then sums the children's preferred heights and takes the widest width to set its own
 * preferred size. The device from setDevice goes to each child only when setConfiguration creates
 * it, so setDevice should come first. updateLanguage reuses the stored item and the map to refresh
 * the hint and every child, and propertyChange does nothing.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * UI fuer die Konfiguration der Analogausgaenge
 */
public class AnalogueOutputsPanel extends JPanel implements IConfigurationSubPanel,PropertyChangeListener
{
    /** Konfiguration des Panels */
    private IConfiguration m_Configuration;
    
    /** Ausgabe zur Konfiguration der Analogausgaenge IConfigurationItem des allgemeinen Konfigurations-Systems */
    private IAnalogueOutputsConfiguration m_AnalogueOutputConfig = null;
    
    /** Map mit den einzlenen Analogausgabe-Panels (denen die dann die weitere Konfiguration erledigen)*/
    private final Map<Types,SingleAnalogueOutputPanel> m_PanelMap = new HashMap<Types,SingleAnalogueOutputPanel>();

    /** Geät das die Konfiguration geändert wird */
    private DeviceInformation m_DeviceInformation = null;
    
    /** Creates new form AnalogueOutputsPanel */
    public AnalogueOutputsPanel()
    {
        // Builds the hint panel and the vertical outputs panel, which setConfiguration and
        // updateLanguage both expect to exist.
        initComponents();
    }

    //Übergabe des selektierten Gerätes...
    public void setDevice(DeviceInformation deviceInformation)
    {
        // Only stored here; it takes effect at the next setConfiguration, because child panels
        // built earlier keep the device they were constructed with.
        m_DeviceInformation = deviceInformation;
    }
    
    //Das Panel entsprechend der übergebenen Konfiguration darstellen
    //und die Felder entsprechend initialisieren
    public void setConfiguration(IConfiguration configuration)
    {
        // Reset first, so a configuration without an analogue output item leaves an empty panel,
        // and updateLanguage then sees a null item and hides the hint.
        pnlAnalogueOutputs.removeAll();
        m_PanelMap.clear();
        m_AnalogueOutputConfig = null;

        m_Configuration = configuration;
        // Without the item no child panels are built, and the size code below sums zero children,
        // giving the outputs area a preferred size of 0 by 0.
        if(m_Configuration.hasConfigurationItem(IAnalogueOutputsConfiguration.class))
        {
            m_AnalogueOutputConfig = m_Configuration.getConfigurationItem(IAnalogueOutputsConfiguration.class);

            String specialHint = m_AnalogueOutputConfig.getSpecialHint();
            // Only a null hint hides the label and its panel; a non-null hint, even an empty one,
            // shows both.
            if(specialHint != null)
            {
                lbAnalogueOutWarn.setText(specialHint);
                lbAnalogueOutWarn.setEnabled(true);
                lbAnalogueOutWarn.setVisible(true);
                pnlAnalogueOutWarn.setEnabled(true);
                pnlAnalogueOutWarn.setVisible(true);
            }
            else //specialHint == null 
            {
                lbAnalogueOutWarn.setEnabled(false);
                lbAnalogueOutWarn.setVisible(false);
                pnlAnalogueOutWarn.setEnabled(false);
                pnlAnalogueOutWarn.setVisible(false);
            }
            
            //Für jeden Analogausgang ein eigenes Panel erzeugen
            Set<Types> analogueOutTypes = m_AnalogueOutputConfig.getOutputs();
            
            // Child panels are added top to bottom in the iteration order of the returned set;
            // since it is a Set, no type can appear twice in the map.
            for(Types type : analogueOutTypes)
            {
                //Einen Panel erzeugen und den Rahmen entsprechend setzen.
                SingleAnalogueOutputPanel newPanel = new SingleAnalogueOutputPanel(m_DeviceInformation);
                // Analogueausgabe-Settings setzen
                newPanel.setAnalogueOutputSettings(m_AnalogueOutputConfig.getAnalogueOutputSettings(type));
                // Each child gets the whole configuration as well as the settings for its own
                // type.
                newPanel.setConfiguration(m_Configuration);

                // The border title comes from a resource key built from the enum constant's name,
                // "AnalogueOutConfig." followed by type.name().
                String title = ResourceTool.getResource("AnalogueOutConfig." + type.name());
                newPanel.setBorder(new TitledBorder(title));
                m_PanelMap.put(type, newPanel);
                pnlAnalogueOutputs.add(newPanel);
            }
        }

        // SIZE:
        int sizeHeight = 0;
        // The preferred size is computed by hand: heights add up because the box layout stacks
        // children along Y, while the width is the widest child.
        int sizeWidth  = 0;
        
        // pnlAnalogueOutputs:
        for(SingleAnalogueOutputPanel pan : m_PanelMap.values())
        {
            pan.setEnabled(true);
            pan.setVisible(true);
            Dimension dim = pan.getPreferredSize();
            // Example: children of 200x80 and 250x60 give 250x140; the HashMap's iteration order
            // does not affect the sum or the maximum.
            sizeHeight += dim.getHeight();
            sizeWidth  = Math.max(sizeWidth, (int)dim.getWidth());
        }
        pnlAnalogueOutputs.setPreferredSize(new Dimension(sizeWidth, sizeHeight));
        // -> pnlAnalogueOutputs
        
        // pnlAnalogueOutWarn:
        sizeHeight = 0;
        sizeWidth  = 0;
        // The hint panel's preferred size is counted even when setConfiguration has just hidden
        // it.
        Dimension dim = pnlAnalogueOutWarn.getPreferredSize();
        sizeHeight += dim.getHeight();
        sizeWidth  = Math.max(sizeWidth, (int)dim.getWidth());
        // -> pnlAnalogueOutWarn
        
        // this:
        {
            // Adds the outputs area below the hint: a hint of 100x20 over outputs of 250x140 gives
            // 250x160. The related gap the layout puts between them is not counted.
            dim = pnlAnalogueOutputs.getPreferredSize();
            sizeHeight += dim.getHeight();
            sizeWidth  = Math.max(sizeWidth, (int)dim.getWidth());
        }
        
        this.setPreferredSize(new Dimension(sizeWidth, sizeHeight));
        
        //Achtung: die Größe der einzelnen Panels muss korrekt eingestellt werden
    }
    
    /**
     * aktualisiert die Sprach-Anteile.
     */
    public void updateLanguage()
    {
        // Before any setConfiguration, or for a configuration without the item, the hint is null
        // and gets hidden. A non-null hint only gets new text here; its visibility stays as
        // setConfiguration left it.
        String specialHint = m_AnalogueOutputConfig != null ? m_AnalogueOutputConfig.getSpecialHint() : null;
        if(specialHint != null)
        {
            lbAnalogueOutWarn.setText(specialHint);
        }
        else //specialHint == null 
        {
            lbAnalogueOutWarn.setEnabled(false);
            lbAnalogueOutWarn.setVisible(false);
            pnlAnalogueOutWarn.setEnabled(false);
            pnlAnalogueOutWarn.setVisible(false);
        }
        
        // Each child refreshes its own texts.
        for(SingleAnalogueOutputPanel saop : m_PanelMap.values())
        {
            saop.updateLanguage();
        }
    }
    
    /** {@inheritDoc}  */
    public void propertyChange(PropertyChangeEvent evt)
    {
    }

    // Variables declaration - do not modify
    private JLabel lbAnalogueOutWarn;
    private JPanel pnlAnalogueOutWarn;
    private JPanel pnlAnalogueOutputs;
    // End of variables declaration

    private void initComponents() // GEN-BEGIN:initComponents
    {
        pnlAnalogueOutWarn = new JPanel();
        lbAnalogueOutWarn = new JLabel();
        pnlAnalogueOutputs = new JPanel();

        // Placeholder text, replaced by setConfiguration whenever a hint exists.
        lbAnalogueOutWarn.setText("jLabel1");

        GroupLayout pnlAnalogueOutWarnLayout = new GroupLayout(pnlAnalogueOutWarn);
        pnlAnalogueOutWarn.setLayout(pnlAnalogueOutWarnLayout);
        pnlAnalogueOutWarnLayout.setHorizontalGroup(
            pnlAnalogueOutWarnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAnalogueOutWarnLayout.createSequentialGroup()
                .addComponent(lbAnalogueOutWarn, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlAnalogueOutWarnLayout.setVerticalGroup(
            pnlAnalogueOutWarnLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAnalogueOutWarnLayout.createSequentialGroup()
                .addComponent(lbAnalogueOutWarn)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Y_AXIS box layout stacks the child panels vertically in the order they are added.
        pnlAnalogueOutputs.setLayout(new BoxLayout(pnlAnalogueOutputs, BoxLayout.Y_AXIS));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlAnalogueOutputs, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlAnalogueOutWarn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The hint panel stays at its preferred height at the top, and the outputs panel below it
        // takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlAnalogueOutWarn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlAnalogueOutputs, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

  /** 
   * {@inheritDoc}
   */  
  public String getTitle()
  {
    // The tab title is read from resources on each call, so it follows the current language.
    return ResourceTool.getResource("AnalogueOutConfig.AnalogOutPanel.Title");
  }
  
  /**
   * Rueckgabe der globalen OK-Aktion. Dieses Panel hat keine eigene OK-Aktion
   * 
   * @return immer null
   */
  public DialogAction getOKAction()
  {
    return null;
  }

  /**
   * Rueckgabe der globalen Cancel-Aktion. Dieses Panel hat keine eigene
   * Cancel-Aktion
   * 
   * @return immer null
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
    // Fixed help key for this panel.
    return "PASW.Config.AnalogueOutput";
  }
}
