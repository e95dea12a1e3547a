/*
 * Converts a list of field criteria into Guava predicates that test escalator instance entities in
 * memory. getPredicates passes each criterion to criteriaToPredicate, which picks a field by the
 * criterion's property name and then a comparison by its type. It returns an anonymous predicate
 * that captures the criterion's operands. Fields matched against string operands support equality
 * and list membership; fields matched against long operands also support a strict less-than and an
 * inclusive range. Unsupported names or types fail with IllegalStateException while the predicate
 * is being built, but the first operand is cast only when a predicate is applied.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import com.google.common.base.Predicate;

import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.criteria.ICriteriaOperand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * All members are static and the class holds no mutable state, so predicates from separate calls
 * share nothing except the criterion operands they capture.
 */
public class PredicatesEscalatorInstanceEntity {

    /**
     * Format template that receives the comparison type's string form when the matched field has
     * no branch for that type.
     */
    private static final String TYPE_UNKNOWN = "Type '%s' is unknown";    
    /**
     * Format template that receives the property name when no field case matches it; matching is
     * exact and case-sensitive, so "uuid" lands here rather than at "UUID".
     */
    private static final String FIELD_UNKNOWN = "Field name '%s' is unknown";

    /**
     * Produces one predicate per criterion, in the same order as ops, so the result has the same
     * size; an empty list gives an empty collection and a null list throws NullPointerException at
     * ops.size(). If any criterion is invalid, its exception propagates and no collection is
     * returned, even for the criteria that converted successfully.
     */
    public static Collection<Predicate<IEscalatorInstanceEntity>> getPredicates(List<ICriteria> ops) {
        // Presized to the input count because exactly one predicate is added per criterion.
        ArrayList<Predicate<IEscalatorInstanceEntity>> predicates = new ArrayList<>(ops.size());
        for(ICriteria crit : ops) {
            // Each criterion is converted independently; a predicate depends only on its own
            // criterion and never on the others in the list.
            predicates.add(criteriaToPredicate(crit));
        }
        // The list order matches ops, so predicate i belongs to criterion i.
        return predicates;
    }

    
    /**
     * Dispatches in two levels, first on the property name and then on the comparison type, and
     * returns a predicate that reads the matching getter on each entity it tests. Every predicate
     * returns false for a null entity. Each branch either assigns p or throws, so the method never
     * returns null.
     */
    @SuppressWarnings("UnusedAssignment")
    private static Predicate<IEscalatorInstanceEntity> criteriaToPredicate(ICriteria crit) {
        // The first operand is read eagerly for every field and type, so an empty operand array
        // throws ArrayIndexOutOfBoundsException before the property name is even checked. It is
        // final so the anonymous classes below can capture it.
        final ICriteriaOperand op = crit.getOperands()[0];
        // Left unassigned on purpose: Java's definite-assignment check proves that every path
        // reaching the return has set it, because each default branch throws.
        Predicate<IEscalatorInstanceEntity> p;
        // A switch on a String compares with equals, so a null property name throws
        // NullPointerException here.
        switch(crit.getPropertyName()) {
        
        // Compared against a string operand; only EQUALS and IN_LIST are accepted.
        case "UUID":
             
                 // Switching on an enum value throws NullPointerException if getType() returns
                 // null.
                 switch(crit.getType()) {
                 case EQUALS:
                     // The cast to StringOperand happens inside apply, so a criterion carrying the
                     // wrong operand class builds without error and fails with ClassCastException
                     // only when the predicate is first evaluated.
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Objects.equals handles nulls on either side. With operand "a1", an
                             // entity whose UUID is "a1" matches. An entity with a null UUID
                             // matches only if the operand value is also null.
                             return Objects.equals(e.getUUID(), ((ICriteriaOperand.StringOperand)op).getValue());
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Membership is decided by the operand list's contains, which uses
                             // element equals; an empty list therefore matches no entity.
                             return ((ICriteriaOperand.StringListOperand)op).getValue().contains(e.getUUID());
                         }
                     };                    
                     break;
                 // Types such as LESS or BETWEEN have no meaning for this field and are rejected
                 // while the predicate is being built.
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             // Without this break, control would fall into the "changedByServer" case and
             // overwrite p with that field's predicate.
             break;
         
        // Same string pattern as UUID: only EQUALS and IN_LIST, with the cast deferred until
        // apply.
        case "changedByServer":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // A null value from the getter matches only a null operand value, as
                             // Objects.equals decides.
                             return Objects.equals(e.getChangedByServer(), ((ICriteriaOperand.StringOperand)op).getValue());
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // The entity's value must appear in the operand list; the list's
                             // contains sets the equality rule.
                             return ((ICriteriaOperand.StringListOperand)op).getValue().contains(e.getChangedByServer());
                         }
                     };                    
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // String field: EQUALS and IN_LIST only.
        case "configurationProperties":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // The whole getter result is compared with Objects.equals against one
                             // operand value, so no partial or per-key matching happens.
                             return Objects.equals(e.getConfigurationProperties(), ((ICriteriaOperand.StringOperand)op).getValue());
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Each list element is compared against the whole getter result.
                             return ((ICriteriaOperand.StringListOperand)op).getValue().contains(e.getConfigurationProperties());
                         }
                     };                    
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // Compared against long operands, so all four types are accepted: EQUALS, IN_LIST, LESS
        // and BETWEEN.
        case "created":
             
                 // Each numeric branch casts op to LongOperand or LongListOperand only inside
                 // apply, so a string operand here fails with ClassCastException at evaluation
                 // time.
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Unboxing the operand with longValue() makes == a numeric comparison
                             // rather than a reference comparison of boxed objects.
                             return e.getCreated() == ((ICriteriaOperand.LongOperand)op).getValue().longValue();
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // contains compares through equals, so the entity's value must equal
                             // a list element exactly.
                             return ((ICriteriaOperand.LongListOperand)op).getValue().contains(e.getCreated());
                         }
                     };                    
                     break;
                 // Strict comparison. With operand 100, a created value of 99 matches but 100 does
                 // not.
                 case LESS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             return e.getCreated() < ((ICriteriaOperand.LongOperand)op).getValue();
                         }
                     };
                     break;
                 // BETWEEN is the only type that needs a second operand.
                 case BETWEEN:
                     // Unlike op, the second operand is fetched and cast while the predicate is
                     // being built. A missing second element throws
                     // ArrayIndexOutOfBoundsException, and a wrong operand class throws
                     // ClassCastException, before any entity is tested.
                     final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Both ends are inclusive. With bounds 10 and 20, the values 10 and
                             // 20 match and 21 does not. If the first bound is greater than the
                             // second, no value can satisfy both tests, so nothing matches.
                             return e.getCreated() >= ((ICriteriaOperand.LongOperand)op).getValue() && e.getCreated() <= op2.getValue();
                         }
                     };
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // String field: EQUALS and IN_LIST only; other types are rejected at build time.
        case "description":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Objects.equals means a null description matches only a null operand
                             // value.
                             return Objects.equals(e.getDescription(), ((ICriteriaOperand.StringOperand)op).getValue());
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // An empty operand list matches no entity.
                             return ((ICriteriaOperand.StringListOperand)op).getValue().contains(e.getDescription());
                         }
                     };                    
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // Numeric field: all four comparison types are supported, with the same semantics as
        // "created".
        case "escalationLevel":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // The numeric comparison relies on longValue() unboxing the operand.
                             return e.getEscalationLevel() == ((ICriteriaOperand.LongOperand)op).getValue().longValue();
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Membership uses the operand list's contains and element equals.
                             return ((ICriteriaOperand.LongListOperand)op).getValue().contains(e.getEscalationLevel());
                         }
                     };                    
                     break;
                 case LESS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Strict: an entity whose level equals the operand does not match.
                             return e.getEscalationLevel() < ((ICriteriaOperand.LongOperand)op).getValue();
                         }
                     };
                     break;
                 // Second operand read and cast while the predicate is built, as in the "created"
                 // range case.
                 case BETWEEN:
                     final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Inclusive range from the first operand to the second. For example,
                             // bounds 2 and 3 accept levels 2 and 3 only.
                             return e.getEscalationLevel() >= ((ICriteriaOperand.LongOperand)op).getValue() && e.getEscalationLevel() <= op2.getValue();
                         }
                     };
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // Numeric field with the full set of four comparison types.
        case "escalatorListVersion":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Numeric equality after unboxing the operand.
                             return e.getEscalatorListVersion() == ((ICriteriaOperand.LongOperand)op).getValue().longValue();
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // The entity's value must equal one of the listed longs.
                             return ((ICriteriaOperand.LongListOperand)op).getValue().contains(e.getEscalatorListVersion());
                         }
                     };                    
                     break;
                 case LESS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Strictly below the operand; equality does not qualify.
                             return e.getEscalatorListVersion() < ((ICriteriaOperand.LongOperand)op).getValue();
                         }
                     };
                     break;
                 // The second operand fails early here if absent or of the wrong class.
                 case BETWEEN:
                     final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Both bounds included; reversed bounds select nothing.
                             return e.getEscalatorListVersion() >= ((ICriteriaOperand.LongOperand)op).getValue() && e.getEscalatorListVersion() <= op2.getValue();
                         }
                     };
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // String field: EQUALS and IN_LIST only.
        case "name":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Exact, case-sensitive match through equals, with null equal only to
                             // null.
                             return Objects.equals(e.getName(), ((ICriteriaOperand.StringOperand)op).getValue());
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Match when the list contains the entity's name.
                             return ((ICriteriaOperand.StringListOperand)op).getValue().contains(e.getName());
                         }
                     };                    
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // String field: EQUALS and IN_LIST only.
        case "parentAlarmPlan":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Compares the getter's value with the operand through
                             // Objects.equals.
                             return Objects.equals(e.getParentAlarmPlan(), ((ICriteriaOperand.StringOperand)op).getValue());
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Membership in the operand list, with equality decided by contains.
                             return ((ICriteriaOperand.StringListOperand)op).getValue().contains(e.getParentAlarmPlan());
                         }
                     };                    
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // Numeric field: EQUALS, IN_LIST, LESS and BETWEEN, with the same semantics as "created".
        case "updated":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Numeric equality; longValue() avoids a reference comparison.
                             return e.getUpdated() == ((ICriteriaOperand.LongOperand)op).getValue().longValue();
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // The value must equal an element of the long list.
                             return ((ICriteriaOperand.LongListOperand)op).getValue().contains(e.getUpdated());
                         }
                     };                    
                     break;
                 case LESS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Strict less-than. With operand 50, a value of 49 matches and 50
                             // does not.
                             return e.getUpdated() < ((ICriteriaOperand.LongOperand)op).getValue();
                         }
                     };
                     break;
                 // The upper bound is taken from the second operand, which is read and cast while
                 // the predicate is built.
                 case BETWEEN:
                     final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Inclusive on both ends, so both bound values themselves match.
                             return e.getUpdated() >= ((ICriteriaOperand.LongOperand)op).getValue() && e.getUpdated() <= op2.getValue();
                         }
                     };
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
        // Numeric field and the last supported property; all four comparison types apply.
        case "version":
             
                 switch(crit.getType()) {
                 case EQUALS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Numeric equality after unboxing the operand.
                             return e.getVersion() == ((ICriteriaOperand.LongOperand)op).getValue().longValue();
                         }
                     };
                     break;
                 case IN_LIST:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Membership in the long list through contains.
                             return ((ICriteriaOperand.LongListOperand)op).getValue().contains(e.getVersion());
                         }
                     };                    
                     break;
                 case LESS:
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Strictly below the operand value.
                             return e.getVersion() < ((ICriteriaOperand.LongOperand)op).getValue();
                         }
                     };
                     break;
                 // The second operand is resolved while the predicate is built, so a malformed
                 // range fails here rather than during filtering.
                 case BETWEEN:
                     final ICriteriaOperand.LongOperand op2 = (ICriteriaOperand.LongOperand) crit.getOperands()[1];
                     p = new Predicate<IEscalatorInstanceEntity>() {

                         @Override
                         public boolean apply(IEscalatorInstanceEntity e) {
                             if(e == null) {
                                 return false;
                             }
                             // Inclusive range. Bounds 1 and 1 match only version 1.
                             return e.getVersion() >= ((ICriteriaOperand.LongOperand)op).getValue() && e.getVersion() <= op2.getValue();
                         }
                     };
                     break;
                 default: 
                     throw new IllegalStateException(String.format(TYPE_UNKNOWN, crit.getType()));
                 }
            
             break;
         
            // Reached for any property name other than the eleven cases above.
            default: 
                throw new IllegalStateException(String.format(FIELD_UNKNOWN, crit.getPropertyName()));
        }  
        // Always non-null here, because every path that reaches this line has assigned a
        // predicate.
        return p;
    }
    
}
