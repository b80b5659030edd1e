package de.lorsatro.sphinx.online.common.services.scripting;

import de.lorsatro.sphinx.online.common.services.scripting.vo.Arguments;

/**
 * Definition of the scripting service.
 */
public interface IScriptingService {

	/**
	 * Executes a script.
	 *
	 * @param scriptName script name
	 * @param inputArguments arguments/parameters for the script which are
	 *                       defined as key-value pairs
	 * @param outputArguments arguments/parameters receiving the values returned
	 *                       by the script, defined as key-value pairs
	 *
	 * @return true if the execution of the script has been accomplished by
	 *         the script engine or false if it has been aborted. Note: this
	 *         doesn't mean that the script has been complete or ran correctly.
	 *         The return value of the script itself must be evaluated by
	 *         the caller.
	 */
	boolean execute(String scriptName, Arguments inputArguments, Arguments outputArguments);
}
