/*
 * Turns a list of alarm search criteria into Guava predicates that can be tested against alarm
 * entities one at a time. getPredicates walks the criteria in order and hands each one to
 * criteriaToPredicate. That method picks a comparison by the criterion's property name and then by
 * its type, and returns an anonymous predicate. The predicate holds the criterion's operands and
 * reads the matching entity getter each time apply is called. No state is shared between calls,
 * and a property or type combination that is not handled stops the whole build with an
 * IllegalStateException.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static members, so it is used without creating an instance; each call builds fresh
 * predicate objects from the criteria it is given.
 */
public class PredicatesAlarmEntity {

    /**
     * Format template filled with the criterion's type when the property is known but does not
     * support that comparison, for example LESS on "name".
     */
    private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
    /**
     * Format template filled with the criterion's property name when no case of the outer switch
     * matches it; the name is inserted exactly as received.
     */
    private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Using the passed list of criteria to build a collection of Predicates
     *
     * @param ops    a list of criteria
     * @return a list with predicates from a criteria
     */
    public static Collection<Predicate<IAlarmEntity>> getPredicates(List<ICriteria> ops) {

        // The list is presized to the number of criteria because exactly one predicate is added
        // per criterion. An empty criteria list gives an empty result, and a null list fails here
        // with a NullPointerException before any work is done.
        var predicates = new ArrayList<Predicate<IAlarmEntity>>(ops.size());

        // Predicates come out in the same order as the criteria, so index i of the result belongs
        // to criterion i. If any criterion is rejected, the exception leaves this loop and no
        // partial list is returned.
        for(var crit : ops){
            // Each call is independent of the others, so two identical criteria give two separate
            // predicates that behave the same way.
            predicates.add(criteriaToPredicate(crit));
        }
        return predicates;
    }

    /**
     * Using a Criteria to create a Predicate.
     *
     * @param crit a Criteria object
     * @return a predicate from a criteria
     */
    @SuppressWarnings("Convert2Lambda")
    private static Predicate<IAlarmEntity> criteriaToPredicate(ICriteria crit) {
        // get the predicate from the criteria
        Predicate<IAlarmEntity> p;

        // The first operand is read before the property is even checked, so a criterion with an
        // empty operand array fails here with an ArrayIndexOutOfBoundsException for every
        // property. Its cast is left until apply runs, so an operand of the wrong subtype is only
        // noticed as a ClassCastException when the predicate is first tested.
        var op = crit.getOperands()[0];
        // The match is an exact, case-sensitive string comparison, so "uuid" or "Name" falls
        // through to the default branch. Every branch either assigns p or throws, which is what
        // lets p be returned at the end without an initial value.
        switch(crit.getPropertyName()) {

            // String-valued property: only EQUALS and IN_LIST are handled, and any other type
            // reaches this block's default.
            case "UUID" -> {
                switch(crit.getType()) {
                    // Objects.equals treats two nulls as equal, so an entity with no UUID matches
                    // an EQUALS operand whose value is null, while a non-null UUID never matches a
                    // null operand.
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            // A null entity is never matched; this guard is repeated in every
                            // predicate below so that null elements of a collection are skipped
                            // instead of throwing.
                            if (e == null) return false;
                            return Objects.equals(e.getUUID(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    // The entity's value is looked up in the operand's list, so matching follows
                    // the list's own contains; for example, a list holding "a" and "b" accepts an
                    // entity whose UUID is "b".
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getUUID());
                        }
                    };
                    // Reached for any comparison type other than EQUALS or IN_LIST, such as LESS
                    // or BETWEEN, which are only handled for numeric properties.
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Boolean property: only EQUALS is supported, so IN_LIST, LESS and BETWEEN all end in
            // the IllegalStateException below.
            case "acknowledge" -> {
                switch (crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            // The flag is compared with ==, so an operand of true selects
                            // acknowledged entities and false selects the others.
                            return e.isAcknowledge() == ((ICriteriaOperand.BooleanOperand) op).getValue();
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Same EQUALS-only handling as "acknowledge", applied to the acknowledgeExecuted flag.
            case "acknowledgeExecuted" -> {
                switch (crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.isAcknowledgeExecuted() == ((ICriteriaOperand.BooleanOperand) op).getValue();
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // String property handled exactly like "UUID": EQUALS uses Objects.equals and IN_LIST
            // uses the operand list's contains.
            case "acknowledgeComment" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return Objects.equals(e.getAcknowledgeComment(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            // A null comment is looked up in the list as-is, so it matches only if
                            // the list itself contains null.
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getAcknowledgeComment());
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // String property with the same EQUALS and IN_LIST handling as "acknowledgeComment".
            case "acknowledgeUser" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return Objects.equals(e.getAcknowledgeUser(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getAcknowledgeUser());
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property: all four supported comparisons apply here, and the operands are
            // cast to the long operand subtypes.
            case "alarmDetailsListVersion" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            // Equality is tested with == against the single long operand's value.
                            return e.getAlarmDetailsListVersion() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            // The entity's version is passed to the long list's contains, so an
                            // entity matches when that value appears anywhere in the operand list.
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getAlarmDetailsListVersion());
                        }
                    };
                    // LESS is strict: with an operand of 100, an entity value of 99 passes and 100
                    // does not.
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getAlarmDetailsListVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    // BETWEEN needs two operands; the block form lets the second one be read
                    // before the predicate is built.
                    case BETWEEN -> {
                        // Unlike the first operand, the second is indexed and cast right away, so
                        // a criterion with only one operand or a second operand of the wrong
                        // subtype fails while the predicates are being built.
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                // Both bounds are inclusive. With operands 5 and 10, the values 5,
                                // 7 and 10 pass and 11 does not. If the operands are given as 10
                                // and 5, no value can satisfy both tests, so nothing matches.
                                return e.getAlarmDetailsListVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getAlarmDetailsListVersion() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // String property, same EQUALS and IN_LIST handling as "UUID".
            case "alarmPlanUUID" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return Objects.equals(e.getAlarmPlanUUID(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getAlarmPlanUUID());
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Boolean property, EQUALS only, compared with == just as "acknowledge" is.
            case "backToNormal" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.isBackToNormal() == ((ICriteriaOperand.BooleanOperand) op).getValue();
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // String property, EQUALS and IN_LIST only, using Objects.equals and list containment.
            case "changedByServer" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return Objects.equals(e.getChangedByServer(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getChangedByServer());
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property with EQUALS, IN_LIST, strict LESS and inclusive BETWEEN, all built
            // the same way as for "alarmDetailsListVersion".
            case "created" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getCreated() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getCreated());
                        }
                    };
                    // For example, an operand of 1000 keeps entities whose created value is 999 or
                    // lower.
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getCreated() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case BETWEEN -> {
                        // The upper bound is fixed when the predicate is built; the lower bound is
                        // cast again on every apply call.
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                return e.getCreated() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getCreated() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property with the same four comparisons; IN_LIST, for example, with a list
            // holding 1 and 3, accepts levels 1 and 3 but not 2.
            case "escalationLevel" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getEscalationLevel() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getEscalationLevel());
                        }
                    };
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getEscalationLevel() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case BETWEEN -> {
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                return e.getEscalationLevel() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getEscalationLevel() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property handled identically to "created", including the inclusive BETWEEN
            // and the strict LESS.
            case "lastEscalation" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getLastEscalation() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getLastEscalation());
                        }
                    };
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getLastEscalation() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case BETWEEN -> {
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                return e.getLastEscalation() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getLastEscalation() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property with the same four comparison types as the other long-valued
            // fields.
            case "logListVersion" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getLogListVersion() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getLogListVersion());
                        }
                    };
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getLogListVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case BETWEEN -> {
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                return e.getLogListVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getLogListVersion() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // String property with EQUALS and IN_LIST only; a pattern or partial match is not
            // supported, only whole-value equality.
            case "name" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return Objects.equals(e.getName(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getName());
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // String property, same two comparison types and the same null behaviour as "name".
            case "sourceEmitterInstance" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return Objects.equals(e.getSourceEmitterInstance(), ((ICriteriaOperand.StringOperand) op).getValue());
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getSourceEmitterInstance());
                        }
                    };
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property, same four comparisons as "created".
            case "updated" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getUpdated() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getUpdated());
                        }
                    };
                    // Strict comparison: with an operand of 50, an updated value of 49 passes and
                    // 50 does not.
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getUpdated() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case BETWEEN -> {
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                return e.getUpdated() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getUpdated() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Numeric property, same four comparisons; this is the last property name handled, so
            // any name not listed above ends in the default below.
            case "version" -> {
                switch(crit.getType()) {
                    case EQUALS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getVersion() == ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case IN_LIST -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getVersion());
                        }
                    };
                    case LESS -> p = new Predicate<>() {
                        @Override
                        public boolean apply(IAlarmEntity e) {
                            if (e == null) return false;
                            return e.getVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                        }
                    };
                    case BETWEEN -> {
                        // As in the other BETWEEN cases, a missing second operand fails here when
                        // the predicate is built rather than when it is applied.
                        var op2 = ((ICriteriaOperand.LongOperand) crit.getOperands()[1]);
                        p = new Predicate<>() {
                            @Override
                            public boolean apply(IAlarmEntity e) {
                                if (e == null) return false;
                                return e.getVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getVersion() <= op2.getValue();
                            }
                        };
                    }
                    default -> throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
            }

            // Any property name not matched above, including a different letter case, is rejected
            // with the name inserted into the FIELD_UNKNOWN message.
            default -> throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));


        } // end switch

        // return the predicate
        return p;
    }
}
