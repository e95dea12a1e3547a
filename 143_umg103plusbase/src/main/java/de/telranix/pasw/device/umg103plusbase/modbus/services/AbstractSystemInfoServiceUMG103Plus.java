/*
 * Builds and caches the text for a device's serial number, firmware release, hardware release and,
 * if the device reports one, its MAC address, all read in one pass from the IDeviceFWAndHWInfo
 * that subclasses return from fetchDeviceFWAndHWInfo. The public getters go through
 * fetchStringFromMap and fetchDeviceInfo, which keeps the map behind a weak reference under the
 * instance lock. The device is therefore read again only when no map is held (first call, after
 * reset, or after garbage collection) and a connection is allowed. Lines inside one value are
 * joined with "<br>", and parts within a line with a space.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.FWBetaInfoUtilities;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SerialNumberFormatter;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Service that provides access to basic system information.
 */
public abstract class AbstractSystemInfoServiceUMG103Plus extends BaseService implements ISystemInfoService {

    /**
     * Joins the separate lines of the firmware and hardware values; parts that share a line use
     * SPACE_SEPARATOR instead.
     */
    private static final String LINE_SEPARATOR = "<br>";
    private static final String SPACE_SEPARATOR = " ";

    /**
     * Held weakly, so the garbage collector may drop the map; the next fetch then reads the device
     * again. It starts empty so that the first access triggers a read.
     */
    private WeakReference<Map<ESystemInformation,String>>  m_Valuemap = new WeakReference<>(null);

    /**
     * Keys of the cached map. MACAddress is only present when the device delivered a MAC address,
     * which supportsMACAddress relies on.
     */
    private enum ESystemInformation{
        SerialNumber,
        FirmwareRelease,
        HardwareRelease,
        MACAddress }

    /**
     * Constructor.
     *
     * @param device the device
     */
    public AbstractSystemInfoServiceUMG103Plus(IDevice device){
        super(device);
    }


// <editor-fold defaultstate="collapsed" desc="MAC-address support">
    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        // Checking MAC support may read the device through fetchDeviceInfo, which is why this must
        // stay off the event dispatch thread.
        assert !SwingUtilities.isEventDispatchThread(): "not to be called in EDT";
        // The inclusion of the MAC address depends of its availability on the
        // actual device, therefore this check is done here.
        if(supportsMACAddress()){
            return ImmutableSet.<ISystemInfoItem>builder()
                    .addAll(SimpleSystemInfoExtender.getSupportedItems())
                    .add(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem())
                    .build();
        }else{
            return SimpleSystemInfoExtender.getSupportedItems();
        }
    }

    /**
     * Returns false when no connection is allowed (no map) or when the read fails. The IOException
     * is logged rather than rethrown, so getSupportedItems never fails because of it.
     */
    private boolean supportsMACAddress(){
        try {
            return fetchDeviceInfo()
                    .map(map -> map.containsKey(ESystemInformation.MACAddress))
                    //the boolean value, if we cant retrieve the infos
                    .orElse(false);
        } catch (IOException ex) {
            Logger.getLogger(AbstractSystemInfoServiceUMG103Plus.class.getName()).log(Level.INFO, "error retrieving device information",ex);
            return false;
        }
    }
    /**
     * Yields null both when no map could be fetched and when the map has no MAC entry.
     */
    private String fetchMACAddress() throws IOException{
        return fetchStringFromMap(ESystemInformation.MACAddress).orElse(null);
    }

// </editor-fold>

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        // Simple items are delegated first, passing this service along; only the MAC item is
        // handled here. Note that a MAC request returns null rather than throwing when the device
        // has no MAC, while any other item throws UnsupportedOperationException.
        if( SimpleSystemInfoExtender.getSupportedItems().contains(item) ){
            return SimpleSystemInfoExtender.getSystemInfoItem(this,item);
        }else{
            if( SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem().equals(item)){
                return fetchMACAddress();
            }else{
                throw new UnsupportedOperationException("not supported now");
            }
        }
    }

    @Override
    public String getSerialNumber() throws IOException {
        // An empty string results when no connection is allowed and therefore no map exists.
        return fetchStringFromMap(ESystemInformation.SerialNumber).orElse("");
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchStringFromMap(ESystemInformation.FirmwareRelease).orElse("");
    }

    @Override
    public String getHardwareRelease() throws IOException {
         // Unlike the serial number and firmware release, a missing hardware release defaults to
         // "-".
         return fetchStringFromMap(ESystemInformation.HardwareRelease).orElse("-");
    }

    /**
     * A held map that lacks the key maps to null, which Optional.map turns into empty, so the
     * callers' defaults apply in that case as well.
     */
    private Optional<String> fetchStringFromMap(ESystemInformation sysInfoItem) throws IOException {
        return fetchDeviceInfo().map(t ->t.get(sysInfoItem));
    }


    /**
     * to support fetching with one open of deviceversioninfo
     */
    private Optional<Map<ESystemInformation,String>> fetchDeviceInfo() throws IOException{
        // The same lock is taken in reset, so a reset cannot interleave with filling the cache.
        // The local strong reference keeps the map alive until it is returned. When no connection
        // is allowed, nothing is cached and an empty Optional is returned, so a later call
        // retries.
        synchronized(this){
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            if(tempMap == null){
                 if(DeviceConnectUtils.isConnectionAllowed(getDevice())){
                    tempMap = fetchInfo();
                    m_Valuemap = new WeakReference<>(tempMap);
                 }
            }
            return Optional.ofNullable(tempMap);
       }
    }

    /**
     * Registers a task with a workload of one, reads the device once and builds all entries from
     * that single read. The finally block completes the task even when the read throws; the
     * IOException then propagates and nothing is cached.
     */
    private Map<ESystemInformation,String> fetchInfo() throws IOException
    {
        Map<ESystemInformation,String> mMap =new EnumMap<>(ESystemInformation.class);
        Task task = new Task(Bundle.Device_umg96pa_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_umg96pa_FetchDeviceInfo());
        try {
           final IDeviceFWAndHWInfo devVersInfo = fetchDeviceFWAndHWInfo();
           mMap.put(ESystemInformation.SerialNumber, buildSerialForDeviceAndModule(devVersInfo) );
           mMap.put(ESystemInformation.FirmwareRelease, buildFwReleaseForDeviceAndModule(devVersInfo) );
           mMap.put(ESystemInformation.HardwareRelease, buildHwInfoWithDevModule(devVersInfo));
           devVersInfo.getMacAddress()
                        .map( macAddressLong -> MacAddressTools.formatMacAddressFromLong(macAddressLong) )
                        .ifPresent( macAddressString -> mMap.put(ESystemInformation.MACAddress, macAddressString) );
           // This rebuilds the same serial string as the SerialNumber entry and stores it as the
           // device identity, as a side effect of every fresh read.
           storeDeviceSerialNumber(devVersInfo);
            return mMap;
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Reads the firmware and hardware information of the device.
     *
     * @return the firmware and hardware information of the device that has been used during construction.
     * @throws java.io.IOException if the information cannot be read
     */
    protected  abstract IDeviceFWAndHWInfo fetchDeviceFWAndHWInfo() throws IOException;

    /**
     * The SWT counts as valid exactly when an extension firmware release is present.
     */
    private boolean isSWTValid(IDeviceFWAndHWInfo deviceInfo){
        return deviceInfo.getFWReleaseExt().isPresent();
    }


    /**
     * Example: a release of 310 with an extension release of 205 and no module gives "<Core>: 3.10
     * (<Extension>: 2.05)", with the captions taken from Bundle. A release of 250 gives just
     * "2.50". Beta lines and the customer-variant line follow, each on its own line.
     */
    private String buildFwReleaseForDeviceAndModule(IDeviceFWAndHWInfo deviceInfo){
        final List<String> fwParts = new ArrayList<>(2);
        // From release 3.00 on with a valid SWT, core and extension releases are shown separately
        if( (deviceInfo.getFWRelease() >= 300)  &&isSWTValid(deviceInfo) ){
            fwParts.add(String.format("%s: %s", //NOI18N
                    Bundle.Device_umg96pa_Core(), //NOI18N
                    formatFwRelease(deviceInfo.getFWRelease())));

            deviceInfo.getFWReleaseExt().map(fw-> String.format("(%s: %s)", //NOI18N
                    Bundle.Device_umg96pa_Extension(), //NOI18N
                    formatFwRelease(fw))).ifPresent(fwString -> fwParts.add(fwString));
        }else{
            //for old firmwares there is only one firmware
            fwParts.add(formatFwRelease(deviceInfo.getFWRelease()));
        }
        deviceInfo.getExtensionInfo()
                .map(IDeviceExtensionFWAndHWInfo::getExtensionFWRelease)
                .ifPresent(fw -> fwParts.add(String.format("(%s: %s)", Bundle.Device_umg96pa_Module(), formatFwRelease(fw))));//NOI18N

        // The first line holds the release parts. The lines added below are appended only when
        // their source yields something.
        final List<String> fwReleaseLines = new ArrayList<>();
        fwReleaseLines.add( String.join(SPACE_SEPARATOR, fwParts) );

        // Beta lines are added in a fixed order (app, core, extension, module), each only if its
        // extractor returns a non-null string.
        final Map<String,String> fwBetaReleaseInfos = deviceInfo.getFWBetaReleaseInfos();
        addFWBetaInfo(fwReleaseLines, FWBetaInfoUtilities.extractInfoForApp(fwBetaReleaseInfos), Bundle::Device_umg96pa_App);
        addFWBetaInfo(fwReleaseLines, FWBetaInfoUtilities.extractInfoForCore(fwBetaReleaseInfos), Bundle::Device_umg96pa_Core);
        addFWBetaInfo(fwReleaseLines, FWBetaInfoUtilities.extractInfoForExtension(fwBetaReleaseInfos), Bundle::Device_umg96pa_Extension);
        addFWBetaInfo(fwReleaseLines, FWBetaInfoUtilities.extractInfoForModule(fwBetaReleaseInfos), Bundle::Device_umg96pa_Module);

        // A variant line is added only when a variant is present and it is neither STANDARD nor
        // UNKNOWN.
        deviceInfo.getSoftwareVariant()
                .filter(variant -> !EnumSet.of(SoftwareVariant.STANDARD, SoftwareVariant.UNKNOWN).contains(variant))
                .map(variant -> String.format("%s : %s",Bundle.Device_umg96pa_CustomerVariant() ,variant.getDisplayString()))
                .ifPresent(variantString -> fwReleaseLines.add(variantString));
        return String.join(LINE_SEPARATOR, fwReleaseLines);
    }


    /**
     * The caption is supplied lazily, so it is only looked up when a line is actually added.
     */
    private static void addFWBetaInfo(List<String> fwReleaseLines, String infoString, Supplier<String> captionSupplier){
        if(infoString != null ){
            fwReleaseLines.add(String.format("%s: %s",captionSupplier.get(),infoString));
        }
    }


    /**
     * Raw releases are hundredths: 310 becomes "3.10" and 5 becomes "0.05". Locale.ENGLISH keeps
     * the dot as the decimal separator in every locale.
     */
    private String formatFwRelease(int fwRelease){
        // always English numbers
        return String.format(Locale.ENGLISH,"%.2f", fwRelease / (float) 100);
    }

    /**
     * Produces the device serial, followed by "(<Module>: serial)" when extension info is present.
     * It is called twice per device read: once for the map and once for the stored identity.
     */
    private String buildSerialForDeviceAndModule(IDeviceFWAndHWInfo devVersInfo){
        final List<String> snParts = new ArrayList<>(2);
        snParts.add (SerialNumberFormatter.getSerialNumberString(devVersInfo.getSerialNumber()));

        devVersInfo.getExtensionInfo()
                .map(IDeviceExtensionFWAndHWInfo::getExtensionSerialNumber)
                .map(SerialNumberFormatter::getSerialNumberString)
                .ifPresent(snString -> snParts.add(String.format("(%s: %s)", Bundle.Device_umg96pa_Module(), snString)));//NOI18N
        return String.join(SPACE_SEPARATOR, snParts);
    }

    /**
     * Produces the hardware release number, then any additional hardware info, then the core-only
     * note, then module text, each as a separate line.
     */
    private String buildHwInfoWithDevModule(IDeviceFWAndHWInfo devVersInfo){
        final List<String> hwInfoParts = new ArrayList<>(2);

        hwInfoParts.add(String.valueOf(devVersInfo.getHWRelease()));

        devVersInfo.getAdditionalHWInfo().ifPresent(hwInfoParts::add);

        if(devVersInfo.coreOnly()){
            // added before the module com error, as it does not refer to it
            hwInfoParts.add(Bundle.Device_umg96pa_RunningInCoreOnly());
        }

       //if an error has occurred with a defined module
       if(devVersInfo.getExtensionComError().filter(Boolean.TRUE::equals).isPresent()){
           // On a module communication error, a NONE module is replaced by the not-retrievable
           // text. Without an error, the module's display string is shown even for NONE.
           hwInfoParts.add(Bundle.Device_umg96pa_ModuleComError());
           // NONE is not shown as module type here; the type is then reported as not retrievable

           hwInfoParts.add(devVersInfo.getDeviceModule()
                   .filter(devMod -> !DeviceModuleCommon.MODULE_NONE.equals(devMod))
                   .map(IDeviceModule::getDisplayString)
                   .orElseGet(Bundle::Device_umg96pa_ModuleType_Not_Retrievable));

       }else{
            devVersInfo.getDeviceModule()
                // the module could be None or one of the modules
                .map(IDeviceModule::getDisplayString)
                .ifPresent(hwInfoParts::add);
         }
        return String.join(LINE_SEPARATOR, hwInfoParts);

    }

    /**
     * The identity gets exactly the string built by buildSerialForDeviceAndModule, including any
     * module serial part.
     */
    private void storeDeviceSerialNumber(IDeviceFWAndHWInfo deviceInfo){
        final String serialNrString = buildSerialForDeviceAndModule(deviceInfo);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), serialNrString);
    }

    @Override
    public void reset(){
        // Clears the current reference under the same lock as fetchDeviceInfo, so the next getter
        // call reads the device again.
        synchronized(this){
            m_Valuemap.clear();
        }
    }
}
