/*
 * Proxy plugin that announces to every connected player when someone joins or leaves. On enable it
 * registers itself as the listener, copies the bundled config.yml into its data folder if missing,
 * then reads both message templates once. The handlers fill in the player's display name and
 * broadcast the result.
 */
package hu.jaldezo.hubjoin.bungee;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class main extends Plugin implements Listener {

	private String playerJoin;
	private String playerLeave;

	public void onEnable() {

		this.getProxy().getConsole().sendMessage("\u00A70[\u00A7f \u00A7bHUBJoinSpigot\u00A7f \u00A70]\u00A7f \u00A72Succesfully started this plugin.");

		ProxyServer.getInstance().getPluginManager().registerListener(this, this);

		// Must run before loadConfig so that config.yml exists when getConfig reads it on first
		// start.
		saveConfig();
		loadConfig();

	}
	
	private void loadConfig() {
		
		playerJoin = getConfig().getString("JaldeZo.playerJoin");
		// The "&" pattern has no regex meaning, so every ampersand becomes a section sign, e.g.
		// "&aHi" gives "§aHi".
		playerJoin = playerJoin.replaceAll("&", "\u00A7");
		
		playerLeave = getConfig().getString("JaldeZo.playerLeave");
		playerLeave = playerLeave.replaceAll("&", "\u00A7");
		
	}

	public void onDisable() {

		this.getProxy().getConsole().sendMessage("\u00A70[\u00A7f \u00A7bHUBJoinSpigot\u00A7f \u00A70]\u00A7f \u00A74Succesfully stopped this plugin.");

	}

	@EventHandler
	public void playerJoin(PostLoginEvent e) {
		
		// Every literal "%s" is replaced, so "%s joined" for Bob gives "Bob joined".
		this.getProxy().broadcast(playerJoin.replace("%s", e.getPlayer().getDisplayName()));
		
	}
	
	@EventHandler
	public void playerLeave(PlayerDisconnectEvent e) {
		
		this.getProxy().broadcast(playerLeave.replace("%s", e.getPlayer().getDisplayName()));
		
	}

	/**
	 * Reads and parses the file again on each call, and turns IOException into an unchecked
	 * exception.
	 */
	public Configuration getConfig() {

		File configFile = new File(this.getDataFolder(), "config.yml");

		try {

			Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(configFile);

			return config;

		} catch (IOException e) {

			throw new RuntimeException("Unable to load configuration file", e);

		}

	}

	private void saveConfig() {

		if (!getDataFolder().exists())
			getDataFolder().mkdir();

		File file = new File(getDataFolder(), "config.yml");

		// Copy the bundled default config on first run
		if (!file.exists())
			try (InputStream in = getResourceAsStream("config.yml")) {
				
				// On failure the stack trace is printed and startup continues.
				Files.copy(in, file.toPath());

			} catch (IOException e) {
				
				e.printStackTrace();

			}

	}

}
