package de.telranix.pasw.server.common;

import com.google.common.collect.MapMaker;

import groovy.lang.Binding;
import groovy.lang.Script;
import groovy.util.GroovyScriptEngine;
import groovy.util.ResourceException;
import groovy.util.ScriptException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.codehaus.groovy.runtime.MethodClosure;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Extracts and runs the ''Groovy''-scripts for ''rest-extensions'' within all
 * given module candidates.
 * <p>
 * The extracted ''Groovy''-script-files provided by the code-modules are not
 * stored in any cache.
 */
public class WebAppDirectNpmGroovyRestExtend {

    private static final String MAGIC_METHOD_NAME_FOR_REGISTER = "registerRest";

    private static final String MAGIC_METHOD_NAME_FOR_RUNNABLE = "registerRunnable";

    private static final Logger LOGGER = Logger.getLogger(WebAppDirectNpmGroovyRestExtend.class.getName());

    /**
     * This map is shared by all instances and keyed by the absolute script path. A later
     * registration for the same script replaces the earlier runnable.
     */
    public static final ConcurrentMap<String, Runnable> MAP_OF_GROOVY_RUNNABLES = new MapMaker().makeMap();

    private String m_ScriptFile;

    // Registers the runnable of the currently executed script, keyed by its path.
    void runPeriodicallyFromGroovy(Runnable runnable) {
    	// The key is whatever m_ScriptFile holds at call time. That is the running script during
    	// run(), but it is the most recently executed script of this instance if the call comes
    	// later.
    	MAP_OF_GROOVY_RUNNABLES.put(m_ScriptFile, runnable);
    }

    /**
     * Get the ''Binding'' in order to be able to pass the Groovy-script a
     * method via ''registerRest''.
     * <p>
     * Additionally a method ''registerRunnable'' is provided to the script.
     *
     * @param methodClosure - To be reachable from the script as
     * ''registerRest''.
     * @return Binding - Providing the methods ''registerRest'' and
     * ''registerRunnable'' to the script.
     */
    private Binding getBinding(MethodClosure methodClosure) {
        Binding binding = new Binding();
        binding.setProperty(MAGIC_METHOD_NAME_FOR_REGISTER, methodClosure);
        // The closure is bound to this instance, so registrations use this instance's
        // m_ScriptFile.
        binding.setProperty(MAGIC_METHOD_NAME_FOR_RUNNABLE, new MethodClosure(this, "runPeriodicallyFromGroovy"));
        return binding;
    }

    private Optional<Script> getGroovyScriptWithClosure(File groovyScriptFile, MethodClosure methodClosure) {
        String absPath = groovyScriptFile.getPath();
        String fileName = groovyScriptFile.getName();

        try {
            // Uses the class loader registered in the default lookup.
            ClassLoader classLoader = Lookup.getDefault().lookup(ClassLoader.class);
            GroovyScriptEngine groovyScriptEngine = new GroovyScriptEngine(absPath, classLoader);
            Script script = groovyScriptEngine.createScript(fileName, getBinding(methodClosure));
            return Optional.of(script);
        } catch (IOException | ResourceException | ScriptException ex) {
            Exceptions.printStackTrace(ex);
        }

        return Optional.empty();
    }

    /**
     * Runs the given Groovy-script-file with the given ''MethodClosure'' to
     * register.
     *
     * @param groovyScriptFile - Specific script-file.
     * @param methodClosure - To register.
     */
    public void executeScriptFileWithClosure(File groovyScriptFile, MethodClosure methodClosure) {
        Optional<Script> script = getGroovyScriptWithClosure(groovyScriptFile, methodClosure);

        if (script.isPresent()) {

            Script groovyScript = script.get();

            // This must be set before run() so that registerRunnable calls made by the script are
            // keyed by its path.
            m_ScriptFile = groovyScriptFile.getAbsolutePath();
            groovyScript.run();
        } else {
            LOGGER.log(Level.SEVERE, "The Groovy script from script file ''{0}'' wasn''t able to be run.", groovyScriptFile.getName());
        }
    }

    /**
     * Get's all full-modules' directories which are
     * {@link WebAppDirectNpm#getModuleProjectDirectoriesFromCommandlineArgument() provided}
     * via ''command-line-argument'', via
     * {@link WebAppDirectNpm#getModuleArtifactDirectoriesFromUserDir() local}
     * and the ones within
     * {@link WebAppDirectNpm#getModuleArtifactDirectoriesFromRootDir() our target-dir}.
     * <p>
     * From those the ''Groovy''-main-scripts will be extracted.
     *
     * @return List - Of all Groovy-main-scripts of the modules.
     */
    public List<File> getAllGroovyExtFilesFromAllModules() {
        // Sources are ranked as command line, then user dir, then target dir. The first source
        // providing a package name wins, and later modules with that name are dropped together
        // with their scripts.
        Set<String> uniquePackageNames = new HashSet<>();

        /**
         * Collect all code-modules from all of the given directories.
         */
        List<File> fromCmdLine = WebAppDirectNpm.getModuleProjectDirectoriesFromCommandlineArgument();
        List<File> fromUserDir = WebAppDirectNpm.getModuleArtifactDirectoriesFromUserDir();
        List<File> fromTargetDir = WebAppDirectNpm.getModuleArtifactDirectoriesFromRootDir();

        /**
         * Get all of the modules' Groovy-script-files if they're provided in
         * any of the given code-module-candidates.
         */
        List<File> scriptsFromCmdLine = getAllMainGroovyScriptsFromModules(fromCmdLine);
        // Names are added only after each source is processed, so duplicates within a single
        // source are not filtered.
        fromCmdLine.forEach(moduleDir -> uniquePackageNames.add(WebAppDirectNpm.getPackageNameFromModule(moduleDir)));

        // We will only use modules which package names aren't already within
        // the unique set. So be our duplications in module-meta-data and in
        // the Groovy-script-files gone :D.
        fromUserDir = filterModulesWhosePackageNameInList(fromUserDir, uniquePackageNames);
        List<File> scriptsFromUserDir = getAllMainGroovyScriptsFromModules(fromUserDir);
        fromUserDir.forEach(moduleDir -> uniquePackageNames.add(WebAppDirectNpm.getPackageNameFromModule(moduleDir)));

        fromTargetDir = filterModulesWhosePackageNameInList(fromTargetDir, uniquePackageNames);
        List<File> scriptsFromTargetDir = getAllMainGroovyScriptsFromModules(fromTargetDir);
        fromTargetDir.forEach(moduleDir -> uniquePackageNames.add(WebAppDirectNpm.getPackageNameFromModule(moduleDir)));

        // The order of the result is command-line scripts, then user-dir scripts, then target-dir
        // scripts.
        scriptsFromCmdLine.addAll(scriptsFromUserDir);
        scriptsFromCmdLine.addAll(scriptsFromTargetDir);

        return scriptsFromCmdLine;
    }

    /**
     * Get all the module's declared rest-extension-main-scripts of the given
     * code-modules.
     *
     * @param moduleDirectory - Considered as modules.
     * @return List - Of the main-Groovy-script of every module having one.
     */
    private List<File> getAllMainGroovyScriptsFromModules(List<File> moduleDirectory) {
        // Modules without a rest-extension file are skipped.
        return moduleDirectory.stream()
            .map(moduleDir -> WebAppDirectNpm.getRestExtFileFromModule(moduleDir))
            .filter(Optional::isPresent)
            .map(optScriptFile -> optScriptFile.get())
            .collect(Collectors.toList());
    }

    /**
     * Filters module-artifact-directories whose
     * {@link WebAppDirectNpm#getPackageNameFromModule(java.io.File) package-name}
     * is within the given set of names.
     * <p>
     * The given list holding locations of code-modules will be kept unmodified.
     *
     * @param modules - Candidates to be filtered.
     * @param packageNames - To be checked and avoided equal names with.
     * @return List - Filtered from the module-locations whose
     * ''package-names'' match.
     */
    private List<File> filterModulesWhosePackageNameInList(List<File> modules, Set<String> packageNames) {
        return modules.stream()
            // The filter shall match only not existing.
            .filter(artifactDir -> !packageNames.contains(WebAppDirectNpm.getPackageNameFromModule(artifactDir)))
            .collect(Collectors.toList());
    }

    /**
     * <p>
     * Retrieves - recursively - all files whose names end with ''groovy''
     * (case-insensitive) inside the given directory.
     * </p>
     *
     * @param directory - The directory to search for Groovy-scripts in
     * @return List - All of the files within the directory with a Groovy-file
     * extension recursively!
     */
    public static List<File> getAllGroovyScriptFilesInDirRecursively(File directory) {
        // The suffix is matched without a dot, so any name ending in "groovy" qualifies. All
        // subdirectories are searched, and the result keeps the order of the listing without
        // sorting.
        Collection<File> groovyFiles = FileUtils.listFiles(
            directory,
            new SuffixFileFilter("groovy", IOCase.INSENSITIVE),
            TrueFileFilter.INSTANCE);
        return new ArrayList<>(groovyFiles);
    }

}
