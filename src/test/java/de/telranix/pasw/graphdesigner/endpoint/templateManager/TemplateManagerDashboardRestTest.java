package de.telranix.pasw.graphdesigner.endpoint.templateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.ws.rs.WebApplicationException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.modules.Places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Dashboard templates as the dashboard editor loads them: the registered template service reads
 * them from the installation's template cache, by category, language and name.
 */
public class TemplateManagerDashboardRestTest {

    @BeforeClass
    public static void templateCache() throws Exception {
        System.setProperty("netbeans.user", Files.createTempDirectory("template-user").toString());
        File templates = new File(Places.getCacheDirectory(), "graphdesignertemplates/dashboardtemplates");
        write(new File(templates, "energy/de_overview.json"), "{\"dashboard\":{\"name\":\"Übersicht\"}}");
        // a file beside the templates folder
        write(new File(templates.getParentFile(), "de_secret.json"), "{\"secret\":true}");
    }

    @Test
    public void templateIsLoadedByCategoryLanguageAndName() {
        TemplateManagerDashboardRest rest = new TemplateManagerDashboardRest();
        assertEquals("{\"dashboard\":{\"name\":\"Übersicht\"}}", rest.loadTemplate("de", "energy", "overview").getEntity());
        // another language, a missing template and a path out of the templates folder are not found
        assertNotFound(() -> rest.loadTemplate("en", "energy", "overview"));
        assertNotFound(() -> rest.loadTemplate("de", "energy", "nothing"));
        assertNotFound(() -> rest.loadTemplate("de", "..", "secret"));
    }

    private static void assertNotFound(Runnable call) {
        try {
            call.run();
            fail("template found");
        } catch (WebApplicationException ex) {
            assertEquals(404, ex.getResponse().getStatus());
        }
    }

    private static void write(File file, String content) throws Exception {
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
