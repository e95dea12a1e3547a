/*
 * Builds a SQL WHERE clause from a list of filter criteria, targeting columns named after each
 * criterion's property plus a trailing underscore. getWhereClause walks the list in order and
 * passes each criterion, together with one shared StringBuilder, to criteriaToWhere, which appends
 * a single condition; getWhereClause then places AND between consecutive conditions. UUID,
 * changedByServer, description and name take string operands and allow only EQUALS.
 * alarmActionListVersion, created, escalatorListVersion, updated and version take long operands
 * and also allow LESS and BETWEEN. Any other property or comparison type aborts the whole build
 * with an IllegalStateException.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds no state and has only static members, so it is used without creating an instance.
 */
public class CriteriasAlarmPlanEntity {



    /**
     * An empty list gives "", so a caller can append the result unconditionally; a null list
     * throws NullPointerException at isEmpty. The leading space before WHERE lets the result
     * follow a table name directly. Conditions are joined only with AND and no parentheses are
     * added; the inner AND of a BETWEEN condition sits at the same level, so the meaning does not
     * change.
     */
    public static String getWhereClause(List<ICriteria> ops) {
        if(ops.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(" WHERE ");
        // i counts the criteria already written, so AND goes only between conditions and never
        // after the last one: three criteria give " WHERE c1 AND c2 AND c3".
        int i = 0;
        for(ICriteria crit : ops) {
            // If criteriaToWhere throws partway through, the exception leaves this method and the
            // partly built clause is discarded, so no half-finished string is returned.
            criteriaToWhere(crit, sb);
            i++;
            if(i < ops.size()) sb.append(" AND ");
        }
        return sb.toString();
    }
    /**
     * Message templates for the exceptions; %s receives the rejected comparison type or property
     * name.
     */
    private static final String TYPE_UNKNOWN =  "Type '%s' is unknown";
    private static final String FIELD_UNKNOWN =  "Field name '%s' is unknown";
    // Appends the SQL condition for one criterion; unsupported fields or types throw.
    private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
        // Matching uses the exact, case-sensitive property name, and a null name throws
        // NullPointerException from the string switch. Each branch casts its first operand before
        // checking the type, so a wrong operand class fails with ClassCastException and an empty
        // operand array with ArrayIndexOutOfBoundsException, even when the type would have been
        // rejected anyway.
        switch(crit.getPropertyName()) {
            case "UUID":
                ICriteriaOperand.StringOperand uuidOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("UUID_ = ");
                        // escapeSql doubles every single quote, so the value it's is written as
                        // 'it''s' and cannot close the literal early.
                        sb.append("'").append(StringEscapeUtils.escapeSql(uuidOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "alarmActionListVersion":
                ICriteriaOperand.LongOperand alarmActionListVersionOperand = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("alarmActionListVersion_ = ");
                        sb.append("'").append(alarmActionListVersionOperand.getValue()).append("'");
                        break;
                    // LESS is strict: a value of 5 gives alarmActionListVersion_ < 5, which leaves
                    // out rows equal to 5.
                    case LESS:
                        sb.append("alarmActionListVersion_ < ");
                        sb.append(alarmActionListVersionOperand.getValue());
                        break;
                    // BETWEEN reads an upper bound from a second LongOperand at index 1, and both
                    // ends are inclusive: bounds 3 and 7 give alarmActionListVersion_ >= 3 AND
                    // alarmActionListVersion_ <= 7. The bounds are not swapped, so a lower bound
                    // above the upper one matches no rows.
                    case BETWEEN:
                        ICriteriaOperand.LongOperand alarmActionListVersionUpper = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("alarmActionListVersion_ >= ");
                        sb.append(alarmActionListVersionOperand.getValue());
                        sb.append(" AND ");
                        sb.append("alarmActionListVersion_ <= ");
                        sb.append(alarmActionListVersionUpper.getValue());
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "changedByServer":
                ICriteriaOperand.StringOperand changedByServerOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("changedByServer_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(changedByServerOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // created supports the same three comparisons as alarmActionListVersion, with the same
            // operand positions and inclusive BETWEEN bounds.
            case "created":
                ICriteriaOperand.LongOperand createdOperand = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("created_ = ");
                        sb.append("'").append(createdOperand.getValue()).append("'");
                        break;
                    case LESS:
                        sb.append("created_ < ");
                        sb.append(createdOperand.getValue());
                        break;
                    case BETWEEN:
                        ICriteriaOperand.LongOperand createdUpper = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("created_ >= ");
                        sb.append(createdOperand.getValue());
                        sb.append(" AND ");
                        sb.append("created_ <= ");
                        sb.append(createdUpper.getValue());
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Like UUID and changedByServer, description is a string property that accepts only
            // EQUALS; LESS or BETWEEN on it reaches the default branch and throws.
            case "description":
                ICriteriaOperand.StringOperand descriptionOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("description_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(descriptionOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // escalatorListVersion repeats the long pattern: EQUALS and LESS use operand 0, and
            // BETWEEN also uses operand 1.
            case "escalatorListVersion":
                ICriteriaOperand.LongOperand escalatorListVersionOperand = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("escalatorListVersion_ = ");
                        sb.append("'").append(escalatorListVersionOperand.getValue()).append("'");
                        break;
                    case LESS:
                        sb.append("escalatorListVersion_ < ");
                        sb.append(escalatorListVersionOperand.getValue());
                        break;
                    case BETWEEN:
                        ICriteriaOperand.LongOperand escalatorListVersionUpper = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("escalatorListVersion_ >= ");
                        sb.append(escalatorListVersionOperand.getValue());
                        sb.append(" AND ");
                        sb.append("escalatorListVersion_ <= ");
                        sb.append(escalatorListVersionUpper.getValue());
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "name":
                ICriteriaOperand.StringOperand nameOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("name_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(nameOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // updated follows the same long pattern, so a BETWEEN here also needs two
            // LongOperands.
            case "updated":
                ICriteriaOperand.LongOperand updatedOperand = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("updated_ = ");
                        sb.append("'").append(updatedOperand.getValue()).append("'");
                        break;
                    case LESS:
                        sb.append("updated_ < ");
                        sb.append(updatedOperand.getValue());
                        break;
                    case BETWEEN:
                        ICriteriaOperand.LongOperand updatedUpper = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("updated_ >= ");
                        sb.append(updatedOperand.getValue());
                        sb.append(" AND ");
                        sb.append("updated_ <= ");
                        sb.append(updatedUpper.getValue());
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // version is handled the same way as the other long properties.
            case "version":
                ICriteriaOperand.LongOperand versionOperand = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("version_ = ");
                        sb.append("'").append(versionOperand.getValue()).append("'");
                        break;
                    case LESS:
                        sb.append("version_ < ");
                        sb.append(versionOperand.getValue());
                        break;
                    case BETWEEN:
                        ICriteriaOperand.LongOperand versionUpper = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("version_ >= ");
                        sb.append(versionOperand.getValue());
                        sb.append(" AND ");
                        sb.append("version_ <= ");
                        sb.append(versionUpper.getValue());
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Property names not listed above, such as executingServer or title, are rejected, and
            // the message names the offending property.
            default: throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
    }
}
