package de.fenrorel.MoulGame;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearDirtCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a player has an inventory to clear; for anyone else the server shows the usage.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		// The console runs the vanilla clear command, so the player needs no permission for it.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(),"clear "+p.getName()+" dirt");
		p.sendMessage(Main.chatPrefix+"§7Deine §8Erde §7wurde §cgelöscht.");
		return true;
	}

}
