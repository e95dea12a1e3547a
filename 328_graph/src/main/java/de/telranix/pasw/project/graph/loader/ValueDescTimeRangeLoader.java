/*
 * Turns a stored graph entry into a fetched series. loadFromConfig reads the device, value type,
 * timebase, online flag and time window from a configuration node and builds the
 * ValueDescTimeRange. getConfigurationNode writes that range back under the same attribute names,
 * and run uses it to query the device's value fetcher and publish an averaging list. The range
 * must be set before run or getConfigurationNode, either by the second constructor or by a
 * loadFromConfig call with a valid DeviceID, because both read it without a null check.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.valuetree.ValueDescTimeRange;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * ValueList-Loader that loads a value from a {@link ValueDescTimeRange}.
 */
public class ValueDescTimeRangeLoader extends AbstractValueListLoader{
	/**
	 * Looked up once from the default Lookup when the class loads and shared by every instance;
	 * bindToDevice uses all three.
	 */
	private static final IBridgeValueTypeToIValue TO_IVALUE_BRIDGE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
	private static final IBridgeIValueToLegacyValues TO_LEGACY_BRIDGE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
	private static final IDeviceTagFactory IDEVICE_TAG_FACTORY = Lookup.getDefault().lookup(IDeviceTagFactory.class);
	/**
	 * ValueDescTimeRange represented by the Loader
	 */
	private ValueDescTimeRange m_VDTR;

	/**
	 * Default constructor.
	 */
	public ValueDescTimeRangeLoader() {}

	/**
	 * Creates a ValueListLoader associated with the given {@link ValueDescTimeRange}.
	 * @param valueDescTR - {@link ValueDescTimeRange}.
	 */
	public ValueDescTimeRangeLoader(ValueDescTimeRange valueDescTR) {
		// The displayed value is derived from the range's own type and device here, while
		// loadFromConfig derives it only after binding and the reactive-power fallback.
		IValue iVal = ValueHelper.valueTypeToIValueWithDevice(valueDescTR.getValueType().getValueType(), valueDescTR.getDeviceInformation());
		setValue(iVal);
		m_VDTR = valueDescTR;
	}

	/**
	 * Returns the type tagged with devInfo's device. An untagged value gets a new tag from the
	 * factory, a value already tagged with this same device instance is kept, and a value tagged
	 * with another device gives empty. The result is also empty when the legacy bridge cannot map
	 * the value back. The device check compares references, not equals.
	 */
	private Optional<ValueType> bindToDevice(ValueType vt, DeviceInformation devInfo) {
		IValue iVal = TO_IVALUE_BRIDGE.importByValueType(vt);
		IDeviceTag idevTagFactory = IDEVICE_TAG_FACTORY.getInstance(devInfo.getDevice());
		Optional<IDeviceTag> optDevTag = iVal.lookup(IDeviceTag.class);
		Optional<IValue> preRet;
		if(optDevTag.isPresent()){
		if(optDevTag.get().getDevice() != devInfo.getDevice()){
			Logger.getLogger(ValueDescTimeRangeLoader.class.getName()).log(Level.FINE, "Device different");
			preRet = Optional.empty();
		}else{
			preRet = Optional.of(iVal);
		}
	}else{
			preRet = Optional.of(ValueBuilder.of(iVal).tagged(idevTagFactory).build());
	}
		return preRet.flatMap(TO_LEGACY_BRIDGE::getValueType);
	}

	/**
	 * Rebuilds the loader from the attributes getConfigurationNode writes. The value type comes
	 * from the two VType enums, is bound to the device when possible, and may be swapped for
	 * fundamental reactive power before setValue and the new range are stored.
	 */
	@Override
	public void loadFromConfig(IDBDeviceManager devMgr,
							   IOnlineDataServiceManager onlineMgr,
							   ConfigurationNode confignode) {
		DeviceInformation devInfo = null;
		int deviceId = ConfigurationTools.getInteger(confignode, "DeviceID", -1);
		// A missing or negative DeviceID (default -1) changes nothing, so m_VDTR keeps its
		// previous value, which is null after the default constructor.
		if(deviceId >= 0){
			devInfo = devMgr.getDevice(deviceId);

			int valueID = ConfigurationTools.getInteger(confignode, "ValueID", -1);
			Values value = ConfigurationTools.getEnumValue(confignode, "VType.Value", Values.class);
			Types type = ConfigurationTools.getEnumValue(confignode, "VType.Type", Types.class);
			ValueType vType = null;
			// Both enums must parse; otherwise vType stays null and is stored that way.
			if(value != null && type != null){
				ValueType tmpVal = ValueType.valueOf(value, type);
				Optional<ValueType> bindToDevice = bindToDevice(tmpVal, devInfo);
				// When binding is refused, for example because the type is tagged with another
				// device, the unbound type is used instead of failing the load.
				vType = (bindToDevice.isPresent() ? bindToDevice.get() : tmpVal);
			}

			IDevice device = devInfo.getDevice();
			// Only the device's values service is asked, and only for PowerReactive. For example,
			// PowerReactive with type T becomes PowerReactivefund with the same T when the service
			// does not list it.
			if (device != null && Values.PowerReactive.equals(value)) {
				IValuesService valuesService = device.getService(IValuesService.class);
				if (valuesService != null) {
					try {
						// fall back to the fundamental reactive power if the device does not offer PowerReactive
						if(!valuesService.getValues().contains(value)){
							vType = ValueType.valueOf(Values.PowerReactivefund, vType.getType());
						}
					} finally {
						// Closing in finally releases the service even when getValues throws.
						valuesService.closeService();
					}
				}
			}

			// Set after the fallback so that the displayed value matches the type run will fetch.
			setValue(ValueHelper.valueTypeToIValueWithDevice(vType, devInfo));
			// Defaults for absent attributes are timebase -1, offline, and a window from 0 to
			// Long.MAX_VALUE.
			int timebase = ConfigurationTools.getInteger(confignode, "Timebase", -1);
			boolean isOnline = ConfigurationTools.getBoolean(confignode, "IsOnline", false);
			// Standard-Start- and Endzeit
			long starttime = ConfigurationTools.getLong(confignode, "StartTime", 0);
			long endtime = ConfigurationTools.getLong(confignode, "EndTime", Long.MAX_VALUE);

			GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(confignode);
			// Any reload type other than NO_RELOAD replaces both times, including times that were
			// saved explicitly.
			if(reload != GraphSetReloadType.NO_RELOAD){
				// Zeiten sind überschrieben wenn für den Graph der neu gestartet 
				// wurde der "Force Relaod Timebox"-Modus gesetzt wurde oder
				// der Graph sich innerhalb eines GraphSet befindet der für den
				// "Force Reload Timebox"-Modus gesetzt wurde.
				starttime = reload.getStartTime();
				endtime = reload.getEndTime();
			}

			ValueDescription valDesc = new ValueDescription();
			// ValueID is stored as read, -1 when absent.
			valDesc.setValueID(valueID);
			valDesc.setValueType(vType);
			valDesc.isOnline(isOnline);
			valDesc.setTimeBase(timebase);
			m_VDTR = new ValueDescTimeRange(devInfo, valDesc, starttime, endtime);
		}
	}

	/**
	 * Writes the same attribute names loadFromConfig reads, so saving and loading round-trip. The
	 * saved VType is the resolved one, so a PowerReactivefund fallback is saved as such. The saved
	 * times are the ones in effect, including any reload override.
	 */
	@Override
	protected HierarchicalConfiguration.Node getConfigurationNode() {
		ValueDescription desc = m_VDTR.getValueType();
		HierarchicalConfiguration.Node confignode = new HierarchicalConfiguration.Node();
		confignode.addAttribute(new HierarchicalConfiguration.Node("DeviceID", Integer.valueOf(m_VDTR.getDeviceInformation().getDeviceId())));
		confignode.addAttribute(new HierarchicalConfiguration.Node("ValueID", Integer.valueOf(desc.getValueID())));
		confignode.addAttribute(new HierarchicalConfiguration.Node("VType.Value", desc.getValueType().getValue().name()));
		confignode.addAttribute(new HierarchicalConfiguration.Node("VType.Type", desc.getValueType().getType().name()));
		confignode.addAttribute(new HierarchicalConfiguration.Node("Timebase", Integer.valueOf(desc.getTimeBase())));
		confignode.addAttribute(new HierarchicalConfiguration.Node("IsOnline", Boolean.valueOf(desc.isOnline())));
		confignode.addAttribute(new HierarchicalConfiguration.Node("StartTime", Long.valueOf(m_VDTR.getStartTime())));
		confignode.addAttribute(new HierarchicalConfiguration.Node("EndTime", Long.valueOf(m_VDTR.getEndTime())));
		return confignode;
	}

	@Override
	public void run() {
		// Fetches with the stored type, timebase, online flag and window, then wraps the result in
		// an AveragingValueList before handing it to setValueList.
		IValueFetcher valueFetcher = m_VDTR.getDeviceInformation().getValueFetcher();
		ValueDescription desc = m_VDTR.getValueType();
		try {
			IValueList values = valueFetcher.getValues(desc.getValueType(),
													   desc.getTimeBase(),
													   desc.isOnline(),
													   m_VDTR.getStartTime(),
													   m_VDTR.getEndTime());
			AveragingValueList list2 = new AveragingValueList(values);
			setValueList(list2);
		} catch(StorageException ex){
			// On a storage failure the trace goes to the platform's Exceptions and setValueList is
			// not called, so any earlier list stays.
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * This loader never allows double color.
	 */
	public boolean isDoubleColorAllowed() {
		return false;
	}
}
