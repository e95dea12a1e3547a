/*
 * Describes the generic Modbus device type to the platform: its names, type key, group, icons and
 * creator. The icons are loaded once when the class initializes and are handed out by size, while
 * getImageUrl gives resource paths for the same files. Every measurement capability is reported
 * empty, absent or false, except getInputs, which returns null. getUniqueName delegates to a
 * static variant so other classes can read the unique name without an instance.
 */
package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Informational class to provide detailed know how about the device
 */
public class DeviceInformation implements IDeviceInformation {

  private final static String BASEPATH_ICONS = "de/telranix/pasw/device/genericmodbus/images/";
  /**
   * Shared by every caller of getDeviceCreator; the license is checked on each createDevice call,
   * not here.
   */
  private final static IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
  /**
   * Internal device type; the "Type" attribute of this device's entry under Devices/Modules.
   */
  private final static String DEVICE_TYPE = "ZZGenericModbus";
  private final static String DEVICE_ICON_EXTRALARGE_NAME = "genericmodbus_230x230.png";
  private final static String DEVICE_ICON_LARGE_NAME = "genericmodbus_64x64.png";
  private final static String DEVICE_ICON_MEDIUM_NAME = "genericmodbus_32x32.png";
  private final static String DEVICE_ICON_SMALL_NAME = "genericmodbus_16x16.png";
  /**
   * These loads run during class initialization. The names are compile-time constants, so it does
   * not matter where these lines sit relative to the name fields. The true flag asks
   * ImageUtilities for a localized variant of each resource.
   */
  private final static ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
  private final static ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
  private final static ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
  private final static ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);
  /**
   * Returned by both getUniqueName and getUniqueNameStatic.
   */
  private final static String UNIQUENAME_GENERICMODBUS = "Generic modbus device";

  private static String getImagePath(final String iconName) {
    // Joins the two parts with no separator, so BASEPATH_ICONS must keep its trailing slash.
    return String.format("%s%s", DeviceInformation.BASEPATH_ICONS, iconName);
  }

  private static ImageIcon loadImageIcon(final String iconName) {
    return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
  }

  /**
   * Maps a size to a resource path. For example, SMALL gives
   * de/telranix/pasw/device/genericmodbus/images/genericmodbus_16x16.png, and an unmatched size
   * gives an empty Optional.
   */
  @Override
  public Optional<String> getImageUrl(final EImageSize eis) {
    final String imgName;
    // A null size makes the switch throw NullPointerException rather than reach the default
    // branch.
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
      default:
        imgName = null;
    }
    return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
  }

    @Override
    public String getDisplayName() {
        // Text comes from the Device.Name.Short key of this package's bundle.
        return Bundle.Device_Name_Short();
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_GENERICMODBUS;
    }

    /** {@inheritDoc} */
    @Override
    public ImageIcon getLargeImage() {
        // Uses the 230x230 file.
        return DEVICE_IMAGE_XLARGE;
    }

    /** {@inheritDoc} */
    @Override
    public ImageIcon getSmallImage() {
        // Uses the 64x64 file; the 16x16 file is returned by getSmallIcon instead.
        return DEVICE_IMAGE_LARGE;
    }

    /** {@inheritDoc} */
    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    /** {@inheritDoc} */
    @Override
    public ImageIcon getIcon() {
        // Uses the 32x32 file.
        return DEVICE_IMAGE_MEDIUM;
    }
    @Override
    public Set<Input> getInputs() {
        // Returns null, not an empty set, so callers must check for null.
        return null;
    }

  /** {@inheritDoc} */
  @Override
  public Set<Values> getTransientDetectionValues() {
    return Collections.emptySet();
  }

  /** {@inheritDoc} */
  @Override
  public Set<Values> getWaveformRecorderValues() {
    return Collections.emptySet();
  }

  /** {@inheritDoc} */
  @Override
  public Set<Types> getWaveformRecorderInputs(final Values value) {
    return Collections.emptySet();
  }

  /** {@inheritDoc} */
  @Override
  public Set<EventType> getEventTypes() {
    return Collections.emptySet();
  }

  /** {@inheritDoc} */
  @Override
  public boolean hasFlags() {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public Set<TransientType> getTransientTypes(final Values value) {
    return Collections.emptySet();
  }

  @Override
  public Set<SequenceType> getSequenceTypes() {
    return Collections.emptySet();
  }

  @Override
  public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
    return Optional.empty();
  }

  @Override
  public Set<IType> getIOTypes() {
    return Collections.emptySet();
  }

  @Override
  public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
    return Optional.empty();
  }

  @Override
  public String getType() {
    return DEVICE_TYPE;
  }

  @Override
  public String getGroup() {
    // The label comes from the Devices.GenericModbus bundle key, so it follows the locale while
    // getType stays fixed.
    return NbBundle.getMessage(DeviceInformation.class, "Devices.GenericModbus");
  }

  /**
   * Offered in the 'New' menu; the creator makes a device only while the module is licensed.
   */
  @Override
  public boolean isCreatable() {
    return true;
  }

  @Override
  public IDeviceCreator getDeviceCreator() {
    return DEVICE_CREATOR;
  }
}
