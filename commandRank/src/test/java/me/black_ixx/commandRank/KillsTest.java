/*
 * Runs scripted joins, hits and deaths against the plugin and checks the kill and death counts
 * saved in its config, the capping and loss rules, list rank-ups and the /crkills output.
 */
package me.black_ixx.commandRank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KillsTest {

	@TempDir
	Path folder;

	/**
	 * Permission set given to players that both kill and die in these scripts.
	 */
	static final String KILLER = "CommandRank.Kill.Killer CommandRank.Kill.Victim CommandRank.Kills CommandRank.Kill.ShowKD";

	StandIn server(String killListener) throws Exception {
		// Every config enables the kill listener, and the given text is appended under
		// KillListener, so it must be indented four spaces.
		return new StandIn(folder).config("CommandRank:\n  KillListener:\n    Enabled: true\n" + killListener);
	}

	@Test
	void meleeAndArrowKillsCountAndOtherDamageClearsTheHit() throws Exception {
		StandIn server = server("");
		server.run("join Steve " + KILLER, "join Alex CommandRank.Kill.Victim", "join Bob", "join Cara CommandRank.Kill.Victim",
				"hit Steve Alex", "die Alex", "hit Steve Alex arrow", "die Alex", "hit Steve Alex", "fall Alex", "die Alex",
				"hit Steve Bob", "die Bob", "hit Bob Cara", "die Cara", "hit Steve Alex", "hit Steve mob", "die Alex");

		FileConfiguration saved = server.saved();
		// Steve scores the melee kill, the arrow kill and the last kill despite his hit on a mob,
		// but not the kill after fall damage or the kill on Bob; all four of Alex's deaths count,
		// the fall one included.
		assertEquals(3, saved.getInt("Kill.Now.Player.Steve.Kills"));
		assertEquals(3, saved.getInt("Kill.total.Player.Steve.Kills"));
		assertEquals(4, saved.getInt("Kill.total.Player.Alex.Deaths"));
		assertEquals(0, saved.getInt("Kill.total.Player.Bob.Deaths"));
		assertEquals(0, saved.getInt("Kill.Now.Player.Bob.Kills"));
	}

	@Test
	void killsAreLostAtDeathWithinMinimumAndMaximum() throws Exception {
		StandIn server = server("""
				    SaveKillsAndDeaths: false
				    KillsMaximum: 2
				    KillsMinimum: -1
				    LoseKillsAtDeath:
				      Enabled: true
				      Amount: 2
				""");
		server.run("join Steve " + KILLER, "join Alex " + KILLER, "hit Steve Alex", "die Alex", "hit Steve Alex", "die Alex",
				"hit Steve Alex", "die Alex", "hit Alex Steve", "die Steve", "hit Alex Steve", "die Steve");

		// Traced through KillAPI: Steve climbs to the cap of 2, then his two deaths take him to 0
		// and to -2, floored at -1. Alex is floored at -1 by his deaths, then his two kills give 0
		// and 1. With SaveKillsAndDeaths off, no total section is written.
		assertEquals(-1, server.saved().getInt("Kill.Now.Player.Steve.Kills"));
		assertEquals(1, server.saved().getInt("Kill.Now.Player.Alex.Kills"));
		assertEquals(null, server.saved().get("Kill.total"));
	}

	@Test
	void killsUpToMaximumKeepTheCap() throws Exception {
		StandIn server = server("    KillsMaximum: 2\n");
		server.run("join Steve " + KILLER, "join Alex CommandRank.Kill.Victim", "hit Steve Alex", "die Alex", "hit Steve Alex",
				"die Alex", "hit Steve Alex", "die Alex");

		// The capped count stops at 2 while the total keeps all three kills.
		assertEquals(2, server.saved().getInt("Kill.Now.Player.Steve.Kills"));
		assertEquals(3, server.saved().getInt("Kill.total.Player.Steve.Kills"));
	}

	@Test
	void theListRanksUpAtTheExactCount() throws Exception {
		String out = server("    UseList: true\n    List:\n    - Prisoner:2\n    - Nobody:1\n").run("join Steve " + KILLER,
				"join Alex CommandRank.Kill.Victim", "hit Steve Alex", "die Alex", "hit Steve Alex", "die Alex", "hit Steve Alex",
				"die Alex");

		// Reaching 2 kills ranks Steve into prisoner once, the third kill does not repeat it, and
		// the Nobody entry never shows in the output.
		assertEquals(1, RankUpTest.count(out, "[run by console] permissions player setgroup Steve prisoner"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §9You are now Prisoner!!!"), out);
		assertFalse(out.contains("Nobody"), out);
	}

	@Test
	void crkillsShowsTheCountAndTheKillDeathLine() throws Exception {
		List<String> lines = new ArrayList<String>(Arrays.asList("join Steve " + KILLER, "join Alex " + KILLER,
				"join Bob CommandRank.Kill.List", "join Cara", "console: crkills", "Bob: /crkills", "Cara: /crkills"));
		for (int i = 0; i < 7; i++) {
			lines.addAll(Arrays.asList("hit Steve Alex", "die Alex"));
		}
		lines.add("Steve: /crkills");
		for (int i = 0; i < 3; i++) {
			lines.addAll(Arrays.asList("hit Alex Steve arrow", "die Steve"));
		}
		lines.add("Steve: /crkills");
		String out = server("").run(lines.toArray(new String[0]));

		assertTrue(out.contains("[to console] [CommandRank] This is an ingame-command!"), out);
		assertTrue(out.contains("[run by Bob] crkills\n[to Bob] §7[CommandRank] §a0§9 Kills\n>"), out);
		assertTrue(out.contains("[to Cara] §7[CommandRank] §cYou do not have permissions!"), out);
		// Seven kills and no deaths show 7.00; after three arrow deaths the count is still 7, and
		// 7/3 shows as 2.33.
		assertTrue(out.contains("[to Steve] §7[CommandRank] §a7§9 Kills\n[to Steve] §6Kills§7/§4Deaths §7= 7§7/§40 §7= §a7.00"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §a7§9 Kills\n[to Steve] §6Kills§7/§4Deaths §7= 7§7/§43 §7= §a2.33"), out);
	}
}
