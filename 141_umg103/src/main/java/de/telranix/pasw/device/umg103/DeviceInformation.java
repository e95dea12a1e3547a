/*
 * Describes the UMG103's fixed capabilities: a display name from the package's resource bundle, a
 * fixed unique name, four image sizes, and the three phase inputs and IO types. Every transient,
 * waveform, event, sequence and flag query answers with an empty set or false, and both
 * standard-class queries report NotSupported. The images and sets are built once when the class
 * loads and are shared by all callers.
 */
package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {

	/**
	 * Each image is loaded once per class, and the true argument asks ImageUtilities for a
	 * localized variant of each resource path.
	 */
	private static final ImageIcon DEVICE_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg103/resources/umg103.png", true);
	private static final ImageIcon DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon( "de/telranix/pasw/device/umg103/resources/umg103_small.png", true);
	private static final ImageIcon DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg103/resources/umg103_tiny.png", true);
	private static final ImageIcon DEVICE_ICON = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg103/resources/umg103_32.png", true);
	/**
	 * These sets are read-only, so callers of getInputs and getIOTypes cannot alter the shared
	 * values.
	 */
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
	private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(Types.L1, Types.L2, Types.L3));
	/**
	 * getUniqueName returns this value, which is the same text DevicetypeNamesConverter uses for
	 * its CSV and unique type names.
	 */
	public final static String UNIQUENAME_UMG103 = "UMG103";

	@Override
	public String getDisplayName() {
		// Looks up the key Device.Name in the Bundle resource of this class's package, so the text
		// follows the current locale.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName() {
		return UNIQUENAME_UMG103;
	}

	@Override
	public ImageIcon getLargeImage() {
		return DEVICE_IMAGE;
	}

	@Override
	public ImageIcon getSmallImage() {
		return DEVICE_IMAGE_SMALL;
	}

	@Override
	public ImageIcon getSmallIcon() {
		return DEVICE_ICON_SMALL;
	}

	@Override
	public ImageIcon getIcon() {
		return DEVICE_ICON;
	}

	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	@Override
	public Set<Values> getTransientDetectionValues() {
		return Collections.<Values>emptySet();
	}

	@Override
	public Set<Values> getWaveformRecorderValues() {
		return Collections.<Values>emptySet();
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values value) {
		// The value argument is ignored, and no recording value has inputs on this device.
		return Collections.<Types>emptySet();
	}

	@Override
	public boolean supportsEN61000_4_15() {
		return false;
	}

	@Override
	public EN61000_4_7Classes getEN61000_4_7Class() {
		return EN61000_4_7Classes.NotSupported;
	}

	@Override
	public EN61000_4_30Classes getEN61000_4_30Class() {
		return EN61000_4_30Classes.NotSupported;
	}

	@Override
	public Set<EventType> getEventTypes() {
		return Collections.<EventType>emptySet();
	}

	@Override
	public Set<TransientType> getTransientTypes(Values value) {
		return Collections.<TransientType>emptySet();
	}

	@Override
	public Set<SequenceType> getSequenceTypes() {
		return Collections.<SequenceType>emptySet();
	}

	@Override
	public Set<Types> getIOTypes() {
		return IO_TYPES;
	}

	@Override
	public boolean hasFlags() {
		return false;
	}
	
}
