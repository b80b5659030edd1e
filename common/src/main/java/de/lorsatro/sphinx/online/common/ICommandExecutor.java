package de.lorsatro.sphinx.online.common;

import de.lorsatro.sphinx.online.common.vo.CommandExecution;

/**
 * Something that can execute commands.
 */
public interface ICommandExecutor {

	/**
	 * Execute the given command.<br/>
	 * If an error occurs, a ComandFailedException is thrown.
     *
	 * @param commandExecution the command to execute without the 'target' information.<br/>
	 * 
	 * @returns null if not further data is needed. Otherwise a Panel, Symbol, Image, Chart, ...
	 *
	 */
	public abstract Object executeCommand(CommandExecution commandExecution);
}
