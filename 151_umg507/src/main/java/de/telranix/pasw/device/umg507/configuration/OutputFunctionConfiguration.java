/*
 * Holds the 64 numbered output functions of the device, each pairing a logic source with an output
 * action, and moves them between the in-memory model, a Modbus register area and a config
 * reader/writer. The constructor builds every function once, registers its source and action
 * elements with the base item and listens to them, so a change to any of those elements is
 * re-fired to this item's own listeners. The static load and save methods walk the functions in
 * chunks of up to ten, three registers per function, and the instance methods delegate to each
 * function by index 1 to 64.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicSource;
import de.telranix.pasw.device.configuration.IOutputFunction;
import de.telranix.pasw.device.configuration.IOutputFunctionAction;
import de.telranix.pasw.device.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.DigitalOutputsConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutputFunctionConfiguration extends AbstractConfigurationItem
        implements IOutputFunctionConfiguration, PropertyChangeListener {

    /**
     * Number of output functions; map keys and every loop below run from 1 to this value, so for
     * index 0 or anything above 64 the map has no entry and getOutputFunction returns null.
     */
    private static final int COUNT_OUTPUTCONFIGS = 64;
    private final DigitalOutputsConfiguration m_DigitalOutputsConfiguration;
    private final Map<Integer, OutputFunction> m_OutputConfigs = new HashMap<>(COUNT_OUTPUTCONFIGS);

    public OutputFunctionConfiguration(DigitalOutputsConfiguration digitaloutconfig) {
        m_DigitalOutputsConfiguration = digitaloutconfig;
        // Per-index maps of each function's action type and additional-parameter elements, handed
        // to the digital outputs configuration after the loop so it holds the same element
        // instances the functions use.
        Map<Integer, Element<IOutputFunctionAction.OutputAction>> mymap1 = new HashMap<>(COUNT_OUTPUTCONFIGS);
        Map<Integer, Element<Integer>> mymap2 = new HashMap<>(COUNT_OUTPUTCONFIGS);
        for (int i = 1; i <= COUNT_OUTPUTCONFIGS; i++) {
            OutputFunction outputconfig = new OutputFunction(i, COUNT_OUTPUTCONFIGS, digitaloutconfig);
            m_OutputConfigs.put(i, outputconfig);
            outputconfig.addPropertyChangeListener(this);
            mymap1.put(i, outputconfig.getOutputAction().getOutputActionType());
            mymap2.put(i, outputconfig.getOutputAction().getOutputActionAddParam());

            // Each of the four elements is added to the base item's element set and observed here,
            // so a change to any of them is forwarded by propertyChange.
            putElement(outputconfig.getOutputSource().getLogicSourceType());
            outputconfig.getOutputSource().getLogicSourceType().addPropertyChangeListener(this);
            putElement(outputconfig.getOutputSource().getLogicSourceAddParam());
            outputconfig.getOutputSource().getLogicSourceAddParam().addPropertyChangeListener(this);
            putElement(outputconfig.getOutputAction().getOutputActionType());
            outputconfig.getOutputAction().getOutputActionType().addPropertyChangeListener(this);
            putElement(outputconfig.getOutputAction().getOutputActionAddParam());
            outputconfig.getOutputAction().getOutputActionAddParam().addPropertyChangeListener(this);
        }
        m_DigitalOutputsConfiguration.setOutputFunctionActionParams(mymap1, mymap2);

    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_OutputFunction();
    }

    @Override
    public IOutputFunction getOutputFunction(int index) {
        return m_OutputConfigs.get(index);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Re-fires the incoming event unchanged through this item's support, so outside listeners
        // get the sub-element's property name and values rather than a new event from this item.
        getPropertyChangeSupport().firePropertyChange(evt);
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        boolean result = true;
        // Only an IOutputFunctionConfiguration is accepted; the result is the AND of each
        // function's validate over indexes 1 to the given item's sub-item count, and the
        // non-short-circuit &= keeps looping after a false so every function is still checked.
        if (confItem instanceof IOutputFunctionConfiguration) {
            IOutputFunctionConfiguration outconfig = (IOutputFunctionConfiguration) confItem;
            for (int i = 1; i <= outconfig.getSubItemCount(); i++) {
                result &= outconfig.getOutputFunction(i).validate(outconfig.getOutputFunction(i));
            }
        } else {
            throw new IllegalArgumentException("Must be of Type 'IOutputConfiguration'");
        }
        return result;
    }

    @Override
    public void commit() {
        // Base state is committed first, then each function; the HashMap gives no fixed order over
        // the functions.
        super.commit();
        for (OutputFunction outputfunction : m_OutputConfigs.values()) {
            outputfunction.commit();
        }
    }

    @Override
    public int getSubItemCount() {
        return COUNT_OUTPUTCONFIGS;
    }

    void setDefaults() {
    }

    public static void loadOutputFunctionConfiguration(IConfiguration config, IModbusService modbusService,
            ByteBuffer inbuffer) throws IOException {
        if (config.hasConfigurationItem(IOutputFunctionConfiguration.class)) {
            final IOutputFunctionConfiguration ioutputconfig = config
                    .getConfigurationItem(IOutputFunctionConfiguration.class);

            // Each function occupies three consecutive 16-bit registers holding source merker,
            // destination number and destination type, hence the byte offsets 0, 2 and 4 within
            // its six-byte slot.
            final int MODBUS_REQUEST_SIZE = 3; // registers with 2 bytes each

            int outputconfreaded = 0;
            int outputconftoread = 0;
            int index = 0;

            while (outputconfreaded < COUNT_OUTPUTCONFIGS) {
                // At most ten functions per request, so 64 splits into six chunks of ten and one
                // of four. For the second chunk the read starts at register 2575 + 10*3 = 2605
                // with a 10*3*2 = 60-byte limit; the last chunk starts at 2575 + 60*3 = 2755 with
                // a 24-byte limit.
                outputconftoread = Math.min(10, COUNT_OUTPUTCONFIGS - outputconfreaded);

                // Clearing before setting the limit resets position and limit so the buffer spans
                // exactly this chunk's bytes; the absolute getShort calls below index from the
                // buffer start.
                inbuffer.clear();
                inbuffer.limit(outputconftoread * MODBUS_REQUEST_SIZE * 2);
                modbusService
                        .readData((short) (2575 + outputconfreaded * MODBUS_REQUEST_SIZE),
                                inbuffer, null);

                for (int i = 0; i < outputconftoread; i++) {

                    // Converts the zero-based slot in this chunk to the one-based function index,
                    // e.g. slot 3 of the chunk starting after 20 functions is index 24.
                    index = (i + outputconfreaded) + 1;

                    IOutputFunction ioutputfunction = ioutputconfig.getOutputFunction(index);

                    // zuerst aus dem Empfangbuffer die Daten zusammensuchen
                    int outsourcemerker = inbuffer.getShort(i * MODBUS_REQUEST_SIZE * 2);
                    // Daten an die dementsprechenden Elements der Klasse weitergeben
                    ILogicSource ilogicsource = ioutputfunction.getOutputSource();
                    LogicSourceConfiguration.setSourceMerker(ilogicsource, (short) outsourcemerker);

                    // zuerst aus dem Empfangbuffer die Daten zusammensuchen
                    int outdestnr = inbuffer.getShort((i * MODBUS_REQUEST_SIZE * 2) + 2);
                    int outdesttype = inbuffer.getShort((i * MODBUS_REQUEST_SIZE * 2) + 4);
                    // Daten an die dementsprechenden Elements der Klasse weitergeben
                    IOutputFunctionAction ioutputaction = ioutputfunction.getOutputAction();
                    // Type and number are passed in the opposite order to how they sit in the
                    // registers.
                    OutputFunctionAction.setOutputParams(ioutputaction, index, outdesttype, outdestnr);

                }
                outputconfreaded += outputconftoread;
            }
        }
    }

    public static void saveOutputFunctionConfiguration(IConfiguration config, IModbusService modbusService,
            ByteBuffer outbuffer) throws IOException {
        if (config.hasConfigurationItem(IOutputFunctionConfiguration.class)) {
            final IOutputFunctionConfiguration ioutputconfig = config
                    .getConfigurationItem(IOutputFunctionConfiguration.class);

            // Only this concrete class is written; any other implementation of the interface is
            // skipped without error.
            if (ioutputconfig instanceof OutputFunctionConfiguration) {
                final int MODBUS_SEND_SIZE = 3; // registers with 2 bytes each

                int outputconfsended = 0;
                int outputconftosend = 0;

                while (outputconfsended < COUNT_OUTPUTCONFIGS) {
                    outputconftosend = Math.min(10, COUNT_OUTPUTCONFIGS - outputconfsended);
                    outbuffer.clear();
                    // The buffer is filled with absolute puts, so its position stays at zero and
                    // the limit alone marks the six bytes per function sent in this chunk.
                    outbuffer.limit(MODBUS_SEND_SIZE * 2 * outputconftosend);
                    for (int i = 0; i < outputconftosend; i++) {
                        final int index = (i + outputconfsended) + 1;
                        IOutputFunction ioutputfunction = ioutputconfig.getOutputFunction(index);
                        ILogicSource ilogicsource = ioutputfunction.getOutputSource();
                        short outsourcemerker = LogicSourceConfiguration.getOutSourceMerker(ilogicsource);
                        outbuffer.putShort(i * MODBUS_SEND_SIZE * 2, outsourcemerker);

                        // hole die Outputfunktion
                        IOutputFunctionAction ioutputaction = ioutputfunction.getOutputAction();

                        // ermittle die benötigten Parameter zum abspeichern
                        short outdesttype = OutputFunctionAction.getOutputDestType(ioutputaction);
                        short outdestnr = OutputFunctionAction.getOutputDestNr(ioutputaction);

                        // Destination number goes to the second register and type to the third,
                        // the same layout the load method reads back.
                        outbuffer.putShort((i * MODBUS_SEND_SIZE * 2) + 2, outdestnr);
                        outbuffer.putShort((i * MODBUS_SEND_SIZE * 2) + 4, outdesttype);
                    }
                    // Written to the same start register the load method reads for this chunk.
                    modbusService.sendData(
                            (short) (2575 + outputconfsended * MODBUS_SEND_SIZE), outbuffer,
                            null);

                    outputconfsended += outputconftosend;
                }
            }
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Functions are loaded in index order 1 to 64, with the same errList passed to each.
        for (int i = 0; i < getSubItemCount(); i++)
            getOutputFunction(i + 1).loadConfig(reader, errList);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (int i = 0; i < getSubItemCount(); i++)
            getOutputFunction(i + 1).saveConfig(writer);
    }
}
