/*
 * Singleton channel index for the internal analogue output. Its ID is the name of one type, built
 * once from Type.AnalogueOut_Intern. Its display text comes from the localized bundle, and its
 * additional description is empty.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

public final class ChannelIndexAnalogueOut implements IInOutChannelIndex {

    private static final IInOutChannelIndex INSTANCE = new ChannelIndexAnalogueOut();
    /**
     * Built at class load. Both getIDString and getType read this one value, so the ID string
     * always equals this type's name.
     */
    private static final IType TYPE = TypeBuilder.of(Type.AnalogueOut_Intern).build();

    
    private ChannelIndexAnalogueOut(){}




    

    public static IInOutChannelIndex getInstance() {
        return INSTANCE;
    }

    @Override
    public String getIDString() {
        return TYPE.getName();
    }

    public static IType getType(){
        return TYPE;
    }

    @Override
    public String getDisplayString() {
        return Bundle.Device_PeripheralsSettings_AnalogueOut(); 
    }

    public String getAdditionalDescription() {
        return "";
    }
}
