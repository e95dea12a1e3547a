/*
 * Builds the database-backed children of a device's value tree. On first use it groups the
 * device's value descriptions by Values into sorted sets and keeps them for later calls. For a
 * requested Values it follows an alias map to a list of candidate Values, and the first candidate
 * with descriptions yields one ValueDescriptionNode per description, each with date children
 * created asynchronously. Transient, event and flag nodes are taken from the device's own
 * information, and no sequence nodes are produced.
 */
package de.telranix.pasw.database.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.valuetree.events.EventDateNodeFactory;
import de.telranix.pasw.database.valuetree.flags.FlagDateNodeFactory;
import de.telranix.pasw.database.valuetree.transients.TransientTypeNodeFactory;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.impl.base.values.ValuesDefaultMapping;
import de.telranix.pasw.device.impl.valuetree.valuetree.AbstractValueTreeNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class DBTypesNodeCreator implements ITypesNodeCreator {

	/**
	 * Stays null until initValuesMap runs; maps each Values to its descriptions ordered by
	 * OverviewComparator.
	 */
	private SortedMap<Values, SortedSet<ValueDescription>> m_ValuesMap = null;
	private final DeviceInformation m_DevInfo;
	/**
	 * May be null, in which case every lookup acts as if the value had no aliases.
	 */
	private final Map<Values, List<Values>> m_MappedValues;
	
	public DBTypesNodeCreator(DeviceInformation deviceInformation) {
		this(deviceInformation, ValuesDefaultMapping.getAliasMap());
	}
	
	public DBTypesNodeCreator(DeviceInformation deviceInformation, Map<Values, List<Values>> mappedValues) {
		m_MappedValues = mappedValues;
		m_DevInfo = deviceInformation;
	}
	
	/**
	 * Synchronized so that concurrent first calls build the map only once; with assertions on, the
	 * assert rejects calls on the Swing event thread, where reading the cache would block the UI.
	 */
	private synchronized void initValuesMap() {
		assert !SwingUtilities.isEventDispatchThread();
		if (m_ValuesMap == null) {
			m_ValuesMap = new TreeMap<>();

			IValueDescCache valueDescCache = m_DevInfo.getValueDescCache();
			List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();
			for (ValueDescription vDesc : valueDescriptions) {
				Values value = vDesc.getValueType().getValue();

				SortedSet<ValueDescription> set = m_ValuesMap.get(value);
				if (set == null) {
					// A TreeSet keeps only the first of descriptions the comparator ranks equal.
					set = new TreeSet<>(new ValueDescription.OverviewComparator());
					m_ValuesMap.put(value, set);
				}
				set.add(vDesc);
			}
		}
	}

	@Override
	public ValueTypeNode[] generateNodes(Values value) {
		initValuesMap();

		ValueTypeNode[] result = new ValueTypeNode[0];

		// With no alias entry only the value itself is tried; an entry A -> [B, C] tries B, then
		// C.
		final List<Values> mappedValue = m_MappedValues == null ? null : m_MappedValues.get(value);
		final List<Values> valueList;
		if(mappedValue == null) {
			valueList = new ArrayList<>(1);
			valueList.add(value);
		} else {
			valueList = new ArrayList<>(mappedValue.size());
			valueList.addAll(mappedValue);
		}
		
		for(Values value2 : valueList) {
			SortedSet<ValueDescription> vDescriptions = m_ValuesMap.get(value2);
			if (vDescriptions == null || vDescriptions.isEmpty()) {
				continue;
			}

			// Only the first candidate with descriptions produces nodes, and the break below ends
			// the search; with none the empty array stays.
			result = new ValueTypeNode[vDescriptions.size()];
			int count = 0;
			for (ValueDescription vDesc : vDescriptions) {
				ValueDescription newVDesc = new ValueDescription();
				// The copy carries the requested value, not the alias it was found under, so the
				// node appears under the value asked for.
				newVDesc.setValueType(ValueType.valueOf(value, vDesc.getValueType().getType()));
				newVDesc.setTimeBase(vDesc.getTimeBase());
				newVDesc.setValueID(vDesc.getValueID());
				newVDesc.isOnline(vDesc.isOnline());

				ValueDescDateNodeFactory dateNodeFactory = new ValueDescDateNodeFactory(newVDesc, m_DevInfo);
				// The true flag makes the date children load on a background thread.
				Children children = Children.create(dateNodeFactory, true);
				result[count] = new ValueDescriptionNode(children, m_DevInfo, newVDesc);
				count++;
			}
			break;
		}
		return result;
	}

	@Override
	public Node[] generateTransientNodes() {
		IDeviceInformation devInfo = m_DevInfo.getDevice().getDeviceInformation();
		Set<Values> transValues = devInfo.getTransientDetectionValues();
		// One node per transient detection value, named by the enum name and labelled with its
		// translation.
		AbstractNode[] result = new AbstractNode[transValues.size()];

		int counter = 0;
		for (Values value : transValues) {
			result[counter] = new AbstractValueTreeNode(Children.create(new TransientTypeNodeFactory(m_DevInfo, value), true));
			result[counter].setDisplayName(value.getTranslation());
			result[counter].setName(value.name());
			counter++;
		}

		return result;
	}

	@Override
	public Node[] generateEventNodes() {
		IDeviceInformation devInfo = m_DevInfo.getDevice().getDeviceInformation();

		Set<EventType> eventTypes = devInfo.getEventTypes();
		// Sized from the event type set, with one node per event type built the same way as the
		// transient nodes.
		AbstractNode[] result = new AbstractNode[eventTypes.size()];

		int counter = 0;
		for (EventType type : eventTypes) {
			result[counter] = new AbstractValueTreeNode(Children.create(new EventDateNodeFactory(m_DevInfo, type), true));
			result[counter].setDisplayName(type.getTranslation());
			result[counter].setName(type.name());
			counter++;
		}

		return result;
	}

	@Override
	public Node[] generateSequenceNodes() {
		return new Node[0];
	}

	@Override
	public Node[] generateFlagNodes() {
		AbstractNode[] result;
		// Yields a single node named "flags" only when the device reports flags, otherwise an
		// empty array.
		if (m_DevInfo.getDevice().getDeviceInformation().hasFlags()) {
			result = new AbstractNode[1];
			result[0] = new AbstractValueTreeNode(Children.create(new FlagDateNodeFactory(m_DevInfo), true));
			result[0].setDisplayName(Bundle.FlagsAll());
			result[0].setName("flags");
		} else {
			result = new AbstractNode[0];
		}
		return result;
	}

	@Override
	public boolean hasUserDefinedValues(Values value) {
		initValuesMap();
		boolean result = false;

		// Follows the same alias rules as generateNodes, so it is true exactly when that method
		// would return at least one node.
		final List<Values> mappedValue = m_MappedValues == null ? null : m_MappedValues.get(value);
		final List<Values> valueList = new ArrayList<>();
		if(mappedValue == null) {
			valueList.add(value);
		} else {
			valueList.addAll(mappedValue);
		}

		for(Values value2 : valueList) {
			SortedSet<ValueDescription> vDescriptions = m_ValuesMap.get(value2);
			if (vDescriptions != null && !vDescriptions.isEmpty()) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public Node[] generateUserDefinedValues(Values value) {
		initValuesMap();

		ValueTypeNode[] result = null;

		final List<Values> mappedValue = m_MappedValues == null ? null : m_MappedValues.get(value);
		final List<Values> valueList = new ArrayList<>();
		if(mappedValue == null) {
			valueList.add(value);
		} else {
			valueList.addAll(mappedValue);
		}
		
		for(Values value2 : valueList) {
			SortedSet<ValueDescription> vDescriptions = m_ValuesMap.get(value2);
			if (vDescriptions == null || vDescriptions.isEmpty()) {
				continue;
			}

			result = new ValueTypeNode[vDescriptions.size()];
			int count = 0;
			for (ValueDescription vDesc : vDescriptions) {
				ValueType origVType = vDesc.getValueType();
				ValueDescription newVDesc = new ValueDescription();

				// Unlike generateNodes, the copied type also keeps the original name and unit.
				ValueType newValueType = ValueType.valueOf(value, origVType.getType());
				newValueType.setName(origVType.getName());
				newValueType.setUnit(origVType.getUnit());

				newVDesc.setValueType(newValueType);
				newVDesc.setTimeBase(vDesc.getTimeBase());
				newVDesc.setValueID(vDesc.getValueID());
				newVDesc.isOnline(vDesc.isOnline());

				ValueDescDateNodeFactory dateNodeFactory = new ValueDescDateNodeFactory(newVDesc, m_DevInfo);
				Children children = Children.create(dateNodeFactory, true);
				result[count] = new ValueDescriptionNode(children, m_DevInfo, newVDesc);
				count++;
			}
			break;
		}

		// No candidate had descriptions, so an empty array is returned instead of null.
		if(result == null) {
			result = new ValueTypeNode[0];
		}
		
		return result;
	}
}
