/*
 * Turns typed filter calls on an alarm plan into generic criteria objects. Each public method
 * builds one CriteriaImpl from three things: a comparison kind (EQUALS, IN_LIST, BETWEEN or LESS),
 * a property name written as a string literal, and one or more operands. It then passes that
 * object to the add method inherited from AbstractCriteriaBuilder and returns this, so calls chain
 * in the order written. For example, andCreatedBetween(100, 200).andVersion(2) calls add twice:
 * first with a BETWEEN criterion on "created", then with an EQUALS criterion on "version". The
 * class is abstract, so only a concrete subclass can be instantiated.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.LongOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringListOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringOperand;

import java.util.Set;

public abstract class AlarmPlanCriteriaBuilderImpl<T>
	extends AbstractCriteriaBuilder
	implements IAlarmPlanCriteriaBuilder<T> {

	/**
	 * The property name here is "UUID" in upper case, while the other names are camelCase. None of
	 * these literals is checked by the compiler, so a misspelt name still compiles.
	 */
	@Override
	public IAlarmPlanCriteriaBuilder<T> andUUID(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new StringOperand(o)));
		return this;
	}

	/**
	 * The whole set goes into a single StringListOperand under IN_LIST, so one criterion covers
	 * every member. The set is passed on as given, with no check here for null or an empty set.
	 */
	@Override
	public IAlarmPlanCriteriaBuilder<T> andUUIDInList(Set<String> o) {
		add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new StringListOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andAlarmActionListVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "alarmActionListVersion", new LongOperand(o)));
		return this;
	}

	/**
	 * The two bounds go into a two-element operand array in argument order, o1 first. Nothing here
	 * compares or swaps them, so andAlarmActionListVersionBetween(9, 3) produces the array [9, 3]
	 * exactly as written.
	 */
	@Override
	public IAlarmPlanCriteriaBuilder<T> andAlarmActionListVersionBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "alarmActionListVersion", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	/**
	 * LESS carries one operand, the upper bound, where the BETWEEN methods carry a two-element
	 * array.
	 */
	@Override
	public IAlarmPlanCriteriaBuilder<T> andAlarmActionListVersionLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "alarmActionListVersion", new LongOperand(o)));
		return this;
	}

	/**
	 * String filters wrap the argument in a StringOperand without any null check, so a null
	 * argument goes straight into the operand.
	 */
	@Override
	public IAlarmPlanCriteriaBuilder<T> andChangedByServer(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new StringOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andCreated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "created", new LongOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andCreatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andCreatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "created", new LongOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andDescription(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "description", new StringOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andEscalatorListVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "escalatorListVersion", new LongOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andEscalatorListVersionBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "escalatorListVersion", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andEscalatorListVersionLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "escalatorListVersion", new LongOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andName(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "name", new StringOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andUpdated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new LongOperand(o)));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andUpdatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IAlarmPlanCriteriaBuilder<T> andUpdatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "updated", new LongOperand(o)));
		return this;
	}

	/**
	 * Calling this twice, say with 1 and then 2, calls add with two separate EQUALS criteria on
	 * "version". Nothing in this class replaces or merges the earlier one.
	 */
	@Override
	public IAlarmPlanCriteriaBuilder<T> andVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "version", new LongOperand(o)));
		return this;
	}

}
