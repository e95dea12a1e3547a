/*
 * Collects query criteria for alarms: each call appends one CriteriaImpl built from a fixed
 * CriteriaType, a fixed property name string and an operand wrapping the argument, then returns
 * the same builder for chaining. All entries land in the single list owned by
 * AbstractCriteriaBuilder, in call order, with no merging of repeated or conflicting calls.
 * Besides EQUALS, the methods produce IN_LIST for UUID sets, NOT_IN_LIST for excluding emitter
 * instances, BETWEEN for ranges and LESS for upper bounds. Booleans use BooleanOperand, strings
 * StringOperand, numbers LongOperand and sets StringListOperand.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.Set;

/**
 * Implementation of {@link IAlarmCriteriaBuilder}.
 * @param <T>
           Target type of this alarm.
 */
public abstract class AlarmCriteriaBuilderImpl<T> extends AbstractCriteriaBuilder implements IAlarmCriteriaBuilder<T>
{

    @Override
    public IAlarmCriteriaBuilder<T> andUUID(final String value)
    {
        // EQUALS on "UUID" is the exact pair getByUuid looks for, so changing the string would
        // make that lookup return null even after andUUID was called.
        add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andUUIDInList(final Set<String> values)
    {
        // IN_LIST on "UUID" is what getByUuidList finds; if both andUUID and andUUIDInList are
        // called, each lookup returns its own entry because they also filter on type.
        add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new ICriteriaOperand.StringListOperand(values)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAcknowledge(final boolean value)
    {
        // acknowledge and acknowledgeExecuted are separate boolean properties; passing false adds
        // a criterion holding false rather than leaving the filter out.
        add(new CriteriaImpl(CriteriaType.EQUALS, "acknowledge", new ICriteriaOperand.BooleanOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAcknowledgeExecuted(final boolean value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "acknowledgeExecuted", new ICriteriaOperand.BooleanOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAcknowledgeComment(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "acknowledgeComment", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAcknowledgeUser(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "acknowledgeUser", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAlarmDetailsListVersion(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "alarmDetailsListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAlarmDetailsListVersionBetween(final long lower, final long upper)
    {
        // BETWEEN receives its bounds as an array in lower, upper order; the values go in
        // unchanged, so andAlarmDetailsListVersionBetween(1, 4) stores operands 1 then 4.
        add(new CriteriaImpl(CriteriaType.BETWEEN, "alarmDetailsListVersion", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAlarmDetailsListVersionLessThan(final long value)
    {
        // LESS gets one LongOperand rather than an array; the same value passed to
        // andAlarmDetailsListVersion would add an EQUALS entry instead.
        add(new CriteriaImpl(CriteriaType.LESS, "alarmDetailsListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andAlarmPlanUUID(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "alarmPlanUUID", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andBackToNormal(final boolean value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "backToNormal", new ICriteriaOperand.BooleanOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andChangedByServer(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andCreated(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "created", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andCreatedBetween(final long lower, final long upper)
    {
        add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andCreatedLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "created", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andEscalationLevel(final int value)
    {
        // The int argument is widened to long so the level shares LongOperand with the timestamp
        // and version properties, e.g. level 2 becomes 2L.
        add(new CriteriaImpl(CriteriaType.EQUALS, "escalationLevel", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andLastEscalation(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "lastEscalation", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andLastEscalationBetween(final long lower, final long upper)
    {
        // lastEscalation supports exact, range and less-than filters, each adding its own list
        // entry, so combining two of them keeps both.
        add(new CriteriaImpl(CriteriaType.BETWEEN, "lastEscalation", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andLastEscalationLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "lastEscalation", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andLogListVersion(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "logListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andLogListVersionBetween(final long lower, final long upper)
    {
        add(new CriteriaImpl(CriteriaType.BETWEEN, "logListVersion", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andLogListVersionLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "logListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andName(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "name", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andSourceEmitterInstance(final String value)
    {
        // andSourceEmitterInstance and andSourceEmitterInstanceNotInList both target
        // "sourceEmitterInstance"; calling both adds two independent entries to the list.
        add(new CriteriaImpl(CriteriaType.EQUALS, "sourceEmitterInstance", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andSourceEmitterInstanceNotInList(final Set<String> set)
    {
        // NOT_IN_LIST is the only exclusion type this builder produces, and because its property
        // is not "UUID", neither getByUuid nor getByUuidList returns it.
        add(new CriteriaImpl(CriteriaType.NOT_IN_LIST, "sourceEmitterInstance", new ICriteriaOperand.StringListOperand(set)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andUpdated(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andUpdatedBetween(final long lower, final long upper)
    {
        add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andUpdatedLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "updated", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmCriteriaBuilder<T> andVersion(final long value)
    {
        // version has only an exact-match method here, unlike created, updated and the list
        // versions, which also offer range and less-than forms.
        add(new CriteriaImpl(CriteriaType.EQUALS, "version", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

}
