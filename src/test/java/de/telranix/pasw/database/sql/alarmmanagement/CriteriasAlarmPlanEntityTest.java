/*
 * Checks how CriteriasAlarmPlanEntity.getWhereClause turns alarm-plan criteria into SQL text. An
 * empty list gives nothing; otherwise the text starts with " WHERE ", column names are the field
 * names with an underscore appended, criteria are joined by AND, and string operands are quoted.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.CriteriaImpl;
import de.telranix.pasw.alarm.entities.criteria.CriteriaType;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CriteriasAlarmPlanEntityTest {

    @Test
    public void emptyListGivesNoWhereClause() {
        // The result is an empty string rather than " WHERE ", so appending it leaves a query
        // unchanged.
        assertEquals("", CriteriasAlarmPlanEntity.getWhereClause(Collections.<ICriteria>emptyList()));
    }

    @Test
    public void criteriaAreJoinedWithAndAndStringsEscaped() {
        ICriteria uuid = new CriteriaImpl(CriteriaType.EQUALS, "UUID", new ICriteriaOperand.StringOperand("a'b"));
        ICriteria version = new CriteriaImpl(CriteriaType.LESS, "alarmActionListVersion", new ICriteriaOperand.LongOperand(5));
        // "a'b" becomes 'a''b' by doubling the single quote. The LESS criterion renders as "<",
        // and the long operand 5 is written without quotes.
        assertEquals(" WHERE UUID_ = 'a''b' AND alarmActionListVersion_ < 5",
                CriteriasAlarmPlanEntity.getWhereClause(Arrays.asList(uuid, version)));
    }

    @Test
    public void betweenIsInclusiveOnBothBounds() {
        ICriteria between = new CriteriaImpl(CriteriaType.BETWEEN, "alarmActionListVersion", new ICriteriaOperand[] {
            new ICriteriaOperand.LongOperand(3), new ICriteriaOperand.LongOperand(7)});
        // BETWEEN 3 and 7 expands to ">= 3 AND <= 7" on the same column, so both bounds are
        // included.
        assertEquals(" WHERE alarmActionListVersion_ >= 3 AND alarmActionListVersion_ <= 7",
                CriteriasAlarmPlanEntity.getWhereClause(Collections.singletonList(between)));
    }

    @Test(expected = IllegalStateException.class)
    public void unsupportedTypeThrows() {
        // A LESS criterion on UUID with a string operand is expected to be rejected with
        // IllegalStateException instead of producing SQL.
        ICriteria uuid = new CriteriaImpl(CriteriaType.LESS, "UUID", new ICriteriaOperand.StringOperand("x"));
        CriteriasAlarmPlanEntity.getWhereClause(Collections.singletonList(uuid));
    }
}
