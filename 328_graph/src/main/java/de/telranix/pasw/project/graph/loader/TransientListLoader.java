/*
 * Builds a time painter over a list of transient measurement records, each tied to a device, a
 * value type, a transient type and a time window. The list comes from the constructor or from
 * loadFromConfig, which reads one record per child of a Transients node and skips children without
 * a DeviceID of zero or more. getConfigurationNode writes the list back in the same nested shape,
 * and getPainter attaches that node to the painter together with this class name. A reload setting
 * found for the outer node imposes one time window on every record.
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
import de.telranix.pasw.graph.painter.TransientTimePainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class TransientListLoader implements IPainterLoader {

	private Lookup m_ProjLookup = Lookup.EMPTY;
	/**
	 * Null after the no-argument constructor until loadFromConfig runs; loadFromConfig always
	 * assigns a list, which is empty when there is no Transients child.
	 */
	private List<Transient> m_Transients;
	
	public TransientListLoader() 
	{}
	
	public TransientListLoader(List<Transient> someTransients)
	{
		m_Transients = someTransients;
	}
	
	@Override
	public void setProjectLookup(Lookup lookup) 
	{
		m_ProjLookup = lookup;
	}

	@Override
	public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) 
	{
		// The immutable empty list is kept when no Transients child exists, so m_Transients is not
		// left null after this call.
		List<Transient> transients = Collections.emptyList();
		//check if this graph has a reload type configuration
		GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(confignode);
		ConfigurationNode transientsNode = ConfigurationTools.getChildrenNode(confignode, "Transients");
		if (transientsNode != null) 
		{
			// Capacity equals the child count, but skipped children make the list shorter: three
			// children with one lacking a DeviceID give two entries.
			transients = new ArrayList<Transient>(transientsNode.getChildrenCount());
			for (int i = 0; i < transientsNode.getChildrenCount(); i++) 
			{
				// Children are read by position, so their names are not checked;
				// getConfigurationNode names them transient-0, transient-1 and so on.
				ConfigurationNode node = transientsNode.getChild(i);
				DeviceInformation devInfo = null;
				int deviceId = ConfigurationTools.getInteger(node, "DeviceID", -1);
				if (deviceId >= 0) 
				{
					devInfo = devMgr.getDevice(deviceId);
					Transient trnsnt = new Transient(devInfo, devInfo.getValueFetcher());
					Values value = ConfigurationTools.getEnumValue(node, "VType.Value", Values.class); 
					Types type	 = ConfigurationTools.getEnumValue(node, "VType.Type", Types.class); 
					ValueType vType = null;
					if (value != null && type != null)
						vType = ValueType.valueOf(value, type);
					trnsnt.setValueType(vType);
					trnsnt.setType(ConfigurationTools.getEnumValue(node, "TransientType", TransientType.class));
					// The defaults passed here, 0 and Long.MAX_VALUE, give the widest window;
					// Energy and Max default to NaN, which getConfigurationNode then leaves out
					// again.
					trnsnt.setStartTime(ConfigurationTools.getLong(node, "StartTime", 0));
					trnsnt.setEndTime(ConfigurationTools.getLong(node, "EndTime", Long.MAX_VALUE));
					trnsnt.setEnergy(ConfigurationTools.getFloat(node, "Energy", Float.NaN));
					trnsnt.setMax(ConfigurationTools.getFloat(node, "Max", Float.NaN));
					//check if we have a reload time information
					if (reload != GraphSetReloadType.NO_RELOAD)
					{
						trnsnt.setStartTime(reload.getStartTime());
						trnsnt.setEndTime(reload.getEndTime());
					}
					transients.add(trnsnt);
				}
			}
		}
		m_Transients = transients;
	}

	public IAxisConfig getXAxisConfig() {
		// The value axis is derived from the first transient only, so the list must hold at least
		// one entry, and the other entries' values are not consulted.
		IValue value = m_Transients.get(0).getValue();
		return AxisConfigFactory.createConfigForValueAxis(value, m_ProjLookup);
	}

	public IAxisConfig getYAxisConfig() 
	{
		return AxisConfigFactory.createConfigForTimeAxis();
	}

	@Override
	public IPainter getPainter() 
	{
		final TransientTimePainter painter = new TransientTimePainter(m_Transients, m_ProjLookup);
		painter.setLoaderClass(getClass().getName());
		painter.setConfigurationNode(getConfigurationNode());
		return painter;
	}

	@Override
	public void run() 
	{
		
	}

	public boolean isDoubleColorAllowed() {
		return true;
	}
	
	private ConfigurationNode getConfigurationNode()
	{
		ConfigurationNode result = new HierarchicalConfiguration.Node();
		//build a new node with all transients out of the list
		ConfigurationNode transientsnode = new HierarchicalConfiguration.Node("Transients");
		// Children are renumbered from 0 by list position, so an entry skipped at load time shifts
		// the names of later entries on the next save.
		for (int i = 0; i < m_Transients.size(); i++) {
			Transient trnsient = m_Transients.get(i);
			ConfigurationNode transientnode = new HierarchicalConfiguration.Node("transient-" + i);
			transientnode.addAttribute(new HierarchicalConfiguration.Node("DeviceID",trnsient.getDeviceInformation().getDeviceId()));
			transientnode.addAttribute(new HierarchicalConfiguration.Node("VType.Value",trnsient.getValueType().getValue().name()));
			transientnode.addAttribute(new HierarchicalConfiguration.Node("VType.Type",trnsient.getValueType().getType().name()));
			transientnode.addAttribute(new HierarchicalConfiguration.Node("TransientType",trnsient.getType().name()));
			transientnode.addAttribute(new HierarchicalConfiguration.Node("StartTime",trnsient.getStartTime()));
			transientnode.addAttribute(new HierarchicalConfiguration.Node("EndTime", trnsient.getEndTime()));
			// NaN marks an unset Energy or Max; leaving the attribute out lets loadFromConfig's
			// NaN default restore the same state.
			if (!Float.isNaN(trnsient.getEnergy()))
				transientnode.addAttribute(new HierarchicalConfiguration.Node("Energy", trnsient.getEnergy()));
			if (!Float.isNaN(trnsient.getMax()))
				transientnode.addAttribute(new HierarchicalConfiguration.Node("Max", trnsient.getMax()));
			transientsnode.addChild(transientnode);
		}
		result.addChild(transientsnode);
		return result;
	}
}
