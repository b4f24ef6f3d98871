/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit.command;

/**
 * Runs a plug-in's commands.
 */
public interface CommandExecutor {

	/**
	 * @return	False to have the sender shown the command's usage
	 */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
