/*
 * Derby alarm persistence manager. It passes both connection handlers to the shared SQL base class
 * and overrides only the factory that produces criteria builders.
 */
package de.telranix.pasw.database.derby.alarmmanagement;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerAlarm extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarm {

    public PersistenceManagerAlarm(final ConnectionHandler conHandlerRW, final ConnectionHandler conHandlerRO) {
	super(conHandlerRW, conHandlerRO);
    }

    @Override
    public IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder() {
	// The constructor takes the read-write handler first, while CriteriaBuilder takes the
	// read-only handler first, so the getters are deliberately passed in swapped order here.
	return new CriteriaBuilder(getConnectionHandlerRO(), getConnectionHandlerRW());
    }
}
