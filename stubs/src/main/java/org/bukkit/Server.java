/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit;

/**
 * The running server.
 */
public interface Server {

	/**
	 * Sends a message to every player and the console
	 * @return	How many received it
	 */
	int broadcastMessage(String message);

	/**
	 * @return	The world of that name, or null
	 */
	World getWorld(String name);
}
