/*
 * Runs the UltimateFluxTeams plug-in end to end on the stub server. Before each test a new Server
 * prints into a captured buffer, the plug-in loads from the compiled classes with a temporary
 * plugins folder, and Alice and Bob join. Tests feed console lines through run and compare the
 * returned text with the exact lines each player sees, each prefixed by the player's name in
 * brackets. Where no message shows a result, team and field read the team manager's private state
 * by reflection, so those field names must stay as they are.
 */
package com.teltatix.teams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UltimateFluxTeamsTest {

    private static final String NOT_IN_TEAM = ChatColor.RED + "You are not in a team.\n";
    private static final String LEFT = ChatColor.GREEN + "You left your team.\n";

    @TempDir
    File plugins;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private UltimateFluxTeams plugin;

    @BeforeEach
    void loadPluginAndJoinPlayers() throws Exception {
        // Autoflush makes each println land in the buffer at once. The constructor also makes this
        // server the one that Bukkit's static methods use, replacing the previous test's server.
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));
        // Reads plugin.yml from target/classes, so the classes must be built first. The plug-in's
        // data folder lies under the temporary plugins folder.
        plugin = (UltimateFluxTeams) server.load(new File("target/classes"), plugins);
        run("join Alice", "join Bob");
    }

    /**
     * Resets the buffer first, so the result holds only what these lines printed, joined in order.
     */
    private String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private Object team(String name, String field) throws ReflectiveOperationException {
        return field(((Map<?, ?>) field(plugin.getTeamManager(), "teams")).get(name), field);
    }

    /**
     * getDeclaredField sees only fields declared in the object's own runtime class, not inherited
     * ones, and setAccessible lets private fields be read.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void enableWritesDefaultConfig() {
        // The stub puts the data folder at the plugins folder plus the name in plugin.yml, so this
        // also checks that name.
        assertTrue(new File(plugins, "UltimateFluxTeams/config.yml").isFile());
    }

    @Test
    void dispatchShowsHelpRefusesConsoleAndRejectsUnknown() throws Exception {
        assertEquals("[Alice] Usage: /team <create|leave|invite|accept|deny|color|chat|allychat|up|sethome|home|echest|leaderboard|ally|enemy|pvp>\n", run("Alice /team"));
        assertEquals("[console] Only players can use this command.\n", run("/team create Red"));
        assertEquals("[Alice] Unknown command. Type /team for help.\n", run("Alice /team fly"));
    }

    @Test
    void missingArgumentsShowUsage() throws Exception {
        for (String usage : new String[] {"create <name>", "invite <player>", "accept <team>", "deny <team>", "color <color>", "up <player>", "ally <team>", "enemy <player|team>"}) {
            // Sends only the first word, e.g. create from create <name>, so each subcommand runs
            // without its argument and must answer with its own usage line.
            assertEquals("[Alice] Usage: /team " + usage + "\n", run("Alice /team " + usage.split(" ")[0]));
        }
    }

    @Test
    void createRegistersObjectiveAndRefusesTakenName() throws Exception {
        assertEquals("[Alice] " + ChatColor.GREEN + "Team created: Red\n", run("Alice /team create Red"));
        // The stub Objective has no getter, so the display slot of the objective named team is
        // read by reflection.
        assertEquals(DisplaySlot.PLAYER_LIST, field(Bukkit.getScoreboardManager().getMainScoreboard().getObjective("team"), "displaySlot"));
        assertEquals("[Bob] " + ChatColor.RED + "Team with that name already exists.\n", run("Bob /team create Red"));
    }

    @Test
    void leaveOnlyOnce() throws Exception {
        run("Alice /team create Red");
        assertEquals("[Alice] " + LEFT, run("Alice /team leave"));
        assertEquals("[Alice] " + NOT_IN_TEAM, run("Alice /team leave"));
    }

    @Test
    void inviteThenAcceptJoinsTeam() throws Exception {
        assertEquals("[Bob] " + NOT_IN_TEAM, run("Bob /team invite Alice"));
        run("Alice /team create Red");
        // Carol never joined, so looking her up finds no player.
        assertEquals("[Alice] " + ChatColor.RED + "Player not found.\n", run("Alice /team invite Carol"));
        // The whole output is Bob's line, so inviting sends the inviter nothing.
        assertEquals("[Bob] " + ChatColor.YELLOW + "You have been invited to join: Red\n", run("Alice /team invite Bob"));
        run("Bob /team accept Red");
        assertEquals("[Bob] " + LEFT, run("Bob /team leave"));
    }

    @Test
    void acceptNeedsAnInviteNotDenied() throws Exception {
        run("Alice /team create Red", "Bob /team accept Red");
        assertEquals("[Bob] " + NOT_IN_TEAM, run("Bob /team leave"));
        // Accepting after a deny must not join the team either, as the second leave shows.
        run("Alice /team invite Bob", "Bob /team deny Red", "Bob /team accept Red");
        assertEquals("[Bob] " + NOT_IN_TEAM, run("Bob /team leave"));
    }

    @Test
    void settingsChangeTeamState() throws Exception {
        run("Alice /team create Red", "Alice /team color red", "Alice /team chat", "Alice /team allychat", "Alice /team pvp", "Alice /team up Bob");
        assertEquals("red", team("Red", "color"));
        assertEquals(true, team("Red", "teamChatEnabled"));
        assertEquals(true, team("Red", "allyChatEnabled"));
        assertEquals(true, team("Red", "friendlyFireEnabled"));
        assertEquals("Manager", ((Map<?, ?>) team("Red", "roles")).get("Bob"));
    }

    @Test
    void homeTeleportsToSetHome() throws Exception {
        run("Alice /team create Red");
        // With no home set, nothing is printed; a teleport would have printed a line from the stub
        // player.
        assertEquals("", run("Alice /team home"));
        run("tp Alice 10 70 -5", "Alice /team sethome", "tp Alice 0 64 0", "Alice /team home");
        assertEquals(new Location(10, 70, -5), Bukkit.getPlayer("Alice").getLocation());
    }

    @Test
    void echestOpensTheSharedTeamChest() throws Exception {
        run("Alice /team create Red", "Alice /team invite Bob", "Bob /team accept Red", "Alice /team echest", "Bob /team echest");
        Object chest = team("Red", "enderChest");
        // Inventory is a record, so this compares size and title only; the assertSame lines below
        // prove both players got this one instance.
        assertEquals(new Inventory(54, "Team Chest"), chest);
        assertSame(chest, field(Bukkit.getPlayer("Alice"), "openInventory"));
        assertSame(chest, field(Bukkit.getPlayer("Bob"), "openInventory"));
    }

    @Test
    void leaderboardListsEveryTeam() throws Exception {
        run("Alice /team create Red", "Bob /team create Blue");
        String board = run("Alice /team leaderboard");
        // contains leaves the order of the two lines unchecked.
        assertTrue(board.contains("[Alice] Red Kills:0\n") && board.contains("[Alice] Blue Kills:0\n"), board);
    }

    @Test
    void allyRecordsRequestAndEnemyTakesPlayerOrTeam() throws Exception {
        run("Alice /team create Red", "Bob /team create Blue");
        // run returns both commands' output, so Bob's accept Red, with no invite from Red, prints
        // nothing.
        assertEquals("[Bob] " + ChatColor.YELLOW + "Alliance request sent to Red\n", run("Bob /team ally Red", "Bob /team accept Red"));
        assertEquals(Set.of("Blue"), ((Map<?, ?>) team("Red", "invitedAllies")).keySet());
        assertEquals(Set.of("Alice"), ((Map<?, ?>) team("Red", "roles")).keySet());
        run("Alice /team enemy Bob", "Alice /team enemy Blue", "Alice /team enemy Nobody");
        // enemy stores a player name and a team name alike, and a name that is neither is not
        // stored.
        assertEquals(Set.of("Bob", "Blue"), ((Map<?, ?>) team("Red", "enemies")).keySet());
    }

    @Test
    void quitKeepsTeamAndJoinSetsTag() throws Exception {
        run("Alice /team create Red");
        // Quitting and rejoining print nothing. The stub makes a new Player on join, and the next
        // line checks that it was given the main scoreboard.
        assertEquals("", run("quit Alice", "join Alice"));
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), field(Bukkit.getPlayer("Alice"), "scoreboard"));
        // Leaving still works, so quitting kept Alice in her team.
        assertEquals("[Alice] " + LEFT, run("Alice /team leave"));
    }
}
