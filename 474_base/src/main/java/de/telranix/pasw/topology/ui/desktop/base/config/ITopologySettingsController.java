package de.telranix.pasw.topology.ui.desktop.base.config;

import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;

import java.util.Optional;

/**
 * Controls the behavior of the sytem "Topology"
 */
public interface ITopologySettingsController
{
	/**
	 * Sets the scaling for the given {@link ValueKind}
	 */
	public void setScalingType(ValueKind which, Optional<ScalingType> type);
}
