/*
 * Turns a list of query criteria into Guava predicates that test alarm details entities one at a
 * time, in memory. getPredicates walks the criteria in order and hands each one to
 * criteriaToPredicate. That method picks a branch by property name, then by criteria type, and
 * returns an anonymous predicate that keeps the criterion's operands. String properties support
 * equality and list membership, while numeric properties add a strict less-than and an inclusive
 * range. An unsupported property or type throws IllegalStateException while the predicates are
 * being built, and no state is shared between calls.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Converts query criteria into predicates that filter alarm details entities in memory.
 */
public class PredicatesAlarmDetailsEntity {

    /**
     * Format for the exception thrown when a property is known but the criteria type has no branch
     * for it; %s receives the type.
     */
    private static final String TYPE_UNKNOWN = "Type '%s' is unknown";
    /**
     * Format for the exception thrown when the property name matches none of the switch labels; %s
     * receives the name.
     */
    private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Builds exactly one predicate per criterion, in the same order as the input list, so index i
     * of the result belongs to criterion i. An empty list gives an empty collection. If any
     * criterion is unsupported, the exception ends the whole call and no partial result is
     * returned. How the predicates are combined is left to the caller.
     */
    public static Collection<Predicate<IAlarmDetailsEntity>> getPredicates(List<ICriteria> ops) {

        // Sized to the number of criteria, because the loop adds exactly one element per
        // criterion.
        ArrayList<Predicate<IAlarmDetailsEntity>> predicates = new ArrayList<>(ops.size());

        for (ICriteria crit : ops) {
            predicates.add(criteriaToPredicate(crit));
        }

        // A fresh list on every call, so callers never share predicate collections.
        return predicates;
    }

    /**
     * Returns a single predicate for one criterion. The outer switch fixes which getter is read,
     * and the inner switch fixes the comparison. Each predicate returns false for a null entity
     * instead of throwing.
     */
    private static Predicate<IAlarmDetailsEntity> criteriaToPredicate(final ICriteria crit) {

        // The first operand is read before any branch is chosen, so a criterion with an empty
        // operand array fails here with ArrayIndexOutOfBoundsException, even if its property is
        // unknown. The operand is cast to its concrete kind only inside apply. A mismatched
        // operand class therefore shows up as a ClassCastException when the predicate is first
        // evaluated, not when it is built.
        final ICriteriaOperand op = crit.getOperands()[0];
        Predicate<IAlarmDetailsEntity> p;

        // A String switch matches with equals, so names are case-sensitive ("uuid" falls to the
        // default and throws), and a null property name throws NullPointerException.
        switch (crit.getPropertyName()) {
            case "UUID":

                // A string property, so only EQUALS and IN_LIST are accepted. LESS or BETWEEN on
                // it reaches the default and throws.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                // The null guard means a null element in the filtered data is
                                // simply excluded, rather than crashing on the getter call.
                                if (e == null) {
                                    return false;
                                }

                                // Objects.equals is null-safe on both sides, so an entity whose
                                // UUID is null matches only an operand whose value is also null.
                                return Objects.equals(e.getUUID(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Membership test against the operand's list. An empty list
                                // matches no entity.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getUUID());
                            }
                        };
                        break;
                    default:
                        // Reached for any type other than EQUALS or IN_LIST, for example LESS on
                        // UUID.
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;
            // Numeric properties accept EQUALS, IN_LIST, LESS and BETWEEN. The four numeric
            // properties below follow the same pattern with a different getter.
            case "alarmDetailsListVersion":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Compares the entity's list version with the single long operand.
                                // Both EQUALS and LESS expect a LongOperand in slot 0.
                                return e.getAlarmDetailsListVersion() == ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // IN_LIST on a numeric property needs a LongListOperand. The
                                // entity value is passed to contains, so it must equal an element
                                // of that list.
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getAlarmDetailsListVersion());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Strict comparison: with an operand of 5, version 4 matches and
                                // version 5 does not.
                                return e.getAlarmDetailsListVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // BETWEEN needs a second operand. This cast runs while the predicate is
                        // being built, so a missing slot 1 or a wrong operand class fails at once,
                        // unlike slot 0, which is cast only during apply.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Both bounds are inclusive. With bounds 10 and 20, values 10 and
                                // 20 match and 21 does not. If the first bound is greater than the
                                // second, no entity matches.
                                return e.getAlarmDetailsListVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getAlarmDetailsListVersion() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;
            // Matched as a plain string, like UUID: only equality or membership.
            case "changedByServer":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // A null changedByServer on the entity matches only a null operand
                                // value.
                                return Objects.equals(e.getChangedByServer(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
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
            // Timestamp-like numeric property with the same four comparisons as
            // alarmDetailsListVersion.
            case "created":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Exact match against the long operand, so a range query needs
                                // BETWEEN, not EQUALS.
                                return e.getCreated() == ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getCreated());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Strict: an entity created exactly at the operand value is
                                // excluded.
                                return e.getCreated() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // The second bound for created is taken and cast here, at build time, just
                        // as for the other BETWEEN branches.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Inclusive on both ends. With bounds 100 and 200, created values
                                // 100 through 200 match.
                                return e.getCreated() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getCreated() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;
            // Compared as a whole string, with no parsing of the stored details content, so only
            // exact equality or exact membership works.
            case "jaxbDetails":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Equality here is full string equality, so any difference in the
                                // text, including whitespace, means no match.
                                return Objects.equals(e.getJaxbDetails(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getJaxbDetails());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;
            // A string reference compared by value: EQUALS or IN_LIST only.
            case "parentAlarm":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // A null parentAlarm on the entity matches only a null operand
                                // value, which allows selecting entities that have no parent.
                                return Objects.equals(e.getParentAlarm(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getParentAlarm());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;
            // Numeric property handled the same way as created, with all four comparison types.
            case "updated":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return e.getUpdated() == ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getUpdated());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // With an operand of 1000, an entity updated at 999 matches and
                                // one updated at 1000 does not.
                                return e.getUpdated() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // A BETWEEN criterion on updated with only one operand fails here with
                        // ArrayIndexOutOfBoundsException.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Inclusive range on updated. The lower bound comes from slot 0
                                // and the upper bound from slot 1, so swapping them yields a
                                // predicate that never matches.
                                return e.getUpdated() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getUpdated() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;
            // The last supported property. It follows the numeric pattern, and any name after it
            // falls to the default.
            case "version":

                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return e.getVersion() == ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getVersion());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // Strict: version 3 matches an operand of 4, and version 4 does
                                // not.
                                return e.getVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // The second operand for a version range, cast eagerly like the other
                        // BETWEEN cases.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                        p = new Predicate<IAlarmDetailsEntity>() {
                            @Override
                            public boolean apply(IAlarmDetailsEntity e) {
                                if (e == null) {
                                    return false;
                                }

                                // With bounds 2 and 5, versions 2, 3, 4 and 5 pass, and 1 and 6 do
                                // not.
                                return e.getVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() && e.getVersion() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }

                break;

            default:
                // Any property name without a case label ends here, including a mistyped or
                // differently cased name.
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }

        // Every path that leaves the outer switch without throwing has assigned p, so a non-null
        // predicate is always returned.
        return p;
    }

}
