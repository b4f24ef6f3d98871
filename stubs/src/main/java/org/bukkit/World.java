/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit;

/**
 * A world of the server.
 */
public interface World {

	String getName();
}
