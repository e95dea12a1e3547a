/*
 * Finds npm module directories from three sources: comma-separated paths in system properties, a
 * direct-npm-modules folder in the user directory, and one beside the netbeans.home directory.
 * Each directory is validated by reading its package.json with javax.json. getAllModuleDirectories
 * merges the sources in that priority order and drops later modules whose package name is already
 * taken; verifyUniquenessOfAllModules then rejects any names that still repeat. Each package.json
 * reader opens the file anew and returns empty on any exception, so a missing file, malformed JSON
 * and an absent key look the same to callers.
 */
package de.telranix.pasw.server.common;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.openide.modules.Places;
import org.openide.util.NbBundle;

/**
 * Declares only static members and constants, so it is used through the class name.
 */
public abstract class WebAppDirectNpm {

    protected static final String PACKAGE_JSON_NAME_KEY = "name";
    protected static final String PACKAGE_JSON_TELRANIX_KEY = "telranix";
    protected static final String PACKAGE_JSON_GRIDVIS_KEY = "gridvis";
    protected static final String PACKAGE_JSON_SPA_PUBLICPATH_KEY = "spa-public-path";
    protected static final String PACKAGE_JSON_MOUNT_CONDITION_FEATURE_TOGGLE = "mountConditionFeatureToggle";
    protected static final String PACKAGE_JSON_REST_EXT_FILEPATH_KEY = "rest-ext-file";
    /**
     * Artifact modules keep their content in this subfolder; getArtifactDirFromArtifactModule
     * resolves it.
     */
    protected static final String NPM_MODULE_ARTIFACT_REL_PATH = "package";
    /**
     * Folder inside a module that serves as document root; artifacts must have it, projects need
     * not.
     */
    protected static final String NPM_MODULE_DOCUMENT_ROOT_REL_PATH = "build";
    protected static final String COMMAND_LINE_ARGUMENT_DIRECTNPM_PROJECT_DIRECTORIES = "directNpmModules.projects";
    protected static final String COMMAND_LINE_ARGUMENT_IS_HOTRELOADING_ENABLED = "de.pasw.war.reload";

    private static final Logger LOGGER = Logger.getLogger(WebAppDirectNpm.class.getName());

    public static enum NpmModuleDirectoryType {
        NPM_PROJECT_DIRECTORY, NPM_ARTIFACT_DIRECTORY
    };

    /** Helper method for direct npm directory
     *
     *  Finds the direct-npm-modules directory next to the directory given by the
     *  system property netbeans.home.
     * 
     * @return the direct-npm-modules directory, if netbeans.home is set and exists
     */
    private static Optional<File> getArtifactsRootDir() {
        // Only netbeans.home itself is checked for existence; the returned direct-npm-modules
        // folder may not exist, which callers handle when listFiles returns null.
        return Optional.ofNullable(System.getProperty("netbeans.home"))
                .map(File::new)
                .filter(File::exists)
                .map(File::getParentFile)
                .map(netbeansHome -> new File(netbeansHome, "direct-npm-modules"));
    }
    
    
    /** Helper method for direct npm directory
     *
     *  Finds the direct-npm-modules directory based on current Userdirectory
     * 
     * @return the direct-npm-modules directory within the user directory, if that exists
     */
    private static Optional<File> getArtifactsUserDir() {
        // As with the root variant, the direct-npm-modules folder itself is not checked here.
        return Optional.ofNullable(Places.getUserDirectory())
                .filter(File::exists)
                .map((userDir) -> new File(userDir, "direct-npm-modules"));
    }

    /**
     * Entries without a "package" subfolder are dropped before validation, so they produce no
     * invalid-artifact warning.
     */
    private static Optional<File> getArtifactDirFromArtifactModule(File moduleDirectory) {
        File dir = new File(moduleDirectory, NPM_MODULE_ARTIFACT_REL_PATH);
        if (dir.exists()) {
            return Optional.of(dir);
        }
        return Optional.empty();
    }
    
    public static boolean isValidNpmModule(File moduleDirectory) {
        // The artifact check runs first, so a valid project without a "build" folder still logs an
        // artifact warning before it passes as a project.
        return isValidNpmArtifact(moduleDirectory) || isValidNpmProject(moduleDirectory);
    }

    /**
     * An artifact needs a "build" document root, a package.json, and
     * telranix.gridvis.spa-public-path in it; a project needs only the last two.
     */
    public static boolean isValidNpmArtifact(File moduleDirectory) {
        if(moduleDirectory.isDirectory()) {
            // package.json is parsed with public-path logging off; a missing
            // telranix.gridvis.spa-public-path fails the check and logs twice, once from the
            // parser and once below.
            if (new File(moduleDirectory, NPM_MODULE_DOCUMENT_ROOT_REL_PATH).exists() 
                && getPackageJsonFileFromModule(moduleDirectory).exists()
                && getPublicPathFromPackageJson(getPackageJsonFileFromModule(moduleDirectory), false).isPresent()) {
                return true;
            } else {
                LOGGER.log(Level.WARNING, "The located directory at {0} does not appear to be a valid npm artifact.", moduleDirectory);
                return false;
            }
        } else {
            LOGGER.log(Level.WARNING, "The given path {0} does not appear to be a directory.", moduleDirectory);
            return false;
        }
    }
    
    public static boolean isValidNpmProject(File moduleDirectory) {
        if (moduleDirectory.isDirectory()) {
            if (getPackageJsonFileFromModule(moduleDirectory).exists()
                    && getPublicPathFromPackageJson(getPackageJsonFileFromModule(moduleDirectory), false).isPresent()) {
                return true;
            } else {
                LOGGER.log(Level.WARNING, "The located directory at {0} does not appear to be a valid npm project.", moduleDirectory);
                return false;
            }
        } else {
            LOGGER.log(Level.WARNING, "The given path {0} does not appear to be a directory.", moduleDirectory);
            return false;
        }
    }

    /** Get a list of valid npm module directories, located within the artifacts directory within user data
     */
    public static List<File> getModuleArtifactDirectoriesFromUserDir() {
        // Logs "none" when the user directory is absent.
        LOGGER.log(Level.FINE, "Looking for direct-npm-modules within userdir: {0}", getArtifactsUserDir().map(File::getAbsolutePath).orElse("none"));
        return getModuleArtifactDirectoriesFromDir(getArtifactsUserDir());
    }
    
    /** Get a list of valid npm module directories, located within the artifacts directory
     */
    public static List<File> getModuleArtifactDirectoriesFromRootDir() {
        return getModuleArtifactDirectoriesFromDir(getArtifactsRootDir());
    }
    
    /** Get a list of valid npm module directories, located within the given directory
     */
    public static List<File> getModuleArtifactDirectoriesFromDir(Optional<File> dir) {
        // An absent directory and a null from listFiles (not a directory, or an I/O error) both
        // give an empty list.
        if(!dir.isPresent()){
            return Collections.emptyList();
        }
        File[] directNpmDirEntries = dir.get().listFiles();
        if(directNpmDirEntries == null){
            return Collections.emptyList();
        }
        List<File> files = Arrays.asList(directNpmDirEntries);
        // Each entry is replaced by its "package" subfolder, so for entry foo the list holds
        // foo/package, not foo.
        return files.stream()
            .map((moduleDir) -> getArtifactDirFromArtifactModule(moduleDir))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .filter(WebAppDirectNpm::isValidNpmArtifact)
            .collect(Collectors.toList());
    }

    public static List<File> getModuleProjectDirectoriesFromCommandlineArgument() {
        // Defaults to "", so no projects come from the base property when it is unset.
        String prop = System.getProperty(COMMAND_LINE_ARGUMENT_DIRECTNPM_PROJECT_DIRECTORIES, "");
        // This only warns; the projects are still returned while hot reloading is off.
        if (!prop.equals("") && !Boolean.valueOf(System.getProperty(COMMAND_LINE_ARGUMENT_IS_HOTRELOADING_ENABLED))) {
            LOGGER.log(Level.WARNING, "Hot reloading of files is not enabled while you have added projects to 'directNpmModules.projects'. To enable hot reloading, you must set"
                    + "'de.pasw.war.reload' to true, as well.");
        }
        //Look for branding specific property also
        String branding = NbBundle.getBranding();
        if(branding != null) {
            String propService =  System.getProperty("directNpmModules.projects."+branding, null);
            if(propService != null) {
                // With an empty base, join gives a leading comma; e.g. "" and "/a" become ",/a",
                // split into "" and "/a", and the empty part is filtered below.
                prop = String.join(",", prop, propService);
            }
        }
        // split does not trim, so "a, b" passes " b" with its leading space to File.
        List<String> list = Arrays.asList(prop.split(","));
        List<File> files = list.stream()
                .filter((filePath) -> !filePath.isEmpty())
                .map((dirPath) -> {
                    return new File(dirPath);
                })
                .filter(WebAppDirectNpm::isValidNpmProject)
                .collect(Collectors.toList());
        files.forEach((file) -> {
            LOGGER.log(Level.INFO, "Found direct npm restExt module via cmd args: {0}", file.getAbsolutePath());
        });
        return files;
    }

    public static List<File> getAllModuleDirectories() {
        // Uses the directory beside netbeans.home as the artifacts root.
        return getAllModuleDirectories(getArtifactsRootDir());
    }

    /**
     * This method gets all module directories in following order:
     *
     * 1)getModuleProjectDirectoriesFromCommandlineArgument
     *
     * 2)getModuleArtifactDirectoriesFromUserDir
     *
     * 3)getModuleArtifactDirectoriesFromDir(artifactsRootDir)
     *
     * It checks if the module has already been added to have all modules unique
     * (no double module occurrence)
     *
     * @param artifactsRootDir
     * @return all modules (via command line, user directory and artifacts root directory)
     */
    public static List<File> getAllModuleDirectories(Optional<File> artifactsRootDir) {
        // An absent or unlistable root returns empty even when command-line or user-directory
        // modules exist.
        if(!artifactsRootDir.isPresent()){
            return Collections.emptyList();
        }
        
        File[] directNpmDirEntries = artifactsRootDir.get().listFiles();
        if(directNpmDirEntries == null){
            return Collections.emptyList();
        }
        
        // The command-line list is used as the accumulator, so later sources are appended after it
        // and keep lower priority.
        List<File> fromCmdLine = getModuleProjectDirectoriesFromCommandlineArgument();
        List<File> fromUserDir = getModuleArtifactDirectoriesFromUserDir();
        List<File> fromArtifactRootDir = getModuleArtifactDirectoriesFromDir(artifactsRootDir);
        Set<String> packageNames = new HashSet<>();
        fromCmdLine.forEach((moduleDir) -> {
            // getPackageNameFromModule throws NoSuchElementException when a package.json has no
            // readable name, which aborts the whole merge.
            packageNames.add(getPackageNameFromModule(moduleDir));
        });
        // The stream handles each element through filter, then map, before the next, so a name
        // added in map also blocks later user-dir duplicates; e.g. command line [a], user dir [a,
        // b, b], root [b, c] yields [a, b, c].
        fromCmdLine.addAll(
            fromUserDir.stream()
                .filter((moduleDir) -> !packageNames.contains(getPackageNameFromModule(moduleDir)))
                .map((moduleDir) -> { 
                    packageNames.add(getPackageNameFromModule(moduleDir));
                    return moduleDir; 
                })
                .collect(Collectors.toList())
        );
        // Root-dir names are not added to the set, so duplicates within the root dir itself both
        // stay; verifyUniquenessOfAllModules catches these.
        fromCmdLine.addAll(fromArtifactRootDir.stream()
                .filter((moduleDir) -> !packageNames.contains(getPackageNameFromModule(moduleDir)))
                .collect(Collectors.toList()));
        return fromCmdLine;
    }

    public static void verifyUniquenessOfAllModules(List<File> moduleDirectories) throws IllegalStateException {
        // Modules whose name can't be read are skipped here, not counted as conflicts.
        List<String> npmNamesList = moduleDirectories.stream()
                .map(WebAppDirectNpm::getPackageJsonFileFromModule)
                .map(WebAppDirectNpm::getNameFromPackageJson)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        HashSet<String> npmNameSet = new HashSet<>(npmNamesList);

        if (npmNamesList.size() != npmNameSet.size()) {
            // Removing one occurrence of each distinct name leaves only the surplus copies; e.g.
            // [a, b, a, a] leaves [a, a].
            ArrayList conflicts = new ArrayList(npmNamesList);
            npmNameSet.forEach((e) -> {
                conflicts.remove(e);
            });
            throw new IllegalStateException("Currently each npm module must have an unique name. As a Developer: Use clean install might help. Conflicts: " + conflicts.stream().collect(Collectors.joining(",")));
        }
    }

    public static Optional<String> getPublicPathFromModule(File moduleDirectory) {
        File jsonFile = getPackageJsonFileFromModule(moduleDirectory);
        // The public path is logged at INFO when found.
        return getPublicPathFromPackageJson(jsonFile, true);
    }

    public static Optional<File> getRestExtFileFromModule(File moduleDirectory) {
        File jsonFile = getPackageJsonFileFromModule(moduleDirectory);
        Optional<String> restExtFilepath = getRestExtFilePathFromPackageJson(jsonFile);
        if(restExtFilepath.isPresent()) {
            // The rest-ext path is resolved against the module's absolute path; a configured file
            // that doesn't exist gives empty without a warning.
            File restExtFile = new File(getProjectRootFromModuleDirectory(moduleDirectory), restExtFilepath.get());
            if (restExtFile.exists()) {
                return Optional.of(restExtFile);
            }
            return Optional.empty();
        }
        return Optional.empty();
    }

    public static File getProjectRootFromModuleDirectory(File moduleDirectory) {
        // Returns an absolute File for the same directory.
        return new File(moduleDirectory.getAbsolutePath());
    }
    
    public static File getDocumentRootFromModuleDirectory(File moduleDirectory) {
        return new File(moduleDirectory, NPM_MODULE_DOCUMENT_ROOT_REL_PATH);
    }
    
    public static File getPackageJsonFileFromModule(File moduleDirectory) {
        return new File(moduleDirectory, "package.json");
    }
    
    public static String getPackageNameFromModule(File moduleDirectory) {
        File jsonFile = getPackageJsonFileFromModule(moduleDirectory);
        // get() throws NoSuchElementException when the name is missing or the file can't be read.
        return getNameFromPackageJson(jsonFile).get();
    }
    
    public static Optional<String> getNameFromPackageJson(File jsonFile) {
        try {
            try (JsonReader reader = Json.createReader(new FileInputStream(jsonFile))) {
                JsonObject nameEntries = reader.readObject();
                // A missing or non-string "name" makes getString throw, which lands in the catch
                // below.
                String publicPath = nameEntries.getString(PACKAGE_JSON_NAME_KEY);
                return Optional.ofNullable(publicPath);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Unable to get module name from npm module's package.json. The JSON entry does not exist.", ex);
            return Optional.empty();
        }
    }
    
    public static Optional<String> getPublicPathFromPackageJson(File jsonFile, boolean logPublicPath) {
        try {
            try (JsonReader reader = Json.createReader(new FileInputStream(jsonFile))) {
                // A missing telranix or gridvis object makes the chained call throw; that lands in
                // the catch, so callers only see empty plus a warning.
                JsonObject telranixEntries = reader.readObject()
                        .getJsonObject(PACKAGE_JSON_TELRANIX_KEY)
                        .getJsonObject(PACKAGE_JSON_GRIDVIS_KEY);
                // A missing or non-string spa-public-path throws here and is handled the same way
                // as a missing parent object.
                String publicPath = telranixEntries.getString(PACKAGE_JSON_SPA_PUBLICPATH_KEY);
                if(logPublicPath) {
                    // In MessageFormat, the doubled single quotes print one literal quote around
                    // the path.
                    LOGGER.log(Level.INFO, "Found servlet public path ''{0}'' within file {1}.", new Object[] {publicPath, jsonFile.getAbsolutePath()});
                }
                return Optional.ofNullable(publicPath);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Unable to get servlet public path from '" + jsonFile.getAbsolutePath() + "' The JSON entry does not exist.", ex);
            return Optional.empty();
        }
    }

    public static Optional<String> getMountConditionFeatureToggleFromPackageJson(File jsonFile) {
        try {
            try (JsonReader reader = Json.createReader(new FileInputStream(jsonFile))) {
                JsonObject gridvis = reader.readObject()
                        .getJsonObject(PACKAGE_JSON_TELRANIX_KEY)
                        .getJsonObject(PACKAGE_JSON_GRIDVIS_KEY);
                // An absent toggle gives empty with no warning; a value that is not a string makes
                // getString throw and is logged below.
                if (gridvis.containsKey(PACKAGE_JSON_MOUNT_CONDITION_FEATURE_TOGGLE)) {
                    return Optional.of(gridvis.getString(PACKAGE_JSON_MOUNT_CONDITION_FEATURE_TOGGLE));
                }
                return Optional.empty();
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Unable to getMountConditionFeatureToggle from '" + jsonFile.getAbsolutePath() + "'.", ex);
            return Optional.empty();
        }
    }
    
    public static Optional<String> getRestExtFilePathFromPackageJson(File jsonFile) {
        try {
            try(JsonReader reader = Json.createReader(new FileInputStream(jsonFile))) {
                // Missing telranix or gridvis objects map to empty quietly, but a missing
                // rest-ext-file key throws and is logged as a warning.
                return Optional
                        .of(reader.readObject())
                        .map((o) -> o.getJsonObject(PACKAGE_JSON_TELRANIX_KEY))
                        .map((o) -> o.getJsonObject(PACKAGE_JSON_GRIDVIS_KEY))
                        .map((o) -> o.getString(PACKAGE_JSON_REST_EXT_FILEPATH_KEY));
            }
        } catch(Exception ex) {
            // This warning is logged without the exception, so the cause is not recorded.
            LOGGER.log(Level.WARNING, "Unable to find rest extension file path from ''{0}''", jsonFile.getAbsolutePath());
            return Optional.empty();
        }
    }

    public static void logAllModules(List<File> listDirectNpmModuleDirs) {
        // Paths are joined one per line, so all modules appear in a single INFO record.
        String allNpmDirWithNameAndVersion = listDirectNpmModuleDirs.stream().map(File::getPath).collect(Collectors.joining("\n"));
        LOGGER.log(Level.INFO, "Mounting direct NPMs with following content:\n{0}", allNpmDirWithNameAndVersion);
    }

}
