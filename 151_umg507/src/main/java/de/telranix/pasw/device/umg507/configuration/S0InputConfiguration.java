/*
 * Keeps pulse-weight settings for six S0 inputs, DigitalIn1 to DigitalIn6, one settings object per
 * input type in an EnumMap. The static load and save methods copy each input's pulse weight to and
 * from a float slot read or written through a ConfigReader, using the fixed input order in
 * TYPESARRAY to pick each slot.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseS0InputConfiguration;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.umg507.configuration.s0insettings.S0InSettings;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class S0InputConfiguration extends BaseS0InputConfiguration {
    private static final Set<Types> INPUTTYPES;
    private final static Types[] TYPESARRAY;
    private final Map<Types, S0InSettings> m_S0InSettings;
    
    static {
        // EnumSet.range includes both ends, so this relies on the six constants being declared
        // consecutively from DigitalIn1 to DigitalIn6; TYPESARRAY is built by ordinal on the same
        // assumption and fixes the index order used for the float offsets.
        Set<Types> types = EnumSet.range(Types.DigitalIn1, Types.DigitalIn6);
        INPUTTYPES = Collections.unmodifiableSet(types);
        TYPESARRAY = new Types[6];
        for (int i = 0; i < 6; i++) {
            TYPESARRAY[i] = Types.values()[Types.DigitalIn1.ordinal() + i];
        }
    }
    
    public S0InputConfiguration() {
        m_S0InSettings = new EnumMap<>(Types.class);
        
        for (Types type : INPUTTYPES) {
            m_S0InSettings.put(type, new S0InSettings(type));
        }
    }

    
    @Override
    public void setDefaults() {
        // Only the six inputs get defaults, each delegating to its own settings object.
        for (Types type : getInputs()) {
            m_S0InSettings.get(type).setDefaults();
        }
    }

    
    @Override
    public boolean validate(IConfigurationItem confItem) {
        // Any other type is rejected with an exception; a matching item always passes, as no field
        // checks are made here.
        if (confItem instanceof IS0InputConfiguration == false) {
            throw new IllegalArgumentException(
                    String.format("Must be of Type '%s'!", IS0InputConfiguration.class.getName()));
        }
        
        return true;
    }

    @Override
    public Set<Types> getInputs() {
        return Collections.unmodifiableSet(INPUTTYPES);
    }

    @Override
    public IS0InSettings getS0InSettings(Types type) {
        return m_S0InSettings.get(type);
    }
    
    public static void loadS0InputConfiguration(IConfiguration config, ConfigReader configreader) {
        if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
            final IS0InputConfiguration s0input = config.getConfigurationItem(IS0InputConfiguration.class);

            for (int i = 0; i < INPUTTYPES.size(); i++) {
                final Types type = TYPESARRAY[i];
                
                // Each input takes four bytes starting at offset 24 of the area given by 6426, so
                // DigitalIn1 is read at 24 and DigitalIn6 at 24 + 5*4 = 44.
                double value = configreader.getFloat(6426, 24 + i*4);

                IS0InSettings s0InSettings = s0input.getS0InSettings(type);
                Element<Double> s0EquivEle = s0InSettings == null ? null : s0InSettings.getS0InPulseWeight();
                
                if (s0EquivEle != null) {
                    // The read value becomes the initial value; for an input without settings or
                    // pulse-weight element the read value is discarded.
                    s0EquivEle.setInitialValue(value);
                }
            }
        }
    }
    
    
    public static void saveS0InputConfiguration(IConfiguration config, ConfigReader configreader) {
        if (config.hasConfigurationItem(IS0InputConfiguration.class)) {
            final IS0InputConfiguration s0InputConfig = config.getConfigurationItem(IS0InputConfiguration.class);
            
            for(int i = 0; i < TYPESARRAY.length; i++) {
                final Types type = TYPESARRAY[i];
                IS0InSettings s0InSettings = s0InputConfig.getS0InSettings(type);
                Element<Double> s0EquivEle = s0InSettings == null ? null : s0InSettings.getS0InPulseWeight();
                // Falls back to a weight of 1 when the input has no settings, no pulse-weight
                // element or a null value, so all six slots are written on every save.
                float value = 1f;
                if (s0EquivEle != null && s0EquivEle.getValue() != null) {
                    // The double cast unboxes the Double, then narrowing to float may lose
                    // precision in the stored weight.
                    value = (float)(double)s0EquivEle.getValue();
                }
                
                configreader.putFloat(6426, 24 + i * 4, value);
            }
        }
    }

}
