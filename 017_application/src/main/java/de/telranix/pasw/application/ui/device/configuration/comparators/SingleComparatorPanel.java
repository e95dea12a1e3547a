/*
 * Builds the Swing editor for one selected comparator of a device configuration. setComparator
 * must come before setConfiguration, because each configuration lookup is keyed by m_Comparator.
 * setConfiguration clears the previous sub-panels and stacks new ones in a vertical column. It
 * then sizes the column and the outer panel, and listens for property changes on the base
 * comparator configuration. Each change event, except those named with a ":Failure" suffix, makes
 * that configuration validate itself. setEnabled and updateLanguage are passed on to every
 * sub-panel currently built.
 */
package de.telranix.pasw.application.ui.device.configuration.comparators;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.IBaseComparatorConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration2;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators3;
import de.telranix.pasw.device.configuration.comparatorconfig.SubComparator;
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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This panel contains all configuration elements if a comparator is selected
 */
public class SingleComparatorPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{   
    /** The basis comparator configuration */
    private IBaseComparatorConfiguration m_BaseCompConfig = null;
    
    /** The current comparator */
    private Types m_Comparator = null;
    
    /** The information of the device */
    private final DeviceInformation m_DeviceInformation;

    /** The map of the sub comparator panel */
    private final Map<SubComparator, SubComparatorPanel> m_PanelMap = new HashMap<SubComparator, SubComparatorPanel>();
    
    /** The map of the sub comparator3 panel */
    private final Map<SubComparator, SubComparator3Panel> m_Panel3Map = new HashMap<SubComparator, SubComparator3Panel>();

    public SingleComparatorPanel(DeviceInformation deviceInformation)
    {
        // Stored before the child panels exist because it is handed to every SubComparatorPanel
        // and SubComparator3Panel built later.
        this.m_DeviceInformation = deviceInformation;
        
        initComponents();
        // At construction m_BaseCompConfig is null and the maps are empty, so this changes nothing
        // visible. The warning label keeps its initial text until a configuration item is found.
        updateLanguage();       
    }
    
    /**
     * set the comparator
     * @param comparator 
     */
    public void setComparator(Types comparator) {
        // Only stores the value, so built panels are not rebuilt. It takes effect at the next
        // setConfiguration, which reads it for every lookup.
        this.m_Comparator = comparator;
    }
    
    /**
     * set the configuration
     */
    @Override
    public void setConfiguration(IConfiguration configuration) {
        
        // set the old Configuration to null
        if( m_BaseCompConfig != null) {
            // Detaching first stops events from the replaced configuration from validating an
            // object this panel no longer shows.
            m_BaseCompConfig.removePropertyChangeListener(this);
            m_BaseCompConfig = null;
        }
        
        // clear comparators
        pnlComparators.removeAll();
        m_ResultLogicPanel = null;
        m_PanelMap.clear();
        m_Panel3Map.clear();
        m_ComparatorPanel = null;
        
        // add all sub comparators type 1
        if(configuration.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
            // Each of the three branches overwrites m_BaseCompConfig. If a configuration offers
            // several of these items, panels are added for all of them, but only the last one
            // checked gets the listener, the hint and the validation.
            IComparatorConfiguration_SubComparators temp = (IComparatorConfiguration_SubComparators)configuration.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
            m_BaseCompConfig = temp;
            this.addPanelSubComps(configuration, temp);
        }
        
        // add all sub comparators type 3
        if(configuration.hasConfigurationItem(IComparatorConfiguration_SubComparators3.class)) {
            IComparatorConfiguration_SubComparators3 temp = (IComparatorConfiguration_SubComparators3)configuration.getConfigurationItem(IComparatorConfiguration_SubComparators3.class);
            m_BaseCompConfig = temp;
            this.addPanelSubComps3(configuration, temp);
        }
        
        // add comparator 2
        if(configuration.hasConfigurationItem(IComparatorConfiguration2.class)) {
            // The cast assumes getConfigurationItem returns an object of the requested interface
            // whenever hasConfigurationItem reported it.
            IComparatorConfiguration2 temp = null;
            temp = (IComparatorConfiguration2)configuration.getConfigurationItem(IComparatorConfiguration2.class);
            m_BaseCompConfig = temp;
            this.addPanelComparator(configuration, temp);
        }
        
        // is a special panel visible
        updateHint();
        
        // visible
        int h = 0;
        // h sums the heights and w keeps the widest width, because pnlComparators stacks its
        // children vertically. For example, panels of 200x80 and 150x60 give a 200x140 column.
        int w = 0;
        for (SubComparatorPanel component : m_PanelMap.values()) {
            component.setEnabled(true);
            component.setVisible(true);
            
            Dimension size = component.getPreferredSize();
            // The compound assignment narrows the double height back to int implicitly, dropping
            // any fraction.
            h += size.getHeight();
            w = Math.max(w, (int)size.getWidth());
        }
        
        for (SubComparator3Panel component : m_Panel3Map.values()) {
            component.setEnabled(true);
            component.setVisible(true);
            
            Dimension size = component.getPreferredSize();
            h += size.getHeight();
            w = Math.max(w, (int)size.getWidth());
        }
        
        // The comparator-2 panel and the result logic panel sit in the same stacked column, so
        // they add to the height too.
        if(m_ComparatorPanel != null) {
            Dimension size = m_ComparatorPanel.getPreferredSize();
            h += size.getHeight();
            w = Math.max(w, (int)size.getWidth());
        }
        if(m_ResultLogicPanel != null) {
            Dimension size = m_ResultLogicPanel.getPreferredSize();
            h += size.getHeight();
            w = Math.max(w, (int)size.getWidth());
        }
        
        // Fixing the column's preferred size makes later size queries, including the one just
        // below, return this computed sum.
        this.pnlComparators.setPreferredSize(new Dimension(w,h));
        
        h = 0;
        w = 0;
        // The outer size stacks the warning area above the comparator column, so the heights add
        // and the width is the wider of the two.
        Dimension size = this.pnlComparatorWarn.getPreferredSize();
        h += size.getHeight();
        w = Math.max(w, (int)size.getWidth());
        
        size = this.pnlComparators.getPreferredSize();
        h += size.getHeight();
        w = Math.max(w, (int)size.getWidth());
               
        this.setPreferredSize(new Dimension(w,h));
          
        // add to event listener
        if(m_BaseCompConfig != null) {
            // The listener is registered only after all panels are built and configured, so
            // building them cannot trigger validation through this panel.
            m_BaseCompConfig.addPropertyChangeListener(this);
        }
        
        // update the language
        updateLanguage();
    }
    
    /** Sub comparator panel for comparator configuration 2 */
    private SubComparatorPanel m_ComparatorPanel = null;
    
    /**
     * Add the comparator to the panel
     * @param configuration
     * @param comparatorConfig 
     */
    private void addPanelComparator(IConfiguration configuration, IComparatorConfiguration2 comparatorConfig) {
        // add the panel 
            SubComparatorPanel panel = new SubComparatorPanel(m_DeviceInformation);
            // Settings are looked up for m_Comparator itself rather than per sub comparator.
            // Unlike the sub comparator panels, this panel gets no titled border.
            panel.setComparatorSettings(comparatorConfig.getComparatorSettings(m_Comparator));
            panel.setConfiguration(configuration);
            
            this.m_ComparatorPanel = panel;
            
            // Added after any sub comparator and result logic panels, so in the vertical box it
            // appears below them.
            this.pnlComparators.add(panel);
    }
    
    /** Result logic panel */
    private ResultLogicPanel m_ResultLogicPanel = null;
    
    /**
     * Add all sub comparators panels to the panel
     * @param configuration
     * @param temp 
     */
    private void addPanelSubComps(IConfiguration configuration, IComparatorConfiguration_SubComparators temp) {
        // all sub comparators
        Set<SubComparator> subcomparators = temp.getSubComparators(m_Comparator);
        // Panels are stacked in the set's iteration order, one per sub comparator.
        for (SubComparator subComparator : subcomparators) {
            // add the panel 
            SubComparatorPanel panel = new SubComparatorPanel(m_DeviceInformation);
            panel.setComparatorSettings(temp.getSubComparatorSettings(subComparator));
            panel.setConfiguration(configuration);
            
            // The border title comes from the short resource text of the sub comparator's type.
            String Title = ResourceTool.getResourceShort(subComparator.getSubType());
            Border border = new TitledBorder(Title);
            panel.setBorder(border);
            
            this.m_PanelMap.put(subComparator, panel);
            
            this.pnlComparators.add(panel);
        }
        
        // get the settings for the comparator
        boolean Settings  = temp.getResultOperationType(m_Comparator) != null;
        // The result logic panel is needed when either the operation type or the invert setting
        // exists for this comparator. With both null, no panel is added.
        Settings |= temp.getResultInvert(m_Comparator) != null;
        
        // add
        if( Settings ) {
            // The field holds the latest result logic panel created. Its border title is set later
            // by updateLanguage.
            m_ResultLogicPanel = new ResultLogicPanel();
            m_ResultLogicPanel.setComparator(m_Comparator);
            m_ResultLogicPanel.setConfiguration(configuration);
            
            this.pnlComparators.add(m_ResultLogicPanel);
        }
    }
    
    /**
     * Mirrors addPanelSubComps, but builds SubComparator3Panel instances and records them in
     * m_Panel3Map.
     */
    private void addPanelSubComps3(IConfiguration configuration, IComparatorConfiguration_SubComparators3 temp) {
        // all sub comparators
        Set<SubComparator> subcomparators = temp.getSubComparators(m_Comparator);
        for (SubComparator subComparator : subcomparators) {
            // add the panel 
            SubComparator3Panel panel = new SubComparator3Panel(m_DeviceInformation);
            panel.setComparatorSettings(temp.getSubComparatorSettings(subComparator));
            panel.setConfiguration(configuration);
            
            String Title = ResourceTool.getResourceShort(subComparator.getSubType());
            Border border = new TitledBorder(Title);
            panel.setBorder(border);
            
            this.m_Panel3Map.put(subComparator, panel);
            
            this.pnlComparators.add(panel);
        }
        
        // get the settings for the comparator
        boolean Settings  = temp.getResultOperationType(m_Comparator) != null;
        Settings |= temp.getResultInvert(m_Comparator) != null;
        
        // add
        if( Settings ) {
            m_ResultLogicPanel = new ResultLogicPanel();
            m_ResultLogicPanel.setComparator(m_Comparator);
            m_ResultLogicPanel.setConfiguration(configuration);
            
            this.pnlComparators.add(m_ResultLogicPanel);
        }
    }
    
    /**
     * Enable or disable the component and the elements
     * @param enabled 
     */
    @Override
    public void setEnabled(boolean enabled) {
        // JPanel.setEnabled does not reach child components, so the state is forwarded explicitly
        // to each built sub-panel.
        super.setEnabled(enabled);
        this.setElementsEnabled(enabled);
    }
    
    /**
     * Enable or disable the sub elements
     * @param enabled 
     */
    private void setElementsEnabled(boolean enabled) {
        // With no base configuration, every child is disabled whatever value was requested.
        if(m_BaseCompConfig != null) {
            for (SubComparatorPanel component : m_PanelMap.values()) {
                component.setEnabled(enabled);
            }
            for (SubComparator3Panel component : m_Panel3Map.values()) {
                component.setEnabled(enabled);
            }

            if(this.m_ComparatorPanel != null) {
                m_ComparatorPanel.setEnabled(enabled);
            }
            if(this.m_ResultLogicPanel != null) {
                m_ResultLogicPanel.setEnabled(enabled);
            }
        }
        else {
            for (SubComparatorPanel component : m_PanelMap.values()) {
                component.setEnabled(false);
            }
            for (SubComparator3Panel component : m_Panel3Map.values()) {
                component.setEnabled(false);
            }
            if(this.m_ComparatorPanel != null) {
                m_ComparatorPanel.setEnabled(false);
            }
            if(this.m_ResultLogicPanel != null) {
                m_ResultLogicPanel.setEnabled(false);
            }
        }
    }

    /**
     * Shows the special hint of the configuration, or hides the whole warning area when there is
     * none. The hint depends on m_Comparator, so setComparator must be called before
     * setConfiguration.
     */
    private void updateHint() {
        // Without a base configuration the warning area is left exactly as it was.
        if(m_BaseCompConfig != null) {
            String Hint = m_BaseCompConfig.getSpecialHint(m_Comparator);
            boolean show = Hint != null;
            if(show) {
                // The text is only replaced when a hint exists. With a null hint, the hidden label
                // keeps its previous text.
                lbComparatorWarn.setText(Hint);
            }
            // The label and its surrounding panel are both hidden so the warning area takes no
            // visible space in the layout when there is no hint.
            lbComparatorWarn.setEnabled(show);
            lbComparatorWarn.setVisible(show);
            pnlComparatorWarn.setEnabled(show);
            pnlComparatorWarn.setVisible(show);
        }
    }

    /**
     * Update the language for the panel
     */
    @Override
    public void updateLanguage() {
        
        // is a special panel visible
        updateHint();
        
        // Each child refreshes its own texts. Panels held in the maps and fields are exactly the
        // ones shown, because setConfiguration clears them together.
        for (SubComparatorPanel component : m_PanelMap.values()) {
            component.updateLanguage();
        }
        
        for (SubComparator3Panel component : m_Panel3Map.values()) {
            component.updateLanguage();
        }
        
        if(m_ComparatorPanel != null) {
            this.m_ComparatorPanel.updateLanguage();
        }
        
        if(m_ResultLogicPanel != null) {
            // The title is rebuilt from resources on every call, so a language switch also
            // relabels the result logic panel.
            String Title = ResourceTool.getResource("ComparatorConfigPanel.ResultLogic");
            Border border = new TitledBorder(Title);
            m_ResultLogicPanel.setBorder(border);
        }
    }
    
    /**
     * remove the component from the container
     */
    @Override
    public void removeNotify() {
        // Unregisters when the panel leaves its container. Nothing here registers again on
        // re-adding, so only the next setConfiguration restores the listener.
        super.removeNotify(); 
        
        if(m_BaseCompConfig != null) {
            m_BaseCompConfig.removePropertyChangeListener(this);
        }
    }

    /**
     * Property change listener.
     * 
     * @param evt The instance of PropertyChangeListener identity that caused the
     * event.
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Events whose property name ends in ":Failure" are ignored. Any other change makes the
        // base configuration validate itself, passed as its own argument.
        if(!evt.getPropertyName().endsWith(":Failure") ) {
            if( this.m_BaseCompConfig != null) {
                // The check guards the window in which setConfiguration has already detached and
                // cleared the previous configuration.
                this.m_BaseCompConfig.validate(this.m_BaseCompConfig);
            }
        }
    }

    /**
     * Return the title of the panel.
     * 
     * @return The configuration title.
     */
    @Override
    public String getTitle() {
        // The dialog title is read from resources on each call, so it follows the current
        // language.
        return ResourceTool.getResource("SingleComparatorPanel.Title");
    }

    /**
     * Return the OK-button action.
     *
     * @return The OK-button action or null.
     */
    @Override
    public DialogAction getOKAction()
    {
        // No OK action is supplied by this sub-panel.
        return null;
    }

    /**
     * Return the cancel-button action.
     *
     * @return The cancel-button action or null.
     */
    public DialogAction getCancelAction()
    {
        // No cancel action is supplied either.
        return null;
    }

    /**
     * Return the helpID
     * @return 
     */
    public String getHelpID() {
        // Fixed help identifier for the comparator configuration help page.
        return "PASW.Config.Comparator";
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        pnlComparatorWarn = new javax.swing.JPanel();
        lbComparatorWarn = new javax.swing.JLabel();
        pnlComparators = new javax.swing.JPanel();

        // Placeholder text that updateHint replaces whenever a hint is available.
        lbComparatorWarn.setText("jLabel1");

        javax.swing.GroupLayout pnlComparatorWarnLayout = new javax.swing.GroupLayout(pnlComparatorWarn);
        pnlComparatorWarn.setLayout(pnlComparatorWarnLayout);
        pnlComparatorWarnLayout.setHorizontalGroup(
            pnlComparatorWarnLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lbComparatorWarn, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
        );
        pnlComparatorWarnLayout.setVerticalGroup(
            pnlComparatorWarnLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlComparatorWarnLayout.createSequentialGroup()
                .addComponent(lbComparatorWarn)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // A vertical BoxLayout stacks the sub-panels in the order they are added, which matches
        // the height summing in setConfiguration.
        pnlComparators.setLayout(new javax.swing.BoxLayout(pnlComparators, javax.swing.BoxLayout.Y_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlComparators, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
            .addComponent(pnlComparatorWarn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the warning area sits on top at its preferred height, followed by a related
        // gap. The comparator column below it takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlComparatorWarn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlComparators, javax.swing.GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbComparatorWarn;
    /**
     * Holds the warning label and is shown or hidden together with it by updateHint.
     */
    private javax.swing.JPanel pnlComparatorWarn;
    /**
     * Container that setConfiguration empties and refills with the sub-panels.
     */
    private javax.swing.JPanel pnlComparators;
    // End of variables declaration//GEN-END:variables
}
