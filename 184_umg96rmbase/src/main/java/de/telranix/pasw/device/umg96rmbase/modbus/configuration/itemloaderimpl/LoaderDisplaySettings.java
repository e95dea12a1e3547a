/*
 * Reads the display settings from the device over Modbus and stores them as initial values in the
 * display configuration. loadDeviceConfig first reads each user-defined profile the configuration
 * offers. It then reads one block of five 16-bit words holding contrast, backlight, static
 * profile, cyclic profile and change-over time, and finally reads the voltage display mode. After
 * each read it reports progress on the task. The caller's buffer is reused for every read, so each
 * step clears and limits it first. The word order must match the order in which
 * SaverDisplaySettings writes the same register.
 */
package de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfig.DisplayConfigHelper;
import de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl.displayconfig.LoaderUserDefProfile;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.function.Function;

/**
 * Loads all relevant values from display settings such as screen brightness and displayed areas
 */
public class LoaderDisplaySettings {
    private final IDisplayConfiguration m_DisplayConfig;
    private final IDisplayDeclaration m_DisplayDeclaration;

    public LoaderDisplaySettings(IDisplayConfiguration displayConfig, IDisplayDeclaration displayDeclaration) {
        m_DisplayConfig = displayConfig;
        m_DisplayDeclaration = displayDeclaration;
    }

    /**
     * Reports two progress steps every time, plus one for each user profile found in the static
     * and cyclic profile lists.
     */
    public void loadDeviceConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Register 400 is read only when the configuration lists the static user profile. The
        // buffer is capped at getRowCountInDevice() bytes before the read.
        if (m_DisplayConfig.getStaticDisplayProfiles().contains(IDisplayConfiguration.ProfileType.STATICUSERPROFILE)) {
            inbuffer.clear();
            inbuffer.limit(m_DisplayDeclaration.getRowCountInDevice());
            modbusService.readData((short) 400, inbuffer, null);
            new LoaderUserDefProfile(m_DisplayConfig, m_DisplayDeclaration)
                    .getProfileFromInBuffer(IDisplayConfiguration.ProfileType.STATICUSERPROFILE, inbuffer);
            taskBar.progress();
        }

        // The cyclic user profile at register 300 follows the same rule as the static one.
        if (m_DisplayConfig.getCyclicDisplayProfiles().contains(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE)) {
            inbuffer.clear();
            inbuffer.limit(m_DisplayDeclaration.getRowCountInDevice());
            modbusService.readData((short) 300, inbuffer, null);
            new LoaderUserDefProfile(m_DisplayConfig, m_DisplayDeclaration)
                    .getProfileFromInBuffer(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE, inbuffer);
            taskBar.progress();
        }
        inbuffer.clear();
        // Ten bytes hold five 16-bit words, one for each setting loaded below.
        inbuffer.limit(10);
        modbusService.readData((short) 35, inbuffer, null);

        // Each relative read below consumes the next two bytes, so the call order decides which
        // word lands in which setting.
        loadShortFromBuffer(inbuffer, m_DisplayConfig.getDisplayContrast());
        loadShortFromBuffer(inbuffer, m_DisplayConfig.getBacklightIntensity());
        // A code with no mapping falls back to the default. For example, a static code of 7 yields
        // getDefaultProfileTypeStatic().
        loadProfiletypeFromBuffer(m_DisplayConfig.getStaticDisplayProfile(),
                DisplayConfigHelper.getDefaultProfileTypeStatic(), inbuffer,
                ProfileTypeConvert::convertShortToStaticProfile);
        loadProfiletypeFromBuffer(m_DisplayConfig.getCyclicDisplayProfile(),
                DisplayConfigHelper.getDefaultProfileTypeCyclic(), inbuffer,
                ProfileTypeConvert::convertShortToCylicProfile);
        loadShortFromBuffer(inbuffer, m_DisplayConfig.getChangeOverTime());
        taskBar.progress();
        inbuffer.clear();
        inbuffer.limit(2);
        modbusService.readData((short) (0x1ff /* 511*/), inbuffer, null);
        // This absolute read at index 0 does not depend on the buffer position. A value of 0
        // selects LN and any other value selects LL.
        short dispvoltage = inbuffer.getShort(0);
        IDisplayConfiguration.DisplayVoltage dispvoltsetting = (dispvoltage == 0)
                ? IDisplayConfiguration.DisplayVoltage.LN
                : IDisplayConfiguration.DisplayVoltage.LL;
        m_DisplayConfig.getDisplayVoltage().setInitialValue(dispvoltsetting);
        taskBar.progress();
    }

    private void loadShortFromBuffer(ByteBuffer inbuffer, Element<Integer> intEle) {
        // Widening alone would carry the sign, so the mask keeps the range 0..65535. For example,
        // 0xFFFF becomes 65535 instead of -1.
        int intValue = (int) inbuffer.getShort() & 0xffff; /* copy short to int and remove sign bit*/
        intEle.setInitialValue(intValue);
    }

    private void loadProfiletypeFromBuffer(Element<ProfileType> proftypeEle, ProfileType defaultProfile,
            ByteBuffer inbuffer, Function<Short, Optional<ProfileType>> convertFunction) {
        short displayProfile = inbuffer.getShort();
        ProfileType profile = convertShortToProfile(displayProfile, convertFunction, defaultProfile);
        proftypeEle.setInitialValue(profile);
    }

    private static ProfileType convertShortToProfile(short displayprofile,
            Function<Short, Optional<ProfileType>> convertFunction, ProfileType defaultProfile) {
        // Boxes the code for the converter and uses the default when the converter returns an
        // empty Optional.
        return convertFunction.apply(Short.valueOf(displayprofile)).orElse(defaultProfile);
    }
}
