package de.telranix.pasw.project.ui.device.gsd.actions;

import de.telranix.pasw.project.ui.device.gsd.configelements.GSDValueTypes;
import de.telranix.pasw.project.ui.device.gsd.configelements.ProjectParams;
import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Loads a line based configuration file into the GSD configuration.
 */
public class PSWConfigLoader extends SwingWorker<Void, Void>
{
    /** Current line index */
    private int m_LineIndex = 0;

    /** All read file lines */
    private List<String> m_Lines = new ArrayList<>(0);

    /** The file to load */
    private final File m_File;

    /** The GSD configuration */
    private final GSDConfiguration m_Context;

    /**
     * Create a PSWConfigLoader
     * @param context The GSD configuration
     * @param file The file to load
     */
    public PSWConfigLoader(GSDConfiguration context, File file)
    {
        // Nothing is read here; the file is read only when the worker runs doInBackground.
        this.m_Context = context;
        this.m_File = file;
    }

    /**
     * Read the file
     * @return null all the time
     * @throws IOException When an I/O error occurs
     */
    @Override
    protected Void doInBackground() throws IOException
    {
        // Runs off the event thread. The read lines replace the empty list only if the whole read
        // succeeds. FileUtils.readLines without a charset uses the platform default encoding.
        this.m_Lines = FileUtils.readLines(m_File);
        return null;
    }

    /**
     * After the thread is executed, the configuration is filled.
     */
    @Override
    protected void done()
    {
        super.done();
        // done() runs after doInBackground has finished. get() rethrows a read failure wrapped in
        // ExecutionException, so nothing is loaded and the success dialog is skipped.
        try
        {
            get();
            // Runs on the event thread, so state listeners are notified there. A short file or a
            // non-numeric line throws out of loadPSWConfig and is shown as a load error.
            loadPSWConfig();
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.GSDConfigLoaded());
            desc.setMessageType(JOptionPane.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        catch (InterruptedException ex)
        {
            //Could not be, because get should not block.
            showErrorMsg(ex);
        }
        catch (ExecutionException ex)
        {
            // The cause is the exception thrown by doInBackground, e.g. the IOException of the
            // read.
            showErrorMsg(ex.getCause());
        }
        catch (IndexOutOfBoundsException | NumberFormatException ex)
        {
            showErrorMsg(ex);
        }
    }

    /**
     * Load the loaded lines to the GSD configuration.
     */
    private void loadPSWConfig()
    {
        //Project Params
        final ProjectParams prjParams = m_Context.getProjectParams();
        // The file is positional: each call consumes the next line, so the order of these calls is
        // the file format. 56 lines are read (5 text, 24 flags, 17 scalings, phase count, 8
        // harmonics, 1 flag), and extra lines are ignored. Values are applied as they are read, so
        // a failure partway leaves the earlier values set.
        prjParams.setProperty(ProjectParams.PROP_PROJECTID,
            readString()); //Project ID
        prjParams.setProperty(ProjectParams.PROP_COMPANY,
            readString()); //Company
        prjParams.setProperty(ProjectParams.PROP_USERNAME,
            readString()); //User name
        prjParams.setProperty(ProjectParams.PROP_UMG503ID,
            readString()); //UMGID
        prjParams.setProperty(ProjectParams.PROP_COMMENT,
            readString()); //Comment
        //Select flags for the current values
        m_Context.getConfigValue(GSDValueTypes.VOLTAGELN).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.VOLTAGELL).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.CURRENTL).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.POWERACTIVE).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.FREQUENCY).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.POWERAPPARENT).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.COSPHI).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.THDI).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.THDU).getSelectL().setSelected(readBoolean());
        //Select flags for sum values
        m_Context.getConfigValue(GSDValueTypes.ACTIVEENERGY).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.ACTIVEENERGYCONSUMED).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.ACTIVEENERGYSUPPLIED).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.REACTIVEENERGY).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.REACTIVEENERGYCAP).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.REACTIVEENERGYIND).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.CURRENTN).getSelectSum().setSelected(readBoolean());
        // The L flag of reactive power sits among the sum flags. Moving this call shifts every
        // later value by one line.
        m_Context.getConfigValue(GSDValueTypes.POWERREACTIVE).getSelectL().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.POWERACTIVE).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.POWERAPPARENT).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.POWERREACTIVE).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.COSPHI).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.DIGITALIO).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.ANALOGIO).getSelectSum().setSelected(readBoolean());
        m_Context.getConfigValue(GSDValueTypes.STATUSWORD).getSelectSum().setSelected(readBoolean());
        //Scaling
        m_Context.getConfigValue(GSDValueTypes.VOLTAGELN).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.VOLTAGELL).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.CURRENTL).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.POWERACTIVE).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.FREQUENCY).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.POWERAPPARENT).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.COSPHI).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.THDI).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.THDU).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.ACTIVEENERGY).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.ACTIVEENERGYCONSUMED).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.ACTIVEENERGYSUPPLIED).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.REACTIVEENERGY).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.REACTIVEENERGYCAP).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.REACTIVEENERGYIND).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.CURRENTN).getScalingState().setScaling(readInteger());
        m_Context.getConfigValue(GSDValueTypes.POWERREACTIVE).getScalingState().setScaling(readInteger());
        //Harmonics
        m_Context.setPhaseCount(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSU1).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSU2).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSU3).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSU4).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSI1).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSI2).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSI3).getHarmValue().setValue(readInteger());
        m_Context.getHarmonicValue(GSDValueTypes.TSI4).getHarmValue().setValue(readInteger());
        //Extended protocol
        m_Context.getExtProtocolState().setSelected(readBoolean());
    }

    /**
     * Read a string from the current line.
     * After the string was read, the line index is incremented
     * @return The read string.
     */
    private String readString()
    {
        // Past the last line, List.get throws IndexOutOfBoundsException. The index advances only
        // after a successful read.
        final String result = m_Lines.get(m_LineIndex);
        m_LineIndex++;
        return result;
    }

    /**
     * Read a bool from the current line.
     * After the bool was read, the line index is incremented
     * @return The read bool.
     */
    private boolean readBoolean()
    {
        // Any other text reads as false, including an empty line or one with surrounding spaces.
        return  "TRUE".equals(readString().toUpperCase());//Case-insensitive: "True" => true
    }

    /**
     * Read a integer from the current line.
     * After the integer was read, the line index is incremented
     * @return The read integer.
     */
    private int readInteger()
    {
        // Integer.parseInt throws NumberFormatException on an empty line, surrounding spaces or a
        // value outside the int range.
        return Integer.parseInt(readString());
    }

    /**
     * Shows a error message to the enduser.
     */
    private void showErrorMsg(Throwable thrw)
    {
        // Walks to the innermost cause, so the message of the root exception is shown rather than
        // a wrapper's.
        Throwable ex = thrw;
        while (ex.getCause() != null)
        {
            ex = (Exception)ex.getCause();
        }
        StringBuilder message = new StringBuilder(
                Bundle.GSDConfigLoadError());
        // If neither message is set, only the generic load error text is shown.
        if (ex.getLocalizedMessage() != null)
        {
            message.append("\n");
            message.append(ex.getLocalizedMessage());
        }
        else if (ex.getMessage() != null)
        {
            message.append("\n");
            message.append(ex.getMessage());
        }
        NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message.toString());
        desc.setMessageType(JOptionPane.ERROR_MESSAGE);
        DialogDisplayer.getDefault().notify(desc);
    }
}
