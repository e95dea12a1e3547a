/*
 * Singleton template wrapper that gives the EMC module the object returned by copy() on the
 * PROCONT main-meter Modbus template, plus a key computed from its XML text. Device-specific
 * variants come from TemplateMainMeter.getTemplateWithDynamicUnits applied to that template.
 */
package de.telranix.pasw.device.procont.emc.templates;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.procont.templates.TemplateMainMeter;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.util.Optional;

/**
 * Das Template des untergeordneten Gerätemoduls EMC.
 */
public class TemplateMainMeterEMC implements ITemplateWrapper {

    private static final TemplateMainMeterEMC INSTANCE = new TemplateMainMeterEMC();

    /**
     * Must stay above TEMPLATE_KEY, because static initializers run in order and the key is
     * derived from this field.
     */
    private static final Xmlmodbustemplate TEMPLATE
            = (Xmlmodbustemplate) TemplateMainMeter.getInstance().getTemplate().copy();

    /**
     * If TEMPLATE is null, the key is calculated from an empty Optional rather than failing.
     */
    private static final String TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(
            Optional.ofNullable(TEMPLATE)
                    .map(template -> template.xmlText())
    );

    private TemplateMainMeterEMC() {
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return TEMPLATE;
    }

    @Override
    public Xmlmodbustemplate getTemplate(IDevice device) {
        return TemplateMainMeter.getTemplateWithDynamicUnits(device, TEMPLATE);
    }

    @Override
    public String getTemplateKey() {
        return TEMPLATE_KEY;
    }

    public String getTemplateKey(IDevice device) {
        // Recomputed on every call from the unit-adjusted template, so the result can differ from
        // the static TEMPLATE_KEY.
        final Xmlmodbustemplate templateWithDynamicUnits = TemplateMainMeter.getTemplateWithDynamicUnits(device, TEMPLATE);
        return TemplateKeyBuilder.calcTemplateKey(
                Optional.ofNullable(templateWithDynamicUnits)
                        .map(templ -> templ.xmlText())
        );
    }

    public static ITemplateWrapper getInstance() {
        return INSTANCE;
    }

}
