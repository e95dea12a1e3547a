package de.telranix.pasw.device.ui.configuration.ipconfiguration;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel for configuring TCP/IP ports
 */
public class IPPortSettingsPanel extends JPanel
{

    private static final long serialVersionUID = 1L;
    private IIPConfiguration m_IPConfig = null;
    /**
     * Editors bound to port settings of the current configuration; unbound in closeIntern.
     */
    private final Set<IntegerElementEditor> m_EditMap = new HashSet<>();

    /**
     * Creates a new instance
     */
    public IPPortSettingsPanel()
    {
        initComponents();
    }

    /**
     * Sets the configuration
     */
    public void setConfiguration(final IIPConfiguration ipConfig)
    {
        // Identity comparison: the same instance does not rebuild the panel.
        if (ipConfig != m_IPConfig)
        {
            final Runnable runner = () ->
            {
                closeIntern();
                if (ipConfig != null)
                {
                    m_IPConfig = ipConfig;
                    initActionMap();
                }
            };
            runInEDT(runner);
        }
    }

    private void initActionMap()
    {
        // A null or empty port set adds nothing, not even the filler.
        final Set<IIPConfigPort> ipPorts = m_IPConfig.getConfigurablePorts();
        if (ipPorts != null && !ipPorts.isEmpty())
        {
            int rowIndex = 0;
            // Row order follows the set's iteration order.
            for (final IIPConfigPort ipPort : ipPorts)
            {
                final JLabel captionLabel = new JLabel();
                captionLabel.setText(ipPort.getDisplayString());
                // Component names carry the port ID string, as in "lbIPPortConfig_" plus the ID.
                captionLabel.setName(String.format("lbIPPortConfig_%s", ipPort.getIDString())); // NOI18N
                final GridBagConstraints gbcLabel = createPortGridBagConstraint(rowIndex, 0);
                add(captionLabel, gbcLabel);
                final IntegerElementEditor editor = new IntegerElementEditor();
                editor.setElement(m_IPConfig.getPortSetting(ipPort));
                editor.setName(String.format("ieeIPPortConfig_%s", ipPort.getIDString())); // NOI18N
                m_EditMap.add(editor);
                final GridBagConstraints gbcEditor = createPortGridBagConstraint(rowIndex, 1);
                gbcEditor.weightx = 1.0;
                add(editor, gbcEditor);
                ++rowIndex;
            }

            // Filler that takes the remaining vertical space
            final JPanel panelFill = new JPanel();
            // The filler in column 2 takes all extra height (weighty 1), so the port rows stay at
            // the top.
            final GridBagConstraints gbc = createPortGridBagConstraint(rowIndex, 2);
            gbc.weighty = 1.0;
            ++rowIndex;
            add(panelFill, gbc);
        }
    }

    private GridBagConstraints createPortGridBagConstraint(final int rowIndex, final int colIndex)
    {
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = rowIndex;
        gbc.gridx = colIndex;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new java.awt.Insets(2, 4, 2, 4);
        return gbc;
    }

    /**
     * Closes the panel
     */
    public void close()
    {
        closeIntern();
    }

    private void closeIntern()
    {
        // Snapshot of the editors to unbind, taken before m_EditMap is cleared.
        final Collection<IntegerElementEditor> oldEdits = new HashSet<>(m_EditMap);
        // The editors, caption labels and filler are removed together, so the panel is emptied
        // as a whole.
        final Runnable runner = this::removeAll;
        runInEDT(runner);
        // Unbinding happens immediately, possibly before the queued removal has run.
        for (final IntegerElementEditor ieeEdit : oldEdits)
        {
            ieeEdit.setElement(null);
        }
        m_EditMap.clear();
    }

    private void runInEDT(final Runnable runner)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runner.run();
        }
        else
        {
            SwingUtilities.invokeLater(runner);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {

        setLayout(new GridBagLayout());
    }// </editor-fn>//GEN-END:initComponents
}
