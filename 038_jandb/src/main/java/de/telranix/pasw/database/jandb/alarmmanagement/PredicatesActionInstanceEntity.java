/*
 * Turns a list of query criteria into Guava predicates that test action instance entities in
 * memory. getPredicates walks the criteria in order and passes each one to criteriaToPredicate.
 * That method picks an entity getter by property name, then a comparison by criterion type, and
 * returns an anonymous predicate that compares the getter's value with the criterion's operands.
 * The class holds no state, and each predicate keeps only the operands of its own criterion. An
 * unknown property or comparison type throws IllegalStateException while the list is being built,
 * so the caller gets one predicate per criterion or an exception.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A static utility that recognises 13 property names. Seven of them (UUID, alarmChangeReason,
 * changedByServer, configurationProperties, description, name and parentAlarmPlan) are compared as
 * strings with EQUALS and IN_LIST. The other six (alarmActionListVersion, created,
 * escalationLevel, sortKey, updated and version) are compared as longs with EQUALS, IN_LIST, LESS
 * and BETWEEN.
 */
public class PredicatesActionInstanceEntity {
    /**
     * Message used when the chosen property does not support the criterion's comparison type. %s
     * receives crit.getType(), so the exception text shows that type's string form next to nothing
     * else, which is why the property name is not in it.
     */
    private final static String TYPE_UNKNOWN = "Type '%s' is unknown";
    /**
     * Message used for a property name outside the handled set. %s receives the name exactly as
     * the criterion gave it, which makes case mismatches such as "uuid" against "UUID" visible in
     * the exception.
     */
    private final static String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Returns one predicate per criterion, in the same order, so element i of the result belongs
     * to ops.get(i). The predicates are not combined here, so joining them with AND or OR is left
     * to the caller. An empty list gives an empty collection. A null list fails on ops.size() with
     * NullPointerException.
     */
    public static Collection<Predicate<IActionInstanceEntity>> getPredicates(List<ICriteria> ops) {

        // Sized to the number of criteria, because exactly one predicate is added for each
        // element.
        List<Predicate<IActionInstanceEntity>> predicates = new ArrayList<Predicate<IActionInstanceEntity>>(ops.size());
        for(ICriteria crit : ops) {
            // If any criterion throws, the exception leaves the loop and the predicates already
            // built are dropped, so a partial list is never returned.
            predicates.add(criteriaToPredicate(crit));
        }

        return predicates;
    }

    /**
     * Builds the test for a single criterion. The outer switch picks the entity getter and the
     * inner switch on crit.getType() picks the comparison. Most operand casts are written inside
     * apply. A criterion whose first operand has the wrong subtype, such as a StringOperand for
     * created, is therefore accepted here. It fails with ClassCastException only when the
     * predicate is first applied to a non-null entity.
     */
    private static Predicate<IActionInstanceEntity> criteriaToPredicate(ICriteria crit) {
        // Every path that does not throw assigns p, which is what lets the final return compile
        // and always hand back a predicate.
        Predicate<IActionInstanceEntity> p;
        // Read before any dispatch, so a criterion with an empty operand array fails here with
        // ArrayIndexOutOfBoundsException, even if its property or type would be rejected later. It
        // must be final because every anonymous predicate below captures it.
        final ICriteriaOperand op = crit.getOperands()[0];

        // A String switch matches names with equals, so matching is case-sensitive. "UUID" must be
        // upper case while the other properties are lower camel case, and a null property name
        // throws NullPointerException.
        switch(crit.getPropertyName()) {
            /*
             * Property: uuid
             */
            case "UUID":
                // The inner switch is on an enum, so a null type throws NullPointerException
                // before any case is tried. String properties accept only EQUALS and IN_LIST.
                switch (crit.getType()) {
                    case EQUALS:
                        // Anonymous Guava predicate whose only captured data is op, so it can be
                        // applied any number of times and to any number of entities.
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                // Null entities never match. Used as a filter, these predicates
                                // drop null elements instead of throwing, and every predicate in
                                // this method opens with the same guard.
                                if(e == null) {
                                    return false;
                                }
                                // Objects.equals treats two nulls as equal. An entity without a
                                // UUID therefore matches a StringOperand whose value is null, and
                                // a non-null UUID never matches a null value.
                                return Objects.equals(e.getUUID(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Membership is decided by the operand list's own contains. A null
                                // UUID on the entity matches only if that list accepts and holds
                                // null, and a null list throws NullPointerException inside apply.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getUUID());
                            }
                        };
                        break;
                    default:
                        // Reached for any type other than EQUALS and IN_LIST, which includes LESS
                        // and BETWEEN, because string properties have no ordering comparison here.
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property: AlarmActionListVersion
             */
            case "alarmActionListVersion":
                // Numeric properties also support LESS and BETWEEN. All six numeric properties
                // offer the same four types with the same semantics.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // longValue() unboxes the operand, so a LongOperand carrying null
                                // throws NullPointerException when the predicate is applied.
                                // Otherwise this is plain numeric equality: a value of 3 against
                                // an operand of 3 is true.
                                return e.getAlarmActionListVersion() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // The entity's value is handed to the list's contains, which
                                // compares it with the elements by equals. With a list of 1, 2 and
                                // 5, a value of 2 matches and 3 does not.
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getAlarmActionListVersion());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Strict comparison, so with an operand of 5 a value of 4 matches
                                // and 5 does not. The operand is unboxed here as well, so a null
                                // value fails on apply.
                                return e.getAlarmActionListVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // Unlike the first operand, the upper bound is read and cast while the
                        // predicate is built. A missing second operand or one that is not a
                        // LongOperand fails immediately with ArrayIndexOutOfBoundsException or
                        // ClassCastException.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Both bounds are inclusive. With operands 5 and 10, the values 5,
                                // 7 and 10 match while 4 and 11 do not. The bounds are not
                                // reordered, so operands 10 and 5 match nothing, because no value
                                // is both at least 10 and at most 5.
                                return e.getAlarmActionListVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getAlarmActionListVersion() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property: AlarmChangeReason
             */
            case "alarmChangeReason":
                // Compared as a string, so only EQUALS and IN_LIST are accepted.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // A null reason on the entity matches only an operand whose value
                                // is also null.
                                return Objects.equals(e.getAlarmChangeReason(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // A reason matches when the list holds an element equal to it.
                                // Element order and duplicates in the list make no difference.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getAlarmChangeReason());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property: ChangedByServer
             */
            case "changedByServer":
                // Compared as a string, so any other type ends in the TYPE_UNKNOWN exception
                // below.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Exact match through Objects.equals, so case and surrounding
                                // spaces count: "a" does not equal "A".
                                return Objects.equals(e.getChangedByServer(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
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
            /*
             * Property ConfigurationProperties
             */
            case "configurationProperties":
                // Compared as a string, with no parsing of its contents.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // The getter's whole value is compared with the operand value
                                // through Objects.equals, so only an exact match of the complete
                                // value counts.
                                return Objects.equals(e.getConfigurationProperties(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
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
            /*
             * Property: Created
             */
            case "created":
                // Numeric property with all four comparison types. The operand values are compared
                // as raw numbers in whatever unit the getter returns.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Exact equality. An operand of 1000 matches only an entity whose
                                // created value is exactly 1000, not 999 or 1001.
                                return e.getCreated() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // The entity value is tested against every list element through
                                // contains. An empty list therefore matches no entity.
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getCreated());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Strict upper limit: with an operand of 1000, a created value of
                                // 999 matches and 1000 does not.
                                return e.getCreated() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // This op2 is a separate variable from the one in alarmActionListVersion.
                        // Each inner switch body is its own scope, so the names do not clash.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Inclusive range: operands 100 and 200 accept created values from
                                // 100 up to and including 200.
                                return e.getCreated() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getCreated() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Compared as a string, so only EQUALS and IN_LIST are accepted.
            case "description":
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Two nulls are equal under Objects.equals, so an entity without a
                                // description matches a null operand value.
                                return Objects.equals(e.getDescription(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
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
            /*
             * Property EscalationLevel
             */
            case "escalationLevel":
                // Numeric property with EQUALS, IN_LIST, LESS and BETWEEN, compared the same way
                // as the other numeric properties.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Numeric equality after unboxing the operand: level 2 matches an
                                // operand of 2 only.
                                return e.getEscalationLevel() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getEscalationLevel());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // With an operand of 3, levels 0, 1 and 2 match and level 3 does
                                // not.
                                return e.getEscalationLevel() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        // The upper bound is cast here, at build time. A wrong second operand
                        // therefore fails when getPredicates runs, not when the predicate is
                        // applied.
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if (e == null) {
                                    return false;
                                }
                                // With operands 1 and 3, levels 1, 2 and 3 match. With equal
                                // bounds such as 2 and 2, the range behaves like EQUALS.
                                return e.getEscalationLevel() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getEscalationLevel() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property name
             */
            case "name":
                // Compared as a string, so only EQUALS and IN_LIST are accepted.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                return Objects.equals(e.getName(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // A name matches when the operand list contains an equal string.
                                // The comparison is case-sensitive, like EQUALS.
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getName());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property ParentAlarmPlan
             */
            case "parentAlarmPlan":
                // Compared against string operands, so only EQUALS and IN_LIST are accepted.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // The getter's value is checked with Objects.equals against the
                                // StringOperand value, so only an equal value counts as a match.
                                return Objects.equals(e.getParentAlarmPlan(), ((ICriteriaOperand.StringOperand) op).getValue());
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.StringListOperand) op).getValue().contains(e.getParentAlarmPlan());
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property sortKey
             */
            case "sortKey":
                // Numeric property with EQUALS, IN_LIST, LESS and BETWEEN.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Exact numeric match after unboxing the operand; a null operand
                                // value throws on apply.
                                return e.getSortKey() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getSortKey());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Strict: with an operand of 10, a sortKey of 9 matches and 10
                                // does not.
                                return e.getSortKey() < ((ICriteriaOperand.LongOperand) op).getValue() ;
                            }
                        };
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Inclusive on both ends: operands 10 and 20 accept sort keys 10
                                // through 20 and reject 21.
                                return e.getSortKey() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getSortKey() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property updated
             */
            case "updated":
                // Numeric property with all four comparison types.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                return e.getUpdated() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // The entity's updated value must equal one of the list's
                                // elements. An empty list matches no entity.
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getUpdated());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Strict: with an operand of 500, an updated value of 499 matches
                                // and 500 does not.
                                return e.getUpdated() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Inclusive range: operands 500 and 600 accept 500 and 600
                                // themselves, and the bounds are not swapped if given in reverse.
                                return e.getUpdated() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getUpdated() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            /*
             * Property version
             */
            case "version":
                // Numeric property with all four comparison types.
                switch (crit.getType()) {
                    case EQUALS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // Exact numeric match: version 4 matches an operand of 4 and
                                // nothing else.
                                return e.getVersion() == ((ICriteriaOperand.LongOperand) op).getValue().longValue();
                            }
                        };
                        break;
                    case IN_LIST:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                return ((ICriteriaOperand.LongListOperand) op).getValue().contains(e.getVersion());
                            }
                        };
                        break;
                    case LESS:
                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // With an operand of 4, versions 1, 2 and 3 match and version 4
                                // does not.
                                return e.getVersion() < ((ICriteriaOperand.LongOperand) op).getValue();
                            }
                        };
                        break;
                    case BETWEEN:
                        final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];

                        p = new Predicate<IActionInstanceEntity>() {
                            @Override
                            public boolean apply(IActionInstanceEntity e) {
                                if(e == null) {
                                    return false;
                                }
                                // With operands 2 and 4, versions 2, 3 and 4 match.
                                return e.getVersion() >= ((ICriteriaOperand.LongOperand) op).getValue() &&
                                        e.getVersion() <= op2.getValue();
                            }
                        };
                        break;
                    default:
                        throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                }
                break;
            // Any property outside the 13 cases above lands here, and the exception also aborts
            // getPredicates for the whole criteria list.
            default:
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }
        // Reached only after an inner case has assigned p. The returned predicate does not depend
        // on this class or on the other criteria.
        return p;
    }
}
