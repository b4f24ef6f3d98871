package com.beldato.classes;

import java.io.Serializable;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * The saveable form of a Location: the world's name and the coordinates.
 */
public class LocationPack implements Serializable {
	
	/**
	 * Changing this makes packs saved before it unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	//Variables
	private String world; //Name of the world
	private double x;
	private double y;
	private double z;
	
	/**
	 * Packs a location
	 * @param	loc	The location to pack
	 */
	public LocationPack(Location loc) {
		// Stores the world's name, not the World, so the pack serializes.
		this.world = loc.getWorld().getName();
		this.x = loc.getX();
		this.y = loc.getY();
		this.z = loc.getZ();
	}
	
	/**
	 * Gives the location back, its world found by name on the running server
	 * @return	The location
	 */
	public Location unpack() {
		// A world name that no loaded world has gives a null world.
		return new Location(Bukkit.getWorld(world), x, y, z);
	}
}
