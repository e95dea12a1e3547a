package de.telranix.pasw.server.wars.rest.enums;

/**
 * Holds one enum constant, so that JAX-RS can build a path or query parameter from its string
 * through a subclass's public static valueOf(String) (see FindEnumJaxbBugs).
 *
 * @param <T> the wrapped enum
 */
public abstract class EnumJaxbFix<T extends Enum<T>> {

    private final T m_Content;

    public EnumJaxbFix(T content) {
        m_Content = content;
    }

    /**
     * @return the wrapped constant
     */
    public T get() {
        return m_Content;
    }

    @Override
    public String toString() {
        return m_Content.name();
    }
}
