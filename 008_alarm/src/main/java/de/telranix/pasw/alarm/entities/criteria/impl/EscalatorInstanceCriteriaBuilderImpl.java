/*
 * Builds criteria for escalator instances by turning each typed call into one CriteriaImpl. That
 * object pairs a comparison kind with a property-name literal and one or more operands, and is
 * handed to the add method inherited from AbstractCriteriaBuilder. Returning this lets callers
 * chain filters, with add called once per call in the order made. String properties use
 * StringOperand and numeric ones LongOperand, including the int-valued escalation level. Range
 * forms (BETWEEN, LESS) exist for "created", "updated" and "escalatorListVersion". Being abstract,
 * the class needs a concrete subclass.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.IEscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.LongOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringListOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringOperand;

import java.util.Set;

public abstract class EscalatorInstanceCriteriaBuilderImpl<T>
	extends AbstractCriteriaBuilder
	implements IEscalatorInstanceCriteriaBuilder<T> {

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andUUID(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new StringOperand(o)));
		return this;
	}

	/**
	 * All members of the set travel together in one StringListOperand under IN_LIST. A null or
	 * empty set is not intercepted here.
	 */
	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andUUIDInList(Set<String> o) {
		add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new StringListOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andChangedByServer(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new StringOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andConfigurationProperties(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "configurationProperties", new StringOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andCreated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "created", new LongOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andCreatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andCreatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "created", new LongOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andDescription(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "description", new StringOperand(o)));
		return this;
	}

	/**
	 * The int argument is widened to long for LongOperand, so level 2 becomes LongOperand(2L).
	 * There is no range check, so negative levels pass through unchanged.
	 */
	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andEscalationLevel(int o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "escalationLevel", new LongOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andEscalatorListVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "escalatorListVersion", new LongOperand(o)));
		return this;
	}

	/**
	 * Both bounds are placed into a two-element array in the order given. For example, (4, 7)
	 * becomes [4, 7] and (7, 4) becomes [7, 4], since no ordering is enforced.
	 */
	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andEscalatorListVersionBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "escalatorListVersion", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andEscalatorListVersionLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "escalatorListVersion", new LongOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andName(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "name", new StringOperand(o)));
		return this;
	}

	/**
	 * The parent alarm plan is referenced by a String under EQUALS.
	 */
	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andParentAlarmPlan(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "parentAlarmPlan", new StringOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andUpdated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new LongOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andUpdatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	/**
	 * LESS attaches only the single upper bound o.
	 */
	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andUpdatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "updated", new LongOperand(o)));
		return this;
	}

	@Override
	public IEscalatorInstanceCriteriaBuilder<T> andVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "version", new LongOperand(o)));
		return this;
	}

}
