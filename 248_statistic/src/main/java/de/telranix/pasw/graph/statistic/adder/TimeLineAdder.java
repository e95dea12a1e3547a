/*
 * Builds a time-line chart: the value series is wrapped in an AveragingValueList with its default
 * averaging mode and drawn by a ValueListPainter coloured by value type. Values run along the X
 * axis and time along the Y axis. setValueList must be called before getXAxisConfig and
 * getPainter; the project lookup defaults to Lookup.EMPTY.
 */
package de.telranix.pasw.graph.statistic.adder;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.GraphColorManager;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.graph.statistic.IStatisticPainterAdder;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class TimeLineAdder implements IStatisticPainterAdder {
	private Lookup m_ProjLookup = Lookup.EMPTY;
	private IValueList m_ValueList;

	public void setProjectLookup(Lookup lookup){
		m_ProjLookup = lookup;
	}

	@Override
	public void setValueList(IValueList valueList) {
		m_ValueList = valueList;
	}

	public IAxisConfig getXAxisConfig() {
		return AxisConfigFactory.createConfigForValueAxis(m_ValueList.getValue(), m_ProjLookup);
	}

	public IAxisConfig getYAxisConfig() {
		return AxisConfigFactory.createConfigForTimeAxis();
	}

	public IPainter getPainter() {
		// No averaging mode is set here, unlike the day overview, which forces one-hour values.
		AveragingValueList list = new AveragingValueList(m_ValueList);

		ValueListPainter painter = new ValueListPainter(m_ProjLookup);
		painter.setValueList(list);

		GraphColorManager colorManager = GraphColorManager.getGraphColorManager();
		ValueType valueType = m_ValueList.getValueType();
		painter.setColor(colorManager.getValueColor(valueType));
		painter.setConfigurationNode(getConfigurationNode());
		painter.setLoaderClass(getClass().getName());
		return painter;
	}

	public boolean isDoubleColorAllowed() {
		return false;
	}

	public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {}

	/**
	 * Each painter gets its own new empty configuration node.
	 */
	private ConfigurationNode getConfigurationNode() {
		return new HierarchicalConfiguration.Node();
	}
}
