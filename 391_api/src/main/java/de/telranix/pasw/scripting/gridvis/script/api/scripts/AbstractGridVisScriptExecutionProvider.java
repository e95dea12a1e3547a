/*
 * Compiles Groovy source into a class using a GroovyClassLoader whose parent loader comes from the
 * subclass, then creates an instance of that class as an IGridVisScript.
 */
package de.telranix.pasw.scripting.gridvis.script.api.scripts;

import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;

import groovy.lang.GroovyClassLoader;

import org.openide.util.Exceptions;

/**
 * Implementation of basic execution provider. Does the groovy compilation and
 * creation. Subclasses supply the parent class loader via getClassLoader.
 *
 */
public abstract class AbstractGridVisScriptExecutionProvider implements IGridVisScriptExecutionProvider {

    @Override
    public IGridVisScript createGridVisScript(String code) {
        IGridVisScript result = null;
        // Null or empty code skips compiling and yields null.
        if (code != null && !code.isEmpty()) {
            GroovyClassLoader gcl = new GroovyClassLoader(getClassLoader());
            Class<IGridVisScript> scriptClass = gcl.parseClass(code);
            try {
                // This needs an accessible no-argument constructor. If instantiation fails, the
                // stack trace is printed and null is returned.
                result = scriptClass.newInstance();
            } catch (InstantiationException | IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return result;
    }

    protected abstract ClassLoader getClassLoader();

}
