/*
 * Checks and applies firmware upgrade packages delivered as zip files. acceptsUpgrade only
 * inspects the zip: it needs an entry whose name starts with "pqx" and ends with ".swu", and an
 * "upgrade.properties" whose device property equals the device's unique name. setUpgradeFile reads
 * the same zip into the fields: the package firmware version, plus an update image made from the
 * image bytes and a header. upgrade relies on those fields, so setUpgradeFile must run first.
 * upgrade refuses a package older than the firmware on the device, runs a FirmwareUpgrader, and
 * then re-reads the firmware release through the uncached system info service.
 */
package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.pqa.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.pqa.services.tools.DeviceInfo;
import de.telranix.pasw.device.pqa.services.tools.FirmwareUpgrader;
import de.telranix.pasw.device.pqa.services.tools.ImageParser;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImagefileType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class UpgradeService extends BaseService implements IUpgradeService {
    private static final Logger LOGGER = Logger.getLogger(UpgradeService.class.getName());

    /**
     * Set only by setUpgradeFile when the package names this device; while null, checkForDowngrade
     * throws and getVersionInformation returns null.
     */
    private String m_FwVersion;
    private IUpdateImage m_UpdateImage;

    public UpgradeService(final IDevice device) {
        super(device);
    }

    /** {@inheritDoc} */
    @Override
    public void upgrade() throws IOException {
        // The downgrade check runs before the upgrader is created, so its IOException leaves
        // without calling afterUpgrade.
        checkForDowngrade();
        final FirmwareUpgrader upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), m_UpdateImage);
        try {
            upgrader.performUpgrade();
            // Runs only when performUpgrade returned normally.
            updateDeviceInfo();
        } catch (final WrongFirmwareException e) {
            final String text = Bundle.Device_CouldNotUpgrage();
            final Message message = new Message(MessageType.Error, text, e);
            sendMessage(message);
        } finally {
            upgrader.afterUpgrade();
        }
    }

    /**
     * Resets the uncached system info service and reads the firmware release from the device again.
     * 
     * @throws IOException if the firmware release could not be read from the device.
     */
    private void updateDeviceInfo() throws IOException {
        final ISystemInfoServiceUncached sysinfo =
            (ISystemInfoServiceUncached) getDevice().getService(ISystemInfoServiceUncached.class);
        try {
            // Resetting first makes the following read go to the device instead of returning a
            // value fetched before the upgrade.
            sysinfo.resetOnlyThisService();
            sysinfo.getFirmwareRelease();
        } finally {
            sysinfo.closeService();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean acceptsUpgrade(final File upgradeFile) throws IOException {
        boolean result = false;

        // A missing file yields false without opening anything.
        if (upgradeFile.exists()) {
            result = extractZipContentsFixed(upgradeFile);
        }
        return result;
    }

    /** {@inheritDoc} */
    public void setUpgradeFile(final File upgradeFile) throws IOException {
        // A missing file is silently ignored, and both fields keep their earlier values.
        if (upgradeFile.exists()) {
            extractZipContents(upgradeFile);
        }
    }

    private void extractZipContents(final File zFile) {
        boolean result = false;

        try (ZipFile zipFile = new ZipFile(zFile)) {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            IImageHeader header = null;
            ByteBuffer imageData = null;
            String imageName = null;

            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final String entryName = entry.getName();

                // If several entries match, the later one overwrites the name and bytes of the
                // earlier one.
                if (entryName.startsWith("pqx") && entryName.endsWith(".swu")) {
                    imageName = entryName;
                    try (InputStream stream = zipFile.getInputStream(entry)) {
                        final byte[] bytes = IOUtils.toByteArray(stream);

                        // The bytes are copied into a heap buffer, and rewind moves its position
                        // back to 0. For example, after putting 1024 bytes the position is 1024,
                        // and rewind sets it to 0 so readers start at the first byte.
                        final ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
                        byteBuffer.put(bytes);

                        imageData = byteBuffer;
                        imageData.rewind();
                    }
                } else if ("upgrade.properties".equals(entryName)) {
                    try (InputStream stream = zipFile.getInputStream(entry)) {
                        final Properties fwUpdateProperties = new Properties();
                        fwUpdateProperties.load(stream);

                        // Stored only when the device name below matches.
                        final String fwVersion = fwUpdateProperties.getProperty("firmware-version");

                        final String fwUpdateDevice = fwUpdateProperties.getProperty("device");
                        // Calling equals on the device's own name means a missing device property
                        // (null) simply fails the match.
                        if (DeviceInformation.getUniqueNameStatic().equals(fwUpdateDevice)) {
                            result = true;
                            m_FwVersion = fwVersion;
                            // The header carries the version read from the same properties file.
                            header = new ImageHeader("JanitzaUMG150PQA", 1, null, fwVersion);
                        }
                    }
                }
            }

            // The image is built after the whole scan, so the zip entries may appear in any order.
            if (result) {
                final ImagefileType type =
                    new ImagefileType(imageName, EImageType.IMAGEFIRMWARE, false, ImageParser.getInstance(),
                        "UMG150PQA Firmware", 0);
                m_UpdateImage = new ImageUMG(type, header, imageData);
            }
        } catch (final IOException e) {
            LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", e);
        }
    }

    /**
     * Same scan as extractZipContents, but it only notes that an image entry exists and changes no
     * fields; both conditions must hold for the result to be true.
     */
    private boolean extractZipContentsFixed(final File zFile) {
        boolean hasUpdateImage = false;
        boolean isDeviceTypeCorrect = false;

        try (ZipFile zipFile = new ZipFile(zFile)) {
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final String entryName = entry.getName();

                if (entryName.startsWith("pqx") && entryName.endsWith(".swu")) {
                    hasUpdateImage = true;
                } else if ("upgrade.properties".equals(entryName)) {
                    try (InputStream stream = zipFile.getInputStream(entry)) {
                        final Properties fwUpdateProperties = new Properties();
                        fwUpdateProperties.load(stream);

                        final String fwUpdateDevice = fwUpdateProperties.getProperty("device");
                        if (DeviceInformation.getUniqueNameStatic().equals(fwUpdateDevice)) {
                            isDeviceTypeCorrect = true;
                        }
                    }
                }
            }
        } catch (final IOException e) {
            LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", e);
        }

        return hasUpdateImage && isDeviceTypeCorrect;
    }

    /** {@inheritDoc} */
    @Override
    public String getVersionInformation() {
        return m_FwVersion;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSupporting(final EUpgradeItem upgradeItem) {
        // Only firmware is offered as an upgrade item; contains and the one-argument isUpdate give
        // the same answer.
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    /** {@inheritDoc} */
    @Override
    public boolean contains(final EUpgradeItem upgradeItem) {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    /** {@inheritDoc} */
    @Override
    public void isUpdate(final EUpgradeItem upgradeItem, final boolean state) {
        // not implemented
    }

    /** {@inheritDoc} */
    @Override
    public boolean isUpdate(final EUpgradeItem upgradeItem) {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasGeneralTermsText(final EUpgradeItem upgradeItem) {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String getGeneralTermsText(final EUpgradeItem upgradeItem, final Locale locale) {
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public String getChangelog(final Locale locale) {
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFWVersionFromDevice() throws IOException {
        // A REST service is obtained for each call and closed in finally, even when the request or
        // the JSON parsing fails.
        final IRESTService restService = (IRESTService) getDevice().getService(IRESTService.class);
        try {
            final String responseBody = restService.getRequest("/deviceinfo").getResponseString();
            final ObjectMapper objectMapper = new ObjectMapper();
            final DeviceInfo deviceInfo = objectMapper.readValue(responseBody, DeviceInfo.class);

            return deviceInfo.firmwareVersion;
        } finally {
            restService.closeService();
        }
    }

    /**
     * Checks for potential downgrade of the firmware.
     * 
     * @throws IOException if fw version could not be read from device or fw downgrade is done.
     */
    private void checkForDowngrade() throws IOException {
        final String fwVersion = getFWVersionFromDevice();

        // A missing or empty version on either side aborts before parsing.
        if (m_FwVersion == null || fwVersion == null || m_FwVersion.isEmpty() || fwVersion.isEmpty()) {
            throw new IOException("Could not read firmware version");
        }

        // Versions are split on literal dots and compared part by part as integers from left to
        // right, with a missing part counting as 0. For example, file "2.1" against device "2.0.5"
        // compares 2 with 2, then 1 with 0, which gives a positive result and so is allowed. "1.9"
        // against "1.10" compares 9 with 10 and is rejected. A non-numeric part makes parseInt
        // throw NumberFormatException.
        final String[] fwFromFile = m_FwVersion.split("\\.");
        final String[] fwFromDevice = fwVersion.split("\\.");

        int comparisonResult = 0;
        final int maxLengthOfVersionSplits = Math.max(fwFromFile.length, fwFromDevice.length);
        for (int i = 0; i < maxLengthOfVersionSplits; i++) {
            final Integer v1 = i < fwFromFile.length ? Integer.parseInt(fwFromFile[i]) : 0;
            final Integer v2 = i < fwFromDevice.length ? Integer.parseInt(fwFromDevice[i]) : 0;
            final int compare = v1.compareTo(v2);
            if (compare != 0) {
                comparisonResult = compare;
                break;
            }
        }

        // Only a strictly lower package version is refused, so an equal version can be installed
        // again.
        if (comparisonResult < 0) {
            throw new IOException("FirmwareDowngrade! :)");
        }
    }
}
