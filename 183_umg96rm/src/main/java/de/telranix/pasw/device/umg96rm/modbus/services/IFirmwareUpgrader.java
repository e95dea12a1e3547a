package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

/**
 * The setters supply the upgrade file, enabled image types and device.
 * checkUpgradeAbilityForConnection takes its device directly and signals refusal only by throwing.
 * setDevice takes the module firmware release as a String, while IInfoReader.getModuleFWRelease
 * returns an Integer, so callers convert between them.
 */
public interface IFirmwareUpgrader {

  /**
   * Set the map of firmware files found in the given upgrade file.
   *
   * @param imageMapUMG
   */
  public void setUpgradeFile(ImageMapUMG imageMapUMG);

  /**
   * Set the set of {@link EImageType}s that this upgrader confirmed are
   * enabled.
   *
   * @param imagefileTypes
   */
  public void setUpgradeOptions(Set<EImageType> imagefileTypes);

  /**
   * Set the device.
   *
   * @param modbusDevice
   * @param moduleFWRelease
   */
  public void setDevice(IDevice modbusDevice, String moduleFWRelease);

  /**
   * Perform an FWU mode activation followed by an UMG96RM firmware upgrade of
   * device power supply and module.
   *
   *
   * @throws IOException in case of an i/o problem
   */
  public void performUpgrade() throws IOException;

  /**
   * @return A {@link Collection} of upgrade file types that identifies and
   *         describes the contents of the given upgrade file. This may be empty
   *         if the given upgrade file contain no valid firmware image.
   */
  public Collection<IImagefileType> getFirmwareFiles();


  /**
   * Method to check the ability to perform upgrades. The following cases will
   * be tested:
   * <ul>
   * <li>Check if modbus device performs upgrades on its own.</li>
   * <li>Check if the modbus device will perform an active firmware write
   * image</li>
   * </ul>
   *
   * Exceptions will be thrown if the device returns a corresponding result,
   * else the method will return.
   *
   * @param modbusDevice
   * @throws IOException
   */
  public void checkUpgradeAbilityForConnection(IDevice modbusDevice) throws IOException;

}
