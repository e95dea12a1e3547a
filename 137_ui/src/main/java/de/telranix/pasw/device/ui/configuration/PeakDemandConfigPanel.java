/*
 * Configuration sub-panel for peak demand settings, registered through the NetBeans lookup as an
 * IConfigurationSubPanel at position 5900. The registered instance acts as a factory:
 * willCreatePanel accepts a configuration that has an IPeakDemandConfig item, and createNewPanel
 * builds a fresh panel bound to it. Binding hands the time base and value type elements to their
 * selection editors. It then, on the Swing event thread, shows only the rows whose element exists
 * and shows the hint text when it is not blank. close unbinds the editors, while reload and commit
 * do nothing here.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeakDemandConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.JMultilineLabel;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5900)
public class PeakDemandConfigPanel 
extends JPanel 
implements IConfigurationSubPanel
{

    private static final long serialVersionUID = 1L;
    
    /**
     * The bound configuration item, or null when nothing is bound; closeIntern uses it to decide
     * whether there is anything to unbind.
     */
    private IPeakDemandConfig m_PeakDemandConfig = null;
    
    /**
     * Multi-line hint above the selectors, hidden when the item gives no text.
     */
    private JMultilineLabel lbHintText;
    private JLabel lbTimebase;
    private JLabel lbValueType;
    private SetElementEditor<TimeBaseValues> seeTimeBase;
    private SetElementEditor<ValueType> seeValueType;
    
    public PeakDemandConfigPanel()
    {
        initComponents();
    }
    
    /**
     * Label texts are set once from NbBundle in initComponents, so there is nothing to redo here.
     */
    @Override
    public void updateLanguage()
    {
    }
    
    @Override
    public String getTitle()
    {
        return Bundle.PeakDemandConfigPanel_Title();
    }
    
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        // Only checks for the item; the device argument plays no part in the decision.
        return config.hasConfigurationItem(IPeakDemandConfig.class);
    }
    
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        // A new instance is created per configuration, so the registered instance itself never
        // holds one.
        PeakDemandConfigPanel panel = new PeakDemandConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }
    
    private void setConfiguration(IConfiguration config)
    {
        // Unbinds any earlier configuration first, so calling this twice does not leave the
        // editors attached to the old elements.
        closeIntern();
        // A null configuration, or one without the item, leaves the panel unbound and its
        // visibility unchanged.
        if (config != null && config.hasConfigurationItem(IPeakDemandConfig.class))
        {
            m_PeakDemandConfig = config.getConfigurationItem(IPeakDemandConfig.class);
            // GUI setzen
            final String hintText = m_PeakDemandConfig.getHintText();
            final Element<TimeBaseValues> timebaseEle = m_PeakDemandConfig.getTimeBase();
            final Element<ValueType> vtypeEle = m_PeakDemandConfig.getValueType();
            // Editors are bound only for elements that exist; a missing element leaves its editor
            // unbound, and its row is hidden below.
            if (timebaseEle != null)
            {
                seeTimeBase.setElement(timebaseEle, m_PeakDemandConfig.getTimeBases());
            }
            if (vtypeEle != null)
            {
                seeValueType.setElement(vtypeEle, m_PeakDemandConfig.getValueTypes());
            }
            
            // The editor binding above runs on the calling thread, and only the visibility and
            // text updates move to the event thread; the values are captured in final locals for
            // the anonymous Runnable.
            Runnable runInGUI = new Runnable()
            {
                @Override
                public void run()
                {
                    // GUI aktualisieren
                    lbHintText.setVisible(hintText != null && ! hintText.trim().isEmpty());
                    // The text is trimmed before display: "  Note  " shows as "Note", while "   "
                    // or null hides the label and leaves its previous text in place.
                    if (hintText != null && !hintText.trim().isEmpty())
                    {
                        lbHintText.setText(hintText.trim());
                    }
                    
                    lbTimebase.setVisible(timebaseEle != null);
                    seeTimeBase.setVisible(timebaseEle != null);
                    
                    lbValueType.setVisible(vtypeEle != null);
                    seeValueType.setVisible(vtypeEle != null);
                }
            };
            runInEDT(runInGUI);
        }
    }
    
    @Override
    public void reload()
    {
    }
    
    @Override
    public void commit()
    {
    }
    
    @Override
    public void close()
    {
        closeIntern();
    }
    
    /**
     * Does nothing when no configuration is bound, so repeated calls are harmless; otherwise it
     * forgets the item and detaches both editors by passing a null element and a null value set.
     */
    private void closeIntern()
    {
        if (m_PeakDemandConfig != null)
        {
            m_PeakDemandConfig = null;
            
            seeTimeBase.setElement(null, null);
            seeValueType.setElement(null, null);
        }
    }
    
    /**
     * This panel supplies no dialog actions of its own; both getters return null.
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
        // A fixed help ID, marked NOI18N because it is a key rather than display text.
        return "PASW.Config.PeakDemandConfiguration"; //NOI18N
    }
    
    /**
     * Runs the task at once on the event dispatch thread, and queues it with invokeLater from any
     * other thread.
     */
    private void runInEDT(Runnable runInGUI)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runInGUI.run();
        }
        else
        {
            SwingUtilities.invokeLater(runInGUI);
        }
    }
    
    private void initComponents()
    {
        lbHintText = new JMultilineLabel();
        lbValueType = new JLabel();
        lbTimebase = new JLabel();
        seeTimeBase = new SetElementEditor<TimeBaseValues>();
        seeValueType = new SetElementEditor<ValueType>();
        
        // Mnemonics.setLocalizedText also takes a mnemonic marker out of the bundle text.
        Mnemonics.setLocalizedText(lbValueType, NbBundle.getMessage(PeakDemandConfigPanel.class, "PeakDemandConfigPanel.lbValueType.text")); // NOI18N
        Mnemonics.setLocalizedText(lbTimebase, NbBundle.getMessage(PeakDemandConfigPanel.class, "PeakDemandConfigPanel.lbTimebase.text")); // NOI18N
        
        // The hint label spans the full width on top, followed by the time base row and the value
        // type row, each with a label and a stretching selector; extra height goes below the last
        // row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lbTimebase)
                                                .addComponent(lbValueType))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(seeValueType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(seeTimeBase, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                                        .addComponent(lbHintText, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addContainerGap())
        );
        
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbHintText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lbTimebase)
                                .addComponent(seeTimeBase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbValueType)
                                        .addComponent(seeValueType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(40, Short.MAX_VALUE))
        );
    }
}
