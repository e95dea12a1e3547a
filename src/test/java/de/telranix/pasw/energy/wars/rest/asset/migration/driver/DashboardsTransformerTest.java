/*
 * One test gives transformImageDataSection a dashboard with two widgets that name the same file,
 * plus a map with a single asset.
 */
package de.telranix.pasw.energy.wars.rest.asset.migration.driver;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DashboardsTransformerTest {

    @Test
    public void imageNameIsReplacedWithinItsImageWidgetOnly() throws Exception {
        Map<String, EditorImageData> assets = Map.of("a1", EditorImageData.fromIdWithText("a1", "pump.png", "/symbols/pump.png"));
        String json = "{\"widgets\":[{\"filename\":\"pump.png\",\"vis\":\"image\"},{\"filename\":\"pump.png\"}]}";
        // Only the widget whose vis is image gets its filename swapped for an imageData object
        // with the id a1; the other widget keeps its filename.
        assertEquals("{\"widgets\":[{\"imageData\":{\"id\":\"a1\"},\"vis\":\"image\"},{\"filename\":\"pump.png\"}]}",
                DashboardsTransformer.transformImageDataSection(json, assets));
    }
}
