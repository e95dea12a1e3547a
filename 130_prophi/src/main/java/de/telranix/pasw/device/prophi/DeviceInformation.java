package de.telranix.pasw.device.prophi;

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

import org.openide.util.NbBundle;

/**
 * Static facts about the device. One instance is shared by all devices through Device.
 */
public class DeviceInformation implements IDeviceInformation
{

/**
 * The large image of the device
 */
  private final static ImageIcon DEVICE_IMAGE = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/prophi/resources/prophi.png"));
/**
 * The small image of the device
 */
  private final static ImageIcon DEVICE_IMAGE_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/prophi/resources/prophi_small.png"));
/**
 * The small icon of the device
 */
  private final static ImageIcon DEVICE_ICON_SMALL = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/prophi/resources/prophi_tiny.png"));
/**
 * The icon of the device
 */
  private final static ImageIcon DEVICE_ICON = new ImageIcon(DeviceInformation.class.getResource("/de/telranix/pasw/device/prophi/resources/prophi_32.png"));

  /**
   * Unmodifiable because the same set is returned to every caller.
   */
  private final static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

  /**
   * The name that distinguishes the device from other device types
   */
  private static final String UNIQUENAME_PROPHI = "Prophi";

/**
 * Returns the unique name without an instance.
 *
 * @return the unique name
 */
  public static String getUniqueNameStatic()
  {
    return UNIQUENAME_PROPHI;
  }

  @Override
  public String getUniqueName()
  {
    return UNIQUENAME_PROPHI;
  }

  @Override
  public String getDisplayName()
  {
    return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
  }

  @Override
  public Set<Types> getIOTypes()
  {
    // The device declares no IO types.
    return Collections.emptySet();
  }

  @Override
  public boolean hasFlags()
  {
    return false;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getType()
 */
  public String getType()
  {
    // Fixed type name for this device.
    return "Prophi";
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getLargeImage()
 */
  public ImageIcon getLargeImage()
  {
    return DEVICE_IMAGE;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getSmallImage()
 */
  public ImageIcon getSmallImage()
  {
    return DEVICE_IMAGE_SMALL;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getSmallIcon()
 */
  public ImageIcon getSmallIcon()
  {
    return DEVICE_ICON_SMALL;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getIcon()
 */
  public ImageIcon getIcon()
  {
    return DEVICE_ICON;
  }

  @Override
  public Set<Input> getInputs()
  {
    return INPUTS;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getTransientDetectionValues()
 */
  public Set<Values> getTransientDetectionValues()
  {
    // Empty means the device offers no transient detection values.
    return Collections.emptySet();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getWaveformRecorderValues()
 */
  public Set<Values> getWaveformRecorderValues()
  {
    // Empty means the device offers no waveform recorder values.
    return Collections.emptySet();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getWaveformRecorderInputs(de.telranix.pasw.device.Values)
 */
  public Set<Types> getWaveformRecorderInputs(final Values p_Type)
  {
    // Empty for every value type, including null.
    return Collections.emptySet();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#supportsEN61000_4_15()
 */
  public boolean supportsEN61000_4_15()
  {
    // Always false: this device claims no flicker measurement.
    return false;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getEN61000_4_7Class()
 */
  public EN61000_4_7Classes getEN61000_4_7Class()
  {
    return EN61000_4_7Classes.NotSupported;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getEN61000_4_30Class()
 */
  public EN61000_4_30Classes getEN61000_4_30Class()
  {
    return EN61000_4_30Classes.NotSupported;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getEventTypes()
 */
  public Set<EventType> getEventTypes()
  {
    // The empty sets below mean the device reports no event, transient or sequence types.
    return Collections.<EventType> emptySet();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getTransientTypes(de.telranix.pasw.device.Values)
 */
  public Set<TransientType> getTransientTypes(final Values p_Type)
  {
    return Collections.<TransientType> emptySet();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDeviceInformation#getSequenceTypes()
 */
  public Set<SequenceType> getSequenceTypes()
  {
    return Collections.<SequenceType> emptySet();
  }
}
