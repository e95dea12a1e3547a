package de.telranix.pasw.vmp.device.impl.settingsreload;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.extdevice.virtualcommon.services.api.IProgramServiceDependent;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;
import de.telranix.pasw.vmp.project.api.dao.VmpDeviceDao;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public class SettingsReloader
{
    protected final IDevice m_Device;

    private int m_VmpDeviceHash;

    public SettingsReloader(final IDevice device)
    {
        this.m_Device = device;
        // -1 marks that nothing has loaded yet, so the first reload invalidates unless the config
        // hash happens to be -1.
        this.m_VmpDeviceHash = -1;
    }

    /**
     * Does all necessary steps according to ReloadType.
     *
     * @param reloadType the reload type
     */
    protected void doAfterReload(final ReloadType reloadType)
    {
        switch (reloadType)
        {
            case RELOAD_VMP_DESCRIPTION:
            {
                final IOnlineDataService iOnlineDataService = this.m_Device.getService(IOnlineDataService.class);
                if (iOnlineDataService != null)
                {
                    iOnlineDataService.invalidate();
                }
                // Searches both the device lookup and the lookup of already instantiated services,
                // so dependents registered in either are invalidated.
                final Lookup lookup = new ProxyLookup(this.m_Device.getLookup(), this.m_Device.getInstantiatedServicesLookup());
                lookup.lookupAll(IProgramServiceDependent.class).stream().forEach(IProgramServiceDependent::invalidate);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the current vmp configuration and invalidates the dependent services
     * if it changed since the former reload.
     */
    public void reload()
    {

        // Asking the VmpProgramService for the actual vmp configuration; its hash is kept
        // for comparison with the next reload.
        final VmpProgramService vmpProgramService = this.m_Device.getService(VmpProgramService.class);
        // Must not be null. Only its hashCode is compared, so a changed config with an equal hash
        // skips invalidation.
        VmpDeviceDao vmpVirtualDeviceDescription = vmpProgramService.getVmpConfig();
        final int vmpVirtualDeviceDescriptionHash = vmpVirtualDeviceDescription.hashCode();

        final ReloadType reloadType = getReloadType(vmpVirtualDeviceDescriptionHash);
        doAfterReload(reloadType);

        // Stored only after invalidation; if doAfterReload throws, the old hash stays and the next
        // reload tries again.
        this.m_VmpDeviceHash = vmpVirtualDeviceDescriptionHash;
    }

    /**
     * Returns the ReloadType on the base of hash codes.
     *
     * @param vmpVirtualDeviceDescriptionHash the hash code of the virtual device description settings.
     * @return the reload type
     */
    public ReloadType getReloadType(final int vmpVirtualDeviceDescriptionHash)
    {
        final ReloadType reloadType;
        if (vmpVirtualDeviceDescriptionHash != this.m_VmpDeviceHash)
        {
            reloadType = ReloadType.RELOAD_VMP_DESCRIPTION;
        }
        else
        {
            reloadType = ReloadType.RELOAD_NONE;
        }
        return reloadType;
    }

}
