/*
 * Writes the display settings from the display configuration back to the device, mirroring
 * LoaderDisplaySettings register by register. saveDeviceConfig first sends each user-defined
 * profile the configuration offers. It then sends a block of five 16-bit words and finally the
 * voltage display mode, reporting progress on the task after each send. Missing elements or values
 * are replaced by defaults from DisplayConfigHelper, so each word of the block is always written.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfig.DisplayConfigHelper;
import de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl.displayconfig.SaverUserDefProfile;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.function.Function;

public class SaverDisplaySettings {
    private final IDisplayConfiguration m_DisplayConfig;
    private final IDisplayDeclaration m_DisplayDeclaration;

    public SaverDisplaySettings(IDisplayConfiguration displayConfig, IDisplayDeclaration displayDeclaration) {
        m_DisplayConfig = displayConfig;
        m_DisplayDeclaration = displayDeclaration;
    }

    /**
     * Reports two progress steps, plus one for each user profile sent.
     */
    public void saveDeviceConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // Uses the same condition the loader checks before reading register 400, so a profile is
        // written only if it would also be read.
        if (m_DisplayConfig.getStaticDisplayProfiles().contains(IDisplayConfiguration.ProfileType.STATICUSERPROFILE)) {
            outbuffer.clear();
            outbuffer.limit(m_DisplayDeclaration.getRowCountInDevice());
            new SaverUserDefProfile(m_DisplayConfig, m_DisplayDeclaration)
                    .putProfileToBuffer(IDisplayConfiguration.ProfileType.STATICUSERPROFILE, outbuffer);
            modbusService.sendData((short) 400, outbuffer, null);
            taskBar.progress();
        }

        if (m_DisplayConfig.getCyclicDisplayProfiles().contains(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE)) {
            outbuffer.clear();
            outbuffer.limit(m_DisplayDeclaration.getRowCountInDevice());
            new SaverUserDefProfile(m_DisplayConfig, m_DisplayDeclaration)
                    .putProfileToBuffer(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE, outbuffer);
            modbusService.sendData((short) 300, outbuffer, null);
            taskBar.progress();
        }
        outbuffer.clear();
        // The five words are written in the order contrast, backlight, static profile, cyclic
        // profile and change-over time. This matches the order in which the loader reads them back
        // from register 35.
        saveShortToBuffer(m_DisplayConfig.getDisplayContrast(), DisplayConfigHelper.getDefaultContrast(), outbuffer);
        saveShortToBuffer(m_DisplayConfig.getBacklightIntensity(), DisplayConfigHelper.getDefaultBacklightIntensity(),
                outbuffer);
        saveProfiletypeToBuffer(m_DisplayConfig.getStaticDisplayProfile(),
                DisplayConfigHelper.getDefaultProfileTypeStatic(), outbuffer,
                ProfileTypeConvert::convertStaticProfileToShort);
        saveProfiletypeToBuffer(m_DisplayConfig.getCyclicDisplayProfile(),
                DisplayConfigHelper.getDefaultProfileTypeCyclic(), outbuffer,
                ProfileTypeConvert::convertCyclicProfileToShort);
        saveShortToBuffer(m_DisplayConfig.getChangeOverTime(), DisplayConfigHelper.getDefaultChangeOverTime(),
                outbuffer);
        // Flipping sets the limit to the ten bytes just written and rewinds to zero, so exactly
        // those five words remain in the buffer.
        outbuffer.flip();
        modbusService.sendData((short) 35, outbuffer, null);
        taskBar.progress();
        Element<IDisplayConfiguration.DisplayVoltage> dispVoltage = m_DisplayConfig.getDisplayVoltage();
        // @formatter:off
        // DisplayVoltage.LL: 1 ; DisplayVoltage.LN: 0
        // @formatter:on
        short dispVoltMode = IDisplayConfiguration.DisplayVoltage.LL.equals(dispVoltage.getValue()) ? (short) 1
                : (short) 0;
        // Reuses the buffer for a single word. Any value other than LL, including null, is sent as
        // 0 and reads back as LN.
        outbuffer.clear();
        outbuffer.putShort(dispVoltMode);
        outbuffer.flip();
        modbusService.sendData((short) 511, outbuffer, null);
        taskBar.progress();
    }

    private void saveShortToBuffer(Element<Integer> intele, int defaultValue, ByteBuffer outbuffer) {
        // A set value keeps only its low eight bits, so 300 & 0xff gives 44. The default value is
        // cast to short without masking.
        short shortValue = ((intele == null) || (intele.getValue() == null)) ? (short) defaultValue
                : (short) (intele.getValue().intValue() & 0xff);
        outbuffer.putShort(shortValue);
    }

    private void saveProfiletypeToBuffer(Element<ProfileType> proftypeEle, ProfileType defaultProfile,
            ByteBuffer outbuffer, Function<ProfileType, Optional<Short>> convertFunction) {
        // A missing element or value falls back to the default profile of that family before
        // conversion.
        ProfileType profileType = ((proftypeEle == null) || (proftypeEle.getValue() == null)) ? defaultProfile
                : proftypeEle.getValue();
        outbuffer.putShort(profileToShort(convertFunction, profileType));
    }

    private static short profileToShort(Function<ProfileType, Optional<Short>> convertFunction,
            ProfileType profile) {
        // A profile with no code in the given table is written as 0, the code of the first fixed
        // profile in both tables. For example, CYCLICFIXED2 passed to the static converter reads
        // back as STATICFIXED1.
        return convertFunction.apply(profile).orElse(Short.valueOf((short) 0)).shortValue();
    }
}
