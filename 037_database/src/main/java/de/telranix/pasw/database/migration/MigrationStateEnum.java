/*
 * Migration states, each with a localized display name fetched from Bundle once, when the enum
 * initialises, and an icon loaded from a per-state image resource.
 */
package de.telranix.pasw.database.migration;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public enum MigrationStateEnum {
    Waiting(Bundle.Waiting()),
    Running(Bundle.Running()),
    Error(Bundle.Error()),
    Ready(Bundle.Ready());
    private final String m_DisplayName;

    private MigrationStateEnum(String s) {
        m_DisplayName = s;
    }

    @Override
    public String toString() {
        return m_DisplayName;
    }

    public Image getImage() {
        // Running, for example, resolves "state_running.png" next to this enum's class.
        String imgPath = String.format("state_%s.png", name().toLowerCase());
        URL url = getClass().getResource(imgPath);
        ImageIcon ii = new ImageIcon(url);
        return ii.getImage();
    }
}
