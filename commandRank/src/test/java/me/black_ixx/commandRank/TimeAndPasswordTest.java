/*
 * Exercises CommandRank's password, online-time, automatic time rank-up and reload features by
 * scripting players and the console through StandIn, then asserting on the printed lines and the
 * saved config.yml. Each test writes its own config first. RankUpTest.count tallies how often a
 * line appears, so repeated or missing rank-ups are caught. Online times in the saved config are
 * in milliseconds.
 */
package me.black_ixx.commandRank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeAndPasswordTest {

	@TempDir
	Path folder;

	@Test
	void passwordsAreKeptForTheChecksAndTheList() throws Exception {
		StandIn server = new StandIn(folder).config("""
				CommandRank:
				  Default:
				    Pw:
				      Enabled: true
				      Pw: secret
				  OtherRankUps:
				    Prisoner:
				      Pw:
				        Enabled: true
				        Pw: jail
				    Builder:
				      ItemsNeeded:
				        Enabled: false
				""");
		// Steve gets the rank, password and Prisoner sign permissions, Alex gets none, and the
		// console is tried as a sender too.
		String out = server.run("join Steve CommandRank.getRank CommandRank.Password CommandRank.SignRank.Prisoner", "join Alex",
				"Steve: /rankup", "Steve: /crpw", "console: crpw x", "Alex: /crpw x", "Steve: /crpw wrong", "Steve: /rankup",
				"console: acceptrules Prisoner Steve", "Steve: /crpw SECRET", "Steve: /rankup", "Steve: /crpw jail",
				"console: acceptrules Prisoner Steve", "Steve: /crpw password1");

		assertTrue(out.contains("[to Steve] §7[CommandRank] §9/CRpw <password>"), out);
		assertTrue(out.contains("[to console] [CommandRank] This is an ingame-command!"), out);
		assertTrue(out.contains("[to Alex] §7[CommandRank] §cYou do not have permissions!"), out);
		assertEquals(3, RankUpTest.count(out, "[to Steve] §7[CommandRank] §9The password is wrong!"), out);
		// However often Steve repeats /rankup and acceptrules, only one move into user and one
		// into prisoner are expected.
		assertEquals(1, RankUpTest.count(out, "setgroup Steve user"), out);
		assertEquals(1, RankUpTest.count(out, "setgroup Steve prisoner"), out);
		// The entered password is echoed and directly followed by the move to builder, which has
		// no Pw section in this config.
		assertTrue(out.contains("You entered the password §apassword1\n[run by console] permissions player setgroup Steve builder"), out);
		// The last entered password stays in the saved config under Now.Password with the player's
		// name.
		assertEquals("password1", server.saved().getString("Now.Password.Steve"));
	}

	@Test
	void onlineTimeIsRequiredAndShown() throws Exception {
		// Default needs 1 of online time and Prisoner needs 100, so the 1.1 second sleep lets
		// Steve pass the first but not the second.
		String out = new StandIn(folder).config("""
				CommandRank:
				  OnlineTimeEnabled: true
				  Default:
				    OnlineTime: 1
				  OtherRankUps:
				    Prisoner:
				      OnlineTime: 100
				Time:
				  Now:
				    Bob:
				      OnlineTime: 788645000
				""").run("join Steve CommandRank.getRank CommandRank.StoreTime CommandRank.Time CommandRank.SignRank.Prisoner",
				"join Bob CommandRank.StoreTime CommandRank.Time", "join Cara", "Steve: /rankup", "Bob: /crtime", "sleep 1.1",
				"console: acceptrules Prisoner Steve", "Steve: /rankup", "Cara: /crtime", "console: crtime");

		// The first /rankup comes before any sleep, so Steve is refused with the online-time
		// message.
		assertTrue(out.contains("[run by Steve] rankup\n[to Steve] §7[CommandRank] §cYou weren't online long enough for a RankUp"), out);
		assertTrue(out.contains("[run by console] acceptrules Prisoner Steve\n[to Steve] §7[CommandRank] §cYou weren't online long enough"), out);
		assertEquals(1, RankUpTest.count(out, "setgroup Steve user"), out);
		// Bob's 788645000 ms is 788645 s, which splits as 604800 + 172800 + 10800 + 240 + 5, that
		// is 1 week, 2 days, 3 hours, 4 minutes and 5 seconds.
		assertTrue(out.contains("[to Bob] §7[CommandRank] §9You were §e1§cW §e2§cD §e3§cH §e4§cM §e5§cS §9 online"), out);
		assertTrue(out.contains("[to Cara] §7[CommandRank] §cYou do not have permissions!"), out);
		assertTrue(out.contains("[to console] [CommandRank] This is an ingame-command!"), out);
	}

	@Test
	void quitAndStopBankTheTimeOnline() throws Exception {
		StandIn server = new StandIn(folder).config("CommandRank:\n  OnlineTimeEnabled: true\n");
		// A one-element array lets the hook lambda store the value it reads, since a local it
		// captures must be effectively final.
		long[] atQuit = new long[1];
		server.at("read", () -> {
			try {
				atQuit[0] = server.saved().getLong("Time.Now.Steve.OnlineTime");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		// The @read hook reads the saved file right after Steve quits. Alex stays until the server
		// stops, Bob lacks StoreTime, and Cara and Dan hold CommandRank.Exclude.
		server.run("join Steve CommandRank.StoreTime", "join Alex CommandRank.StoreTime", "join Bob", "sleep 0.5", "quit Steve",
				"@read", "sleep 0.5", "join Cara CommandRank.StoreTime CommandRank.Exclude", "join Dan CommandRank.StoreTime CommandRank.Exclude",
				"quit Cara");

		FileConfiguration saved = server.saved();
		long steve = saved.getLong("Time.Now.Steve.OnlineTime");
		long alex = saved.getLong("Time.Now.Alex.OnlineTime");
		// Equal values show that the quit saved Steve's time and nothing later changed it. Alex,
		// online through both sleeps, must have more.
		assertEquals(steve, atQuit[0]);
		assertTrue(steve >= 500 && alex >= 1000 && steve < alex, "Steve " + steve + ", Alex " + alex);
		// Players without StoreTime, or with Exclude, get no time entry at all.
		assertEquals(null, saved.get("Time.Now.Bob"));
		assertEquals(null, saved.get("Time.Now.Cara"));
		assertEquals(null, saved.get("Time.Now.Dan"));
	}

	static final String AUTO = "join Steve CommandRank.getRank CommandRank.StoreTime CommandRank.AutoTimeRankUp";

	@Test
	void autoRankUpWaitsForTheSecondsLeftAcrossQuitAndJoin() throws Exception {
		StandIn server = new StandIn(folder).config("""
				CommandRank:
				  OnlineTimeEnabled: true
				  AutoTimeRankUp:
				    Enabled: true
				    Settings:
				    - Default:2
				""");
		// Steve banks 1.1 of the 2 seconds Default needs, then quits and rejoins. The rank-up must
		// come after the second wait, not the first, and must not come again after the last join.
		String out = server.run(AUTO, "sleep 1.1", "quit Steve", AUTO, "wait 15", "wait 10", "quit Steve", AUTO,
				"wait 100");

		assertEquals(1, RankUpTest.count(out, "setgroup Steve user"), out);
		assertTrue(out.contains("> wait 10\n[run by console] permissions player setgroup Steve user"), out);
		// Once the automatic rank-up has happened, the stored time is expected to be -1.
		assertEquals(-1, server.saved().getLong("Now.TimeRankUp.Time.Steve"));
	}

	@Test
	void autoRankUpIntoTheFirstGroupAlsoAfterAReload() throws Exception {
		String out = new StandIn(folder).config("""
				CommandRank:
				  OnlineTimeEnabled: true
				  AutoTimeRankUp:
				    Enabled: true
				    Settings:
				    - Prisoner:1
				    - Default:2
				""").run(AUTO, "join Eve CommandRank.getRank CommandRank.AutoTimeRankUp", "reload", "wait 19", "wait 1", "wait 40");

		// The move into prisoner must come once the waits reach 20, not at 19, even with a reload
		// in between.
		assertTrue(out.contains("> wait 1\n[run by console] permissions player setgroup Steve prisoner"), out);
		assertFalse(out.contains("setgroup Steve user"), out);
		// Eve, who unlike Steve lacks StoreTime, is expected never to be moved.
		assertFalse(out.contains("Eve prisoner"), out);
	}

	@Test
	void crreloadRereadsTheConfig() throws Exception {
		StandIn server = new StandIn(folder);
		server.at("edit", () -> server.edit("Msg: You are now in the group user!", "Msg: Welcome!"));
		// The file is edited before the first /rankup, yet the old message is expected until
		// Admin, who holds CommandRank.Reload, or the console runs /crreload. Steve's own
		// /crreload is refused.
		String out = server.run("join Steve CommandRank.getRank", "join Admin CommandRank.Reload", "@edit", "Steve: /rankup",
				"Steve: /crreload", "Steve: /rankup", "Admin: /crreload", "Steve: /rankup", "console: crreload");

		// Both /rankup calls before Admin's reload still show the old message.
		assertEquals(2, RankUpTest.count(out, "§9You are now in the group user!"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §cYou do not have permissions!"), out);
		assertTrue(out.contains("[to Admin] §7[CommandRank] §9The config was reloaded"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §9Welcome!"), out);
		assertTrue(out.contains("[to console] §7[CommandRank] §9The config was reloaded"), out);
	}
}
