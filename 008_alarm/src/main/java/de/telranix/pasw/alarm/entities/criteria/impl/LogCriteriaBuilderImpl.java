/*
 * Converts log filter calls into generic criteria. Every method constructs one CriteriaImpl from a
 * comparison kind, a property-name literal and its operand or operands, passes it to the add
 * method inherited from AbstractCriteriaBuilder, and returns this for chaining. Both "UUID" and
 * "parentAlarm" accept either a single string (EQUALS) or a set (IN_LIST). "created" and "updated"
 * also have BETWEEN and LESS forms. As an abstract class it is used through a concrete subclass.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.LongOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringListOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringOperand;

import java.util.Set;

public abstract class LogCriteriaBuilderImpl<T>
	extends AbstractCriteriaBuilder
	implements ILogCriteriaBuilder<T> {

	@Override
	public ILogCriteriaBuilder<T> andUUID(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new StringOperand(o)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andUUIDInList(Set<String> o) {
		add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new StringListOperand(o)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andChange(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "change", new StringOperand(o)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andChangedByServer(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new StringOperand(o)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andCreated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "created", new LongOperand(o)));
		return this;
	}

	/**
	 * The bounds are stored as a two-element operand array in argument order, with no check that
	 * o1 is not greater than o2.
	 */
	@Override
	public ILogCriteriaBuilder<T> andCreatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andCreatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "created", new LongOperand(o)));
		return this;
	}

	/**
	 * "logListVersion" is only filterable by EQUALS in this class.
	 */
	@Override
	public ILogCriteriaBuilder<T> andLogListVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "logListVersion", new LongOperand(o)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andParentAlarm(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "parentAlarm", new StringOperand(o)));
		return this;
	}

	/**
	 * The set parameter is named list here, but it is a Set like the one in andUUIDInList. It is
	 * wrapped whole in one StringListOperand under IN_LIST, without a null or empty check.
	 */
	@Override
	public ILogCriteriaBuilder<T> andParentAlarmInList(Set<String> list) {
		add(new CriteriaImpl(CriteriaType.IN_LIST, "parentAlarm", new StringListOperand(list)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andUpdated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new LongOperand(o)));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andUpdatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public ILogCriteriaBuilder<T> andUpdatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "updated", new LongOperand(o)));
		return this;
	}

	/**
	 * Repeated calls each pass a fresh EQUALS criterion on "version" to add. An earlier value is
	 * not overwritten here.
	 */
	@Override
	public ILogCriteriaBuilder<T> andVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "version", new LongOperand(o)));
		return this;
	}

}
