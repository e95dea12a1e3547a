/*
 * Turns a list of ICriteria into the text of an SQL WHERE clause over escalator-instance columns,
 * each known property name mapping to the column of the same name with a trailing underscore.
 * getWhereClause walks the list in order and hands each criterion to criteriaToWhere, which
 * appends one condition to the shared StringBuilder; getWhereClause itself adds only the " WHERE "
 * prefix and the " AND " separators. Text properties allow equality only, with the value quoted
 * after escaping, while numeric properties also allow a strict less-than and an inclusive range.
 * An unknown property or comparison type aborts the build with an IllegalStateException, so no
 * partial clause is returned.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds only static members and keeps no state between calls; each getWhereClause call builds its
 * own StringBuilder.
 */
public class CriteriasEscalatorInstanceEntity {

    /**
     * Message for a comparison type that a property does not support, filled in with that type by
     * String.format.
     */
    private final static String TYPE_UNKNOWN = "Type '%s' is unknown";
    /**
     * Message for a property name that has no column mapping here, filled in with that name.
     */
    private final static String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Returns "" for an empty list, otherwise " WHERE " followed by each criterion's condition
     * joined with " AND ", starting with a space. Example: name EQUALS "a'b" then version LESS 5
     * gives " WHERE name_ = 'a''b' AND version_ < 5". A null list fails with NullPointerException
     * at isEmpty.
     */
    public static String getWhereClause(List<ICriteria> ops) {
        // The empty string adds nothing when concatenated, rather than a bare " WHERE " with no
        // condition after it.
        if (ops.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(" WHERE ");

        int i = 0;
        for (ICriteria crit : ops) {
            criteriaToWhere(crit, sb);
            // After pre-increment the counter equals the number of conditions written so far, so "
            // AND " goes between conditions but never after the last; with three criteria it
            // follows only the first and second.
            if (++i < ops.size()) {
                sb.append(" AND ");
            }
        }

        return sb.toString();
    }

    /**
     * Appends exactly one condition for crit to sb, choosing first by property name and then by
     * comparison type. The first operand is cast before the type is checked, so a wrong operand
     * class raises ClassCastException and an empty operand array raises
     * ArrayIndexOutOfBoundsException even when the type would be rejected. A null property name
     * makes the string switch throw NullPointerException.
     */
    private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
        switch (crit.getPropertyName()) {
            case "UUID":
                // Text properties (UUID, changedByServer, configurationProperties, description,
                // name, parentAlarmPlan) expect a StringOperand in slot 0 and accept only EQUALS.
                final ICriteriaOperand.StringOperand UUID_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("UUID_ = '");
                        // escapeSql doubles each single quote, so the value it's is written as
                        // 'it''s' and cannot close the literal early.
                        sb.append(StringEscapeUtils.escapeSql(UUID_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "changedByServer":
                final ICriteriaOperand.StringOperand changedByServer_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("changedByServer_ = '");
                        sb.append(StringEscapeUtils.escapeSql(changedByServer_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "configurationProperties":
                final ICriteriaOperand.StringOperand configurationProperties_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("configurationProperties_ = '");
                        sb.append(StringEscapeUtils.escapeSql(configurationProperties_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "created":
                // Numeric properties (created, escalationLevel, escalatorListVersion, updated,
                // version) expect a LongOperand in slot 0 and accept EQUALS, LESS and BETWEEN.
                final ICriteriaOperand.LongOperand created_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        // EQUALS wraps the number in quotes, e.g. 42 gives created_ = '42',
                        // whereas LESS and BETWEEN write it bare; a long prints only digits and a
                        // minus sign, so it is appended without escaping.
                        sb.append("created_ = '");
                        sb.append(created_op.getValue());
                        sb.append("'");
                        break;
                    // LESS is strict: created_ < 100 leaves out rows whose value is exactly 100.
                    case LESS:
                        sb.append("created_ < ");
                        sb.append(created_op.getValue());
                        break;
                    case BETWEEN:
                        // BETWEEN reads a second LongOperand from slot 1 as the upper bound; with
                        // fewer than two operands this throws ArrayIndexOutOfBoundsException.
                        final ICriteriaOperand.LongOperand created_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        // Both bounds are inclusive: operands 100 and 200 give created_ >= 100 AND
                        // created_ <= 200, which matches 100 and 200 themselves. The bounds are
                        // not reordered, so 200 then 100 matches no row.
                        sb.append("created_ >= ");
                        sb.append(created_op.getValue());
                        sb.append(" AND ");
                        sb.append("created_ <= ");
                        sb.append(created_op2.getValue());
                        break;
                    // Any comparison type other than these three is rejected here, after the
                    // operand cast has already succeeded.
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "description":
                final ICriteriaOperand.StringOperand description_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("description_ = '");
                        sb.append(StringEscapeUtils.escapeSql(description_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same three comparisons as created, on escalationLevel_; e.g. BETWEEN 1 and 3 gives
            // escalationLevel_ >= 1 AND escalationLevel_ <= 3.
            case "escalationLevel":
                final ICriteriaOperand.LongOperand escalationLevel_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("escalationLevel_ = '");
                        sb.append(escalationLevel_op.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("escalationLevel_ < ");
                        sb.append(escalationLevel_op.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand escalationLevel_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        sb.append("escalationLevel_ >= ");
                        sb.append(escalationLevel_op.getValue());
                        sb.append(" AND ");
                        sb.append("escalationLevel_ <= ");
                        sb.append(escalationLevel_op2.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same three comparisons on escalatorListVersion_; e.g. EQUALS 7 writes
            // escalatorListVersion_ = '7'.
            case "escalatorListVersion":
                final ICriteriaOperand.LongOperand escalatorListVersion_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("escalatorListVersion_ = '");
                        sb.append(escalatorListVersion_op.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("escalatorListVersion_ < ");
                        sb.append(escalatorListVersion_op.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand escalatorListVersion_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        sb.append("escalatorListVersion_ >= ");
                        sb.append(escalatorListVersion_op.getValue());
                        sb.append(" AND ");
                        sb.append("escalatorListVersion_ <= ");
                        sb.append(escalatorListVersion_op2.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "name":
                final ICriteriaOperand.StringOperand name_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("name_ = '");
                        sb.append(StringEscapeUtils.escapeSql(name_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Equality only, with the StringOperand value escaped and quoted like the other text
            // columns.
            case "parentAlarmPlan":
                final ICriteriaOperand.StringOperand parentAlarmPlan_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("parentAlarmPlan_ = '");
                        sb.append(StringEscapeUtils.escapeSql(parentAlarmPlan_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same three comparisons as created, on updated_.
            case "updated":
                final ICriteriaOperand.LongOperand updated_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("updated_ = '");
                        sb.append(updated_op.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("updated_ < ");
                        sb.append(updated_op.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand updated_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        sb.append("updated_ >= ");
                        sb.append(updated_op.getValue());
                        sb.append(" AND ");
                        sb.append("updated_ <= ");
                        sb.append(updated_op2.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same three comparisons as created, on version_; e.g. LESS 3 writes version_ < 3.
            case "version":
                final ICriteriaOperand.LongOperand version_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("version_ = '");
                        sb.append(version_op.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("version_ < ");
                        sb.append(version_op.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand version_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        sb.append("version_ >= ");
                        sb.append(version_op.getValue());
                        sb.append(" AND ");
                        sb.append("version_ <= ");
                        sb.append(version_op2.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // A name matching no case is rejected; string switch matching is case-sensitive, so
            // "uuid" fails even though "UUID" is accepted.
            default:
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
    }
}
