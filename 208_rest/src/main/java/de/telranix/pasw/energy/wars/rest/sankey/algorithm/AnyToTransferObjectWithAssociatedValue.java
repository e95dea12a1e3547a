/*
 * Decorates another converter. The wrapped converter builds the transfer object, then its numeric
 * value is scaled by a fixed factor, and the result with a unit label is stored as an extra
 * display string on that same object.
 */
package de.telranix.pasw.energy.wars.rest.sankey.algorithm;

import de.telranix.pasw.energy.wars.rest.common.format.DecimalFormatCache;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;

import java.util.function.Function;

/**
 * wrapping conversion, which sets an associated value on that transfer object
 *
 * @param <T> the any source type
 */
public class AnyToTransferObjectWithAssociatedValue<T> extends AbstractAnyToTransferObject<T> {

    private final Double m_AssociatedValueFactor;
    private final String m_AssociatedValueUnit;
    private final Function<T, TransferObject> m_Converter;

    public AnyToTransferObjectWithAssociatedValue(final AbstractAnyToTransferObject<T> _Converter, final Double _AssociatedValueFactor, final String _AssociatedValueUnit) {

        // Reuses the wrapped converter's format helper, so both objects report the same helper
        // through getValueFormatHelper.
        super(_Converter.getValueFormatHelper());

        m_AssociatedValueFactor = _AssociatedValueFactor;
        m_AssociatedValueUnit = _AssociatedValueUnit;
        m_Converter = _Converter;
    }

    @Override
    public TransferObject apply(final T input) {

        final TransferObject transferObject = m_Converter.apply(input);

        // Both operands are unboxed here, so a null value or a null factor throws
        // NullPointerException. For example, a value of 200 with a factor of 0.4 gives 80.
        final double associatedValue = transferObject.getValue() * m_AssociatedValueFactor;

        // Mutates and returns the wrapped converter's object. The text is the cached decimal
        // format of the scaled number, then one space, then the unit.
        transferObject.setAssociatedDisplayValue(String.format("%s %s", DecimalFormatCache.get().format(associatedValue), m_AssociatedValueUnit));

        return transferObject;
    }
}
