package de.telranix.pasw.virtual.measuringpoint;

import de.telranix.pasw.vmp.project.api.IVMPManagerLight;

import org.netbeans.api.project.Project;

/**
 * Stateless, so a single shared instance can serve all requests and projects.
 */
public class VirtualMeasuringPointManagerBackend
{
   /**
    * Retrieves a VMP manager from the given pasw project
    *
    * @param paswProject the project to retrieve the vmp manager from
    * @return the vmp manager lookup object to the given project
    * @throws java.lang.Exception if the project is not sufficiently licensed for VMP devices
    */
   IVMPManagerLight getVmpManager(final Project paswProject) throws Exception
   {
      var vMPManagerLight = paswProject.getLookup().lookup(IVMPManagerLight.class);
      // The license is checked on every call, so a licensing change applies from the next request
      // on.
      if(!vMPManagerLight.isVMPLicensedForProject(paswProject))
      {
         throw new Exception("Project \"" + paswProject.getProjectDirectory().getName() + "\" not sufficiently licensed for VMP devices");
      }

      return vMPManagerLight;
   }
}
