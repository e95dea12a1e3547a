package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * This panel is used to edit IS0OutputConfiguration. For each s0 output channel
 * a titled panel holds the editors for pulse width, assigned value type and
 * value (Wertigkeit).
 *
 */
public class S0OutputPanel extends JPanel
	implements IConfigurationSubPanel, PropertyChangeListener
{
	private IS0OutputConfiguration m_S0OutputConfiguration = null;

	private final Map<Types, JPanel> m_PanelMap = new HashMap<Types, JPanel>();
	private final Map<Types, SetElementEditor<IS0OutputConfiguration.AssignedValueType>> m_ValueTypeEditMap = new HashMap<Types, SetElementEditor<IS0OutputConfiguration.AssignedValueType>>();
	private final Map<Types, DoubleElementEditor> m_WertigkeitEditMap = new HashMap<Types, DoubleElementEditor>();

	/**
	 * Creates new form S0OutputPanel
	 */
	public S0OutputPanel()
	{
		initComponents();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/**
	 * {@inheritDoc}
	 */
	public void setConfiguration(final IConfiguration configuration)
	{
		removeAll();
		m_WertigkeitEditMap.clear();
		m_ValueTypeEditMap.clear();
		m_PanelMap.clear();
		// Detach from the previous configuration before replacing it, so it no longer notifies
		// this panel.
		if (m_S0OutputConfiguration != null)
		{
			m_S0OutputConfiguration.removePropertyChangeListener(this);
			m_S0OutputConfiguration = null;
		}
		if (configuration.hasConfigurationItem(IS0OutputConfiguration.class))
		{
			m_S0OutputConfiguration = (IS0OutputConfiguration)configuration.getConfigurationItem(IS0OutputConfiguration.class);
			for (Types channel : m_S0OutputConfiguration.getOutputs())
			{
				// The panel is created even if the channel offers none of the three fields, which
				// leaves an empty titled panel.
				JPanel panel = getPanel(channel);
				if (m_S0OutputConfiguration.getS0PulseWidth(channel) != null)
				{
					IntegerElementEditor editor = new IntegerElementEditor();
					editor.setElement(m_S0OutputConfiguration.getS0PulseWidth(channel));
					editor.setLabel(m_S0OutputConfiguration.getS0PulsWidthUnit(channel));
					addPanelEntry(panel, ResourceTool.getResource("S0OutputConfigPanel.S0OutputConfig.PulseWidth"), editor);
				}
				if (m_S0OutputConfiguration.getAssignedValueType(channel) != null)
				{
					SetElementEditor<IS0OutputConfiguration.AssignedValueType> editor = new SetElementEditor<IS0OutputConfiguration.AssignedValueType>();
					editor.setElement(m_S0OutputConfiguration.getAssignedValueType(channel), m_S0OutputConfiguration.getValueTypes(channel));
					m_ValueTypeEditMap.put(channel, editor);
					addPanelEntry(panel, ResourceTool.getResource("S0OutputConfigPanel.S0OutputConfig.ValueType"), editor);
				}
				if (m_S0OutputConfiguration.getS0Wertigkeit(channel) != null)
				{
					DoubleElementEditor editor = new DoubleElementEditor();
					editor.setFractionDigits(3);
					editor.setElement(m_S0OutputConfiguration.getS0Wertigkeit(channel));
					editor.setLabel(m_S0OutputConfiguration.getS0WertigkeitUnitUnit(channel));
					// Value editors are kept per channel so propertyChange can update their unit
					// labels.
					m_WertigkeitEditMap.put(channel, editor);
					addPanelEntry(panel, ResourceTool.getResource("S0OutputConfigPanel.S0OutputConfig.Wertigkeit"), editor);
				}
			}
			// The listener is registered only after all editors of the new configuration exist.
			m_S0OutputConfiguration.addPropertyChangeListener(this);
		}
		// Panels are added in the enum's declaration order of Types, not in HashMap order, so the
		// channel order stays stable between rebuilds.
		for (Types channel : Types.values())
		{
			if (m_PanelMap.containsKey(channel))
			{
				add(m_PanelMap.get(channel));
			}
		}
		// The glue takes the remaining height so the channel panels stay packed at the top.
		add(Box.createVerticalGlue());
	}

	/**
	 * Returns the titled panel of the given channel, creating it on first use.
	 * @param channel the s0 output channel
	 * @return the panel of the channel
	 */
	private JPanel getPanel(final Types channel)
	{
		JPanel panel = m_PanelMap.get(channel);
		if (panel == null)
		{
			panel = new JPanel();
			// The Overall channel gets a generic title instead of a channel name.
			if (!Types.Overall.equals(channel))
			{
				String channelName = de.telranix.pasw.device.tools.ResourceTool.getResource(channel);
				panel.setBorder(new TitledBorder(channelName));
			}
			else
			{
				String channelName = ResourceTool.getResource("InputOutputConfig.PulseOut.AllPulseOut");
				panel.setBorder(new TitledBorder(channelName));
			}
			panel.setLayout(new GridBagLayout());
			// Maximum height starts at 0 so the vertical BoxLayout never stretches the panel;
			// addPanelEntry grows it one row at a time.
			panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 0));
			m_PanelMap.put(channel, panel);
		}
		return panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateLanguage()
	{
	}

	/**
	 * Validates the configuration on every change that is not a failure notification.
	 * If an assigned value type changed, the unit label of the matching value editor is updated.
	 * @param propertyChangeEvent - the event
	 */
	public void propertyChange(final PropertyChangeEvent propertyChangeEvent)
	{
		// Failure notifications do not trigger validation; every other property change validates
		// the whole configuration.
		if (!propertyChangeEvent.getPropertyName().endsWith(":Failure"))
		{
			m_S0OutputConfiguration.validate(m_S0OutputConfiguration);
		}
		if (propertyChangeEvent.getPropertyName().startsWith("S0OUT_VALUETYPE"))
		{
			for (Types s0channel : m_WertigkeitEditMap.keySet())
			{
				// A value type event is matched to a channel when the property name ends with that
				// channel's enum name.
				if (propertyChangeEvent.getPropertyName().endsWith(s0channel.name()))
				{
					// The value unit depends on the assigned value type, so the label is refreshed
					// here.
					m_WertigkeitEditMap.get(s0channel).setLabel(m_S0OutputConfiguration.getS0WertigkeitUnitUnit(s0channel));
				}
			}
		}
	}

	/**
	 * Add a key/value pair entry as a row to the GridBagLayout of the panel <br>
	 * and grow the panel's maximum height by the height of the value component.
	 *
	 * @param panel
	 * @param key
	 * @param value
	 */
	private void addPanelEntry(final JPanel panel, final String key, final JComponent value)
	{
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 24, 6, 4);
		gridBagConstraints.weighty = 0.0;
		panel.add(new JLabel(key), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// REMAINDER ends the row, so the next label starts a new row.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new java.awt.Insets(2, 4, 6, 4);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		panel.add(value, gridBagConstraints);

		// Maximum height grows by each editor's preferred height: two rows with 20 px editors give
		// 0 + 20 + 20 = 40 px, while the width stays unbounded.
		Dimension maximumSize = panel.getMaximumSize();
		maximumSize.setSize(Integer.MAX_VALUE, panel.getMaximumSize().getHeight() + value.getPreferredSize().getHeight());
		panel.setMaximumSize(maximumSize);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTitle()
	{
		return ResourceTool.getResource("S0OutputConfigPanel.Title");
	}

	/**
	 * {@inheritDoc}
	 */
	public de.telranix.pasw.ui.DialogAction getOKAction()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public de.telranix.pasw.ui.DialogAction getCancelAction()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getHelpID()
	{
		return "PASW.Config.S0OutputConfig";
	}
}
