/*
 * Builds at class load the fixed list of 14 digital-input channel indices, each made from a
 * DigitalIn type with a one-based index and a matching id string. getIndexListDigitalInputs
 * returns this list as a read-only list to every caller.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital.di14;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InHelper {

    private static final String DIGITAL_IN_ID = "DigitalIn%s";

    private static final IInOutChannelIndex[] INDEX_DIGITAL_IN;
    private static final List<IInOutChannelIndex> INDEXLIST_DIGIN;

    private static final int INPUT_CHANNELS_NUMBER = 14;

    static {

        INDEX_DIGITAL_IN = new IInOutChannelIndex[INPUT_CHANNELS_NUMBER];

        for (int i = 0; i < INPUT_CHANNELS_NUMBER; i++) {
            // The loop counts from zero but the channels count from one. i = 0 gives index 1 and
            // the id "DigitalIn1", and i = 13 gives index 14 and "DigitalIn14".
            IType iType = TypeBuilder.of(Type.DigitalIn).index(i + 1).build();
            INDEX_DIGITAL_IN[i] = typeToIndex(iType, String.format(DIGITAL_IN_ID, (i + 1)));
        }

        // Arrays.asList is a view over the array, and the unmodifiable wrapper stops callers from
        // writing through it.
        INDEXLIST_DIGIN = Collections.unmodifiableList(Arrays.asList(INDEX_DIGITAL_IN));
    }

    public static List<IInOutChannelIndex> getIndexListDigitalInputs() {
        return INDEXLIST_DIGIN;
    }

    private static IInOutChannelIndex typeToIndex(IType type, String idString) {
        return InOutChannelIndexFactory.createInOutIndex(type, idString);
    }
}
