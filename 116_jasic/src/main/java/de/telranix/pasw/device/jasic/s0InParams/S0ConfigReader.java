/*
 * Reads the S0 input settings from the device's user configuration file. readConfig opens the
 * device file service and loads the file text. For each digital input reported by the device
 * information, it looks up the pulse scaling and the value type and unit names, and collects them
 * into one S0InParamSettings. The service is closed afterwards, even on failure.
 */
package de.telranix.pasw.device.jasic.s0InParams;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.jasic.fileHelper.FileHelperUtils;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the S0 input settings from the device configuration.
 *
 */
public class S0ConfigReader {

    private static final String USER_CONFIG = "/sys/config/init.jas";
    private final IDevice m_Device;
    private final IJasicDeviceInformation m_DevInfo;

    public S0ConfigReader(IDevice device) {
        m_Device = device;
        // The cast assumes the device supplies Jasic device information; any other type throws
        // ClassCastException here.
        m_DevInfo = (IJasicDeviceInformation) device.getDeviceInformation();
    }

    public List<Types> getS0Inputs() {
        // Returns a fresh copy, so callers may change the list without touching the device
        // information.
        return new ArrayList<>(m_DevInfo.getDigitalInputs());
    }

    /**
     * reads settings for all existing S0Ins.
     *
     * @return S0InSettings of all S0Ins
     * @throws IOException
     */
    public S0InParamSettings readConfig() throws IOException {
        S0InParamSettings s0InParamSettings = new S0InParamSettings();
        IFileService fileService = m_Device.getService(IFileService.class);
        try {
            final String configtext = fetchConfiguration(USER_CONFIG, fileService);
            ConfigurationText configText = new ConfigurationText(configtext);
            for (Types type : m_DevInfo.getDigitalInputs()) {
                // Configuration entries are indexed from zero while digital input numbers start at
                // one, so input number 1 reads index 0.
                int inputIndex = DigitalInTypes.convertType2DigitalInputNr(type) - 1;
                float scalingTemp = configText.findLastFloatArray(S0InValueDescriptions.getPulseEquivPrefix(), inputIndex);
                // An infinite result is replaced by a neutral scaling of 1.0.
                float scaling = Float.isInfinite(scalingTemp) ? 1.0f : scalingTemp;
                String s0InTypeString = configText.findLastString(S0InValueDescriptions.getVarNameDigInValueType(inputIndex));
                String s0InUnitString = configText.findLastString(S0InValueDescriptions.getVarNameDigInValueUnit(inputIndex));
                s0InParamSettings.initParamSettings(type, s0InTypeString, s0InUnitString, scaling);
            }
        } finally {
            // The service may be absent, so it is only closed when one was obtained.
            if (fileService != null) {
                fileService.closeService();
            }
        }
        return s0InParamSettings;
    }

    private String fetchConfiguration(String fileName, IFileService fileService) throws IOException {
        return FileHelperUtils.fetchFileContent(fileService, fileName, IJasicDeviceInformation.DEVICE_CHARSET);
    }

}
