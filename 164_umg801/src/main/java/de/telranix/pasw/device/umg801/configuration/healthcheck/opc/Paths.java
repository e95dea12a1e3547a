/*
 * Derives the OPC path of a module's voltage detection tolerance node. For module path M, the path
 * is M\Measurements\VoltageDetectionTolerance, with single backslashes.
 */
package de.telranix.pasw.device.umg801.configuration.healthcheck.opc;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Paths {

	private final String m_VoltageDetectionTolerancePath;

	Paths(String modulePath) {
		m_VoltageDetectionTolerancePath = modulePath + "\\Measurements\\VoltageDetectionTolerance";
	}

	String voltageDetectionTolerancePath() {
		return m_VoltageDetectionTolerancePath;
	}

	/**
	 * Returns a read-only set that holds the one path.
	 */
	Set<String> allPaths() {
		final Set<String> paths = new HashSet<>();
		paths.add(m_VoltageDetectionTolerancePath);

		return Collections.unmodifiableSet(paths);
	}
}
