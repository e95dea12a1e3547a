/*
 * Converts the given file by starting a second Java process and waiting for it to exit. The child
 * gets a temporary directory and the file's path, joined into one encoded argument. Its classpath
 * is built from jars that the NetBeans InstalledFileLocator finds under externalCp, plus fixed
 * wrapper-module jars under the NetBeans home. call, or run on another thread, creates the
 * temporary directory and records whether the child exited with status 0. After a conversion, call
 * makes sure output.txt and mscons.json exist in that directory and logs output.txt;
 * getReturnFolder hands the directory to the caller.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.modules.InstalledFileLocator;

public class Caller implements Runnable {

    private final File m_MsconsFile;
    /**
     * Holds the temporary directory made by the latest call, and is null before the first call.
     */
    private File m_ResponseDirectory;
    /**
     * Set by execute from the child's exit status; a launch that throws leaves the previous value
     * in place.
     */
    private boolean m_Converted;

    /**
     * Strips a trailing version suffix with an optional -RC3, e.g. "jaxb-core-4.0.4" becomes
     * "jaxb-core", "smooks-api-2.0.0-RC3" becomes "smooks-api" and "scala-logging_2.12-3.9.5"
     * becomes "scala-logging_2.12".
     */
    private static String removeVersion(String name) {
        return name.replaceAll("[-_][0-9]+(\\.[0-9]+){0,2}(-RC3)?$", "");
    }

    public Caller(File m_MsconsFile) {
        this.m_MsconsFile = m_MsconsFile;
    }

    @Override
    public void run() {
        call();
    }

    /**
     * Meaningful only after call has returned.
     */
    public File getReturnFolder() {
        return m_ResponseDirectory;
    }

    public void call() {
        // Runs synchronously. It is null when the launch failed. After a failed conversion it
        // holds only what the child process wrote, e.g. error.txt, and nothing further is done.
        m_ResponseDirectory = execute();
        if (!m_Converted) {
            return;
        }

        // Both files are created empty when the child did not write them, so they exist
        // afterwards; files that already exist are left untouched.
        File output = new File(m_ResponseDirectory, "output.txt");
        try {
            if (!output.exists()) {
                output.createNewFile();
            }
            File json = new File(m_ResponseDirectory, "mscons.json");
            if (!json.exists()) {
                json.createNewFile();
            }
            // The whole of output.txt is read as UTF-8 and only logged at FINE level, so its
            // content does not affect the outcome.
            String retContent = new String(Files.readAllBytes(output.toPath()), "utf-8");
            Logger.getLogger(Caller.class.getName()).log(Level.FINE, "Process OK >>\n{0}\n<<", retContent);

        } catch (IOException ex) {
            Logger.getLogger(Caller.class.getName()).log(Level.SEVERE, "Err", ex);
        }
    }

    /**
     * Shared by all instances; while it is null, getNetbeansHome uses the parent of the
     * netbeans.home system property.
     */
    private static File m_NetbeansHome = null;

    private static File getNetbeansHome() {
        return m_NetbeansHome != null ? m_NetbeansHome : new File(System.getProperty("netbeans.home")).getParentFile();
    }

    public static void setNetbeansHome(File netbeansHome) {
        m_NetbeansHome = netbeansHome;
    }

    private File execute() {
        try {
            // Each call gets a fresh directory, which is not removed here.
            Path tempDir = Files.createTempDirectory("external-io-msconsim");

            // Commas in both paths become {comma}, so they cannot be confused with the ", " that
            // Arrays.toString inserts between the arguments in executeVm.
            int exitValue = executeVm(buildClasspath(), "de.telranix.application.msconsim.external.MainClass",
                    new String[]{tempDir.toString().replaceAll(",", "{comma}"), m_MsconsFile.getAbsolutePath().replaceAll(",", "{comma}")});

            m_Converted = exitValue == 0;
            if (!m_Converted) {
                Logger.getLogger(Caller.class.getName()).log(Level.SEVERE, "Conversion process exited with status {0}", exitValue);
            }
            return tempDir.toFile();
        } catch (IOException ex) {
            Logger.getLogger(Caller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(Caller.class.getName()).log(Level.SEVERE, null, ex);
            Thread.currentThread().interrupt();
        } catch (IllegalStateException ex) {
            Logger.getLogger(Caller.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Every launch failure ends here, so getReturnFolder returns null afterwards.
        return null;
    }

    /**
     * Uses the java binary of the running JVM. Every classpath entry is checked before the launch,
     * and the first missing one throws IllegalStateException, which execute catches.
     */
    private int executeVm(Collection<File> cp, String mainClass, String[] arguments) throws IOException, InterruptedException, IllegalStateException {
        String javaHome = System.getProperty("java.home");
        String javaBin = javaHome + File.separator + "bin" + File.separator + "java";
        cp.stream().forEach((File f) -> {
            if (!f.exists()) {
                throw new IllegalStateException("External classpath jar not found:" + f.getAbsolutePath());
            }
        });

        ProcessBuilder builder
                = new ProcessBuilder(
                        javaBin, "-cp",
                        cp.stream()
                                .map(File::getAbsolutePath)
                                .collect(Collectors.joining(File.pathSeparator)),
                        mainClass,
                        Arrays.toString(arguments).replaceAll("\\s", "{ws}").replaceAll("\\[", "{bo}").replaceAll("\\]", "{bc}")
                );

        // Logs each command element at INFO, including the full classpath string.
        builder.command().stream().forEach(s -> Logger.getLogger("Caller").info(s));

        // The child's console output goes to this process's streams. waitFor blocks until it
        // exits, and execute checks the exit value.
        Process process = builder.inheritIO().start();
        process.waitFor();
        // Read only after waitFor, so the process has already ended.
        return process.exitValue();
    }

    /**
     * Jars are added in a fixed order, which becomes the classpath order. Any externalCp jar that
     * cannot be located throws IllegalStateException out of execute's try block.
     */
    private static Collection<File> buildClasspath() {
        ArrayList<File> cp = new ArrayList<>();

        cp.add(getExternalJar("MSCONSIm_External"));

        cp.add(getExternalJar("xercesImpl-2.12.2"));
        cp.add(getExternalJar("jakarta.activation-api-2.1.2"));
        cp.add(getExternalJar("jaxb-core-4.0.4"));
        cp.add(getExternalJar("jaxb-impl-4.0.4"));
        cp.add(getExternalJar("jakarta.xml.bind-api-4.0.1"));

        cp.add(getExternalJar("javax.inject-1"));
        cp.add(getExternalJar("classmate-1.7.0"));
        cp.add(getExternalJar("jakarta.annotation-api-2.1.1"));
        cp.add(getExternalJar("mvel2"));

        cp.add(getExternalJar("smooks-api-2.0.0-RC3"));
        cp.add(getExternalJar("smooks-commons-2.0.0-RC3"));
        cp.add(getExternalJar("smooks-core-2.0.0-RC3"));

        cp.add(getExternalJar("d04b-edifact-binding-2.0.0-RC3"));
        cp.add(getExternalJar("edifact-schemas-d04b"));
        cp.add(getExternalJar("edi-schemas-2.0.0-RC3"));

        cp.add(getExternalJar("smooks-edifact-cartridge-2.0.0-RC3"));
        cp.add(getExternalJar("smooks-edi-cartridge-2.0.0-RC3"));

        cp.add(getExternalJar("service-edifact-binding-2.0.0-RC3"));
        cp.add(getExternalJar("smooks-javabean-cartridge-2.0.0-RC3"));
        cp.add(getExternalJar("smooks-dfdl-cartridge-1.0.0-RC3"));

        cp.add(getExternalJar("slf4j-api-2.0.11"));
        cp.add(getExternalJar("slf4j-simple-2.0.11"));

        cp.add(getExternalJar("daffodil-core_2.12"));
        cp.add(getExternalJar("daffodil-io_2.12"));
        cp.add(getExternalJar("daffodil-japi_2.12"));
        cp.add(getExternalJar("daffodil-lib_2.12"));
        cp.add(getExternalJar("daffodil-runtime1-layers_2.12"));
        cp.add(getExternalJar("daffodil-runtime1-unparser_2.12"));
        cp.add(getExternalJar("daffodil-runtime1_2.12"));
        cp.add(getExternalJar("daffodil-schematron_2.12"));
        cp.add(getExternalJar("daffodil-udf_2.12"));

        cp.add(getExternalJar("commons-io-2.14.0"));

        cp.add(getExternalJar("scala-library-2.12.18"));
        cp.add(getExternalJar("scala-logging_2.12-3.9.5"));
        cp.add(getExternalJar("scala-xml_2.12-2.2.0"));
        cp.add(getExternalJar("scala-parser-combinators_2.12-2.3.0"));
        cp.add(getExternalJar("scala-reflect-2.12.15"));
        cp.add(getExternalJar("compiler-0.9.11"));
        cp.add(getExternalJar("xml-resolver-1.2"));

        cp.add(getExternalJar("icu4j-73.2"));
        cp.add(getExternalJar("jaxen"));

        // These module jars come from fixed relative paths and are checked for existence only in
        // executeVm.
        cp.addAll(getJarForModule("wrapper.json"));
        cp.addAll(getJarForModule("de.telranix.pasw.wrapper.guava"));
        cp.addAll(getJarForModule("de.telranix.pasw.wrapper.servlet-api"));

        cp.addAll(getJarForModule("de.telranix.pasw.wrapper.commons.lang"));
        cp.addAll(getJarForModule("de.telranix.pasw.wrapper.commons.logging"));

        return cp;
    }

    /**
     * Maps a module name to its jar files under the NetBeans home; "wrapper.json" yields two jars,
     * the other names yield one each.
     */
    private static Collection<File> getJarForModule(String name) throws IllegalStateException {

        switch (name) {
            case "de.telranix.pasw.wrapper.guava":
                return Collections.singleton(new File(getNetbeansHome(), "wrapper/modules/ext/de.telranix.pasw.wrapper-guava/com-google-guava/guava.jar"));
            case "de.telranix.pasw.wrapper.commons.logging":
                return Collections.singleton(new File(getNetbeansHome(), "wrapper/modules/ext/de.telranix.pasw.wrapper-commons-logging/commons-logging/commons-logging.jar"));
            case "de.telranix.pasw.wrapper.commons.lang":
                return Collections.singleton(new File(getNetbeansHome(), "wrapper/modules/ext/de.telranix.pasw.wrapper-commons-lang/commons-lang/commons-lang.jar"));
            case "de.telranix.pasw.wrapper.servlet-api":
                return Collections.singleton(new File(getNetbeansHome(), "wrapper/modules/ext/de.telranix.pasw.wrapper-servlet-api/org-eclipse-jetty-toolchain/jetty-servlet-api.jar"));
            case "wrapper.json":
                return Arrays.asList(
                        new File(getNetbeansHome(), "wrapper/modules/ext/de.telranix.pasw.wrapper-json/javax-json/javax.json-api.jar"),
                        new File(getNetbeansHome(), "wrapper/modules/ext/de.telranix.pasw.wrapper-json/org-glassfish/javax.json.jar")
                );
        }

        // Reached only for a name that no case matches.
        throw new IllegalStateException("Not found " + name);
    }
    
    /**
     * Looks up externalCp/<name>.jar, adding ".jar" unless the name already contains it, and falls
     * back to the name without its version. For example, "jaxb-core-4.0.4" tries
     * externalCp/jaxb-core-4.0.4.jar and then externalCp/jaxb-core.jar before it throws.
     */
    private static File getExternalJar(String name) {
        Logger.getLogger(Caller.class.getName()).log(Level.INFO, "add jar " + name);
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        File ret = locator.locate("externalCp/" + name + (!name.contains(".jar") ? ".jar" : ""), null, false);

        if (ret == null) {
            ret = locator.locate("externalCp/" + removeVersion(name) + (!name.contains(".jar") ? ".jar" : ""), null, false);
            if (ret == null) {
                throw new IllegalStateException("Need external jar: " + name);
            }
        }

        return ret;
    }

}
