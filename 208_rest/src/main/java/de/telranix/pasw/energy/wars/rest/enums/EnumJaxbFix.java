/*
 * Abstract holder for one enum constant, which a subclass constructor sets and get() returns
 * unchanged.
 */
package de.telranix.pasw.energy.wars.rest.enums;

public abstract class EnumJaxbFix<T extends Enum> {
    T m_Content;

    public EnumJaxbFix(T content) {
        m_Content = content;
    }

    public T get() {
        return m_Content;
    }

    @Override
    public String toString() {
        return "EnumJaxbFix{" + "m_Content=" + m_Content + '}';
    }
}
