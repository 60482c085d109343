/*
 * Checks the defaults when config.yml only turns auto-AFK off, /afk for a player with neither op
 * nor permission, and the replies given when the Essentials stub is loaded.
 */
package com.Weltaria.afk;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ServerConsole;
import org.junit.jupiter.api.Test;

/** What 003_afk's own AFK and EssentialsBridge do; the classes it takes from 002_afk are tested there. */
class AFKTest extends ServerConsole {

	@Test
	void startRegistersWhatTheSettingsAskFor() {
		String out = start(null);
		assertTrue(out.contains("AFKSafeZone version 1.0 is enabled!\n[AFK Safe Zone] Auto-AFK Enabled\n"));
		server.stop();
		// Only auto-afk is set, so movement and dealing damage keep their defaults: the move and
		// Al's hit on Bo are both cancelled.
		start("only-use-these-settings-if-you-dont-have-Essentials:\n  auto-afk: -1\n");
		String later = run("join Al op", "join Bo", "Al /setafkspawn", "Al /afk", "move Al 9 9 9", "hit Al Bo").substring(out.length());
		assertFalse(later.contains("Auto-AFK"));
		assertTrue(later.endsWith("Al at world 0 64 0\n[Al] You cannot move while AFK\nhit by Al cancelled\n"));
	}

	@Test
	void afkNeedsNoPermission() {
		start(null);
		// Bo has no op and no node, yet goes AFK and back. His /afk on right after that hits the
		// 30-second cooldown, his /afk off while not AFK prints nothing, and the three-word line
		// gets the error and the usage.
		String out = run("join Al op", "Al /setafkspawn", "join Bo", "move Bo 5 70 5", "Bo /afk", "Bo /afk list", "Bo /afk",
				"Bo /afk on", "Bo /afk off", "Bo /afk on now");
		assertTrue(out.endsWith("Bo at world 0 64 0\n[broadcast] Bo is now AFK\n[Bo] Players currently AFK: [Bo]\n"
				+ "Bo at world 5 70 5\n[broadcast] Bo is no longer AFK\n[Bo] You must wait 30 seconds before going AFK again\n"
				+ "[Bo] Too many arguments\n[Bo] /afk [on|off|list]\n"));
	}

	@Test
	void withEssentialsEafkSendsThePlayer() throws InterruptedException {
		start(null, ESSENTIALS);
		// With Essentials loaded, /afk and /afk on only point to /eafk and the list stays empty.
		// /eafk is handled by the Essentials stub, which flips the flag.
		String out = runAfter(200, "join Al op", "Al /setafkspawn", "move Al 5 70 5", "Al /afk", "Al /afk on", "Al /afk list", "Al /eafk");
		assertTrue(out.endsWith("[Al] Try using /eafk\n[Al] Try using /eafk\n[Al] Players currently AFK: []\n"));
		// The second /eafk ran 1500 ms earlier; by now the flag is seen, so Al is reported AFK and
		// sent to the spawn.
		assertTrue(runAfter(1500, "Al /eafk").contains("[Al] TEST\n[Al] NOT ON LIST\nAl at world 0 64 0\n[Al] AFK\n"));
		// The /eafk at 206 cleared the flag, so Al is reported not AFK and returned to 5 70 5.
		assertTrue(runAfter(1500).contains("[Al] TEST\n[Al] NOT AFK\nAl at world 5 70 5\n"));
	}
}
