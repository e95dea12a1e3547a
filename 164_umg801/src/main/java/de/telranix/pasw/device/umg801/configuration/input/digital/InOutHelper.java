/*
 * Builds, once at class load, the four channel indices for the digital inputs. It exposes them as
 * a fixed, unmodifiable list in the order DigitalIn1 to DigitalIn4.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Provides (constant) IInOutChannelIndex objects used throughout the device
 * config on UMG801 device type.
 */
public final class InOutHelper {

    private static final String DIGITAL_IN_ID = "DigitalIn%s";

    private static final IInOutChannelIndex[] INDEX_DIGITAL_IN;
    private static final List<IInOutChannelIndex> INDEXLIST_DIGIN;

    static {
        INDEX_DIGITAL_IN = new IInOutChannelIndex[4];

        // Indices are 1-based: slot i=0 gets type index 1 and id string DigitalIn1, and slot 3
        // gets index 4 and DigitalIn4.
        for (int i = 0; i < INDEX_DIGITAL_IN.length; i++) {
            IType iType = TypeBuilder.of(Type.DigitalIn).index(i + 1).build();
            INDEX_DIGITAL_IN[i] = typeToIndex(iType, String.format(DIGITAL_IN_ID, (i + 1)));
        }

        // Order matters, because DigitalInputConfiguration hands these indices to its inputs one
        // by one in this order; the wrapper rejects add, remove and set.
        INDEXLIST_DIGIN = Collections.unmodifiableList(Arrays.asList(
                INDEX_DIGITAL_IN[0],
                INDEX_DIGITAL_IN[1],
                INDEX_DIGITAL_IN[2],
                INDEX_DIGITAL_IN[3]));
    }

    public static List<IInOutChannelIndex> getIndexListDigitalInputs() {
        return INDEXLIST_DIGIN;
    }

    private static IInOutChannelIndex typeToIndex(IType type, String idString) {
        return InOutChannelIndexFactory.createInOutIndex(type, idString);
    }
}
