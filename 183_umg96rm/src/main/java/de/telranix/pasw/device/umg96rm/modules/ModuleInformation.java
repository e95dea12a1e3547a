package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.device.umg96rm.Modules;

/**
 * Raw module id together with the module it resolves to.
 */
public class ModuleInformation
{
  /**
   * As reported by the device, can be an unknown module.
   */
  private final Integer m_ModuleID;
  /**
   * Might be <code>null</code> if we have an unknown module.
   */
  private final Modules m_Module;
  
  public ModuleInformation(Integer moduleId)
  {
    m_ModuleID = moduleId;
    // Resolved once at construction. Null for an unknown id, while the raw id stays in m_ModuleID.
    m_Module = Modules.findModule(moduleId);
  }
  
  public Integer getModuleID()
  {
    return m_ModuleID;
  }
  
  /**
   * Get the module, or <code>null</code> is returned if we have an unknown module.
   * 
   * @return <code>null</code> is returned if we have an unknown module.
   */
  public Modules getModule()
  {
    return m_Module;
  }
}
