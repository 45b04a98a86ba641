// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.command.Command.
package org.bukkit.command;

public abstract class Command {

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
