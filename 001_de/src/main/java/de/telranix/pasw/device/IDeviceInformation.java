package de.telranix.pasw.device;

import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Set;

import javax.swing.ImageIcon;

public interface IDeviceInformation {
	public String getUniqueName();
	public String getDisplayName();
	
	/**
	 * Get the large image for the dialogs.
	 */
	public ImageIcon getLargeImage();
	
	/**
	 * Distinct from getSmallIcon; DeviceNode takes its node icon from getSmallIcon.
	 */
	public ImageIcon getSmallImage();
	
	/**
	 * Get the small image for the left icon.
	 */
	public ImageIcon getIcon();
	
	/**
	 * DeviceNode calls getImage() on this without a null check, so a device with information must
	 * return an icon.
	 */
	public ImageIcon getSmallIcon();
	
	/**
	 * Possible inputs for this device.
	 */
	public Set<Input> getInputs();
	/**
	 * NULL or Set if the value supports transients.
	 *
	 */
	public Set<TransientType> getTransientTypes(Values value);
	/**
	 * NULL or Set if the transient supports registration of the values which are used for detection transients.
	 *
	 */
	public Set<Values> getTransientDetectionValues();
	/**
	 * All values supported by this device that support transients.
	 *
	 */
	public Set<Values> getWaveformRecorderValues();
	/**
	 * All inputs for this device that are suppored by the specific value that have a waveformrecorder.
	 *
	 */
	public Set<Types> getWaveformRecorderInputs(Values value);
	/**
	 * NULL or Set if the value supports events.
	 *
	 */
	public Set<EventType> getEventTypes();
	/**
	 * NULL or Set if the value supports sequence (Messaufgaben)
	 *
	 */
	public Set<SequenceType> getSequenceTypes();
	/**
	 * Returns support for EN61000_4_15 test (IEC61000-4-15).
	 *
	 */
	public boolean supportsEN61000_4_15();

	/**
	 * These two getters and supportsEN61000_4_15 are read by name through reflection in
	 * DeviceNode; renaming them breaks that property sheet.
	 */
	public EN61000_4_7Classes getEN61000_4_7Class();
	public EN61000_4_30Classes getEN61000_4_30Class();
	/**
	 * NULL or Set if the device supports in / out plot
	 * 
	 */
	public Set<Types> getIOTypes();
	
	/**
	 * 
	 * @return whether this device has flags
	 */
	public boolean hasFlags();
}
