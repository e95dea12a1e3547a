/*
 * Static helpers that read the selected device module from a connection type's lookup or from a
 * device's provider service, and convert modules to and from ID strings. The two selection getters
 * share one null-tolerant chain from connection type to lookup to IDeviceModuleSelection, so a
 * missing link yields null or an empty Optional instead of an exception.
 */
package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public final class DeviceModuleTools
{	
	
	private DeviceModuleTools()
	{
		/* no instantiation */
		
	}

	/**
	 * Gives null rather than an empty Optional when any link of the chain is missing.
	 */
	public static Element<IDeviceModule> getModuleSelectionConfig(IConnectionType connType)
	{
		return Optional.ofNullable(connType)
				.map(IConnectionType::getLookup)
				.map(lkp -> lkp.lookup(IDeviceModuleSelection.class))
				.map(IDeviceModuleSelection::getTypeConfig)
				.orElse(null);
	}

	public static Optional<IDeviceModule> getModuleSelection(IConnectionType connType)
	{
		return Optional.ofNullable(connType)
				.map(IConnectionType::getLookup)
				.map(lkp -> lkp.lookup(IDeviceModuleSelection.class))
				.map(IDeviceModuleSelection::getType);
	}
	
	/**
	 * A null module yields the empty string, never null.
	 */
	public static String deviceModuleToID(IDeviceModule type)
	{		
		return Optional.ofNullable(type).map(IDeviceModule::getIDString).orElse("");
	}

	public static Optional<IDeviceModule> decodeDeviceModule(String idString, List<IDeviceModule> moduleSelection)
	{
		// Objects.equals lets a null idString match a module whose ID is also null.
		List<IDeviceModule> foundItems = moduleSelection.stream()
				.filter(type -> Objects.equals(type.getIDString(), idString))
				.collect(Collectors.toList());
		// Zero or several matches both throw, so the result is never empty; an empty result comes
		// only from an exhausted iterator in decodeFromStringIterator.
		if( foundItems.size() > 1 )
			throw new IllegalStateException(String.format("more than one item found for id-String %s", idString));
		if( foundItems.isEmpty() )
			throw new IllegalStateException(String.format("no item found for id-String %s", idString));
		return Optional.of(foundItems.get(0));
	}

	public static Optional<IDeviceModule> decodeFromStringIterator(
			Iterator<String> componentIterator,
			DeviceModuleSelection moduleSelection)
	{
		// Consumes exactly one token when one is available.
		return componentIterator.hasNext()
				? decodeDeviceModule(componentIterator.next(), moduleSelection.getSelectableTypes())
				: Optional.empty();
	}

	public static IDeviceModule retrieveDecisiveModule(Optional<IDeviceModule> moduleOpt)
	{
		// Empty input and AUTOMATIC both become MODULE_NONE; any other module is returned
		// unchanged.
		return moduleOpt.isPresent() && !Objects.equals(moduleOpt, Optional.of(DeviceModuleCommon.AUTOMATIC))
				? moduleOpt.get()
				: DeviceModuleCommon.MODULE_NONE;
	}

	public static Optional<IDeviceModule> evaluateDeviceModule(IDevice device)
	{
		Optional<IDeviceModule> deviceModuleOpt = Optional.empty();
		IDeviceModuleProviderService service = device.getService(IDeviceModuleProviderService.class);
		try
		{
			deviceModuleOpt = service.retrieveDeviceModule();
		}
		catch(IOException ioExc)
		{
			// An IOException is logged and yields an empty result; the finally block closes the
			// service on both paths.
			Logger.getLogger(DeviceModuleTools.class.getName()).log(Level.WARNING, "failure retrieving device type", ioExc);
			return deviceModuleOpt;
		}
		finally
		{
			service.closeService();
		}
		return deviceModuleOpt;
	}
}
