/*
 * Runs scripted sessions against the plugin and checks its chat, console commands and inventories
 * for the player commands, console acceptrules, signs, money, item, kill and level requirements,
 * rewards, and the admin command and API.
 */
package me.black_ixx.commandRank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import me.black_ixx.commandRank.api.CommandRankAPI;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RankUpTest {

	@TempDir
	Path folder;

	/**
	 * Counts the non-overlapping occurrences of part. The text is split on part taken literally,
	 * and limit -1 keeps the empty pieces at the ends, so "a b a" split on "a" gives three pieces
	 * and a count of 2.
	 */
	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void playerCommandsAndTheirRefusals() throws Exception {
		String out = new StandIn(folder).run("join Steve CommandRank.getRank", "Steve: /acceptrules", "Steve: /rankup now",
				"join Ex CommandRank.getRank CommandRank.Exclude", "Ex: /rankup");

		// /acceptrules with no argument moves Steve to user, /rankup now is refused for its
		// argument, and Ex, holding CommandRank.Exclude, gets no message and no group change.
		assertTrue(out.contains("[to Steve] §7[CommandRank] §9You are now in the group user!"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §cThis command has no arguments!"), out);
		assertFalse(out.contains("[to Ex]") || out.contains("setgroup Ex"), out);
	}

	@Test
	void consoleAcceptrulesForGroupAndDefault() throws Exception {
		String out = new StandIn(folder).run("join Steve CommandRank.SignRank.Prisoner CommandRank.useSign", "join Alex",
				"console: acceptrules Prisoner Steve", "console: acceptrules Prisoner Alex", "console: acceptrules Steve",
				"console: acceptrules Alex");

		// Steve holds the Prisoner sign permission and is ranked by both console forms; Alex holds
		// neither permission and is refused twice.
		assertTrue(out.contains("[run by console] permissions player setgroup Steve prisoner\n[to Steve] §7[CommandRank] §9You are now Prisoner!!!"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §9You are now in the group user!"), out);
		assertTrue(out.contains("[to Alex] §7[CommandRank] §cYou do not have permissions!"), out);
		// The two refusals differ only in the space after the tag, and both spellings are
		// expected.
		assertTrue(out.contains("[to Alex] §7[CommandRank]§cYou do not have permissions!"), out);
		assertFalse(out.contains("setgroup Alex"), out);
	}

	@Test
	void signsAreWrittenAndClicked() throws Exception {
		String out = new StandIn(folder).run("join Steve CommandRank.createSign CommandRank.useSign CommandRank.SignRank.Prisoner",
				"join Alex", "sign Steve [RankUp] Prisoner", "sign Steve [RankUp]", "sign Alex [RankUp] Prisoner",
				"click Steve post [RankUp] Prisoner", "click Steve wall [RankUp]", "click Alex post [RankUp]");

		assertTrue(out.contains("The sign is a §aPrisoner§9 sign"), out);
		assertTrue(out.contains("The sign is a default sign"), out);
		// Steve creates one group sign and one default sign; Alex, without CommandRank.createSign,
		// is left with a sign showing the asserted lines.
		assertEquals(2, count(out, "You created a RankUp Sign succesfully"), out);
		assertTrue(out.contains("[sign] You are evil  | Alex |  | "), out);
		// Clicking a sign runs acceptrules from the console, with the group for a group sign and
		// without one for a plain [RankUp] sign.
		assertTrue(out.contains("[run by console] acceptrules Prisoner Steve\n[run by console] permissions player setgroup Steve prisoner"), out);
		assertTrue(out.contains("[run by console] acceptrules Steve\n[run by console] permissions player setgroup Steve user"), out);
		assertTrue(out.contains("[to Alex] §7[CommandRank]§cYou do not have permissions!"), out);
	}

	@Test
	void moneyIsCheckedAndTaken() throws Exception {
		String out = new StandIn(folder).config("""
				CommandRank:
				  Economy:
				    Enabled: true
				  OtherRankUps:
				    Prisoner:
				      Economy:
				        Price: 50
				""").run("join Steve CommandRank.getRank CommandRank.SignRank.Prisoner", "Steve: /rankup", "money Steve 499",
				"Steve: /rankup", "money Steve 1", "Steve: /rankup", "balance Steve", "console: acceptrules Prisoner Steve",
				"money Steve 50", "console: acceptrules Prisoner Steve", "balance Steve");

		// Before any money Steve has no account and gets the Failed text, and 499 falls short of
		// the 500.0 price. One more makes the rank-up pass and leaves 0.0. The Prisoner price of
		// 50 fails at 0.0, then passes once 50 is added, again leaving 0.0.
		assertTrue(out.contains("[to Steve] §7[CommandRank] §c/AcceptRules failed"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §cYou need 500.0 money"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §cYou need 50.0 money"), out);
		assertEquals(1, count(out, "setgroup Steve user"), out);
		assertEquals(1, count(out, "setgroup Steve prisoner"), out);
		assertEquals(2, count(out, "[balance Steve] 0.0"), out);
	}

	@Test
	void defaultItemsAreNeededAndRewardsGiven() throws Exception {
		StandIn server = new StandIn(folder).config("""
				CommandRank:
				  Default:
				    ItemsNeeded:
				      Enabled: true
				    GetItems:
				      Enabled: true
				      List:
				      - TORCH:15
				      - DIAMOND_SWORD:1:5
				      - IRON_SWORD:1:DAMAGE_ALL:3
				      - GOLD_SWORD:1:7:DURABILITY:2
				    UseCommandBelow: true
				    UseCommandListBelow: true
				    UsePlayerCommandListBelow: true
				    Actions:
				      DiamondArmor: true
				      StoneTools: true
				    Custom:
				      Boolean:
				        Enabled: true
				      Action:
				        Enabled: true
				""");
		// Health 3 and food 2 let the final inventory line show both restored to 20.
		server.at("hurt", () -> {
			Bukkit.getPlayer("Steve").setHealth(3);
			Bukkit.getPlayer("Steve").setFoodLevel(2);
		});
		String out = server.run("join Steve CommandRank.getRank", "give Steve LOG 5", "Steve: /rankup", "inv Steve",
				"give Steve LOG 5", "give Steve DIRT 61", "@hurt", "Steve: /rankup", "inv Steve");

		// With five logs the check fails and lists each needed entry, and because nothing is taken
		// on failure the inventory still holds the five logs.
		assertTrue(out.contains("You do not have enough items for RankUp"), out);
		assertTrue(out.contains("§9-LOG:10\n[to Steve] §7[CommandRank] §9-DIRT:60\n"), out);
		assertTrue(out.contains("items [LOG x5], level 0"), out);
		assertEquals(2, count(out, "[run by console] permissions player setgroup Steve user"), out);
		assertTrue(out.contains("[run by console] user Steve\n[run by console] user setgroup user"), out);
		assertTrue(out.contains("[run by Steve] warp user\n[run by Steve] me is now user"), out);
		// After the second rank-up, ten logs and sixty dirt are used up, leaving one dirt. Each
		// GetItems form appears: plain, with damage, with an enchant, and with both. The tool
		// rewards come before the GetItems items.
		assertTrue(out.contains("[inv Steve] armour [DIAMOND_HELMET x1, DIAMOND_CHESTPLATE x1, DIAMOND_LEGGINGS x1, DIAMOND_BOOTS x1], "
				+ "items [DIRT x1, WOOD_SWORD x1, WOOD_SPADE x1, WOOD_PICKAXE x1, WOOD_AXE x1, WOOD_HOE x1, STONE_SWORD x1, STONE_SPADE x1, "
				+ "STONE_PICKAXE x1, STONE_AXE x1, STONE_HOE x1, TORCH x15, DIAMOND_SWORD x1 damage 5, IRON_SWORD x1 {DAMAGE_ALL=3}, "
				+ "GOLD_SWORD x1 damage 7 {DURABILITY=2}], level 0, food 20, health 20.0"), out);
	}

	@Test
	void groupItemsAreNeededAndRewardsGiven() throws Exception {
		StandIn server = new StandIn(folder).config("""
				CommandRank:
				  OtherRankUps:
				    Builder:
				      UseCommandListBelow: true
				      UsePlayerCommandListBelow: true
				""");
		server.at("hurt", () -> Bukkit.getPlayer("Steve").setHealth(3));
		String out = server.run("join Steve CommandRank.SignRank.Builder", "give Steve IRON_INGOT 50", "give Steve COAL 40",
				"console: acceptrules Builder Steve", "give Steve DIAMOND 4", "@hurt", "console: acceptrules Builder Steve", "inv Steve");

		// The failing check lists all three needed entries; with four diamonds the second try
		// passes, leaving one diamond and no iron ingots.
		assertTrue(out.contains("§9-IRON_INGOT:50\n[to Steve] §7[CommandRank] §9-COAL:40\n[to Steve] §7[CommandRank] §9-DIAMOND:3\n"), out);
		assertEquals(1, count(out, "[run by console] permissions player setgroup Steve builder"), out);
		assertTrue(out.contains("[to Steve] §7[CommandRank] §9You are now in the group builder!"), out);
		assertTrue(out.contains("[run by console] user Steve\n[run by console] user setgroup builder"), out);
		assertTrue(out.contains("[run by Steve] warp builder\n[run by Steve] me is now builder"), out);
		assertTrue(out.contains("[inv Steve] armour [IRON_HELMET x1, IRON_CHESTPLATE x1, IRON_LEGGINGS x1, IRON_BOOTS x1], "
				+ "items [DIAMOND x1, IRON_SWORD x1, IRON_SPADE x1, IRON_PICKAXE x1, IRON_AXE x1, IRON_HOE x1, COAL x50, LOG x50, WOOL x50], "
				+ "level 0, food 20, health 20.0"), out);
	}

	@Test
	void killsAndLevelsAreNeededForDefaultAndGroup() throws Exception {
		String out = new StandIn(folder).config("""
				CommandRank:
				  KillListener:
				    Enabled: true
				  Default:
				    KillsNeeded:
				      Enabled: true
				      Amount: 2
				    XPNeeded:
				      Enabled: true
				  OtherRankUps:
				    Prisoner:
				      KillsNeeded:
				        Enabled: true
				        Amount: 3
				      XPNeeded:
				        Enabled: true
				        Amount: 3
				""").run("join Steve CommandRank.getRank CommandRank.SignRank.Prisoner CommandRank.Kill.Killer",
				"join Alex CommandRank.Kill.Victim", "Steve: /rankup", "hit Steve Alex", "die Alex", "hit Steve Alex", "die Alex",
				"console: acceptrules Prisoner Steve", "hit Steve Alex", "die Alex", "Steve: /rankup", "console: acceptrules Prisoner Steve",
				"level Steve 4",
				"console: acceptrules Prisoner Steve", "Steve: /rankup", "inv Steve", "level Steve 5", "Steve: /rankup", "inv Steve");

		assertTrue(out.contains("[to Steve] §7[CommandRank] §9You do not have enough kills for RankUp\n"), out);
		// The default shortfall message shows no count, while the group message shows have/need as
		// 2/3.
		assertTrue(out.contains("You do not have enough kills for RankUp §7(§a2§7/§a3§7)"), out);
		assertEquals(1, count(out, "setgroup Steve prisoner"), out);
		// With three kills but level 0 the group fails; at level 4 Prisoner succeeds once and
		// leaves level 1, at which the default rank-up still fails.
		assertTrue(out.contains("[inv Steve] armour [null, null, null, null], items [], level 1"), out);
		assertEquals(1, count(out, "setgroup Steve user"), out);
		// At level 5 the default rank-up passes, and the last inventory line shows level 0 with
		// food and health at 20.
		assertTrue(out.contains("level 0, food 20, health 20.0\n[CommandRank] version 2.5.1 is disabled"), out);
	}

	@Test
	void adminCommandAndApiRankUpOthers() throws Exception {
		StandIn server = new StandIn(folder);
		server.at("api", () -> {
			CommandRankAPI.RankUpOther(Bukkit.getPlayer("Alex"), "Prisoner");
			CommandRankAPI.RankUpDefault(Bukkit.getPlayer("Alex"));
		});
		String out = server.run("join Admin CommandRank.Admin", "join Steve", "join Alex", "Alex: /cra Steve", "Admin: /cra",
				"console: cra Steve Prisoner Admin", "Admin: /cra Nobody", "Admin: /cra Steve", "console: cra Steve Prisoner", "@api");

		// Alex lacks CommandRank.Admin and is refused; Admin with no arguments and the console
		// with three both get the usage line, and an offline name is reported.
		assertTrue(out.contains("[to Alex] §7[CommandRank] §cYou do not have permissions!"), out);
		assertTrue(out.contains("[to Admin] §7[CommandRank] §9/cra <player> [group]"), out);
		assertTrue(out.contains("[to console] §7[CommandRank] §9/cra <player> [group]"), out);
		assertTrue(out.contains("[to Admin] §7[CommandRank] §cNobody is not online"), out);
		assertTrue(out.contains("[run by Admin] cra Steve\n[run by console] permissions player setgroup Steve user"), out);
		assertTrue(out.contains("[run by console] cra Steve Prisoner\n[run by console] permissions player setgroup Steve prisoner"), out);
		// Alex holds no rank permissions, yet the API calls rank him into prisoner and then user,
		// one directly after the other.
		assertTrue(out.contains("setgroup Alex prisoner\n[to Alex] §7[CommandRank] §9You are now Prisoner!!!\n"
				+ "[run by console] permissions player setgroup Alex user"), out);
	}
}
