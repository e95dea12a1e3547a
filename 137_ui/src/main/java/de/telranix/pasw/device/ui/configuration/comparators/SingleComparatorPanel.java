/*
 * Builds a Swing panel for one comparator type from a device configuration. It stacks one settings
 * panel per sub-comparator, or a single settings panel, with an optional result-logic panel at the
 * bottom and an optional hint label on top. setComparator should be called before
 * setConfiguration, because every lookup into the configuration uses the stored comparator type.
 * setConfiguration first tears down the previous children and listener through closeIntern, then
 * builds new children and sizes the panel from their preferred sizes. Last, it registers a
 * listener that re-validates the active configuration item on each non-failure property change;
 * close and removeNotify detach it.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators3;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings3;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Panel that shows the comparator settings for one single comparator type
 */
public class SingleComparatorPanel extends JPanel implements IConfigurationSubPanel
{

    private static final long serialVersionUID = 1L;
    

    /**
     * The configuration item that supplies the hint, receives the listener and is validated; when
     * several item kinds are present, the last one matched in setConfiguration wins, so
     * IComparatorConfiguration2 beats SubComparators3, which beats SubComparators. Null before the
     * first setConfiguration, which also keeps children disabled in setElementsEnabled.
     */
    private IBaseComparatorConfiguration m_BaseCompConfig = null;
    /**
     * Comparator type passed to every settings, hint and result-logic lookup; null until
     * setComparator is called.
     */
    private Types m_Comparator = null;
    private final IDevice m_DeviceInformation;

    /**
     * Sub-comparator panels keyed by their sub-comparator, filled by addPanelSubComps and
     * addPanelSubComps3 and emptied by closeIntern; they drive sizing, enabling and language
     * updates, in HashMap order rather than display order.
     */
    private final Map<ISubComparator, SubComparatorPanel> m_PanelMap = new HashMap<ISubComparator, SubComparatorPanel>();
    private final Map<ISubComparator, SubComparator3Panel> m_Panel3Map = new HashMap<ISubComparator, SubComparator3Panel>();
    /**
     * Single settings panel used only when the configuration has an IComparatorConfiguration2
     * item.
     */
    private SubComparatorPanel m_ComparatorPanel = null;
    /**
     * Created only when the configuration reports result-logic values for the comparator;
     * otherwise stays null.
     */
    private ResultLogicPanel m_ResultLogicPanel = null;
    /**
     * One listener instance for the panel's lifetime, so each removePropertyChangeListener call
     * passes the same object that was added.
     */
    private PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
    private javax.swing.JLabel lbComparatorWarn;
    private javax.swing.JPanel pnlComparatorWarn;
    private javax.swing.JPanel pnlComparators;


    /**
     * Creates new form SingleComparatorPanel
     */
    public SingleComparatorPanel(IDevice deviceinformation) 
    {
        // Kept only to hand to each sub-comparator panel created later.
        m_DeviceInformation = deviceinformation;
        initComponents();
        // With no configuration yet, updateLanguage has no hint or children to update, but it
        // still asserts it runs on the event dispatch thread.
        updateLanguage();
    }

    /**
     * @see IConfigurationSubPanel#createNewPanel(IDevice, IConfiguration)
     */
    @Override
    public  IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        return null;
    }
    
    /**
     * @see IConfigurationSubPanel#reload()
     */
    @Override
    public  void reload()
    {
    }

    /**
     * @see IConfigurationSubPanel#commit()
     */
    @Override
    public  void commit()
    {
    }

    /**
     * @see IConfigurationSubPanel#close()
     */
    @Override
    public void close()
    {
        closeIntern();
    }

    /**
     * Detaches the listener before dropping the reference, so the old configuration item stops
     * calling validate through this panel, then empties the container and closes every child
     * panel.
     */
    private void closeIntern()
    {
        if (m_BaseCompConfig != null)
        {
            m_BaseCompConfig.removePropertyChangeListener(m_PropChgLstnr);
            m_BaseCompConfig = null;
        }
        // Children leave the container before they are closed, so a following setConfiguration
        // starts from an empty stack.
        pnlComparators.removeAll(); 
        if (m_ResultLogicPanel != null)
        {
            m_ResultLogicPanel.close();
            m_ResultLogicPanel = null;
        }
        if (m_ComparatorPanel != null)
        {
            m_ComparatorPanel.close();
            m_ComparatorPanel = null;
        }
        for (SubComparatorPanel panel : m_PanelMap.values())
            panel.close();
        for (SubComparator3Panel panel : m_Panel3Map.values())
            panel.close();
        m_PanelMap.clear();
        m_Panel3Map.clear();
        m_ComparatorPanel = null;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        return false;
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        pnlComparatorWarn = new javax.swing.JPanel();
        lbComparatorWarn = new javax.swing.JLabel();
        pnlComparators = new javax.swing.JPanel();

        setName("Form"); // NOI18N

        pnlComparatorWarn.setName("pnlComparatorWarn"); // NOI18N

        lbComparatorWarn.setText("jLabel1"); // NOI18N
        lbComparatorWarn.setName("lbComparatorWarn"); // NOI18N

        javax.swing.GroupLayout pnlComparatorWarnLayout = new javax.swing.GroupLayout(pnlComparatorWarn);
        pnlComparatorWarn.setLayout(pnlComparatorWarnLayout);
        // The label has a preferred width of 128 and may stretch up to Short.MAX_VALUE (32767).
        pnlComparatorWarnLayout.setHorizontalGroup(pnlComparatorWarnLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addComponent(lbComparatorWarn, javax.swing.GroupLayout.DEFAULT_SIZE, 128,
                32767));
        pnlComparatorWarnLayout.setVerticalGroup(pnlComparatorWarnLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                pnlComparatorWarnLayout.createSequentialGroup().addComponent(lbComparatorWarn).addContainerGap(
                 javax.swing.GroupLayout.DEFAULT_SIZE, 32767)));

        pnlComparators.setName("pnlComparators"); // NOI18N
        // Stacks child panels top to bottom in the order they are added, so the result-logic
        // panel, added last, sits at the bottom.
        pnlComparators.setLayout(new javax.swing.BoxLayout(pnlComparators, javax.swing.BoxLayout.Y_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                pnlComparators, javax.swing.GroupLayout.DEFAULT_SIZE, 128, 32767).addComponent(pnlComparatorWarn,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, 32767));
        // The warning panel keeps its preferred height and the comparator stack takes the
        // remaining height, with a preferred height of 20.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(pnlComparatorWarn, javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(pnlComparators, javax.swing.GroupLayout.DEFAULT_SIZE, 20, 32767)));
    }// </editor-fold>//GEN-END:initComponents

    public void setComparator(Types comparator)
    {
        m_Comparator = comparator;
    }

    /**
     * Rebuilds everything for the given configuration; config must not be null, since
     * hasConfigurationItem is called on it directly.
     */
    public void setConfiguration(IConfiguration config)
    {
        // Clears the previous children and removes the listener; without this, panels from an
        // earlier configuration would accumulate, and the listener added below would be registered
        // a second time.
        closeIntern();
        if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
        {
            IComparatorConfiguration_SubComparators compConfigSubComps = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
            m_BaseCompConfig = compConfigSubComps;
            addPanelSubComps(config, compConfigSubComps);
        }

        // If both sub-comparator item kinds are present, both sets of panels are added, and
        // addPanelSubComps3 may replace the result-logic panel built by addPanelSubComps.
        if (config.hasConfigurationItem(IComparatorConfiguration_SubComparators3.class))
        {
            IComparatorConfiguration_SubComparators3 compConfigSubComps3 = config.getConfigurationItem(IComparatorConfiguration_SubComparators3.class);
            m_BaseCompConfig = compConfigSubComps3;
            addPanelSubComps3(config, compConfigSubComps3);
        }

        if (config.hasConfigurationItem(IComparatorConfiguration2.class))
        {
            IComparatorConfiguration2 comparatorConfig2 = null;
            comparatorConfig2 = config.getConfigurationItem(IComparatorConfiguration2.class);
            m_BaseCompConfig = comparatorConfig2;
            addPanelComparator(config, comparatorConfig2);
        }

        // The hint comes from whichever item was matched last; a non-null hint shows the label and
        // its panel, a null hint hides both.
        if (m_BaseCompConfig != null)
        {
            String specialhint = m_BaseCompConfig.getSpecialHint(m_Comparator);
            if (specialhint != null)
            {
                lbComparatorWarn.setText(specialhint);
                lbComparatorWarn.setEnabled(true);
                lbComparatorWarn.setVisible(true);
                pnlComparatorWarn.setEnabled(true);
                pnlComparatorWarn.setVisible(true);
            }
            else
            {
                lbComparatorWarn.setEnabled(false);
                lbComparatorWarn.setVisible(false);
                pnlComparatorWarn.setEnabled(false);
                pnlComparatorWarn.setVisible(false);
            }
        }

        // Preferred size of the stack is the sum of the child heights and the widest child width;
        // for example, children of 300x80 and 250x60 plus a result-logic panel of 200x50 give
        // 300x190.
        int height = 0;
        int width = 0;
        for (SubComparatorPanel panel : m_PanelMap.values())
        {
            panel.setEnabled(true);
            panel.setVisible(true);
            Dimension size = panel.getPreferredSize();
            // The compound assignment adds a double to an int, narrowing the sum back to int, so
            // any fraction is dropped.
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }
        for (SubComparator3Panel panel : m_Panel3Map.values())
        {
            panel.setEnabled(true);
            panel.setVisible(true);
            Dimension size = panel.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }

        if (m_ComparatorPanel != null)
        {
            Dimension size = m_ComparatorPanel.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }
        if (m_ResultLogicPanel != null)
        {
            Dimension size = m_ResultLogicPanel.getPreferredSize();
            height += size.getHeight();
            width = Math.max(width, (int) size.getWidth());
        }
        pnlComparators.setPreferredSize(new Dimension(width, height));

        // The whole panel's preferred size adds the warning panel's preferred height to the
        // stack's height and takes the wider of the two widths.
        int height2 = 0;
        int width2 = 0;
        Dimension size = pnlComparatorWarn.getPreferredSize();
        height2 += size.getHeight();
        width2 = Math.max(width2, (int) size.getWidth());
        size = pnlComparators.getPreferredSize();
        height2 += size.getHeight();
        width2 = Math.max(width2, (int) size.getWidth());
        setPreferredSize(new Dimension(width2, height2));

        // The listener is attached only after all children exist, so a change event never
        // validates while the panel is half-built.
        if (m_BaseCompConfig != null)
        {
            m_BaseCompConfig.addPropertyChangeListener(m_PropChgLstnr);
        }
        // Refreshes texts in the new children and gives the result-logic panel its titled border.
        updateLanguage();
    }

    /**
     * The settings are looked up by the comparator type itself, and the panel gets no titled
     * border, unlike sub-comparator panels.
     */
    private void addPanelComparator(IConfiguration config, IComparatorConfiguration2 comparatorConfig2)
    {
        SubComparatorPanel scp = new SubComparatorPanel(m_DeviceInformation);
        IComparatorSettings settings = comparatorConfig2.getComparatorSettings(m_Comparator);
        scp.setComparatorSettings(settings);
        scp.setConfiguration(config);
        m_ComparatorPanel = scp;
        pnlComparators.add(scp);
    }

    /**
     * Adds one panel per sub-comparator returned for the comparator type, each titled with its
     * sub-type's short translation.
     */
    private void addPanelSubComps(IConfiguration config, IComparatorConfiguration_SubComparators compConfigSubComps)
    {
        Set<ISubComparator> subcomps = compConfigSubComps.getSubComparators(m_Comparator);
        for (ISubComparator subcomp : subcomps)
        {
            SubComparatorPanel scp = new SubComparatorPanel(m_DeviceInformation);
            IComparatorSettings settings = compConfigSubComps.getSubComparatorSettings(subcomp);
            scp.setComparatorSettings(settings);
            scp.setConfiguration(config);

            String mTitle = subcomp.getSubType().getTranslationShort();
            scp.setBorder(new TitledBorder(mTitle));
            m_PanelMap.put(subcomp, scp);
            pnlComparators.add(scp);
        }

        // The result-logic panel is added when any of the four values (operation type, invert,
        // lead time, minimum active time) is non-null.
        if ((compConfigSubComps.getResultOperationType(m_Comparator) != null) ||
            (compConfigSubComps.getResultInvert(m_Comparator) != null) ||
            (compConfigSubComps.getLeadTime(m_Comparator) != null) ||
            (compConfigSubComps.getMinActTime(m_Comparator) != null))
        {
            m_ResultLogicPanel = new ResultLogicPanel();
            m_ResultLogicPanel.setComparator(m_Comparator);
            m_ResultLogicPanel.setConfiguration(config);
            pnlComparators.add(m_ResultLogicPanel);
        }
    }

    /**
     * Same as addPanelSubComps but with SubComparator3Panel and IComparatorSettings3, and only
     * operation type and invert decide whether a result-logic panel is needed.
     */
    private void addPanelSubComps3(IConfiguration config, IComparatorConfiguration_SubComparators3 compConfigSubComps)
    {
        Set<ISubComparator> subcomps = compConfigSubComps.getSubComparators(m_Comparator);
        for (ISubComparator subcomp : subcomps)
        {
            SubComparator3Panel scp = new SubComparator3Panel(m_DeviceInformation);
            IComparatorSettings3 settings = compConfigSubComps.getSubComparatorSettings(subcomp);
            scp.setComparatorSettings(settings);
            scp.setConfiguration(config);

            String mTitle = subcomp.getSubType().getTranslationShort();
            scp.setBorder(new TitledBorder(mTitle));
            m_Panel3Map.put(subcomp, scp);
            pnlComparators.add(scp);
        }

        if (compConfigSubComps.getResultOperationType(m_Comparator) != null || compConfigSubComps.getResultInvert(m_Comparator) != null)
        {
            // Removes and closes a result-logic panel left by addPanelSubComps, so the stack holds
            // at most one.
            if (m_ResultLogicPanel != null)
            {
                pnlComparators.remove(m_ResultLogicPanel);
                m_ResultLogicPanel.close();
            }
            m_ResultLogicPanel = new ResultLogicPanel();
            m_ResultLogicPanel.setComparator(m_Comparator);
            m_ResultLogicPanel.setConfiguration(config);
            pnlComparators.add(m_ResultLogicPanel);
        }
    }

    /**
     * Component.setEnabled does not cascade to children, so the state is pushed to each child
     * explicitly.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        setElementsEnabled(enabled);
    }

    /**
     * Children are enabled only when a configuration item is set and enabled is true; with no
     * item, setEnabled(true) still leaves every child disabled.
     */
    private void setElementsEnabled(boolean enabled)
    {
        // The assertion checks the calling thread only when assertions are enabled at runtime.
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        boolean enabledIntern = (m_BaseCompConfig != null) && enabled;
        for (SubComparatorPanel scp : m_PanelMap.values())
        {
            scp.setEnabled(enabledIntern);
        }
        for (SubComparator3Panel scp : m_Panel3Map.values())
        {
            scp.setEnabled(enabledIntern);
        }
        if (m_ComparatorPanel != null)
            m_ComparatorPanel.setEnabled(enabledIntern);
        if (m_ResultLogicPanel != null)
            m_ResultLogicPanel.setEnabled(enabledIntern);
    }

    @Override
    public void updateLanguage()
    {
        assert SwingUtilities.isEventDispatchThread() : "Must be in EDT";
        // A null hint hides the label and its panel. setConfiguration shows them again when a
        // new configuration has a hint.
        if (m_BaseCompConfig != null)
        {
            String specialhint = m_BaseCompConfig.getSpecialHint(m_Comparator);
            if (specialhint != null)
            {
                lbComparatorWarn.setText(specialhint);
            }
            else
            {
                lbComparatorWarn.setEnabled(false);
                lbComparatorWarn.setVisible(false);
                pnlComparatorWarn.setEnabled(false);
                pnlComparatorWarn.setVisible(false);
            }
        }

        // Each child refreshes its own texts; the result-logic panel instead gets a newly built
        // titled border below.
        for (SubComparatorPanel panel : m_PanelMap.values())
        {
            panel.updateLanguage();
        }
        for (SubComparator3Panel panel : m_Panel3Map.values())
        {
            panel.updateLanguage();
        }
        if (m_ComparatorPanel != null)
        {
            m_ComparatorPanel.updateLanguage();
        }
        // The border title is re-read from resources on each call, so a language change retitles
        // the result-logic panel.
        if (m_ResultLogicPanel != null)
        {
            String mText =ResourceTool.getResource("ComparatorConfigPanel.ResultLogic");
            Border border = new TitledBorder(mText);
            m_ResultLogicPanel.setBorder(border);
        }
    }

    /**
     * Detaches the listener when the panel leaves the component hierarchy; m_BaseCompConfig is
     * kept, so closeIntern or a later setConfiguration removes it again before re-adding.
     */
    @Override
    public void removeNotify()
    {
        super.removeNotify();
        if (m_BaseCompConfig != null)
        {
            m_BaseCompConfig.removePropertyChangeListener(m_PropChgLstnr);
        }
    }

    /**
     * Registered on m_BaseCompConfig by setConfiguration; reads m_BaseCompConfig at event time, so
     * it does nothing once closeIntern has cleared it.
     */
    private class PropChgLstnr implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Property names ending in ":Failure" are skipped, so those events never trigger
            // validate.
            if (evt.getPropertyName().endsWith(":Failure") == false)
            {
                //Revalidate unless the change itself reports a failure
                if (m_BaseCompConfig != null)
                    m_BaseCompConfig.validate();
            }
        }
    }

	@Override
	public String getTitle() {
		// Title text comes from the resource bundle, so it follows the current language.
		return ResourceTool.getResource("SingleComparatorPanel.Title");
	}

	/**
	 * The panel supplies no OK action of its own.
	 */
	public DialogAction getOKAction() {
		return null;
	}

	/**
	 * The panel supplies no cancel action of its own.
	 */
	public DialogAction getCancelAction() {
		return null;
	}

    public String getHelpID()
    {
        // Fixed help identifier shared by the comparator configuration pages.
        return "PASW.Config.Comparator";
    }
}
