/*
 * Empty base type letting operators, constants and values share expression slots.
 */
package de.telranix.pasw.kpi.project.api.jaxb;

public abstract class JaxbAbstractExpression {
}
