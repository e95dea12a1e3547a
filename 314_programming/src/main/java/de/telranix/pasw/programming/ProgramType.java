package de.telranix.pasw.programming;

/**
 * Definiert alle möglichen Programmiersprachen Varianten
 * 
 */
public enum ProgramType {
    /**
     * Parts and programs state which of these they support.
     */
    TelranixBasicV1,
    RegisterBased,
    GroovyV1,
    VirtualGroovy
}
