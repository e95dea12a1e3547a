/*
 * Builds tree nodes for one value from what the live device reports. When m_ExtendedValuesAllowed
 * is set, bar graph values get a group node holding one child per listed type. The two waveform
 * values instead get one flat node per waveform recorder input. Every other value asks the
 * device's IValuesService which types it supports. setDevice must be called before createNodes or
 * getRootDisplayText. Every path returns an array, possibly empty, never null.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.values.BarGraphValueFactory;
import de.telranix.pasw.application.values.IBarGraphValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IValuesService;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class DeviceNodeGenerator implements IValueNodeGenerator {

	/**
	 * Values treated as waveform entries, consulted only when extended values are allowed.
	 */
	private static final Set<Values> EXTENDED_VALUES = EnumSet.of(Values.waveform_U, Values.waveform_I);
	private DeviceInformation m_Device;
	/**
	 * Set true by DeviceExtValuesNodeGenerator; left false, every value takes the service path.
	 */
	protected boolean m_ExtendedValuesAllowed = false;

	public DeviceNodeGenerator() {
	}

	@Override
	public MutableTreeNode[] createNodes(Values value) {
		DefaultMutableTreeNode[] nodes;
		IBarGraphValue barGraphValue = BarGraphValueFactory.createBarGraphValue(m_Device, ValueType.valueOf(value, null));

		// The bar graph test comes first, so a value matching both tests goes to
		// createBargraphNodes.
		if (m_ExtendedValuesAllowed && barGraphValue != null) {
			nodes = createBargraphNodes(value, barGraphValue);
		} else if (m_ExtendedValuesAllowed && EXTENDED_VALUES.contains(value)) {
			nodes = createExtendedNodes(value);
		} else {
			final IValuesService deviceService = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getService(IValuesService.class);
			if (deviceService != null) {
				final Set<Types> typesSet = deviceService.getTypes(value);
				// The service is closed right after the types are fetched; the rest of the method
				// works only on the returned set.
				deviceService.closeService();

				Iterator<Types> typeIter = typesSet.iterator();
				// Two types give a ValueTreeNode with two ValueTypeTreeNode children. One type
				// gives a single ValueTypeTreeNode built with the extra true argument and no
				// parent. No types give an empty array.
				if (typesSet.size() > 1) {
					nodes = new DefaultMutableTreeNode[1];
					nodes[0] = new ValueTreeNode(value);
					while (typeIter.hasNext()) {
						Types type = typeIter.next();
						nodes[0].add(new ValueTypeTreeNode(m_Device.getDeviceId(), ValueType.valueOf(value, type)));
					}
				} else if (typesSet.size() == 1) {
					Types type = typeIter.next();

					nodes = new DefaultMutableTreeNode[1];
					nodes[0] = new ValueTypeTreeNode(m_Device.getDeviceId(), ValueType.valueOf(value, type), true);
				} else {
					nodes = new DefaultMutableTreeNode[0];
				}
			} else {
				// A device without a values service yields no nodes.
				nodes = new DefaultMutableTreeNode[0];
			}
		}
		return nodes;
	}

	/**
	 * Returns one top-level node per waveform recorder input, with no grouping parent. waveform_I
	 * reads the inputs for I_Effective and waveform_U those for U_Effective.
	 */
	private DefaultMutableTreeNode[] createExtendedNodes(Values value) {
		Set<Types> typesSet;

		switch (value) {
			case waveform_I:
				typesSet = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getDeviceInformation().getWaveformRecorderInputs(Values.I_Effective);
				break;

			case waveform_U:
				typesSet = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getDeviceInformation().getWaveformRecorderInputs(Values.U_Effective);
				break;

			default:
				typesSet = EnumSet.noneOf(Types.class);
		}

		DefaultMutableTreeNode[] nodes;
		if (typesSet.isEmpty()) {
			nodes = new DefaultMutableTreeNode[0];
		} else {
			nodes = new DefaultMutableTreeNode[typesSet.size()];

			// Tracks the array slot, since the set is walked with a for-each loop.
			int counter = 0;

			for (Types type : typesSet) {
				nodes[counter] = new ValueTypeTreeNode(m_Device.getDeviceId(), ValueType.valueOf(value, type));
				counter++;
			}
		}
		return nodes;
	}

	/**
	 * Groups every type in the bar graph's types list under one ValueTreeNode; an empty list
	 * returns no nodes.
	 */
	private DefaultMutableTreeNode[] createBargraphNodes(Values value, IBarGraphValue barGraphValue) {
		DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[0];
		Types[] typesList = barGraphValue.getTypesList();
		if (typesList.length > 0) {
			nodes = new DefaultMutableTreeNode[1];
			nodes[0] = new ValueTreeNode(value);
			for (int i = 0; i < typesList.length; i++) {
				nodes[0].add(new ValueTypeTreeNode(m_Device.getDeviceId(), ValueType.valueOf(value, typesList[i])));
			}
		}
		return nodes;
	}

	@Override
	public void setDevice(DeviceInformation device) {
		m_Device = device;
	}

	@Override
	public String getRootDisplayText() {
		return m_Device.getDisplayName();
	}

}
