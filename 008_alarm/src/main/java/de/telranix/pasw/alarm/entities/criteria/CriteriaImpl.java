/*
 * Holds one filter condition: a CriteriaType, the property name it applies to and its operands,
 * all set at construction and returned as they are by the getters.
 */
package de.telranix.pasw.alarm.entities.criteria;

public class CriteriaImpl implements ICriteria {

    private CriteriaType type;

    private String propertyName;

    private ICriteriaOperand[] operands;

    public CriteriaImpl( CriteriaType type, String propertyName, ICriteriaOperand operand) {
        // Wraps the single operand in a one-element array, so both constructors store the same
        // shape.
        this( type, propertyName, new ICriteriaOperand[] {operand});
    }

    public CriteriaImpl( CriteriaType type, String propertyName, ICriteriaOperand[] operands) {
        this.type = type;
        this.propertyName = propertyName;
        // The caller's array is stored without copying, so later changes to it show through
        // getOperands.
        this.operands = operands;
    }

    @Override
    public CriteriaType getType() { return type; }

    @Override
    public String getPropertyName() { return propertyName; }

	@Override
	public ICriteriaOperand[] getOperands() { return operands; }

}
