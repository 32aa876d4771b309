// Stand-in for an economy plug-in behind Vault (none is served): accounts kept in memory for the
// stand-in server's run.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	public boolean hasAccount(String playerName) {
		return balances.containsKey(playerName);
	}

	public double getBalance(String playerName) {
		return balances.containsKey(playerName) ? balances.get(playerName) : 0;
	}

	public void withdrawPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) - amount);
	}

	/** Opens the account if the player has none. */
	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
	}
}
