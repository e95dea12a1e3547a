/*
 * Enumerates the two time-management kinds, each carrying a label, factories that build
 * per-project open cookies, an icon and the license edition it requires. getTranslation reads the
 * bundle again on every call. getCookies applies every factory to the given project and returns
 * new cookies. getImage loads the icon on first use and keeps it in the constant. The actions path
 * is fixed at construction from the constant's name.
 */
package de.telranix.pasw.tm.ui.desktop.common;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.tm.ui.desktop.common.cookies.OpenTimeInstantManagementCookie;
import de.telranix.pasw.tm.ui.desktop.common.cookies.OpenTimePeriodManagementCookie;

import java.awt.Image;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;

public enum TMType {
    TimeInstantManagement (Bundle::TM_TimeInstantManagement,
                           Arrays.asList (OpenTimeInstantManagementCookie::new),
                           Edition.PROFESSIONAL),
    TimePeriodManagement (Bundle::TM_TimePeriodManagement,
                          Arrays.asList (OpenTimePeriodManagementCookie::new),
                          Edition.SERVICE);

    private final String m_ActionsPath;
    private final Supplier<String> m_Translation;
    private final Set<Function<Project, Node.Cookie>> m_CookieFactories;
    private final Supplier<Image> m_ImageFactory;
    /**
     * Not final because getImage fills it on first use; it stays null until then.
     */
    private Image m_Image;
    private final Edition m_RequiredEdition;

    TMType (
            Supplier<String> translation,
            List<Function<Project, Node.Cookie>> cookieFactories,
            Edition requiredEdition) {
        m_Translation = translation;
        m_CookieFactories = new HashSet<> (cookieFactories);
        m_ImageFactory = () -> ImageUtilities.loadImage (getImageFileName());
        // For example, TimePeriodManagement gets TMActions/TimePeriodManagement.
        m_ActionsPath = "TMActions/" + name();
        m_RequiredEdition = requiredEdition;
    }

    private String getImageFileName() {
        // For example, TimeInstantManagement resolves to
        // de/telranix/pasw/tm/ui/desktop/TimeInstantManagement16.png.
        return String.format ("de/telranix/pasw/tm/ui/desktop/%s16.png", name());
    }

    public String getTranslation() {
        return m_Translation.get();
    }

    public String getActionsPath() {
        return m_ActionsPath;
    }

    /**
     * Each call creates new cookie instances; because they are gathered into a set, cookies that
     * compare equal merge into one entry.
     */
    public Set<Node.Cookie> getCookies (Project project) {
        return m_CookieFactories.stream()
                .map (factory -> factory.apply (project))
                .collect (Collectors.toSet());
    }

    public Image getImage() {
        // A null result from the loader leaves the field null, so the next call tries to load
        // again.
        if (m_Image == null) {
            m_Image = m_ImageFactory.get();
        }
        return m_Image;
    }

    public Edition getRequiredEdition() {
        return m_RequiredEdition;
    }
}
