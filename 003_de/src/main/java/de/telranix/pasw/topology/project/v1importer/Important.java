/*
 * Maps one legacy device node class name to its newer package; any other name is returned
 * unchanged.
 */
package de.telranix.pasw.topology.project.v1importer;

public class Important {
    private String convertClassName(String itemClass) {
        String result = itemClass;
        if ("de.telranix.pasw.application.ui.topologie.nodes.DeviceNode".equals(
                itemClass)) {
            result = "de.telranix.pasw.topology.nodes.DeviceNode";
        }
        return result;

    }

}
