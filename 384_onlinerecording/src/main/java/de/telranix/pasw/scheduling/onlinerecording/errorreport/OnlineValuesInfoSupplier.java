/*
 * Registered as an error-info provider, the class contributes a single text attachment named
 * onlineValues.xml. createXmlData walks each project from the project list provider and adds a
 * project element with its path and, when known, its display name. It then goes from the project's
 * database manager to the server database and writes one child per active online value. The
 * StorageException is caught inside fillProjectElement, so a failing project does not stop the
 * remaining projects from being reported.
 */
package de.telranix.pasw.scheduling.onlinerecording.errorreport;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provide information to report errors concerning recording (config and realtime values) in project dbs
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class OnlineValuesInfoSupplier implements IErrorInfoProvider {

	@Override
	public List<IErrorInfo> create() {
		return Collections.singletonList(new XMLErrorInfo() {
			@Override
			public String getFilename() {
				return "onlineValues.xml";
			}

			@Override
			public Lookup getLookup() {
				return null;
			}

			@Override
			public boolean isText() {
				return true;
			}

			/**
			 * @return the known projects
			 */
			private Collection<IProject> getProjects() {
				return Lookup.getDefault().lookup(IProjectListProvider.class).getAllProjects();
			}

			@Override
			@SuppressWarnings({"unchecked", "rawtypes"})
			protected void createXmlData(Document doc) {
				Element rootElement = doc.createElement("onlineValuesPerProject");
				doc.appendChild(rootElement);

				// The raw double cast views the IProject collection as NetBeans Projects; each
				// element must really implement Project, or the loop throws ClassCastException.
				for (Project pro : (Collection<Project>) (Collection) getProjects()) {
					Element projElement = doc.createElement("project");
					rootElement.appendChild(projElement);
					fillProjectElement(doc, pro, projElement);
				}
			}

			private void fillProjectElement(Document doc, Project pro, Element projElement) {
				projElement.setAttribute("path", pro.getProjectDirectory().getPath());
				final ProjectInformation projInfo = pro.getLookup().lookup(ProjectInformation.class);

				if (projInfo != null) {
					projElement.setAttribute("displayName", projInfo.getDisplayName());
				}

				IDatabaseManager dbManager = pro.getLookup().lookup(IDatabaseManager.class);
				if (dbManager != null) {
					IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
					// When the manager has no IDatabase, the project element keeps only path and
					// displayName, with neither an activeOnlineValues child nor an exception
					// attribute.
					if (database != null) {
						IServerDatabase serverDatabase = database.getServerDatabase();
						try {
							List<ActiveOnlineValue> activeOnlineValues = serverDatabase.getActiveOnlineValues();
							// The container element is created only after the fetch succeeds, so a
							// storage failure leaves no empty activeOnlineValues element behind.
							Element activeOnlineValuesElement = doc.createElement("activeOnlineValues");
							projElement.appendChild(activeOnlineValuesElement);
							// For example, three active values give size="3" followed by three
							// activeOnlineValue children, letting a reader check the list is
							// complete.
							activeOnlineValuesElement.setAttribute("size", "" + activeOnlineValues.size());
							activeOnlineValues.forEach(aov -> fillActiveOnlineValueElement(doc, activeOnlineValuesElement, aov));
						} catch (StorageException e) {
							// The exception goes under this project's element, so it is
							// nested under its project.
							addException(doc, projElement, e);
						}
					}
				} else {
					projElement.setAttribute("exception", "No IDatabaseManager.");
				}
			}
		});
	}

	/**
	 * Static helper that appends one activeOnlineValue element to the given container; numeric
	 * fields are turned into attribute strings by concatenation with an empty string.
	 */
	private static void fillActiveOnlineValueElement(Document doc, Element activeOnlineValuesElement,
		ActiveOnlineValue aov) {
		Element activeOnlineValueElement = doc.createElement("activeOnlineValue");
		activeOnlineValuesElement.appendChild(activeOnlineValueElement);
		activeOnlineValueElement.setAttribute("id", "" + aov.getId());
		activeOnlineValueElement.setAttribute("deviceId", "" + aov.getDeviceId());
		activeOnlineValueElement.setAttribute("type", "" + aov.getType());
		// Joins the enum names of the value type's value and type parts with a single space, in
		// that order.
		activeOnlineValueElement.setAttribute("valuetype", aov.getValueType().getValue().name() + " " + aov.getValueType().getType().name());
		activeOnlineValueElement.setAttribute("timebase", "" + aov.getTimebase());
	}
}
