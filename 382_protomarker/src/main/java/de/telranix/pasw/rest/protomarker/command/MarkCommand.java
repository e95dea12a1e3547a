/*
 * Mark job: adds projectName to the base transfer map and holds a String consumer that callers
 * fetch through getReportConsumer.
 */
package de.telranix.pasw.rest.protomarker.command;

import com.google.common.collect.ImmutableMap;

import java.util.function.Consumer;

public class MarkCommand
		extends
			BaseCommand{
	private Consumer<String> m_ReportConsumer;
  private final String m_ProjectName;

	public MarkCommand(String name, String projectName, Consumer<String> reportConsumer) {
		super(name, Command.mark);
		this.m_ProjectName = projectName;
		m_ReportConsumer = reportConsumer;
	}

	public Consumer<String> getReportConsumer() {
		return m_ReportConsumer;
	}

	@Override
	public Object getTransferObj() {
		// ImmutableMap's builder rejects repeated keys, so keys added here must differ from the
		// base ones.
		return ImmutableMap.builder().putAll(getBaseTransferObj()).put("projectName",m_ProjectName).build();
	}
}
