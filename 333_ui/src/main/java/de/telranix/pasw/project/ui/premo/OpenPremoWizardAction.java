/*
 * Opens an embedded web dialog in which a project is linked to a license or commissioned, and
 * routes calls from that page back to the project's license manager. openSecured picks between an
 * online route on the remote ID server and an offline route served from a local path. It builds
 * the page query from the project name, UUID and item count, then shows the dialog. The nested
 * Callback object is handed to the page under the name "java" and forwards its calls to the
 * IProjectPremoManager in the project's lookup; one of its calls reopens the wizard offline.
 * OpenPremoWizardForUnassignedProjects opens the wizard automatically while a project loads, and
 * the static FIRST_WIZARD_OPENED flag, cleared again when a dialog closes, keeps those automatic
 * openings from piling up.
 */
package de.telranix.pasw.project.ui.premo;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.google.common.net.UrlEscapers;
import com.teamdev.jxbrowser.js.JsAccessible;

import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.spi.IIdServerConnectionTest;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoItemsProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.project.ui.ToggleActionInLayer;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.tools.URLOpener;
import de.telranix.pasw.webembed.core.webembed.api.IDisableFakeAjax;
import de.telranix.pasw.webembed.core.webembed.api.IIncognitoMode;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedDialogParams;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.WindowManager;

/**
 * Registered in the MyProjectsTab folder at position 600; the nested toggle class hides this entry
 * when the feature is off.
 */
@ActionID(category = "Project", id = "de.telranix.pasw.project.ui.premo.OpenPremoWizardAction")
@ActionRegistration(displayName = "#OpenPremoWizardAction.Open.Action")
@ActionReference(path = "MyProjectsTab", position = 600)
public final class OpenPremoWizardAction implements ActionListener {
   private static final Logger LOGGER = Logger.getLogger(OpenPremoWizardAction.class.getName());

   /**
    * getDefaultSize picks the small size when the screen holding the main window is narrower than
    * SCREEN_SIZE_THRESHOLD pixels, or when the system property below is set.
    */
   private static final Dimension DEFAULT_SIZE_SMALL_SCREEN = new Dimension(800, 800);
   private static final Dimension DEFAULT_SIZE_SCREEN = new Dimension(1000, 800);
   private static final int SCREEN_SIZE_THRESHOLD = 1900;
   /**
    * Read once at class load; Boolean.valueOf yields true only for the text "true" in any letter
    * case, and an absent property gives false.
    */
   private static final Boolean USE_SMALL_SCREEN_RESOLUTION_PROPERTY = Boolean.valueOf(System.getProperty("pasw-testing-use-small-screen-resolution", "false"));

   /**
    * One server base per mode; the static block copies exactly one of them into
    * PREMO_ID_SERVER_URL.
    */
   private static final String PREMO_ID_SERVER_PRODUCTION_URL = "https://id.vendor.example";
   private static final String PREMO_ID_SERVER_TESTING_URL = "https://id-test.vendor.example";
   private static final String PREMO_ID_SERVER_DEVELOPMENT_URL = "https://id-dev.vendor.example";

   /**
    * The online route is relative to the server root, while both offline routes go through
    * index.html under the local path.
    */
   private static final String PREMO_HASHROUTE_LINK_PROJECT = "#link-project";
   private static final String PREMO_HASHROUTE_LINK_PROJECT_OFFLINE = "index.html/#/link-project-offline";
   private static final String PREMO_HASHROUTE_COMMISSIONING = "index.html/#/commissioning";

   private static final String PREMO_LOCAL_SPA_URL = "/id-server-offline";

   /**
    * Not final, but written only by the static initializer below.
    */
   private static String PREMO_ID_SERVER_URL;

   /**
    * Looked up at class load and dereferenced at once by the static block, so a provider must be
    * registered before this class is first used.
    */
   private static final IPremoFeatureToggleProvider PROV = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

   static {
      // DEV and TEST select their own server; every other mode value falls back to production.
      switch (PROV.getMode()) {
         case DEV:
            PREMO_ID_SERVER_URL = PREMO_ID_SERVER_DEVELOPMENT_URL;
            break;
         case TEST:
            PREMO_ID_SERVER_URL = PREMO_ID_SERVER_TESTING_URL;
            break;
         default: {
            PREMO_ID_SERVER_URL = PREMO_ID_SERVER_PRODUCTION_URL;
         }
      }
   }

   /**
    * Makes sure the wizard is opened automatically only once.
    * See also {@link OpenPremoWizardForUnassignedProjects#driveState(IProject)}.
    */
   private static final AtomicBoolean FIRST_WIZARD_OPENED = new AtomicBoolean();

   /**
    * Project whose lookup supplies the items, manager, UUID and name for every dialog this
    * instance opens.
    */
   private final Project m_Project;
   /**
    * Set by openSecured and read by Callback.openOfflineWizardInsteadOfOnlineWizard to hide the
    * current dialog; null until openSecured has run once.
    */
   private IWebEmbedInstance m_WebEmbedInstance = null;

   /**
    * Hides this action's MyProjectsTab entry: the multimap key is true, meaning hide, when the
    * toggle reports the feature inactive.
    */
   public static class ToggleAdConfigActionInLayer extends ToggleActionInLayer {
      @Override
      protected Multimap<Boolean, String> getHiddenActionIds() {
         return ImmutableMultimap.of(
                 /*hide*/!PROV.isPremoActive(),
                 "MyProjectsTab/de.telranix.pasw.project.ui.premo.OpenPremoWizardAction");
      }
   }

   public OpenPremoWizardAction(Project project) {
      this.m_Project = project;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // A manual invocation always tries the online route first.
      openSecured(true);
   }

   /**
    * Builds and shows the wizard dialog; onlineFirst false forces the offline route even when the
    * server is reachable. Only the IOException from reading the icon is caught and logged, and no
    * dialog is shown in that case.
    */
   public void openSecured(boolean onlineFirst) {
      try {
         // Objects added here reach the embedded page through WebEmbedParams.instanceContent;
         // every dialog from this method gets an IDisableFakeAjax and an IIncognitoMode instance.
         final InstanceContent instContent = new InstanceContent();
         instContent.add(IDisableFakeAjax.createNew());
         instContent.add(IIncognitoMode.createNew());

         // gather premo items
         final IProjectPremoItemsProvider prov = this.m_Project.getLookup().lookup(IProjectPremoItemsProvider.class);
         // Only the number of items reaches the page, as the usedItems parameter.
         final Collection<IPremoItem> premoItems = prov.getPremoItems();

         // get manager
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);

         final String projectName = ProjectUtils.getInformation(m_Project).getName();

         String url;
         String hashRoute;
         // Reachability is queried on every call, even when onlineFirst is false and the result
         // cannot change the route.
         final boolean isOnline = Lookup.getDefault().lookup(IIdServerConnectionTest.class).isReachable();
         // The online route is taken only when onlineFirst is true and the server is reachable.
         // Example: onlineFirst true, server unreachable, no commissioning code and no license
         // gives the local path with PREMO_HASHROUTE_COMMISSIONING.
         if (!onlineFirst || !isOnline) {
            final boolean commissioningCodeAssigned = premoManager.isCommissioningCodeAssigned();
            final boolean licenseMetaDataAssigned = premoManager.isLicenseAssigned();
            if (commissioningCodeAssigned || licenseMetaDataAssigned) {
               // an already commissioned or licensed project gets the offline link screen
               hashRoute = PREMO_HASHROUTE_LINK_PROJECT_OFFLINE;
            } else {
               hashRoute = PREMO_HASHROUTE_COMMISSIONING;
            }
            url = PREMO_LOCAL_SPA_URL;
         } else {
            hashRoute = PREMO_HASHROUTE_LINK_PROJECT;
            url = PREMO_ID_SERVER_URL;
         }

         // Only projectName is escaped; the UUID and item count are appended as they are. Example:
         // project "Plant A" with 3 items online gives page
         // "#link-project?projectName=Plant+A&projectUUID=" followed by the UUID and
         // "&usedItems=3".
         final WebEmbedParams webEmbedParams = WebEmbedParams.builder()
                 .path(url)
                 .page(hashRoute
                         + "?projectName=" + escapeParam(projectName)
                         + "&projectUUID=" + m_Project.getLookup().lookup(IProjectUUIDProvider.class).getUUID()
                         + "&usedItems=" + premoItems.size())
                 .instanceContent(instContent)
                 .putContext("java", new Callback())
                 .build();

         final BufferedImage image;
         // The icon is resolved relative to the package of ToggleActionInLayer, not this class;
         // try-with-resources closes the stream once the image is read.
         try (InputStream imageStream = ToggleActionInLayer.class.getResourceAsStream("premo.png")) {
            image = ImageIO.read(imageStream);
         }

         // The title is the bundle text, a space, then the project name; the size comes from
         // getDefaultSize.
         final WebEmbedDialogParams params = WebEmbedDialogParams.builder()
                 .dialogTitle(Bundle.OpenPremoWizardAction_Title() + " " + projectName)
                 .icon(image)
                 .preferredSize(getDefaultSize())
                 .webEmbedParams(webEmbedParams)
                 .build();

         final IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
         // Kept in the field so that Callback can later find and hide this dialog.
         m_WebEmbedInstance = embed.createJDialog(params);
         m_WebEmbedInstance.getEmbedLookup().lookup(JDialog.class).setVisible(true);
         // The embed instance is disposed as soon as setVisible returns.
         m_WebEmbedInstance.dispose();
         // Clears the auto-open flag if it was set, so a later project load may open the wizard
         // automatically again; a flag that is already false stays unchanged.
         FIRST_WIZARD_OPENED.compareAndSet(true, false);
      } catch (IOException ex) {
         LOGGER.log(Level.WARNING, "Error Open Premo Wizard", ex);
      }
   }

   /**
    * Guava's form-parameter escaper turns a space into '+' and percent-encodes reserved
    * characters. For example, "Plant A" becomes "Plant+A", and '&' or '=' in a name cannot split
    * the query.
    */
   private static String escapeParam(String param) {
      return com.google.common.net.UrlEscapers.urlFormParameterEscaper().escape(param);
   }

   /**
    * Picks a fixed size from the width of the screen holding the main window. For example, width
    * 1920 gives 1000x800 and width 1680 gives 800x800; the system property forces 800x800 on any
    * screen.
    */
   private Dimension getDefaultSize() {
      final Frame mainWindow = WindowManager.getDefault().getMainWindow();
      final Rectangle bounds = mainWindow.getGraphicsConfiguration().getBounds();

      final Dimension defaultSize;
      if (USE_SMALL_SCREEN_RESOLUTION_PROPERTY || bounds.width < SCREEN_SIZE_THRESHOLD) {
         defaultSize = DEFAULT_SIZE_SMALL_SCREEN;
      } else {
         defaultSize = DEFAULT_SIZE_SCREEN;
      }

      return defaultSize;
   }

   /**
    * The embedded page can call the JsAccessible methods through the object registered as "java".
    * Each method looks up the project's IProjectPremoManager anew and passes its arguments
    * through.
    */
   public class Callback {

      @JsAccessible
      public boolean projectLinkCallback(String licenseId, String projectLicenseKey) {
         LOGGER.log(Level.FINE, String.format(">>>>>>>>>>>> licenseId: %s", licenseId));
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
         premoManager.assignToLicense(licenseId, projectLicenseKey);
         return true;
      }

      @JsAccessible
      public void browseWebsite(String url) {
         try {
            URLOpener.open(new URL(url));
         } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Error opening url: " + url, ex);
         }
      }

      @JsAccessible
      public void openOfflineWizardInsteadOfOnlineWizard() {
         SwingUtilities.invokeLater(() -> {
            final JDialog dialog = m_WebEmbedInstance.getEmbedLookup().lookup(JDialog.class);
            dialog.setVisible(false);

            new javax.swing.SwingWorker<Void, Void>() {
               @Override
               protected Void doInBackground() throws Exception {
                  // wait some millis -> give swing the chance to hide the dialog
                  Thread.sleep(500);
                  return null;
               }

               @Override
               protected void done() {
                  // done runs on the event thread, so the new dialog is built and shown there; the
                  // new action instance gets its own field, and this instance still refers to the
                  // hidden dialog.
                  final OpenPremoWizardAction openPremoWizardAction = new OpenPremoWizardAction(m_Project);
                  openPremoWizardAction.openSecured(false);

                  // get() rethrows any failure of doInBackground, such as an interrupted sleep, so
                  // it can be logged; it runs only after openSecured returns.
                  try {
                     get();
                  } catch (ExecutionException | InterruptedException e) {
                     LOGGER.log(Level.WARNING, "OpenOfflineWizardInsteadOfOnlineWizard execution failed", e);
                  }
               }
            }.execute();
         });
      }

      @JsAccessible
      public String downloadOfflineRequestFile() {
         LOGGER.log(Level.FINE, String.format(">>>>>>>>>>>> downloadOfflineRequestFile"));
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
         return premoManager.getOfflineRequestJson();
      }

      @JsAccessible
      public boolean uploadOfflineLicenseFile(String base64EncodedJson) {
         LOGGER.log(Level.FINE, String.format(">>>>>>>>>>>> uploadOfflineLicenseFile: %s", base64EncodedJson));
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
         return premoManager.uploadOfflineLicenseFile(base64EncodedJson);
      }

      @JsAccessible
      public String getCommssioningCodeMetaData(String commissioningCode) {
         LOGGER.log(Level.FINE, String.format(">>>>>>>>>>>> getCommssioningCodeMetaData: %s", commissioningCode));
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
         return premoManager.submitCommissioningCode(commissioningCode, true);
      }

      @JsAccessible
      public String commissionProject(String commissioningCode) {
         LOGGER.log(Level.FINE, String.format(">>>>>>>>>>>> commissionProject: %s", commissioningCode));
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
         return premoManager.submitCommissioningCode(commissioningCode, false);
      }

   }

   /**
    * Shows the PREMO License selector, when the PREMO feature is active and none
    * is selected and no security scope is active yet.
    */
   public static class OpenPremoWizardForUnassignedProjects implements IStateDriver {

      /**
       * This driver runs for projects in the LoadingSubsystems state.
       */
      @Override
      public ProjectState getSourceState() {
         return DatabaseProjectState.LoadingSubsystems;
      }

      @Override
      public StateDriverResponse driveState(IProject project) {
         // Schedules the wizard only when the feature is active, no license is assigned and the
         // security binding's check yields an empty result.
         final IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
         if (toggleProvider.isPremoActive()) {
            final IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
            final IProjectSecurityBinding projectSecBinding = project.getLookup().lookup(IProjectSecurityBinding.class);
            if (!premoManager.isLicenseAssigned() && !projectSecBinding.check().isPresent()) {
               // Only the caller that flips the flag from false to true schedules an opening. The
               // flag stays set until that dialog's openSecured finishes, so drives of other
               // projects in between open nothing.
               if (FIRST_WIZARD_OPENED.compareAndSet(false, true)) {
                  // The dialog opens later on the event thread, so this driver returns without
                  // waiting for the user.
                  SwingUtilities.invokeLater(() -> {
                     final OpenPremoWizardAction openPremoWizardAction = new OpenPremoWizardAction(project);
                     openPremoWizardAction.openSecured(true);
                  });
               }
            }
         }

         // The state always proceeds with OK, whether or not a dialog was scheduled.
         return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
      }
   }
}
