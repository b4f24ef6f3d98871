/*
 * Stand-in for the Bukkit API, which no registry reachable here serves: only the members that
 * Classes calls.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * A player on the server.
 */
public interface Player extends CommandSender {

	Location getLocation();

	World getWorld();

	UUID getUniqueId();

	boolean teleport(Location location);

	boolean hasPermission(String permission);
}
