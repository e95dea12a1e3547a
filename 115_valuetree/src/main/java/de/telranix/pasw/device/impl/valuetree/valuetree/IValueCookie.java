/*
 * Gives access to a value together with the project it belongs to and, when there is one, its
 * device.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

import org.netbeans.api.project.Project;

public interface IValueCookie {
	public IValue getValue();
	public Project getProject();
	public Optional<IDevice> getDevice();
}
