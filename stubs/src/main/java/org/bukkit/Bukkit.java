/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit;

/**
 * Static access to the running server, set by the server when it starts.
 */
public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any earlier server, where Bukkit throws once one is set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
