/*
 * Static accessors that look up localized message strings by key through NbBundle, inserting the
 * image name into the background-image error message.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import org.openide.util.NbBundle;

class Bundle {
    static String SceneBackroundImageNotLoaded(Object image_path) {
        return NbBundle.getMessage(Bundle.class, "SceneBackroundImageNotLoaded", image_path);
    }
    static String Topology_Description() {
        return NbBundle.getMessage(Bundle.class, "Topology.Description");
    }
    static String Topology_Title() {
        return NbBundle.getMessage(Bundle.class, "Topology.Title");
    }
    private Bundle() {
    }
}
