/*
 * Creates the channel indices for phase inputs L1, L2 and L3 once, each wrapping the matching
 * legacy type, and hands out those shared instances through static getters, so map keys and
 * equality checks in the measurement circuit classes all use the same objects.
 */
package de.telranix.pasw.device.pqa.configuration.measCircuit;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.legacy.api.Types;

public final class MeasInputsDeclaration {

    private static final IInOutChannelIndex INDEX_L1 = new InOutIndexTypesWrapperImpl(Types.L1);
    private static final IInOutChannelIndex INDEX_L2 = new InOutIndexTypesWrapperImpl(Types.L2);
    private static final IInOutChannelIndex INDEX_L3 = new InOutIndexTypesWrapperImpl(Types.L3);
    
    private MeasInputsDeclaration() {}

    public static IInOutChannelIndex getInputIndexL1() {
        return INDEX_L1;
    }

    public static IInOutChannelIndex getInputIndexL2() {
        return INDEX_L2;
    }

    public static IInOutChannelIndex getInputIndexL3() {
        return INDEX_L3;
    }
    
}
