/*
 * Picks the accumulator for a value from the mode of its IAveragingMode tag: Mean, Maximum and Sum
 * each map to their own accumulator class. Each call builds a new instance, so the per-bucket
 * factor map that AbstractValueAccumulator keeps is never shared between callers.
 */
package de.telranix.pasw.value.impl.transformation;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.transformation.IValueAccumulator;
import de.telranix.pasw.value.core.transformation.IValueAccumulatorFactory;
import de.telranix.pasw.value.impl.transformation.accumulate.ValueAccumulatorMax;
import de.telranix.pasw.value.impl.transformation.accumulate.ValueAccumulatorMean;
import de.telranix.pasw.value.impl.transformation.accumulate.ValueAccumulatorSum;

@ServiceProvider(service = de.telranix.pasw.value.core.transformation.IValueAccumulatorFactory.class)
public class ValueAccumulatorFactoryProvider implements IValueAccumulatorFactory {

    @Override
    public IValueAccumulator create(IValue value) {
        // A value without an IAveragingMode tag fails here with an IllegalStateException that
        // names the value.
        IAveragingMode.Mode mode = value.lookup(IAveragingMode.class).map(IAveragingMode::getMode)
                .orElseThrow(() -> new IllegalStateException("Value has no IAveragingMode! " + value));
        IValueAccumulator ret;

        switch (mode) {
            case Mean:
                ret = new ValueAccumulatorMean();
                break;
            case Maximum:
                ret = new ValueAccumulatorMax();
                break;
            case Sum:
                ret = new ValueAccumulatorSum();
                break;
            // Reached only for a mode constant other than the three handled above.
            default:
                throw new IllegalStateException(String.format("Unknown mode: %s", mode.name()));
        }
        return ret;
    }
}
