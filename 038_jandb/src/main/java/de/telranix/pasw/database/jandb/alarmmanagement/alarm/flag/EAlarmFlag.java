/*
 * Encodes an alarm's acknowledged, back-to-normal and acknowledge-executed states as bits of one
 * int, and tests single bits.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm.flag;

import de.telranix.pasw.alarm.entities.IAlarmEntity;

public enum EAlarmFlag {

    BackToNormal(0x01), Acked(0x02), AckedExecuted(0x04);

    private final int m_Index;

    private EAlarmFlag(int idx) {
        m_Index = idx;
    }

    public int getIndex() {
        return m_Index;
    }

    /**
     * The values are distinct powers of two, so adding equals OR-ing; acked and back to normal
     * give 2 + 1 = 3.
     */
    public static int getFlagsAsInt(IAlarmEntity alarm) {
        int ret = 0;
        ret += alarm.isAcknowledge() ? Acked.getIndex() : 0;
        ret += alarm.isBackToNormal() ? BackToNormal.getIndex() : 0;
        ret += alarm.isAcknowledgeExecuted() ? AckedExecuted.getIndex() : 0;
        return ret;
    }

    public static boolean contains(int flag, EAlarmFlag eflag) {
        return (flag & eflag.getIndex()) > 0;
    }
}
