/*
 * Keeps a lookup of TransformerControlChannel objects keyed by the pair of an IType and a
 * TransformerType. The constructor registers a fixed set of channels through addChannel.
 * getChannel later rebuilds a key from the same pair to find one. Callers therefore share the
 * channel instances held here and can listen to or switch their enabled state.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.transformer;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TransformerControl {

    /**
     * Each is built once and reused as the type part of a key, so a lookup only hits when the
     * caller's IType equals one of these two.
     */
    private static final IType TYPE_IDIFF_L5 = TypeBuilder.of(Type.L5).build();
    private static final IType TYPE_IDIFF_L6 = TypeBuilder.of(Type.L6).build();

    /**
     * Holds exactly two entries after construction, L5 and L6 each paired with SECONDARY; nothing
     * in this class adds or removes entries later.
     */
    private final Map<TransfCtrlTypeIndex, TransformerControlChannel> m_ITypeChannelMap;

    public TransformerControl () {
        m_ITypeChannelMap = new HashMap<> ();
        addChannel(TYPE_IDIFF_L5, TransformerType.SECONDARY);
        addChannel(TYPE_IDIFF_L6, TransformerType.SECONDARY);
    }

    private void addChannel (IType iType, TransformerType transfType) {
        TransformerControlChannel channel = new TransformerControlChannel(iType, transfType);
        m_ITypeChannelMap.put(createIndexFromType(iType, transfType), channel);
    }

    private static TransfCtrlTypeIndex createIndexFromType (IType iType, TransformerType transfType) {
        return new TransfCtrlTypeIndex(iType, transfType);
    }

    /**
     * A fresh key equal to a stored one finds the stored channel through hashCode and equals. Any
     * pair not registered in the constructor returns null, for example L5 with PRIMARY.
     */
    public TransformerControlChannel getChannel (IType iType, TransformerType transfType) {
        return m_ITypeChannelMap.get(
                createIndexFromType(iType, transfType));
    }

    /**
     * Helper class um eine eigene Key Klasse für die Map zu bekommen
     *
     */
    private static class TransfCtrlTypeIndex {
        private final IType m_Type;
        private final TransformerType m_TransformerType;

        private TransfCtrlTypeIndex (IType type, TransformerType transformerType) {
            m_Type = type;
            m_TransformerType = transformerType;
        }

        @Override
        public int hashCode () {
            // Combines both fields the same way equals compares them, so equal keys hash alike.
            // With both fields null, Objects.hashCode gives 0 for each and the result is 71 * (71
            // * 5) = 25205.
            int hash = 5;
            hash = 71 * hash + Objects.hashCode(this.m_Type);
            hash = 71 * hash + Objects.hashCode(this.m_TransformerType);
            return hash;
        }

        @Override
        public boolean equals (Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final TransfCtrlTypeIndex other = (TransfCtrlTypeIndex)obj;
            if (!Objects.equals(this.getType(), other.getType())) {
                return false;
            }
            return Objects.equals(this.getTransformerType(), other.getTransformerType());
        }

        public IType getType () {
            return m_Type;
        }

        public TransformerType getTransformerType () {
            return m_TransformerType;
        }
    }
}
