package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.extdevice.excelinputdevice.model.AbstractDeviceImpl;
import de.telranix.pasw.extdevice.excelinputdevice.model.ValuesServiceImpl;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class CommonValueDataHelper {

	/**
	 * Resolved once at class load from the default lookup and shared by all callers.
	 */
	private static final IDeviceTagFactory m_DeviceTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
	private static final int GENERIC_DEVICE = -12345;

	public static IDeviceTagFactory getDeviceTagFactory() {
		return m_DeviceTagFactory;
	}

	//------------------------------------ Methods for project ----------------------------------------------------------
	/**
	 * Retrieves the project from project list which name matches {@code proj}
	 *
	 * @param proj
	 * @return an instance of IProject if found.
	 * otherwise, throws WebApplicationException
	 */
	public static IProject getReadyProjects(String proj) {
		// Matches on the project directory name. If several ready projects share a name, findAny
		// may return any of them. An unknown name gives 400 "Project not found!", and a null proj
		// throws NullPointerException.
		return ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream()
				.filter(p -> proj.equals(p.getProjectDirectory().getName()))
				.findAny()
				.orElseThrow(() -> new WebApplicationException(
				Response.status(Response.Status.BAD_REQUEST).entity("Project not found!").build()));
	}

	//------------------------------------ Methods and Conditions for device ---------------------------------------------
	/**
	 * Returns the device of the only entry in {@code filteredDevices},
	 * or an empty Optional if there is not exactly one entry.
	 */
	public static Optional<IDevice> getDeviceFromValidDevInfos(List<DeviceInformation> filteredDevices) {
		// Exactly one entry is required. Two devices sharing an id also yield an empty Optional.
		return (filteredDevices.size() == 1) ? Optional.ofNullable(filteredDevices.get(0).getDevice()) : Optional.empty();
	}

	/**
	 * Creates a single simulated device information with the given id, backed by a generic device.
	 */
	public static List<DeviceInformation> getDeviceInfoForGenericDevice(IProject project, int simulateDeviceId) {
		// The entry exists in memory only; nothing here registers it with the project's device
		// manager.
		DeviceInformation gd = new DeviceInformation(Lookup.EMPTY);
		gd.setDeviceId(simulateDeviceId);
		gd.setConnectionString("None");
		// The device and the information point to each other: the information sits in the device's
		// lookup, and the device is set on the information.
		AbstractDeviceImpl abstractDeviceImpl = new AbstractDeviceImpl(Lookups.fixed(gd));
		gd.setDevice(abstractDeviceImpl);
		// Without this values service, the loaders would find no IValuesService on the simulated
		// device.
		abstractDeviceImpl.injectService(IValuesService.class, new ValuesServiceImpl(abstractDeviceImpl));
		return Arrays.asList(gd);
	}

	/**
	 * Returns the devices of the project whose id matches {@code dId},
	 * otherwise throws WebApplicationException.
	 */
	public static List<DeviceInformation> getDeviceInfoByDevId(IProject project, int dId) {
		List<DeviceInformation> allDevicesFromProject
				= project.getLookup().lookup(IDBDeviceManager.class).getDevices();
		List<DeviceInformation> filteredDevices = allDevicesFromProject
				.stream()
				.filter(d -> dId == d.getDeviceId())
				.collect(Collectors.toList());

		if (filteredDevices.isEmpty()) {
			throw new WebApplicationException(
					Response.status(Response.Status.BAD_REQUEST).entity("DeviceId not found!").build());
		}
		return filteredDevices;
	}
	//------------------------------------ Loads IValues based on preferred method --------------------------------------

	/**
	 * Load all IValue's by type.
	 *
	 * @return all IValue's from a given type which satisfies Predicate
	 */
	public static Set<IValue> loadIvalsByType(List<DeviceInformation> filteredDevices, ProviderType type, Predicate<ITag> pred) {

		Set<IValue> ivals;
		switch (type) {
			case HIST:
				ivals
						= ValuesLoaderIValue.loadHistoricalValueTypes(filteredDevices, pred);
				break;
			case HIST_ENERGY:
				ivals
						= ValuesLoaderIValue.loadGeneric(filteredDevices, pred, EValuesMode.HIST_ENERGY, EValuesModeType.ValueTypes, EJoinMode.UNION);
				break;
			case ONLINE:
				ivals
						= ValuesLoaderIValue.loadOnlineValueTypes(filteredDevices, pred);
				break;
			case VALUEDESCRIPTION:
				ivals
						= ValuesLoaderIValue.loadValueDescriptions(filteredDevices, pred);
				break;

			// COMMON loads exactly the same values as ONLINE.
			case COMMON:
				ivals
						= ValuesLoaderIValue.loadOnlineValueTypes(filteredDevices, pred);
				break;
			// Reached only by constants not listed above, and yields an empty set.
			default:
				ivals = Collections.emptySet();
		}
		return ivals;
	}

}
