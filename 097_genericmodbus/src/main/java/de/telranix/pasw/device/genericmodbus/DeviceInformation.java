package de.telranix.pasw.device.genericmodbus;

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
import java.util.Set;

import javax.swing.ImageIcon;

//~--- classes ----------------------------------------------------------------

/**
 * This class provides information about the generic modbus device type.
 *
 * This class is used by the application to inform the user
 * about the device type and its supported features.
 *
 */
public class DeviceInformation implements IDeviceInformation {

    /** Large image of the device */
    private static final ImageIcon DEVICE_IMAGE =
        new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/genericmodbus/resources/genericmodbus.png"));


    /** Small image of the device */
    private static final ImageIcon DEVICE_IMAGE_SMALL =
        new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/genericmodbus/resources/genericmodbus_small.png"));


    /** Small icon of the device */
    private static final ImageIcon DEVICE_ICON_SMALL =
        new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/genericmodbus/resources/genericmodbus_tiny.png"));


    /** Icon of the device */
    private static final ImageIcon DEVICE_ICON =
        new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/genericmodbus/resources/genericmodbus_32.png"));


    //~--- methods ------------------------------------------------------------

    /**
     * Returns the type of the device.
     *
     * @return Type of the device.
     */
    @Override
    public String getType() {
        // Fixed type name shown to the user; it is a literal and does not follow the language
        // setting.
        return "Generic modbus devices";
    }


    /** {@inheritDoc} */
    @Override
    public ImageIcon getLargeImage() {
        // All four icons are loaded once when the class is initialized. If one of the resource
        // files is absent from the classpath, getResource yields null and the class fails to
        // initialize.
        return DEVICE_IMAGE;
    }


    /** {@inheritDoc} */
    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_SMALL;
    }


    /** {@inheritDoc} */
    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_ICON_SMALL;
    }


    /** {@inheritDoc} */
    @Override
    public ImageIcon getIcon() {
        return DEVICE_ICON;
    }


    /** {@inheritDoc} */
    @Override
    public Set<Input> getInputs() {
        // Returns null rather than an empty set, unlike the other set getters here, so callers
        // must handle null.
        return null;
    }


    /** {@inheritDoc} */
    @Override
    public Set<Values> getTransientDetectionValues() {
        // Empty immutable sets mark a feature as not supported.
        return Collections.<Values>emptySet();
    }


    /** {@inheritDoc} */
    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.<Values>emptySet();
    }


    /** {@inheritDoc} */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values values) {
        // The argument is ignored; every value gets the same empty set.
        return Collections.<Types>emptySet();
    }


    /** {@inheritDoc} */
    @Override
    public boolean supportsEN61000_4_15() {
        // No EN 61000 measurement class is claimed for this device type.
        return false;
    }


    /** {@inheritDoc} */
    @Override
    public EN61000_4_7Classes getEN61000_4_7Class() {
        return EN61000_4_7Classes.NotSupported;
    }


    /** {@inheritDoc} */
    @Override
    public EN61000_4_30Classes getEN61000_4_30Class() {
        return EN61000_4_30Classes.NotSupported;
    }


    /** {@inheritDoc} */
    @Override
    public Set<EventType> getEventTypes() {
        return Collections.<EventType>emptySet();
    }


    /** {@inheritDoc} */
    @Override
    public Set<TransientType> getTransientTypes(Values values) {
        // The argument is ignored; every value gets the same empty set.
        return Collections.<TransientType>emptySet();
    }


    /** {@inheritDoc} */
    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.<SequenceType>emptySet();
    }
}
