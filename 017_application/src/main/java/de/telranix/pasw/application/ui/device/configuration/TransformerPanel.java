/*
 * Shows one SingleTransformerPanel per device input, stacked vertically. setConfiguration rebuilds
 * the stack: it merges the voltage and current inputs of the ITransformer item into one sorted set
 * without duplicates and adds a titled sub-panel for each. It then sets its own preferred size
 * from the sub-panels' preferred sizes.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TransformerPanel extends JPanel implements IConfigurationSubPanel
{
    /**
     * Has to be set before addTransformer runs, because every new sub-panel receives it.
     */
    private IConfiguration m_Configuration;
    private ITransformer m_Transformer;

    /**
     * Sub-panels keyed by input; the map's values drive updateLanguage and the size computation.
     */
    private final Map<Input, SingleTransformerPanel> m_PanelMap = new HashMap<Input, SingleTransformerPanel>(5);

    public TransformerPanel()
    {
        initComponents();
    }

    private void initComponents()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void updateLanguage()
    {
        for (SingleTransformerPanel stp : m_PanelMap.values())
            {
                stp.updateLanguage();
            }

    }

    public void setConfiguration(IConfiguration u_Configuration)
    {
        // Clearing both the child components and the map keeps them in step when the configuration
        // is replaced.
        removeAll();
        m_PanelMap.clear();
        m_Configuration = u_Configuration;
        m_Transformer = m_Configuration.getConfigurationItem(ITransformer.class);
        // The TreeSet merges the two input lists: an input present in both gets a single panel,
        // and panels are added in the set's sort order.
        Set<Input> inputs = new TreeSet<Input>(m_Transformer.getVoltageInputs());
        inputs.addAll(m_Transformer.getCurrentInputs());

        for (Input input : inputs)
            {
                addTransformer(input);
            }

        // Heights are summed and widths maximised; for example, sub-panels of 300x100 and 250x120
        // give a preferred size of 300x220.
        int height = 0;
        int width = 0;

        Dimension preferredSize;

        for (SingleTransformerPanel stp : m_PanelMap.values())
            {
                preferredSize = stp.getPreferredSize();
                height += preferredSize.getHeight();
                width = Math.max(width, (int) preferredSize.getWidth());
            }

        setPreferredSize(new Dimension(width, height));
    }

    public void addTransformer(Input input)
    {
        SingleTransformerPanel singleTransformerPanel = new SingleTransformerPanel();
        singleTransformerPanel.setInput(input);
        singleTransformerPanel.setConfiguration(m_Configuration);
        // The border title is the resource text looked up for the input itself.
        singleTransformerPanel.setBorder(new TitledBorder(ResourceTool.getResource(input)));

        m_PanelMap.put(input, singleTransformerPanel);
        add(singleTransformerPanel);
    }

    public String getTitle()
    {
        return ResourceTool.getResource("SingleTransformerPanel.Title");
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
        return "PASW.Config.Transformer";
    }
}
