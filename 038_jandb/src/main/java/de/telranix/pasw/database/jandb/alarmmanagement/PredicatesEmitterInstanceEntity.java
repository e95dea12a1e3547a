/*
 * Builds Guava predicates that filter emitter instance entities from a list of criteria, one
 * predicate per criterion and in the same order. getPredicates walks the list and hands each
 * criterion to criteriaToPredicate. That method picks a property by name, then a comparison type,
 * and returns an anonymous predicate that holds the criterion's first operand, plus the second
 * operand for BETWEEN. Every predicate returns false for a null entity. An unknown property name
 * or comparison type throws IllegalStateException while the predicates are being built, and that
 * exception propagates out of getPredicates, so no collection is returned.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static members and keeps no state, so the predicates it returns share nothing except
 * the operands each one captured.
 */
public class PredicatesEmitterInstanceEntity {

    /**
     * Message template for a comparison type that the chosen property does not support. The %s
     * receives crit.getType().
     */
    private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
    /**
     * Message template for a property name that no case matches. The %s receives
     * crit.getPropertyName().
     */
    private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Returns a list with exactly one predicate per criterion, at the same index. An empty list
     * gives an empty collection, and a null list fails with NullPointerException at ops.size(). A
     * null element fails inside criteriaToPredicate, at getOperands().
     */
    public static Collection<Predicate<IEmitterInstanceEntity>> getPredicates(List<ICriteria> ops) {
        // Sized up front to ops.size() because the loop adds exactly that many elements.
        ArrayList<Predicate<IEmitterInstanceEntity>> predicates = new ArrayList<Predicate<IEmitterInstanceEntity>>(ops.size());
        for (ICriteria crit : ops) {
            predicates.add(criteriaToPredicate(crit));
        }
        return predicates;
    }

    // Maps a criteria (property name + comparison type) to a predicate over emitter instances
    private static Predicate<IEmitterInstanceEntity> criteriaToPredicate(ICriteria crit) {
        // Read before the property switch, so a criterion with an empty operand array throws
        // ArrayIndexOutOfBoundsException even if its property name is unknown. It is final because
        // the anonymous classes below capture it. Its concrete operand class is only cast inside
        // apply, so a mismatch surfaces as ClassCastException when the predicate is first applied,
        // not here.
        final ICriteriaOperand op = crit.getOperands()[0];
        Predicate<IEmitterInstanceEntity> p;

        // A switch on a String compares with equals, so names are case-sensitive: "uuid" does not
        // match "UUID" and falls to the FIELD_UNKNOWN default. A null property name throws
        // NullPointerException.
        switch (crit.getPropertyName()) {
            case "UUID":
                switch (crit.getType()) {
                    // The cast to StringOperand and getValue() run on every apply call, not once
                    // at build time.
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Objects.equals tolerates null on either side: an entity with a
                                // null UUID matches an operand whose value is null, and matches
                                // nothing else.
                                return Objects.equals(e.getUUID(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Membership uses the operand list's contains, which compares
                                // elements with equals. An entity matches if its UUID equals any
                                // element, and an empty list matches no entity.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getUUID());
                            }
                        };
                        break;
                    default:
                        // String properties support only EQUALS and IN_LIST, so a LESS or BETWEEN
                        // criterion on UUID ends up here.
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Follows the same EQUALS / IN_LIST pattern as UUID, applied to getChangedByServer().
            case "changedByServer":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return Objects.equals(e.getChangedByServer(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getChangedByServer());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // The configuration properties value is compared as a whole with Objects.equals or
            // list membership. There is no partial or substring matching.
            case "configurationProperties":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return Objects.equals(e.getConfigurationProperties(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getConfigurationProperties());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Numeric property: on top of the string cases it also supports LESS and BETWEEN, and
            // each one expects a LongOperand or a LongListOperand.
            case "created":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // longValue() unboxes the operand, so == compares numbers rather
                                // than object references. A null operand value throws
                                // NullPointerException when the predicate is applied.
                                return e.getCreated() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // The created value is handed to contains on the operand's list,
                                // so a match depends on the list holding an element that equals
                                // that value.
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getCreated());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Strictly less: with an operand of 100, created 99 matches and
                                // created 100 does not. The Long operand is unboxed for the
                                // comparison.
                                return e.getCreated() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // Unlike the first operand, the second is fetched and cast here, at build
                        // time. A BETWEEN criterion with only one operand throws
                        // ArrayIndexOutOfBoundsException right away, and a wrong operand class
                        // throws ClassCastException right away. The op2 name can be reused in the
                        // other inner switches because each inner switch body is its own scope.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Both bounds are inclusive: with operands 10 and 20, created 10
                                // and created 20 match, and 21 does not. If the first operand is
                                // greater than the second, no entity matches.
                                return e.getCreated() >= ((ICriteriaOperand.LongOperand) op).getValue()
                                    && e.getCreated() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Description supports only exact equality or exact membership in a list, like the
            // other string properties.
            case "description":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // A null description matches only an operand whose value is null.
                                return Objects.equals(e.getDescription(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getDescription());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same two-case pattern, applied to getExecutingServer().
            case "executingServer":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return Objects.equals(e.getExecutingServer(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Membership uses the list's equals-based contains. Which string
                                // values the executing server holds is not constrained here.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getExecutingServer());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same two-case pattern, applied to getTemplateAlarmPlan().
            case "templateAlarmPlan":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return Objects.equals(e.getTemplateAlarmPlan(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getTemplateAlarmPlan());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Same two-case pattern, applied to getTitle().
            case "title":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return Objects.equals(e.getTitle(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Title membership is exact. A title that differs only in letter
                                // case does not match.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getTitle());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Mirrors the created branch, including strict LESS and inclusive BETWEEN, but reads
            // getUpdated().
            case "updated":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Unboxing through longValue() makes this a numeric comparison. A
                                // null operand value throws NullPointerException when the
                                // predicate is applied.
                                return e.getUpdated() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getUpdated());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // With an operand of 50, updated 49 matches and updated 50 does
                                // not.
                                return e.getUpdated() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // Like the created branch, the second operand is fetched and cast while
                        // building, so a malformed BETWEEN fails before any entity is tested.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Inclusive on both ends: operands 5 and 5 match only entities
                                // whose updated value is exactly 5.
                                return e.getUpdated() >= ((ICriteriaOperand.LongOperand) op).getValue()
                                    && e.getUpdated() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Mirrors the created and updated branches, reading getVersion().
            case "version":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Compares the version with the unboxed operand value. A null
                                // operand value throws NullPointerException when the predicate is
                                // applied.
                                return e.getVersion() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // The version value is passed to contains, so membership follows
                                // the operand list's equals.
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getVersion());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Strictly less: with an operand of 3, versions 0 through 2 match
                                // and version 3 does not.
                                return e.getVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // Built eagerly, like the other BETWEEN upper bounds.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IEmitterInstanceEntity>() {
                            @Override
                            public boolean apply(IEmitterInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // Inclusive range: operands 2 and 4 match versions 2, 3 and 4.
                                return e.getVersion() >= ((ICriteriaOperand.LongOperand) op).getValue()
                                    && e.getVersion() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            default:
                // Reached for any property name not listed above, including names that differ only
                // in letter case.
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
        // p is definitely assigned at this point because every case either assigns it and breaks
        // or throws. A new case that does neither will not compile.
        return p;
    }

}
