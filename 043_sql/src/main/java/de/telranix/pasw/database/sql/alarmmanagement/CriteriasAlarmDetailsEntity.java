/*
 * Builds the SQL WHERE clause for the alarm-details table from a list of criteria. getWhereClause
 * walks the list in order and hands each criterion to criteriaToWhere, which appends one condition
 * to a shared StringBuilder; the conditions are joined with AND. Each supported property maps to a
 * column named after it with a trailing underscore. String values pass through commons-lang
 * escapeSql, while long values are appended as numbers. A property or comparison type with no
 * mapping makes the whole call fail with IllegalStateException.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class CriteriasAlarmDetailsEntity {
	/**
	 * Message templates for the IllegalStateException thrown when a criterion's comparison type or
	 * property name has no mapping; the rejected value fills the %s.
	 */
	private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
	private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

	/**
	 * Returns an empty string for an empty list, so a caller can append the result to a query
	 * unconditionally. Otherwise the text starts with a space: for example, UUID EQUALS x followed
	 * by version LESS 3 gives " WHERE UUID_ = 'x' AND version_ < 3".
	 */
	public static String getWhereClause(List<ICriteria> ops) {
		if (ops.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder(" WHERE ");

		int i = 0;
		for (ICriteria crit : ops) {
			criteriaToWhere(crit, sb);
			i++;

			// The counter puts AND only between conditions: after the last one, i equals the list
			// size and nothing is appended.
			if (i < ops.size()) {
				sb.append(" AND ");
			}
		}
		return sb.toString();
	}

	/**
	 * Appends one condition: the property name selects the column and the operand kind, and the
	 * type selects the operator. Operands are cast without checks, so a mismatched operand kind
	 * raises ClassCastException and too few operands raise ArrayIndexOutOfBoundsException.
	 */
	private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
		ICriteriaOperand.StringOperand opS;
		ICriteriaOperand.LongOperand opN;

		switch (crit.getPropertyName()) {
			case "UUID":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("UUID_ = '");
						// escapeSql doubles each single quote, so the value stays inside the
						// quoted literal.
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "alarmDetailsListVersion":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						// EQUALS on a long column quotes the number, whereas LESS and BETWEEN
						// append it bare.
						sb.append("alarmDetailsListVersion_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("alarmDetailsListVersion_ < ");
						sb.append(opN.getValue());
						break;
					// BETWEEN needs a second operand and is inclusive at both ends: operands 5 and
					// 9 yield "alarmDetailsListVersion_ >= 5 AND alarmDetailsListVersion_ <= 9".
					// Because all conditions are joined with AND, no parentheses are needed.
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("alarmDetailsListVersion_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("alarmDetailsListVersion_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "changedByServer":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("changedByServer_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "created":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("created_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("created_ < ");
						sb.append(opN.getValue());
						break;
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("created_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("created_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "jaxbDetails":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("jaxbDetails_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "parentAlarm":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("parentAlarm_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "updated":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("updated_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("updated_ < ");
						sb.append(opN.getValue());
						break;
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("updated_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("updated_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "version":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("version_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("version_ < ");
						sb.append(opN.getValue());
						break;
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("version_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("version_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			// Property names are matched case-sensitively; any name outside the cases above stops
			// the build.
			default:
				throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
		}
	}
}
