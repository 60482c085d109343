// Stand-in for the Bukkit API (not the real one): who types a command.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);
}
