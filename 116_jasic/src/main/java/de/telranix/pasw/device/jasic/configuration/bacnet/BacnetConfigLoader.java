package de.telranix.pasw.device.jasic.configuration.bacnet;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemTools;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configuration.bacnet.configparser.BacnetCovParser;
import de.telranix.pasw.device.jasic.configuration.bacnet.configparser.BacnetDeviceParser;
import de.telranix.pasw.device.jasic.configuration.bacnet.configparser.BacnetNamesParser;
import de.telranix.pasw.device.jasic.configuration.bacnet.configsaver.BacnetCovSaver;
import de.telranix.pasw.device.jasic.configuration.bacnet.configsaver.BacnetDeviceSaver;
import de.telranix.pasw.device.jasic.configuration.bacnet.configsaver.BacnetNamesSaver;
import de.telranix.pasw.device.jasic.systeminfo.FirmwareVersionTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Loads the PAS BACnet configuration. 
 */
public class BacnetConfigLoader
{
	/**
	 * Keys of the general settings in the config text. loadConfig reads the last occurrence of
	 * each key, and saveConfig writes them back under the same names.
	 */
	private static final String SAVEKEY_SENDIAMTIME = "_bacnet_sendIam_time";
	private static final String SAVEKEY_FOREIGNDEVPORT = "_bacnet_bbmd_port";
	private static final String SAVEKEY_FOREIGNDEVIP = "_bacnet_bbmd_ip";
	// saves the BACNET port
	private static final String SAVEKEY_BNPORT = "_bacnet_port";
	
	private static final String SAVEKEY_SETBACNAMEINSTANCE = "_set_bacname_instace";

	/**
	 * Port configuration is offered only from this firmware release on. The float firmware value
	 * may widen to a double just below 5.008, so the check subtracts POSSIBLE_FLOAT_ROUNDING_ERROR
	 * from this limit.
	 */
	private static final double MINIMUM_FIRMWARE_VERSION_FOR_BACNET_PORT_CONFIGURATION = 5.008;
	// tolerance for float rounding of the firmware version
	private static final double POSSIBLE_FLOAT_ROUNDING_ERROR = 1e-05;
	private final IBacnetExtConfig m_BNConfig;
	private final IDevice m_Device;



	/**
	 * Constructor.
	 * @param bnConfig the {@link IBacnetExtConfig}
	 * @param device the {@link IDevice}
	 */
	public BacnetConfigLoader(IBacnetExtConfig bnConfig, IDevice device)
	{
		m_BNConfig = bnConfig;
		m_Device = device;
	}



	/**
	 * Parses the configuration text for BACnet configuration settings.
	 * Loads the values into an {@link IBacnetExtConfig}.
	 * @param configTxt the {@link IConfigurationTextInput}
	 * @param configTxtInitJas the {@link IConfigurationTextInput} (init.jas)
	 * @param resolver the {@link IValueNameResolverService}
	 * @throws IOException
	 */
	public void loadConfig(
		IConfigurationTextInput configTxt,
		IConfigurationTextInput configTxtInitJas,
		IValueNameResolverService resolver)
		throws IOException
	{
		//
		// Load general BACnet settings:
		//
		long forDevIP = configTxt.findLastLong(SAVEKEY_FOREIGNDEVIP);
		// initElement treats a negative number as "key not found" and falls back to the element
		// default.
		initElement(
			m_BNConfig.getBacnetForeignDevRegIP(),
			forDevIP,
			IPAddress::createIPAddress);

		int bnForeignDevicePort = configTxt.findLastInt(SAVEKEY_FOREIGNDEVPORT);
		//
		initElement(
			m_BNConfig.getBacnetForeignDevRegPort(),
			bnForeignDevicePort,
			Function.identity());

		// The port is taken from init.jas first, then from the main config text, and 0 if neither
		// holds a valid port. This queries the device for its firmware, which may throw
		// IOException.
		if (this.firmwareAllowsBacnetPortConfiguration())
		{
			// Override: BACNET port loading is only allowed when the FW is >= 5.008
			// Try to load the BACNET port from init.jas
			// Fall back to loading the BACNET port from the main configuration when 
			// we cannot find it in init.jas.
			int bnPort = this.loadBacnetPortFromConfigText(configTxtInitJas).orElseGet(
				() -> this.loadBacnetPortFromConfigText(configTxt).orElse(0));
			m_BNConfig.getBacnetPort().setInitialValue(bnPort);
		}
		else
		{
			// Firmware BACNET Port configuration not allowed
			// Set 0 as value, disable the element
			m_BNConfig.getBacnetPort().setInitialValue(0);
			// On older firmware the port stays 0 and cannot be edited. saveConfig then does not
			// write the port key at all.
			m_BNConfig.getBacnetPort().setEnabled(false);
		}

		int sendIamTime = configTxt.findLastInt(SAVEKEY_SENDIAMTIME);
		initElement(
			m_BNConfig.getBacnetSentIAmTime(),
			sendIamTime,
			Function.identity());

		int devValueSetNameInstance = configTxt.findLastInt(SAVEKEY_SETBACNAMEINSTANCE);
		// Only exactly 1 means true. A missing key or any other value gives false; no element
		// default is used here.
		boolean setNameInstance = devValueSetNameInstance == 1;
		m_BNConfig.getBacnetSetBacnameInstance().setInitialValue(setNameInstance);

		//
		// Load specific value settings:
		//
		List<IBacnetItem> bnItems = new ArrayList<>();
		
		// The device parser fills bnItems first. The COV and names parsers only receive the list
		// it filled, so keep this order.
		BacnetDeviceParser deviceParser = new BacnetDeviceParser(configTxt);
		deviceParser.parseValueSettings(bnItems, resolver, m_BNConfig);

		BacnetCovParser covParser = new BacnetCovParser(configTxt);
		covParser.parseCovValues(bnItems);

		BacnetNamesParser namesParser = new BacnetNamesParser(configTxt);
		namesParser.parseObjNames(bnItems);

		// Each item gets its own element, and the whole list becomes the initial value of
		// getBacnetValues.
		List<Element<IBacnetItem>> eleList = new ArrayList<>(bnItems.size());
		for (IBacnetItem bnItem : bnItems)
		{
			// create element for value
			Element<IBacnetItem> bnItemEle = BacnetConfigItemTools.createBacnetValueEle(bnItem);
			// set initial value
			bnItemEle.setInitialValue(bnItem);
			//
			eleList.add(bnItemEle);
		}

		m_BNConfig.getBacnetValues().setInitialValue(eleList);
	}



	/**
	 * Negative means absent and uses the default; 0 and above count as present. For example, -1
	 * calls initWithDefault, while 0 is set through valueSupplier.
	 */
	private <T extends Number, V> void initElement(Element<V> ele, T value, Function<T, V> valueSupplier)
	{
		if (value.longValue() >= 0)
		{
			// value exists, so set it as initial value
			ele.setInitialValue(valueSupplier.apply(value));
		}
		else
		{
			// value does not exist, so take default value
			ele.initWithDefault();
		}
	}



	/**
	 * Returns empty when the key is missing or the port is invalid, so the caller can try the next
	 * source.
	 */
	private Optional<Integer> loadBacnetPortFromConfigText(IConfigurationTextInput configText)
	{
		final int bnPort = configText.findLastInt(SAVEKEY_BNPORT);
		return IBacnetExtConfig.isValidBacnetPort(bnPort) ? Optional.of(bnPort) : Optional.empty();
	}



	/**
	 * Fetches the firmware release from the device on every call, so loadConfig and saveConfig
	 * each query it.
	 */
	private boolean firmwareAllowsBacnetPortConfiguration()
		throws IOException
	{
		final Float fwVersion = FirmwareVersionTool.fetchFWRelease(m_Device);
		// Return true or false whether the fw version is high enough
		return fwVersion.floatValue() >= MINIMUM_FIRMWARE_VERSION_FOR_BACNET_PORT_CONFIGURATION
			- POSSIBLE_FLOAT_ROUNDING_ERROR;
	}



	/**
	 * Saves the BACnet configuration settings
	 * from an {@link IBacnetExtConfig} , stored
	 * to a config text.
	 * @param configText the {@link IConfigurationTextOutput}
	 * @param resolver the {@link IValueNameResolverService}
	 * @throws IOException
	 */
	public void saveConfig(IConfigurationTextOutput configText, IValueNameResolverService resolver)
		throws IOException
	{
		// Only items whose value class is a ValueType and whose value resolves to a non-empty name
		// are saved; all others are dropped. bnItems and valueNameStrings grow together, so index
		// i in one matches index i in the other. The COV and name records use this index as
		// var_nr.
		List<Element<IBacnetItem>> bnItemsEle = m_BNConfig.getBacnetValues().getValue();
		List<IBacnetItem> bnItems = new ArrayList<>(bnItemsEle.size());
		List<String> valueNameStrings = new ArrayList<>(bnItems.size());
		for (Element<IBacnetItem> bnItemEle : bnItemsEle)
		{
			IBacnetItem bnItem = bnItemEle.getValue();
			if (ValueType.class.isAssignableFrom(bnItem.getValueClass()))
			{
				// save string item hereafter
				String jasicValueName = resolver.getValueName((ValueType)bnItem.getValue());
				if (!Strings.isNullOrEmpty(jasicValueName))
				{
					bnItems.add(bnItem);
					valueNameStrings.add(jasicValueName);
				}
			}
		}
		//
		// StringBuilders for saving config text
		//
		StringBuilder configTextHeader = new StringBuilder("");
		StringBuilder configTextProg = new StringBuilder("");
		//
		// save value settings - DeviceRecord
		//
		BacnetDeviceSaver deviceSaver = new BacnetDeviceSaver(m_BNConfig,
			configTextHeader,
			configTextProg);
		// All three savers write into the same two builders. The header is appended before the
		// program text, so every record declaration precedes the code that uses it.
		deviceSaver.saveValueSettings(valueNameStrings);
		//
		// save value settings - Cov
		//
		BacnetCovSaver covSaver = new BacnetCovSaver(
			configTextHeader,
			configTextProg);
		covSaver.saveValueSettings(bnItems);
		//
		// save value settings - Bacnet names
		//
		BacnetNamesSaver namesSaver = new BacnetNamesSaver(
			configTextHeader,
			configTextProg);
		// Both lists are passed together and must stay index-aligned.
		namesSaver.saveValueSettings(bnItems, valueNameStrings);
		// add StringBuilders to configText
		configText.getConfigText().append(configTextHeader)
			.append(configTextProg);
		//
		// Save general BACnet settings
		//
		IPAddress forDevIP = m_BNConfig.getBacnetForeignDevRegIP().getValue();
		// The IP is stored as a number, the same form loadConfig reads with findLastLong.
		long forDevIPAsInt = IPAddress.ipAddressAsInt(forDevIP);
		configText.setLongEntry(SAVEKEY_FOREIGNDEVIP, forDevIPAsInt);
		
		int bnForeignDevicePort = m_BNConfig.getBacnetForeignDevRegPort().getValue();
		configText.setIntEntry(SAVEKEY_FOREIGNDEVPORT, bnForeignDevicePort);
		
		// The port key is written only when the firmware supports it, mirroring loadConfig.
		if (this.firmwareAllowsBacnetPortConfiguration())
		{
			int bnPort = m_BNConfig.getBacnetPort().getValue();
			configText.setIntEntry(SAVEKEY_BNPORT, bnPort);
		}
		
		int sendIamTime = m_BNConfig.getBacnetSentIAmTime().getValue();
		configText.setIntEntry(SAVEKEY_SENDIAMTIME, sendIamTime);
		
		// A null or false value is saved as 0.
		int setNameInstance = Boolean.TRUE
			.equals(m_BNConfig.getBacnetSetBacnameInstance().getValue()) ? 1 : 0;
		configText.setIntEntry(SAVEKEY_SETBACNAMEINSTANCE, setNameInstance);
	}
	
}
