/*
 * Turns a list of query criteria into Guava predicates that test log entities in memory.
 * getPredicates passes each criterion to criteriaToPredicate, which chooses a comparison first by
 * the criterion's property name and then by its comparison type, and wraps it in an anonymous
 * Predicate that captures the criterion's operands. Numeric properties (logListVersion, version,
 * created, updated) support EQUALS, BETWEEN, IN_LIST and LESS, while text properties (UUID,
 * parentAlarm, change, changedByServer) support only EQUALS and IN_LIST. Every predicate returns
 * false for a null entity, and any other name or type raises an IllegalStateException while the
 * predicate is being built.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class PredicatesLogEntity {

    /**
     * Message template for a property name that no case handles; the name is filled in with
     * String.format.
     */
    private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";
    /**
     * Message template for a comparison type that the chosen property does not support, for
     * example BETWEEN on UUID.
     */
    private static final String TYPE_UNKNOWN = "Type '%s' is unknown";

    /**
     * Builds one predicate per criterion, in the order of the input list, so an empty list gives
     * an empty collection. Construction is eager: one unsupported criterion throws before any
     * predicate is returned, and a null list fails at ops.size(). The caller decides how the
     * predicates are combined.
     */
    public static Collection<Predicate<ILogEntity>> getPredicates(List<ICriteria> ops) {
        // Sized to the number of criteria because exactly one predicate is added for each.
        ArrayList<Predicate<ILogEntity>> predicates = new ArrayList<>(ops.size());
        for (ICriteria crit : ops) {
            predicates.add(criteriaToPredicate(crit));
        }
        return predicates;
    }

    /**
     * Each inner case either returns a predicate or throws, so control never falls through into
     * the next property case even though there are no break statements.
     */
    private static Predicate<ILogEntity> criteriaToPredicate(ICriteria crit) {
        // The first operand is read before the property name is checked, so a criterion with an
        // empty operand array fails here with ArrayIndexOutOfBoundsException, even when its
        // property is unknown.
        final ICriteriaOperand op = crit.getOperands()[0];
        Predicate<ILogEntity> p;
        // A switch on a String throws NullPointerException if the property name is null, and
        // matching is case-sensitive: "UUID" matches, "uuid" goes to the default.
        switch (crit.getPropertyName()) {
            case "logListVersion":
                switch (crit.getType()) {
                    // Exact match against a single long operand.
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                // A null entity never matches under any criterion.
                                if (e == null) {
                                    return false;
                                } else {
                                    // The operand is cast only when the predicate is applied, so a
                                    // criterion holding the wrong operand class builds without
                                    // error and then throws ClassCastException on its first
                                    // evaluation.
                                    return e.getLogListVersion() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                                }
                            }
                        };
                        return p;
                    // Inclusive range taken from two long operands.
                    case BETWEEN:
                        // Unlike the first operand, the upper bound is cast while the predicate is
                        // built, so a wrong type or a missing second operand fails immediately.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Both ends are inclusive: with bounds 5 and 10, versions 5
                                    // and 10 match and 11 does not. If the lower bound is greater
                                    // than the upper bound, no entity matches.
                                    return e.getLogListVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getLogListVersion() <= op2.getValue();
                                }
                            }
                        };
                        return p;
                    // Membership test against a list of long values.
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // The entity's value is boxed before contains compares it by
                                    // equals. A boxed long equals only a Long, so a list holding
                                    // other number types, such as Integer, never matches.
                                    return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getLogListVersion());
                                }
                            }
                        };
                        return p;
                    // Strictly less than the operand: with an operand of 10, the value 9 matches
                    // and 10 does not. There is no greater-than type, so lower bounds are
                    // expressed only through BETWEEN.
                    case LESS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return e.getLogListVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                                }
                            }
                        };
                        return p;
                    default:
                        // Reached for any comparison type that has no case above, such as a type
                        // added to the enum later.
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Same four comparisons as logListVersion, applied to the entity's version value.
            case "version":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return e.getVersion() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                                }
                            }
                        };
                        return p;
                    case BETWEEN:
                        // Cast while the predicate is built, like the logListVersion upper bound.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Inclusive on both ends, as for logListVersion.
                                    return e.getVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getVersion() <= op2.getValue();
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getVersion());
                                }
                            }
                        };
                        return p;
                    case LESS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return e.getVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Text property: only equality and list membership are defined, so BETWEEN and LESS on
            // it reach the default and throw.
            case "UUID":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Objects.equals treats two nulls as equal, so an entity whose
                                    // UUID is null matches an operand whose value is null.
                                    return Objects.equals(e.getUUID(), ((ICriteriaOperand.StringOperand) op).getValue());
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Matches when the list contains an element equal to the
                                    // entity's UUID.
                                    return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getUUID());
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Text property handled the same way as UUID, comparing the entity's parent alarm.
            case "parentAlarm":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Null-tolerant equality, so a missing parent alarm matches a
                                    // null operand value.
                                    return Objects.equals(e.getParentAlarm(), ((ICriteriaOperand.StringOperand) op).getValue());
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getParentAlarm());
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Text property handled the same way as UUID, comparing the entity's change value.
            case "change":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return Objects.equals(e.getChange(), ((ICriteriaOperand.StringOperand) op).getValue());
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getChange());
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Numeric property with the same four comparisons as logListVersion, applied to the
            // created value.
            case "created":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return e.getCreated() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                                }
                            }
                        };
                        return p;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Inclusive range: with bounds 100 and 200, created values 100
                                    // through 200 match.
                                    return e.getCreated() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getCreated() <= op2.getValue();
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getCreated());
                                }
                            }
                        };
                        return p;
                    case LESS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Strict comparison, so an entity created exactly at the
                                    // operand value is excluded.
                                    return e.getCreated() < ((ICriteriaOperand.LongOperand) op).getValue();
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Numeric property with the same four comparisons as created, applied to the updated
            // value.
            case "updated":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return e.getUpdated() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                                }
                            }
                        };
                        return p;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    // Inclusive on both ends, matching the range rule of the other
                                    // numeric properties.
                                    return e.getUpdated() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getUpdated() <= op2.getValue();
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getUpdated());
                                }
                            }
                        };
                        return p;
                    case LESS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return e.getUpdated() < ((ICriteriaOperand.LongOperand) op).getValue();
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Text property handled the same way as UUID, comparing the server recorded as making
            // the change.
            case "changedByServer":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return Objects.equals(e.getChangedByServer(), ((ICriteriaOperand.StringOperand) op).getValue());
                                }
                            }
                        };
                        return p;
                    case IN_LIST:
                        p = new Predicate<ILogEntity>() {
                            @Override
                            public boolean apply(ILogEntity e) {
                                if (e == null) {
                                    return false;
                                } else {
                                    return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getChangedByServer());
                                }
                            }
                        };
                        return p;
                    default:
                        throw new IllegalStateException(String.format(PredicatesLogEntity.TYPE_UNKNOWN, crit.getType()));

                }
            // Any property name not listed above, including a name that differs only in case.
            default:
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
    }

}
