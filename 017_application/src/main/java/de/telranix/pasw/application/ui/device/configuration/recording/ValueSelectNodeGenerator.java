/*
 * Builds tree nodes for one measured value from a map, given at construction, of values to their
 * available subtypes. createNodes returns an empty array when a value has no subtypes, one leaf
 * when it has exactly one, and one parent node with a child per subtype when it has several. Each
 * leaf is a ValueTypeTreeNode for the value-subtype pair.
 */
package de.telranix.pasw.application.ui.device.configuration.recording;

import de.telranix.pasw.application.ui.valuetree.IValueNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreeNode;
import de.telranix.pasw.application.ui.valuetree.ValueTypeTreeNode;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Dieser Generator schließt nur die Messgrößen in die Anzeige ein,
 * für die Subtypen existieren. Diese Subtypen werden als
 * Untereinträge eingetragen.
 */
public class ValueSelectNodeGenerator implements IValueNodeGenerator {

	private final Map<Values, Set<Types>> m_Typeset;

	public ValueSelectNodeGenerator(Map<Values, Set<Types>> typeset) {
		m_Typeset = typeset;
	}

	@Override
	public MutableTreeNode[] createNodes(Values value) {
		// Null for a value missing from the map, which ends in the same empty result as an empty
		// set.
		final Set<Types> subtypes = m_Typeset.get(value);
		
		if(Values.ActiveEnergy.equals(value)) {
		}
		
		final DefaultMutableTreeNode nodes[];
		// With two subtypes A and B the result is one ValueTreeNode holding two children, added in
		// the set's iteration order.
		if(subtypes != null && subtypes.size() > 1) {
			final Iterator<Types> iterator = subtypes.iterator();
			nodes = new DefaultMutableTreeNode[1];
			nodes[0] = new ValueTreeNode(value);
			while(iterator.hasNext()) {
				nodes[0].add(new ValueTypeTreeNode(-1L, ValueType.valueOf(value, iterator.next()), true));
			}
		} else if(subtypes != null && subtypes.size() == 1) {
			nodes = new DefaultMutableTreeNode[1];
			nodes[0] = new ValueTypeTreeNode(-1L, ValueType.valueOf(value, subtypes.iterator().next()), true);
		} else {
			nodes = new DefaultMutableTreeNode[0];
		}
		return nodes;
	}

	@Override
	public void setDevice(DeviceInformation deviceInfo) {
		//Wird nicht verwendet
	}

	@Override
	public String getRootDisplayText() {
		return "";
	}
}
