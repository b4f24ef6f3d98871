package com.beldato.classes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main plugin class for Classes.java
 * 
 * Classes is a plugin for Spigot Minecraft servers.
 * Classes allows users to create classes(hence the name), that can easily be started and managed
 * It also allows students to raise their hand in class
 */
public class Classes extends JavaPlugin {
	
	//Variables
	public static Map<String, LocationPack> saveable = new HashMap<String, LocationPack>(); //Hashmap for saved classes
	/**
	 * Built from saveable at load time; create, updateClassLocation and remove edit both
	 * collections together so they stay in step.
	 */
	public static ArrayList<Class> classes = new ArrayList<Class>(); //All loaded classes
	/**
	 * Holds the last /rh time in milliseconds per player UUID.
	 */
	public static Map<UUID, Long> cooldown = new HashMap<UUID, Long>(); //Keeps track of player cooldowns for /rh
	private boolean loadFailed = false; //A classes.bin that could not be read is not overwritten
	
	//Functions
	/*
	 * This function happens on startup of the server. Used to load everything.
	 */
	@Override
	public void onEnable() {
		// Commands are registered before loading, so they exist even when loading returns early.
		registerCommands();
		loadClasses();
	}
	
	/*
	 * This function happens when the server is closing/plugin is being disabled/reloaded.
	 * NOTE: When the server crashes this function does not occur
	 */
	@Override
	public void onDisable() {
		saveClasses();
	}

	
	/**
	 *  This function is used to register executors for the plugin's commands
	 */
	private void registerCommands() {
		ClassesCommandExecutor exe = new ClassesCommandExecutor(this);
		this.getCommand("class").setExecutor(exe);
		this.getCommand("rh").setExecutor(exe);
	}
	
	/**
	 * Loads classes from file
	 * Will be called by onEnable();
	 */
	private void loadClasses() {
		String dirPath = this.getDataFolder().getAbsolutePath();
		File classFolder = new File(dirPath);
		if (!classFolder.exists()) {
			// If the data folder cannot be made, loading stops and the plugin runs with no saved
			// classes.
			if (!classFolder.mkdir()) {
				getLogger().info("Failed to create directory, try reloading");
				return;
			}
		}
		String filePath = this.getDataFolder().getAbsolutePath() + File.separator + "classes.bin";
		File fileCheck = new File(filePath);
		// An empty file, left when the server stopped without onDisable, holds no classes.
		if (fileCheck.exists() && fileCheck.length() > 0) {
			try {
				// The unchecked cast assumes the file holds the map written by saveClasses.
				saveable = (Map<String, LocationPack>) SLAPI.load(filePath);
				for(String name : saveable.keySet()) {
					// Loaded classes all start not in session; students and return points are
					// never persisted.
					classes.add(new Class(name, saveable.get(name).unpack(), this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadFailed = true;
				getLogger().info("Failed to load saved classes, try reloading");
			}
		}else{
			try{
				fileCheck.createNewFile();
			}catch(IOException e){
				e.printStackTrace();
				getLogger().info("Failed to create a new file");
			}
		}
	}
	
	/**
	 * Saves all classes to file
	 * Will be called by onDisable();
	 */
	private void saveClasses() {
		String filePath = this.getDataFolder().getAbsolutePath() + File.separator + "classes.bin";
		if (loadFailed) {
			getLogger().info("Saved classes failed to load, so classes.bin is kept and changes are lost");
			return;
		}
		try {
			// Only names and locations are written; anything changed since the last successful
			// save is lost if the server stops without onDisable.
			SLAPI.save(saveable, filePath);
		} catch (Exception e) {
			e.printStackTrace();
			getLogger().info("Failed to save classes, changes made since last reload are lost");
		}
	}


}
