/*
 * Converts query criteria into Guava predicates that test alarm plan entities, one predicate per
 * criterion and in the same order. getPredicates loops over the criteria and hands each to
 * criteriaToPredicate. That method switches first on the property name and then on the criterion
 * type, and returns an anonymous predicate that reads the matching entity getter and compares it
 * with the criterion's operands. Unknown property names and unsupported type/property pairs throw
 * IllegalStateException while the predicate is being built, not while it is being tested.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.LongListOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.LongOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringListOperand;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand.StringOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Static helper with no instance state; the only fields are the two message templates shared by
 * every error path.
 */
public class PredicatesAlarmPlanEntity
{
	/**
	 * Template filled with the criterion type when the property is known but that comparison kind
	 * is not supported for it, e.g. LESS on "name".
	 */
	private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
	/**
	 * Template filled with the property name when it matches none of the cases in
	 * criteriaToPredicate.
	 */
	private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

	/**
	 *
	 * @param ops The list of criteria to apply to an alarm plan entity
	 * @return The list of predicates to test the criteria on entities
	 */
	public static Collection<Predicate<IAlarmPlanEntity>> getPredicates(List<ICriteria> ops)
	{
		// Sized to the input because exactly one predicate is produced per criterion; an empty
		// list gives an empty collection, and a null list fails here with a NullPointerException.
		ArrayList<Predicate<IAlarmPlanEntity>> predicates = new ArrayList<>(ops.size());
		for (ICriteria crit : ops)
		{
			// Predicates are only collected, not combined, so how they are joined (all, any) is up
			// to the caller; an exception for any criterion aborts the whole call and no partial
			// list is returned.
			predicates.add(criteriaToPredicate(crit));
		}
		return predicates;
	}

	/**
	 * Builds one predicate for a single criterion; every predicate returns false for a null entity
	 * before touching any getter, so nulls never match.
	 */
	private static Predicate<IAlarmPlanEntity> criteriaToPredicate(ICriteria crit)
	{
		// The first operand is read eagerly for every criterion, so a criterion with no operands
		// fails here with ArrayIndexOutOfBoundsException even before the property name is checked;
		// its cast is deferred into each apply, so a wrong operand kind only shows up as a
		// ClassCastException when a predicate is tested.
		final ICriteriaOperand op = crit.getOperands()[0];
		Predicate<IAlarmPlanEntity> p;
		// Matching is exact and case-sensitive, so "uuid" falls to the default branch; a null
		// property name makes the string switch throw NullPointerException.
		switch (crit.getPropertyName())
		{
			case "UUID":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Objects.equals lets an entity whose UUID is null match an
								// operand whose value is also null instead of throwing.
								return Objects.equals(e.getUUID(), ((StringOperand) op).getValue());
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((StringListOperand) op).getValue().contains(e.getUUID());
							}
						};
						break;
					// String properties have no ordering comparison here, so LESS and BETWEEN
					// deliberately fall through to the same exception as an unknown type.
					case LESS:
					case BETWEEN:
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "alarmActionListVersion":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getAlarmActionListVersion() == ((LongOperand) op).getValue();
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// The entity value is looked up with the list's own contains, so
								// matching follows the element equality of the operand's list.
								return ((LongListOperand) op).getValue().contains(e.getAlarmActionListVersion());
							}
						};
						break;
					case LESS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Strictly less: with operand 5, an entity at version 4 matches
								// but one at 5 does not.
								return e.getAlarmActionListVersion() < (((LongOperand) op).getValue());
							}
						};
						break;
					case BETWEEN:
						// Unlike the first operand, the second is read and cast while building, so
						// BETWEEN needs at least two operands and a wrong second operand kind
						// fails immediately rather than on first test.
						final LongOperand op2 = (LongOperand) crit.getOperands()[1];
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Both bounds are inclusive: operands 3 and 7 match 3, 5 and 7 but
								// not 8; if the first operand is greater than the second, no
								// entity can match.
								return e.getAlarmActionListVersion() >= ((LongOperand) op).getValue()
									&& e.getAlarmActionListVersion() <= op2.getValue();
							}
						};
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "changedByServer":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Same null-tolerant equality as for UUID: a null server value on
								// both sides counts as a match.
								return Objects.equals(e.getChangedByServer(), ((StringOperand) op).getValue());
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((StringListOperand) op).getValue().contains(e.getChangedByServer());
							}
						};
						break;
					case LESS:
					case BETWEEN:
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "created":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Exact match on the created value; for a range or an earlier-than
								// test use BETWEEN or LESS instead.
								return e.getCreated() == ((LongOperand) op).getValue();
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((LongListOperand) op).getValue().contains(e.getCreated());
							}
						};
						break;
					case LESS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getCreated() < ((LongOperand) op).getValue();
							}
						};
						break;
					case BETWEEN:
						// Second operand for the created range, read at build time as for
						// alarmActionListVersion.
						final LongOperand op2 = (LongOperand) crit.getOperands()[1];
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Inclusive range, e.g. operands 100 and 200 match created values
								// 100 through 200.
								return e.getCreated() >= ((LongOperand) op).getValue() && e.getCreated() <= op2.getValue();
							}
						};
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "description":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Description is compared whole and exactly; there is no substring
								// or pattern matching for any string property in this class.
								return Objects.equals(e.getDescription(), ((StringOperand) op).getValue());
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((StringListOperand) op).getValue().contains(e.getDescription());
							}
						};
						break;
					case LESS:
					case BETWEEN:
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "escalatorListVersion":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getEscalatorListVersion() == ((LongOperand) op).getValue();
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((LongListOperand) op).getValue().contains(e.getEscalatorListVersion());
							}
						};
						break;
					case LESS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Strict upper bound, same as the other LESS cases; combine with
								// EQUALS for an at-most test.
								return e.getEscalatorListVersion() < (((LongOperand) op).getValue());
							}
						};
						break;
					case BETWEEN:
						// Second operand for the escalatorListVersion range, read and cast at
						// build time.
						final LongOperand op2 = (LongOperand) crit.getOperands()[1];
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getEscalatorListVersion() >= ((LongOperand) op).getValue()
									&& e.getEscalatorListVersion() <= op2.getValue();
							}
						};
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "name":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Exact, case-sensitive name comparison through Objects.equals.
								return Objects.equals(e.getName(), ((StringOperand) op).getValue());
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// A null name matches only if the operand's list itself reports
								// containing null.
								return ((StringListOperand) op).getValue().contains(e.getName());
							}
						};
						break;
					case LESS:
					case BETWEEN:
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "updated":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getUpdated() == ((LongOperand) op).getValue();
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((LongListOperand) op).getValue().contains(e.getUpdated());
							}
						};
						break;
					case LESS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getUpdated() < ((LongOperand) op).getValue();
							}
						};
						break;
					case BETWEEN:
						// Second operand for the updated range; a criterion with only one operand
						// fails here at build time.
						final LongOperand op2 = (LongOperand) crit.getOperands()[1];
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// Inclusive on both ends like every other BETWEEN branch.
								return e.getUpdated() >= ((LongOperand) op).getValue() && e.getUpdated() <= op2.getValue();
							}
						};
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			case "version":
				switch (crit.getType())
				{
					case EQUALS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getVersion() == ((LongOperand) op).getValue();
							}
						};
						break;
					case IN_LIST:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return ((LongListOperand) op).getValue().contains(e.getVersion());
							}
						};
						break;
					case LESS:
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								return e.getVersion() < ((LongOperand) op).getValue();
							}
						};
						break;
					case BETWEEN:
						// Second operand for the version range, read and cast at build time.
						final LongOperand op2 = (LongOperand) crit.getOperands()[1];
						p = new Predicate<IAlarmPlanEntity>()
						{
							@Override
							public boolean apply(IAlarmPlanEntity e)
							{
								if (e == null)
								{
									return false;
								}
								// With operands 2 and 4, versions 2, 3 and 4 match; version 1 or 5
								// does not.
								return e.getVersion() >= ((LongOperand) op).getValue() && e.getVersion() <= op2.getValue();
							}
						};
						break;
					default:
						throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
				}
				break;
			default:
				// Reached for any property not listed above; the message names the offending
				// property.
				throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
		}
		// Every branch either assigns p or throws, so p is always set here and is never null.
		return p;
	}
}
