/*
 * Tests the FridayThe13th plugin end to end. Each test joins players into a fresh Server, loads
 * the plugin from a temporary plugins folder, then issues commands and fires events. It checks
 * what players are told and how each player's toString reads. Everything printed goes to a buffer
 * that told() drains, so a check sees only output since the previous drain. Calling start() again
 * builds a new server over the same folder, so a config.yml saved in one round is read by the
 * next.
 */
package me.drew739.fridaythe13th;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Enables the plugin as the stand-in server does, then drives it only as the host does.
public class FridayThe13thTest {

	/**
	 * JUnit gives each test a new empty directory here and deletes it afterwards; it serves as the
	 * server's plugins folder.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Collects all printed output, including the "[name] message" lines the server prints for
	 * messages sent to players.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * JUnit builds a new instance for each test, so this is System.out as it was before capture()
	 * replaced it.
	 */
	final PrintStream stdout = System.out;
	/**
	 * Set by start(); a test that calls start() twice drops the first server.
	 */
	Server server;

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		// Without this, System.out would stay pointed at this test's buffer after the test ends.
		System.setOut(stdout);
	}

	// config null keeps the plugin's own config.yml; players join before the plugin is enabled.
	void start(String config, String... names) throws Exception {
		File config_yml = new File(plugins.getRoot(), "FridayThe13th/config.yml");
		if (config != null) {
			// The temporary folder starts empty, so the plugin's folder must exist before the file
			// can be written.
			config_yml.getParentFile().mkdirs();
			Files.writeString(config_yml.toPath(), config);
		}
		server = new Server();
		// World.setStorm and Entity.getNearbyEntities reach the server through Bukkit.getServer(),
		// so the static must point at the newest server.
		Bukkit.setServer(server);
		for (String name : names) {
			server.join(name);
		}
		// The plugin's data folder is FridayThe13th under this root, which is where config.yml was
		// written.
		server.load(plugins.getRoot());
	}

	String told() {
		String told = out.toString();
		// Draining keeps the next told() from seeing these lines again; tests call told() alone to
		// throw away setup output.
		out.reset();
		return told;
	}

	void run(Player player, String command) {
		server.dispatchCommand(player, command);
	}

	Player jason() {
		Player jason = null;
		for (Player player : server.getOnlinePlayers()) {
			if (player.getDisplayName().equals("Jason")) {
				// Fails the test if two players display as Jason; the result is null when none
				// does.
				assertEquals(null, jason);
				jason = player;
			}
		}
		return jason;
	}

	List<Player> counselors() {
		List<Player> counselors = new ArrayList<Player>();
		for (Player player : server.getOnlinePlayers()) {
			// The SURVIVAL in the prefix leaves out dead counselors, who read "Camp Counselor:
			// CREATIVE".
			if (player.toString().startsWith("Camp Counselor: SURVIVAL")) {
				counselors.add(player);
			}
		}
		return counselors;
	}

	int count(String text, String part) {
		// Pattern.quote stops "[" and "." in the text from acting as regex syntax, and the -1
		// limit keeps trailing empty pieces. For example, "a[x]b[x]" split on "[x]" gives "a", "b"
		// and "" for a count of 2; without -1 the last piece is dropped and the count would be 1.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enableDealsRolesFromTheConfig() throws Exception {
		start(null, "Ann", "Bob", "Cy");
		assertTrue(new File(plugins.getRoot(), "FridayThe13th/config.yml").exists());
		String jason = jason().toString();
		// ItemStack prints its type id and then each enchantment id with its level, so this is
		// item 267 with enchantments 16 and 19, both at level 2.
		assertTrue(jason, jason.contains("inventory [267{16=2, 19=2}]"));
		for (String effect : new String[] { "SPEED 1", "INCREASE_DAMAGE 2", "WATER_BREATHING 5", "DAMAGE_RESISTANCE 2", "JUMP 2", "FAST_DIGGING 2" }) {
			// PotionEffect prints its type, then the amplifier, then " for " and the duration.
			assertTrue(effect, jason.contains(effect + " for 60000"));
		}
		// Three players give one Jason and two counselors.
		assertEquals(2, counselors().size());
		assertTrue(counselors().get(0).toString().contains("effects [BLINDNESS 1 for 60000, SLOW 1 for 60000]"));
		told();
		run(jason(), "ft13 whoami");
		assertFalse(told().contains("Unknown command."));
	}

	@Test
	public void ft13ListsTheCommandsToPlayersOnly() throws Exception {
		start(null, "Ann");
		told();
		run(jason(), "ft13");
		String told = told();
		assertTrue(told.contains("[Ann] [FT13] Commands: "));
		// Ann is the only player and so is Jason; the help she sees has seven lines starting with
		// " /ft13".
		assertEquals(7, count(told, "[Ann]  /ft13"));
		// The console sender gets the refusal without a "[name]" prefix.
		server.dispatchCommand(server.console, "ft13 whoami");
		assertEquals("[FT13] You must be a player to execute commands.\n", told());
	}

	@Test
	public void swapRole() throws Exception {
		start(null, "Ann");
		run(jason(), "ft13 swaprole Ann");
		// With one player, the only player is Jason, so a swap would leave no one as Jason.
		assertTrue(told().contains("[Ann] Someone must be Jason."));
		start(null, "Ann", "Bob", "Cy");
		Player jason = jason(), counselor = counselors().get(0);
		run(jason, "ft13 swaprole " + counselor.getName());
		// After one swap the named counselor is Jason, and the old Jason reads as a counselor.
		assertEquals(counselor, jason());
		assertTrue(jason.toString().startsWith("Camp Counselor: "));
		run(jason, "ft13 swaprole " + counselor.getName());
		// Roles still come out as one Jason and two counselors after swapping back.
		assertTrue(jason() != null && jason() != counselor);
		assertEquals(2, counselors().size());
		told();
		run(jason, "ft13 swaprole Zed");
		assertTrue(told().contains("No such player exists."));
		run(jason, "ft13 swaprole");
		assertTrue(told().contains("Usage: /ft13 swaprole <player>"));
	}

	@Test
	public void whoIsJasonAndWhoAmI() throws Exception {
		start(null, "Ann", "Bob", "Cy");
		Player jason = jason(), counselor = counselors().get(0);
		told();
		run(counselor, "ft13 whoisjason");
		run(jason, "ft13 whoami");
		run(counselor, "ft13 whoami");
		String told = told();
		assertTrue(told.contains("[" + counselor.getName() + "] [FT13] " + jason.getName() + " is Jason."));
		assertTrue(told.contains("[" + jason.getName() + "] [FT13] You are Jason."));
		assertTrue(told.contains("[" + counselor.getName() + "] [FT13] You are a counselor."));
		server.die(counselor, null);
		run(counselor, "ft13 whoami");
		// A dead counselor keeps the counselor role.
		assertTrue(told().contains("[" + counselor.getName() + "] [FT13] You are a counselor."));
	}

	@Test
	public void restartDealsRolesAgainAndShowsEveryone() throws Exception {
		start(null, "Ann", "Bob", "Cy");
		server.die(counselors().get(0), null);
		run(jason(), "ft13 restart");
		assertTrue(told().contains("[Cy] [FT13] Resetting game..."));
		assertEquals(2, counselors().size());
		for (Player player : server.getOnlinePlayers()) {
			// After the restart, every player's list of hidden players is empty, the dead
			// counselor included, and the dead one counts as a live counselor again.
			assertTrue(player.toString().endsWith("can't see []"));
		}
	}

	@Test
	public void spawnsAreSavedAndKeptForEachRole() throws Exception {
		start(null, "Ann", "Bob");
		Player ann = server.getPlayer("Ann");
		ann.teleport(new Location(ann.getWorld(), 5, 64, 5));
		run(ann, "ft13 setcounselorspawn");
		ann.teleport(new Location(ann.getWorld(), 9, 64, 9));
		run(ann, "ft13 setjasonspawn");
		String saved = Files.readString(new File(plugins.getRoot(), "FridayThe13th/config.yml").toPath());
		// The spawn is saved as nested YAML keys x, y and z under each role's section.
		assertTrue(saved, saved.matches("(?s).*counselorabilities:\n  spawn:\n    x: 5.0\n    y: 64.0\n    z: 5.0.*"));
		assertTrue(saved, saved.matches("(?s).*jasonabilities:.*  spawn:\n    x: 9.0\n    y: 64.0\n    z: 9.0.*"));
		// On pass 0 the restart runs on the server where the spawns were set. On pass 1 it runs on
		// a new server that read them back from the saved file.
		for (int enabled = 0; enabled < 2; enabled++) {
			run(ann, "ft13 restart");
			assertEquals(9.0, jason().getLocation().getX(), 0);
			assertEquals(5.0, counselors().get(0).getLocation().getZ(), 0);
			start(null, "Ann", "Bob");
			ann = server.getPlayer("Ann");
		}
		ann.teleport(new Location(ann.getWorld(), 20, 64, 20));
		run(ann, "ft13 setjasonspawn");
		// A later setjasonspawn replaces the saved spawn, and that spawn holds over two restarts
		// in a row.
		for (int round = 0; round < 2; round++) {
			run(ann, "ft13 restart");
			assertEquals(20.0, jason().getLocation().getX(), 0);
		}
	}

	@Test
	public void joinAndQuit() throws Exception {
		start(null);
		Player ann = server.join("Ann");
		// A player who joins while no one else is online becomes Jason.
		assertEquals(ann, jason());
		server.join("Bob");
		server.join("Cy");
		assertEquals(2, counselors().size());
		assertTrue(told().contains("[Ann] [FT13] Bob has arrived at Camp Crystal Lake."));
		server.quit(ann);
		assertTrue(told().contains("[Bob] [FT13] Ann has left Camp Crystal Lake."));
		// Another player takes over as Jason when Jason quits.
		assertTrue(jason() != null);
		Player dee = server.join("Dee");
		server.die(dee, null);
		server.quit(counselors().get(0));
		// Before this tick, Dee is dead and the one live counselor has left. The checks then
		// expect a new round within one tick, with Dee back as a live counselor who can see
		// everyone.
		server.getScheduler().advance(1);
		assertTrue(jason() != null);
		assertEquals(1, counselors().size());
		assertTrue(dee.toString().endsWith("can't see []"));
	}

	@Test
	public void deathsLeaveTheGameAndEndTheRound() throws Exception {
		start(null, "Ann", "Bob", "Cy", "Dee");
		Player jason = jason();
		// The list is taken once, so its indices stay fixed even after deaths change what
		// counselors() returns.
		List<Player> counselors = counselors();
		told();
		server.die(counselors.get(0), jason);
		String told = told();
		assertTrue(told.contains("[FT13] Camp Counselor has been slain."));
		assertTrue(told.contains("[FT13] Only 2 counselors remain."));
		// A dead counselor turns CREATIVE and is hidden from Jason.
		assertTrue(counselors.get(0).toString().startsWith("Camp Counselor: CREATIVE"));
		assertFalse(jason.canSee(counselors.get(0)));
		server.die(counselors.get(1), null);
		told = told();
		// A death with no killer reads "has died" rather than "has been slain".
		assertTrue(told.contains("[FT13] Camp Counselor has died."));
		assertTrue(told.contains("[FT13] Only 1 counselor remains."));
		server.die(counselors.get(2), jason);
		told = told();
		assertTrue(told.contains("[FT13] All counselors have been slain."));
		assertTrue(told.contains("Resetting game..."));
		// The third death ends the round, and the reset brings all three counselors back to life.
		assertEquals(3, counselors().size());
		server.die(jason(), counselors().get(0));
		told = told();
		assertTrue(told.contains("[FT13] Jason has been defeated."));
		assertTrue(told.contains("Resetting game..."));
		// A round ended by Jason's death prints no plain death message.
		assertFalse(told.contains("died."));
	}

	/**
	 * true means the event went through and false means it was cancelled. The checks are fall
	 * damage, opening an inventory, chatting and picking up item 276, in that order.
	 */
	boolean[] jasonsLimits(Player player) {
		return new boolean[] { server.fire(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL)),
				server.fire(new InventoryOpenEvent(player)), server.fire(new PlayerChatEvent(player)),
				server.fire(new PlayerPickupItemEvent(player, new Item(new ItemStack(276)))) };
	}

	@Test
	public void jasonsAbilities() throws Exception {
		start(null, "Ann", "Bob");
		Player jason = jason(), counselor = counselors().get(0);
		server.fire(new PlayerInteractEntityEvent(jason, counselor));
		// Jason's grab took 4 health from the counselor, who has 16 left.
		assertTrue(counselor.toString().contains("health 16,"));
		assertTrue(counselor.toString().contains("CONFUSION 3 for 500, SLOW 2 for 500, SLOW_DIGGING 2 for 500, WEAKNESS 2 for 500"));
		assertEquals("[false, false, false, false]", Arrays.toString(jasonsLimits(jason)));
		// Picking up item 267 is allowed to Jason, unlike item 276 above.
		assertTrue(server.fire(new PlayerPickupItemEvent(jason, new Item(new ItemStack(267)))));
		assertEquals("[true, true, true, true]", Arrays.toString(jasonsLimits(counselor)));
		// An empty config map turns off the grab damage and all of Jason's limits.
		start("{}", "Ann", "Bob");
		server.fire(new PlayerInteractEntityEvent(jason(), counselors().get(0)));
		assertTrue(counselors().get(0).toString().contains("health 20,"));
		assertEquals("[true, true, true, true]", Arrays.toString(jasonsLimits(jason())));
	}

	@Test
	public void scareTaskRunsOnceEveryHundredTicks() throws Exception {
		start(null);
		Player jason = server.join("Ann"), near = server.join("Bob"), far = server.join("Cy"), away = server.join("Dee");
		near.teleport(new Location(jason.getWorld(), 5, 64, 0));
		far.teleport(new Location(jason.getWorld(), 15, 64, 0));
		away.teleport(new Location(jason.getWorld(), 30, 64, 0));
		told();
		// No run happens by tick 59, and two runs happen by tick 160. That fits a first run at
		// tick 60 and then one every 100 ticks.
		server.getScheduler().advance(59);
		assertFalse(told().contains("Ki ki ki"));
		server.getScheduler().advance(101);
		String told = told();
		// Bob, 5 blocks away, gets the long message and the effects. Cy, at 15 blocks, gets only
		// the short message. Dee, at 30 blocks, and Jason himself are told nothing.
		assertEquals(2, count(told, "[Bob] [FT13] Ki ki ki ki ki...Ma ma ma ma ma..."));
		assertEquals(2, count(told, "[Cy] [FT13] Ki ki ki"));
		assertEquals(0, count(told, "[Dee]") + count(told, "[Ann]"));
		assertTrue(near.toString().contains("CONFUSION 2 for 1000, SLOW 2 for 1000"));
		assertFalse(far.toString().contains("CONFUSION"));
		assertTrue(jason.getWorld().toString().endsWith("time 21000"));
		// With only this section, and it disabled, neither the effects nor the time change happen
		// within 60 ticks.
		start("counselordisabilities: {dontlookatjason: {enabled: false, amount: 2}}", "Ann", "Bob");
		server.getScheduler().advance(60);
		assertFalse(server.getPlayer("Bob").toString().contains("CONFUSION"));
		assertTrue(jason().getWorld().toString().endsWith("time 0"));
	}

	@Test
	public void permanentWeatherLetsOnlyTheFirstChangeThrough() throws Exception {
		start(null);
		server.join("Ann");
		// When Ann joins, the first storm and thunder changes go through. After that, setting them
		// back to false is cancelled, so both stay true.
		assertTrue(told().contains("WeatherChangeEvent allowed\nThunderChangeEvent allowed\n"));
		jason().getWorld().setStorm(false);
		jason().getWorld().setThundering(false);
		assertTrue(jason().getWorld().toString().startsWith("storm true, thunder true"));
		// With an empty config, no weather change is cancelled.
		start("{}");
		told();
		server.join("Ann");
		jason().getWorld().setStorm(true);
		jason().getWorld().setStorm(false);
		jason().getWorld().setThundering(true);
		assertFalse(told().contains("cancelled"));
		assertTrue(jason().getWorld().toString().startsWith("storm false, thunder true"));
	}

	@Test
	public void theDeadCannotTouchTheGame() throws Exception {
		start(null, "Ann", "Bob", "Cy");
		Player dead = counselors().get(0), alive = counselors().get(1);
		server.die(dead, null);
		for (Player player : new Player[] { dead, alive }) {
			boolean inGame = player == alive;
			assertEquals(inGame, server.fire(new PlayerChatEvent(player)));
			assertEquals(inGame, server.fire(new InventoryOpenEvent(player)));
			assertEquals(inGame, server.fire(new PlayerPickupItemEvent(player, new Item(new ItemStack(267)))));
			// The player here is the one doing the hitting, and Jason is the one hit.
			assertEquals(inGame, server.fire(new EntityDamageByEntityEvent(player, jason())));
			assertEquals(inGame, server.fire(new BlockBreakEvent(player)));
			assertEquals(inGame, server.fire(new BlockPlaceEvent(player)));
		}
	}
}
