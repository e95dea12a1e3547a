package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines all differential inputs available for the UMG RM-E.
 *
 */
public final class DiffMeasInputs {

    /** Input L5. */
    private static final IType TYPE_L5 = TypeBuilder.of(Type.L5).build();
    /** Index of input L5. */
    private static final InOutIndexTypesWrapperImpl INDEX_L5 = new InOutIndexTypesWrapperImpl(Types.L5, Bundle.DiffMeasConfig_UMG96RM_L5_additionalDesc());

    /** Input L6. */
    private static final IType TYPE_L6 = TypeBuilder.of(Type.L6).build();
    /** Index of input L6. */
    private static final InOutIndexTypesWrapperImpl INDEX_L6 = new InOutIndexTypesWrapperImpl(Types.L6, Bundle.DiffMeasConfig_UMG96RM_L6_additionalDesc());

    /** List of all differential inputs. */
    private static final List<InOutIndexTypesWrapperImpl> INPUTS;

    /** Mapping of channel indexes to the corresponding values. */
    private static final Map<IInOutChannelIndex, IType> CHNLINDEX_TO_ITYPE;

    static {
        // This block must stay below the INDEX_ and TYPE_ fields; static initializers run in
        // textual order, so placing it above them would store nulls. The list order, L5 before L6,
        // is the order getInputs returns.
        final List<InOutIndexTypesWrapperImpl> inputs = new ArrayList<>(2);
        inputs.add(INDEX_L5);
        inputs.add(INDEX_L6);
        INPUTS = Collections.unmodifiableList(inputs);

        // The wrapper objects are the keys, so lookups depend on InOutIndexTypesWrapperImpl's
        // equals and hashCode.
        final Map<IInOutChannelIndex, IType> chnlIndex2IType = new HashMap<>(2);
        chnlIndex2IType.put(INDEX_L5, TYPE_L5);
        chnlIndex2IType.put(INDEX_L6, TYPE_L6);
        CHNLINDEX_TO_ITYPE = chnlIndex2IType;
    }

    /**
     * Instances are not allowed!<BR>
     * It is only a declaration class, which contains the
     * list of all possible differential inputs with their descriptions.
     */
    private DiffMeasInputs() {
    }

    /**
     * @return index L5
     */
    public static InOutIndexTypesWrapperImpl getIndexL5() {
        return INDEX_L5;
    }

    /**
     * @return index L6
     */
    public static InOutIndexTypesWrapperImpl getIndexL6() {
        return INDEX_L6;
    }

    /**
     * @return List of all Inputs.
     */
    public static List<InOutIndexTypesWrapperImpl> getInputs() {
        // Callers get a read-only view; add or remove throws UnsupportedOperationException.
        return Collections.unmodifiableList(INPUTS);
    }

    /**
     * @param chnlIdx the channel index to look up
     * @return the corresponding value.
     */
    public static IType getITypeForChannelIndex(final IInOutChannelIndex chnlIdx) {
        // Returns null for any index that is not equal to INDEX_L5 or INDEX_L6, including a null
        // argument.
        return CHNLINDEX_TO_ITYPE.get(chnlIdx);
    }

}
