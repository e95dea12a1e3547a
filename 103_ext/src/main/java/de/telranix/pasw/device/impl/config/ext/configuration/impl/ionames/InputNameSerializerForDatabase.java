/*
 * Moves input names between a mapper configuration and the device's mapper service. Loading fills
 * empty names from the service and pushes non-empty ones into it without flushing. Saving pushes
 * every name, flushes the service, and only after a successful flush commits each element and
 * makes its initial value the new default. Without a mapper service each method does nothing, and
 * every method closes the service in a finally block once it has one. A storage failure during
 * flush is logged and not rethrown, which leaves elements uncommitted.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InputNameSerializerForDatabase {
	
	public static void loadInputNames(IDevice device, IInputNameMapperConfig mappings){
		// This overload loads names for every type the mapper holds.
		loadInputNames(device, mappings, mappings.getTypes());
	}
	
	public static void loadInputNames(IDevice device, IInputNameMapperConfig mappings, Collection<IType> inputs){
		IInputMapperService service = device.getService(IInputMapperService.class);
		if(service != null){
			try {
				for (IType iType : inputs) {
					Element<String> ele = mappings.getMapping(iType);
					// A type without an element in the mapper is skipped.
					if(ele == null){
						continue;
					}
					// An empty or null name takes the service's stored name as its initial value.
					// A name already set is sent to the service instead.
					if(ele.getValue() == null || "".equals(ele.getValue())){
						String nameString = TypesConverter.convertITypeToTypes(iType)
								.map(service::getMapping)
								.orElse("");
						ele.setInitialValue(nameString);
					} else {
						TypesConverter.convertITypeToTypes(iType).ifPresent(types->service.addMapping(types, ele.getValue()));
					}
				}
			}finally{
				service.closeService();
			}
		}
	}
	
	public static void saveInputNames(IDevice device, IInputNameMapperConfig mappings){
		// This overload saves names for every type the mapper holds.
		saveInputNames(device, mappings, mappings.getTypes());
	}
	
	/**
	 * Will not commit the changed values into the cfg-Item. Use carefully.
	 * @param device
	 * @param nameElements 
	 */
	public static void updateInputNamesFromMap(IDevice device, Map<IType, Element<String>> nameElements){
		final IInputMapperService service = device.getService(IInputMapperService.class);
		if(service != null){
			try {
				for(IType iType : nameElements.keySet()){
					Element<String> ele = nameElements.get(iType);
					// Types with no legacy equivalent are left out of the service.
					TypesConverter.convertITypeToTypes(iType).ifPresent(type->service.addMapping(type, ele.getValue()));
				}
				try {
					// A flush failure is only logged, so callers cannot tell that the names were
					// not stored.
					service.flush();		
				} catch (StorageException ex) {
					Logger.getLogger(InputNameSerializerForDatabase.class.getName()).log(Level.SEVERE, "error while saving I/O naming", ex);
				}
			}finally{
				service.closeService();
			}
		}
	}

	
	public static void saveInputNames(IDevice device, IInputNameMapperConfig mappings, Collection<IType> inputs){

		final IInputMapperService service = device.getService(IInputMapperService.class);
		if(service != null){
			try {
				for(IType iType : inputs){
					Element<String> ele = mappings.getMapping(iType);
					TypesConverter.convertITypeToTypes(iType).ifPresent(type->service.addMapping(type, ele.getValue()));
				}
				try {
					service.flush();
					// This loop runs only after a successful flush. If flush throws, the elements
					// keep their uncommitted state.
					for(IType iType : inputs){
						Element<String> ele = mappings.getMapping(iType);
						ele.commit();
						// After commit, the element's initial value becomes its default.
						ele.setDefaultValue(ele.getInitialValue());
					}
				} catch (StorageException ex) {
					Logger.getLogger(InputNameSerializerForDatabase.class.getName()).log(Level.SEVERE, "error while saving I/O naming", ex);
				}	
			} finally {
				service.closeService();
			}
		}
	}
	
}
