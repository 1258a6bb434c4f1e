/*
 * Stores named positions in a YAML file under the plugin folder and reads them back. The file is
 * loaded once, when the class initializes, into the static config that all three methods share.
 * saveLocation writes six keys under the given name and saves the whole file. loadLocation
 * rebuilds a Location from those keys, and hasLocation checks whether the name is present.
 */
package de.fenrorel.MoulGame;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class LocationStore implements Listener {

    public static File locationsFile = new File("plugins/MoulGame", "locations.yml");

	/**
	 * Loaded once at class initialization, so later edits to the file on disk are not seen by this
	 * config.
	 */
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(locationsFile);

	public static void saveLocation (Location loc, String name) {

	    String world = loc.getWorld().getName();
	    double x = loc.getX();
	    double y = loc.getY();
	    double z = loc.getZ();
	    double yaw = loc.getYaw();
	    double pitch = loc.getPitch();

	    config.set(name+".world", world);
	    config.set(name+".x", x);
	    config.set(name+".y", y);
	    config.set(name+".z", z);
	    config.set(name+".yaw", yaw);
	    config.set(name+".pitch", pitch);
	    // Saving rewrites the whole file with every stored name; if it fails, the new values stay
	    // in memory only.
	    try {
			config.save(locationsFile);
		} catch (IOException e) {
	    	System.err.println("§cDie Location mit dem Namen: §b"+name+" §ckonnte nicht gespeichert werden.");
	    	e.printStackTrace();
		}

	}
	
	public static Location loadLocation (String name) {

	    String world = config.getString(name+".world");
	    // A missing key reads as 0.0, so an unknown name yields coordinates 0, 0, 0.
	    double x = config.getDouble(name+".x");
	    double y = config.getDouble(name+".y");
	    double z = config.getDouble(name+".z");
	    double yaw = config.getDouble(name+".yaw");
	    double pitch = config.getDouble(name+".pitch");
	    
	    Location loc = new Location(Bukkit.getWorld(world), x, y, z);
	    // Yaw and pitch were stored as doubles and are cast back to the floats Location expects.
	    loc.setYaw((float) yaw);
	    loc.setPitch((float) pitch);

	    return loc;
	}

	public static Boolean hasLocation (String name) {
		// After saveLocation(loc, "spec"), the key "spec" is a section holding the six values, so
		// this returns true.
		if (config.contains(name)) {
			return true;
		}
		else {
			return false;
		}
	}
}
