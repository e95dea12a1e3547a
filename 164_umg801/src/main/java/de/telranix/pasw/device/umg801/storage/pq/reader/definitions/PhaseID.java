/*
 * Translates integer phase codes into named phase constants through a map filled once when the
 * enum is initialized, and get is the only way in from a raw code.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.definitions;

import java.util.HashMap;
import java.util.Map;

public enum PhaseID {
    PHASE_NONE(0),
    PHASE_AN(1),
    PHASE_BN(2),
    PHASE_CN(3),
    PHASE_NG(4),
    PHASE_AB(5),
    PHASE_BC(6),
    PHASE_CA(7),
    PHASE_RES(8),
    PHASE_NET(9),
    // PQDIF total
    PHASE_TOTAL(13),
    // PQDIF average
    PHASE_LN_AVE(14),
    PHASE_LL_AVE(15),
    // PQDIF worst
    PHASE_WORST(16),
    PHASE_PLUS(17),
    PHASE_MINUS(18),
    PHASE_GENERAL_1(19),
    PHASE_GENERAL_2(20),
    PHASE_GENERAL_3(21),
    PHASE_GENERAL_4(22),
    PHASE_GENERAL_5(23),
    PHASE_GENERAL_6(24),
    PHASE_GENERAL_7(25),
    PHASE_GENERAL_8(26),
    PHASE_GENERAL_9(27),
    PHASE_GENERAL_10(28),
    PHASE_GENERAL_11(29),
    PHASE_GENERAL_12(30),
    PHASE_GENERAL_13(31),
    PHASE_GENERAL_14(32),
    PHASE_GENERAL_15(33),
    PHASE_GENERAL_16(34),
    PHASE_LN_MAX(36),
    PHASE_LN_MIN(37),
    PHASE_LL_MAX(38),
    PHASE_LL_MIN(39),
    ;

    private final int phaseID;

    PhaseID(int phaseID) {
        this.phaseID = phaseID;
    }

    public int getPhaseID() {
        return phaseID;
    }

    private static final Map<Integer, PhaseID> lookup = new HashMap<>();

    static {
        for (final PhaseID d : PhaseID.values()) {
            lookup.put(d.getPhaseID(), d);
        }
    }

    /**
     * Codes run 0 to 9, 13 to 34 and 36 to 39 with no duplicates, so get returns null for gaps
     * such as 10, 12 or 35 and for anything outside those ranges; callers must check.
     */
    public static PhaseID get(final int phaseID) {
        return lookup.get(phaseID);
    }
}
