package de.telranix.pasw.device.prodata.modbus.onlinevalues;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;

/**
 * This class represents a single value read from a device whose scaling and
 * format are given by {@link DigitalInParameters}.
 *
 */
public class SpecOnlineValue extends OnlineValue {

    private DigitalInParameters m_DigInParam;

    public SpecOnlineValue(DigitalInParameters diginparam) {
        // Scale factor and value format are taken from the parameters once, at construction.
        super(diginparam.getScaleFactor(), diginparam.getValueFormat());
        m_DigInParam = diginparam;
    }

    public ValueType getValueType() {
        return m_DigInParam.getValueType();
    }

    public void setDigInParams(DigitalInParameters diginparams) {
        // The parameters are swapped in place for all holders of this object. The stored value is
        // rescaled only when the next raw value is set.
        m_DigInParam = diginparams;
        this.setScaleFactor(diginparams.getScaleFactor());
        this.setValueFormat(diginparams.getValueFormat());
    }
}
