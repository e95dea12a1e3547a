// KPI program of a KPI device, filled in by KPIGroovyCreator.
// m_TargetValue is the KPI result; every leaf N of the KPI expression has the source device
// m_DeviceN, the source value m_ValueN and the value m_TargetValueN showing it on the KPI device.
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription
import de.telranix.pasw.device.core.api.tools.DateScaleEnum
import de.telranix.pasw.value.core.api.IValue
import de.telranix.pasw.value.core.persistence.IValuePersistence
import org.openide.util.Lookup

class KpiDeviceDescription extends VirtualDeviceDescription {

    def m_TargetValue
/*<REPLACE_DEFS>*/

    public void init() {
/*<REPLACE_TARGET_VT>*/
        addValue(m_TargetValue)
/*<REPLACE_INIT>*/
    }

    public double calcValue(IValue ival) {
        double result = Double.NaN
        if (m_TargetValue.equals(ival)) {
            /*<REPLACE_CALC>*/
        }
/*<REPLACE_CALCTHROUGH>*/
        return result
    }

    public DateScaleEnum getDuration() {
        /*<REPLACE_DURATION>*/
    }

    // energy values enter the KPI in kWh (unless the KPI energy division is switched off)
    double divideEnergy(double value) {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-kpi-energy-division", "true")) ? value / 1000 : value
    }
}
