/*
 * Translates a list of criteria into WHERE clause text, mapping each property name to a column of
 * the same name plus a trailing underscore. getWhereClause joins the fragments with AND, and
 * criteriaToWhere writes one fragment per criterion into the shared StringBuilder. Seven text
 * properties accept only EQUALS, with the value escaped and quoted. Six numeric properties accept
 * EQUALS, LESS and BETWEEN. Any other property or type throws IllegalStateException while the
 * clause is being built.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class CriteriasActionInstanceEntity {

    /**
     * Both formats take one %s: the rejected criterion type or the rejected property name.
     */
    private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
    private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * An empty list gives an empty string, so callers can append the result straight after a table
     * name. Example: [name EQUALS a'b, created LESS 100] gives " WHERE name_ = 'a''b' AND created_
     * < 100".
     */
    public static String getWhereClause(List<ICriteria> ops) {
        if (ops.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(" WHERE ");
        int i = 0;
        for (ICriteria crit : ops) {
            criteriaToWhere(crit, sb);
            // i counts the criteria written so far, so AND goes only between fragments and never
            // after the last one.
            if (++i < ops.size()) {
                sb.append(" AND ");
            }
        }
        return sb.toString();
    }

    /**
     * Appends one fragment for crit to sb. The first operand is cast to the property's operand
     * class before the type is checked. A mismatched operand therefore fails with
     * ClassCastException, and an empty operand array with ArrayIndexOutOfBoundsException, even
     * when the type is unsupported.
     */
    private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
        // A switch on a String throws NullPointerException when getPropertyName() returns null.
        switch (crit.getPropertyName()) {
            case "UUID":
                final ICriteriaOperand.StringOperand opUUID
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("UUID_ = '");
                        // escapeSql doubles each single quote, so the value a'b is written as
                        // 'a''b' and stays inside the quotes.
                        sb.append(StringEscapeUtils.escapeSql(opUUID.getValue()));
                        sb.append("'");
                        break;
                    // UUID supports only equality; any other type aborts the whole build with
                    // IllegalStateException.
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Like the other numeric properties, alarmActionListVersion takes a LongOperand and
            // three comparison types.
            case "alarmActionListVersion":
                final ICriteriaOperand.LongOperand opalarmActionListVersion
                        = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        // EQUALS writes the number inside quotes, e.g. 7 gives
                        // alarmActionListVersion_ = '7', while LESS and BETWEEN write it bare.
                        sb.append("alarmActionListVersion_ = '");
                        sb.append(opalarmActionListVersion.getValue());
                        sb.append("'");
                        break;
                    // LESS is strict: 7 gives alarmActionListVersion_ < 7, so a row holding 7 is
                    // not matched.
                    case LESS:
                        sb.append("alarmActionListVersion_ < ");
                        sb.append(opalarmActionListVersion.getValue());
                        break;
                    // BETWEEN reads a second operand and includes both ends; operands 3 and 5 give
                    // alarmActionListVersion_ >= 3 AND alarmActionListVersion_ <= 5. The inner AND
                    // needs no parentheses because getWhereClause joins fragments only with AND.
                    case BETWEEN:
                        // When only one operand was given, reading index 1 throws
                        // ArrayIndexOutOfBoundsException.
                        final ICriteriaOperand.LongOperand op2alarmActionListVersion = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("alarmActionListVersion_ >= ");
                        sb.append(opalarmActionListVersion.getValue());
                        sb.append(" AND ");
                        sb.append("alarmActionListVersion_ <= ");
                        sb.append(op2alarmActionListVersion.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // alarmChangeReason EQUALS a'b gives alarmChangeReason_ = 'a''b'.
            case "alarmChangeReason":
                final ICriteriaOperand.StringOperand opalarmChangeReason
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("alarmChangeReason_ = '");
                        sb.append(StringEscapeUtils.escapeSql(opalarmChangeReason.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same pattern with equality only; the value srv1 gives changedByServer_ = 'srv1'.
            case "changedByServer":
                final ICriteriaOperand.StringOperand opchangedByServer
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("changedByServer_ = '");
                        sb.append(StringEscapeUtils.escapeSql(opchangedByServer.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // The whole text is compared with =, so this column gets no partial or pattern
            // matching.
            case "configurationProperties":
                final ICriteriaOperand.StringOperand opconfigurationProperties
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("configurationProperties_ = '");
                        sb.append(StringEscapeUtils.escapeSql(opconfigurationProperties.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // With created BETWEEN 10 and 20, the fragment is created_ >= 10 AND created_ <= 20.
            case "created":
                final ICriteriaOperand.LongOperand opcreated
                        = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("created_ = '");
                        sb.append(opcreated.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("created_ < ");
                        sb.append(opcreated.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2created = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("created_ >= ");
                        sb.append(opcreated.getValue());
                        sb.append(" AND ");
                        sb.append("created_ <= ");
                        sb.append(op2created.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // A value with no quotes passes escapeSql unchanged, e.g. info gives description_ =
            // 'info'.
            case "description":
                final ICriteriaOperand.StringOperand opdescription
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("description_ = '");
                        sb.append(StringEscapeUtils.escapeSql(opdescription.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // escalationLevel takes a LongOperand here, so EQUALS 2 gives escalationLevel_ = '2'
            // and LESS 2 gives escalationLevel_ < 2.
            case "escalationLevel":
                final ICriteriaOperand.LongOperand opescalationLevel
                        = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("escalationLevel_ = '");
                        sb.append(opescalationLevel.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("escalationLevel_ < ");
                        sb.append(opescalationLevel.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2escalationLevel = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("escalationLevel_ >= ");
                        sb.append(opescalationLevel.getValue());
                        sb.append(" AND ");
                        sb.append("escalationLevel_ <= ");
                        sb.append(op2escalationLevel.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // name EQUALS x gives name_ = 'x'; LESS or BETWEEN on this text property reaches the
            // default branch and throws.
            case "name":
                final ICriteriaOperand.StringOperand opname
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("name_ = '");
                        sb.append(StringEscapeUtils.escapeSql(opname.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // escapeSql returns null for a null value, and StringBuilder then appends the text
            // null, giving parentAlarmPlan_ = 'null'.
            case "parentAlarmPlan":
                final ICriteriaOperand.StringOperand opparentAlarmPlan
                        = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("parentAlarmPlan_ = '");
                        sb.append(StringEscapeUtils.escapeSql(opparentAlarmPlan.getValue()));
                        sb.append("'");
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // sortKey accepts all three numeric types; BETWEEN 1 and 1 matches only rows where
            // sortKey_ is exactly 1.
            case "sortKey":
                final ICriteriaOperand.LongOperand opsortKey
                        = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("sortKey_ = '");
                        sb.append(opsortKey.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("sortKey_ < ");
                        sb.append(opsortKey.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2sortKey = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("sortKey_ >= ");
                        sb.append(opsortKey.getValue());
                        sb.append(" AND ");
                        sb.append("sortKey_ <= ");
                        sb.append(op2sortKey.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // updated follows the numeric pattern, e.g. LESS 1000 gives updated_ < 1000.
            case "updated":
                final ICriteriaOperand.LongOperand opupdated
                        = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("updated_ = '");
                        sb.append(opupdated.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("updated_ < ");
                        sb.append(opupdated.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2updated = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("updated_ >= ");
                        sb.append(opupdated.getValue());
                        sb.append(" AND ");
                        sb.append("updated_ <= ");
                        sb.append(op2updated.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // version is built the same way as the other long properties: quoted for EQUALS, bare
            // for LESS and BETWEEN.
            case "version":
                final ICriteriaOperand.LongOperand opversion
                        = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch (crit.getType()) {
                    case EQUALS:
                        sb.append("version_ = '");
                        sb.append(opversion.getValue());
                        sb.append("'");
                        break;
                    case LESS:
                        sb.append("version_ < ");
                        sb.append(opversion.getValue());
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2version = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        sb.append("version_ >= ");
                        sb.append(opversion.getValue());
                        sb.append(" AND ");
                        sb.append("version_ <= ");
                        sb.append(op2version.getValue());
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Property names match case-sensitively, so any name not listed above, lower-case uuid
            // included, is rejected with the FIELD_UNKNOWN message.
            default:
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
    }

}
