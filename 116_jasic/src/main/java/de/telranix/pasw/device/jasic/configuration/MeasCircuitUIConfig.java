/*
 * Maps the measurement circuit setting, one voltage connection mode and one current connection
 * mode, between the device configuration text and the configuration elements. The offered modes
 * are fixed in two static sets. setDefaults picks Mode_U_3p4wu and Mode_I_3p4w. loadDeviceConfig
 * reads the integer codes "_dreileiter" and "_aron" and turns them into modes through
 * asVoltageMode and asCurrentMode. saveDeviceConfig writes the codes back through the asInt
 * overloads, which are the inverse tables, with code 0 standing for the default mode.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig2;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Die Schaltungsart als <code>UIConfig</code>.
 */
public class MeasCircuitUIConfig extends BaseMeasCircuitConfig2 implements IConfigItemJasicDevice, IConfigDeviceFile {
    
    /**
     * The six voltage modes this device offers. The set is filled once in the static block and
     * then wrapped read-only.
     */
    private static final Set<VoltageConnectionMode> VOLTAGE_MODES;
    private static final Set<CurrentConnectionMode> CURRENT_MODES;
    
    static {
      
      // An EnumSet iterates in enum declaration order, not in the order the add calls below are
      // made.
      Set<VoltageConnectionMode> voltmodes = EnumSet.noneOf(IMeasCircuitConfig2.VoltageConnectionMode.class);
      voltmodes.add(VoltageConnectionMode.Mode_U_3p4wu);

      voltmodes.add(VoltageConnectionMode.Mode_U_3p4w);
      voltmodes.add(VoltageConnectionMode.Mode_U_3p5w);
      voltmodes.add(VoltageConnectionMode.Mode_U_1p2w);
      voltmodes.add(VoltageConnectionMode.Mode_U_3p3w);
      voltmodes.add(VoltageConnectionMode.Mode_U_3p3wu);
      // Wrapping keeps callers of getVoltageConnectionModes from changing the shared static set.
      VOLTAGE_MODES = Collections.unmodifiableSet(voltmodes);
     
      // The five current modes this device offers, built the same way as the voltage set.
      Set<CurrentConnectionMode> currmodes = EnumSet.noneOf(IMeasCircuitConfig2.CurrentConnectionMode.class);
      currmodes.add(CurrentConnectionMode.Mode_I_3p4w);
 
      currmodes.add(CurrentConnectionMode.Mode_I_3p5w);
      currmodes.add(CurrentConnectionMode.Mode_I_3p2i);
      currmodes.add(CurrentConnectionMode.Mode_I_1p2i);
      currmodes.add(CurrentConnectionMode.Mode_I_3p2i0);
      CURRENT_MODES = Collections.unmodifiableSet(currmodes);
    }

    @Override
    public void setDefaults() {
        // Both has...Config methods return true in this class, so both defaults are set unless a
        // subclass overrides them.
        if (hasCurrentConfig()) {
            Element<CurrentConnectionMode> ele = getCurrentConnectionMode();
            ele.setDefaultValue(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w);
        }
        if (hasVoltageConfig()) {
            Element<VoltageConnectionMode> ele = getVoltageConnectionMode();
            ele.setDefaultValue(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4wu);
        }
    }

    public Set<VoltageConnectionMode> getVoltageConnectionModes() {
     
      // VOLTAGE_MODES is already read-only, so this second wrapper only adds another read-only
      // view.
      return Collections.unmodifiableSet(VOLTAGE_MODES);
      
    }

    public Set<CurrentConnectionMode> getCurrentConnectionModes() {
     
      return Collections.unmodifiableSet(CURRENT_MODES);
      
    }

    public boolean hasCurrentConfig() {
        return true;
    }

    public boolean hasVoltageConfig() {
        return true;
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        // The code stored under "_aron" selects the current mode. For example, 2 loads as
        // Mode_I_3p2i, and 0 or any value outside 1..4 loads as Mode_I_3p4w.
        int aron = configText.findLastInt("_aron");
        CurrentConnectionMode currentMode = asCurrentMode(aron);
        getCurrentConnectionMode().setInitialValue(currentMode);
        
        // The code stored under "_dreileiter" selects the voltage mode. For example, 4 loads as
        // Mode_U_3p3w, and 0 or any value outside 1..5 loads as Mode_U_3p4wu.
        int dreileiter = configText.findLastInt("_dreileiter");
        VoltageConnectionMode voltageMode = asVoltageMode(dreileiter);
        getVoltageConnectionMode().setInitialValue(voltageMode);
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // The codes written here must match the tables used in loadDeviceConfig, so that a save
        // followed by a load gives back the same modes.
        configString.setIntEntry("_dreileiter", asInt(getVoltageConnectionMode().getValue()));
        configString.setIntEntry("_aron", asInt(getCurrentConnectionMode().getValue()));
        
    }

    /**
     * Codes 1 to 5 select the listed modes. Every other int, including 0 and negatives, falls back
     * to Mode_U_3p4wu, the same mode setDefaults uses.
     */
    private VoltageConnectionMode asVoltageMode(int mode) {
        VoltageConnectionMode result;
        switch(mode) {
            case 1:
                result = VoltageConnectionMode.Mode_U_3p4w;
                break;
            case 2:
                result = VoltageConnectionMode.Mode_U_3p5w;
                break;
            case 3:
                result = VoltageConnectionMode.Mode_U_1p2w;
                break;
            case 4:
                result = VoltageConnectionMode.Mode_U_3p3w;
                break;
            case 5:
                result = VoltageConnectionMode.Mode_U_3p3wu;
                break;
            default: 
                result = VoltageConnectionMode.Mode_U_3p4wu;
                break;
        }
        return result;
    }
    
    /**
     * Codes 1 to 4 select the listed modes. Every other int falls back to Mode_I_3p4w, the default
     * from setDefaults.
     */
    private CurrentConnectionMode asCurrentMode(int mode) {
        CurrentConnectionMode result;
        switch(mode) {
            case 1:
                result = CurrentConnectionMode.Mode_I_3p5w;
                break;
            case 2:
                result = CurrentConnectionMode.Mode_I_3p2i;
                break;
            case 3:
                result = CurrentConnectionMode.Mode_I_1p2i;
                break;
            case 4:
                result = CurrentConnectionMode.Mode_I_3p2i0;
                break;
            default:
                result = CurrentConnectionMode.Mode_I_3p4w;
                break;
        }
        return result;
    }

    /**
     * Inverse of asVoltageMode: Mode_U_3p4wu, and any mode not listed, becomes 0, which
     * asVoltageMode reads back as Mode_U_3p4wu. For example, Mode_U_3p3wu gives 5, and 5 loads as
     * Mode_U_3p3wu again.
     */
    private int asInt(VoltageConnectionMode mode) {
        int result;
        switch(mode) {
            case Mode_U_3p4w:
                result = 1;
                break;
            case Mode_U_3p5w:
                result = 2;
                break;
            case Mode_U_1p2w:
                result = 3;
                break;
            case Mode_U_3p3w:
                result = 4;
                break;
            case Mode_U_3p3wu:
                result = 5;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Inverse of asCurrentMode: Mode_I_3p4w, and any unlisted mode, becomes 0. For example,
     * Mode_I_1p2i gives 3, and 3 loads as Mode_I_1p2i.
     */
    private int asInt(CurrentConnectionMode mode) {
        int result;
        switch(mode) {
            case Mode_I_3p5w:
                result = 1;
                break;
            case Mode_I_3p2i:
                result = 2;
                break;
            case Mode_I_1p2i:
                result = 3;
                break;
            case Mode_I_3p2i0:
                result = 4;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }
}
