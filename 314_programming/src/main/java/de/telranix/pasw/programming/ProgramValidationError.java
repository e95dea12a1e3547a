/*
 * Pairs a validation message with the part it concerns, as returned by validate and preValidate.
 */
package de.telranix.pasw.programming;

public class ProgramValidationError {
    private final IProgramPart m_Part;
    private final String m_Message;

    /**
     * Konstruktor
     * @param message
     * @param part 
     */
    public ProgramValidationError(IProgramPart part, String message) {
        m_Message = message;
        m_Part = part;
    }

    public IProgramPart getPart() {
        return m_Part;
    }

    public String getMessage() {
        return m_Message;
    }
}
