/*
 * Holds the Groovy source text of a virtual device, persists it through PersistenceTools, and
 * compiles it on demand into the VirtualDeviceDescription that the device's other services ask
 * for. The constructor loads any stored code and converts it to the cluster API form. setCode
 * saves the old device API form, keeps the cluster API form in memory, then invalidates the
 * service and drops the cached description. getDeviceDescription lazily compiles, instantiates and
 * initialises the description, caches it, and announces each successful rebuild with an
 * informational message.
 */
package de.telranix.pasw.extdevice.virtual.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtual.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtual.codeconversion.CodeConverter;
import de.telranix.pasw.extdevice.virtual.exceptions.CompileFailed;
import de.telranix.pasw.extdevice.virtual.settingspersistence.PersistenceTools;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;

import groovy.lang.GroovyClassLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.groovy.control.CompilationFailedException;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Storage for the definition of a virtual device.
 *
 */
public class ProgramService extends BaseService  {
  
  private VirtualDeviceDescription m_VDD = null;
  private String m_Code;

  public ProgramService(IDevice device) {
    super(device);
    Lookup lup = getDevice().getLookup();
    DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
    IDatabase database = lup.lookup(IDatabase.class);
    try {
      String prgConf = PersistenceTools.loadProgramCode(database, devInfo);
      if (prgConf != null) {
        // Stored code is in the old device API form and is converted before being kept, so m_Code
        // stays null when nothing was stored.
        m_Code = CodeConverter.oldDeviceApiToNewClusterApi(prgConf);
      }
    } catch (StorageException ex) {
      // A storage failure only prints the stack trace; the service is still created without code,
      // so description requests then yield null.
      Exceptions.printStackTrace(ex);
    }
  }

  /**
   * Set the code and invalidate the settings to enforce recompile.
   *
   * @param code
   */
  public synchronized void setCode(String code) {
    // The round trip normalises input of either form: the old device API form is what gets saved,
    // and the cluster API form is what gets compiled.
    String convertedCode = CodeConverter.deviceClusterApiToOldDeviceApi(code);
    this.m_Code = CodeConverter.oldDeviceApiToNewClusterApi(convertedCode);
    Lookup lup = getDevice().getLookup();
    DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
    IDatabase database = lup.lookup(IDatabase.class);
    try {
      PersistenceTools.saveProgramCode(database, devInfo, convertedCode);
    } catch (StorageException ex) {
      // A save failure is only logged; the new code still takes effect in memory.
      Logger.getLogger(ProgramService.class.getName()).log(Level.SEVERE, "error persisting program code", ex);
    }
    // Invalidating the service and clearing m_VDD forces the next getDeviceDescription call to
    // compile again.
    this.invalidate();
    this.m_VDD = null;
  }

  /**
   * Load the code and compile it if required.
   *
   * @return A description of the device.
   */
  public synchronized VirtualDeviceDescription getDeviceDescription() {
    VirtualDeviceDescription vdd = m_VDD;
    if (vdd == null) {
      m_VDD = createDeviceDescription();
      vdd = m_VDD;
      if (vdd != null) {
        // The hint is sent only when a new description was built, not on cache hits; a null result
        // is not cached, so building is retried on every call.
        IDeviceSyncAdditionalDevicesHint service = getDevice().getService(IDeviceSyncAdditionalDevicesHint.class);
        service.sendMessage(new Message(MessageType.Informational, "AdditionalDevicesUpdate"));
      }
    }
    return vdd;
  }

  /**
   * Create the device description.
   */
  private VirtualDeviceDescription createDeviceDescription() {
    VirtualDeviceDescription result = null;
    // Null or empty code yields null without compiling.
    if (m_Code != null && !m_Code.isEmpty()) {
      try {
        Class<VirtualDeviceDescription> vddClass = this.compile();
        try {
          // Any failure while instantiating or initialising, including anything the compiled
          // script throws, is printed and turns the result into null.
          result = vddClass.newInstance();
          Lookup lookup = getDevice().getLookup();
          // The device name is the device id rendered with String.valueOf.
          result.setDeviceName(String.valueOf(getDevice().getLookup().lookup(DeviceInformation.class).getDeviceId()));
          result.setDeviceManager(lookup.lookup(IDBDeviceManager.class));
          result.init();
        } catch (Throwable ex) {
          Exceptions.printStackTrace(ex);
          result = null;
        }
      } catch (CompileFailed ex) {
        Logger.getLogger(ProgramService.class.getName()).log(Level.WARNING, "Compiling the virtual device failed!", ex);
      }
    }
    return result;
  }

  /**
   * Compile the Virtual Device.
   *
   * @return the generated class.
   * @throws CompileFailed
   */
  @SuppressWarnings("unchecked")
  public Class<VirtualDeviceDescription> compile() throws CompileFailed {
    // Each call uses a new GroovyClassLoader whose parent is the class loader found in the global
    // lookup.
    final GroovyClassLoader gcl = new GroovyClassLoader(Lookup.getDefault().lookup(ClassLoader.class));
    try {
      Class<VirtualDeviceDescription> vddClass;
      if (m_Code != null) {
        // The parsed class is taken as the description class without checking its type.
        vddClass = gcl.parseClass(m_Code);
      } else {
        vddClass = null;
      }
      return vddClass;
    } catch (CompilationFailedException e) {
      // Groovy compilation errors are wrapped in CompileFailed, which createDeviceDescription logs
      // as a warning.
      throw new CompileFailed(e);
    }
  }
}
