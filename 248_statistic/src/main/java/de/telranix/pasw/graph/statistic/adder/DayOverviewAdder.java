/*
 * Builds a day-overview chart: the value series is averaged into one-hour values and drawn with a
 * horizontal line sub-painter, with values on the X axis and the day overview axis on Y.
 * setValueList must be called before getXAxisConfig and getPainter, which read the stored list.
 * The project lookup defaults to Lookup.EMPTY when never set.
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
import de.telranix.pasw.graph.painter.subpainter.HorizontalLinePainter;
import de.telranix.pasw.graph.statistic.IStatisticPainterAdder;
import de.telranix.pasw.graph.values.average.AverageMode;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class DayOverviewAdder implements IStatisticPainterAdder {
	private Lookup m_ProjLookup = Lookup.EMPTY;
	private IValueList m_ValueList;

	public void setProjectLookup(Lookup lookup) {
		m_ProjLookup = lookup;
	}

	public IAxisConfig getXAxisConfig() {
		return AxisConfigFactory.createConfigForValueAxis(m_ValueList.getValue(), m_ProjLookup);
	}

	public IAxisConfig getYAxisConfig() {
		return AxisConfigFactory.createConfigForDayOverviewAxis();
	}

	/**
	 * Each call wraps the current value list in a new AveragingValueList, and the colour follows
	 * the value type from GraphColorManager.
	 */
	public IPainter getPainter() {
		AveragingValueList averagingList = new AveragingValueList(m_ValueList);
		averagingList.setAveragingMode(AverageMode.OneHourValue);

		ValueListPainter painter = new ValueListPainter(m_ProjLookup);
		painter.setValueList(averagingList);

		GraphColorManager colorManager = GraphColorManager.getGraphColorManager();
		ValueType valueType = m_ValueList.getValueType();
		painter.setColor(colorManager.getValueColor(valueType));
		painter.setSubPainter(new HorizontalLinePainter());
		painter.setConfigurationNode(getConfigurationNode());
		// The painter records this adder's class name as its loader class.
		painter.setLoaderClass(getClass().getName());
		return painter;
	}

	@Override
	public void setValueList(IValueList valueList) {
		m_ValueList = valueList;
	}

	public boolean isDoubleColorAllowed() {
		return false;
	}

	public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {}

	/**
	 * Each painter gets a fresh empty configuration node, so nothing is shared between painters.
	 */
	private ConfigurationNode getConfigurationNode() {
		return new HierarchicalConfiguration.Node();
	}
}
