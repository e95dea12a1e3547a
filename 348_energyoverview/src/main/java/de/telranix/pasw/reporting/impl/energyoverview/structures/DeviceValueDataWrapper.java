package de.telranix.pasw.reporting.impl.energyoverview.structures;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Groups one device's selected values, keyed by ValueMode, with the displayer and graphs used to
 * show them.
 */
public class DeviceValueDataWrapper {

	private final DeviceInformation m_DevInfo;
	private final Map<ValueMode, IValueGraphWrapper> m_ValueTypesMap;
	private final List<Graph> m_Graphs;
	private final IValuesDisplayer m_ValDisp;

	/**
	 * Constructor for a data wrapper for a device.
	 * @param devInfo
	 * @param valueTypesMap A {@link Map} containing all (selected) values for this device
	 * @param vDisplayer A {@link IValuesDisplayer} instance being responsible for the display for this device
	 */
	public DeviceValueDataWrapper(DeviceInformation devInfo, Map<ValueMode, IValueGraphWrapper> valueTypesMap, IValuesDisplayer vDisplayer) {
		m_DevInfo = devInfo;
		// The map is stored as given, so later changes by the caller show through getIValues and
		// change equals and hashCode.
		m_ValueTypesMap = valueTypesMap;
		// Starts empty and is filled only through addGraph.
		m_Graphs = new ArrayList<>(0);
		m_ValDisp = vDisplayer;
	}

	/**
	 * Returns the {@link DeviceInformation} of the device wrapped by this holder.
	 * @return An instance of {@link DeviceInformation}.
	 */
	public DeviceInformation getDevInfo() {
		return m_DevInfo;
	}

	/**
	 * Returns the device-id wrapped by this holder.
	 * @return A number containing the device-id
	 */
	public int getDeviceId() {
		return m_DevInfo.getDeviceId();
	}

	/**
	 * Gets the {@link IValue}s associated with this entry in the form of an unmodifiable {@link Map}.
	 * @return An {@link Map} containing all {@link IValue}s
	 */
	public Map<ValueMode, IValueGraphWrapper> getIValues() {
		// This is a read-only view: writes through it throw UnsupportedOperationException, but it
		// still reflects changes to the underlying map.
		return Collections.unmodifiableMap(m_ValueTypesMap);
	}

	/**
	 * Returns a {@link List} of all {@link Graph}s associated with this {@link IValue}-Device
	 * combination.
	 * @return A {@link List} of {@link Graph}s
	 */
	public List<Graph> getGraphs() {
		// Returns the live list, so changes made by callers alter this wrapper.
		return m_Graphs;
	}

	/**
	 * Adds a new {@link Graph} to this DeviceInformation-IValue-entry.
	 * @param g The {@link Graph} to add.
	 */
	public void addGraph(Graph g) {
		m_Graphs.add(g);
	}

	/**
	 * Gets the associated {@link IValuesDisplayer}.
	 * @return An instance of {@link IValuesDisplayer}.
	 */
	public IValuesDisplayer getValueDisplayer() {
		return m_ValDisp;
	}

	@Override
	public int hashCode() {
		// Only the device info and the value map are hashed; graphs and the displayer are left
		// out, matching equals.
		int hash = 3;
		hash = 83 * hash + (this.m_DevInfo != null ? this.m_DevInfo.hashCode() : 0);
		hash = 83 * hash + (this.m_ValueTypesMap != null ? this.m_ValueTypesMap.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		final DeviceValueDataWrapper other = (DeviceValueDataWrapper) obj;
		// Device infos match if they are the same reference (including both null) or are equal.
		if(this.m_DevInfo != other.m_DevInfo && (this.m_DevInfo == null || !this.m_DevInfo.equals(other.m_DevInfo))) {
			return false;
		}
		// Comparing the IValues is a bit more tricky..
		boolean equal = getIValues().size() == other.getIValues().size();
		equal &= getIValues().keySet().equals(other.getIValues().keySet());
		for(Map.Entry<ValueMode, IValueGraphWrapper> e : getIValues().entrySet()) {
			IValueGraphWrapper value = e.getValue();
			IValueGraphWrapper otherValue = other.getIValues().get(e.getKey());
			if(value == null && otherValue == null) {
				equal &= true;
				continue;
			}
			// A null value on only one side makes the wrappers unequal and ends the loop.
			if(value == null && otherValue != null || otherValue == null && value != null) {
				equal &= false;
				break;
			}
			equal &= Objects.equals(value, otherValue);
			if(!equal) {
				break;
			}
		}
		return equal;
	}

	/**
	 * Pairs a value with a graph that can be replaced. The graph is part of hashCode and equals,
	 * so it must not change while the wrapper is held in a hashed collection.
	 */
	public static class IValueGraphWrapper {

		private final IValue m_IValue;
		private Graph m_Graph;

		/**
		 * Constructor for an entry holding a {@link IValue}-{@link Graph} combination.
		 * @param vt
		 * @param g
		 */
		public IValueGraphWrapper(IValue vt, Graph g) {
			m_IValue = vt;
			m_Graph = g;
		}

		public Graph getGraph() {
			return m_Graph;
		}

		public void setGraph(Graph graph) {
			m_Graph = graph;
		}

		public IValue getIValue() {
			return m_IValue;
		}

		public void clearGraph() {
			// Only resets when a graph is set; otherwise the call does nothing.
			if(this != null && getGraph() != null) {
				setGraph(null);
			}
		}

		@Override
		public int hashCode() {
			int hash = 5;
			hash = 43 * hash + (m_IValue != null ? m_IValue.hashCode() : 0);
			hash = 43 * hash + (m_Graph != null ? m_Graph.hashCode() : 0);
			return hash;
		}

		@Override
		public boolean equals(Object obj) {
			if(obj == null) {
				return false;
			}
			if(getClass() != obj.getClass()) {
				return false;
			}
			final IValueGraphWrapper other = (IValueGraphWrapper) obj;
			// The graphs are compared only when the values already match.
			boolean equals = m_IValue == other.m_IValue || Objects.equals(m_IValue, other.m_IValue);
			if(equals) {
				equals &= m_Graph == other.m_Graph || Objects.equals(m_Graph, other.m_Graph);
			}
			return equals;
		}

	}
}
