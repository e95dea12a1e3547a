/*
 * Shows one project's details: its name with an edition suffix, current state, database test
 * result, any load failure, a load-on-startup switch and an ok/error image. The main constructor
 * reads the project from the model, looks up its DatabaseManager and state handler, and decides
 * once whether the project is valid. The database-derived values fall back to failure values when
 * it is not. The startup switch is the one interactive part: each Ajax click flips the stored
 * setting and swaps in a freshly built label. The static helpers build the name and edition
 * suffix.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.server.IDatabaseStateInfo;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.project.server.database.DatabaseManager;
import de.telranix.pasw.server.wars.ServerSession;
import de.telranix.pasw.server.wars.WicketApplication;
import de.telranix.pasw.server.wars.modelobjects.SimpleProject;
import de.telranix.pasw.server.wars.models.SimpleProjectModel;

import java.io.File;
import java.text.MessageFormat;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.ajax.AjaxEventBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.EnumLabel;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.request.resource.PackageResourceReference;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;

public class ProjectInfoComponent extends Panel {

    /**
     * Holds whichever startup label is currently in the panel, so the next click knows which
     * component to replace.
     */
    private Label m_Current;
    private WebMarkupContainer m_CloseComp;

    /**
     * This constructor adds no child components.
     */
    public ProjectInfoComponent(String id) {
        super(id);
    }

    public ProjectInfoComponent(String id, final SimpleProjectModel curProjectModel) {
        super(id);

        final SimpleProject curProject = (SimpleProject) curProjectModel.getObject();
        if (curProject == null) {
            // A missing project stops construction here, before any lookups on it run.
            throw new IllegalStateException("A valid Project is needed.");
        }
        final String path = curProject.getPath();

        final DatabaseManager dbMng = (DatabaseManager) curProject.getLookup().lookup(DatabaseManager.class);
        final ProjectManager projectManager = ServerSession.get().getProjectManager();
        // A project counts as valid only if its lookup has a DatabaseManager and the project
        // manager recognises its path as a project.
        final boolean isValidProject = dbMng != null && projectManager.isProject(new File(path));
        final IDatabaseStateInfo dbInfo = isValidProject ? dbMng.getLookup().lookup(IDatabaseStateInfo.class) : null;

        m_CloseComp = new WebMarkupContainer("close");
        add(m_CloseComp);
        add(new Label("project-name", getProjectDisplayName(curProject)));

        IProjectStateHandler stateHandler = curProject.getLookup().lookup(IProjectStateHandler.class);
        // This label keeps the state text from construction time, while "project-state" below
        // reads the state again on each render.
        final String displayName = stateHandler.getState().getDisplayName();
        add(new Label("project-state-desc", displayName));
        add(new Label("project-state", () -> {
            SimpleProject simplProj1 = (SimpleProject) curProjectModel.getObject();

            IProjectStateHandler stateHandler1 = simplProj1.getLookup().lookup(IProjectStateHandler.class);
            ProjectState state = stateHandler1.getState();
            return state.getDisplayName();
        }));

        // An invalid project shows Failed. For a valid one the label hides itself when the
        // database info returns null.
        final DatabaseTestResult testRes = isValidProject ? dbInfo.getDatabaseTestResult() : DatabaseTestResult.Failed;
        add(new EnumLabel("DBTestResult", Model.of(testRes)).setVisible(testRes != null));

        boolean loadOnStartup = projectManager.getLoadOnStartup(curProjectModel.getName());

        m_Current = createLabelStartOnNext(loadOnStartup);
        m_Current.setOutputMarkupId(true);
        add(m_Current);

        final Button btn = new Button("toggleStart");
        btn.add(new AjaxEventBehavior("click") {
            @Override
            protected void onEvent(AjaxRequestTarget target) {
                ProjectManager projectManager = ServerSession.get().getProjectManager();
                // The current value is read again from the project manager, not taken from the
                // constructor, so repeated clicks keep alternating true, false, true.
                boolean loadOnStartup = projectManager.getLoadOnStartup(curProjectModel.getName());
                projectManager.setLoadOnStartup(curProjectModel.getName(), !loadOnStartup);
                if (target != null) {
                    Label newLabel = createLabelStartOnNext(!loadOnStartup);
                    // The new label uses the same "startOnNext" id and must write its markup id so
                    // the Ajax response can update it in the page.
                    m_Current.replaceWith(newLabel.setOutputMarkupId(true));
                    target.add(newLabel);
                    // Without this update, the next click would try to replace a label that is no
                    // longer in the panel.
                    m_Current = newLabel;
                }
            }
        });
        add(btn);

        // An invalid project gets a bare IllegalArgumentException, so the load-exception label is
        // shown with that class name and a null message.
        final Exception ex = isValidProject ? dbInfo.getDatabaseLoadFailure() : new IllegalArgumentException();
        final String format = ex == null ? "" : MessageFormat.format(getString("LoadException"),
            ex.getClass().getName(), ex.getMessage());
        add(new Label("load-exception", format).setVisible(ex != null));

        add(new ProjectStateImage("header-image", stateHandler));
    }

    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER
        = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

    /**
     * For a project named "Alpha" with an initialized manager at STANDARD edition, the result is
     * "Alpha (S)". When the manager is not initialized, only the name is returned.
     */
    private static String getProjectDisplayName(SimpleProject curProject) {
        IProjectPremoManager premoManager = curProject.getLookup().lookup(IProjectPremoManager.class);
        String projectName = curProject.getLookup().lookup(ProjectInformation.class).getName();
        String displayName = projectName
            + (premoManager.isInitialized() ? getPremoString(premoManager.getEdition()) : "");

        return displayName;
    }

    /**
     * Maps the edition to a short suffix in parentheses. ESSENTIALS adds nothing, NOT_LICENSED
     * shows its own display name, and any value without a case gives " (N/A)".
     */
    private static String getPremoString(EPremoEdition edition) {
        String ret;
        switch (edition) {
            case NOT_LICENSED:
                ret = String.format(" (%s)", edition.getDisplayName());
                break;
            case HUB:
                ret = " (H)";
                break;
            case ESSENTIALS:
                ret = "";
                break;
            case STANDARD:
                ret = " (S)";
                break;
            case EXPERT:
                ret = " (E)";
                break;
            default:
                ret = " (N/A)";
                break;
        }
        return ret;
    }

    public WebMarkupContainer getClose() {
        return m_CloseComp;
    }

    private Label createLabelStartOnNext(boolean loadOnStartup) {
        // Both choices are resource-key models, so the text comes from the component's localised
        // strings.
        return new Label("startOnNext", loadOnStartup ? new StringResourceModel("stateYes") : new StringResourceModel("stateNo"));
    }

    /**
     * Image of the project's state, with the state's display name, read at construction, as alt
     * text.
     */
    public static class ProjectStateImage extends Image {

        public ProjectStateImage(String id, IProjectStateHandler stateHandler) {
            super(id, new ProjectStateImageResource(stateHandler));
            add(new AttributeModifier("alt", stateHandler.getState().getDisplayName()));
        }

        @Override
        protected boolean shouldAddAntiCacheParameter() {
            // With no anti-cache parameter, the image URL stays the same between requests and the
            // browser can reuse its cached copy.
            return false;
        }
    }

    public static class ProjectStateImageResource extends PackageResourceReference {

        public ProjectStateImageResource(IProjectStateHandler stateHandler) {
            // The file name is resolved relative to WicketApplication's package: error32.png when
            // the handler reports an error state, ok32.png otherwise.
            super(WicketApplication.class, !stateHandler.isErrorState() ? "ok32.png" : "error32.png");
        }
    }
}
