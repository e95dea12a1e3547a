/*
 * Lists the four arithmetic operators, each holding a supplier of its symbol that toString
 * returns, so ADDITION prints as +.
 */
package de.telranix.pasw.vmp.project.api.jaxb;

import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum(String.class)
public enum EOperator
{
    MULTIPLICATION(() -> "*"),
    DIVISION(() -> "/"),
    ADDITION(() -> "+"),
    SUBTRACTION(() -> "-");

    private final Supplier<String> m_OperationAsString;

    private EOperator(Supplier<String> operationAsString) {
        m_OperationAsString = operationAsString;
    }

    /**
     * Returns the symbol, not the constant name.
     */
    @Override
    public String toString() {
        return m_OperationAsString.get();
    }

}
