/*
 * Stacks the time-related sub-panels for a device vertically: an NTP panel when the configuration
 * has an NTP item, then a time-set panel when it has a time-set item. setConfiguration rebuilds
 * the children from scratch on every call and sizes the container to fit them. updateLanguage
 * forwards to whichever children exist.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TimeConfigurationPanel extends JPanel implements IConfigurationSubPanel
{
  /** Creates new form TimeConfigurationPanel */
  public TimeConfigurationPanel()
  {
    initComponents();
  }
  
  /**
   * Configuration last passed to setConfiguration. The add helpers hand it to the new children, so
   * it must be assigned before they run.
   */
  private IConfiguration m_Configuration;
  private NTPPanel m_NTPPanel = null;
  private TimeSetConfigurationPanel m_TimeSetPanel = null;
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

  }// </editor-fold>//GEN-END:initComponents

  public void setConfiguration(IConfiguration configuration)
  {
    // Clearing the references and removing all children first lets repeated calls replace the old
    // panels instead of adding more.
    m_NTPPanel = null;
    m_TimeSetPanel = null;
    m_Configuration = configuration;

    this.removeAll();

    if(configuration.hasConfigurationItem(INTP.class))
    {
      addNTPConfig();
    }

    if(configuration.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      addTimeSetConfig();
    }
    
    // Preferred size is the sum of the children's heights by the largest width. For example, a 300
    // by 120 NTP panel and a 250 by 90 time-set panel give 300 by 210; with neither item the panel
    // asks for 0 by 0.
    int width = 0;
    int height = 0;
    if(m_NTPPanel != null)
    {
      m_NTPPanel.setEnabled(true);
      m_NTPPanel.setVisible(true);

      Dimension size = m_NTPPanel.getPreferredSize();
      height += size.getHeight();
      width = Math.max(width, (int)size.getWidth());
    }
    if(m_TimeSetPanel != null)
    {
      m_TimeSetPanel.setEnabled(true);
      m_TimeSetPanel.setVisible(true);

      Dimension size = m_TimeSetPanel.getPreferredSize();
      height += size.getHeight();
      width = Math.max(width, (int)size.getWidth());
    }
    
    setPreferredSize(new Dimension(width, height));
  }

  private void addNTPConfig()
  {
    NTPPanel panel = new NTPPanel();
    panel.setConfiguration(m_Configuration);

    String text = ResourceTool.getResource("TimeConfig.NTPPanel.Title");
    panel.setBorder(new TitledBorder(text));

    m_NTPPanel = panel;
    add(panel);
  }

  private void addTimeSetConfig()
  {
    TimeSetConfigurationPanel panel = new TimeSetConfigurationPanel();
    panel.setConfiguration(m_Configuration);

    String text = ResourceTool.getResource("TimeConfig.TimeSetPanel.Title");
    panel.setBorder(new TitledBorder(text));

    m_TimeSetPanel = panel;
    add(panel);
  }

  public String getTitle()
  {
    return ResourceTool.getResource("TimeConfig.Panel.Title");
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
    return "PASW.Config.Time";
  }
  
  public void updateLanguage()
  {
    // Only the children created by the last setConfiguration are refreshed.
    if(m_NTPPanel != null)
    {
      m_NTPPanel.updateLanguage();
    }
    if(m_TimeSetPanel != null)
    {
      m_TimeSetPanel.updateLanguage();
    }
  }
}
