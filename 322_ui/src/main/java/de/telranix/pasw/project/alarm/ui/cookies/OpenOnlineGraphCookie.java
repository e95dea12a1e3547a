/*
 * Opens a live graph for an alarm whose details hold a ValueTypeAlarmDetails. openGraph resolves
 * the alarm's value and device and makes sure the value carries a device tag. It then builds a
 * painter loader for that value from DefaultPainterAdderFactory and the project's online data
 * service manager. A new graph titled with the alarm name and creation time is created, the loader
 * gets the project lookup, a PainterLoaderWorker is started on it, and the loader is added to the
 * graph as its painter.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import com.google.common.base.Objects;

import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.project.alarm.ui.alarmdetails.AlarmDetailHelper;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.PainterLoaderWorker;
import de.telranix.pasw.project.graph.ui.DefaultPainterAdderFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class OpenOnlineGraphCookie implements IOpenOnlineGraphCookie {

    private final IAlarmDetails m_AlarmDetails;
    private final IAlarm m_Alarm;
    private final Project m_Project;

    public OpenOnlineGraphCookie(IAlarm alarm, IAlarmDetails details, Project project) {
        this.m_Alarm = alarm;
        this.m_AlarmDetails = details;
        this.m_Project = project;
    }

    @Override
    public void openGraph() throws AlarmException {

        // Null details, or details of another type, make this method return without any effect.
        if (this.m_AlarmDetails != null) {
            Object detailsObj = this.m_AlarmDetails.getObject();

            if (detailsObj instanceof ValueTypeAlarmDetails vtad) {

                IValue value = AlarmDetailHelper.extractIValue(this.m_Project, vtad);
                DeviceInformation devInfo = AlarmDetailHelper.extractDeviceInformation(this.m_Project, vtad);
                // A missing project, value or device raises an IllegalStateException rather than
                // an AlarmException.
                if ((this.m_Project == null) || (value == null) || (devInfo == null)) {
                    throw new IllegalStateException(String.format("One of Project(%s), valueType(%s) or deviceInfo is missing(%s)", this.m_Project, value, devInfo));
                }

                IGraphService service = this.m_Project.getLookup().lookup(IGraphService.class);
                IOnlineDataServiceManager odsm = this.m_Project.getLookup().lookup(IOnlineDataServiceManager.class); 
                // The loader receives the device-tagged value, never the raw one, so the value
                // always names its device.
                IPainterLoader onlineLoader = new DefaultPainterAdderFactory().getPainterLoader(makeSureDeviceIsAttached(devInfo, value), odsm);
                Graph g = service.createGraph(createGraphTitle());
                // The lookup is set before the worker runs the loader, so the loader has it from
                // the start.
                onlineLoader.setProjectLookup(this.m_Project.getLookup());
                PainterLoaderWorker worker = new PainterLoaderWorker(onlineLoader);
                // The worker starts before the loader is added to the graph.
                worker.execute();
                g.getManager().addPainter(onlineLoader);
            }
        }
    }

    private String createGraphTitle() {
        return String.format("%s (%s)", this.m_Alarm.getName(),  DateScaleEnum.Milli.formatRemainigValue(this.m_AlarmDetails.getCreated()));
    }

    /**
     * A value that already has a device tag is returned unchanged; with assertions enabled, the
     * tag's device is checked against the context device. Otherwise a new value is built from it
     * and tagged with the device tag the factory creates for the context device.
     */
    private IValue makeSureDeviceIsAttached(DeviceInformation devInfo, IValue v) {
        var oD = v.lookup(IDeviceTag.class);
        IValue ret;
        if (oD.isPresent()) {

            assert Objects.equal(oD.get().getDevice(), devInfo.getDevice()) : " Device attached to ivalue different to ctx device" + devInfo;
            ret = v;
        } else {
            IDeviceTagFactory devFac = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            ret = ValueBuilder.of(v).tagged(devFac.getInstance(devInfo.getDevice())).build();
        }
        return ret;
    }
}
