/*
 * Describes the 800-CT24-LP as a sub-device attached under a UMG801 parent for the sub-device
 * handling service. It supplies fixed type, name and configuration-path strings, plus a localized
 * description and tree captions from Bundle. Each instance needs a module id, which becomes part
 * of its caption.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Beschreibung der Subdevices f&uuml;r dieses Ger&auml;t.
 *
 */
public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider {

	/** Devicetyp. */
	private static final String TYPE = "Telranix800-CT24-LP"; //$NON-NLS-1$
	/**
	 * The only accepted parent type; getParentDeviceNames returns it as a one-element list.
	 */
	private static final String PARENT_DEVICE_NAME = "UMG801"; //$NON-NLS-1$
	/** Vom User waehlbarer Devicename. */
	public static final String DEVICE_NAME = "800-CT24-LP"; //$NON-NLS-1$
	/** Pfad zum BaseInstance. */
	private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct24lp-DeviceCreator.instance"; //$NON-NLS-1$


	/**
	 * Erzeugt eine neue Instanz.
	 */
	public SubDeviceDescriptor() {
		super();
	}

	@Override
	public String getDeviceType() {
		return TYPE;
	}

	@Override
	public boolean needsModuleId() {
		return true;
	}

	@Override
	public Collection<String> getParentDeviceNames() {
		return Collections.singletonList(PARENT_DEVICE_NAME);
	}

	@Override
	public String getDeviceName() {
		return DEVICE_NAME;
	}

	@Override
	public String getPathConfFile() {
		return BASE_MOD_PATH_CONF_FILE;
	}

	@Override
	public String getDeviceDescription() {
		return Bundle.Device_Default_Module_Device_Description();
	}

	@Override
	public String generateName(final int moduleId) {
		// moduleId is boxed and passed as the single argument of the localized caption message.
		return Bundle.Device_Tree_Node_Caption(moduleId);
	}

	@Override
	public int getChildElementNumber(final IDevice device,
			final List<IModuleInformation> moduleTypes) {
		// Counts every entry in moduleTypes whatever its type and ignores device; a null list
		// throws NullPointerException.
		return moduleTypes.size();
	}

}
