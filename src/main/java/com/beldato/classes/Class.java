package com.beldato.classes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * One classroom: a fixed teleport target plus the students currently inside it and where each must
 * be sent back to.
 */
public class Class {
	
	//Variables
	private String name; //Name of the class
	private Location loc; //Location of the class
	private boolean started = false; //Has the class started
	private final Classes plugin;
	//Players in the class
	private ArrayList<Player> students = new ArrayList<Player>();
	//Where each student stood before joining, keyed by player UUID
	private Map<UUID, Location> previousLocations = new HashMap<UUID, Location>(); 

	/**
	 * Creates a new instance of the class
	 * @param 	name The name of the class
	 * @param 	loc The location of the class
	 * @param	plugin Instance of the classes class
	 */
	public Class(String name, Location loc, Classes plugin) {
		this.name = name;
		this.loc = loc;
		this.plugin = plugin;
	}
	
	/**
	 * Returns if the class has started or not
	 * @return 	A boolean value
	 */
	public boolean hasStarted() {
		return started;
	}
	
	/**
	 * Starts a class
	 */
	public void startClass() {
		started = true;
		plugin.getServer().broadcastMessage(ChatColor.AQUA + this.name + " class is starting! Use /class join!");
	}
	
	/**
	 * Accepts a player and adds them to the class
	 * @param	player	The player to be added
	 */
	public void addPlayer(Player player) {
		// A student who joins again is only sent back to the classroom; their first return point
		// stays.
		if(isInClass(player)) {
			player.teleport(this.loc);
			return;
		}
		students.add(player);
		double x = player.getLocation().getX();
		// The saved return point is raised by half a block above the player's position before
		// joining.
		double y = player.getLocation().getY() + 0.5;
		double z = player.getLocation().getZ();
		Location loc = new Location(player.getWorld(), x, y, z);
		// Stored before the teleport, so the entry captures where the player stood rather than the
		// classroom.
		previousLocations.put(player.getUniqueId(), loc);
		player.teleport(this.loc);
	}
	
	/**
	 * Removes a player from the class
	 * @param	player	The player to remove
	 */
	public void leaveClass(Player player) {
		// Looked up by UUID, so a player who never joined gets null here; callers check isInClass
		// first.
		Location loc = previousLocations.get(player.getUniqueId());
		player.teleport(loc);
		previousLocations.remove(player.getUniqueId());
		int i = 0;
		// The loop breaks right after removing, so the list is never iterated again after being
		// changed.
		for(Player student : students) {
			// Matches names ignoring case, while isInClass compares them exactly.
			if(student.getName().equalsIgnoreCase(player.getName())) {
				students.remove(i);
				break;
			}
			i++;
		}
		player.sendMessage(ChatColor.AQUA + "You have left " + this.name + " class!");
	}
	
	/**
	 * Ends an active class
	 */
	public void endClass() {
		// Every student is returned before the list is cleared; previousLocations ends empty for
		// those students.
		for(Player player : students) {
			player.teleport(previousLocations.get(player.getUniqueId()));
			previousLocations.remove(player.getUniqueId());
		}
		students.clear();
		// Resetting started lets /class start run again, since only one class may be in session at
		// a time.
		started = false;
	}
	
	/**
	 * Returns the name of the class
	 * @return	class name
	 */
	public String getName() {
		return name;
	}
	
	
	/**
	 * Changes the class's location
	 */
	public void changeLocation(Location loc) {
		this.loc = loc;
	}
	
	/**
	 * Checks if a player is in a class or not
	 * 
	 * @param player Player to check
	 * @return True or false based on if the player is in class
	 */
	public boolean isInClass(Player player) {
		for(Player student : students) {
			if(student.getName().equals(player.getName())) {
				return true;
			}
		}
		return false;
	}
}
