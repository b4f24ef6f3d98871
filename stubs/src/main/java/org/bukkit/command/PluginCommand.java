/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit.command;

/**
 * A command that a plug-in declares in its plugin.yml, run by the executor the plug-in sets.
 */
public final class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the command; when the executor returns false the sender gets the usage text, with
	 * &lt;command&gt; replaced by the label typed.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check runs first, unlike Bukkit.
		if(!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return true;
	}
}
