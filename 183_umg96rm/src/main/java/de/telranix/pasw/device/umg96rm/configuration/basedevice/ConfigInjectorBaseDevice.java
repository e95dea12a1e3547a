/*
 * Fills a device configuration with the items the base device needs. Apart from identity and the
 * input-name mapper, each item is created and injected only when the configuration has no item for
 * its interface yet, so items already present are kept. Identity is injected unless an
 * IdentityConfiguration is already there, and it gets its defaults before injection. The
 * comparator configuration receives the value types resolved for the device. Last, an input-name
 * mapper is injected with a fixed connector list of three phases and two digital outputs.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IdentityConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.AbstractConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg96rm.connectornaming.InputNameMapperConfigItem;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseTransformerUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg96rmbase.configuration.SimplePasswordConfig;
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

/**
 * Injector für die Daten, die für das Basis-Gerät notwendig sind
 * 
 */
public class ConfigInjectorBaseDevice extends AbstractConfigUMG96RMInjector{

	/**
	 * Injiziert die Identitäts-Daten, falls noch keine IdentityConfiguration vorhanden ist
	 * 
	 * @param config
	 * @param device
	 */
	private void injectIdentity(IConfiguration config, IDevice device){
		
		// Injection unnötig, wenn schon vorhanden
		if( config.hasConfigurationItem(IIdentity.class) 
		 && config.getConfigurationItem(IIdentity.class) instanceof IdentityConfiguration){
			
			return;
		}
		
		// A new identity is built from the device and prepared with its defaults, also when an
		// identity of another class is present.
		IdentityConfiguration identity= new IdentityConfiguration(device);
		identity.setDefaults();
		identity.initWithDefaults();
		injectConfigItem(config, IIdentity.class, identity);
	}
	

	@Override
	public void injectConfigItems(IConfiguration config, IDevice device){

		// Identity is handled first, before any of the other items is checked.
		injectIdentity(config, device);

		if(!config.hasConfigurationItem(ITransformer.class)){
			BaseTransformerUMG96RM transformer= new BaseTransformerUMG96RM();
			injectConfigItem(config, ITransformer.class, transformer);
			}
			
		if(!config.hasConfigurationItem(INominalCurrentRated.class)){
			NominalCurrentRated nominalCurrRated= new NominalCurrentRated();
			injectConfigItem(config, INominalCurrentRated.class, nominalCurrRated);
			}
			
		if(!config.hasConfigurationItem(IDigitalOutputsConfiguration.class)){
			DigitalOutputsConfigBaseDevice digoutCfg= new DigitalOutputsConfigBaseDevice();
			injectConfigItem(config, IDigitalOutputsConfiguration.class, digoutCfg);
			}
			
		if(!config.hasConfigurationItem(IValueAdjustment.class)){
			ValueAdjustmentUMG96RMBaseDevice valueAdjust= new ValueAdjustmentUMG96RMBaseDevice();
			injectConfigItem(config, IValueAdjustment.class, valueAdjust);
			}
			
		if(!config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)){
			// Value types are resolved from the device at injection time, and the constructor sets
			// them on every comparator settings entry.
			ComparatorConfiguration comparatorconfig= new ComparatorConfigBaseDevice(ValueMapsHelper.resolveValueTypes(device));
			injectConfigItem(config, IComparatorConfiguration_SubComparators.class, comparatorconfig);
			}
			
		if(!config.hasConfigurationItem(IDisplayConfiguration.class)){
			DisplayConfigurationBaseDevice displayconfig= new DisplayConfigurationBaseDevice();
			injectConfigItem(config, IDisplayConfiguration.class, displayconfig);
			}
			
		if(!config.hasConfigurationItem(ISimplePassword.class)){
			SimplePasswordConfig pwdConfig= new SimplePasswordConfig();
			injectConfigItem(config,ISimplePassword.class, pwdConfig);
			}

		// The name mapper is handled after all other items and gets the connector list built
		// below.
		injectIONameConfig(config, device);
	}
	
	private void injectIONameConfig(IConfiguration config, IDevice device){
		
		// Injection unnötig, wenn schon vorhanden
		if(config.hasConfigurationItem(IIdentity.class) 
		&& config.getConfigurationItem(IInputNameMapperConfig.class) 
		instanceof InputNameMapperConfigItem){
			
			return;
		}
		// A new connector list is built for each injection.
		InputNameMapperConfigItem nameConfig= new InputNameMapperConfigItem(device, buildConnectorList());
		injectConfigItem(config, IInputNameMapperConfig.class, nameConfig);
	}
	
	/**
	 * Builds the connectors in a fixed order: L1, L2, L3, then DigitalOut with indexes 1 and 2,
	 * five entries in all.
	 */
	private static Set<IType> buildConnectorList(){
		
		List<ITypeBuilder> ioTypeList= new ArrayList<>();
		ioTypeList.add(TypeBuilder.of(Type.L1));
		ioTypeList.add(TypeBuilder.of(Type.L2));
		ioTypeList.add(TypeBuilder.of(Type.L3));
		
		// zwei digitale Ausgänge
		for(int i= 1; i <= 2; i++){
			// Indexes run from 1 to 2, not from 0.
			ioTypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
		}
		
		List<IType> connectors= ioTypeList.stream().map(ITypeBuilder::build).collect(Collectors.toList());
		
		// The LinkedHashSet keeps the build order. Equal types built twice would collapse into one
		// entry.
		return  Collections.unmodifiableSet(new LinkedHashSet<IType>(connectors));
	}
}
