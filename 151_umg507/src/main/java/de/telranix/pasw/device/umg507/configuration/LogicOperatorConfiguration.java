/*
 * Holds the operator type of one numbered logic operation for the device as a single observable
 * element, limited to eight operation types. The constructor registers that element with the base
 * item. validate checks a given operator's type against the allowed set and marks or clears a
 * failure on its element. getOperatorId and setOperatorId translate between the type and a numeric
 * id from 0 to 7, taken in the order of the allowed set. setOperatorId fills only the initial
 * value, while getOperatorId reads the current value.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicOperator;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceLegacyTool;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LogicOperatorConfiguration extends AbstractConfigurationItem implements ILogicOperator {

    /**
     * Allowed operation types, kept in insertion order by the LinkedHashSet and read-only once
     * built; getOperationTypes hands out this same shared set to every instance.
     */
    private final static Set<ILogicOperator.OperationType> OPERATORTYPES;
    private final Element<ILogicOperator.OperationType> m_OperatorTypeEle;
    private final int m_Index;

    static {
        Set<ILogicOperator.OperationType> myset = new LinkedHashSet<ILogicOperator.OperationType>();
        myset.add(ILogicOperator.OperationType.AND);
        myset.add(ILogicOperator.OperationType.NAND);
        myset.add(ILogicOperator.OperationType.OR);
        myset.add(ILogicOperator.OperationType.NOR);
        myset.add(ILogicOperator.OperationType.EXOR);
        myset.add(ILogicOperator.OperationType.EQUIVALENCE);
        myset.add(ILogicOperator.OperationType.POSITIVESLOPE);
        myset.add(ILogicOperator.OperationType.NEGATIVESLOPE);
        OPERATORTYPES = Collections.unmodifiableSet(myset);
    }

    public LogicOperatorConfiguration(int index) {
        m_Index = index;
        // Element names carry the index padded to three digits, so index 5 gives
        // "LOGICOPERATION_OPERATORTYPE_005"; operators built with the same index get the same
        // element name.
        m_OperatorTypeEle = new Element(String.format("%s_%03d", "LOGICOPERATION_OPERATORTYPE", index), getPropertyChangeSupport());
        m_OperatorTypeEle.setDefaultValue(ILogicOperator.OperationType.AND);
        m_OperatorTypeEle.setInitialValue(ILogicOperator.OperationType.AND);
        // Registering the element with the base item lets the inherited item logic reach it by
        // name.
        putElement(m_OperatorTypeEle);
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
    }

    public void saveConfig(IConfigWriter writer) {
    }

    public String getDisplayName() {
        return Bundle.Device_LogicOperator();
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        // Non-operator items are rejected with an exception instead of returning false.
        if (!(confItem instanceof ILogicOperator)) {
            throw new IllegalArgumentException("Must be of Type 'ILogicOperator'");
        }
        ILogicOperator logicoperator = (ILogicOperator) confItem;
        // Checks the item passed in, not this instance, and sets or clears the failure flag on
        // that item's own element.
        if(!OPERATORTYPES.contains(logicoperator.getOperationType().getValue())) {
            result = false;
            logicoperator.getOperationType().setFailure(true, "Error");
        } else {
            logicoperator.getOperationType().resetFailure();
        }
        return result;
    }

    public Element<OperationType> getCopyOperationType() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Element<ILogicOperator.OperationType> getOperationType() {
        return m_OperatorTypeEle;
    }

    public Set<ILogicOperator.OperationType> getOperationTypes() {
        return OPERATORTYPES;
    }

    public ILogicOperator getCopy() {
        // The copy keeps the index, so its element name matches, and then takes over the default,
        // initial and current value in that order.
        LogicOperatorConfiguration result = new LogicOperatorConfiguration(m_Index);
        ((Element) result.getOperationType()).setDefaultValue(m_OperatorTypeEle.getDefaultValue());
        ((Element) result.getOperationType()).setInitialValue(m_OperatorTypeEle.getInitialValue());
        ((Element) result.getOperationType()).setValue(m_OperatorTypeEle.getValue());
        return result;
    }

    public String getOperationTypeHint(ILogicOperator.OperationType operationtype) {
        // Null and types outside the allowed set yield an empty string; AND, for example, looks up
        // the resource key "UMG507.LogicOperationType.Description.AND".
        String result = "";
        if(operationtype != null) {
            if(OPERATORTYPES.contains(operationtype)) {
                result = ResourceLegacyTool.getResource(String.format("UMG507.LogicOperationType.Description.%s", operationtype.name()));
            }
        }
        return result;
    }

    // Maps the operation type to the device's operator id
    short getOperatorId() {
        // Ids follow the order of OPERATORTYPES, from AND as 0 to NEGATIVESLOPE as 7, and any
        // other type maps to 0.
        short result = 0;
        switch (getOperationType().getValue()) {
            case AND:
                result = 0;
                break;
            case NAND:
                result = 1;
                break;
            case OR:
                result = 2;
                break;
            case NOR:
                result = 3;
                break;
            case EXOR:
                result = 4;
                break;
            case EQUIVALENCE:
                result = 5;
                break;
            case POSITIVESLOPE:
                result = 6;
                break;
            case NEGATIVESLOPE:
                result = 7;
                break;
            default :
                result = 0;
                break;
        }
        return result;
    }

    // Sets the initial operation type from the device's operator id
    void setOperatorId(short operatorid) {
        // Reverses getOperatorId; any id outside 0 to 7 falls back to AND. Only the initial value
        // is set, so the current value is left as it was.
        switch(operatorid) {
            case 0:
                getOperationType().setInitialValue(ILogicOperator.OperationType.AND);
                break;
            case 1:
                getOperationType().setInitialValue(ILogicOperator.OperationType.NAND);
                break;
            case 2:
                getOperationType().setInitialValue(ILogicOperator.OperationType.OR);
                break;
            case 3:
                getOperationType().setInitialValue(ILogicOperator.OperationType.NOR);
                break;
            case 4:
                getOperationType().setInitialValue(ILogicOperator.OperationType.EXOR);
                break;
            case 5:
                getOperationType().setInitialValue(ILogicOperator.OperationType.EQUIVALENCE);
                break;
            case 6:
                getOperationType().setInitialValue(ILogicOperator.OperationType.POSITIVESLOPE);
                break;
            case 7:
                getOperationType().setInitialValue(ILogicOperator.OperationType.NEGATIVESLOPE);
                break;
            default :
                getOperationType().setInitialValue(ILogicOperator.OperationType.AND);
                break;
        }
    }


}
