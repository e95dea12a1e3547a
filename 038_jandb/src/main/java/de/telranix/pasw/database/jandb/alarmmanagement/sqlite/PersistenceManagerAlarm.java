package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
public class PersistenceManagerAlarm extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarm {

    //
    // Constructor, instance creation and initialization
    //
    
    public PersistenceManagerAlarm(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    //
    // Overrides
    //
    
    /**
     * Provides a database specific criteria builder for the same managed table.
     * 
     * @return IAlarmCriteriaBuilder<IAlarmEntity> to ask the management for alarms.
     */
    @Override
    public IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder() {
        // Arguments go read-only first to match CriteriaBuilder's constructor, the reverse of this
        // class's own constructor.
        return new CriteriaBuilder(getConnectionHandlerRO(), getConnectionHandlerRW());
    }    
}
