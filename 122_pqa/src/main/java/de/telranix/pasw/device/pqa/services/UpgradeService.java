/*
 * Prepares and runs a firmware upgrade from a zip bundle. acceptsUpgrade only checks the bundle
 * for an image entry (name starting with "umg811pqa" and ending in ".swu") and an
 * "upgrade.properties" entry whose "device" value equals DeviceInformation.getUniqueNameStatic().
 * setUpgradeFile reads the same entries and keeps the version, header and image bytes in fields.
 * upgrade then reads the device's current firmware version over REST, rejects a lower bundle
 * version, hands the stored image to FirmwareUpgrader and afterwards re-reads the firmware
 * release. setUpgradeFile must therefore run before upgrade, because upgrade depends on the fields
 * it sets.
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
import de.telranix.pasw.device.pqa.http.RESTConstants;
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
     * Set from the bundle's "firmware-version" property, and only when the bundle's device name
     * matches; while it is null, checkForDowngrade throws.
     */
    private String m_FwVersion;

    /**
     * Built at the end of extractZipContents when the properties matched, then passed to
     * FirmwareUpgrader by upgrade.
     */
    private IUpdateImage m_UpdateImage;

    public UpgradeService(final IDevice device) {
        super(device);
    }

    /**
     * The downgrade check runs before the upgrader is created, so a lower or unreadable version
     * throws IOException and nothing is sent to the device.
     */
    @Override
    public void upgrade() throws IOException {

        // check if downgrade is requested
        checkForDowngrade();

        FirmwareUpgrader upgrader = new FirmwareUpgrader(getDevice(), getDeviceName(), m_UpdateImage);

        try {
            upgrader.performUpgrade();
            // Reached only after performUpgrade returns normally; a WrongFirmwareException becomes
            // an error message instead of propagating, and afterUpgrade runs on every path.
            updateDeviceInfo();
        } catch (WrongFirmwareException e) {
            final String text = Bundle.Device_CouldNotUpgrage();
            Message message = new Message(MessageType.Error, text, e);
            sendMessage(message);
        } finally {
            upgrader.afterUpgrade();
        }

    }

    /**
     * Resets the uncached system info and calls getFirmwareRelease with its result discarded, so
     * the release is read from the device again after the upgrade.
     */
    private void updateDeviceInfo() throws IOException {
        ISystemInfoServiceUncached sysinfo = getDevice().getService(ISystemInfoServiceUncached.class);
        try {
            sysinfo.resetOnlyThisService();
            sysinfo.getFirmwareRelease();
        } finally {
            sysinfo.closeService();
        }
    }

    @Override
    public boolean acceptsUpgrade(final File upgradeFile) throws IOException {

        boolean result = false;

        // A missing file gives false without opening anything; for an existing file, read errors
        // are logged inside extractZipContentsFixed and also give false.
        if (upgradeFile.exists()) {
            result = extractZipContentsFixed(upgradeFile);
        }

        return result;

    }

    @Override
    public void setUpgradeFile(final File upgradeFile) throws IOException {
        // A missing file is ignored silently, and the fields keep whatever an earlier call stored.
        if (upgradeFile.exists()) {
            extractZipContents(upgradeFile);
        }
    }

    private void extractZipContents(final File zFile) throws IOException {

        boolean result = false;

        try (ZipFile zipFile = new ZipFile(zFile)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            IImageHeader header = null;
            ByteBuffer imageData = null;
            String imageName = null;

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                String entryName = entry.getName();

                // Each matching entry overwrites imageName and imageData, so if several match, the
                // last one in zip order is kept.
                if (entryName.startsWith("umg811pqa") && entryName.endsWith(".swu")) {
                    imageName = entryName;
                    try (InputStream stream = zipFile.getInputStream(entry)) {
                        byte[] bytes = IOUtils.toByteArray(stream);

                        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
                        byteBuffer.put(bytes);

                        imageData = byteBuffer;
                        // put leaves the buffer position at the end of the data; rewinding sets it
                        // back to 0 so the image is read from its first byte.
                        imageData.rewind();
                    }
                } else if ("upgrade.properties".equals(entryName)) {

                    try (InputStream stream = zipFile.getInputStream(entry)) {

                        Properties fwUpdateProperties = new Properties();
                        fwUpdateProperties.load(stream);

                        // Stored only when the device name below matches, together with the image.
                        final String fwVersion = fwUpdateProperties.getProperty("firmware-version");

                        String fwUpdateDevice = fwUpdateProperties.getProperty("device");

                        // A missing "device" key yields null here, which equals treats as no
                        // match, so version and header stay unset.
                        if (DeviceInformation.getUniqueNameStatic().equals(fwUpdateDevice)) {
                            result = true;
                            m_FwVersion = fwVersion;
                            header = new ImageHeader("JanitzaUMG811PQA", 1, null, fwVersion);
                        }

                    }
                }
            }

            // build the final update image
            if (result) {
                // Both parts are collected over the whole loop first, so the order of the image
                // and properties entries inside the zip does not matter.
                final ImagefileType type = new ImagefileType(imageName, EImageType.IMAGEFIRMWARE, false,
                        ImageParser.getInstance(), "UMG811PQA Firmware", 0);

                m_UpdateImage = new ImageUMG(type, header, imageData);
            }
        } catch (IOException e) {
            // The error is logged and passed on, so setUpgradeFile throws for an
            // unreadable zip.
            LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", e);
            // The exception is rethrown after logging, so setUpgradeFile fails for an unreadable
            // zip, unlike acceptsUpgrade.
            throw e;
        }
    }

    /**
     * Checks whether the zip (upgrade bundle) contains an update image and properties for this device type
     * @param zFile the upgrade bundle
     * @return true, if an update image was found and the device type matches
     */
    private boolean extractZipContentsFixed(final File zFile) {

        // Two separate flags are kept because the image entry and the properties entry can appear
        // in either order; both must be true.
        boolean hasUpdateImage = false;
        boolean isDeviceTypeCorrect = false;

        try (ZipFile zipFile = new ZipFile(zFile)) {

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {

                ZipEntry entry = entries.nextElement();

                String entryName = entry.getName();

                if (entryName.startsWith("umg811pqa") && entryName.endsWith(".swu")) {
                    hasUpdateImage = true;
                } else if ("upgrade.properties".equals(entryName)) {

                    try (InputStream stream = zipFile.getInputStream(entry)) {

                        Properties fwUpdateProperties = new Properties();
                        fwUpdateProperties.load(stream);

                        String fwUpdateDevice = fwUpdateProperties.getProperty("device");

                        if (DeviceInformation.getUniqueNameStatic().equals(fwUpdateDevice)) {
                            isDeviceTypeCorrect = true;
                        }

                    }
                }
            }

        } catch (IOException e) {
            // The error is logged, not thrown; the result comes from the flags set so far, so a
            // zip that cannot be opened gives false.
            LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", e);
        }

        return hasUpdateImage && isDeviceTypeCorrect;
    }

    @Override
    public String getVersionInformation() {
        // Returns null until a bundle whose device name matches has been set.
        return m_FwVersion;
    }

    @Override
    public boolean isSupporting(final EUpgradeItem upgradeItem) {
        // Firmware is the only upgrade item; contains and isUpdate give the same answer, and
        // selectUpgradeItem ignores the selection.
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public boolean contains(final EUpgradeItem upgradeItem) {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public void selectUpgradeItem(final EUpgradeItem upgradeItem, final boolean state) {
        // NOP

    }

    @Override
    public boolean isUpdate(final EUpgradeItem upgradeItem) {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public boolean hasGeneralTermsText(final EUpgradeItem upgradeItem) {
        return false;
    }

    @Override
    public String getGeneralTermsText(final EUpgradeItem upgradeItem, final Locale locale) {
        return "";
    }

    @Override
    public String getChangelog(final Locale locale) {
        return "";
    }

    public String getFWVersionFromDevice() throws IOException {
        IRESTService restService = getDevice().getService(IRESTService.class);

        final String responseBody;
        try {
            // The service is closed in the finally block before parsing, and the body is parsed
            // whatever status code came back.
            responseBody = restService.getRequest(RESTConstants.Constants.DEVICE_INFO.getEndpoint()).getResponseString();
        } finally {
            restService.closeService();
        }

        ObjectMapper objectMapper = new ObjectMapper();

        // Jackson reports an unparsable body with an IOException subtype, which passes through
        // checkForDowngrade and out of upgrade.
        DeviceInfo deviceInfo = objectMapper.readValue(responseBody, DeviceInfo.class);

        return deviceInfo.firmwareVersion;
    }

    /**
     * If an upgrade is requested we first
     * read the actual Firmware Version,
     * compare the Firmwareversion from the upgrade file and the one present on the device;
     * if the upgrade file firmware is smaller: throw exception,
     * otherwise proceed with upgrade
     */
    private void checkForDowngrade() throws IOException {
        String fwVersion = getFWVersionFromDevice();
        // A null or empty version on either side is treated as unreadable and stops the upgrade.
        if (m_FwVersion == null || fwVersion == null || m_FwVersion.isEmpty() || fwVersion.isEmpty()) {
            throw new IOException("Could not read firmware version");
        } else {
            // Splits on a literal dot and compares each part as a number, so bundle "1.10" against
            // device "1.9" compares 1 to 1 and then 10 to 9 and is accepted, though a plain string
            // comparison would call it lower.
            String[] fwFromFile = m_FwVersion.split("\\.");
            String[] fwFromDevice = fwVersion.split("\\.");
            int comparisonResult = 0;
            int maxLengthOfVersionSplits = Math.max(fwFromFile.length, fwFromDevice.length);
            for (int i = 0; i < maxLengthOfVersionSplits; i++) {
                // Missing trailing parts count as 0, so "2.0" against "2.0.0" is equal; a part
                // that is not a number makes parseInt throw an unchecked NumberFormatException.
                Integer v1 = i < fwFromFile.length ? Integer.parseInt(fwFromFile[i]) : 0;
                Integer v2 = i < fwFromDevice.length ? Integer.parseInt(fwFromDevice[i]) : 0;
                int compare = v1.compareTo(v2);
                if (compare != 0) {
                    comparisonResult = compare;
                    break;
                }
            }
            // Only a strictly lower bundle version is rejected, so reinstalling the same version
            // goes ahead; for example, bundle "1.2" against device "1.3" gives -1 and throws.
            if (comparisonResult < 0) {
                throw new IOException("FirmwareDowngrade! :)");
            }
        }
    }
}
