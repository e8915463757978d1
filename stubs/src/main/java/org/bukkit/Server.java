// Stand-in for the Minecraft server: loads one plug-in jar as Bukkit does, then reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new HashMap<>();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final PluginManager pluginManager = new PluginManager();

    private final PrintStream out;
    private final CommandSender console;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        this.console = message -> out.println("[console] " + message);
        Bukkit.setServer(this);
    }

    public JavaPlugin load(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> commands = new HashMap<>();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), loader, commands);
        plugin.onEnable();
        return plugin;
    }

    public void handle(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {

            case "join":
                players.put(words[1], new Player(words[1], out));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
                break;

            // Only drops the player; no quit event reaches the plug-in, unlike Bukkit, which fires
            // PlayerQuitEvent.
            case "quit":
                players.remove(words[1]);
                break;

            case "tp":
                players.get(words[1]).teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;

            default:
                int at = words[0].startsWith("/") ? 0 : 1;
                CommandSender sender = at == 0 ? console : players.get(words[0]);
                String label = words[at].substring(1);
                // Goes straight to the executor with no permission check, and an undeclared label
                // gives a NullPointerException instead of Bukkit's unknown-command reply.
                plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server(System.out);
        JavaPlugin plugin = server.load(jar, jar.getParentFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.handle(line);
            }
        }
        plugin.onDisable();
    }
}
