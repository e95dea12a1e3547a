/*
 * Shows and edits the time-set part of a device configuration: a checkbox that switches time
 * setting on or off, an optional hint label, and a read-only row with the time difference either
 * against UTC or against the PC's local time. setConfiguration detaches from any earlier item,
 * fetches the ITimeSetConfiguration item, decides which difference row is visible, fills the texts
 * and registers the panel as property change listener; close undoes the registration. Checkbox
 * clicks write to the item, while change events from the item trigger validation and refresh the
 * difference text or the checkbox on the Swing event thread.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/** UI Class, to configure the time sets of a device
 *  @see IConfiguration
 *
 */
public class TimeSetConfigurationPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
  /**
   * Item currently shown, or null before setConfiguration, after close, or when the configuration
   * has no time-set item. While it is non-null this panel is registered as its listener, and
   * closeIntern keeps the two in step.
   */
  private ITimeSetConfiguration m_TimeSetConfig = null;

  /**
   *  @see IConfigurationSubPanel#createNewPanel(IDevice, IConfiguration)
   */
  @Override
  public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
  {
    return null;
  }

  /**
   *  @see IConfigurationSubPanel#reload()
   */
  @Override
  public void reload()
  {
  }

  /**
   *  @see IConfigurationSubPanel#commit()
   */
  @Override
  public void commit()
  {
  }

  /**
   *  @see IConfigurationSubPanel#close()
   */
  @Override
  public void close()
  {
    // Shares the detach step with setConfiguration, which calls closeIntern before binding a new
    // item.
    closeIntern();
  }

  /**
   *  Closes this Panel
   *  Unregisters the listener from the Configuration and sets the configuration to {@code null}
   */
  private void closeIntern()
  {
    // The listener is removed before the reference is dropped; otherwise the old item would keep
    // sending events to this panel.
    if(m_TimeSetConfig != null)
    {
      m_TimeSetConfig.removePropertyChangeListener(this);
    }
    m_TimeSetConfig = null;
  }

  /**
   *  @see IConfigurationSubPanel#willCreatePanel(IDevice,IConfiguration)
   */
  @Override
  public boolean willCreatePanel(IDevice device, IConfiguration config)
  {
    return false;
  }

  /** Creates new form TimeSetConfigurationPanel
     */
    public TimeSetConfigurationPanel()
    {
        // Builds the widgets with placeholder texts only; the real captions and values arrive
        // through setConfiguration, which ends in updateLanguage.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Texts such as "jLabel1" set below are placeholders that updateLanguage and
        // setTimediffText overwrite.
        lbTimeDiffVsUTCCaption = new javax.swing.JLabel();
        lbTimeDiffVsUTC = new javax.swing.JLabel();
        lbTimeSetWarn = new javax.swing.JLabel();
        cbSetTimeEnabled = new javax.swing.JCheckBox();
        lbTimeDiffVsLocalCaption = new javax.swing.JLabel();
        lbTimeDiffVsLocal = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        lbTimeDiffVsUTCCaption.setText("jLabel1"); // NOI18N
        lbTimeDiffVsUTCCaption.setName("lbTimeDiffVsUTCCaption"); // NOI18N

        lbTimeDiffVsUTC.setText("jLabel2"); // NOI18N
        lbTimeDiffVsUTC.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        lbTimeDiffVsUTC.setName("lbTimeDiffVsUTC"); // NOI18N

        lbTimeSetWarn.setText("jLabel1"); // NOI18N
        lbTimeSetWarn.setName("lbTimeSetWarn"); // NOI18N

        cbSetTimeEnabled.setText("jCheckBox1"); // NOI18N
        cbSetTimeEnabled.setName("cbSetTimeEnabled"); // NOI18N
        // A click reaches cbSetTimeEnabledActionPerformed, which copies the new checkbox state
        // into the item.
        cbSetTimeEnabled.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSetTimeEnabledActionPerformed(evt);
            }
        });

        lbTimeDiffVsLocalCaption.setText("jLabel1"); // NOI18N
        lbTimeDiffVsLocalCaption.setName("lbTimeDiffVsLocalCaption"); // NOI18N

        lbTimeDiffVsLocal.setText("jLabel2"); // NOI18N
        lbTimeDiffVsLocal.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        lbTimeDiffVsLocal.setName("lbTimeDiffVsLocal"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All rows share the container gaps; the captions keep their preferred width while the
        // bevelled value labels start at 147 pixels and may stretch up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbTimeSetWarn, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lbTimeDiffVsUTCCaption)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(lbTimeDiffVsUTC, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE))
                        .addComponent(cbSetTimeEnabled)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(lbTimeDiffVsLocalCaption)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(lbTimeDiffVsLocal, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // Top to bottom: warning, checkbox, a fixed 7-pixel gap, then the UTC row and the local
        // row, each aligned on the text baseline; the final stretchable gap takes any extra height
        // so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbTimeSetWarn)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cbSetTimeEnabled)
                    .addGap(7, 7, 7)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbTimeDiffVsUTCCaption)
                        .addComponent(lbTimeDiffVsUTC))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbTimeDiffVsLocalCaption)
                        .addComponent(lbTimeDiffVsLocal))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

  /**
   * With no bound item the click changes only the checkbox itself; with one, the setter may fire a
   * TIMESETENABLED event that propertyChange uses to re-sync the checkbox.
   */
  private void cbSetTimeEnabledActionPerformed(ActionEvent evt)
  {
    if(m_TimeSetConfig != null)
    {
      m_TimeSetConfig.setTimeSetEnabled(cbSetTimeEnabled.isSelected());
    }
  }

  public void setConfiguration(IConfiguration config)
  {
    // Detaching first ensures the panel listens to at most one item, even when setConfiguration is
    // called repeatedly.
    closeIntern();
    // config must not be null here. Without a time-set item the field stays null, only the
    // captions are set, and setTimediffText shows "?" in both value labels.
    if (config.hasConfigurationItem(ITimeSetConfiguration.class))
    {
      m_TimeSetConfig = config.getConfigurationItem(ITimeSetConfiguration.class);
      String specialhint = m_TimeSetConfig.getSpecialHint();
      // Without a special hint the warning label is disabled and hidden. With a hint it is
      // enabled and shown again.
      if(specialhint != null)
      {
        lbTimeSetWarn.setText(specialhint);
        lbTimeSetWarn.setEnabled(true);
        lbTimeSetWarn.setVisible(true);
      }
      else
      {
        lbTimeSetWarn.setEnabled(false);
        lbTimeSetWarn.setVisible(false);        
      }

      // The checkbox state is copied from the item before the listener is added, so this
      // setSelected cannot trigger the action handler's write-back through a registered listener.
      cbSetTimeEnabled.setSelected(m_TimeSetConfig.getTimeSetEnabled());
      Element<Long> timediffele = m_TimeSetConfig.getTimeDiffVsUTC();
      Element<Long> timediffele2 = m_TimeSetConfig.getLocalTimeDiffVsPCLocalTime();
      // Row choice: UTC when its element has a value, else the local row when that element has a
      // value, else the UTC row (later showing "?"). Example: UTC element null and local value 2
      // shows only the local caption and value.
      if(timediffele != null && timediffele.getValue() != null)
      {
        lbTimeDiffVsUTCCaption.setVisible(true);
        lbTimeDiffVsUTC.setVisible(true);
        lbTimeDiffVsLocalCaption.setVisible(false);
        lbTimeDiffVsLocal.setVisible(false);
      }
      else
      if(timediffele2 != null && timediffele2.getValue() != null)
      {
        lbTimeDiffVsUTCCaption.setVisible(false);
        lbTimeDiffVsUTC.setVisible(false);
        lbTimeDiffVsLocalCaption.setVisible(true);
        lbTimeDiffVsLocal.setVisible(true);
      }
      else
      {
        lbTimeDiffVsUTCCaption.setVisible(true);
        lbTimeDiffVsUTC.setVisible(true);
        lbTimeDiffVsLocalCaption.setVisible(false);
        lbTimeDiffVsLocal.setVisible(false);
      }      
      // Uses the same branch order as the visibility choice above, so the visible row is the one
      // that receives the formatted value.
      setTimediffText();
      
      // Registered last, after every widget holds the item's current state.
      m_TimeSetConfig.addPropertyChangeListener(this);
    }
    // Runs even without a time-set item so the captions are still localized.
    updateLanguage();
  }

  @Override
  public void updateLanguage()
  {
    // The warning is only ever hidden here, never shown again; showing it is left to
    // setConfiguration.
    if(m_TimeSetConfig != null)
    {
      String specialhint = m_TimeSetConfig.getSpecialHint();
      if(specialhint != null)
      {
        lbTimeSetWarn.setText(specialhint);
      }
      else
      {
        lbTimeSetWarn.setEnabled(false);
        lbTimeSetWarn.setVisible(false);
      }
    }
    // This caption may be replaced right away by setTimediffText, which switches to the local-time
    // wording when only the local difference has a value.
    String text = ResourceTool.getResource("TimeSetConfig.TimeSetEnabled");
    cbSetTimeEnabled.setText(text);
		
    text = ResourceTool.getResource("TimeSetConfig.TimeDiffVsUTC");
    lbTimeDiffVsUTCCaption.setText(text);
		
		text = ResourceTool.getResource("TimeSetConfig.TimeDiffVsLocalTime");
    lbTimeDiffVsLocalCaption.setText(text);
		
    setTimediffText();
  }

  /**
   *  Fills the check box caption and the time difference labels with text
   */
  private void setTimediffText()
  {
    // Both elements stay null without a bound item, which leads to the "?" branch.
    Element<Long> timediffele = null;
    Element<Long> timediffele2 = null;
    if(m_TimeSetConfig != null)
    {
      timediffele = m_TimeSetConfig.getTimeDiffVsUTC();
      timediffele2 = m_TimeSetConfig.getLocalTimeDiffVsPCLocalTime();
    }
    if(timediffele != null && timediffele.getValue() != null)
    {
      String text = ResourceTool.getResource("TimeSetConfig.TimeSetEnabled");
      cbSetTimeEnabled.setText(text);
      
      // Formats value then unit separated by a space; a value of 5 gives "5 " followed by the
      // string from getTimeDiffUnit.
      text = String.format("%d %s", timediffele.getValue(), m_TimeSetConfig.getTimeDiffUnit());
      lbTimeDiffVsUTC.setText(text);      
    }
    else
    if(timediffele2 != null && timediffele2.getValue() != null)
    {
      String text = ResourceTool.getResource("TimeSetConfig.LocalTimeSetEnabled");
      cbSetTimeEnabled.setText(text);
      
      text = String.format("%d %s", timediffele2.getValue(), m_TimeSetConfig.getTimeDiffUnit());
      lbTimeDiffVsLocal.setText(text);
    }
    else
    {
      String text = ResourceTool.getResource("TimeSetConfig.TimeSetEnabled");
      cbSetTimeEnabled.setText(text);
      // Both labels get "?", so whichever row setConfiguration left visible shows an unknown
      // difference.
      lbTimeDiffVsUTC.setText("?");
      lbTimeDiffVsLocal.setText("?");
    }
  }
	
  @Override
  public String getTitle()
  {
    return ResourceTool.getResource("TimeConfig.TimeSetPanel.Title");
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
      return("PASW.Config.TimeSet");
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Every event except those whose name ends in ":Failure" calls validate, on whatever thread
    // delivered the event.
    if (!evt.getPropertyName().endsWith(":Failure"))
    {
      m_TimeSetConfig.validate();
    }

    // Prefix match, so any property name starting with TIMEDIFFVSPCUTC refreshes the texts. The
    // refresh runs at once on the event thread, otherwise it is queued there.
    if(evt.getPropertyName().startsWith("TIMEDIFFVSPCUTC"))
    {
      Runnable runUpdateModel = new Runnable()
        {
          @Override
          public void run()
          {
            setTimediffText();
          }
        };
        if(SwingUtilities.isEventDispatchThread())
        {
          runUpdateModel.run();
        }
        else
        {
          SwingUtilities.invokeLater(runUpdateModel);
        }
    }
    // The null check inside the job covers a close that runs before a queued job executes.
    if(evt.getPropertyName().startsWith("TIMESETENABLED"))
    {
      Runnable runUpdateModel = new Runnable()
      {
        @Override
        public void run()
        {
          if(m_TimeSetConfig != null)
          {
            cbSetTimeEnabled.setSelected(m_TimeSetConfig.getTimeSetEnabled());
          }
        }
      };
      if(SwingUtilities.isEventDispatchThread())
      {
        runUpdateModel.run();
      }
      else
      {
        SwingUtilities.invokeLater(runUpdateModel);
      }
    }
  }


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JCheckBox cbSetTimeEnabled;
  private JLabel lbTimeDiffVsLocal;
  private JLabel lbTimeDiffVsLocalCaption;
  private JLabel lbTimeDiffVsUTC;
  private JLabel lbTimeDiffVsUTCCaption;
  private JLabel lbTimeSetWarn;
  // End of variables declaration//GEN-END:variables
}
