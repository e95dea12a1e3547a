package de.telranix.pasw.rest.alarm.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.alarm.entities.jaxb.LogEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The times the alarm list shows, taken from the alarm's log: when it was acknowledged and when it
 * last changed otherwise.
 */
public class AlarmProviderTest {

    private static LogEntity log(String change, long created) {
        LogEntity log = new LogEntity();
        log.setChange(change);
        log.setCreated(created);
        return log;
    }

    @Test
    public void acknowledgeAndLastUpdateTimesComeFromTheLog() throws Exception {
        AlarmEntity alarm = new AlarmEntity();
        alarm.setUpdated(99L);
        List<ILogEntity> logs = Arrays.asList(log("CREATE (0)", 10L), log("UPDATE_DETAILS (0)", 30L),
                log("ACKNOWLEDGED (0)", 40L), log("ESCALATE (1)", 20L));

        assertEquals(40L, AlarmProvider.getAcknowledgeTimestampFromAlarmLog(logs, alarm));
        assertEquals(Long.valueOf(30L), AlarmProvider.getUpdateTimestampWithoutAcknowledgeFromAlarmLog(logs, alarm).get());

        // without a log entry of the acknowledge the alarm's own update time is used
        assertEquals(99L, AlarmProvider.getAcknowledgeTimestampFromAlarmLog(logs.subList(0, 2), alarm));
        assertFalse(AlarmProvider.getUpdateTimestampWithoutAcknowledgeFromAlarmLog(Collections.<ILogEntity>emptyList(), alarm).isPresent());
    }
}
