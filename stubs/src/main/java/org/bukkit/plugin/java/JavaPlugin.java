/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/**
 * A plug-in's main class. The server that loads it calls init before onEnable.
 */
public abstract class JavaPlugin {

	private Server server;
	private File dataFolder;
	private Logger logger;
	private Map<String, PluginCommand> commands;

	/**
	 * Gives the plug-in what the loading server has for it
	 * @param	commands	The commands of plugin.yml, by name
	 */
	public final void init(Server server, File dataFolder, Logger logger, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.logger = logger;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final Server getServer() {
		return server;
	}

	/**
	 * @return	The command that plugin.yml declares under that name, or null
	 */
	public PluginCommand getCommand(String name) {
		// Exact-name lookup here; Bukkit lower-cases the name first.
		return commands.get(name);
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}
}
