/*
 * Checks how CommandRank's start-up treats its config.yml and its Vault dependency. Each test
 * builds a StandIn over a JUnit temporary folder, runs scripted joins and commands, and asserts on
 * the printed lines and on the config the plug-in saved. Runs on one StandIn share that folder, so
 * a later run sees the files an earlier run left.
 */
package me.black_ixx.commandRank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartStopTest {

	@TempDir
	Path folder;

	@Test
	void firstStartWritesDefaultsAndRanksUpByCommand() throws Exception {
		StandIn server = new StandIn(folder);
		// Steve holds CommandRank.getRank and Alex holds nothing, so the same /rankup succeeds for
		// one and is refused for the other.
		String out = server.run("join Steve CommandRank.getRank", "Steve: /rankup", "join Alex", "Alex: /rankup");

		assertTrue(out.contains("[run by console] permissions player setgroup Steve user"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §9You are now in the group user!"), out);
		assertTrue(out.contains("[to Alex] §7[CommandRank] §cYou do not have permissions!"), out);
		assertEquals("[RankUp]", server.saved().getString("CommandRank.SignText"));
		assertTrue(server.saved().getBoolean("CommandRank.DontAddDefaults"));
	}

	@Test
	void laterStartKeepsWhatTheOwnerEdited() throws Exception {
		StandIn server = new StandIn(folder);
		// An empty run only starts and stops the plug-in, which leaves the default config.yml on
		// disk for the edits below.
		server.run();
		server.edit("Msg: You are now in the group user!", "Msg: Welcome!");
		// Deleting the whole line removes the key, and the assertion below expects the next start
		// not to bring it back.
		server.edit("  NotOnlineEnough: You weren't online long enough for a RankUp\n", "");

		String out = server.run("join Steve CommandRank.getRank", "Steve: /rankup");

		assertTrue(out.contains("§9Welcome!"), out);
		assertEquals(null, server.saved().getString("CommandRank.NotOnlineEnough"));
	}

	@Test
	void withEconomyTheVaultPluginAndAnEconomyAreNeeded() throws Exception {
		StandIn server = new StandIn(folder).config("CommandRank:\n  Economy:\n    Enabled: true\n");

		// Neither Vault nor an economy is offered, so the plug-in disables itself and its command
		// only gives the disabled message.
		String out = server.run(false, false, "join Steve CommandRank.getRank", "Steve: /rankup");

		assertTrue(out.contains("Vault not found, disabling CommandRank"), out);
		assertFalse(out.contains("version 2.5.1 is enabled"), out);
		assertTrue(out.contains("[to Steve] Plugin CommandRank cannot run /rankup: it is disabled"), out);

		// With Vault present but no economy, the plug-in still does not enable, even after Steve
		// is given money.
		out = server.run(true, false, "join Steve CommandRank.getRank", "money Steve 1000", "Steve: /rankup");

		assertFalse(out.contains("version 2.5.1 is enabled"), out);
		assertTrue(out.contains("[to Steve] Plugin CommandRank cannot run /rankup: it is disabled"), out);
	}
}
