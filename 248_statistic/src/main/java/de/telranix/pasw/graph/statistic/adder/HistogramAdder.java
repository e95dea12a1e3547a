/*
 * Builds a histogram chart from the value series: a HistogramValue derived from the list feeds a
 * HistogramPainter coloured by value type. The X axis is an integer axis and the Y axis a value
 * axis oriented to the bottom. setValueList must precede getYAxisConfig and getPainter, which read
 * the stored list; the project lookup defaults to Lookup.EMPTY.
 */
package de.telranix.pasw.graph.statistic.adder;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.GraphColorManager;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.statistic.IStatisticPainterAdder;
import de.telranix.pasw.graph.statistic.painter.HistogramPainter;
import de.telranix.pasw.graph.statistic.values.HistogramValue;

import java.awt.Color;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class HistogramAdder implements IStatisticPainterAdder {
	private Lookup m_ProjLookup = Lookup.EMPTY;
	private IValueList m_ValueList;

	public void setProjectLookup(Lookup lookup){
		m_ProjLookup = lookup;
	}

	/**
	 * This getter does not read the value list, so it works even before setValueList.
	 */
	public IAxisConfig getXAxisConfig() {
		return AxisConfigFactory.createConfigForIntegerValueAxis();
	}

	public IAxisConfig getYAxisConfig() {
		return AxisConfigFactory.createConfigForValueAxis(AxisOrientation.Bottom, m_ValueList.getValue(), m_ProjLookup);
	}

	public IPainter getPainter() {
		// A new HistogramValue and a new painter are created from the current list on each call.
		HistogramValue value = new HistogramValue(m_ValueList);
		HistogramPainter painter = new HistogramPainter(value, m_ProjLookup);

		GraphColorManager colorManager = GraphColorManager.getGraphColorManager();
		Color color = colorManager.getValueColor(m_ValueList.getValueType());
		painter.setColor(color);
		painter.setConfigurationNode(getConfigurationNode());
		painter.setLoaderClass(getClass().getName());
		return painter;
	}

	public void setValueList(IValueList valueList) {
		m_ValueList = valueList;
	}

	public boolean isDoubleColorAllowed() {
		return false;
	}

	public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {}

	/**
	 * Each painter gets its own new empty configuration node.
	 */
	private ConfigurationNode getConfigurationNode(){
		return new HierarchicalConfiguration.Node();
	}
}
