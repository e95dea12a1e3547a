/*
 * Builds the tree nodes for one measured value from the value descriptions held in a device's
 * database cache, not from the live device. setDevice must be called before createNodes or
 * getRootDisplayText, since both read the stored device. If the bar graph factory returns an
 * object for the value, the lookup uses the first entry of its placeholder list, and the children
 * are DBExtValueDescriptionNode objects that also carry the requested value. Otherwise the value
 * itself is looked up and plain DBValueDescriptionNode children are made. Each call returns zero
 * or one top-level node.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.values.BarGraphValueFactory;
import de.telranix.pasw.application.values.IBarGraphValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class DatabaseNodeGenerator implements IValueNodeGenerator {

	/**
	 * Applied before TIME_COMPARATOR. Because Collections.sort is stable, entries with an equal
	 * time base keep their type order.
	 */
	private static final Comparator<ValueDescription> TYPE_COMPARATOR = new ValueDescription.TypeComparator();
	private static final Comparator<ValueDescription> TIME_COMPARATOR = new ValueDescription.TimeBaseComparator();
	private DeviceInformation m_DeviceInformation;

	public DatabaseNodeGenerator() {
	}

	@Override
	public MutableTreeNode[] createNodes(Values value) {
		// Stays empty when no description is found, so the caller gets a zero-length array rather
		// than null.
		DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[0];
		DefaultMutableTreeNode placeholder;
		// The type passed is null. A non-null result selects the bar graph branch below.
		IBarGraphValue barGraphValue = BarGraphValueFactory.createBarGraphValue(m_DeviceInformation, ValueType.valueOf(value, null));

		if (barGraphValue != null) {
			final IValueDescCache cache = m_DeviceInformation.getValueDescCache();

			Values[] placeholderList = barGraphValue.getValuesPlaceHolderList();
			// An empty placeholder list yields no nodes.
			if (placeholderList.length != 0) {
				List<ValueDescription> list = cache.getValueDescriptions(ValueModelConverter.toDatabase(placeholderList[0]));
				// With several descriptions, a ValueTreeNode parent holds one child per
				// description, ordered by time base.
				if (list.size() > 1) {
					Collections.sort(list, TYPE_COMPARATOR);
					Collections.sort(list, TIME_COMPARATOR);

					nodes = new DefaultMutableTreeNode[1];
					nodes[0] = new ValueTreeNode(value);

					for (int i = 0; i < list.size(); i++) {
						nodes[0].add(new DBExtValueDescriptionNode(list.get(i), m_DeviceInformation, value));
					}
				} else if (list.size() == 1) {
					nodes = new DefaultMutableTreeNode[1];
					nodes[0] = new ValueTreeNode(value);
					placeholder = new DBExtValueDescriptionNode(list.get(0), m_DeviceInformation, value);

					// If the value's resource name and the single description show the same text,
					// the description node is returned alone; otherwise it hangs under the value
					// node.
					if (nodes[0].toString().equals(placeholder.toString())) {
						nodes[0] = placeholder; // avoid a redundant tree level when both nodes show the same name
					} else {
						nodes[0].add(placeholder);
					}
				}
			}
		} else {
			// Same cases as the bar graph branch, keyed on the value itself; zero descriptions
			// leave the empty array.
			final List<ValueDescription> list = m_DeviceInformation.getValueDescCache().getValueDescriptions(ValueModelConverter.toDatabase(value));
			if (list.size() > 1) {
				Collections.sort(list, TYPE_COMPARATOR);
				Collections.sort(list, TIME_COMPARATOR);

				nodes = new DefaultMutableTreeNode[1];
				nodes[0] = new ValueTreeNode(value);

				for (int i = 0; i < list.size(); i++) {
					nodes[0].add(new DBValueDescriptionNode(list.get(i), m_DeviceInformation));
				}
			} else if (list.size() == 1) {
				nodes = new DefaultMutableTreeNode[1];
				nodes[0] = new ValueTreeNode(value);
				placeholder = new DBValueDescriptionNode(list.get(0), m_DeviceInformation);

				if (nodes[0].toString().equals(placeholder.toString())) {
					nodes[0] = placeholder; // avoid a redundant tree level when both nodes show the same name
				} else {
					nodes[0].add(placeholder);
				}
			}
		}
		return nodes;
	}

	@Override
	public void setDevice(DeviceInformation device) {
		m_DeviceInformation = device;
	}

	@Override
	public String getRootDisplayText() {
		return m_DeviceInformation.getDisplayName();
	}
}
