package de.telranix.pasw.scripting.groovyscripts.alarm.actions

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemCommandLineWorkingDir
import de.telranix.pasw.alarm.api.exception.AlarmException
import de.telranix.pasw.alarm.api.model.IAlarm
import de.telranix.pasw.alarm.api.spi.IAlarmAction
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationItemCommandLineWorkingDir
import de.telranix.pasw.configuration.spi.IConfigurationItem
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider

import java.text.DateFormat

import org.netbeans.api.project.Project
import org.netbeans.api.project.ProjectUtils
import org.openide.util.NbBundle

/**
 * Starts the configured program with its parameters (one a line) in the working directory; the
 * placeholders ${...} in the command line and the parameters are replaced by the alarm's values.
 */
class ProgramExecution implements IAlarmAction {

    private static final List<String> PLACEHOLDERS = ["alarm.name", "alarm.type.displayname", "back.to.normal",
        "changed.by.server", "created", "created.str", "devices", "devices.back.to.normal", "escalation.level",
        "last.escalation", "projectname", "updated", "updated.str", "uuid", "ack", "ack.comment", "ack.user"]

    @Override
    List<IConfigurationItem> createConfigurationItems(IDataProvider dataProvider) {
        ConfigurationItemCommandLineWorkingDir program = new ConfigurationItemCommandLineWorkingDir()
        program.setReplacementMap(PLACEHOLDERS.collectEntries { key ->
            ['${' + key + '}', NbBundle.getMessage(ProgramExecution.class, "ProgramExecution." + key)]
        })
        return [program]
    }

    @Override
    void execute(IAlarmAction.IAlarmActionExecute ctx) throws AlarmException {
        IConfigurationItemCommandLineWorkingDir program = ctx.getConfiguration().getConfigurationItem(IConfigurationItemCommandLineWorkingDir.class)
        Map<String, String> values = getValues(ctx)
        List<String> command = [replace(program.getCommandLine().getValue(), values)]
        for (String parameter : (program.getParameter().getValue() ?: "").readLines()) {
            if (parameter.trim()) {
                command.add(replace(parameter.trim(), values))
            }
        }
        ProcessBuilder builder = new ProcessBuilder(command)
        if (program.getWorkingDir().getValue()) {
            builder.directory(new File(program.getWorkingDir().getValue()))
        }
        builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
        try {
            builder.start()
        } catch (IOException ex) {
            throw new AlarmException("Could not start the program " + command, ex)
        }
    }

    private static String replace(String text, Map<String, String> values) {
        return text.replaceAll(/\$\{([a-z.]+)\}/) { all, key -> values.containsKey(key) ? values.get(key) : all }
    }

    private static Map<String, String> getValues(IAlarmAction.IAlarmActionExecute ctx) {
        IAlarm alarm = ctx.getAlarm()
        Project project = ctx.getLookup().lookup(Project.class)
        return ["alarm.name": alarm.getName(),
                "alarm.type.displayname": ctx.getTypeDisplayName(),
                "back.to.normal": String.valueOf(alarm.isBackToNormal()),
                "changed.by.server": alarm.getChangedByServer(),
                "created": String.valueOf(alarm.getCreated()),
                "created.str": toDate(alarm.getCreated()),
                "devices": ctx.getLatestAffectedDevices(),
                "devices.back.to.normal": ctx.getLatestAffectedDevicesBackToNormal(),
                "escalation.level": String.valueOf(alarm.getEscalationLevel()),
                "last.escalation": String.valueOf(alarm.getLastEscalation()),
                "projectname": project != null ? ProjectUtils.getInformation(project).getDisplayName() : ctx.getProjectUUID(),
                "updated": String.valueOf(alarm.getUpdated()),
                "updated.str": toDate(alarm.getUpdated()),
                "uuid": alarm.getUUID(),
                "ack": String.valueOf(alarm.isAcknowledge()),
                "ack.comment": alarm.getAcknowledgeComment(),
                "ack.user": alarm.getAcknowledgeUser()].collectEntries { key, value -> [key, value ?: ""] }
    }

    private static String toDate(long nanos) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(nanos.intdiv(1000000L) as long))
    }

    @Override
    String getDisplayName() {
        return NbBundle.getMessage(ProgramExecution.class, "ProgramExecution.name")
    }

    @Override
    String getUniqueName() {
        return "Alarm.Action.ProgramExecution"
    }

    @Override
    String getDescription() {
        return NbBundle.getMessage(ProgramExecution.class, "ProgramExecution.desc")
    }
}
