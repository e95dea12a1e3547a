/*
 * Converts the main and auxiliary measuring-circuit modes between their enum values and the
 * integer codes stored in the device configuration text. Two static bidirectional maps give each
 * mode its code. Loading uses their inverses and falls back to the defaults for unknown codes, and
 * saving looks up the code of each current value. setDefaults and the load fallbacks use the same
 * two default constants, and validate checks each current value against the set its getter offers,
 * through CheckTools.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.base.MoreObjects;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitQDConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasCircuitQDConfig extends BaseMeasCircuitQDConfig implements
        IConfigItemJasicDevice, IConfigDeviceFile {
    private static final String CONFIG_CON_AUX_MODE = "_con_aux_mode";
    private static final String CONFIG_CON_MODE = "_con_mode";
    private static final IMeasCircuitQDConfig.MainCircuitMode DEFAULT_MAINCIRCUITMODE = IMeasCircuitQDConfig.MainCircuitMode.Mode_4w3m;
    private static final IMeasCircuitQDConfig.AuxCircuitMode DEFAULT_AUXCIRCUITMODE = IMeasCircuitQDConfig.AuxCircuitMode.Mode_4w1m;
    /**
     * Built once in the static block; as bimaps they also reject two modes sharing one code, so
     * each code maps back to one mode.
     */
    private static final BiMap<IMeasCircuitQDConfig.MainCircuitMode, Integer> MAIN_MODE_MAP;
    private static final BiMap<IMeasCircuitQDConfig.AuxCircuitMode, Integer> AUX_MODE_MAP;

    static {
        // The fourteen main modes get codes 0 through 13, each used once; the EnumMap is then
        // copied into an EnumHashBiMap.
        Map<IMeasCircuitQDConfig.MainCircuitMode, Integer> mainMap = new EnumMap<IMeasCircuitQDConfig.MainCircuitMode, Integer>(IMeasCircuitQDConfig.MainCircuitMode.class);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_4w3m, 0);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_4w2m, 1);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_4w2u, 2);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_4w2i, 3);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_3w3m, 4);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_3w2m, 5);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_3w2u, 6);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_3w2i, 7);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_2w2m, 8);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_2w1m, 9);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_4w3mhv, 10);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_4w2uhv, 11);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_3w2uhv, 12);
        mainMap.put(IMeasCircuitQDConfig.MainCircuitMode.Mode_3w2mhv, 13);
        MAIN_MODE_MAP = EnumHashBiMap.create(mainMap);

        // Auxiliary codes run from 0 to 2: Mode_2w1n is 0, Mode_3w1m is 1 and Mode_4w1m is 2.
        Map<IMeasCircuitQDConfig.AuxCircuitMode, Integer> auxMap = new EnumMap<IMeasCircuitQDConfig.AuxCircuitMode, Integer>(IMeasCircuitQDConfig.AuxCircuitMode.class);
        auxMap.put(IMeasCircuitQDConfig.AuxCircuitMode.Mode_2w1n, 0);
        auxMap.put(IMeasCircuitQDConfig.AuxCircuitMode.Mode_3w1m, 1);
        auxMap.put(IMeasCircuitQDConfig.AuxCircuitMode.Mode_4w1m, 2);
        AUX_MODE_MAP = EnumHashBiMap.create(auxMap);
    }

    @Override
    public void setDefaults() {
        getMainCircuitMode().setDefaultValue(DEFAULT_MAINCIRCUITMODE);
        getAuxCircuitMode().setDefaultValue(DEFAULT_AUXCIRCUITMODE);
    }

    @Override
    public boolean validate() {
        // Both checks are evaluated before the results are combined, so the second one runs even
        // when the first is false.
        boolean isMainValid = CheckTools.validateOneFromSet(getMainCircuitMode(), getMainCircuitModes());
        boolean isAuxValid = CheckTools.validateOneFromSet(getAuxCircuitMode(), getAuxCircuitModes());
        return isMainValid && isAuxValid;
    }

    @Override
    public Set<IMeasCircuitQDConfig.MainCircuitMode> getMainCircuitModes() {
        // The offered main modes are exactly the keys of the code map, as a read-only view.
        return Collections.unmodifiableSet(MAIN_MODE_MAP.keySet());
    }

    @Override
    public Set<IMeasCircuitQDConfig.AuxCircuitMode> getAuxCircuitModes() {
        // EnumSet.range takes the constants from Mode_4w1m through Mode_2w1n in enum declaration
        // order, so the offered aux set depends on that order rather than on AUX_MODE_MAP.
        return Collections.unmodifiableSet(EnumSet.range(IMeasCircuitQDConfig.AuxCircuitMode.Mode_4w1m, IMeasCircuitQDConfig.AuxCircuitMode.Mode_2w1n));
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput  configText,
                                 IJasicDeviceInformation devInfo,
                                 IValueNameResolverService resolver,
                                 List<String> errMessages) {
        // A main code with no entry, for example 20, makes the inverse lookup return null, so
        // firstNonNull picks Mode_4w3m, the same mode that code 0 gives.
        final int conMode = configText.findLastInt(CONFIG_CON_MODE);
        final int auxConMode = configText.findLastInt(CONFIG_CON_AUX_MODE);

        // unknown device values fall back to the defaults
        final IMeasCircuitQDConfig.MainCircuitMode mainMode = MoreObjects.firstNonNull(MAIN_MODE_MAP.inverse().get(conMode), DEFAULT_MAINCIRCUITMODE);
        getMainCircuitMode().setInitialValue(mainMode);

        // Likewise, an aux code of 5 gives Mode_4w1m, the same mode as code 2.
        final IMeasCircuitQDConfig.AuxCircuitMode auxMode = MoreObjects.firstNonNull(AUX_MODE_MAP.inverse().get(auxConMode), DEFAULT_AUXCIRCUITMODE);
        getAuxCircuitMode().setInitialValue(auxMode);
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configString,
            IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // Expects each current value to be a key of its map: a null or unmapped value makes get
        // return null, and intValue then throws NullPointerException.
        configString.setIntEntry(CONFIG_CON_MODE, MAIN_MODE_MAP.get(getMainCircuitMode().getValue()).intValue());
        configString.setIntEntry(CONFIG_CON_AUX_MODE, AUX_MODE_MAP.get(getAuxCircuitMode().getValue()).intValue());
    }
}
