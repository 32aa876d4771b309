// Stand-in for Vault's Economy (Vault is not served): the accounts an economy plug-in keeps.
package net.milkbowl.vault.economy;

public interface Economy {

	boolean hasAccount(String playerName);

	double getBalance(String playerName);

	void withdrawPlayer(String playerName, double amount);
}
