/*
 * Contract for turning script source code into a usable IGridVisScript instance.
 */
package de.telranix.pasw.scripting.gridvis.script.api.scripts;

import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;

public interface IGridVisScriptExecutionProvider {

    IGridVisScript createGridVisScript(String code);

}
