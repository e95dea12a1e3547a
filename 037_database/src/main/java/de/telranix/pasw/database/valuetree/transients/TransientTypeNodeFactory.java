/*
 * Builds the top level of the transient tree, with one key for each transient type that the device
 * information reports for the given value. Each key becomes a node that shows the type. Its
 * children come from a top-level TransientDateNodeFactory, whose constructor creates and fills
 * that type's statistic. The node receives the same statistic, so its menu and drag read the same
 * data as its date children.
 */
package de.telranix.pasw.database.valuetree.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.List;
import java.util.Set;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Eine Factory fuer die verschiedenen Transienttypen.<p>
 * Es werden alle Transienttypen erzeugt, welche von der Device-Information empfohlen werden
 * @see IDeviceInformation#getTransientTypes(Values)
 */
public class TransientTypeNodeFactory extends ChildFactory<TransientType>{

	private final DeviceInformation m_DevInfo;
	private final Values m_TransValue;

	public TransientTypeNodeFactory(DeviceInformation devInfo,Values transValue){
		m_DevInfo = devInfo;
		m_TransValue = transValue;
	}

	@Override
	protected boolean createKeys(List<TransientType> toPopulate) {
		final IDevice device = m_DevInfo.getDevice();
		final IDeviceInformation devInfo = device.getDeviceInformation();
		// Keys come from a set, so duplicates cannot occur, and their order is the set's iteration
		// order.
		final Set<TransientType> transientTypes = devInfo.getTransientTypes(m_TransValue);
		for(TransientType type : transientTypes){
			toPopulate.add(type);
		}
		return true;
	}

	@Override
	protected Node createNodeForKey(TransientType key) {
		// This constructor already fetches all transients of every phase while the node is being
		// created.
		final TransientDateNodeFactory factory = new TransientDateNodeFactory(m_DevInfo,m_TransValue,key);
		final Children children = Children.create(factory, true);
		// The None scale makes the node show the type, and -1 is the same marker of the top level
		// that the factory uses.
		return new TransientDateNode(factory.getTransStatistic(),key,DateScaleEnum.None,-1,children);
	}
}
