package com.beldato.classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test types lines into the stand-in server, which loads the plug-in from plugin.yml.
 */
public class ClassesTest {

	/**
	 * JUnit gives each test a new folder, so classes.bin is absent unless the test makes it.
	 */
	@TempDir
	File folder;

	/**
	 * Starts a server on the folder, as a new one would with cleared lists, types the lines and
	 * stops it
	 * @return	What the server printed
	 */
	private String run(String... lines) throws Exception {
		// These collections are static; clearing them makes each run rely on the saved file alone.
		Classes.classes.clear();
		Classes.saveable.clear();
		Classes.cooldown.clear();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Without a stop line, run still calls onDisable at the end of input.
		new StandInServer(folder, new PrintStream(out, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}

	private static void has(String out, String... expected) {
		for(String line : expected) {
			// The line separator keeps a message from matching only the start of a longer line.
			assertTrue(out.contains(line + System.lineSeparator()), "missing: " + line + "\n" + out);
		}
	}

	@Test
	public void createMakesClassWhereTeacherStands() throws Exception {
		// Names clash ignoring case, and join takes the student to where the teacher stood at
		// create.
		has(run("op t", "tp t 5 70 -3", "t: /class create Math", "s: /class create Art", "t: /class create math",
				"t: /class create A B", "t: /class start Math", "s: /class join"),
				"[t] Math's location has been set. Use /class start Math to start the class.",
				"[s] You dont have permission to do that!",
				"[t] A class with that name already exists! Use /class updateClassLocation [name] to change its location!",
				"[t] The class name must only be one word",
				"s -> world 5.0 70.0 -3.0");
	}

	@Test
	public void updateClassLocationMovesClass() throws Exception {
		has(run("op t", "t: /class create Math", "tp t 9 60 9", "t: /class updateClassLocation math",
				"t: /class updateClassLocation Art", "t: /class start Math", "s: /class join"),
				"[t] Math's location has been updated!",
				"[t] Classroom Art could not be found.",
				"s -> world 9.0 60.0 9.0");
	}

	@Test
	public void startBroadcastsOnceAtATime() throws Exception {
		// Only one class is in session at a time: Art is refused while Math runs.
		has(run("op t", "t: /class create Math", "t: /class create Art", "s: /class start Math", "t: /class start Nope",
				"t: /class start Math", "t: /class start Art"),
				"[s] You dont have permission to do that!",
				"[t] Classroom Nope could not be found.",
				"[broadcast] Math class is starting! Use /class join!",
				"[t] Math is still in session!");
	}

	@Test
	public void joinAndLeaveTeleport() throws Exception {
		// From 7 64 7 the student is expected back at 7 64.5 7 on leaving, half a block higher.
		has(run("op t", "s: /class join", "s: /class leave", "tp t 1 2 3", "t: /class create Math", "t: /class start Math",
				"tp s 7 64 7", "s: /class join", "s: /class join", "s: /class leave"),
				"[s] There are no classes being held!",
				"[s] You are not in a class right now!",
				"s -> world 1.0 2.0 3.0",
				"[s] Welcome to Math class!",
				"s -> world 7.0 64.5 7.0",
				"[s] You have left Math class!");
	}

	@Test
	public void endSendsStudentsBack() throws Exception {
		has(run("op t", "tp t 1 2 3", "t: /class create Math", "t: /class end Math", "t: /class end Art",
				"t: /class start Math", "s: /class join", "t: /class end Math"),
				"[t] That class isn't in session!",
				"[t] Art class not found",
				"s -> world 0.0 64.5 0.0",
				"[t] Math class has ended");
	}

	@Test
	public void removeEndsAndRemovesClass() throws Exception {
		has(run("op t", "t: /class create Math", "t: /class create Art", "t: /class remove art", "t: /class start Art",
				"t: /class start Math", "s: /class join", "t: /class remove Math", "t: /class start Math"),
				"[t] art class has been removed",
				"[t] Classroom Art could not be found.",
				"s -> world 0.0 64.5 0.0",
				"[t] Math has been ended and removed",
				"[t] Classroom Math could not be found.");
	}

	@Test
	public void raiseHandOnceInTenSeconds() throws Exception {
		// The label matches ignoring case; the wait is per player, so u is not held up by s.
		has(run("s: /rh", "s: /rh", "u: /RH"),
				"[broadcast] <s> Has Raised Their Hand",
				"[s] You must wait to use that command again!",
				"[broadcast] <u> Has Raised Their Hand");
	}

	@Test
	public void classesAreSavedAcrossRestarts() throws Exception {
		// An empty classes.bin, as a server that stopped without onDisable leaves it
		File saved = new File(folder, "plugins/Classes/classes.bin");
		saved.getParentFile().mkdirs();
		saved.createNewFile();
		// Math, saved when this run stops, is found by the next run only through the file.
		run("op t", "tp t 4 80 4", "t: /class create Math");
		has(run("op t", "t: /class start Math", "s: /class join"),
				"[broadcast] Math class is starting! Use /class join!",
				"s -> world 4.0 80.0 4.0");
		// A file that cannot be read is kept as it is
		Files.writeString(saved.toPath(), "not classes");
		run("op t", "t: /class create Art");
		assertEquals("not classes", new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void consoleIsRefusedAndBareClassShowsUsage() throws Exception {
		has(run("/class join", "/rh", "s: /class"),
				"[console] You must be a player to use this command",
				"[s] Usage: /class <create|updateClassLocation|start|end|remove> <name>, /class join, /class leave");
	}
}
