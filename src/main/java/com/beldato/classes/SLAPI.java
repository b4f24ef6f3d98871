package com.beldato.classes;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves and loads objects to and from files with Java serialization
 */
public class SLAPI {
	
	/**
	 * Writes an object to a file
	 * @param	obj	The object to save
	 * @param	path	The file's path
	 */
	public static void save(Object obj, String path) throws Exception {
		// Overwrites any file at the path; the object and everything it refers to must be
		// Serializable.
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path))) {
			oos.writeObject(obj);
		}
	}
	
	/**
	 * Reads an object from a file
	 * @param	path	The file's path
	 * @return	The object read
	 */
	public static Object load(String path) throws Exception {
		// A missing, empty or foreign file throws; the caller must cast the result.
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path))) {
			return ois.readObject();
		}
	}
}
