// Stand-in for the Minecraft 1.8.8 server (see README): the host's part, no game world beyond what the plugin touches.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** The running server: its plugin, players, world, events, ticks and commands. */
public class Server implements PluginManager, BukkitScheduler {
	public static Server current = new Server();
	/** Where what the players receive is printed; nowhere when null. */
	public static PrintStream out;

	public final Map<String, CraftPlayer> online = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final WorldImpl world = new WorldImpl("world");
	/** What the plugin's handlers and tasks threw; the server logs each and goes on. */
	public final List<Throwable> errors = new ArrayList<>();
	public JavaPlugin plugin;
	public boolean stopped;
	public final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override public void sendMessage(String message) { print("console", message); }
		@Override public String getName() { return "CONSOLE"; }
	};
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int taskIds;

	static final String LINES = "join|quit|op NAME, chat NAME TEXT, give NAME MATERIAL AMOUNT, clear NAME MATERIAL, "
			+ "move NAME X Y Z [YAW PITCH], use|click NAME SLOT, place NAME MATERIAL X Y Z, break NAME X Y Z, "
			+ "damage|hunger|drop NAME, kill NAME [KILLER], respawn NAME, wait SECONDS, show NAME";

	/** The start: loads the plugin jar named by the argument, then takes the players' actions from standard input. */
	public static void main(String[] args) throws Exception {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		load(new File(args[0]).toURI().toURL());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !current.stopped && (line = in.readLine()) != null;) {
			line = line.trim();
			if (!line.isEmpty()) {
				print(">", line);
				try {
					current.run(line.split(" +"));
				} catch (RuntimeException e) {
					print("server", "can't take \"" + line + "\" (" + e + "); the lines are: " + LINES);
				}
			}
		}
		print("server", current.stopped ? "stopped" : "end of input");
	}

	/** Carries out one line of the start. */
	void run(String[] w) {
		CraftPlayer player = w.length > 1 ? online.get(w[1]) : null;
		if (player == null && !w[0].matches("join|op|wait")) {
			throw new IllegalArgumentException("no such line, or no such player online");
		}
		switch (w[0]) {
		case "join": join(w[1]); break;
		case "quit": quit(player); break;
		case "op": ops.add(w[1]); break;
		case "chat": chat(player, String.join(" ", Arrays.copyOfRange(w, 2, w.length))); break;
		case "give": case "clear": dispatch(console, String.join(" ", w)); break;
		case "use": use(player, number(w[2])); break;
		case "kill": kill(player, w.length > 2 ? online.get(w[2]) : null); break;
		case "respawn": respawn(player); break;
		case "wait": ticks(20 * Long.parseLong(w[1])); break;
		case "click": report(player, "click", click(player, number(w[2]))); break;
		case "place": report(player, "place", place(Material.valueOf(w[2].toUpperCase()), number(w[3]), number(w[4]), number(w[5]))); break;
		case "break": report(player, "break", breakBlock(number(w[2]), number(w[3]), number(w[4]))); break;
		case "damage": report(player, "damage", allowed(new EntityDamageEvent(player))); break;
		case "hunger": report(player, "hunger", allowed(new FoodLevelChangeEvent())); break;
		case "drop":
			boolean dropped = allowed(new PlayerDropItemEvent(player));
			if (dropped) {
				player.inventory.items[player.held] = null;
			}
			report(player, "drop", dropped);
			break;
		case "move":
			Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			if (w.length > 6) {
				to.setYaw(Float.parseFloat(w[5]));
				to.setPitch(Float.parseFloat(w[6]));
			}
			player.teleport(to);
			break;
		case "show":
			print(w[1], player.gameMode + " at " + player.location + (player.flying ? ", flying" : ""));
			print(w[1], player.inventory + "\n  armour (boots, leggings, chestplate, helmet): " + Arrays.toString(player.inventory.armour));
			if (player.scoreboard != null) {
				print(w[1], "sidebar " + ((BoardImpl) player.scoreboard).sidebar());
			}
			if (player.open != null) {
				print(w[1], "open " + player.open);
			}
			break;
		default: throw new IllegalArgumentException("no such line");
		}
	}

	private static int number(String word) {
		return Integer.parseInt(word);
	}

	private static void report(CraftPlayer player, String what, boolean allowed) {
		print(player.getName(), what + (allowed ? " allowed" : " refused"));
	}

	public static void print(String who, String text) {
		if (out != null) {
			out.println(who + " " + text);
		}
	}

	/**
	 * Starts a fresh server with the plugin at url (a jar or a folder of classes): reads its plugin.yml,
	 * creates its main class in a loader of its own, registers its commands and calls onEnable.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(URL url) throws Exception {
		current = new Server();
		PluginLoader loader = new PluginLoader(url);
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String main = (String) description.get("main");
		loader.own = main.substring(0, main.lastIndexOf('.') + 1);
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		if (commands != null) {
			for (String name : commands.keySet()) {
				current.commands.put(name, new PluginCommand());
			}
		}
		current.plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		current.plugin.onEnable();
		return current.plugin;
	}

	/** Loads the classes of the plugin's own package from the plugin, everything else from the server. */
	static class PluginLoader extends URLClassLoader {
		String own;

		PluginLoader(URL url) {
			super(new URL[] {url}, Server.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : name.startsWith(own) ? findClass(name) : super.loadClass(name, resolve);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.put(method, listener);
			}
		}
	}

	/** Hands the event to every handler whose parameter takes it. */
	@Override
	public void callEvent(Event event) {
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (InvocationTargetException e) {
					error(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** Calls a cancellable event; true when the server lets it happen. */
	public boolean allowed(Event event) {
		callEvent(event);
		return !((Cancellable) event).isCancelled();
	}

	private void error(Throwable e) {
		errors.add(e);
		e.printStackTrace();
	}

	static class Task implements BukkitTask {
		final Runnable run;
		final long period;
		long next;
		boolean cancelled;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	private Task schedule(Runnable run, long delay, long period) {
		Task task = new Task(run, tick + Math.max(delay, 1), period);
		tasks.add(task);
		return task;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
		return schedule(task, delay, period);
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
		schedule(task, delay, 0);
		return ++taskIds;
	}

	/** Runs that many ticks, 20 a second, each running the tasks due then; stops when the server stops. */
	public void ticks(long count) {
		for (long end = tick + count; tick < end && !stopped;) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next == tick && !task.cancelled) {
					try {
						task.run.run();
					} catch (RuntimeException e) {
						error(e);
					}
					task.next += task.period;
					task.cancelled |= task.period <= 0;
				}
			}
			tasks.removeIf(task -> task.cancelled);
		}
	}

	private void broadcast(String message) {
		if (message != null) {
			online.values().forEach(player -> player.sendMessage(message));
		}
	}

	private Location spawn() {
		return new Location(world, 0, 64, 0);
	}

	/** The player logs in and, unless the login is refused, joins at the world's spawn. */
	public CraftPlayer join(String name) {
		CraftPlayer player = new CraftPlayer(name, spawn());
		PlayerLoginEvent login = new PlayerLoginEvent();
		callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			player.receive("refused", login.getKickMessage());
			return player;
		}
		online.put(name, player);
		PlayerJoinEvent join = new PlayerJoinEvent(player, "§e" + name + " joined the game.");
		callEvent(join);
		broadcast(join.getJoinMessage());
		return player;
	}

	public void quit(CraftPlayer player) {
		PlayerQuitEvent quit = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game.");
		callEvent(quit);
		broadcast(quit.getQuitMessage());
		online.remove(player.getName());
	}

	/** What a client sends: a command when it starts with "/", else a chat line for everyone online. */
	public void chat(CraftPlayer player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		callEvent(new AsyncPlayerChatEvent(player));
		broadcast("<" + player.getName() + "> " + text);
	}

	/** Runs a plugin's command, or for the console the vanilla give and clear. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command != null) {
			return command.execute(sender, words[0], args);
		}
		if (sender == console && args.length > 1 && online.containsKey(args[0]) && words[0].matches("give|clear")) {
			InventoryImpl inventory = online.get(args[0]).inventory;
			Material material = Material.valueOf(args[1].toUpperCase());
			if (words[0].equals("clear")) {
				inventory.remove(material);
			} else {
				inventory.addItem(new ItemStack(material, args.length > 2 ? Integer.parseInt(args[2]) : 1, (short) 0));
			}
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/** The player takes hotbar slot into his hand and right-clicks the air. */
	public void use(CraftPlayer player, int slot) {
		player.held = slot;
		callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.inventory.items[slot]));
	}

	/** The player clicks a slot of the inventory that he has open, else of his own. */
	public boolean click(CraftPlayer player, int slot) {
		Inventory inventory = player.open != null ? player.open : player.inventory;
		return allowed(new InventoryClickEvent(player, inventory, ((InventoryImpl) inventory).items[slot]));
	}

	/** The block is set, and put back when the event ends cancelled. */
	public boolean place(Material material, int x, int y, int z) {
		Block block = world.blockAt(x, y, z);
		Material before = block.getType();
		block.setType(material);
		boolean placed = allowed(new BlockPlaceEvent(block));
		if (!placed) {
			block.setType(before);
		}
		return placed;
	}

	public boolean breakBlock(int x, int y, int z) {
		Block block = world.blockAt(x, y, z);
		boolean broken = allowed(new BlockBreakEvent(block));
		if (broken) {
			block.setType(Material.AIR);
		}
		return broken;
	}

	/** The player dies, killed by the killer or, with none, by a fall; his inventory's stacks are the drops. */
	public PlayerDeathEvent kill(CraftPlayer player, CraftPlayer killer) {
		player.killer = killer;
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack item : player.inventory.items) {
			if (item != null) {
				drops.add(item);
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(player, drops, player.getName() + (killer == null ? " fell from a high place" : " was slain by " + killer.getName()));
		callEvent(death);
		broadcast(death.getDeathMessage());
		return death;
	}

	public void respawn(CraftPlayer player) {
		player.teleport(spawn());
		callEvent(new PlayerRespawnEvent(player));
	}
}
