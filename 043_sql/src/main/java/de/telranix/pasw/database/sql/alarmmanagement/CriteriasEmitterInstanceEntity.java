/*
 * Builds a SQL WHERE clause from a list of filter criteria, writing one condition per criterion
 * against a column named after its property with a trailing underscore. getWhereClause keeps the
 * list order and appends through a single StringBuilder shared with criteriaToWhere, putting AND
 * only between conditions. UUID, changedByServer, configurationProperties, description,
 * executingServer, templateAlarmPlan and title are string properties that allow only EQUALS, with
 * their values run through escapeSql and quoted. created, updated and version are long properties
 * that also allow LESS and BETWEEN. Anything else throws IllegalStateException and no clause is
 * returned.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Stateless; both methods are static.
 */
public class CriteriasEmitterInstanceEntity {



    /**
     * Returns "" for an empty list and throws NullPointerException for a null one. Otherwise the
     * result starts with " WHERE ", including the leading space, so it can be concatenated
     * directly onto a query.
     */
    public static String getWhereClause(List<ICriteria> ops) {
        if(ops.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(" WHERE ");
        // Comparing the running count with the list size puts AND after every condition except the
        // last: two criteria give " WHERE c1 AND c2".
        int i = 0;
        for(ICriteria crit : ops) {
            criteriaToWhere(crit, sb);
            i++;
            if(i < ops.size()) sb.append(" AND ");
        }
        return sb.toString();
    }
    /**
     * Message templates for the exceptions thrown when a comparison type or property name is not
     * supported.
     */
    private static final String TYPE_UNKNOWN =  "Type '%s' is unknown";
    private static final String FIELD_UNKNOWN =  "Field name '%s' is unknown";
    // Appends the SQL condition for one criterion; unsupported fields or types throw.
    private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
        // The exact, case-sensitive property name picks the branch. Each branch casts operand 0
        // before looking at the type, so a wrong operand class or an empty operand array fails
        // with a runtime exception other than IllegalStateException.
        switch(crit.getPropertyName()) {
            case "UUID":
                ICriteriaOperand.StringOperand uuidOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("UUID_ = ");
                        // escapeSql doubles each single quote, so a value it's becomes 'it''s'
                        // inside the literal.
                        sb.append("'").append(StringEscapeUtils.escapeSql(uuidOperand.getValue())).append("'");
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
            // configurationProperties is matched only as a whole string with EQUALS; there is no
            // partial or pattern match.
            case "configurationProperties":
                ICriteriaOperand.StringOperand configurationPropertiesOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("configurationProperties_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(configurationPropertiesOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "created":
                ICriteriaOperand.LongOperand createdOperand = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("created_ = ");
                        sb.append("'").append(createdOperand.getValue()).append("'");
                        break;
                    case LESS:
                        // LESS writes the bare number with a strict comparison: 100 gives created_
                        // < 100.
                        sb.append("created_ < ");
                        sb.append(createdOperand.getValue());
                        break;
                    // BETWEEN takes the lower bound from operand 0 and the upper bound from
                    // operand 1, both inclusive: 10 and 20 give created_ >= 10 AND created_ <= 20.
                    // A single-operand array throws ArrayIndexOutOfBoundsException here.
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
            case "executingServer":
                ICriteriaOperand.StringOperand executingServerOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("executingServer_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(executingServerOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // templateAlarmPlan is compared by EQUALS only, like the other string properties in
            // this switch.
            case "templateAlarmPlan":
                ICriteriaOperand.StringOperand templateAlarmPlanOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("templateAlarmPlan_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(templateAlarmPlanOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            case "title":
                ICriteriaOperand.StringOperand titleOperand = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
                switch(crit.getType()) {
                    case EQUALS:
                        sb.append("title_ = ");
                        sb.append("'").append(StringEscapeUtils.escapeSql(titleOperand.getValue())).append("'");
                        break;
                    default: throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // updated repeats the long pattern of created, including the two-operand BETWEEN.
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
            // version is handled in the same way as created and updated.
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
            // Property names without a case above, such as name, are rejected with a message
            // naming the property.
            default: throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
    }
}
