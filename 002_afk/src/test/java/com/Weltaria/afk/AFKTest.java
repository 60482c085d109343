/*
 * Drives the plug-in through console lines, covering the permission rules, the bed fallback, the
 * cooldown, the damage rules, auto-AFK and the Essentials stub's afk flag. Output piles up in one
 * buffer across restarts within a test, so checks use contains, endsWith or a substring past the
 * earlier text. The timed tests sleep with runAfter so that real time passes between lines.
 */
package com.Weltaria.afk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.ServerConsole;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** What 002_afk does, and the seven classes 003_afk takes from it, typed into the stand-in server. */
class AFKTest extends ServerConsole {

	/**
	 * This is the section header that the tests append indented keys under, such as allow-movement
	 * and auto-afk.
	 */
	static final String NO_ESSENTIALS = "only-use-these-settings-if-you-dont-have-Essentials:\n";

	@Test
	void startRegistersWhatTheSettingsAskFor() {
		String out = start(null);
		assertTrue(out.contains("AFKSafeZone version 1.0 is enabled!\n[AFK Safe Zone] Auto-AFK Enabled\n"));
		server.stop();
		start("AFK:\n  allow-take-damage: true\n  allow-deal-damage: true\n" + NO_ESSENTIALS
				+ "  allow-movement: true\n  auto-afk: -1\n");
		// The substring drops what the first server printed, so the Auto-AFK check sees only the
		// second start and its lines.
		String later = run("join Al op", "join Bo", "Al /setafkspawn", "Al /afk", "move Al 9 9 9", "hit Al Bo").substring(out.length());
		assertFalse(later.contains("Auto-AFK"));
		// With movement and both damage directions allowed, the move to 9 9 9 goes through and
		// Al's hit on Bo is not cancelled.
		assertTrue(later.endsWith("is now AFK\nAl at world 9 9 9\nAl hits Bo\n"));
	}

	@Test
	void theSpawnIsSetByAnOpOrWithPermission() {
		start(null);
		// The perm line adds the node to Bo, and Player.hasPermission is true for an op or a
		// granted node, so only the second try succeeds.
		String out = run("join Bo", "Bo /setafkspawn", "perm Bo afk.setafkspawn", "move Bo 1 70 1", "Bo /setafkspawn");
		assertTrue(out.endsWith("[Bo] You don't have permission for that\nBo at world 1 70 1\n[Bo] AFK Spawn Set!\n"));
		assertEquals(70, saved().getDouble("AFK.AFK-spawn.y"));
	}

	@Test
	void afkOnOffAndToggleNeedPermissionToGoAfk() {
		start(null);
		// The bare /afk toggles Al on; the tail shows that the /afk on which follows prints
		// nothing before the list.
		String out = run("join Al op", "Al /setafkspawn", "move Al 5 70 5", "Al /afk", "Al /afk on", "Al /afk list", "Al /afk off");
		assertTrue(out.endsWith("Al at world 0 64 0\n[broadcast] Al is now AFK\n[Al] Players currently AFK: [Al]\n"
				+ "Al at world 5 70 5\n[broadcast] Al is no longer AFK\n"));
		out = run("join Bo", "Bo /afk", "Bo /afk on", "Bo /afk on now", "perm Bo afk.allow", "Bo /afk on", "Bo /afk");
		// Without afk.allow, Bo's /afk and /afk on only get the usage line. "Too many arguments"
		// is followed by the usage because a false from onCommand makes Server.dispatchCommand
		// send the plugin.yml usage.
		assertTrue(out.endsWith("[Bo] /afk [on|off|list]\n[Bo] /afk [on|off|list]\n[Bo] Too many arguments\n[Bo] /afk [on|off|list]\n"
				+ "Bo at world 0 64 0\n[broadcast] Bo is now AFK\nBo at world 0 64 0\n[broadcast] Bo is no longer AFK\n"));
	}

	@Test
	void withoutAnAfkSpawnTheBedSpawnServes() {
		start(null);
		// With neither a spawn nor a bed, the first /afk prints Location null. After bed at 7 70 7
		// and a move to 1 64 1, the second /afk sends Al to the bed.
		String out = run("join Al op", "Al /afk", "move Al 7 70 7", "bed Al", "move Al 1 64 1", "Al /afk");
		assertTrue(out.contains("Location null\n"));
		assertTrue(out.endsWith("Al at world 7 70 7\n[broadcast] Al is now AFK\n"));
	}

	@Test
	void goingAfkAgainWaitsForTheCooldown() throws InterruptedException {
		start("AFK:\n  cooldown-time: 1\n");
		// With cooldown 1, the first /afk goes on, the second goes off, and the third is refused;
		// after 1500 ms it is accepted.
		String out = run("join Al op", "Al /setafkspawn", "Al /afk", "Al /afk", "Al /afk");
		assertTrue(out.endsWith("is no longer AFK\n[Al] You must wait 1 seconds before going AFK again\n"));
		assertTrue(runAfter(1500, "Al /afk").endsWith("[broadcast] Al is now AFK\n"));
	}

	@Test
	void anAfkPlayerCannotMove() {
		start(null);
		String out = run("join Al op", "Al /setafkspawn", "Al /afk", "move Al 9 9 9");
		assertTrue(out.endsWith("Al at world 0 64 0\n[Al] You cannot move while AFK\n"));
	}

	@Test
	void anAfkPlayerTakesAndDealsNoDamageUnlessAllowed() {
		start(null);
		// Al takes damage before going AFK. Afterwards, hurting Al is cancelled, and so are Al
		// hitting Bo and Bo hitting Al. Bo is not AFK, so his own hurt is not cancelled.
		String out = run("join Al op", "join Bo", "Al /setafkspawn", "hurt Al", "Al /afk", "hurt Al", "hit Al Bo", "hit Bo Al", "hurt Bo");
		assertTrue(out.contains("Al takes damage\n"));
		assertTrue(out.endsWith("damage to Al cancelled\nhit by Al cancelled\nhit by Bo cancelled\nBo takes damage\n"));
		server.stop();
		start("AFK:\n  allow-take-damage: true\n");
		// Allowing only take-damage lets Al be hurt, but his hit on Bo is still cancelled.
		assertTrue(run("join Al op", "join Bo", "Al /setafkspawn", "Al /afk", "hurt Al", "hit Al Bo").endsWith("Al takes damage\nhit by Al cancelled\n"));
	}

	@Test
	void autoAfkCountsWhoIsOnline() throws InterruptedException {
		start("AFK:\n  cooldown-time: 0\n" + NO_ESSENTIALS + "  auto-afk: 2\n");
		run("join Al op", "Al /setafkspawn", "join Bo", "quit Bo");
		assertEquals("[Al]", ((AFK) server.getPluginManager().getPlugin("AFKSafeZone")).online.toString());
		// After 2.5 s without input and auto-afk 2, Al has been made AFK, and /afk off must leave
		// him no longer AFK by 800 ms later.
		assertTrue(runAfter(2500, "Al /afk off").contains("[broadcast] Al is now AFK\n"));
		assertTrue(runAfter(800).endsWith("[broadcast] Al is no longer AFK\n"));
	}

	@Test
	void withEssentialsItsAfkFlagSendsThePlayer() throws InterruptedException {
		// With the Essentials stub loaded, setting auto-afk -1 in the no-Essentials section still
		// gives "Auto-AFK Enabled".
		String out = start(NO_ESSENTIALS + "  auto-afk: -1\n", ESSENTIALS);
		assertTrue(out.contains("Auto-AFK Enabled"));
		run("join Al op", "Al /setafkspawn", "move Al 5 70 5", "Al /afk");
		// The Essentials stub's /afk flips afk in userdata/<lower-case name>.yml, so "al.yml" is
		// Al's file.
		assertTrue(YamlConfiguration.loadConfiguration(new File(dir, "plugins/Essentials/userdata/al.yml")).getBoolean("afk"));
		// While the flag is set, Al is listed and has been sent to the spawn, yet his move to 9 9
		// 9 is not cancelled. His next /afk clears the flag.
		out = runAfter(1500, "Al /afk list", "move Al 9 9 9", "Al /afk");
		assertTrue(out.endsWith("Al at world 0 64 0\n[Al] Players currently AFK: [Al]\nAl at world 9 9 9\n"));
		// After the flag clears, Al goes back to 5 70 5, the place he left, not to where he moved.
		assertTrue(runAfter(1500).endsWith("Al at world 9 9 9\nAl at world 5 70 5\n"));
	}
}
