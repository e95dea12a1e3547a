/*
 * Checks the criteria that AlarmCriteriaBuilderImpl collects as its and-methods are called. A
 * builder with empty fetch hooks is enough, because only getOps, getByUuid and getByUuidList are
 * read back. Each criterion keeps its type, property name and operands in call order.
 */
package de.telranix.pasw.alarm.entities.criteria.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.telranix.pasw.alarm.criteria.Deleter;
import de.telranix.pasw.alarm.criteria.Fetcher;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.Tools;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;

/**
 * Criteria the alarm queries of the databases are built from.
 */
public class AlarmCriteriaBuilderImplTest {

    /**
     * The anonymous subclass gives no ranged fetcher and throws on fetcher and deleter, so any
     * test that tried to run a query would fail at once.
     */
    private static AlarmCriteriaBuilderImpl<Object> builder() {
        return new AlarmCriteriaBuilderImpl<Object>() {
            @Override
            public Optional<IRangedFetcher<Object>> rangedFetcher() {
                return Optional.empty();
            }

            @Override
            public Fetcher<Object> fetcher() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Deleter<Object> deleter() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Test
    public void uuidCriteriaAreFoundByTheirLookups() {
        AlarmCriteriaBuilderImpl<Object> b = builder();
        Set<String> uuids = Collections.singleton("u2");
        // Each and-method returns the same builder, so the calls chain on one instance.
        assertSame(b, b.andName("n").andUUID("u1").andUUIDInList(uuids));

        ICriteria byUuid = b.getByUuid();
        assertEquals(CriteriaType.EQUALS, byUuid.getType());
        assertEquals("u1", byUuid.getOperands()[0].getValue());
        assertSame(uuids, b.getByUuidList().getOperands()[0].getValue());
        // getByUuid and getByUuidList only look criteria up: all three stay in getOps, including
        // the name criterion.
        assertEquals(3, b.getOps().size());
    }

    @Test
    public void noUuidCriterionGivesNull() {
        AlarmCriteriaBuilderImpl<Object> b = builder();
        b.andSourceEmitterInstanceNotInList(Collections.singleton("e"));
        // With no UUID criterion, both lookups return null rather than throwing.
        assertNull(b.getByUuid());
        assertNull(b.getByUuidList());
        assertEquals(CriteriaType.NOT_IN_LIST, b.getOps().get(0).getType());
    }

    @Test
    public void rangesKeepLowerThenUpperAndLevelsAreLongs() {
        AlarmCriteriaBuilderImpl<Object> b = builder();
        b.andCreatedBetween(10L, 20L).andEscalationLevel(2).andUpdatedLessThan(5L);

        ICriteria between = b.getOps().get(0);
        assertEquals(CriteriaType.BETWEEN, between.getType());
        assertEquals("created", between.getPropertyName());
        assertEquals(10L, between.getOperands()[0].getValue());
        assertEquals(20L, between.getOperands()[1].getValue());
        // The escalation level is passed as the int 2 and stored as the Long 2L, so an
        // assertEquals against an int would fail.
        assertEquals(2L, b.getOps().get(1).getOperands()[0].getValue());
        assertEquals(CriteriaType.LESS, b.getOps().get(2).getType());
    }

    @Test
    public void newUuidsAreDistinctUuids() {
        String a = Tools.newUUID();
        // The round trip through UUID.fromString shows that newUUID returns a canonical UUID
        // string; a second call gives a different one.
        assertEquals(a, UUID.fromString(a).toString());
        assertNotEquals(a, Tools.newUUID());
    }
}
