/*
 * Shows a help page in an editor-mode window that embeds a web view. The view points at the /help
 * path and at a page name made by adding .html to a reference name. The constructor builds the
 * generated layout first. It then creates the embedded instance through a service found in the
 * default lookup and puts that instance's Swing wrapper in the centre of a border layout. Closing
 * the window disposes the instance.
 */
package de.telranix.pasw.help.online;

import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;

import javax.swing.GroupLayout;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

@TopComponent.Description(
        preferredID = "HelpDisplayerTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER
)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "de.telranix.pasw.help.online.HelpDisplayerTopComponent")
@ActionReference(path = "Menu/Window", position = 1600)
@TopComponent.OpenActionRegistration(displayName = "#CTL_HelpDisplayerAction", preferredID = "HelpDisplayerTopComponent")
public final class HelpDisplayerTopComponent extends TopComponent {

    /**
     * Created once in the constructor and disposed in componentClosed.
     */
    public final IWebEmbedInstance m_WebEmbedInstance;

    private static final String HELP_WEB_PATH = "/help";
    private static final String HTML_EXTENSION = ".html";
    private static final String INDEX_REF_NAME = "index";

    /**
     * Opens the index page, which resolves to index.html.
     */
    public HelpDisplayerTopComponent() {
        this(INDEX_REF_NAME);
    }

    public HelpDisplayerTopComponent(String internalPageName) {

        initComponents();
        setName(Bundle.CTL_HelpDisplayerTopComponent());

        // A null name gives an empty Optional, so the builder below gets an empty page string.
        Optional<String> infoPage = getHelpInfoPageByName(internalPageName);

        final IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
        m_WebEmbedInstance = embed.create(WebEmbedParams.builder()
                .path(HELP_WEB_PATH)
                .page(infoPage.orElse(""))
                .instanceContent(new InstanceContent())
                .build());
        // Replaces the GroupLayout set by initComponents, so only this border layout with the
        // embedded view stays in effect.
        setLayout(new BorderLayout());
        add(embed.wrapSwing(m_WebEmbedInstance), BorderLayout.CENTER);
    }

    /**
     * Keeps the default locale's language when it is de or en; any other language, for example fr,
     * becomes en.
     */
    private static String getDefaultLanguage() {
        String lang = Locale.getDefault().getLanguage();
        if(!("de".equals(lang) || "en".equals(lang))) {
            lang = "en";
        }
        return lang;
    }

    /**
     * Appends .html without further checks, so "releasenotes" becomes "releasenotes.html"; only
     * null gives an empty result.
     */
    public static Optional<String> getHelpInfoPageByName(String info) {
        Optional<String> ret;
        if(info == null) {
            ret = Optional.empty();
        }
        else {
            ret = Optional.of(info + HTML_EXTENSION);
        }
        return ret;
    }

    /**
     * Declares a 400 by 300 gap that may grow without limit; the constructor replaces this layout
     * straight afterwards.
     */
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }

    
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        super.componentClosed();
        // The field is final, so a closed component keeps the disposed instance.
        m_WebEmbedInstance.dispose();
    }

    
    void writeProperties(Properties p) {
                p.setProperty("version", "1.0");
            
    }

    void readProperties(Properties p) {
                p.getProperty("version");
            
    }

}
