/*
 * Writes a minimal web.xml into WEB-INF of a temporary exploded war, and opens it with
 * ClassLoaderUtil.createURLClassLoader with no extra entries and a null parent. It then checks
 * that EverrestAdapter.getInfoFromWebXml turns the servlet's init-params into a name-to-value map.
 */
package de.telranix.pasw.webembed.impl.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EverrestAdapterTest {

    /**
     * One servlet with a single init-param naming the application class, so every other key must
     * be absent from the map.
     */
    private static final String WEB_XML = "<web-app><servlet><servlet-name>s</servlet-name>"
            + "<init-param><param-name>javax.ws.rs.Application</param-name>"
            + "<param-value>de.example.App</param-value></init-param>"
            + "</servlet></web-app>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsInitParamsFromTheWebXmlOfAnExtractedWar() throws Exception {
        File war = tmp.newFolder("war");
        File webInf = new File(war, "WEB-INF");
        webInf.mkdirs();
        Files.write(new File(webInf, "web.xml").toPath(), WEB_XML.getBytes(StandardCharsets.UTF_8));

        // The class loader is the only input getInfoFromWebXml receives, so the web.xml must be
        // reachable through it.
        try (URLClassLoader cl = ClassLoaderUtil.createURLClassLoader(war, Collections.emptyList(), null)) {
            HashMap<String, String> info = EverrestAdapter.getInfoFromWebXml(cl);
            assertEquals("de.example.App", info.get(EverrestAdapter.JAVAXWSRS_APPLICATION));
            // Not set in web.xml, so not in the map.
            assertFalse(info.containsKey(EverrestAdapter.EVERREST_DECO_FACTORY));
        }
    }
}
