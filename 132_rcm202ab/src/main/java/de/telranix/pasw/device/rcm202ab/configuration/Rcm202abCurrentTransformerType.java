/*
 * Lists the selectable current transformer types. Each type pairs a display name, resolved only
 * when requested, with a numeric address ID. getAddressId exposes that ID, and
 * getTypeByModbusAddressId maps a raw value back to its constant.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ISelectableTransformerType;

import java.util.function.Supplier;

public enum Rcm202abCurrentTransformerType implements ISelectableTransformerType {
    DW18(Bundle::TransformerConfig_RCM202_AB_DW18, (short) 0),
    CT_AC_RCM_35N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_35N, (short) 1),
    CT_AC_RCM_80N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_80N,(short)  2),
    CT_AC_RCM_110N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_110N, (short) 3),
    CT_AC_RCM_140N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_140N, (short) 4),
    CT_AC_RCM_210N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_210N, (short) 5),
    MBS_KBU23D(Bundle::TransformerConfig_RCM202_AB_MBS_KBU23D, (short) 6),
    MBS_KBU58D(Bundle::TransformerConfig_RCM202_AB_MBS_KBU58D, (short) 7),
    MBS_KBU812D(Bundle::TransformerConfig_RCM202_AB_MBS_KBU812D, (short) 8),
    DACT20(Bundle::TransformerConfig_RCM202_AB_DACT20, (short) 9),
    CT_AC_RCM_A110N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_A110N, (short) 10),
    CT_AC_RCM_A150N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_A150N, (short) 11),
    CT_AC_RCM_A310N(Bundle::TransformerConfig_RCM202_AB_CT_AC_RCM_A310N, (short) 12),
    W1_S35(Bundle::TransformerConfig_RCM202_AB_W1_S35, (short) 13),
    W3_S105(Bundle::TransformerConfig_RCM202_AB_W3_S105, (short) 14),
    W4_S140(Bundle::TransformerConfig_RCM202_AB_W4_S140, (short) 15),
    SOCOMEC_DELTA_IC_200 (Bundle::TransformerConfig_RCM202_AB_SOCOMEC_DELTA_IC_200, (short) 16),
    /**
     * IDs run from 0 to 16 without gaps and then jump to 250 and 251. getTypeByModbusAddressId
     * accepts only the values listed here.
     */
    TRAFO_PARAM_ANALYSED(Bundle::TransformerConfig_RCM202_AB_TRAFO_PARAM_ANALYSED, (short) 250),
    TRAFO_PARAM_VIA_VISU(Bundle::TransformerConfig_RCM202_AB_TRAFO_PARAM_VIA_VISU, (short) 251);
    ;

    /**
     * getIDString joins this prefix with the constant name, so DW18 becomes
     * TransformerConfig.RCM202_AB.DW18.
     */
    private static final String ID_PREFIX = "TransformerConfig.RCM202_AB";
    private final Supplier<String> m_NameSupplier;
    private final Short m_Id;

    Rcm202abCurrentTransformerType(final Supplier<String> name, final Short id) {
        // The supplier is stored rather than called, so the localized text is fetched again on
        // each getDisplayString or getName call.
        this.m_NameSupplier = name;
        this.m_Id = id;
    }

    @Override
    public String getIDString() {
        return String.format("%s.%s", ID_PREFIX, name());
    }

    @Override
    public String getDisplayString() {
        return this.m_NameSupplier.get();
    }

    @Override
    public Short getAddressId() {
        return this.m_Id;
    }

    public String getName() {
        return this.m_NameSupplier.get();
    }

    public static Rcm202abCurrentTransformerType getTypeByModbusAddressId(final short id) throws IllegalArgumentException {
        for (final Rcm202abCurrentTransformerType type : Rcm202abCurrentTransformerType.values()) {
            // The stored Short is unboxed and compared numerically. An id of 251 returns
            // TRAFO_PARAM_VIA_VISU, while 17 matches nothing and reaches the exception.
            if (id == type.getAddressId()) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown Transformer with address ID " + id);
    }

}
