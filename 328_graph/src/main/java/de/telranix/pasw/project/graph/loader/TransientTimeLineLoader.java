/*
 * Builds a time-line painter for a single transient measurement record and stores or restores that
 * record as flat configuration attributes. loadFromConfig reads the same keys as one entry of
 * TransientListLoader's Transients node and creates the Transient from the device's information
 * and value fetcher, while getConfigurationNode writes the keys back. The project lookup feeds
 * both the value axis and the painter, so setProjectLookup should precede those calls.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.TransientTimeLinePainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class TransientTimeLineLoader implements IPainterLoader {
	
	private Lookup m_ProjLookup = Lookup.EMPTY;
	/**
	 * Null after the no-argument constructor until loadFromConfig finds a DeviceID of zero or
	 * more; the axis and painter methods read it directly.
	 */
	private Transient m_Transient;
	
	public TransientTimeLineLoader() {}
	
	public TransientTimeLineLoader(Transient trans) 
	{
		m_Transient = trans;
	}
	@Override
	public void setProjectLookup(Lookup projLookup) 
	{
		this.m_ProjLookup = projLookup;
	}

	@Override
	public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode)
	{
		DeviceInformation devInfo = null;
		// A missing or negative DeviceID leaves m_Transient untouched rather than clearing it.
		int deviceId = ConfigurationTools.getInteger(confignode, "DeviceID", -1);
		if (deviceId >= 0) 
		{
			devInfo = devMgr.getDevice(deviceId);
			Transient trnsnt = new Transient(devInfo, devInfo.getValueFetcher());
			Values value = ConfigurationTools.getEnumValue(confignode, "VType.Value", Values.class); 
			Types type	 = ConfigurationTools.getEnumValue(confignode, "VType.Type", Types.class); 
			ValueType vType = null;
			// Both enum attributes are needed to form a value type; if either is absent, the
			// transient gets a null value type.
			if (value != null && type != null)
				vType = ValueType.valueOf(value, type);
			trnsnt.setValueType(vType);
			trnsnt.setType(ConfigurationTools.getEnumValue(confignode, "TransientType", TransientType.class));
			// Keys are spelled StartTime and EndTime here, unlike SequenceLoader's Starttime and
			// Endtime; the defaults 0 and Long.MAX_VALUE cover an absent window.
			trnsnt.setStartTime(ConfigurationTools.getLong(confignode, "StartTime", 0));
			trnsnt.setEndTime(ConfigurationTools.getLong(confignode, "EndTime", Long.MAX_VALUE));
			trnsnt.setEnergy(ConfigurationTools.getFloat(confignode, "Energy", Float.NaN));
			trnsnt.setMax(ConfigurationTools.getFloat(confignode, "Max", Float.NaN));
			//check if we have a reload time information
			GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(confignode);
			// The reload range replaces the StartTime and EndTime just set, while Energy and Max
			// keep their stored values.
			if (reload != GraphSetReloadType.NO_RELOAD)
			{
				trnsnt.setStartTime(reload.getStartTime());
				trnsnt.setEndTime(reload.getEndTime());
			}
			m_Transient = trnsnt;
		}
	}

	public IAxisConfig getXAxisConfig() {
		IAxisConfig result = AxisConfigFactory.createConfigForValueAxis(m_Transient.getValue(), m_ProjLookup);
		// The value axis is set with isCenterZero(true), as in SequenceLoader but not in
		// TransientListLoader.
		result.isCenterZero(true);
		return result;
	}

	public IAxisConfig getYAxisConfig() {
		return AxisConfigFactory.createConfigForTimeAxis();
	}

	@Override
	public IPainter getPainter() {
		// The painter carries this class name and a node in exactly the format loadFromConfig
		// reads.
		final TransientTimeLinePainter painter = new TransientTimeLinePainter(m_Transient, m_ProjLookup);
		painter.setLoaderClass(getClass().getName());
		painter.setConfigurationNode(getConfigurationNode());
		return painter;
	}

	@Override
	public void run() {
		
	}

	public boolean isDoubleColorAllowed() {
		return true;
	}
	/**
	 * Protected, unlike the private builders in the other two loaders, so a subclass can reuse or
	 * override it; Energy and Max are written only when they are not NaN.
	 */
	protected ConfigurationNode getConfigurationNode()
	{
		ConfigurationNode result = new HierarchicalConfiguration.Node();
		result.addAttribute(new HierarchicalConfiguration.Node("DeviceID",     m_Transient.getDeviceInformation().getDeviceId()));
		result.addAttribute(new HierarchicalConfiguration.Node("VType.Value",  m_Transient.getValueType().getValue().name()));
		result.addAttribute(new HierarchicalConfiguration.Node("VType.Type",   m_Transient.getValueType().getType().name()));
		result.addAttribute(new HierarchicalConfiguration.Node("TransientType",m_Transient.getType().name()));
		result.addAttribute(new HierarchicalConfiguration.Node("StartTime",	 m_Transient.getStartTime()));
		result.addAttribute(new HierarchicalConfiguration.Node("EndTime",		 m_Transient.getEndTime()));
		if (!Float.isNaN(m_Transient.getEnergy()))
			result.addAttribute(new HierarchicalConfiguration.Node("Energy",	 m_Transient.getEnergy()));
		if (!Float.isNaN(m_Transient.getMax()))
			result.addAttribute(new HierarchicalConfiguration.Node("Max",	 m_Transient.getMax()));
		return result;
	}
}
