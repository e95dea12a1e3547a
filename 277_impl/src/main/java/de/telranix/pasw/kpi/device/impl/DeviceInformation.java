/*
 * Describes the KPI virtual device type to the device framework: its names, type string, group,
 * icons and the creator that builds its instances. The four icons are loaded once, during class
 * initialization, from classpath resources. getImageUrl instead maps a size to the resource path
 * of the same files. The measurement queries return empty sets or empty Optionals, and isCreatable
 * reports false, so the type offers no inputs, values, events, details or discovery parser.
 */
package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {

	// the paths
	private static final String BASEPATH_ICONS = "de/telranix/pasw/kpi/device/impl/resources/";
	/**
	 * These file names are shared by the static icon loading and by getImageUrl, so both refer to
	 * the same resources.
	 */
	private static final String DEVICE_ICON_EXTRALARGE_NAME = "virtual_256x256.png";
	private static final String DEVICE_ICON_LARGE_NAME = "virtual_64x64.png";
	private static final String DEVICE_ICON_MEDIUM_NAME = "virtual_32x32.png";
	private static final String DEVICE_ICON_SMALL_NAME = "virtual_16x16.png";

	// here happens the loading of the images
	private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
	private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
	private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
	private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

	/**
	 * EnumSet.noneOf gives an empty set of the Input enum, and the unmodifiable wrapper stops
	 * callers from adding to this shared instance.
	 */
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.noneOf(Input.class));
	
	/**
	 * Collections.emptySet is immutable, so the one instance can be handed to every caller.
	 */
	private static final Set<IType> IO_TYPES = Collections.emptySet();

	// unique name, type, icons and so on
	private static final String UNIQUENAME_VIRTUALDEVICE = "KPI Device";
	private static final String DEVICE_TYPE = "XXXVirtualKPI";
	/**
	 * One creator instance is shared by all callers of getDeviceCreator; each of its createDevice
	 * calls builds a new device or returns null.
	 */
	private final static IDeviceCreator DEVICE_CREATOR 	= new DeviceCreator();
	
	/**
	 * Generates the path for the given iconName
	 */
	private static String getImagePath(String iconName) {
		// The base path already ends in a slash, so the name is appended directly:
		// "virtual_32x32.png" becomes the resources folder path followed by that file name.
		return String.format("%s%s", BASEPATH_ICONS, iconName);
	}

	/**
	 * Loads the image icon with the given iconName
	 */
	private static ImageIcon loadImageIcon(String iconName) {
		// The true flag lets ImageUtilities pick a localized variant of the resource when one
		// exists.
		return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
	}
	
	@Override
	public Optional<String> getImageUrl(EImageSize eis) {
		String imgName;
		// Switching on a null size throws NullPointerException before any case is reached.
		switch (eis) {
			case SMALL:
				imgName = DEVICE_ICON_SMALL_NAME;
				break;
			case MEDIUM:
				imgName = DEVICE_ICON_MEDIUM_NAME;
				break;
			case LARGE:
				imgName = DEVICE_ICON_LARGE_NAME;
				break;
			case EXTRA_LARGE:
				imgName = DEVICE_ICON_EXTRALARGE_NAME;
				break;
			// Any size without its own case yields no name, and therefore an empty result below.
			default:
				imgName = null;
				break;
		}
		// Gives a classpath resource path, not a full URL, e.g. SMALL gives
		// "de/telranix/pasw/kpi/device/impl/resources/virtual_16x16.png". Any other size gives an
		// empty Optional.
		return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
	}
	
	@Override
	public String getDisplayName() {
		// The display name comes from the resource bundle, so it can differ from the fixed unique
		// name.
		return Bundle.Device_Name_Short();
	}
	/**
	 * Static so other classes can get the name without an instance; it returns the same constant
	 * as getUniqueName, and IdentityInjector relies on the two being equal.
	 */
	public static String getDeviceTypeName() {
		return UNIQUENAME_VIRTUALDEVICE;
	}
	@Override
	public String getUniqueName() {
		return UNIQUENAME_VIRTUALDEVICE;
	}
	@Override
	public String getType() {
		return DEVICE_TYPE;
	}
	@Override
	public String getGroup() {
		// The group text is read from the Devices.VirtualDevices bundle key on each call.
		return NbBundle.getMessage(DeviceInformation.class, "Devices.VirtualDevices");
	}
	
	@Override
	public boolean isCreatable() {
		return false;
	}
	
	@Override
	public IDeviceCreator getDeviceCreator() {
		return DEVICE_CREATOR;
	}

	// TODO: ueberlegen ob noetig, wenn dann erstmal sicherstellen, neues Icorn zu haben! :)
	@Override
	public ImageIcon getLargeImage() {
		return DEVICE_IMAGE_XLARGE;
	}
	@Override
	public ImageIcon getSmallImage() {
		// getSmallImage gives the 64x64 icon; the 16x16 icon is returned by getSmallIcon and the
		// 32x32 icon by getIcon.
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
	public Set<Values> getTransientDetectionValues() {
		// These empty sets are immutable, so callers cannot add values to them.
		return Collections.emptySet();
	}

	@Override
	public Set<Values> getWaveformRecorderValues() {
		return Collections.emptySet();
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values value) {
		return Collections.emptySet();
	}

	@Override
	public Set<EventType> getEventTypes() {
		return Collections.emptySet();
	}

	@Override
	public Set<TransientType> getTransientTypes(Values value) {
		return Collections.emptySet();
	}

	@Override
	public Set<SequenceType> getSequenceTypes() {
		return Collections.emptySet();
	}
	
	@Override
	public Set<IType> getIOTypes() {
		return IO_TYPES;
	}
	
	@Override
	public boolean hasFlags() {
		return false;
	}
	@Override
	public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
		// No detail is supported, so every detail class asked for gives an empty Optional.
		return Optional.empty();
	}
	
	@Override
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
		return Optional.empty();
	}
	
	
	
}
