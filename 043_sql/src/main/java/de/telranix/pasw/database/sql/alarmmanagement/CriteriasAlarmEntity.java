/*
 * Translates a list of alarm criteria into a SQL WHERE clause for the alarm table, covering more
 * columns than the details variant, including boolean ones. getWhereClause iterates the criteria
 * in list order and delegates each one to criteriaToWhere, which appends a single condition onto
 * one shared StringBuilder. Conditions are separated with AND, so every criterion must hold for a
 * row to match. String and boolean properties accept only EQUALS; long properties accept EQUALS,
 * LESS and BETWEEN. An unrecognised property, or a type a property does not support, aborts with
 * IllegalStateException, and the partly built text is lost with it.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class CriteriasAlarmEntity {
	/**
	 * Format strings for the two failure cases; %s receives the unsupported type or property name,
	 * so the exception message shows what was rejected.
	 */
	private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
	private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

	/**
	 * A null list fails at isEmpty with NullPointerException. An empty list yields "" rather than
	 * a bare WHERE, which would not be valid SQL. A non-empty result begins with a space so it can
	 * be appended directly after preceding query text.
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

			// i counts the conditions written so far; with three criteria, AND follows only the
			// first and second, giving " WHERE a AND b AND c".
			if (i < ops.size()) {
				sb.append(" AND ");
			}
		}
		return sb.toString();
	}

	/**
	 * Switching on a String throws NullPointerException if the property name is null, and matching
	 * is case-sensitive. Each branch casts operand 0 to the kind its column expects, so passing
	 * another operand kind raises ClassCastException.
	 */
	private static void criteriaToWhere(ICriteria crit, StringBuilder sb) {
		ICriteriaOperand.StringOperand opS;
		ICriteriaOperand.LongOperand opN;
		// Only one of these three locals is assigned per call, depending on the column's value
		// kind.
		ICriteriaOperand.BooleanOperand opB;

		switch (crit.getPropertyName()) {
			case "UUID":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("UUID_ = '");
						// commons-lang escapeSql doubles each single quote, so a value such as
						// it's becomes it''s inside the quoted literal.
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "acknowledge":
				opB = (ICriteriaOperand.BooleanOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("acknowledge_ = '");
						// Booleans are written as 1 or 0 inside quotes, so acknowledge true gives
						// "acknowledge_ = '1'".
						sb.append(opB.getValue() ? 1 : 0);
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "acknowledgeExecuted":
				opB = (ICriteriaOperand.BooleanOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("acknowledgeExecuted_ = '");
						sb.append(opB.getValue() ? 1 : 0);
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "acknowledgeComment":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("acknowledgeComment_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "acknowledgeUser":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("acknowledgeUser_ = '");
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
						// For long columns, EQUALS emits the number in quotes, for example
						// "alarmDetailsListVersion_ = '7'", while LESS and BETWEEN emit it
						// unquoted.
						sb.append("alarmDetailsListVersion_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("alarmDetailsListVersion_ < ");
						sb.append(opN.getValue());
						break;
					// BETWEEN reads a second operand and is inclusive on both bounds: 10 and 20
					// give "alarmDetailsListVersion_ >= 10 AND alarmDetailsListVersion_ <= 20".
					// Bounds are used in the order given, so if the first exceeds the second, the
					// condition matches no row.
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
			case "alarmPlanUUID":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("alarmPlanUUID_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "backToNormal":
				opB = (ICriteriaOperand.BooleanOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("backToNormal_ = '");
						sb.append(opB.getValue() ? 1 : 0);
						sb.append("'");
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
					// LESS is strict, so a row whose created_ equals the operand is excluded.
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
			case "escalationLevel":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("escalationLevel_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("escalationLevel_ < ");
						sb.append(opN.getValue());
						break;
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("escalationLevel_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("escalationLevel_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "lastEscalation":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("lastEscalation_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("lastEscalation_ < ");
						sb.append(opN.getValue());
						break;
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("lastEscalation_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("lastEscalation_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "logListVersion":
				opN = (ICriteriaOperand.LongOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("logListVersion_ = '");
						sb.append(opN.getValue());
						sb.append("'");
						break;
					case LESS:
						sb.append("logListVersion_ < ");
						sb.append(opN.getValue());
						break;
					case BETWEEN:
						ICriteriaOperand.LongOperand opN2
								= (ICriteriaOperand.LongOperand) crit.getOperands()[1];
						sb.append("logListVersion_ >= ");
						sb.append(opN.getValue());
						sb.append(" AND ");
						sb.append("logListVersion_ <= ");
						sb.append(opN2.getValue());
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			// name goes through the same quoted, escaped EQUALS path as the other string columns;
			// partial matches are not expressible here.
			case "name":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("name_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "sourceEmitterInstance":
				opS = (ICriteriaOperand.StringOperand) crit.getOperands()[0];
				switch (crit.getType()) {
					case EQUALS:
						sb.append("sourceEmitterInstance_ = '");
						sb.append(StringEscapeUtils.escapeSql(opS.getValue()));
						sb.append("'");
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			// Each long-column branch builds its SQL text inline. A change to the operator format
			// must therefore be made in every one of them, both in this class and in the details
			// class.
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
			// Property names handled only by the details criteria, such as jaxbDetails or
			// parentAlarm, land here and throw.
			default:
				throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
		}
	}
}
