/*
 * Gives the validating base class fixed limits for the current and voltage transformers, and
 * resets voltage values when the voltage transformer is switched off. Every limit getter ignores
 * its IType argument and returns a constant, so all inputs share the same ranges. The constructor
 * registers a listener on the overall voltage-active element. When that element becomes false, the
 * listener puts primary and secondary voltage back to their defaults.
 */
package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformerValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.api.tag.IType;

import java.beans.PropertyChangeEvent;

public class Transformer extends BaseTransformerValidating {

    /**
     * Current transformer ranges are primary 0 to 1,000,000 and secondary 1 to 5. Three of these
     * four getters widen the value to double; only the primary upper limit stays an int.
     */
    private static final int CTPRIM_LOWERLIMIT = 0;
    private static final int CTPRIM_UPPERLIMIT = 1_000_000;
    private static final int CTSEC_LOWERLIMIT  = 1;
    private static final int CTSEC_UPPERLIMIT  = 5;

    /**
     * Voltage transformer ranges are primary 0 to 1,000,000 and secondary 100 to 400, and all four
     * are returned as int.
     */
    private static final int VTPRIM_LOWERLIMIT = 0;
    private static final int VTPRIM_UPPERLIMIT = 1_000_000;
    private static final int VTSEC_LOWERLIMIT  = 100;
    private static final int VTSEC_UPPERLIMIT  = 400;

    public Transformer() {
        // This runs after the superclass constructor, so getVoltageActive must already return an
        // element at this point. Each instance gets its own listener.
        addVoltageTransformerDeactivationListener(this);
    }

    @Override
    protected boolean isVoltageTransformerActiveHandledByImplementation() {
        // Works together with the deactivation listener added in the constructor, which is how
        // this class reacts to the voltage-active flag.
        return true;
    }

    @Override
    public ITransformer getItem() {
        return this;
    }

    @Override
    protected double getCtPrimLowerLimit(final IType input) {
        return CTPRIM_LOWERLIMIT;
    }

    @Override
    protected int getCtPrimUpperLimit(final IType input) {
        return CTPRIM_UPPERLIMIT;
    }

    @Override
    protected double getCtSecLowerLimit(final IType input) {
        return CTSEC_LOWERLIMIT;
    }

    @Override
    protected double getCtSecUpperLimit(final IType input) {
        return CTSEC_UPPERLIMIT;
    }

    @Override
    protected int getVtPrimLowerLimit(final IType input) {
        return VTPRIM_LOWERLIMIT;
    }

    @Override
    protected int getVtPrimUpperLimit(final IType input) {
        return VTPRIM_UPPERLIMIT;
    }

    @Override
    protected int getVtSecLowerLimit(final IType input) {
        return VTSEC_LOWERLIMIT;
    }

    @Override
    protected int getVtSecUpperLimit(final IType input) {
        return VTSEC_UPPERLIMIT;
    }

    /**
     * Resets the voltage transformer values to their defaults once the voltage transformer gets deactivated.
     */
    static void addVoltageTransformerDeactivationListener(final ITransformer transformer) {
        // The method is static, so the listener captures the transformer passed in and reacts to
        // every value change of the overall voltage-active element.
        transformer.getVoltageActive(ITYPE_OVERALL).addPropertyChangeListener(new AbstractValueChangeListener() {

            @Override
            protected void doValueChangeEvent(final PropertyChangeEvent pce) {
                // The value is read again from the element instead of from the event.
                // Boolean.FALSE.equals is false for null, so only an explicit false resets the
                // values.
                if (Boolean.FALSE.equals(transformer.getVoltageActive(ITYPE_OVERALL).getValue())) {
                    transformer.getVoltagePrimary(ITYPE_OVERALL).setToDefault();
                    transformer.getVoltageSecondary(ITYPE_OVERALL).setToDefault();
                }
            }
        });
    }

}
