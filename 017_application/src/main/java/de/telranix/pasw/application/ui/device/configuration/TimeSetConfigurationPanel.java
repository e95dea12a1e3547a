/*
 * Shows the device clock settings of a time-set configuration item: an optional hint, a checkbox
 * that enables time setting, and one read-only offset row, either against UTC or against the PC's
 * local time. setConfiguration detaches from the previous item, binds the new one, picks which
 * offset row to show, and then calls updateLanguage, which writes the captions and the offset
 * text. The checkbox writes straight back to the item. Property changes from the item trigger
 * validation and, for names starting with TIMEDIFFVSPCUTC, a refresh of the offset text.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class TimeSetConfigurationPanel extends JPanel implements
        IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * Item bound by the last setConfiguration. It is null when that configuration had none, and
     * then the checkbox changes nothing.
     */
    private ITimeSetConfiguration m_TimeSetConfig = null;

    /** Creates new form TimeSetConfigurationPanel */
    public TimeSetConfigurationPanel()
    {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbTimeDiffVsUTCCaption = new javax.swing.JLabel();
        lbTimeDiffVsUTC = new javax.swing.JLabel();
        lbTimeSetWarn = new javax.swing.JLabel();
        cbSetTimeEnabled = new javax.swing.JCheckBox();
        lbTimeDiffVsLocalCaption = new javax.swing.JLabel();
        lbTimeDiffVsLocal = new javax.swing.JLabel();

        lbTimeDiffVsUTCCaption.setText("jLabel1");

        lbTimeDiffVsUTC.setText("jLabel2");
        lbTimeDiffVsUTC.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        lbTimeSetWarn.setText("jLabel1");

        cbSetTimeEnabled.setText("jCheckBox1");
        // The checkbox is wired through an action listener, so user clicks reach the item, while
        // setSelected in setConfiguration does not fire it.
        cbSetTimeEnabled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSetTimeEnabledActionPerformed(evt);
            }
        });

        lbTimeDiffVsLocalCaption.setText("jLabel1");

        lbTimeDiffVsLocal.setText("jLabel2");
        lbTimeDiffVsLocal.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the hint, the checkbox and both offset rows share one left-aligned column;
        // each caption keeps its preferred width and its value label stretches.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbTimeSetWarn, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbTimeDiffVsUTCCaption)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbTimeDiffVsUTC, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE))
                    .addComponent(cbSetTimeEnabled)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbTimeDiffVsLocalCaption)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbTimeDiffVsLocal, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the order is hint, checkbox, UTC row, then local row, with a trailing gap
        // that absorbs spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbTimeSetWarn)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbSetTimeEnabled)
                .addGap(7, 7, 7)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeDiffVsUTCCaption)
                    .addComponent(lbTimeDiffVsUTC))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeDiffVsLocalCaption)
                    .addComponent(lbTimeDiffVsLocal))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

  
    private void cbSetTimeEnabledActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_cbSetTimeEnabledActionPerformed
    {// GEN-HEADEREND:event_cbSetTimeEnabledActionPerformed
      // Copies the current selection into the item on each click; nothing happens until a
      // configuration with a time-set item is bound.
      if(m_TimeSetConfig != null)
      {
        m_TimeSetConfig.setTimeSetEnabled(cbSetTimeEnabled.isSelected());
      }
    }//GEN-LAST:event_cbSetTimeEnabledActionPerformed

  
    /**
     * Konfiguration setzen
     */
    public void setConfiguration(IConfiguration configuration)
    {
        // Removing this panel as a listener from the previous item stops an old configuration from
        // triggering validation or text updates here.
        if(m_TimeSetConfig != null)
        {
            m_TimeSetConfig.removePropertyChangeListener(this);
        }
        m_TimeSetConfig = null;
        if(configuration.hasConfigurationItem(ITimeSetConfiguration.class))
        {
            m_TimeSetConfig = configuration.getConfigurationItem(ITimeSetConfiguration.class);
            String hint = m_TimeSetConfig.getSpecialHint();
            // With no hint, the label is disabled and hidden so it takes no space in the layout.
            if(hint != null)
            {
                lbTimeSetWarn.setText(hint);
            }
            else
            {
                lbTimeSetWarn.setEnabled(false);
                lbTimeSetWarn.setVisible(false);
            }

            cbSetTimeEnabled.setSelected(m_TimeSetConfig.getTimeSetEnabled());

            Element timeDiffVsUTC = m_TimeSetConfig.getTimeDiffVsUTC();
            Element localTimeDiffVsPCLocalTime = m_TimeSetConfig.getLocalTimeDiffVsPCLocalTime();

            // Exactly one offset row is shown. The UTC row is used when the UTC element has a
            // value, otherwise the local row when the local element has one. When neither has a
            // value, the UTC row is used again and later filled with '?'.
            if(timeDiffVsUTC != null && timeDiffVsUTC.getValue() != null)
            {
                lbTimeDiffVsUTCCaption.setVisible(true);
                lbTimeDiffVsUTC.setVisible(true);

                lbTimeDiffVsLocalCaption.setVisible(false);
                lbTimeDiffVsLocal.setVisible(false);                
            }
            else
            {
                if(localTimeDiffVsPCLocalTime != null && localTimeDiffVsPCLocalTime.getValue() != null)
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
            }
            
            // setTimediffText also runs again inside updateLanguage below, after the captions have
            // been reset.
            setTimediffText();
        }
        if(m_TimeSetConfig != null)
        {
            m_TimeSetConfig.addPropertyChangeListener(this);
        }

        // Runs even when no item was found, so the captions are always filled; in that case the
        // hint is hidden.
        updateLanguage();
    }

    public void updateLanguage()
    {
        String hint = m_TimeSetConfig != null ? m_TimeSetConfig.getSpecialHint() : null;
        if(hint != null)
        {
            lbTimeSetWarn.setText(hint);
        }
        else
        {
            lbTimeSetWarn.setEnabled(false);
            lbTimeSetWarn.setVisible(false);
        }
        
        // The checkbox caption set here is only a default. setTimediffText, called last, switches
        // it to the local-time caption when only the local offset has a value, so that call must
        // stay after the caption lines.
        String text = ResourceTool.getResource("TimeSetConfig.TimeSetEnabled");
        cbSetTimeEnabled.setText(text);
        
        text = ResourceTool.getResource("TimeSetConfig.TimeDiffVsUTC");
        lbTimeDiffVsUTCCaption.setText(text);
        
        text = ResourceTool.getResource("TimeSetConfig.TimeDiffVsLocalTime");
        lbTimeDiffVsLocalCaption.setText(text);
        
        setTimediffText();
    }

    /**
     * Chooses the checkbox caption and the offset text by the same precedence as setConfiguration:
     * the UTC value first, then the local value, then '?' in both value labels. Values are
     * formatted with %d and the item's unit, so value 2 with unit text u becomes '2 u'; %d accepts
     * only integral values.
     */
    private void setTimediffText()
    {
      Element timeDiffVsUTC = null;
      Element localTimeDiffVsPCLocalTime = null;
      if(m_TimeSetConfig != null)
      {
        timeDiffVsUTC = m_TimeSetConfig.getTimeDiffVsUTC();
        localTimeDiffVsPCLocalTime = m_TimeSetConfig.getLocalTimeDiffVsPCLocalTime();
      }
      if(timeDiffVsUTC != null && timeDiffVsUTC.getValue() != null)
      {
        String text = ResourceTool.getResource("TimeSetConfig.TimeSetEnabled");
        cbSetTimeEnabled.setText(text);

        lbTimeDiffVsUTC.setText(String.format("%d %s", timeDiffVsUTC.getValue(), m_TimeSetConfig.getTimeDiffUnit()));
      }
      else
      {
        if(localTimeDiffVsPCLocalTime != null && localTimeDiffVsPCLocalTime.getValue() != null)
        {
          String text = ResourceTool.getResource("TimeSetConfig.LocalTimeSetEnabled");
          cbSetTimeEnabled.setText(text);

          lbTimeDiffVsLocal.setText(String.format("%d %s", localTimeDiffVsPCLocalTime.getValue(), m_TimeSetConfig.getTimeDiffUnit()));          
        }
        else
        {
          String text = ResourceTool.getResource("TimeSetConfig.TimeSetEnabled");
          cbSetTimeEnabled.setText(text);

          lbTimeDiffVsUTC.setText("?");
          lbTimeDiffVsLocal.setText("?");
        }        
      }      
    }
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbSetTimeEnabled;
    private javax.swing.JLabel lbTimeDiffVsLocal;
    private javax.swing.JLabel lbTimeDiffVsLocalCaption;
    private javax.swing.JLabel lbTimeDiffVsUTC;
    private javax.swing.JLabel lbTimeDiffVsUTCCaption;
    private javax.swing.JLabel lbTimeSetWarn;
    // End of variables declaration//GEN-END:variables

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
        return "PASW.Config.TimeSet";
    }

    /**
     * Every event except those whose name ends in ':Failure' makes the item validate itself,
     * passed as its own argument. Events whose names start with TIMEDIFFVSPCUTC also redraw the
     * offset text. The handler reads the item field directly, so it relies on being called only
     * while an item is bound.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if(!evt.getPropertyName().endsWith(":Failure"))
        {
            m_TimeSetConfig.validate(m_TimeSetConfig);
        }

        if(evt.getPropertyName().startsWith("TIMEDIFFVSPCUTC"))
        {
            setTimediffText();
        }
    }
}
