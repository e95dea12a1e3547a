/*
 * Gives one part's Groovy imports, setup code and main code between prepare and finish.
 */
package de.telranix.pasw.programming.groovy;

public interface IGroovyCreator {

    void prepare();

    String[] getImports();

    String getSetupCode();

    String getCode();

    void finish();

}
