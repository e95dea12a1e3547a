/*
 * Lists the predefined current transformers, each fixing a primary value, an apparent ohmic
 * resistance in mOhm, a user-defined flag and a measuring range text. When settings are loaded,
 * the first selectable constant whose primary and resistance both equal the device values is
 * chosen. When saving, a predefined constant's own values are written.
 */
package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;

import org.openide.util.NbBundle;

public enum ETransformerType implements ITransformerType, IElementContentDisplayer {

    /**
     * Arguments are primary, resistance, user-defined and range. Resistances are multiples of 10
     * so that dividing by the 10 mOhm register step is exact, e.g. 820 becomes register value 82.
     */
    CURRENT1000TO1(1000, 1200, false, "65A"),
    DIFFCURRENT_CT20(700, 0, false, "1000mA"),
    CURRENT_CT20(700, 820, false, "65A"),
    CURRENT_ST_CT_20(3000, 3900, false, "65A"),
    CURRENT_CT_20_100A(3000, 2200, false, "100A"),
    CURRENT_CT_20_200A(3000, 1100, false, "200A"),
    CURRENT_CT_20_300A(3000, 800, false, "300A"),
    CURRENT_CT_20_400A(4000, 800, false, "400A"),
    CURRENT_CT_20_500A(5000, 800, false, "500A"),
    CURRENT_CT_20_600A(6000, 800, false, "600A"),
    ;

    private static final String ID_PREFIX = "TransformerConfig.UMG20CM";

    private final int m_AppOhmicResist;
    private final int m_Primary;
    private final String m_RangeInfo;
    private final boolean m_IsUserDefined;

    private ETransformerType(int primary, int appOhmicResist, boolean isUserDefined, String rangeInfo) {
	m_AppOhmicResist = appOhmicResist;
	m_Primary = primary;
	m_IsUserDefined = isUserDefined;
	m_RangeInfo = rangeInfo;
    }

    @Override
    public String getIDString() {
	// CURRENT_CT20 gives "TransformerConfig.UMG20CM.CURRENT_CT20", which is also the resource key
	// read by getDisplayString.
	return String.format("%s.%s", ID_PREFIX, this.name());

    }

    @Override
    public String getDisplayString() {
	return NbBundle.getMessage(ETransformerType.class, String.format("%s.%s", ID_PREFIX, this.name()));

    }

    @Override
    public String toString() {
	return String.format("%s{%s}", ETransformerType.class.getName(), this.name());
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
