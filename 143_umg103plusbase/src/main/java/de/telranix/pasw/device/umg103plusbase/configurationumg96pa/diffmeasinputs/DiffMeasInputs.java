/*
 * Defines the two differential-measurement input channels, L5 and L6, as fixed constants, each
 * with a channel-index wrapper and a value type. A static initializer puts both index wrappers
 * into a read-only list in the order L5 then L6. A second static initializer maps each index
 * wrapper to its type, so callers holding an index can get the matching type. Nothing can create
 * an instance, so all state is static and set once when the class loads.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs;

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
 * Inputs definition.
 * 
 */
public final class DiffMeasInputs
{
    private static final IType TYPE_L5 = TypeBuilder.of(Type.L5).build();
    /**
     * The index wrapper is built from the legacy Types constant, while the matching IType above
     * comes from the builder.
     */
    private static final InOutIndexTypesWrapperImpl INDEX_L5 = new InOutIndexTypesWrapperImpl(Types.L5);
    private static final IType TYPE_L6 = TypeBuilder.of(Type.L6).build();
    private static final InOutIndexTypesWrapperImpl INDEX_L6 = new InOutIndexTypesWrapperImpl(Types.L6);

    private static final List<InOutIndexTypesWrapperImpl> INPUTS;

    static
    {
        List<InOutIndexTypesWrapperImpl> inputs = new ArrayList<>(2);
        inputs.add(INDEX_L5);
        inputs.add(INDEX_L6);
        // The list is fixed at class load, so getInputs always reports L5 and L6 in that order.
        INPUTS = Collections.unmodifiableList(inputs);
    }

    private static final Map<IInOutChannelIndex, IType> CHNLINDEX_TO_ITYPE;
    static
    {
        // This map is private and only read after this block, so the type lookup gives the same
        // answer on every call.
        Map<IInOutChannelIndex, IType> chnlIndex2IType = new HashMap<>(2);
        chnlIndex2IType.put(INDEX_L5, TYPE_L5);
        chnlIndex2IType.put(INDEX_L6, TYPE_L6);
        CHNLINDEX_TO_ITYPE = chnlIndex2IType;
    }

    private DiffMeasInputs()
    {
        // noop
    }

    public static IType getITypeL5()
    {
        return TYPE_L5;
    }

    public static IType getITypeL6()
    {
        return TYPE_L6;
    }

    public static InOutIndexTypesWrapperImpl getIndexL5()
    {
        return INDEX_L5;
    }

    public static InOutIndexTypesWrapperImpl getIndexL6()
    {
        return INDEX_L6;
    }

    public static List<InOutIndexTypesWrapperImpl> getInputs()
    {
        // Changing the returned list throws UnsupportedOperationException.
        return Collections.unmodifiableList(INPUTS);
    }

    public static IType getITypeForChannelIndex(IInOutChannelIndex chnlIdx)
    {
        // HashMap.get returns null for any index that is not a key in the map, so callers must
        // handle null.
        return CHNLINDEX_TO_ITYPE.get(chnlIdx);
    }
}
