// Stand-in for the Essentials plug-in (not the real one): its config.yml holds auto-afk, and /eafk toggles the afk flag
// in userdata/<player name in lower case>.yml, which AFK Safe Zone's EssentialsBridge reads.
package essentials;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Any command toggles the flag here, ignoring its name and arguments; the real Essentials
		// gives each command its own action.
		File file = new File(getDataFolder(), "userdata/" + sender.getName().toLowerCase() + ".yml");
		FileConfiguration userData = YamlConfiguration.loadConfiguration(file);
		userData.set("afk", !userData.getBoolean("afk"));
		userData.save(file);
		return true;
	}
}
