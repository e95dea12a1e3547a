/*
 * Builds one output item for each requested online value item. For each input item it creates a
 * BaseRestServiceAdapter, which resolves project and device, asks it for the online value under a
 * single "deviceId;value;type" key, and copies the timestamp and the value into the output item,
 * formatted or raw depending on the item's format flag. An exception for one item is logged at
 * INFO and replaced by an error item, so it does not stop the remaining items.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import com.google.common.base.Joiner;

import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class OnlineValueDao
{
    
    public static ArrayList<OnlineValueItemOut> getOnlineValues(OnlineValueRequest onlineValueRequest)
    {
        ArrayList<OnlineValueItemOut> response = new ArrayList<>();
        OnlineValueRequestContext onlineValueRequestContext = new OnlineValueRequestContext(onlineValueRequest);
        ArrayList<OnlineValueItemIn> ovItemInList = onlineValueRequestContext.
                getOnlineValueRequest().
                getOnlineValueItems();
        
        ovItemInList.stream().forEach(item ->
        {
            // The output item is created before the try so the catch block can reuse it as the
            // error entry.
            OnlineValueItemOut onlineValueData = new OnlineValueItemOut();
            try
            {
                BaseRestServiceAdapter baseRestServiceAdapter = new BaseRestServiceAdapter(
                        new DeviceValueCommonBuilder().
                        addDeviceCommon(item.getOnlineValueItemDevice()).
                        build(),
                        item.getPrefix(),
                        item.isFormat());
                
                ArrayList<String> value = new ArrayList<>();
                DeviceValueCommon deviceValueCommon = baseRestServiceAdapter.getDeviceValueCommon();
                
                // Example: device id "7", value V and type T join to "7;V;T", which is sent as the
                // single key and looked up afterwards as "7.V.T"; the lookup only hits when the id
                // text matches the %d form used by getOnlineValues.
                final String deviceId = Joiner.on(";").
                        join(deviceValueCommon.getDeviceId(),
                                deviceValueCommon.getValue(),
                                deviceValueCommon.getType());
                value.add(deviceId);
                final String onlineValueMapDeviceIdKey = deviceId.replaceAll(";", ".");
                OnlineValueMap onlineValueMap = baseRestServiceAdapter.getOnlineValues(value);
                
                Map<String, Long> timeMap = onlineValueMap.getTime();
                Map<String, Double> valueMap = onlineValueMap.getValue();
                
                // A missing key leaves timestamp and value unset instead of failing the item, and
                // the item is still added below.
                java.util.Optional.ofNullable(timeMap.get(onlineValueMapDeviceIdKey)).ifPresent(t ->
                {
                    // Integer division by one million drops the remainder, e.g. 1234567890 becomes
                    // 1234.
                    long date = t / 1000000l;
                    onlineValueData.setTimestamp(date);
                });
                
                java.util.Optional.ofNullable(valueMap.get(onlineValueMapDeviceIdKey)).ifPresent(v ->
                {
                    if (baseRestServiceAdapter.isFormat())
                    {
                        formatValue(baseRestServiceAdapter, v, onlineValueData);
                    }
                    else
                    {
                        onlineValueData.setValue(v);
                    }
                });
                response.add(onlineValueData);
            }
            catch (Exception e)
            {
                Logger.getLogger(OnlineValueDao.class.getName()).log(Level.INFO, "Error init online values", e);
                addErrorOnlineValueData(response, onlineValueData);
            }
        });
        
        return response;
    }
    
    private static void addErrorOnlineValueData(ArrayList<OnlineValueItemOut> response, OnlineValueItemOut onlineValueData)
    {
        // Error items carry the text "Error", NaN as value and the current UTC time in
        // milliseconds, which sets them apart from items whose fields were left unset.
        onlineValueData.setFormattedValue("Error");
        onlineValueData.setValue(Double.NaN);
        onlineValueData.setTimestamp(Clock.systemUTC().millis());
        response.add(onlineValueData);
    }
    
    private static void formatValue(BaseRestServiceAdapter baseRestServiceAdapter, Double v, OnlineValueItemOut onlineValueData)
    {
        String baseAdapterPrefix = baseRestServiceAdapter.getPrefix();
        
        IFloatFormatFactory floatFormatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        
        ValueFormatHelper valueFormatHelper = new ValueFormatHelper(baseRestServiceAdapter.getProjectIfReady());
        // Without a format context for the value, neither the formatted text nor the numeric value
        // is set on the item.
        Optional<IFormatContext> formatContext = valueFormatHelper.getFormatContext(baseRestServiceAdapter.getIValue());
        
        formatContext.ifPresent(fc ->
        {
            Optional<IPartFormatSpec> partFormatSpec = fc.lookup(IPartFormatSpec.class);
            
            SiPrefix.forPrefix(baseAdapterPrefix).ifPresent(si ->
            {
                // A fixed SI scale is set only when the prefix names a known SiPrefix and the
                // context has a scale spec; otherwise the scale spec is left as it was.
                fc.lookup(IScaleSpec.class).ifPresent(sp -> sp.setFixedScale(si));
            });
            
            partFormatSpec.ifPresent(pfs ->
            {
                pfs.setPostfixPartVisible(true);
                pfs.setValuePartVisible(true);
            });
            
            IFloatFormat floatFormat = floatFormatFactory.forContext(fc);
            
            // The text is taken while both value and postfix parts are visible, so it holds the
            // number together with its postfix.
            onlineValueData.setFormattedValue(floatFormat.format(v));
            
            // Switching the spec to postfix only happens after the text is stored, so it does not
            // alter that text.
            partFormatSpec.ifPresent(pfs ->
            {
                pfs.setPostfixPartVisible(true);
                pfs.setValuePartVisible(false);
            });
            
            // The numeric value is scaled by the same format that produced the text, including any
            // fixed SI scale set above.
            onlineValueData.setValue(floatFormat.scaleValue(v));
        });
    }
}
