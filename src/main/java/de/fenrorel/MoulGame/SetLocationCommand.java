/*
 * Lets a player with the MoulGame.set permission store their current position under one of nine
 * names: "spec" or the numbers 1 to 8. Each match passes the player's location to
 * LocationStore.saveLocation under that name and confirms it in chat. The permission is checked
 * first, then the argument count, then the name.
 */
package de.fenrorel.MoulGame;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetLocationCommand implements CommandExecutor {
	
	
    public static File locationsFile = new File("plugins/MoulGame", "locations.yml");

	public static FileConfiguration config = YamlConfiguration.loadConfiguration(locationsFile);
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player has a location to set; for anyone else the server shows the usage. Every
		// path below messages the sender as a player.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		// Checked before any argument is read, so a player without the permission gets the
		// no-rights message whatever they typed.
		if (p.hasPermission("MoulGame.set")) {
			// Exactly one argument is accepted; zero, or two or more, shows the syntax line.
			if (args.length == 1) {

				// Matching ignores case, so "SPEC" and "Spec" both save under the lowercase key
				// "spec" and replace any earlier spec position.
				if (args[0].equalsIgnoreCase("spec")) {
					LocationStore.saveLocation(p.getLocation(), "spec");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPEC §7gesetzt!");
				}

				// Each name has its own independent check. An unmatched single argument such as
				// "9" saves nothing and sends no message, and the method still returns true.
				if (args[0].equalsIgnoreCase("1")) {
					LocationStore.saveLocation(p.getLocation(), "1");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [1] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("2")) {
					LocationStore.saveLocation(p.getLocation(), "2");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [2] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("3")) {
					LocationStore.saveLocation(p.getLocation(), "3");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [3] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("4")) {
					LocationStore.saveLocation(p.getLocation(), "4");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [4] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("5")) {
					LocationStore.saveLocation(p.getLocation(), "5");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [5] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("6")) {
					LocationStore.saveLocation(p.getLocation(), "6");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [6] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("7")) {
					LocationStore.saveLocation(p.getLocation(), "7");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [7] §7gesetzt!");
				}
				if (args[0].equalsIgnoreCase("8")) {
					LocationStore.saveLocation(p.getLocation(), "8");
					p.sendMessage(Main.chatPrefix+"§7Du hast die Location für §6SPIELER [8] §7gesetzt!");
				}
			}
			else {
				p.sendMessage(Main.chatPrefix+"§cSyntax: §b1§8, §b2§8, §b3§8, §b4§8, §b5§8, §b6§8, §b7§8, §b8§8, §bSPEC§c.");
			}
		}
		else {
			p.sendMessage(Main.chatPrefix+"§cDafür hast du keine Rechte.");
		}
		// Returning true for every player path means the server's usage text is shown only to
		// non-player senders.
		return true;
	}

}
