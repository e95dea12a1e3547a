/*
 * Supplies the transformer types common to all devices. USERDEFINED is the only constant; it
 * carries no primary value, ohmic resistance or range info (all null) and has only the
 * user-defined flag set.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.impl.predefinedtransformers;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;

import org.openide.util.NbBundle;

public enum ECommonTransformerType implements ITransformerType, IElementContentDisplayer {

    /**
     * Arguments follow the constructor order: primary, ohmic resistance, user-defined flag, range
     * info. Callers of the getters must handle the null values passed here.
     */
    USERDEFINED(null, null, true, null);

    private static final String ID_PREFIX = "TransformerConfig.CommonDevice";
    private final Integer m_AppOhmicResist;
    private final Integer m_Primary;
    private final String m_RangeInfo;
    private final boolean m_IsUserDefined;

    ECommonTransformerType(Integer primary, Integer appOhmicResist, boolean isUserDefined, String rangeInfo) {
        this.m_AppOhmicResist = appOhmicResist;
        this.m_Primary = primary;
        this.m_IsUserDefined = isUserDefined;
        this.m_RangeInfo = rangeInfo;
    }

    @Override
    public String getIDString() {
        return String.format("%s.%s", ID_PREFIX, name());
    }

    @Override
    public String getDisplayString() {
        // Looks up the same key that getIDString returns, e.g.
        // TransformerConfig.CommonDevice.USERDEFINED, which Bundle also reads.
        return NbBundle.getMessage(ECommonTransformerType.class, String.format("%s.%s", ID_PREFIX, name()));
    }

    /**
     * Yields a fixed text such as TransformerConfig.CommonDevice{USERDEFINED}, independent of
     * locale.
     */
    @Override
    public String toString() {
        // Do not localize this
        return String.format("%s{%s}", ID_PREFIX, name());
    }

    @Override
    public Integer getAppOhmicResist() {
        return m_AppOhmicResist;
    }

    @Override
    public Integer getPrimary() {
        return m_Primary;
    }

    @Override
    public boolean isUserDefined() {
        return m_IsUserDefined;
    }

    @Override
    public String getRangeInfo() {
        return m_RangeInfo;
    }
}
