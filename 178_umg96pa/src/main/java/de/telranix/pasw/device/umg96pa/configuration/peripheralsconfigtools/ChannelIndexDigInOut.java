/*
 * Channel index for a digital input or output whose type and ID string are given by the caller and
 * kept unchanged; any number of instances can exist, and display and description strings are
 * always empty.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;

public class ChannelIndexDigInOut implements IInOutChannelIndex {

    private final IType m_Type;
    private final String m_IdString;

    
    
    public ChannelIndexDigInOut(final IType ty, final String strIdString){
        m_Type = ty;
        m_IdString = strIdString;
    }

    @Override
    public String getIDString() {
        return m_IdString;
    }


    public IType getType(){
        return m_Type;
    }

    @Override
    public String getDisplayString() {
        return "";
    }

    public String getAdditionalDescription() {
        return "";
    }
}
