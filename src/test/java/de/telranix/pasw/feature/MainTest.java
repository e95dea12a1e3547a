/*
 * Runs the start job Main.main against a fake installation and user dir that the class setup
 * builds once in a temporary folder. The installation holds one branded locale jar and one module
 * config file, and the system properties point Main at both. Main reads the user's
 * features.properties and evaluates each feature for preview or stable mode. It then writes the
 * results as system properties, a preview marker file and a branded bundle in the user dir. Both
 * start tests and the module test share this installation and user dir, so files written by one
 * test stay for the next.
 */
package de.telranix.pasw.feature;

import de.telranix.pasw.feature.api.FeatureSettingsFactory;
import de.telranix.pasw.feature.api.PreviewModeFactory;
import de.telranix.pasw.feature.impl.FeatureSettings;
import de.telranix.pasw.feature.impl.activators.NbmModuleActivator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * The start job: feature.Main with a fake installation (netbeans.dirs) and user dir.
 */
public class MainTest {

    /**
     * Held in a static field rather than as a JUnit rule, so installation() must call create()
     * itself before asking for folders.
     */
    private static final TemporaryFolder TMP = new TemporaryFolder();
    private static File userdir;
    private static File install;

    @BeforeClass
    public static void installation() throws Exception {
        TMP.create();
        userdir = TMP.newFolder("userdir");
        install = TMP.newFolder("install");
        // These must be set before any Main.main call, because Main takes the user dir and the
        // installation cluster only from them.
        System.setProperty("pasw.arg.catcher.userdir", userdir.getPath());
        System.setProperty("netbeans.dirs", new File(install, "baseui").getPath());
        File locale = new File(install, "baseui/modules/locale");
        locale.mkdirs();
        // The "_test" suffix of the jar and bundle names matches the "--branding test" argument,
        // and the start test later expects a jar of the same name under the user dir.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(locale, "de-telranix-pasw-baseui-tools_test.jar")))) {
            jar.putNextEntry(new JarEntry("de/telranix/pasw/tools/appname/Bundle_test.properties"));
            jar.write("TXT_AppVersion_Stable=2.0\nCTL_MainWindow_Title_Preview=App\nCTL_MainWindow_Title_Stable=App\n".getBytes(StandardCharsets.UTF_8));
        }
        File modules = new File(install, "baseui/config/Modules");
        modules.mkdirs();
        // The shipped copy says enabled true, so moduleXmlFollowsFeature can only see false in the
        // user dir copy if the activator rewrote it.
        Files.write(new File(modules, "x-module.xml").toPath(),
                "<module><param name=\"enabled\">true</param></module>".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startReadsFeaturesUserOverridesModeAndBranding() throws Exception {
        // Two user entries: one overrides a shipped feature with OFF_IN_PREVIEW, and one adds a
        // feature of its own; together they give the user feature count of 2.
        Files.write(new File(userdir, "features.properties").toPath(),
                "pasw-feature-delete-deprecated-cache-folder=OFF_IN_PREVIEW\npasw-feature-by-user=ON\n".getBytes(StandardCharsets.UTF_8));

        Main.main(new String[]{"--preview", "--branding", "test"});

        assertTrue(PreviewModeFactory.getInstance().isPreview());
        // Expected as a marker of preview mode; the stable start at the end of this test must
        // remove it again.
        assertTrue(new File(userdir, "preview").exists());
        assertEquals("test", FeatureSettingsFactory.getInstance().getBranding());
        // shipped features.properties, user overrides, evaluated in preview mode
        assertEquals("true", System.getProperty("pasw-feature-logback"));
        // OFF_IN_PREVIEW yields false here only because of "--preview"; the stable start below
        // expects true for the same entry.
        assertEquals("false", System.getProperty("pasw-feature-delete-deprecated-cache-folder"));
        assertEquals("true", System.getProperty("pasw-feature-by-user"));
        assertEquals(2, FeatureSettingsFactory.getInstance().getUserFeatureCount());
        // branded bundle written to the user dir: the preview title with one star per user feature
        Properties written = new Properties();
        File jar = new File(userdir, "modules/locale/de-telranix-pasw-baseui-tools_test.jar");
        // The null parent means the bundle can only come from the written jar, not from some other
        // copy on the test class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{jar.toURI().toURL()}, null)) {
            written.load(cl.getResourceAsStream("de/telranix/pasw/tools/appname/Bundle_test.properties"));
        }
        // The preview title "App" plus one star for each of the 2 user features.
        assertEquals("App **", written.getProperty("CTL_MainWindow_Title"));

        // A second start in the same JVM and user dir, which shows that a mode switch undoes the
        // preview state.
        Main.main(new String[]{"--stable", "--branding", "test"});
        assertFalse(new File(userdir, "preview").exists());
        assertEquals("true", System.getProperty("pasw-feature-delete-deprecated-cache-folder"));
    }

    @Test
    public void moduleXmlFollowsFeature() throws Exception {
        // Built directly with branding "test", without going through Main, so only the activator
        // runs.
        FeatureSettings fs = new FeatureSettings("test");
        Properties features = new Properties();
        features.setProperty("feat", "OFF");
        fs.loadBase(features);
        // The loader ignores the requested name and always maps module x-module of cluster baseui
        // to feature "feat", which is OFF.
        fs.setPropLoader(name -> new ByteArrayInputStream("baseui.x-module=feat\n".getBytes(StandardCharsets.UTF_8)));
        new NbmModuleActivator().activate(fs);
        String xml = new String(Files.readAllBytes(new File(userdir, "config/Modules/x-module.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<param name=\"enabled\">false</param>"));

        // "!feat" negates the OFF feature, so the same module is expected to become enabled again.
        fs.setPropLoader(name -> new ByteArrayInputStream("baseui.x-module=!feat\n".getBytes(StandardCharsets.UTF_8)));
        new NbmModuleActivator().activate(fs);
        xml = new String(Files.readAllBytes(new File(userdir, "config/Modules/x-module.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<param name=\"enabled\">true</param>"));
    }

    /**
     * "--branding" as the last argument has no value after it, and the start is expected to fail
     * instead of going on without a branding.
     */
    @Test(expected = IllegalStateException.class)
    public void brandingWithoutValueStopsTheStart() {
        Main.main(new String[]{"--branding"});
    }
}
