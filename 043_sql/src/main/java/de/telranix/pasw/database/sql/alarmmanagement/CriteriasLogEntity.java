/*
 * Builds the WHERE clause text for log-entry queries from a list of ICriteria, mapping each
 * supported property name to the column of that name plus an underscore. getWhereClause joins
 * conditions with " AND " in list order, while criteriaToWhere appends one condition per criterion
 * to the shared StringBuilder. Text properties allow only equality with an escaped, quoted
 * literal; numeric ones also allow a strict less-than and an inclusive two-operand range.
 * Unsupported names or types abort with IllegalStateException.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class CriteriasLogEntity {

    private final static String TYPE_UNKNOWN = "Type '%s' is unknown";
    private final static String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Example: parentAlarm EQUALS "p1" then created BETWEEN 10 and 20 gives " WHERE parentAlarm_ =
     * 'p1' AND created_ >= 10 AND created_ <= 20". An empty list returns "", and a null list
     * throws NullPointerException at isEmpty.
     */
    public static String getWhereClause(List<ICriteria> ops) {
        if (ops.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder(" WHERE ");

        int i = 0;
        for (ICriteria crit : ops) {
            criteriaToWhere(crit, sb);
            // The pre-incremented counter counts conditions written so far, so " AND " is placed
            // between conditions and never after the last.
            if (++i < ops.size()) {
                sb.append(" AND ");
            }
        }

        return sb.toString();
    }

    /**
     * Appends one condition for crit to sb. The operand in slot 0 is cast before the comparison
     * type is checked, so a mismatched operand class raises ClassCastException and an empty
     * operand array raises ArrayIndexOutOfBoundsException before any IllegalStateException.
     */
    private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
        switch (crit.getPropertyName()) {
            case "UUID":
                // Text properties (UUID, change, changedByServer, parentAlarm) expect a
                // StringOperand in slot 0 and accept only EQUALS.
                final ICriteriaOperand.StringOperand UUID_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("UUID_ = '");
                        sb.append(StringEscapeUtils.escapeSql(UUID_op.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "change":
                final ICriteriaOperand.StringOperand change_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("change_ = '");
                        // escapeSql doubles each single quote, so a value containing ' stays
                        // inside the quoted literal.
                        sb.append(StringEscapeUtils.escapeSql(change_op.getValue()));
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
            case "created":
                // Numeric properties (created, logListVersion, updated, version) expect a
                // LongOperand in slot 0 and accept EQUALS, LESS and BETWEEN.
                final ICriteriaOperand.LongOperand created_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        // EQUALS quotes the number, e.g. 5 gives created_ = '5', while LESS and
                        // BETWEEN write it unquoted.
                        sb.append("created_ = '");
                        sb.append(created_op.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        // LESS is strict, so created_ < 5 leaves out the value 5.
                        sb.append("created_ < ");
                        sb.append(created_op.getValue());
                        break;
                    case BETWEEN:
                        // BETWEEN takes its upper bound from slot 1, so it needs at least two
                        // operands or it throws ArrayIndexOutOfBoundsException.
                        final ICriteriaOperand.LongOperand created_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        // Both bounds are inclusive and kept in the given order: 10 and 20 match
                        // 10 through 20, while 20 and 10 match no row.
                        sb.append("created_ >= ");
                        sb.append(created_op.getValue());
                        sb.append(" AND ");
                        sb.append("created_ <= ");
                        sb.append(created_op2.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same three comparisons as created, on logListVersion_; e.g. BETWEEN 2 and 4 gives
            // logListVersion_ >= 2 AND logListVersion_ <= 4.
            case "logListVersion":
                final ICriteriaOperand.LongOperand logListVersion_op = (ICriteriaOperand.LongOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("logListVersion_ = '");
                        sb.append(logListVersion_op.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("logListVersion_ < ");
                        sb.append(logListVersion_op.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand logListVersion_op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        sb.append("logListVersion_ >= ");
                        sb.append(logListVersion_op.getValue());
                        sb.append(" AND ");
                        sb.append("logListVersion_ <= ");
                        sb.append(logListVersion_op2.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "parentAlarm":
                final ICriteriaOperand.StringOperand parentAlarm_op = (ICriteriaOperand.StringOperand) crit.getOperands()[0];

                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("parentAlarm_ = '");
                        sb.append(StringEscapeUtils.escapeSql(parentAlarm_op.getValue()));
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
            // Same three comparisons as created, on version_.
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
            // Any other name, such as description, is rejected; the match is case-sensitive, so
            // "uuid" is rejected as well.
            default:
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
    }
}
