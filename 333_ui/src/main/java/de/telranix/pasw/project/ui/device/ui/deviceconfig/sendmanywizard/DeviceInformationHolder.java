package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard;

import de.telranix.pasw.database.DeviceInformation;

import org.netbeans.api.project.Project;

/**
 * Holds a {@link DeviceInformation} together with the {@link Project} it belongs to.
 */
public class DeviceInformationHolder
{
   /** Property which signifies whether a SwingWorker is active. */
   public static final String PROP_SWINGWORKERACTIVE = "SWINGWORKERACTIVE";
   /** The {@link DeviceInformation}. */
   private final DeviceInformation m_DeviceInformation;
   /** The {@link Project}. */
   private final Project m_Project;

   /** CTOR */
   public DeviceInformationHolder(final DeviceInformation devCont, final Project project)
   {
      // Neither argument is checked here; a null project only fails later, when getProjectName()
      // is called.
      m_DeviceInformation = devCont;
      m_Project = project;
   }

   /**
    * @return The held {@link DeviceInformation}.
    */
   public DeviceInformation getDevice()
   {
      return m_DeviceInformation;
   }

   /**
    * @return The name of the project directory.
    */
   public String getProjectName()
   {
      // This is the directory name of the holder's own project, shown in table column 0.
      return m_Project.getProjectDirectory().getName();
   }
}
