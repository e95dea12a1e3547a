/*
 * Transformer configuration that adds differential-current inputs (L5 and L6) to a Jasic device's
 * normal inputs, each one only when the device supports the matching option. getIDiffInputs builds
 * that optional set. getCurrentInputs, setDefaults and the load and save methods all use it, so
 * these inputs get their own primary and secondary elements, a 127 to 1 default, and separate text
 * keys. Base settings are always handled first, through loadBaseSettings and saveBaseSettings.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TransformerIDiff extends BaseTransformerJasic {


    private static final String SAVEKEY_IDIFF_PRIM = "_idiff_prim";
    private static final String SAVEKEY_IDIFF_SEC = "_idiff_sec";

    /**
     * Default primary and secondary current values, applied to each differential input in
     * setDefaults.
     */
    private static final double DEFAULT_IDIFF_PRIM = 127;
    private static final double DEFAULT_IDIFF_SEC = 1;
    
    private final IJasicDeviceInformation m_DeviceInfo;   

    public TransformerIDiff(IJasicDeviceInformation devInfo) {
        super(devInfo);
        m_DeviceInfo = devInfo;
        createElements();
    }       


    @Override
    public void setDefaults() {
        super.setDefaults();
        // If the device supports neither option, this loop does nothing and only the base defaults
        // apply.
        for(IType itype : getIDiffInputs()){
            Input input = InputHelper.convertIType(itype);
            ISingleValue currentPrim = SingleValueFactory.createCurrentSV(DEFAULT_IDIFF_PRIM, input);
            getCurrentPrimary(itype).setDefaultValue(currentPrim);
            ISingleValue currentSec = SingleValueFactory.createCurrentSV(DEFAULT_IDIFF_SEC, input);
            getCurrentSecondary(itype).setDefaultValue(currentSec);
        }                
    }


    @Override 
    public Set<IType> getCurrentInputs() {
        Set<IType> result = new LinkedHashSet<>();
        m_DeviceInfo.getConfigInputs().stream()
            .forEachOrdered((input) -> {
                result.add(InputHelper.convertInput(input));
            });
        // Differential inputs are appended after the configured inputs, and the set drops any that
        // duplicate one already present.
        result.addAll(getIDiffInputs());
        return result;
    }

    private Set<IType> getIDiffInputs() {

        // The EnumSet iterates in Input declaration order, so the resulting order does not depend
        // on the order in which the options are checked.
        Set<Input> resultTemp = EnumSet.noneOf(Input.class);
        if (m_DeviceInfo.supportsOption(EDeviceOption.OPTION_IDiff_L5)) {
            resultTemp.add(Input.L5);
        }
        if (m_DeviceInfo.supportsOption(EDeviceOption.OPTION_IDiff_L6)) {
            resultTemp.add(Input.L6);
        }
        
        Set<IType> result = new LinkedHashSet<>();
        resultTemp.stream().forEachOrdered((inp) -> {
            result.add(InputHelper.convertInput(inp));
        });
        return result;
    }

    @Override 
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {

        loadBaseSettings(configText, devInfo, resolver, errMessages);        

        Set<IType> idiffInputs = getIDiffInputs();
        // The index i is the position within the differential set, not among all inputs. With only
        // L6 supported, L6 uses index 0; with both, L5 uses 0 and L6 uses 1.
        IType[] idiffArray = idiffInputs.toArray(new IType[idiffInputs.size()]);
        for (int i = 0; i < idiffArray.length; i++) {
            IType idiffInput = idiffArray[i];
            loadTransfEntryCurrent(configText, idiffInput, i, getCurrentPrimary(idiffInput), SAVEKEY_IDIFF_PRIM);
            loadTransfEntryCurrent(configText, idiffInput, i, getCurrentSecondary(idiffInput), SAVEKEY_IDIFF_SEC);
        }                                  
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput result, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {

        saveBaseSettings(result, devInfo, resolver);

        Set<IType> idiffInputs = getIDiffInputs();
        IType[] idiffArray = idiffInputs.toArray(new IType[idiffInputs.size()]);
        // Uses the same set and indexing as loadDeviceConfig, so each value is written to the slot
        // it is read from.
        for (int i = 0; i < idiffArray.length; i++) {
            IType idiffInput = idiffArray[i];
            writeTransformerEntry(result, i, getCurrentPrimary(idiffInput), SAVEKEY_IDIFF_PRIM);
            writeTransformerEntry(result, i, getCurrentSecondary(idiffInput), SAVEKEY_IDIFF_SEC);

        }
    }

}
