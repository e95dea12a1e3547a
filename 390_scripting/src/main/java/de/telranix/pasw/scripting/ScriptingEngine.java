/*
 * Runs Groovy scripts from one root directory. The constructor makes that directory the engine's
 * only search URL. execute checks that the file is readable under the same root, then runs it with
 * the caller's map as variables. parseClass compiles source text through the engine's class
 * loader.
 */
package de.telranix.pasw.scripting;

import groovy.lang.Binding;
import groovy.util.GroovyScriptEngine;
import groovy.util.ResourceException;
import groovy.util.ScriptException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class ScriptingEngine {

    private final GroovyScriptEngine m_Engine;

    private final File m_RootPath;

    public ScriptingEngine(File rootPath) throws IOException {
        super();
        m_RootPath = rootPath;
        URL[] urls = new URL[]{m_RootPath.toURI().toURL()};
        m_Engine = new GroovyScriptEngine(urls, ScriptingEngine.class.getClassLoader());
    }

    /**
     * Runs the script relative to the root path; returns false if the script file is not readable.
     */
    public boolean execute(String file, Map<String, Object> env) throws ScriptingException {
        boolean result = false;
        try {
            // The check uses the same root as the engine's URL. A missing or unreadable file
            // returns false instead of raising an engine error.
            if (new File(m_RootPath, file).canRead()) {
                m_Engine.run(file, new Binding(env));
                result = true;
            }
        } catch (ResourceException ex) {
            // Both Groovy failure types are wrapped in one checked exception for callers.
            throw new ScriptingException(ex.getLocalizedMessage(), ex);
        } catch (ScriptException ex) {
            throw new ScriptingException(ex.getLocalizedMessage(), ex);
        }
        return result;
    }

    public Class parseClass(String code) {
        return m_Engine.getGroovyClassLoader().parseClass(code);
    }


}
