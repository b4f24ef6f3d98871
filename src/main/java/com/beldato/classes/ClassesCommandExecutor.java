/*
 * Handles the /class and /rh commands that players send. For /class, the first argument picks a
 * subcommand. Each subcommand checks its own permission, then reads or changes the static classes
 * list and saveable map in Classes, calling Class methods to start, end, join or leave. saveable
 * holds the locations that are written to disk on disable, so each create, update or remove
 * changes both collections. /rh broadcasts a raised hand, limited by a per-player timestamp kept
 * in Classes.cooldown.
 */
package com.beldato.classes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Responsible for executing classes commands when
 * players use them
 */
public class ClassesCommandExecutor implements CommandExecutor {
	
	/**
	 * Passed into each new Class and used to broadcast the raised-hand message.
	 */
	private final Classes plugin;
	
	public ClassesCommandExecutor(Classes plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-player senders are refused before the cast below, which would otherwise fail for a
		// console sender.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.AQUA + "You must be a player to use this command");
			return true;
		}
		Player player = (Player)sender;
		// A bare /class with no arguments skips this branch and the /rh check, and reaches the
		// final return false.
		if(args.length > 0 && command.getName().equalsIgnoreCase("class")) {
			// Names are compared without regard to case, so "Math" blocks a later "math". The name
			// is stored exactly as typed.
			if(args[0].equalsIgnoreCase("create") && args.length == 2) {
				if(!player.hasPermission("class.create")) {
					player.sendMessage(ChatColor.AQUA + "You dont have permission to do that!");
					return true;
				}else{
					for(Class room : Classes.classes) {
						if(args[1].equalsIgnoreCase(room.getName())) {
							player.sendMessage(ChatColor.AQUA + "A class with that name already exists! Use /class updateClassLocation [name] to change its location!");
							return true;
						}
					}
					// Both collections must be updated together: saveClasses writes only saveable,
					// and loadClasses rebuilds the classes list from it on the next enable.
					Classes.saveable.put(args[1], new LocationPack(player.getLocation()));
					Classes.classes.add(new Class(args[1], player.getLocation(), plugin));
					player.sendMessage(ChatColor.AQUA + args[1] + "'s location has been set. Use /class start " + args[1] + " to start the class.");
					return true;
					}
			}else if (args[0].equalsIgnoreCase("create") && args.length != 2) {
				// Any other argument count reaches this message, including /class create with no
				// name at all.
				player.sendMessage(ChatColor.AQUA + "The class name must only be one word");
				return true;
			}
			if(args[0].equalsIgnoreCase("updateClassLocation") && args.length == 2) {
				if(!player.hasPermission("class.updateLocation")) {
					player.sendMessage(ChatColor.AQUA + "You dont have permission to do that!");
					return true;
				}else{
					for(Class room : Classes.classes) {
						if(room.getName().equalsIgnoreCase(args[1])) {
							room.changeLocation(player.getLocation());
							// The key is the stored name, not args[1], so the saved entry is
							// replaced rather than duplicated when the typed case differs.
							Classes.saveable.put(room.getName(), new LocationPack(player.getLocation()));
							player.sendMessage(ChatColor.AQUA + room.getName() + "'s location has been updated!");
							return true;
						}
					}
					player.sendMessage(ChatColor.AQUA + "Classroom " + args[1] + " could not be found.");
					return true;
				}
			}else if (args[0].equalsIgnoreCase("updateClassLocation") && args.length != 2) {
				player.sendMessage(ChatColor.AQUA + "The class name must only be one word");
				return true;
			}
			if(args[0].equalsIgnoreCase("start") && args.length == 2) {
				if(!player.hasPermission("class.start")) {
					player.sendMessage(ChatColor.AQUA + "You dont have permission to do that!");
					return true;
				}else{
					// Only one class may run at a time: if any class has started, not just the
					// named one, the command is refused. For example, while Math runs, /class
					// start Art replies "Math is still in session!".
					for(Class room : Classes.classes) {
						if(room.hasStarted())
						{
							player.sendMessage(ChatColor.AQUA + room.getName() + " is still in session!");
							return true;
						}
					}
					for(Class room : Classes.classes) {
						if(room.getName().equalsIgnoreCase(args[1])) {
							room.startClass();
							return true;
						}
					}
					player.sendMessage(ChatColor.AQUA + "Classroom " + args[1] + " could not be found.");
					return true;
				}
			}else if (args[0].equalsIgnoreCase("start") && args.length != 2) {
				player.sendMessage(ChatColor.AQUA + "The class name must be one word.");
				return true;
			}
			if (args[0].equalsIgnoreCase("end") && args.length == 2) {
				if (!player.hasPermission("class.end")) {
					player.sendMessage(ChatColor.AQUA + "You dont have permission to do that!");
					return true;
				} else {
					// The first class whose name matches decides the reply, whether or not it is
					// running.
					for (Class room : Classes.classes) {
						if (room.getName().equalsIgnoreCase(args[1])) {
							if (room.hasStarted()) {
								room.endClass();
								player.sendMessage(ChatColor.AQUA + room.getName() + " class has ended");
								return true;
							}
							player.sendMessage(ChatColor.AQUA + "That class isn't in session!");
							return true;
						}
					}
					player.sendMessage(ChatColor.AQUA + args[1] + " class not found");
					return true;
				}
			} else if (args[0].equalsIgnoreCase("end") && args.length != 2) {
				player.sendMessage(ChatColor.AQUA + "The class name must be one word.");
				return true;
			}
			// Join takes no class name; the player goes to the first started class in list order,
			// which is the only one, since start refuses a second.
			if(args[0].equalsIgnoreCase("join")) {
				if(player.hasPermission("class.join")) {
					for(Class room : Classes.classes) {
						// A player already in the class is only sent back to it by addPlayer.
						if(room.hasStarted()) {
							room.addPlayer(player);
							player.sendMessage(ChatColor.AQUA + "Welcome to " + room.getName() + " class!");
							return true;
						}
					}
					player.sendMessage(ChatColor.AQUA + "There are no classes being held!");
					return true;
				}else {
					player.sendMessage(ChatColor.AQUA + "You don't have permission to do that!");
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("leave")) {
				if(player.hasPermission("class.leave")) {
					// Membership is matched by player name through isInClass, and the first class
					// containing the player is left.
					for(Class room : Classes.classes) {
						if(room.isInClass(player)) {
							room.leaveClass(player);
							return true;
						}
					}
					player.sendMessage(ChatColor.AQUA + "You are not in a class right now!");
					return true;
				}else{
					player.sendMessage(ChatColor.AQUA + "You don't have permission to do that!");
					return true;
				}
			}			
			if(args[0].equalsIgnoreCase("remove") && args.length == 2) {
				if(player.hasPermission("class.remove")) {
					// An index loop is used so the class can be removed by position; the method
					// returns right after the removal, so the shifted indexes are never read.
					for(int i = 0; i < Classes.classes.size(); i++) {
						if(Classes.classes.get(i).getName().equalsIgnoreCase(args[1]) && !Classes.classes.get(i).hasStarted()) {
						Classes.saveable.remove(Classes.classes.get(i).getName());
						Classes.classes.remove(i);
						player.sendMessage(ChatColor.AQUA + args[1] + " class has been removed");
						return true;
						}else if(Classes.classes.get(i).getName().equalsIgnoreCase(args[1]) && Classes.classes.get(i).hasStarted()) {
							// A running class is ended first so its students are teleported back
							// to where they stood before it is dropped.
							Classes.classes.get(i).endClass();
							Classes.saveable.remove(Classes.classes.get(i).getName());
							Classes.classes.remove(i);
							player.sendMessage(ChatColor.AQUA + args[1] + " has been ended and removed");
							return true;
						}
					}
					player.sendMessage(ChatColor.AQUA + "Class " + args[1] + " was not found");
					return true;
				}else{
					player.sendMessage(ChatColor.AQUA + "You don't have permission to do that!");
					return true;
				}
			}else if(args[0].equalsIgnoreCase("remove") && args.length != 2) {
				player.sendMessage(ChatColor.AQUA + "The class name must be one word"); 
				return true;
			}
			// An unrecognised subcommand returns false so the server shows the command's usage
			// text.
			return false;
		}else if(command.getName().equalsIgnoreCase("rh")) {
			// The wait is 10000 ms, and exactly 10 seconds still counts as waiting. For example,
			// after a use at time t, a use at t+9000 is refused and one at t+10001 is allowed.
			if(Classes.cooldown.containsKey(player.getUniqueId()) && (System.currentTimeMillis() - Classes.cooldown.get(player.getUniqueId())) <= 10000) {
				player.sendMessage(ChatColor.AQUA + "You must wait to use that command again!");
				return true;
			}
			plugin.getServer().broadcastMessage(ChatColor.DARK_BLUE + "<" + player.getName() + ">" + ChatColor.DARK_RED + " Has Raised Their Hand");
			// The timestamp is set only after a successful broadcast, so refused attempts do not
			// restart the wait.
			Classes.cooldown.put(player.getUniqueId(), System.currentTimeMillis());
			return true;
		}
		return false; 
	}

}
