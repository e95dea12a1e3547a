package de.telranix.pasw.vmp.project.api.jaxb;

/**
 * This is the base class for all different kinds of virtual mp
 * parts. This could be constants, other virtual mps ids, IValues
 * and so on.
 */
public abstract class JaxbAbstractExpression {

}
