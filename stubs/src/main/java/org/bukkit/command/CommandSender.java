/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit.command;

/**
 * Anyone who can type a command: a player or the console.
 */
public interface CommandSender {

	void sendMessage(String message);

	String getName();
}
