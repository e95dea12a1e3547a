/*
 * Collects query criteria for alarm details, appending one CriteriaImpl per call to the list
 * inherited from AbstractCriteriaBuilder and returning the same builder so calls chain. Each
 * method hard-codes its CriteriaType and property name and wraps the argument in a String, Long or
 * StringList operand; ranges pass a two-element array. Entries stay in call order, and repeated
 * calls add further entries rather than replacing earlier ones.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import de.telranix.pasw.alarm.criteria.IAlarmDetailsCriteriaBuilder;
import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.Set;

/**
 * Implementation of {@link IAlarmDetailsCriteriaBuilder}.
 * @param <T>
           Target type of the alarm details.
 */
public abstract class AlarmDetailsCriteriaBuilderImpl<T> extends AbstractCriteriaBuilder implements IAlarmDetailsCriteriaBuilder<T>
{

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andUUID(final String value)
    {
        // Must remain EQUALS on "UUID" for getByUuid to find it; after two andUUID calls, only the
        // first added entry is returned.
        add(new CriteriaImpl(CriteriaType.EQUALS, "UUID", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andUUIDInList(final Set<String> values)
    {
        add(new CriteriaImpl(CriteriaType.IN_LIST, "UUID", new ICriteriaOperand.StringListOperand(values)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andAlarmDetailsListVersion(final long value)
    {
        // Here the alarm details list version is matched only exactly, whereas
        // AlarmCriteriaBuilderImpl also offers range and less-than forms for the same property.
        add(new CriteriaImpl(CriteriaType.EQUALS, "alarmDetailsListVersion", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andChangedByServer(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "changedByServer", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andCreated(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "created", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andCreatedBetween(final long lower, final long upper)
    {
        // Bounds go into the array as lower then upper, unchanged, so andCreatedBetween(100, 200)
        // yields operands 100 and 200 in that order.
        add(new CriteriaImpl(CriteriaType.BETWEEN, "created", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;

    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andCreatedLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "created", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andJaxbDetails(final String value)
    {
        // jaxbDetails is filtered by whole-string equality only; this builder has no range or list
        // form for it.
        add(new CriteriaImpl(CriteriaType.EQUALS, "jaxbDetails", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andParentAlarm(final String value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "parentAlarm", new ICriteriaOperand.StringOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andParentAlarmInList(final Set<String> list)
    {
        // This IN_LIST targets "parentAlarm", not "UUID", so getByUuidList ignores it even though
        // it uses the same type and operand as andUUIDInList.
        add(new CriteriaImpl(CriteriaType.IN_LIST, "parentAlarm", new ICriteriaOperand.StringListOperand(list)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andUpdated(final long value)
    {
        add(new CriteriaImpl(CriteriaType.EQUALS, "updated", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andUpdatedBetween(final long lower, final long upper)
    {
        add(new CriteriaImpl(CriteriaType.BETWEEN, "updated", new ICriteriaOperand[]{new ICriteriaOperand.LongOperand(lower), new ICriteriaOperand.LongOperand(upper)}));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andUpdatedLessThan(final long value)
    {
        add(new CriteriaImpl(CriteriaType.LESS, "updated", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

    @Override
    public IAlarmDetailsCriteriaBuilder<T> andVersion(final long value)
    {
        // Returns this like every method in the class, so andParentAlarm("a").andVersion(1) puts
        // two criteria into the one shared list.
        add(new CriteriaImpl(CriteriaType.EQUALS, "version", new ICriteriaOperand.LongOperand(value)));
        return this;
    }

}
