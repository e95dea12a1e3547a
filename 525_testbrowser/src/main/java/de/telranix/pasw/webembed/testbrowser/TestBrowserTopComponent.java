/*
 * Embeds a web page into a NetBeans window for testing. The user types a context path and a page,
 * and can pick a project. Pressing Enter in either text field, or clicking Go, calls setPage.
 * setPage takes the embedding service from the global Lookup, has it build a new web instance, and
 * swaps that instance into the CENTER area in place of the previous page, disposing the previous
 * page. Each time the window opens, componentOpened refills the project list from the ready
 * projects.
 */
package de.telranix.pasw.webembed.testbrowser;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;

import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * PERSISTENCE_NEVER tells the NetBeans window system not to store this window between sessions.
 */
@TopComponent.Description(
        preferredID = "TestBrowserTopComponent",
        iconBase = "de/telranix/pasw/webembed/testbrowser/test_card.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER
)
public final class TestBrowserTopComponent extends TopComponent {

    // Zuletzt eingebettete Seite.
    private JComponent m_oldComp;

    // Zuletzt eingebettete Seite.
    private IWebEmbedInstance m_OldWebInstance;
    /**
     * The Swing widgets below are built and wired in initComponents; setPage reads tfContext,
     * tfUrl and cbProject on each call.
     */
    private javax.swing.JButton btnLoad;
    private javax.swing.JComboBox<String> cbProject;
    private javax.swing.JLabel lbContext;
    private javax.swing.JLabel lbProject;
    private javax.swing.JLabel lbUrl;
    private javax.swing.JPanel pnlProject;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JPanel pnlUrl;
    private javax.swing.JTextField tfContext;
    private javax.swing.JTextField tfUrl;

    /**
     * Always the first entry in cbProject once the window has opened; selecting it makes setPage
     * pass no project to the page.
     */
    public static final String NO_PROJECT_MARKER = "<Kein Project>";

    /**
     * The order matters because initComponents sets the name "Form", and the setName call after it
     * replaces that with the visible title.
     */
    public TestBrowserTopComponent() {
        initComponents();
        setName("Developer Browser");
    }

    /**
     * Only pnlTop is placed, at PAGE_START, holding the URL row above the project row; setPage
     * fills the CENTER area later.
     */
    private void initComponents() {

        pnlTop = new javax.swing.JPanel();
        pnlUrl = new javax.swing.JPanel();
        lbContext = new javax.swing.JLabel();
        tfContext = new javax.swing.JTextField();
        lbUrl = new javax.swing.JLabel();
        tfUrl = new javax.swing.JTextField();
        btnLoad = new javax.swing.JButton();
        pnlProject = new javax.swing.JPanel();
        lbProject = new javax.swing.JLabel();
        cbProject = new javax.swing.JComboBox<>();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        pnlTop.setName("pnlTop"); // NOI18N
        pnlTop.setLayout(new javax.swing.BoxLayout(pnlTop, javax.swing.BoxLayout.Y_AXIS));

        pnlUrl.setName("pnlUrl"); // NOI18N
        pnlUrl.setLayout(new javax.swing.BoxLayout(pnlUrl, javax.swing.BoxLayout.LINE_AXIS));

        lbContext.setText("Context /");
        lbContext.setName("lbContext"); // NOI18N
        pnlUrl.add(lbContext);

        tfContext.setText("desktophtml");
        tfContext.setName("tfContext"); // NOI18N
        tfContext.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfContextActionPerformed(evt);
            }
        });
        pnlUrl.add(tfContext);

        lbUrl.setText("/<lang>/");
        lbUrl.setName("lbUrl"); // NOI18N
        pnlUrl.add(lbUrl);

        tfUrl.setText("webconfig.html?projectName=Default%20Project&deviceId=2");
        tfUrl.setName("tfUrl"); // NOI18N
        tfUrl.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfUrlActionPerformed(evt);
            }
        });
        pnlUrl.add(tfUrl);

        btnLoad.setText("Go");
        btnLoad.setName("btnLoad"); // NOI18N
        btnLoad.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadActionPerformed(evt);
            }
        });
        pnlUrl.add(btnLoad);

        pnlTop.add(pnlUrl);

        pnlProject.setName("pnlProject"); // NOI18N

        lbProject.setText("Project-Context");
        lbProject.setName("lbProject"); // NOI18N
        pnlProject.add(lbProject);

        // componentOpened replaces this model with the marker followed by the ready project names.
        cbProject.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbProject.setName("cbProject"); // NOI18N
        pnlProject.add(cbProject);

        pnlTop.add(pnlProject);

        add(pnlTop, java.awt.BorderLayout.PAGE_START);
    }

    private void tfUrlActionPerformed(java.awt.event.ActionEvent evt) {
        setPage();
    }

    private void btnLoadActionPerformed(java.awt.event.ActionEvent evt) {
        setPage();
    }

    /**
     * Builds the parameters from the current field texts and the selected project, then creates
     * the new page before the old one is removed and disposed.
     */
    public void setPage() {

        // Dynamisch beinhaltet alles was wir dem instanceContent verpassen.
        final InstanceContent instanceContent = new InstanceContent();

        // instanceof also rejects null, so with no selection the instance content stays empty, the
        // same as choosing the marker.
        final Object selectedItem = cbProject.getSelectedItem();
        if (selectedItem instanceof String
                && !NO_PROJECT_MARKER.equals((String) selectedItem)) {
            // Wir geben den Project-Context mit.
            Optional<IProject> prjOpt = Lookup.getDefault()
                    .lookup(IProjectListProvider.class)
                    .forName((String) selectedItem);
            // If forName finds no project with that name, nothing is added and the page loads
            // without a project.
            prjOpt.ifPresent(c -> instanceContent.add(c));
        }

        // Was haben wir für webEmbedParams?
        final WebEmbedParams webEmbedParams = WebEmbedParams.builder()
                .path(tfContext.getText())
                .page(tfUrl.getText())
                .instanceContent(instanceContent)
                .build();

        // Ein WebEmbed erzeugen.
        final IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
        // The new instance exists before the old one is touched, so the old page is removed only
        // after creation has returned.
        final IWebEmbedInstance webInstance = embed.create(webEmbedParams);

        // Alte Seite schließen.
        if (m_oldComp != null) {
            // Without this removal, the old and new components would both be added to the CENTER
            // area.
            remove(m_oldComp);
        }
        if (m_OldWebInstance != null) {
            m_OldWebInstance.dispose();
        }

        // Neue Seite bauen und einpacken.
        final JComponent newComp = embed.wrapSwing(webInstance);
        add(newComp, java.awt.BorderLayout.CENTER);

        // These two fields tell the next call which component to remove and which instance to
        // dispose.
        m_oldComp = newComp;
        m_OldWebInstance = webInstance;
    }

    private void tfContextActionPerformed(java.awt.event.ActionEvent evt) {
        setPage();
    }

    @Override
    public void componentOpened() {
        // The list is rebuilt on every open. For ready projects whose directories are named A and
        // B, the model becomes [<Kein Project>, A, B]. These directory names are what setPage
        // later passes to forName.
        List<IProject> allReadyProjects = Lookup.getDefault().lookup(IProjectListProvider.class).getAllReadyProjects();
        Stream<String> streamMarker = Stream.concat(Stream.of(NO_PROJECT_MARKER),
                allReadyProjects.stream().map(p -> p.getProjectDirectory().getName()));
        List<String> collect = streamMarker.collect(Collectors.toList());
        cbProject.setModel(new javax.swing.DefaultComboBoxModel<>(collect.toArray(new String[0])));
    }

    @Override
    public void componentClosed() {
    }

    /**
     * Only a fixed version entry of 1.0 is written; no field or page state is stored.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }
}
