/*
 * Holds the fixed channel indexes used by the in-out configuration: three digital outputs, three
 * digital inputs, the overall index for the S0 pulse width, the analogue-out and
 * temperature-measurement singletons, and the supported output polarities. The static initializer
 * builds the digital indexes once from indexed DigitalOut and DigitalIn types. Every getter hands
 * back those same stored instances, so each caller receives the same index object for a given
 * channel.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.peripheralsconfigtools.ChannelIndexAnalogueOut;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * helper class with some useful indexes
 */
public final class InOutHelper {

    /**
     * a set of indexes for the digital outputs
     */
    private static final IInOutChannelIndex[] INDEX_DIGITAL_OUT;
    /**
     * Read-only list over the same three index objects as INDEX_DIGITAL_OUT, in channel order.
     */
    private static final List<IInOutChannelIndex> INDEXLIST_DIGOUT;

    /**
     * a set of indexes for the digital inputs
     */
    private static final IInOutChannelIndex[] INDEX_DIGITAL_IN;
    private static final List<IInOutChannelIndex> INDEXLIST_DIGIN;

    /**
     * index for S0 out pulse width
     */
    private static final IInOutChannelIndex INDEX_S0OUT_PULSEWIDTH = InOutChannelIndexFactory.createInOutIndexForOverall();

    /**
     * index for the analogue-out (the signal strength)
     */
    private static final IInOutChannelIndex INDEX_ANALOGUE_OUT = ChannelIndexAnalogueOut.getInstance();

    /**
     * index for the temp-measurement
     */
    private static final IInOutChannelIndex INDEX_TEMPMEAS_IN = ChannelIndexTempMeas.getInstance();

    /**
     * constant containing the to be supported {@link DigitalOutputPolarity}
     */
    private static final Set<DigitalOutputPolarity> DIGITOUTPOLARITY = EnumSet.of(DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE);

    static {
        // index of digital out
        INDEX_DIGITAL_OUT = new IInOutChannelIndex[3];
        // Array slot i holds channel i + 1: for i = 0 the type gets index {1} and the ID string
        // "DigOut_1", up to "DigOut_3" for i = 2.
        for (int i = 0; i < 3; i++) {
            final IType iType =  TypeBuilder.of(Type.DigitalOut).index(new int[]{i + 1}).build();
            INDEX_DIGITAL_OUT[i] = typeToIndex(iType, String.format("DigOut_%d", i + 1));
        }

        // The list holds the array's elements rather than new index objects, so
        // getIndexDigitalOut1 and element 0 of the list return the same index.
        INDEXLIST_DIGOUT = Collections.unmodifiableList(Arrays.asList(INDEX_DIGITAL_OUT[0], INDEX_DIGITAL_OUT[1], INDEX_DIGITAL_OUT[2]));

        // index of digital input
        INDEX_DIGITAL_IN = new IInOutChannelIndex[3];
        // Same scheme as the outputs: slot i becomes DigitalIn channel i + 1 with the ID "DigIn_"
        // plus that number.
        for (int i = 0; i < 3; i++) {
            final IType iType = TypeBuilder.of(Type.DigitalIn).index(new int[]{i + 1}).build();
            INDEX_DIGITAL_IN[i] = typeToIndex(iType, String.format("DigIn_%d", i + 1));
        }

        INDEXLIST_DIGIN = Collections.unmodifiableList(Arrays.asList(INDEX_DIGITAL_IN[0], INDEX_DIGITAL_IN[1], INDEX_DIGITAL_IN[2]));
    }

    private InOutHelper() {
    }

    /**
     * The numbered getters expose single slots without handing out the arrays themselves.
     */
    public static IInOutChannelIndex getIndexDigitalOut1() {
        return INDEX_DIGITAL_OUT[0];
    }

    public static IInOutChannelIndex getIndexDigitalOut2() {
        return INDEX_DIGITAL_OUT[1];
    }

    public static IInOutChannelIndex getIndexDigitalOut3() {
        return INDEX_DIGITAL_OUT[2];
    }

    public static List<IInOutChannelIndex> getIndexListDigitalOutputs() {
        return INDEXLIST_DIGOUT;
    }

    public static IInOutChannelIndex getIndexDigitalInput1() {
        return INDEX_DIGITAL_IN[0];
    }

    public static IInOutChannelIndex getIndexDigitalInput2() {
        return INDEX_DIGITAL_IN[1];
    }

    public static IInOutChannelIndex getIndexDigitalInput3() {
        return INDEX_DIGITAL_IN[2];
    }

    public static List<IInOutChannelIndex> getIndexListDigitalInputs() {
        return INDEXLIST_DIGIN;
    }

    public static IInOutChannelIndex getIndexS0OutPulseWidth() {
        return INDEX_S0OUT_PULSEWIDTH;
    }

    public static IInOutChannelIndex getIndexAnalogueOut() {
        return INDEX_ANALOGUE_OUT;
    }

    public static IInOutChannelIndex getIndexTempMeas() {
        return INDEX_TEMPMEAS_IN;
    }

    public static Set<DigitalOutputPolarity> getDigitalOutPolarity() {
        // Wraps the EnumSet of HIGH_ACTIVE and LOW_ACTIVE in a read-only view on each call, so
        // callers cannot change the shared constant.
        return Collections.unmodifiableSet(DIGITOUTPOLARITY);
    }

    /**
     * Delegates to the factory, pairing the built type with its readable ID string.
     */
    private static IInOutChannelIndex typeToIndex(IType type, String idString) {
        return InOutChannelIndexFactory.createInOutIndex(type, idString);
    }
}
