/*
 * Describes the PROCONT LMC-008-IO device type to the device system. It supplies a fixed type
 * string, display and group names read from the resource bundle, the creator that builds Device
 * objects, and icons in four sizes. The icons are loaded once into static fields from a common
 * resource folder, while getImageUrl returns only the resource path for a requested size. The
 * device declares no inputs and no IO types, and returns an empty immutable set for each.
 */
package de.telranix.pasw.device.procont.lmc008io.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.procont.deviceimpl.BaseDeviceInformation;
import de.telranix.pasw.device.procont.lmc008io.DeviceCreator;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Registered as an IDeviceInformation service, so the lookup may create its own instance besides
 * INSTANCE and the one Device holds; every getter reads only static state, so all instances answer
 * alike.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

	private static final DeviceInformation INSTANCE = new DeviceInformation();

	private static final String DEVICE_TYPE = "PROCONT-LMC-008-IO";

	private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

	/**
	 * Empty immutable sets, so callers cannot add entries to them.
	 */
	private static final Set<Input> INPUTS = Collections.emptySet();

	private static final Set<IType> IO_TYPES = Collections.emptySet();

	// Resource path of the device icons
	private static final String BASEPATH_ICONS = "de/telranix/pasw/device/procont/lmc008io/resources/";

	private static final String DEVICE_ICON_EXTRALARGE_NAME = "LMC_008_IO_230x230.png";

	private static final String DEVICE_ICON_LARGE_NAME = "LMC_008_IO_64x64.png";

	private static final String DEVICE_ICON_MEDIUM_NAME = "LMC_008_IO_32x32.png";

	private static final String DEVICE_ICON_SMALL_NAME = "LMC_008_IO_16x16.png";

	/**
	 * The second argument true asks ImageUtilities for a localized lookup of the resource.
	 */
	private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);

	private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);

	private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);

	private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

	public static DeviceInformation getInstance() {
		return INSTANCE;
	}

	private static String getImagePath(final String name) {
		// For example, LMC_008_IO_16x16.png becomes
		// de/telranix/pasw/device/procont/lmc008io/resources/LMC_008_IO_16x16.png.
		return String.format("%s%s", BASEPATH_ICONS, name);
	}

	private static ImageIcon loadImageIcon(final String name) {
		return ImageUtilities.loadImageIcon(getImagePath(name), true);
	}

	@Override
	public Optional<String> getImageUrl(final EImageSize eis) {
		// Maps each size to its file name, and any other constant yields null, which the Optional
		// below turns into empty; for example MEDIUM gives
		// de/telranix/pasw/device/procont/lmc008io/resources/LMC_008_IO_32x32.png.
		var imgName = switch (eis) {
			case SMALL -> DEVICE_ICON_SMALL_NAME;
			case MEDIUM -> DEVICE_ICON_MEDIUM_NAME;
			case LARGE -> DEVICE_ICON_LARGE_NAME;
			case EXTRA_LARGE -> DEVICE_ICON_EXTRALARGE_NAME;
			default -> null;
		};

		return Optional.ofNullable(imgName)
				       .map(DeviceInformation::getImagePath);
	}

	@Override
	public String getDisplayName() {
		// NbBundle reads key Device.Name from the Bundle properties in this class's package.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName() {
		return getUniqueNameStatic();
	}

	@Override
	public String getType() {
		return DEVICE_TYPE;
	}

	/**
	 * Static so that DevicetypeNamesConverter can get the unique name without holding an instance.
	 */
	public static String getUniqueNameStatic() {
		return DEVICE_TYPE;
	}

	@Override
	public String getGroup() {
		return NbBundle.getMessage(DeviceInformation.class, "Devices.PROCONTSeries");
	}

	@Override
	public boolean isCreatable() {
		return true;
	}

	@Override
	public IDeviceCreator getDeviceCreator() {
		return DEVICE_CREATOR;
	}

	@Override
	public ImageIcon getLargeImage() {
		return DEVICE_IMAGE_XLARGE;
	}

	/**
	 * The "small image" is the 64x64 icon, while getSmallIcon returns the 16x16 one and getIcon
	 * the 32x32 one.
	 */
	@Override
	public ImageIcon getSmallImage() {
		return DEVICE_IMAGE_LARGE;
	}

	@Override
	public ImageIcon getSmallIcon() {
		return DEVICE_IMAGE_SMALL;
	}

	@Override
	public ImageIcon getIcon() {
		return DEVICE_IMAGE_MEDIUM;
	}

	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	@Override
	public Set<IType> getIOTypes() {
		return IO_TYPES;
	}
}
