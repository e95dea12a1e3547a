/*
 * Lists the four arithmetic operators of a KPI formula. toString gives the symbol for display,
 * while JAXB writes the constant name, such as DIVISION, into XML.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum(String.class)
public enum EOperator {

    MULTIPLICATION(() -> "*"),
    DIVISION(() -> "/"),
    ADDITION(() -> "+"),
    SUBTRACTION(() -> "-");

    private final Supplier<String> m_OperationAsString;

    private EOperator(final Supplier<String> operationAsString) {
        m_OperationAsString = operationAsString;
    }

    @Override
    public String toString() {
        return m_OperationAsString.get();
    }
}
