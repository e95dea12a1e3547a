/*
 * Accepts a firmware upgrade delivered as a zip, checks that it targets this device type, wraps
 * the image in an update image and then runs the upgrade on the device. `acceptsUpgrade` and
 * `setUpgradeFile` both go through `extractZipContents`, which fills the version and image fields
 * that `getVersionInformation` and `upgrade` later read. `upgrade` therefore depends on one of
 * them having run first. After a successful upgrade the device's system info is re-read so that
 * the new firmware release is picked up.
 */
package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.rcm202ab.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.rcm202ab.modbus.upgrade.FirmwareUpgrader;
import de.telranix.pasw.device.rcm202ab.modbus.upgradeparams.IUpgradeParamsRCM202AB;
import de.telranix.pasw.device.rcm202ab.modbus.upgradeparams.ImmutableIUpgradeParamsRCM202AB;
import de.telranix.pasw.device.rcm202ab.services.tools.fwupgrade.ImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class UpgradeService extends BaseService implements IUpgradeService {
	/**
	 * Shared by all instances: the upgrader waits 10_000 ms (10 s) after a device restart.
	 * Subclasses can supply other values by overriding `getUpgradeParams`.
	 */
	private static final ImmutableIUpgradeParamsRCM202AB UPGRADE_PARAMS = ImmutableIUpgradeParamsRCM202AB.builder().waitTimeAfterRestartInMilliSecs(10_000).build();
	private static final Logger LOGGER = Logger.getLogger(UpgradeService.class.getName());
	/**
	 * Set whenever an `upgrade.properties` entry is read, even when its device does not match.
	 */
	private String m_fwVersion;
	/**
	 * Replaced only when a zip is accepted, so a rejected file leaves the previously extracted
	 * image in place.
	 */
	private IUpdateImage m_updateImage;

	public UpgradeService(IDevice device) {
		super(device);
	}

	protected IUpgradeParamsRCM202AB getUpgradeParams() {
		return UPGRADE_PARAMS;
	}

	@Override
	public void upgrade() throws IOException {
		try {
			// Uses the image from the last accepted zip.
			var upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), getUpgradeParams(), m_updateImage);
			upgrader.performUpgrade();
			updateDeviceInfo();
		} catch (WrongSerialNumberException exc) {
			String text = Bundle.Device_CouldNotUpgrage();
			final Message message = new Message(MessageType.Error, text, exc);
			sendMessage(message);
		}
	}

	private void updateDeviceInfo() throws IOException {
		var sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);
		try {
			// Clearing only this service's cached values makes the following `getFirmwareRelease`
			// read from the device again. The finally block closes the service even if that read
			// fails.
			sysinfo.resetOnlyThisService();
			sysinfo.getFirmwareRelease(); // force update of device info
		} finally {
			sysinfo.closeService();
		}
	}

	@Override
	public boolean acceptsUpgrade(final File upgradeFile) {
		var result = false;
		// A missing file yields false without the zip ever being opened.
		if (upgradeFile.exists()) {
			result = extractZipContents(upgradeFile);
		}
		return result;
	}

	@Override
	public void setUpgradeFile(File upgradeFile) {
		if (upgradeFile.exists()) {
			// The acceptance result is ignored here.
			extractZipContents(upgradeFile);
		}

	}

	private boolean extractZipContents(final File zFile) {
		var result = false;

		try (var zipFile = new ZipFile(zFile)) {
			var entries = zipFile.entries();
			IImageHeader header  = null;
			byte[] imageData = null;
			ByteBuffer imageBytes = null;
			String imageName = null;
			// Every entry is scanned, so if several `fw*.bin` entries exist, the last one in zip
			// order wins.
			while (entries.hasMoreElements()) {
				var entry = entries.nextElement();
				var entryName = entry.getName();

				// For example, `fw1.bin` matches, while `image.bin` and `firmware.hex` do not.
				if (entryName.startsWith("fw") && entryName.endsWith(".bin")) {
					imageName = entryName;
					try (var stream = zipFile.getInputStream(entry)) {
						imageData = IOUtils.toByteArray(stream);
						// convert to ByteBuffer:
						imageBytes = ByteBuffer.allocate(imageData.length);
						imageBytes.put(imageData);
						// Rewinding resets the position to 0 so the image is read from its start.
						imageBytes.rewind();
					}
				} else if ("upgrade.properties".equals(entryName)) {
					try (var stream = zipFile.getInputStream(entry)) {
						final var fwUpdateProperties = new Properties();
						fwUpdateProperties.load(stream);
						m_fwVersion = fwUpdateProperties.getProperty("firmware-version");
						var fwUpdateDevice = fwUpdateProperties.getProperty("device");

						// Only a matching `device` property sets the result and builds the header;
						// otherwise the header stays null.
						if(DeviceInformation.getUniqueNameStatic().equals(fwUpdateDevice)) {
							// device (firmware file) ok
							result = true;
							header = new ImageHeader("JanitzaRCM202AB", 1, "01.01.2023", m_fwVersion);
						}
					}
				}
			}
			// Both conditions are needed: a zip with a matching properties entry but no `fw*.bin`
			// entry returns false.
			result = result && imageBytes != null;
			if (result) {
				var type = new ImagefileType(
						// the name of the image entry
						imageName,
						// the type of the file
						EImageType.IMAGEFIRMWARE,
						false,
						// parser for the image data
						ImageParser.getInstance(),
						"RCM202AB Firmware",
						0);

				m_updateImage = new ImageUMG(type, header, imageBytes);
			}
		} catch (IOException e) {
			// I/O failures, such as a file that is not a zip, are logged rather than thrown, so
			// callers only see the boolean.
			LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", e);
		}
		return result;
	}

	@Override
	public String getVersionInformation() {
		// Null until some zip's properties entry has been read.
		return m_fwVersion;
	}

	@Override
	public boolean isSupporting(final EUpgradeItem upgradeItem) {
		// Only firmware is supported.
		return EUpgradeItem.FIRMWARE.equals(upgradeItem);
	}

	@Override
	public boolean contains(final EUpgradeItem upgradeItem) {
		return EUpgradeItem.FIRMWARE.equals(upgradeItem);
	}

	/**
	 * Selection has no effect; firmware is the only item.
	 */
	@Override
	public void selectUpgradeItem(final EUpgradeItem upgradeItem, final boolean state) {
	}

	@Override
	public boolean isUpdate(final EUpgradeItem upgradeItem) {
		return EUpgradeItem.FIRMWARE.equals(upgradeItem);
	}

	@Override
	public boolean hasGeneralTermsText(final EUpgradeItem upgradeItem) {
		// No general terms text is offered for any item.
		return false;
	}

	@Override
	public String getGeneralTermsText(final EUpgradeItem upgradeItem, final Locale locale) {
		return "";
	}

	@Override
	public String getChangelog(final Locale locale) {
		// No changelog is provided; an empty string is returned for every locale.
		return "";
	}

}
