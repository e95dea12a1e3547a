/*
 * A menu action in the projects tab that refreshes a project's license data and then shows its
 * project overview. A nested layer toggle hides the entry while the feature toggle reports the
 * feature inactive.
 */
package de.telranix.pasw.project.ui.premo;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.GridVisProject;
import de.telranix.pasw.project.IShowProjectOverview;
import de.telranix.pasw.project.ui.ToggleActionInLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Opens the license overview of a project.
 */
@ActionID(category = "Project", id = "de.telranix.pasw.project.ui.premo.OpenProjectLicenseOverview")
@ActionRegistration(displayName = "#OpenProjectLicenseOverview.Open.Action")
@ActionReference(path = "MyProjectsTab", position = 610)
public final class OpenProjectLicenseOverview implements ActionListener {
   private static final Logger LOGGER = Logger.getLogger(OpenProjectLicenseOverview.class.getName());
   private static final IPremoFeatureToggleProvider PROV = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

   private final Project m_Project;

   /**
    * Maps true, meaning hide, to this action's MyProjectsTab path when the feature is inactive.
    */
   public static class ToggleAdConfigActionInLayer extends ToggleActionInLayer {
      @Override
      protected Multimap<Boolean, String> getHiddenActionIds() {
         return ImmutableMultimap.of(
            /*hide*/!PROV.isPremoActive(),
            "MyProjectsTab/de.telranix.pasw.project.ui.premo.OpenProjectLicenseOverview");
      }
   }

   public OpenProjectLicenseOverview(Project project) {
      m_Project = project;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      openSecured();
   }

   /**
    * Does nothing when no IShowProjectOverview service is registered. Otherwise syncImmediately
    * runs first on the calling thread, so the overview opens only after the sync call has
    * returned.
    */
   private void openSecured() {
      final IShowProjectOverview service = Lookup.getDefault().lookup(IShowProjectOverview.class);
      if (service != null) {
         final IProjectPremoManager premoManager = m_Project.getLookup().lookup(IProjectPremoManager.class);
         premoManager.syncImmediately();
         // The overview receives the GridVisProject from the project's lookup, with true as its
         // second argument.
         service.showOverview(m_Project.getLookup().lookup(GridVisProject.class), true);
      }
   }
}
