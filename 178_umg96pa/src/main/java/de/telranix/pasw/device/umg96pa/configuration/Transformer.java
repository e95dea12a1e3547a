/*
 * Gives fixed limits for the primary and secondary values of current transformers (CT) and voltage
 * transformers (VT). Every getter ignores its IType argument, so every input gets the same ranges.
 * The instance is its own ITransformer item.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformerValidating;
import de.telranix.pasw.value.core.api.tag.IType;

/**
 *
 * Holds the transformer configuration items. <br>
 *
 */
public class Transformer extends BaseTransformerValidating implements IConfigItemDefaultSetter {

    /** Lower limit, CT primary */
    private static final int CTPRIM_LOWERLIMIT = 1;

    /** Upper limit, CT primary */
    private static final int CTPRIM_UPPERLIMIT = 10000;

    /** Lower limit, CT secondary */
    private static final int CTSEC_LOWERLIMIT = 1;

    /** Upper limit, CT secondary */
    private static final int CTSEC_UPPERLIMIT = 5;

    /** Lower limit, VT primary */
    private static final int VTPRIM_LOWERLIMIT = 100;

    /** Upper limit, VT primary */
    private static final int VTPRIM_UPPERLIMIT = 60000;

    /** Lower limit, VT secondary */
    private static final int VTSEC_LOWERLIMIT = 100;

    /** Upper limit, VT secondary */
    private static final int VTSEC_UPPERLIMIT = 400;

    @Override
    public ITransformer getItem() {
        return this;
    }

    /**
     * The input is ignored here and in every getter below.
     */
    @Override
    public double getCtPrimLowerLimit(IType input) {
        // The int constant widens to a double, so 1 is returned as 1.0.
        return CTPRIM_LOWERLIMIT;
    }

    @Override
    public int getCtPrimUpperLimit(IType input) {
        // Unlike the CT lower limit, this is returned as an int; CT primary therefore spans 1 to
        // 10000.
        return CTPRIM_UPPERLIMIT;
    }

    @Override
    public double getCtSecLowerLimit(IType input) {
        return CTSEC_LOWERLIMIT;
    }

    @Override
    public double getCtSecUpperLimit(IType input) {
        // CT secondary spans 1 to 5, both returned as doubles.
        return CTSEC_UPPERLIMIT;
    }

    @Override
    public int getVtPrimLowerLimit(IType input) {
        return VTPRIM_LOWERLIMIT;
    }

    @Override
    public int getVtPrimUpperLimit(IType input) {
        // VT primary spans 100 to 60000.
        return VTPRIM_UPPERLIMIT;
    }

    @Override
    public int getVtSecLowerLimit(IType input) {
        return VTSEC_LOWERLIMIT;
    }

    @Override
    public int getVtSecUpperLimit(IType input) {
        // VT secondary spans 100 to 400, so its lower bound equals the VT primary lower bound.
        return VTSEC_UPPERLIMIT;
    }
}
