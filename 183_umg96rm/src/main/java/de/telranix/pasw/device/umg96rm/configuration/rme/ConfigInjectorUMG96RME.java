/*
 * Fills a device configuration with the UMG96RME-specific configuration items. Each item is added
 * only when the configuration does not already hold one for that interface, so existing settings
 * survive a repeated call. injectConfigItems drives the whole pass in a fixed order: identity
 * first, then the transformer and the other device items, then the drag indicator factory, and
 * last the connector naming item. One TransformerControl per pass is handed to both a newly built
 * transformer and a newly built differential measurement item, which links the two. Identity and
 * connector naming are replaced unless the item already present is of this package's own class.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEmailConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IGateWayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.umg96rm.configuration.AbstractConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerControl;
import de.telranix.pasw.device.umg96rm.connectornaming.InputNameMapperConfigItem;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfigInjectorUMG96RME extends AbstractConfigUMG96RMInjector
{
	@Override
	public void injectConfigItems(IConfiguration config, IDevice device)
	{
		injectIdentity(config, device);

		// A new control is created on every call, but it only reaches items built in this call. An
		// ITransformer already in the configuration is not given it, while a newly built
		// DiffMeasConfig still is.
		TransformerControl transformerControl = new TransformerControl();
		if (!config.hasConfigurationItem(ITransformer.class))
		{
			TransformerUMG96RME transformer = new TransformerUMG96RME();
			transformer.setTransformerControl(transformerControl);
			injectConfigItem(config, ITransformer.class, transformer);
		}

		if (!config.hasConfigurationItem(IEventConfiguration2.class))
		{
			EventConfiguration evtConfig = new EventConfiguration();
			injectConfigItem(config, IEventConfiguration2.class, evtConfig);
		}

		if (!config.hasConfigurationItem(INominalCurrentRated.class))
		{
			NomCurrentRatedUMG96RME nominalCurrRated = new NomCurrentRatedUMG96RME();
			injectConfigItem(config, INominalCurrentRated.class, nominalCurrRated);
		}

		if (!config.hasConfigurationItem(IInOutConfig2.class))
		{
			InOutConfigurationUMG96RME inoutCfg = new InOutConfigurationUMG96RME();
			injectConfigItem(config, IInOutConfig2.class, inoutCfg);
		}

		if (!config.hasConfigurationItem(IValueAdjustment.class))
		{
			// This step must follow the IInOutConfig2 step. The adjustment is built from the
			// in/out item read back from the configuration, which is either the one present before
			// or the one injected just above.
			ValueAdjustmentUMG96RME valueAdjust = new ValueAdjustmentUMG96RME(
					(IInOutConfig2) config.getConfigurationItem(IInOutConfig2.class));
			injectConfigItem(config, IValueAdjustment.class, valueAdjust);
		}

		// Differential measurement is skipped entirely while isDecoEnabled() is true, even when no
		// item exists yet.
		if (!config.hasConfigurationItem(IDiffMeasConfig.class) && !isDecoEnabled())
		{
			DiffMeasConfig diffMeasCfg = new DiffMeasConfig();
			diffMeasCfg.setTransformerControl(transformerControl);
			injectConfigItem(config, IDiffMeasConfig.class, diffMeasCfg);
		}

		if (!config.hasConfigurationItem(IRecordingConfiguration.class))
		{
			RecordingConfigUMG96RME recConfig = new RecordingConfigUMG96RME();
			injectConfigItem(config, IRecordingConfiguration.class, recConfig);
		}

		if (!config.hasConfigurationItem(ITimeSetConfiguration.class))
		{
			TimeSetConfigUMG96RME timesetConfig = new TimeSetConfigUMG96RME();
			injectConfigItem(config, ITimeSetConfiguration.class, timesetConfig);
		}

		if (!config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class))
		{
			// The comparator item receives the value types resolved for this particular device
			// rather than a fixed list.
			ComparatorConfigUMG96RME compConfig = new ComparatorConfigUMG96RME(ValueMapsHelper.resolveValueTypes(device));
			injectConfigItem(config, IComparatorConfiguration_SubComparators.class, compConfig);
		}

		if (!config.hasConfigurationItem(IIPConfiguration.class))
		{
			IPConfiguration ipConfig = new IPConfiguration();
			injectConfigItem(config, IIPConfiguration.class, ipConfig);
		}

		if (!config.hasConfigurationItem(INTP.class))
		{
			NTP ntp = new NTP();
			injectConfigItem(config, INTP.class, ntp);
		}

		if (!config.hasConfigurationItem(ISnmpConfig.class))
		{
			SnmpConfiguration snmp = new SnmpConfiguration(device);
			injectConfigItem(config, ISnmpConfig.class, snmp);
		}

		if (!config.hasConfigurationItem(IGateWayConfiguration.class))
		{
			GateWayConfiguration serPortConfig = new GateWayConfiguration();
			injectConfigItem(config, IGateWayConfiguration.class, serPortConfig);
		}

		if (!config.hasConfigurationItem(IDisplayConfiguration.class))
		{
			DisplayConfigUMG96RME displayconfig = new DisplayConfigUMG96RME();
			injectConfigItem(config, IDisplayConfiguration.class, displayconfig);
		}

		if (!config.hasConfigurationItem(IEmailConfiguration2.class))
		{
			EmailConfiguration emailConfig = new EmailConfiguration();
			injectConfigItem(config, IEmailConfiguration2.class, emailConfig);
		}

		if (!config.hasConfigurationItem(ISimplePassword.class))
		{
			PasswordConfigUMG96RME pwdConfig = new PasswordConfigUMG96RME();
			injectConfigItem(config, ISimplePassword.class, pwdConfig);
		}

		if (!config.hasConfigurationItem(IBacnetExtConfig.class))
		{
			// The BACnet item receives the configuration in its state at this point, after all the
			// items injected above.
			BacnetConfiguration bacnetConfig = new BacnetConfiguration(config, device);
			injectConfigItem(config, IBacnetExtConfig.class, bacnetConfig);
		}

		// Unlike the items above, this goes through the factory overload with no presence check in
		// this method. The factory supplies both the interface key and the new item.
		injectConfigItem(config, DragIndicatorConfigUMG96RME.getConfigFactory());

		// Connector naming runs last, after every other item has been handled.
		injectIONameConfig(config, device);
	}

	/**
	 * An IIdentity of any other class is overwritten with a new Identity for this device. Only an
	 * existing Identity instance is kept.
	 */
	private void injectIdentity(IConfiguration config, IDevice device)
	{
		if (config.hasConfigurationItem(IIdentity.class)
				&& config.getConfigurationItem(IIdentity.class) instanceof Identity)
			return;

		Identity identityCfg = new Identity(device);
		injectConfigItem(config, IIdentity.class, identityCfg);
	}

	private void injectIONameConfig(IConfiguration config, IDevice device)
	{
		// Same replace-unless-own-class rule as injectIdentity, applied to the connector naming
		// item, which is built with the fixed connector set from buildConnectorList.
		if (config.hasConfigurationItem(IInputNameMapperConfig.class)
				&& config.getConfigurationItem(IInputNameMapperConfig.class) instanceof InputNameMapperConfigItem)
			return;

		InputNameMapperConfigItem nameConfig = new InputNameMapperConfigItem(device, buildConnectorList());
		injectConfigItem(config, IInputNameMapperConfig.class, nameConfig);
	}

	/**
	 * Builds sixteen connector types in order: L1 to L6, temperature inputs 1 and 2, digital
	 * inputs 3 to 5, and digital outputs 1 to 5. The LinkedHashSet keeps this order and drops any
	 * type equal to one already added, and the returned set cannot be modified.
	 */
	private static Set<IType> buildConnectorList()
	{
		List<ITypeBuilder> ioTypeList = new ArrayList<>();
		ioTypeList.add(TypeBuilder.of(Type.L1));
		ioTypeList.add(TypeBuilder.of(Type.L2));
		ioTypeList.add(TypeBuilder.of(Type.L3));
		ioTypeList.add(TypeBuilder.of(Type.L4));
		ioTypeList.add(TypeBuilder.of(Type.L5));
		ioTypeList.add(TypeBuilder.of(Type.L6));

		ioTypeList.add(TypeBuilder.of(Type.Temperature).index(1));
		ioTypeList.add(TypeBuilder.of(Type.Temperature).index(2));

		// Digital inputs start at index 3, so indexes 1 and 2 of that type are not in the set.
		for (int i = 3; i <= 5; ++i)
			ioTypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));

		for (int i = 1; i <= 5; ++i)
			ioTypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));

		List<IType> connectors = ioTypeList.stream().map(ITypeBuilder::build).collect(Collectors.toList());
		return Collections.unmodifiableSet(new LinkedHashSet<>(connectors));
	}
}
