package com.Weltaria.afk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ServerConsole;
import org.junit.jupiter.api.Test;

/** What 001_afk does, typed into the stand-in server with this part's plug-in loaded. */
class AFKTest extends ServerConsole {

	@Test
	void startWritesTheConfig() {
		assertTrue(start(null).contains("AFKSafeZone version 1.0 is enabled!"));
		// start(null) writes no config.yml and saved() loads the file without defaults, so this
		// false was written by the plug-in when it was enabled.
		assertEquals(false, saved().get("AFK.Allow-movement"));
	}

	@Test
	void onlyAnOpSetsTheSpawn() {
		start(null);
		// Bo joins without op and is refused, while Al joins as op at 0 64 0 and moves to 3 70 4
		// first, so the stored spawn y is 70.
		String out = run("join Bo", "Bo /setafkspawn", "join Al op", "move Al 3 70 4", "Al /setafkspawn");
		assertTrue(out.contains("[Bo] You must be an Op to use this command"));
		assertTrue(out.contains("[Al] AFK Spawn Set!"));
		assertEquals(70, saved().getDouble("AFK.AFK-spawn.y"));
		assertEquals("world", saved().getString("AFK.AFK-spawn.world"));
	}

	@Test
	void afkOnSavesTheReturnAndSendsToTheSpawn() {
		start(null);
		// The first /afk on comes before any spawn exists; the second, made from 5 70 5, saves
		// that place as Al's return and sends him to the spawn at 0 64 0.
		String out = run("join Al op", "Al /afk on", "Al /setafkspawn", "move Al 5 70 5", "Al /afk on", "Al /afk list");
		assertTrue(out.contains("[Al] There is no AFK spawn area setup"));
		assertEquals(5, saved().getDouble("Player-returns.Al.x"));
		assertTrue(out.endsWith("Al at world 0 64 0\n[broadcast] Al is now AFK\n[Al] Players currently AFK: [Al]\n"));
	}

	@Test
	void afkOffReturnsThePlayer() {
		start(null);
		String out = run("join Al op", "Al /setafkspawn", "move Al 5 70 5", "Al /afk on", "Al /afk on", "Al /afk off", "Al /afk list");
		assertTrue(out.endsWith("Al at world 5 70 5\n[broadcast] Al is no longer AFK\n[Al] Players currently AFK: []\n"));
		// Once Al is off, his saved return no longer exists in the file.
		assertNull(saved().get("Player-returns.Al"));
	}

	@Test
	void afkTakesOneWord() {
		start(null);
		String out = run("join Al", "Al /afk", "Al /afk on now");
		assertTrue(out.contains("[Al] Must use /afk [on|off|list]"));
		assertTrue(out.contains("[Al] Too many arguments"));
	}

	@Test
	void anAfkPlayerCannotMoveUnlessAllowed() {
		start(null);
		// Server.line teleports only when no listener cancels the PlayerMoveEvent, so Al's last
		// printed place stays 0 64 0.
		assertTrue(run("join Al op", "Al /setafkspawn", "Al /afk on", "move Al 9 9 9")
				.endsWith("Al at world 0 64 0\n[Al] You cannot move while AFK\n"));
		// Stopping first shuts the first server's scheduler, and the second start writes a config
		// allowing movement.
		server.stop();
		start("AFK:\n  Allow-movement: true\n");
		assertTrue(run("join Al op", "Al /setafkspawn", "Al /afk on", "move Al 9 9 9").endsWith("is now AFK\nAl at world 9 9 9\n"));
	}
}
