package de.telranix.pasw.alarm.entities.criteria.impl;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class which implements basic methods to access the operators.
 */
public class AbstractCriteriaBuilder
{
    /**
     * List of operators.
     */
    private final List<ICriteria> m_Ops = new ArrayList<ICriteria>(5);

    /**
     * Entity criteria list.
     * @return List of criteria.
     */
    public List<ICriteria> getOps()
    {
        // Returns the builder's own list, not a copy, so anything a caller adds or removes here
        // changes the criteria this builder holds.
        return m_Ops;
    }

    /**
     * Adds a criteria to the list.
     * @param criteria
     *            Criteria to add.
     */
    public void add(final ICriteria criteria)
    {
        // Criteria are kept in call order with no check for duplicates, so the same property may
        // carry several criteria.
        m_Ops.add(criteria);
    }

    /**
     * Returns the criteria which contains a equals operator on the UUID property or <b>null</b>.
     * @return UUID criteria or <b>null</b>.
     */
    public ICriteria getByUuid()
    {
        return get(new Predicate<ICriteria>()
        {
            @Override
            public boolean apply(final ICriteria crit)
            {
                // The property name must be exactly "UUID", case included. A UUID criterion stored
                // under any other spelling is not found here.
                return (crit.getType() == CriteriaType.EQUALS) && crit.getPropertyName().equals("UUID");
            }
        });
    }

    /**
     * Returns the criteria which contains a in list operator on UUID property or <b>null</b>.
     * @return UUID in list criteria or <b>null</b>.
     */
    public ICriteria getByUuidList()
    {
        return get(new Predicate<ICriteria>()
        {
            @Override
            public boolean apply(final ICriteria crit)
            {
                return (crit.getType() == CriteriaType.IN_LIST) && crit.getPropertyName().equals("UUID");
            }
        });
    }

    /**
     * Looks for a criterion matching the predicate and returns it, if no
     * criterion is found <b>null</b> is returned.
     * @param predicate
     *            Predicate the criterion has to match.
     * @return Criterion matching the predicate or <b>null</b>.
     */
    private ICriteria get(final Predicate<ICriteria> predicate)
    {
        // Returns the first match in insertion order. An empty list or no match gives null, so
        // callers must check for null.
        return Iterables.find(m_Ops, predicate, null);
    }
}
