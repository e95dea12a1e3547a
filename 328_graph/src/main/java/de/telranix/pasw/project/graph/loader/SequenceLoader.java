/*
 * Turns one stored sequence of device measurements into a graph painter with a value axis and a
 * time axis, and stores or restores that sequence as flat configuration attributes. A loader
 * either wraps a ready Sequence or has it replaced by loadFromConfig, which fetches a new one from
 * the device's value fetcher by time range, sequence type and value type. getConfigurationNode
 * writes exactly the attribute keys that loadFromConfig reads, so the node attached to the painter
 * can rebuild an equivalent loader. setProjectLookup has to run before getPainter, because the
 * colour manager is looked up there.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.SequencePainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class SequenceLoader implements IPainterLoader
{
	/**
	 * Starts as Lookup.EMPTY so axis and painter calls get an empty lookup instead of null until
	 * setProjectLookup supplies the project's lookup.
	 */
	private Lookup m_ProjLookup = Lookup.EMPTY;
	/**
	 * Replaced wholesale by loadFromConfig when the node carries a DeviceID of zero or more;
	 * otherwise the constructor's sequence is kept.
	 */
	private Sequence m_Sequence;
	
	public SequenceLoader(Sequence someSequence)
	{
		m_Sequence = someSequence;
	}
	
	@Override
	public void setProjectLookup(Lookup someLookup)
	{
		this.m_ProjLookup = someLookup;
	}
	
	public IAxisConfig getXAxisConfig()
	{
		IValue value = m_Sequence.getValue();
		IAxisConfig result = AxisConfigFactory.createConfigForValueAxis(value, m_ProjLookup);
		// The value axis is set with isCenterZero(true), as in TransientTimeLineLoader but not in
		// TransientListLoader.
		result.isCenterZero(true);
		return result;
	}

	public IAxisConfig getYAxisConfig()
	{
		return AxisConfigFactory.createConfigForTimeAxis();
	}

	@Override
	public IPainter getPainter()
	{
		final SequencePainter seqPainter = new SequencePainter(m_Sequence, m_ProjLookup);
		seqPainter.setLoaderClass(getClass().getName());
		seqPainter.setConfigurationNode(getConfigurationNode());
		// With the default Lookup.EMPTY this lookup yields null, so setProjectLookup must come
		// first; the colour is chosen by the sequence's value type.
		final IGraphColorManager graphColorManager = m_ProjLookup.lookup(IGraphColorManager.class);
		seqPainter.setColor(graphColorManager.getValueColor(m_Sequence.getValueType()));
		return seqPainter;
	}

	@Override
	public void run()
	{
		
	}
	
	public boolean isDoubleColorAllowed()
	{
		return true;
	}
	
	@Override
	public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode)
	{
		DeviceInformation devInfo = null;
		// The -1 default and any negative ID skip the whole block, leaving m_Sequence unchanged.
		int deviceId = ConfigurationTools.getInteger(confignode, "DeviceID", -1);
		if (deviceId >= 0) 
		{
			devInfo = devMgr.getDevice(deviceId);
			long startTime = ConfigurationTools.getLong(confignode, "Starttime", -1L);
			long endTime   = ConfigurationTools.getLong(confignode,   "Endtime", -1L);
			Values value = ConfigurationTools.getEnumValue(confignode, "VType.Value", Values.class); 
			Types type	 = ConfigurationTools.getEnumValue(confignode, "VType.Type", Types.class); 
			SequenceType sType		 = ConfigurationTools.getEnumValue(confignode, "SequenceType", SequenceType.class);
			// vType stays null unless both enum attributes are present; for example, VType.Value
			// without VType.Type passes a null value type to the fetch.
			ValueType vType = null;
			if (value != null && type != null)
				vType = ValueType.valueOf(value, type);
			
			//check if we have a reload-time-Informaton
			GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(confignode);
			// Any reload type other than NO_RELOAD replaces the stored Starttime and Endtime with
			// the reload's range before the sequence is fetched.
			if (reload != GraphSetReloadType.NO_RELOAD)
			{
				startTime = reload.getStartTime();
				endTime = reload.getEndTime();
			}
			m_Sequence = devInfo.getValueFetcher().getSequence(startTime, endTime, sType, vType); 
		}
	}
	
	private ConfigurationNode getConfigurationNode()
	{
		// Key names, including the lower-case t in Starttime and Endtime, must match those read in
		// loadFromConfig; the value type is split into its two enum names so it can be rebuilt
		// with ValueType.valueOf.
		ConfigurationNode result = new HierarchicalConfiguration.Node();
		result.addAttribute(new HierarchicalConfiguration.Node("DeviceID", m_Sequence.getDeviceInformation().getDeviceId()));
		result.addAttribute(new HierarchicalConfiguration.Node("Starttime", m_Sequence.getStartTime()));
		result.addAttribute(new HierarchicalConfiguration.Node("Endtime",   m_Sequence.getEndTime()));
		result.addAttribute(new HierarchicalConfiguration.Node("VType.Value", m_Sequence.getValueType().getValue().name()));
		result.addAttribute(new HierarchicalConfiguration.Node("VType.Type",  m_Sequence.getValueType().getType().name()));
		result.addAttribute(new HierarchicalConfiguration.Node("SequenceType", m_Sequence.getType().name()));
		return result;
	}

}
