/*
 * Shows one check box per event type in a vertical stack and converts between those boxes and sets
 * or lists of EventType values. initComponents builds the fourteen boxes with placeholder
 * captions. updateLanguage replaces those captions with localized texts and also registers each
 * box in m_EventTypeCheckBoxes. updatePanel shows and checks exactly the types a device supports,
 * while getSelectedTypes reads the checked state and loadConfiguration writes it. Because
 * loadConfiguration walks the map and the constructor does not call updateLanguage, updateLanguage
 * has to run before loadConfiguration.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.values.EventType;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel for selecting event types
 */
public class EventTypeSelectionPanel extends JPanel {

	/**
	 * Maps each event type to its check box. The map is empty after construction and is only
	 * filled by updateLanguage, so lookups made earlier find nothing. Repeated updateLanguage
	 * calls overwrite the same fourteen keys with the same boxes, so the map never grows beyond
	 * them.
	 */
	private final Map<EventType, JCheckBox> m_EventTypeCheckBoxes = new HashMap<EventType, JCheckBox>();

	/**
	 * One box per event type. The field order here is unrelated to the on-screen order, which
	 * follows the add calls in initComponents.
	 */
	private JCheckBox cbComparatorOutputActivated;
	private JCheckBox cbComparatorOutputDeactivated;
	private JCheckBox cbCurrentOver;
	private JCheckBox cbDigInputActivated;
	private JCheckBox cbDigInputDeactivated;
    private JCheckBox cbEmaxChannelActivated;
    private JCheckBox cbEmaxChannelDeactivated;
	private JCheckBox cbPowerFailure;
	private JCheckBox cbPowerRecovery;
	private JCheckBox cbTariffActivated;
	private JCheckBox cbVoltageFast;
	private JCheckBox cbVoltageOut;
	private JCheckBox cbVoltageOver;
	private JCheckBox cbVoltageUnder;

	/**
	 * Builds the boxes only. Their captions stay placeholders and the type map stays empty until
	 * updateLanguage is called.
	 */
	public EventTypeSelectionPanel() {
	    initComponents();
    }

	/**
	 * Sets each caption from the resource text for its EventType and registers the box under that
	 * type. Registration happens here and not in initComponents, which is why loadConfiguration
	 * needs this method to have run at least once. Calling it again after a language change leaves
	 * the map unchanged, because put replaces identical entries.
	 */
	public void updateLanguage() {
		cbCurrentOver.setText(ResourceTool.getResource(EventType.CurrentOver));
		m_EventTypeCheckBoxes.put(EventType.CurrentOver, cbCurrentOver);

		cbVoltageFast.setText(ResourceTool.getResource(
		        EventType.VoltageFastChange));
		m_EventTypeCheckBoxes.put(EventType.VoltageFastChange, cbVoltageFast);

		cbVoltageOut.setText(ResourceTool.getResource(EventType.VoltageOutage));
		m_EventTypeCheckBoxes.put(EventType.VoltageOutage, cbVoltageOut);

		cbVoltageOver.setText(ResourceTool.getResource(EventType.VoltageOver));
		m_EventTypeCheckBoxes.put(EventType.VoltageOver, cbVoltageOver);

		cbVoltageUnder.setText(ResourceTool.getResource(EventType.VoltageUnder));
		m_EventTypeCheckBoxes.put(EventType.VoltageUnder, cbVoltageUnder);

		cbPowerFailure.setText(ResourceTool.getResource(EventType.PowerFailure));
		m_EventTypeCheckBoxes.put(EventType.PowerFailure, cbPowerFailure);

		cbPowerRecovery.setText(ResourceTool.getResource(
		        EventType.PowerRecovery));
		m_EventTypeCheckBoxes.put(EventType.PowerRecovery, cbPowerRecovery);

		cbDigInputActivated.setText(ResourceTool.getResource(
		        EventType.DigitalInputActivated));
		m_EventTypeCheckBoxes.put(EventType.DigitalInputActivated,
		        cbDigInputActivated);

		cbDigInputDeactivated.setText(ResourceTool.getResource(
		        EventType.DigitalInputDeactivated));
		m_EventTypeCheckBoxes.put(EventType.DigitalInputDeactivated,
		        cbDigInputDeactivated);

		cbComparatorOutputActivated.setText(ResourceTool.getResource(
		        EventType.ComparatorOutputActivated));
		m_EventTypeCheckBoxes.put(EventType.ComparatorOutputActivated,
		        cbComparatorOutputActivated);

		cbComparatorOutputDeactivated.setText(ResourceTool.getResource(
		        EventType.ComparatorOutputDeactivated));
		m_EventTypeCheckBoxes.put(EventType.ComparatorOutputDeactivated,
		        cbComparatorOutputDeactivated);

		cbTariffActivated.setText(ResourceTool.getResource(
		        EventType.TariffActivated));
		m_EventTypeCheckBoxes.put(EventType.TariffActivated,
		        cbTariffActivated);

        cbEmaxChannelActivated.setText(ResourceTool.getResource(
                EventType.EmaxChannelActivated));
        m_EventTypeCheckBoxes.put(EventType.EmaxChannelActivated,
                cbEmaxChannelActivated);

        cbEmaxChannelDeactivated.setText(ResourceTool.getResource(
                EventType.EmaxChannelDeactivated));
        m_EventTypeCheckBoxes.put(EventType.EmaxChannelDeactivated,
                cbEmaxChannelDeactivated);
	}

	/**
	 * Makes both visibility and checked state follow the capability set. After this call every
	 * supported type is shown and checked, and every other type is hidden and unchecked. For
	 * example, capabilities {VoltageOver, PowerFailure} leave two visible, checked boxes. An empty
	 * set hides all fourteen boxes, and a null set throws on the first contains call.
	 */
	public void updatePanel(Set<EventType> capabilities) {
		cbVoltageFast.setVisible(capabilities
		        .contains(EventType.VoltageFastChange));
		cbVoltageFast.setSelected(capabilities
		        .contains(EventType.VoltageFastChange));

		cbVoltageOut
		        .setVisible(capabilities.contains(EventType.VoltageOutage));
		cbVoltageOut
		        .setSelected(capabilities.contains(EventType.VoltageOutage));

		cbVoltageOver.setVisible(capabilities.contains(EventType.VoltageOver));
		cbVoltageOver
		        .setSelected(capabilities.contains(EventType.VoltageOver));

		cbVoltageUnder
		        .setVisible(capabilities.contains(EventType.VoltageUnder));
		cbVoltageUnder
		        .setSelected(capabilities.contains(EventType.VoltageUnder));

		cbCurrentOver.setVisible(capabilities.contains(EventType.CurrentOver));
		cbCurrentOver.setSelected(capabilities.contains(EventType.CurrentOver));

		cbPowerFailure
		        .setVisible(capabilities.contains(EventType.PowerFailure));
		cbPowerFailure
		        .setSelected(capabilities.contains(EventType.PowerFailure));

		cbPowerRecovery
		        .setVisible(capabilities.contains(EventType.PowerRecovery));
		cbPowerRecovery
		        .setSelected(capabilities.contains(EventType.PowerRecovery));

		cbDigInputActivated
		        .setVisible(capabilities
		                .contains(EventType.DigitalInputActivated));
		cbDigInputActivated.setSelected(capabilities
		        .contains(EventType.DigitalInputActivated));

		cbDigInputDeactivated.setVisible(capabilities
		        .contains(EventType.DigitalInputDeactivated));
		cbDigInputDeactivated
		        .setSelected(capabilities
		                .contains(EventType.DigitalInputDeactivated));

		cbComparatorOutputActivated
		        .setVisible(capabilities
		                .contains(EventType.ComparatorOutputActivated));
		cbComparatorOutputActivated.setSelected(capabilities
		        .contains(EventType.ComparatorOutputActivated));

		cbComparatorOutputDeactivated.setVisible(capabilities
		        .contains(EventType.ComparatorOutputDeactivated));
		cbComparatorOutputDeactivated.setSelected(capabilities
		        .contains(EventType.ComparatorOutputDeactivated));

		cbTariffActivated.setVisible(capabilities
		        .contains(EventType.TariffActivated));
		cbTariffActivated
		        .setSelected(capabilities.contains(EventType.TariffActivated));

        cbEmaxChannelActivated.setVisible(capabilities
                .contains(EventType.EmaxChannelActivated));
        cbEmaxChannelActivated
                .setSelected(capabilities.contains(EventType.EmaxChannelActivated));

        cbEmaxChannelDeactivated.setVisible(capabilities
                .contains(EventType.EmaxChannelDeactivated));
        cbEmaxChannelDeactivated
                .setSelected(capabilities.contains(EventType.EmaxChannelDeactivated));
	}

	/**
	 * Collects the checked types in a fixed order (current, voltage, power, digital input,
	 * comparator, tariff, Emax), which differs from the on-screen order. A hidden box still counts
	 * if it is checked: updatePanel unchecks boxes when hiding them, but loadConfiguration can
	 * check a hidden one. The capacity 5 is only a starting size. After updatePanel with
	 * {PowerFailure, VoltageOver}, the result is [VoltageOver, PowerFailure].
	 */
	public List<EventType> getSelectedTypes() {
		final List<EventType> result = new ArrayList<EventType>(5);

		if (cbCurrentOver.isSelected())
			result.add(EventType.CurrentOver);
		if (cbVoltageFast.isSelected())
			result.add(EventType.VoltageFastChange);
		if (cbVoltageOut.isSelected())
			result.add(EventType.VoltageOutage);
		if (cbVoltageOver.isSelected())
			result.add(EventType.VoltageOver);
		if (cbVoltageUnder.isSelected())
			result.add(EventType.VoltageUnder);
		if (cbPowerFailure.isSelected())
			result.add(EventType.PowerFailure);
		if (cbPowerRecovery.isSelected())
			result.add(EventType.PowerRecovery);
		if (cbDigInputActivated.isSelected())
			result.add(EventType.DigitalInputActivated);
		if (cbDigInputDeactivated.isSelected())
			result.add(EventType.DigitalInputDeactivated);
		if (cbComparatorOutputActivated.isSelected())
			result.add(EventType.ComparatorOutputActivated);
		if (cbComparatorOutputDeactivated.isSelected())
			result.add(EventType.ComparatorOutputDeactivated);
		if (cbTariffActivated.isSelected())
			result.add(EventType.TariffActivated);
        if (cbEmaxChannelActivated.isSelected())
            result.add(EventType.EmaxChannelActivated);
        if (cbEmaxChannelDeactivated.isSelected())
            result.add(EventType.EmaxChannelDeactivated);

		return result;
	}

	/**
	 * Restores the checked state from stored type names. A non-empty array first clears every box
	 * and then checks exactly the named types, whether or not the device supports them. As a
	 * result, a named but unsupported type ends up checked even though updatePanel may have hidden
	 * it. For types {"VoltageOver"}, only VoltageOver is checked.
	 */
	public void loadConfiguration(String[] types, Set<EventType> deviceCapabilities) {
		for (EventType type : m_EventTypeCheckBoxes.keySet()) {
			//with an empty configuration select every supported type, otherwise clear all
			m_EventTypeCheckBoxes.get(type).setSelected(
			        types.length == 0 && deviceCapabilities.contains(type));
		}
		for (String typeName : types) {
			// valueOf throws IllegalArgumentException for a name that matches no EventType
			// constant. get returns null for a type whose box was never registered, which happens
			// when updateLanguage has not run. In either case the loop stops with an exception and
			// any later names stay unchecked.
			EventType type = EventType.valueOf(typeName);
			m_EventTypeCheckBoxes.get(type).setSelected(true);
		}
	}

	/**
	 * Creates the boxes and stacks them top to bottom with a page-axis BoxLayout, so the add order
	 * fixes the on-screen order. The captions set here are placeholders that updateLanguage
	 * overwrites. Nothing in this class changes the titled border's text.
	 */
	private void initComponents() {

		cbVoltageOver = new JCheckBox();
		cbVoltageOut = new JCheckBox();
		cbVoltageUnder = new JCheckBox();
		cbVoltageFast = new JCheckBox();
		cbCurrentOver = new JCheckBox();
		cbPowerFailure = new JCheckBox();
		cbPowerRecovery = new JCheckBox();
		cbDigInputActivated = new JCheckBox();
		cbDigInputDeactivated = new JCheckBox();
		cbComparatorOutputActivated = new JCheckBox();
		cbComparatorOutputDeactivated = new JCheckBox();
		cbTariffActivated = new JCheckBox();
		cbEmaxChannelActivated = new JCheckBox();
		cbEmaxChannelDeactivated  = new JCheckBox();

		setBorder(BorderFactory.createTitledBorder("qwer"));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		cbVoltageOver.setText("jCheckBox1");
		// The first five boxes get a zero border and zero margin, the next seven a one-pixel empty
		// border, and the two Emax boxes a null border, so their padding differs.
		cbVoltageOver.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbVoltageOver.setMargin(new Insets(0, 0, 0, 0));
		add(cbVoltageOver);

		cbVoltageOut.setText("jCheckBox3");
		cbVoltageOut.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbVoltageOut.setMargin(new Insets(0, 0, 0, 0));
		add(cbVoltageOut);

		cbVoltageUnder.setText("jCheckBox2");
		cbVoltageUnder.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbVoltageUnder.setMargin(new Insets(0, 0, 0, 0));
		add(cbVoltageUnder);

		cbVoltageFast.setText("jCheckBox4");
		cbVoltageFast.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbVoltageFast.setMargin(new Insets(0, 0, 0, 0));
		add(cbVoltageFast);

		cbCurrentOver.setText("jCheckBox5");
		cbCurrentOver.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbCurrentOver.setMargin(new Insets(0, 0, 0, 0));
		add(cbCurrentOver);

		cbPowerFailure.setText("jCheckBox1");
		cbPowerFailure.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbPowerFailure);

		cbPowerRecovery.setText("jCheckBox2");
		cbPowerRecovery.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbPowerRecovery);

		cbDigInputActivated.setText("jCheckBox1");
		cbDigInputActivated.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbDigInputActivated);

		cbDigInputDeactivated.setText("jCheckBox2");
		cbDigInputDeactivated.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbDigInputDeactivated);

		cbComparatorOutputActivated.setText("jCheckBox1");
		cbComparatorOutputActivated.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbComparatorOutputActivated);

		cbComparatorOutputDeactivated.setText("jCheckBox2");
		cbComparatorOutputDeactivated.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbComparatorOutputDeactivated);

		cbTariffActivated.setText("jCheckBox1");
		cbTariffActivated.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbTariffActivated);

		cbEmaxChannelActivated.setText("jCheckBox1");
		cbEmaxChannelActivated.setBorder(null);
		add(cbEmaxChannelActivated);

        cbEmaxChannelDeactivated.setText("jCheckBox1");
        cbEmaxChannelDeactivated.setBorder(null);
        add(cbEmaxChannelDeactivated);
	}
}
