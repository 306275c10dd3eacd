// Stand-in for the BungeeCord proxy, which no registry serves: a Mockito ProxyServer and the API's
// real PluginManager load the jars in a folder; stdin lines "join NAME" and "leave NAME" fire events.
import static org.mockito.Mockito.mock;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.logging.Logger;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

/**
 * Plugins are enabled once, each stdin line then fires at most one event, and end of input calls
 * onDisable on every loaded plugin.
 */
public class StandInProxy {

	static PluginManager pluginManager;

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		Logger logger = Logger.getLogger("Proxy");
		CommandSender console = mock(CommandSender.class, call -> {
			if (call.getMethod().getName().equals("sendMessage"))
				System.out.println((Object) call.getArgument(0));
			return null;
		});
		ProxyServer proxy = mock(ProxyServer.class, call -> {
			switch (call.getMethod().getName()) {
			case "getPluginManager": return pluginManager;
			case "getPluginsFolder": return folder;
			case "getConsole": return console;
			case "getLogger": return logger;
			case "broadcast": System.out.println((Object) call.getArgument(0)); return null;
			// Other proxy methods, such as getPlayers or getScheduler, return null here, unlike
			// BungeeCord.
			default: return null;
			}
		});
		ProxyServer.setInstance(proxy);
		pluginManager = new PluginManager(proxy);
		pluginManager.detectPlugins(folder);
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ", 2);
			if (words.length < 2)
				continue;
			ProxiedPlayer player = mock(ProxiedPlayer.class, call -> call.getMethod().getName().matches("getName|getDisplayName") ? words[1] : null);
			if (words[0].equals("join"))
				pluginManager.callEvent(new PostLoginEvent(player, null, (result, error) -> {}));
			else if (words[0].equals("leave"))
				pluginManager.callEvent(new PlayerDisconnectEvent(player));
		}
		for (Plugin plugin : pluginManager.getPlugins())
			plugin.onDisable();
	}

}
