/*
 * Builds a fake installation in a temporary folder, with a platform directory set as netbeans.home
 * and a direct npm module m1 whose package.json lists navbar links. All links are read once for
 * the class, and each test checks which links survive and what values they carry. Six links are
 * written: two complete ones, two guarded by feature toggles of which only one is set as a system
 * property, and one each lacking name or url. The expected result keeps A, B and Shown in file
 * order. Both system properties are cleared after the class so later tests do not see them.
 */
package de.telranix.pasw.server.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.server.spi.ILinkProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Navigation bar links read from the package.json of direct npm modules.
 */
public class WebAppDirectNpmContainerLinksTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled once in readLinks and then only read by the tests.
     */
    private static List<ILinkProvider> g_Links;

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @BeforeClass
    public static void readLinks() throws Exception {
        File install = tmp.getRoot();
        File platform = new File(install, "platform");
        platform.mkdirs();
        // The module sits beside platform, at direct-npm-modules/m1/package under the install
        // root, and an empty build directory is created next to package.json.
        File module = new File(install, "direct-npm-modules/m1/package");
        new File(module, "build").mkdirs();
        write(new File(module, "package.json"), "{\"name\":\"m1\",\"telranix\":{\"gridvis\":{\"spa-public-path\":\"/m1\","
                + "\"containerNavBarLinks\":["
                + "{\"name\":\"A\",\"url\":\"/a\"},"
                + "{\"name\":\"B\",\"url\":\"/b\",\"target\":\"_blank\",\"position\":1,"
                + "\"i18nName\":{\"translationFile\":\"./i18n/names.json\",\"translationId\":\"nav.b\"}},"
                + "{\"name\":\"Hidden\",\"url\":\"/h\",\"visibilityConditions\":{\"featureToggle\":\"pasw-test-links-hidden\"}},"
                + "{\"name\":\"Shown\",\"url\":\"/s\",\"visibilityConditions\":{\"featureToggle\":\"pasw-test-links-shown\"}},"
                + "{\"url\":\"/noname\"},"
                + "{\"name\":\"NoUrl\"}"
                + "]}}}");
        // Translation file that link B references by a path relative to the module directory. It
        // maps locale codes to id-to-text tables, and fr has no nav.b entry.
        write(new File(module, "i18n/names.json"), "{\"en\":{\"nav.b\":\"Bee\"},\"de\":{\"nav.b\":\"Biene\",\"other\":\"x\"},\"fr\":{}}");
        System.setProperty("netbeans.home", platform.getAbsolutePath());
        // Only the "shown" toggle is set; the "hidden" one stays unset, so that link is dropped.
        System.setProperty("pasw-test-links-shown", "true");
        g_Links = WebAppDirectNpmContainerLinks.getAllContainerNavbarLinksFromAllModules();
    }

    @AfterClass
    public static void clearProperties() {
        System.clearProperty("netbeans.home");
        System.clearProperty("pasw-test-links-shown");
    }

    private static ILinkProvider link(String name) {
        // Throws NoSuchElementException when no link has that name, which fails the test.
        return g_Links.stream().filter(l -> name.equals(l.getName())).findFirst().get();
    }

    @Test
    public void visibleAndCompleteLinksAreTakenInOrder() {
        assertEquals("[A, B, Shown]", g_Links.stream().map(ILinkProvider::getName).collect(Collectors.toList()).toString());
    }

    @Test
    public void targetAndPositionHaveDefaults() {
        ILinkProvider a = link("A");
        assertEquals("/a", a.getURL());
        assertEquals("_self", a.getTarget());
        // A link without a position gets Integer.MAX_VALUE, and one without a target gets _self.
        assertEquals(Integer.MAX_VALUE, a.getPosition());
        assertTrue(a.getI18nName().isEmpty());
    }

    @Test
    public void translationsAreReadFromTheModulesFile() {
        ILinkProvider b = link("B");
        assertEquals("_blank", b.getTarget());
        assertEquals(1, b.getPosition());
        // Two entries: en and de carry nav.b, fr does not, and the extra "other" key under de is
        // not counted.
        assertEquals(2, b.getI18nName().size());
        assertEquals("Bee", b.getI18nName().get(new Locale("en")));
        assertEquals("Biene", b.getI18nName().get(new Locale("de")));
    }
}
