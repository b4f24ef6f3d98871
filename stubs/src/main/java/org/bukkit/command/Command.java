/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit.command;

/**
 * A command, known by its name.
 */
public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
