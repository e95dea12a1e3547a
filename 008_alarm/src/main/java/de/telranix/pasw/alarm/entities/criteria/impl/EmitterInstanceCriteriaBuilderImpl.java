/*
 * Maps filter calls for emitter instances onto generic criteria. Each method creates one
 * CriteriaImpl holding a comparison kind, a property-name literal and the operand, passes it to
 * the add method inherited from AbstractCriteriaBuilder, and returns this so further filters can
 * be chained. String properties are only ever compared with EQUALS, apart from UUID, which also
 * accepts a set. The long properties "created" and "updated" additionally get BETWEEN and LESS
 * forms. The class is abstract and needs a concrete subclass before it can be used.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.LongOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringListOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringOperand;

import java.util.Set;

public abstract class EmitterInstanceCriteriaBuilderImpl<T>
	extends AbstractCriteriaBuilder
	implements IEmitterInstanceCriteriaBuilder<T> {

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andUUID(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new StringOperand(o)));
		return this;
	}

	/**
	 * A single IN_LIST criterion wraps the entire set in one StringListOperand. The set reaches
	 * the operand unchanged, whether it is empty or null.
	 */
	@Override
	public IEmitterInstanceCriteriaBuilder<T> andUUIDInList(Set<String> o) {
		add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new StringListOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andChangedByServer(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new StringOperand(o)));
		return this;
	}

	/**
	 * The whole argument becomes one StringOperand under EQUALS. No part of the string is split or
	 * parsed here.
	 */
	@Override
	public IEmitterInstanceCriteriaBuilder<T> andConfigurationProperties(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "configurationProperties", new StringOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andCreated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "created", new LongOperand(o)));
		return this;
	}

	/**
	 * The operand array keeps argument order, lower-looking value or not: andCreatedBetween(50,
	 * 10) yields [50, 10], because nothing here validates the range.
	 */
	@Override
	public IEmitterInstanceCriteriaBuilder<T> andCreatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andCreatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "created", new LongOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andDescription(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "description", new StringOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andExecutingServer(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "executingServer", new StringOperand(o)));
		return this;
	}

	/**
	 * The template alarm plan is matched through a String value rather than an object reference,
	 * compared with EQUALS.
	 */
	@Override
	public IEmitterInstanceCriteriaBuilder<T> andTemplateAlarmPlan(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "templateAlarmPlan", new StringOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andTitle(String o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "title", new StringOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andUpdated(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new LongOperand(o)));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andUpdatedBetween(long o1, long o2) {
		add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[] { new LongOperand(o1), new LongOperand(o2) }));
		return this;
	}

	@Override
	public IEmitterInstanceCriteriaBuilder<T> andUpdatedLessThan(long o) {
		add(new CriteriaImpl(CriteriaType.LESS, "updated", new LongOperand(o)));
		return this;
	}

	/**
	 * "version" only has an EQUALS form in this class, with no range or less-than variant.
	 */
	@Override
	public IEmitterInstanceCriteriaBuilder<T> andVersion(long o) {
		add(new CriteriaImpl(CriteriaType.EQUALS, "version", new LongOperand(o)));
		return this;
	}

}
