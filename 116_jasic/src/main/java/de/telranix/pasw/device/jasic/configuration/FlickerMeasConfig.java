/*
 * Holds the flicker measurement setting, one of four voltage/frequency combinations, in a single
 * element that defaults to 230V/50Hz. It validates that value against the allowed modes. It
 * converts the value to and from an integer 0 to 3 stored under "_flicker_system" in the device
 * configuration text, and to and from an enum entry in the generic config store. Two static maps
 * form inverse tables between the integers and the settings and must stay in step.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlickerMeasConfig extends AbstractConfigurationItem implements IFlickerMeasConfig, IConfigItemJasicDevice, IConfigDeviceFile {

	public static final String CONFIG_FLICKERSETTING = "_flicker_system";
	
	/**
	 * ID2SETTING and SETTING2ID are inverses; adding a setting requires an entry in both, or
	 * device load and save disagree.
	 */
	private static final Map<Integer, FlickerSetting> ID2SETTING;
	private static final Map<FlickerSetting, Integer> SETTING2ID;
	/**
	 * Holds every FlickerSetting constant, so validate accepts any non-null value.
	 */
	private static final Set<FlickerSetting> MODES;
	
	private final Element<FlickerSetting> m_Setting;
	
	static {
		Set<FlickerSetting> set = EnumSet.allOf(FlickerSetting.class);
		MODES = Collections.unmodifiableSet(set);

		Map<Integer, FlickerSetting> map = new HashMap<Integer, FlickerSetting>(4);		
		map.put(0, FlickerSetting.SETTING_230V_50HZ);
		map.put(1, FlickerSetting.SETTING_120V_50HZ);
		map.put(2, FlickerSetting.SETTING_230V_60HZ);
		map.put(3, FlickerSetting.SETTING_120V_60HZ);
		ID2SETTING = Collections.unmodifiableMap(map);

		Map<FlickerSetting, Integer> map2 = new EnumMap<FlickerSetting, Integer>(FlickerSetting.class);		
		map2.put(FlickerSetting.SETTING_230V_50HZ, 0);
		map2.put( FlickerSetting.SETTING_120V_50HZ,1);
		map2.put( FlickerSetting.SETTING_230V_60HZ,2);
		map2.put( FlickerSetting.SETTING_120V_60HZ,3);
		SETTING2ID = Collections.unmodifiableMap(map2);
	}
	
	/** Standardkonstruktor */
	public FlickerMeasConfig() {
		// The element uses this item's property change support, so its changes are reported
		// through this item.
		Element<FlickerSetting> ele = new Element<FlickerSetting>("FLICKER_SETTINGS", getPropertyChangeSupport());
		ele.setDefaultValue(FlickerSetting.SETTING_230V_50HZ);
		putElement(ele);
		m_Setting = ele;
	}
	
	public String getDisplayName() {
		return Bundle.Device_FlickerMeasConfig();
	}
	
	@Override
	public void setDefaults() {
		m_Setting.setDefaultValue(FlickerSetting.SETTING_230V_50HZ);
	}
	
	public boolean validate() {
		final IConfigurationItem confItem = this;
		if (!(confItem instanceof IFlickerMeasConfig)) {
			throw new IllegalArgumentException(
				String.format("Must be of Type '%s'!", 
					IFlickerMeasConfig.class.getName()));
		}
		boolean result = true;
		IFlickerMeasConfig flickercnfg = (IFlickerMeasConfig) confItem;
		// A null value, or one not in getConfigModes, sets a failure with a message and returns
		// false; otherwise any failure is cleared. With MODES holding every constant, only null
		// fails here.
		if ((m_Setting.getValue() == null) || (!flickercnfg.getConfigModes().contains(m_Setting.getValue()))) {
			result = false;
			String errtext = Bundle.FlickerMeasConfig_NoValidSetting();			
			m_Setting.setFailure(true, errtext);
		} else {
			m_Setting.resetFailure();
		}
		return result;
	}

	public Element<IFlickerMeasConfig.FlickerSetting> getConfigMode() {
		return m_Setting;
	}

	/** @see de.telranix.pasw.device.configuration.IFlickerMeasConfig#getConfigModes() */
	@Override
	public Set<FlickerSetting> getConfigModes() {
		// MODES is already unmodifiable; this wraps it again.
		return Collections.unmodifiableSet(MODES);
	}
	
	@Override
	public void loadDeviceConfig(IConfigurationTextInput configString, IJasicDeviceInformation devInfo,
			IValueNameResolverService resolver, List<String> errMessages) {
		int value = configString.findLastInt(CONFIG_FLICKERSETTING);
		// Negative values leave the initial value untouched. Example: 2 sets SETTING_230V_60HZ,
		// while 7 finds no map entry and sets null, which validate then flags.
		if (value >= 0) {
			getConfigMode().setInitialValue(ID2SETTING.get(value));
		}
	}

	@Override
	public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo,
			IValueNameResolverService resolver) {
		Element<FlickerSetting> setting = getConfigMode();
		// A null setting, or one without a number, writes nothing and leaves any existing entry
		// unchanged.
		if ((setting.getValue() != null) && (SETTING2ID.get(setting.getValue()) != null)) {
			configString.setIntEntry(CONFIG_FLICKERSETTING, SETTING2ID.get(setting.getValue()));
		}
	}

	/**
	 * Key under which loadConfig and saveConfig store the setting.
	 */
	public String getSaveID() {
		return "Device_FlickerMeas";
	}
	
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// Reads the setting as a FlickerSetting constant under the save ID, matching saveConfig.
		reader.loadEnumElement(getSaveID(), getConfigMode(), FlickerSetting.class);
	}

	public void saveConfig(IConfigWriter writer) {
		writer.saveEnumElement(getSaveID(), getConfigMode());
	}

	
}
