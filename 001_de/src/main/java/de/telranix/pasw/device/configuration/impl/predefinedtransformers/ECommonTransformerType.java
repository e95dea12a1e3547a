/*
 * Describes the transformer types offered in the configuration. USERDEFINED is the only one; it
 * reports itself as user-defined and has no primary value, ohmic resistance or range information.
 * Its identifier and display text share the key TransformerConfig.CommonDevice.USERDEFINED, which
 * getDisplayString looks up with NbBundle on each call.
 */
package de.telranix.pasw.device.configuration.impl.predefinedtransformers;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.configuration.predefinedtransformers.ITransformerType;

import org.openide.util.NbBundle;

public enum ECommonTransformerType implements ITransformerType, IElementContentDisplayer {
   
    /**
     * All three optional attributes are null here, so callers of getPrimary, getAppOhmicResist and
     * getRangeInfo must handle null.
     */
    USERDEFINED(
            null,
            null,
            true,
            null
    );
    
    private static final String ID_PREFIX = "TransformerConfig.CommonDevice";
    private final Integer m_AppOhmicResist;
    private final Integer m_Primary;
    private final String m_RangeInfo;
    private final boolean m_IsUserDefined;

    private ECommonTransformerType( final Integer primary,
                                    final Integer appOhmicResist,
                                    final boolean isUserDefined,
                                    final String rangeInfo) {
        m_AppOhmicResist = appOhmicResist;
        m_Primary = primary;
        m_IsUserDefined = isUserDefined;
        m_RangeInfo = rangeInfo;
    }

    @Override
    public String getIDString() {
        return String.format("%s.%s", ID_PREFIX, name() );
    }

    @Override
    public String getDisplayString() {
        return NbBundle.getMessage( ECommonTransformerType.class, String.format("%s.%s", ID_PREFIX, name() ) );
    }

    @Override
    public String toString() {
        // Differs in shape from getIDString, giving TransformerConfig.CommonDevice{USERDEFINED}
        // rather than TransformerConfig.CommonDevice.USERDEFINED, so it cannot serve as a resource
        // key.
        return String.format( "%s{%s}", ID_PREFIX, name() );
    }

    @Override
    public Integer getAppOhmicResist() {
        return this.m_AppOhmicResist;
    }

    @Override
    public Integer getPrimary() {
        return this.m_Primary;
    }

    @Override
    public boolean isUserDefined() {
        return this.m_IsUserDefined;
    }
    
    @Override
    public String getRangeInfo() {
        return m_RangeInfo;
    }

}
