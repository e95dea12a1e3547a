/*
 * Mutable JAXB bean holding a list of typed variables, each a long value with a type string.
 * Lombok builds equals, hashCode and toString from the fields.
 */
package de.telranix.pasw.gema.core.app.api.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@XmlAccessorType(XmlAccessType.PROPERTY)
@EqualsAndHashCode
@ToString
public class VariablesResourceInfo {

    protected List<Variable> m_variables;

    @SuppressWarnings("checkstyle:abbreviationaswordinname")
    public List<Variable> getVariables() {
        if (m_variables == null) {
            m_variables = new ArrayList<>();
        }
        return this.m_variables;
    }

    @XmlAccessorType(XmlAccessType.PROPERTY)
    @EqualsAndHashCode
    @ToString
    public static class Variable {

        /**
         * The value is bound as the element's text content, and the type as its required type
         * attribute.
         */
        @XmlValue
        protected long m_value;
        @XmlAttribute(name = "type", required = true)
        protected String m_type;

        /**
         * Builds a variable from a type and a value; for example, of("int", 5) gives type int and
         * value 5.
         */
        public static Variable of(String type, long value) {
            Variable variable = new Variable();
            variable.setType(type);
            variable.setValue(value);
            return variable;
        }

        /**
         * Returns a new Variable with the same type and value, so later changes to the copy leave
         * variableOrig unchanged; a null variableOrig throws NullPointerException.
         */
        public static Variable copyOf(Variable variableOrig) {
            Variable variable = new Variable();
            variable.setType(variableOrig.getType());
            variable.setValue(variableOrig.getValue());
            return variable;
        }

        public long getValue() {
            return m_value;
        }

        public void setValue(long value) {
            this.m_value = value;
        }

        public String getType() {
            return m_type;
        }

        public void setType(String value) {
            this.m_type = value;
        }

    }
}
