/*
 * Answers a request for one device's online values with a JSON array, writing straight into the
 * response through a request handler scheduled after the current one instead of rendering page
 * markup. The handler checks the project and device parameters and resolves the project through
 * the default lookup. It builds a device model from the digits of the device parameter and loads
 * that device's value types into a set ordered by register number. Each value type is then bridged
 * to a value tagged with the device, named by the project's long-style formatters and written as
 * one JSON object. A failure along the way ends in a plain-text response with status 400 or 500
 * instead.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.configurationitems.ValuesLoader;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesKind;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;
import de.telranix.pasw.server.wars.models.SimpleDeviceModel;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.stream.JsonGenerator;

import org.apache.wicket.Application;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.request.IRequestCycle;
import org.apache.wicket.request.IRequestHandler;
import org.apache.wicket.request.http.WebResponse;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.openide.util.Lookup;

public class OnlineValuesListPage extends WebPage {        
    /**
     * All work happens inside the scheduled handler; the constructor only registers it, and the
     * handler reads params when it responds.
     */
    public OnlineValuesListPage(PageParameters params) {
        // The handler runs after the current request handler, so every outcome is written straight
        // into the response instead of this page's markup: values as JSON, errors as plain text.
        getRequestCycle().scheduleRequestHandlerAfterCurrent(new IRequestHandler() {
            @Override
            public void respond(IRequestCycle requestCycle) {
                // paramsAvailable already writes the 400 response when a parameter is missing, so
                // a false result needs no further output here.
                if(paramsAvailable(params, requestCycle)) {
                    String projName = params.get("project").toString();
                    String devId = params.get("device").toString();

                    // The project is checked for existence here and later passed to the JSON
                    // writer, which takes its name formatter factory from the project's lookup.
                    Optional<IProject> iprojOpt = getIProjectFromProjectName(projName);

                    if(iprojOpt.isPresent()) {                        
                        Optional<SimpleDeviceModel> devModelOpt = getDevModelByProjAndDevId(projName, devId);

                        if(devModelOpt.isPresent()) {
                            // An empty set stands for a device that could not be loaded, missing
                            // device information or no loaded values, and each of these ends in
                            // the 400 below.
                            Set<ValueType> valueTypeTreeSet = getValueTreeSetFromDevModel(devModelOpt.get());                                                                          

                            if(!valueTypeTreeSet.isEmpty()) {
                                String JSONValueTypes = parseValueTypesToJson(valueTypeTreeSet, devModelOpt.get().getObject().getDevInfo(), iprojOpt.get());

                                // A successful build starts with the array bracket, while the
                                // failure paths in parseValueTypesToJson return the error text
                                // unchanged, so the first character picks 200 or 500.
                                renderAsJSON(requestCycle, JSONValueTypes, JSONValueTypes.startsWith("[") ? 200 : 500);
                            }else {
                                warnLog("Could not resolve ValueTypes from Device Model");

                                renderAsJSON(requestCycle, "No Values found for project " + projName + " and Device number " + devId + ".", 400);
                            }
                        }else {
                            warnLog("Device Model not found. Project name or device name may be not correct");

                            renderAsJSON(requestCycle, "Device Model not found. Project name or device name may be not correct", 400);
                        }
                    }else {
                        infoLog("Project under project name " + projName + " not found.");

                        renderAsJSON(requestCycle, "Project under project name " + projName + " not found.", 400);
                    }      
                }
            }

            @Override
            public void detach(IRequestCycle requestCycle) {
                // not used
            }

            private void warnLog(String msg) {
                Logger.getLogger(OnlineValuesListPage.class.getName()).log(Level.WARNING, msg);
            }

            private void infoLog(String msg) {
                Logger.getLogger(OnlineValuesListPage.class.getName()).log(Level.INFO, msg);
            }

            // Checks project before device, so a request missing both reports only the missing
            // project; the 400 response is written here on failure.
            private boolean paramsAvailable(PageParameters params, IRequestCycle requestCycle) {
                boolean isOK = false;

                if(params.get("project").isEmpty()){
                    infoLog("Missing project Parameter.");

                    renderAsJSON(requestCycle, "Missing project Parameter. Please specify a project name.", 400);
                }else if (params.get("device").isEmpty()){
                    infoLog("Missing device Parameter.");

                    renderAsJSON(requestCycle, "Missing device Parameter. Please specify a device number.", 400);
                }else {
                    isOK = true;
                }                

                return isOK;
            }            

            // Falls back to the immutable empty set when the device or its device information is
            // null, logging a warning for either case.
            private Set<ValueType> getValueTreeSetFromDevModel(SimpleDeviceModel devModel) {
                SimpleDevice sD = devModel.getObject();    
                
                Set<ValueType> set = Collections.<ValueType>emptySet();

                if(sD == null) {
                    warnLog("SimpleDevice could not be loaded. Maybe project not ready?");                                
                }else {
                    
                    DeviceInformation devInfo = devModel.getObject().getDevInfo();
                    
                    if(devInfo != null) {
                        set = getSortedTreeSet(devInfo);
                    }else {
                        warnLog("No Device-Information found");
                    }
                }

                return set;
            }

            private Set<ValueType> getSortedTreeSet(DeviceInformation devInfo) {
                // Ordering uses the register number comparator, so value types that compare equal
                // under it are kept only once.
                Set<ValueType> treeSet = new TreeSet<>(new ValueType.RegisterNumberComparator());                                                                    

                ArrayList<DeviceInformation> list = new ArrayList<DeviceInformation>() {{
                    add(devInfo);
                }};
                // The loader receives a one-element device list, an empty second set, these three
                // value kinds and the UNION join mode.
                EnumSet<EValuesKind> es = EnumSet.of(EValuesKind.USERDEFINED, EValuesKind.NORMAL, EValuesKind.GLOBALS);
                treeSet.addAll(ValuesLoader.loadOnlineValueTypes(list, Collections.emptySet(), es, EJoinMode.UNION));

                return treeSet;
            }

            // Returns empty both when no IProjectManager is registered in the default lookup and
            // when forName yields null for the name.
            private Optional<IProject> getIProjectFromProjectName(String projName) {
                Optional<IProjectManager> prjManagerOpt = Optional.ofNullable(Lookup.getDefault().lookup(IProjectManager.class));
                
                Optional<IProject> iprojOpt = Optional.empty();
                
                if (prjManagerOpt.isPresent()) {
                    IProject iproj = prjManagerOpt.get().forName(projName);
                    iprojOpt = Optional.ofNullable(iproj);                    
                }else {
                    warnLog("Could not load project manager");
                }
                
                return iprojOpt;
            }

            private Optional<SimpleDeviceModel> getDevModelByProjAndDevId(String projName, String devName) {                
                // Keeps only the digits of the device parameter: "dev12" becomes "12" and "a1b2"
                // also becomes "12", while "abc" has none and falls back to device 1.
                String devNameStr = devName.replaceAll("[^\\d]", "");
                if (devNameStr.isEmpty()) {
                    devNameStr = "1";
                }
                // A digit run longer than int allows, such as "9999999999", makes Integer.parseInt
                // throw NumberFormatException.
                SimpleDeviceModel sDevModel = new SimpleDeviceModel(projName, Integer.parseInt(devNameStr));
                return Optional.of(sDevModel);
            }

            // Needs the bridge and the device tag factory from the default lookup and the name
            // formatter factory from the project's lookup; a missing bridge, factory or tag leaves
            // the error text as the result.
            private String parseValueTypesToJson(Set<ValueType> valueTypes, DeviceInformation devId, IProject iproj) {
                String output = "ERROR. Please check the log file";

                StringWriter writer = new StringWriter();

                if(iproj != null) {
                    JsonGenerator generator = Json.createGenerator(writer);

                    IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
                    if(bridge != null) {
                        IValueNameFormatterFactory valNamFac = iproj.getLookup().lookup(IValueNameFormatterFactory.class);
                        IDeviceTagFactory fac = Lookup.getDefault().lookup(IDeviceTagFactory.class);
                        
                        if (fac != null) {
                            // The array is opened here but closed in getValuesAsString, so the two
                            // methods must run as a pair on the same generator.
                            generator.writeStartArray();

                            // The tag is built from the device held in the device information and
                            // is attached to every value written below.
                            IDeviceTag iDevTag = fac.getInstance(devId.getDevice());
                            if (iDevTag != null) {
                                output = getValuesAsString(valNamFac, valueTypes, bridge, iDevTag, generator, writer);
                            } else {
                                warnLog("IDeviceTag is Null");
                            }
                        } else {
                            warnLog("Could not load IDeviceTagFactory");
                        }
                    }else {
                        warnLog("Could not load IBridgeValueTypeToIValue");
                    }
                }else {
                    warnLog("Could not load IProject");
                }                

                return output;
            }

            // Writes one object per value type in the set's register-number order, closes the
            // array opened by the caller and returns the writer's whole text.
            private String getValuesAsString(IValueNameFormatterFactory valNamFac, Set<ValueType> valueTypes,
                    IBridgeValueTypeToIValue bridge, IDeviceTag iDevTag, JsonGenerator generator, StringWriter writer) {
                // Both formatters use the long style; one formats the value name and the other the
                // type name.
                IValueNameFormatter valFormatter = valNamFac.forValue(Style.Long);
                IValueNameFormatter typeFormatter = valNamFac.forType(Style.Long);
                
                valueTypes.stream().forEach((vt) -> {
                    IValue ival = bridge.importByValueType(vt);
                    
                    // The formatters receive this tagged copy rather than the plain imported
                    // value.
                    IValue iValWithDev = ValueBuilder.of(ival).tagged(iDevTag).build();

                    String valName = valFormatter.format(iValWithDev);
                    String typeName = typeFormatter.format(iValWithDev);                            

                    // Keys are short: tN and vN hold the formatted type and value names, v and t
                    // the constant names of the value type's value and type.
                    generator.writeStartObject();
                    generator.write("tN", typeName);
                    generator.write("vN", valName);
                    generator.write("v", vt.getValue().name());
                    generator.write("t", vt.getType().name());
                    generator.writeEnd();                   

                });

                generator.writeEnd();

                // Flushing is needed before reading the writer, since the generator may still hold
                // buffered output.
                generator.flush();

                return writer.toString();
            }

            // Only status 200 is labeled as JSON; error texts go out as text/plain, both with the
            // charset from the application's request cycle settings.
            private void renderAsJSON(IRequestCycle requestCycle, String toRender, int status) {
                WebResponse response = (WebResponse) requestCycle.getResponse();

                String encoding = Application.get().getRequestCycleSettings().getResponseRequestEncoding();

                response.setContentType((status == 200 ? "application/json" : "text/plain") + "; charset=" + encoding);
                response.setStatus(status);
                response.write(toRender);
            }
        });
    }
      
}
