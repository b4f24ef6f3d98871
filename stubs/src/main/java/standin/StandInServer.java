/*
 * Stand-in for a Minecraft server, which can't be had here. It does the host's part for this
 * plug-in only: loads it from plugin.yml as a real server does, and takes typed lines for the
 * console and for players, printing what they are sent.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A server with one world and the players that typed lines name. Reads, one line each:
 * op NAME, tp NAME X Y Z, NAME: /LABEL ARGS..., /LABEL ARGS... (the console) and stop.
 */
public class StandInServer implements Server {

	private final PrintStream out;
	private final World world = () -> "world";
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	//Permissions that plugin.yml gives every player
	private final Set<String> defaultPermissions = new HashSet<String>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] ", message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/**
	 * Loads and enables the plug-in that plugin.yml on the class path names
	 * @param	folder	The server's folder; the plug-in's data folder is plugins/NAME in it
	 * @param	out	Where everything sent is printed
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		Map<String, Object> yml;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for(Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			commands.put(entry.getKey(), new PluginCommand(entry.getKey(), String.valueOf(entry.getValue().get("usage"))));
		}
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		for(Map.Entry<String, Map<String, Object>> entry : permissions.entrySet()) {
			if(String.valueOf(entry.getValue().get("default")).equals("true")) {
				defaultPermissions.add(entry.getKey());
			}
		}
		String name = (String) yml.get("name");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		//A real server's plugins folder exists already: the plug-in's jar lies in it
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		plugin.init(this, new File(plugins, name), Logger.getLogger(name), commands);
		plugin.onEnable();
		console.sendMessage("Enabled " + name + " " + yml.get("version"));
	}

	public static void main(String[] args) throws Exception {
		new StandInServer(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Takes lines until stop or the end of input, then disables the plug-in
	 */
	public void run(BufferedReader in) throws Exception {
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			try {
				if(words[0].isEmpty()) {
					continue;
				}else if(words[0].equals("op") && words.length == 2) {
					player(words[1]).op = true;
					console.sendMessage("Made " + words[1] + " a server operator");
				}else if(words[0].equals("tp") && words.length == 5) {
					player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				}else if(words[0].startsWith("/")) {
					dispatch(console, line.trim().substring(1));
				}else if(words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/")) {
					dispatch(player(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf('/') + 1));
				}else{
					console.sendMessage("Unknown command");
				}
			} catch (NumberFormatException e) {
				console.sendMessage("Not a number: " + e.getMessage());
			}
		}
		plugin.onDisable();
	}

	/**
	 * Runs a command typed without its slash, as the server's command map does
	 */
	private void dispatch(CommandSender sender, String typed) {
		String[] words = typed.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	/**
	 * @return	The player of that name, who appears at 0, 64, 0 when first named
	 */
	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	//Colour codes are left out of what is printed
	private void print(String prefix, String message) {
		out.println(prefix + message.replaceAll("\u00A7.", ""));
	}

	public int broadcastMessage(String message) {
		print("[broadcast] ", message);
		return players.size();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	private class StandInPlayer implements Player {

		private final String name;
		private Location location = new Location(world, 0, 64, 0);
		private boolean op = false;

		StandInPlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			print("[" + name + "] ", message);
		}

		public String getName() {
			return name;
		}

		public Location getLocation() {
			return location;
		}

		public World getWorld() {
			return location.getWorld();
		}

		public UUID getUniqueId() {
			// Offline-mode Bukkit hashes OfflinePlayer: plus the name in UTF-8; this hashes the
			// name alone.
			return UUID.nameUUIDFromBytes(name.getBytes());
		}

		public boolean teleport(Location location) {
			this.location = location;
			out.println(name + " -> " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
			return true;
		}

		public boolean hasPermission(String permission) {
			// Ops hold every permission here; Bukkit gives them only those defaulting to op or
			// true.
			return op || defaultPermissions.contains(permission);
		}
	}
}
