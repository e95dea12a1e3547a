/*
 * Maps the current row of a ResultSet into a new AlarmEntity, reading each column by its name with
 * a trailing underscore. The caller must already have moved the cursor onto a row, since build
 * never calls next().
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AlarmEntityBuilder {

    public static AlarmEntity build(ResultSet instance) throws SQLException {
        final AlarmEntity entity = new AlarmEntity();
        entity.setUUID(instance.getString("UUID_"));
        // Flags are stored as integers: only 1 becomes true, while 0, any other number, and SQL
        // NULL (which getInt returns as 0) all become false.
        entity.setAcknowledge(instance.getInt("acknowledge_") == 1 ? true : false);
        entity.setAcknowledgeExecuted(instance.getInt("acknowledgeExecuted_") == 1 ? true : false);
        entity.setAcknowledgeComment(instance.getString("acknowledgeComment_"));
        entity.setAcknowledgeUser(instance.getString("acknowledgeUser_"));
        // getLong returns 0 for SQL NULL, so a missing numeric column arrives as 0 rather than
        // null.
        entity.setAlarmDetailsListVersion(instance.getLong("alarmDetailsListVersion_"));
        entity.setAlarmPlanUUID(instance.getString("alarmPlanUUID_"));
        entity.setBackToNormal(instance.getInt("backToNormal_") == 1 ? true : false);
        entity.setChangedByServer(instance.getString("changedByServer_"));
        entity.setCreated(instance.getLong("created_"));
        entity.setEscalationLevel(instance.getInt("escalationLevel_"));
        entity.setLastEscalation(instance.getLong("lastEscalation_"));
        entity.setLogListVersion(instance.getLong("logListVersion_"));
        entity.setName(instance.getString("name_"));
        entity.setSourceEmitterInstance(instance.getString("sourceEmitterInstance_"));
        entity.setUpdated(instance.getLong("updated_"));
        entity.setVersion(instance.getLong("version_"));
        return entity;
    }

}
