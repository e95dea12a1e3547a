/*
 * Read-only view of one filter condition: its comparison kind, property name and operands.
 */
package de.telranix.pasw.alarm.entities.criteria;

public interface ICriteria {

    CriteriaType getType();

    String getPropertyName();

    ICriteriaOperand[] getOperands();

}
