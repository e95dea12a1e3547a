/*
 * Collects query criteria for action instances by appending one CriteriaImpl per call to the list
 * inherited from AbstractCriteriaBuilder, then returning the same builder so calls chain. Each
 * method fixes the comparison type and the property name string, and wraps its argument in a
 * matching operand: strings in StringOperand, numbers in LongOperand, sets in StringListOperand,
 * and ranges in a two-element operand array. Criteria are kept in call order and nothing is merged
 * or replaced, so repeating a call adds a second entry. The class is abstract, so only subclasses
 * are instantiated.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.Set;

/**
 * Implementation of {@link IActionInstanceCriteriaBuilder}.
 * @param <T>
           Target type of this action instance.
 */
public abstract class ActionInstanceCriteriaBuilderImpl<T> extends AbstractCriteriaBuilder implements IActionInstanceCriteriaBuilder<T>
{

    @Override
    public IActionInstanceCriteriaBuilder<T> andUUID(final String value)
    {
        // The property name must stay exactly "UUID" with type EQUALS, because getByUuid in
        // AbstractCriteriaBuilder matches on both; if andUUID is called twice, getByUuid returns
        // the first one added.
        add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andUUIDInList(final Set<String> values)
    {
        // Stored as IN_LIST on "UUID", which is the pair getByUuidList searches for; the set is
        // handed to StringListOperand as given.
        add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new ICriteriaOperand.StringListOperand(values)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andAlarmActionListVersion(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "alarmActionListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andAlarmActionListVersionBetween(final long lower, final long upper)
    {
        // The range is passed as an array with the lower bound at index 0 and the upper at index
        // 1; the two values are not reordered, so andAlarmActionListVersionBetween(10, 5) stores
        // 10 first.
        add(new CriteriaImpl(CriteriaType.BETWEEN, "alarmActionListVersion", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andAlarmActionListVersionLessThan(final long value)
    {
        // A single LongOperand is passed here, in contrast to the two-element array used by the
        // BETWEEN variant for the same property.
        add(new CriteriaImpl(CriteriaType.LESS, "alarmActionListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andAlarmChangeReason(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "alarmChangeReason", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andChangedByServer(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andConfigurationProperties(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "configurationProperties", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andCreated(final long value)
    {
        // "created" has three variants (exact, range, less-than) that differ only in CriteriaType
        // and operand shape; each appends its own entry, so andCreatedBetween followed by
        // andCreatedLessThan leaves both criteria in the list.
        add(new CriteriaImpl(CriteriaType.EQUALS, "created", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andCreatedBetween(final long lower, final long upper)
    {
        add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andCreatedLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "created", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andDescription(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "description", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andEscalationLevel(final int value)
    {
        // The int escalation level is widened to long for LongOperand, so a level of 3 is stored
        // as 3L; no separate int operand is used.
        add(new CriteriaImpl(CriteriaType.EQUALS, "escalationLevel", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andName(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "name", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andParentAlarmPlan(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "parentAlarmPlan", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andSortKey(final long value)
    {
        // sortKey can only be matched by exact value; this builder has no range or less-than
        // method for it.
        add(new CriteriaImpl(CriteriaType.EQUALS, "sortKey", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andUpdated(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andUpdatedBetween(final long lower, final long upper)
    {
        add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andUpdatedLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "updated", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IActionInstanceCriteriaBuilder<T> andVersion(final long value)
    {
        // Returns this like every other method here, so a call such as andName("x").andVersion(2)
        // adds two criteria to the same list.
        add(new CriteriaImpl(CriteriaType.EQUALS, "version", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

}
