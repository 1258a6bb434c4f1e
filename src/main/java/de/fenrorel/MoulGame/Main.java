/*
 * Runs a timed lobby that starts a last-player-standing round, and then handles the round until
 * one player is left. On enable, a one-second timer counts countdownSeconds down and shows it on
 * each player's action bar. At zero it gives every online player a kit, switches them to survival
 * and sets gameState to INGAME, which then blocks new logins. Death, respawn and quit handlers
 * remove players from the shared inGamePlayers list. When one player is left, they announce the
 * winner and schedule a countdown that ends in a server shutdown. Adventure mode marks players who
 * are protected from damage, drops and inventory clicks.
 */
package de.fenrorel.MoulGame;

import java.util.ArrayList;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Acts both as the plugin entry point and as the only event listener. All game state is kept in
 * static fields that the timer task and the handlers share.
 */
public class Main extends JavaPlugin implements Listener {

    /**
     * Set to inGamePlayers.size() minus one after a death or quit. Zero therefore means exactly
     * one player is still in the round, and minus one means nobody is.
     */
    public static int remainingPlayers;
    /**
     * Kept so that the timer can cancel itself once the countdown reaches zero.
     */
    private static BukkitTask countdownTask;
    /**
     * Read and written both by the timer and by onStartItemUse. The timer decrements it before
     * displaying it, so the first tick shows 59.
     */
    public static int countdownSeconds = 60;
    /**
     * The value countdownSeconds is reset to while fewer than two players are online.
     */
    public static int initialCountdown = 60;

    /**
     * Put in front of every chat and action-bar message. It is also part of the spectator menu
     * title, which onInventoryClick matches.
     */
    public static String chatPrefix = "§2MoleGame §8➜ ";

    /**
     * Filled by the timer at the one-second mark and emptied by deaths, respawns and quits. Its
     * order decides who is taken as the winner, since the winner is read from index 0.
     */
    public static ArrayList<Player> inGamePlayers = new ArrayList<Player>();

    /**
     * Switched to INGAME when the countdown reaches zero and back to LOBBY only by the delayed
     * task after a win by death. onLogin reads it.
     */
    public static GameState gameState = GameState.LOBBY;

    /**
     * Starts the countdown timer as soon as the plugin loads, then registers this class for its
     * own events. Both command names must be declared in the plugin descriptor, because getCommand
     * returns null otherwise.
     */
    public void onEnable() {
        this.startCountdown();
        Bukkit.getPluginManager().registerEvents(this, this);

        getCommand("setloc").setExecutor(new SetLocationCommand());
        getCommand("dirt").setExecutor(new ClearDirtCommand());
    }

    /**
     * Gives the player a fresh scoreboard each time, holding a sidebar with a waiting line between
     * two spacer lines. The timer calls it every second for every player while two or more are
     * online.
     */
    public static void showLobbyScoreboard(Player player) {
            ScoreboardManager sm = Bukkit.getScoreboardManager();
            Scoreboard board = sm.getNewScoreboard();
            Objective objective = board.registerNewObjective("aab", "bbc");

            objective.setDisplayName("§2§lMoleGame");
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);

            // Sidebar entries are unique keys, so the two blank-looking spacer lines use different
            // color codes ("§e" and "§b"). A higher score places the line higher.
            Score topSpacer = objective.getScore("§e");
            topSpacer.setScore(3);

            Score statusLine = objective.getScore("§8» §cWarte...");
            statusLine.setScore(2);

            Score bottomSpacer = objective.getScore("§b");
            bottomSpacer.setScore(1);

            player.setScoreboard(board);
    }

    /**
     * Builds a new sidebar showing the current size of inGamePlayers. It is rebuilt on respawn,
     * death, chat and game start, so the count is only as fresh as the last of those events.
     */
    public static void showIngameScoreboard(Player player) {
        ScoreboardManager sm = Bukkit.getScoreboardManager();
        Scoreboard board = sm.getNewScoreboard();
        Objective objective = board.registerNewObjective("aab", "bbc");

        objective.setDisplayName("§2§lMoleGame");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        Score topSpacer = objective.getScore("§e");
        topSpacer.setScore(3);

        Score playersLabel = objective.getScore("§8» §aSpieler:");
        playersLabel.setScore(2);

        // The count is the entry text itself, with score 1 fixing its row. For example, three
        // players left gives the entry "§e3".
        Score playerCount = objective.getScore("§e" + inGamePlayers.size());
        playerCount.setScore(1);

        Score bottomSpacer = objective.getScore("§b");
        bottomSpacer.setScore(0);

        player.setScoreboard(board);
    }

    /**
     * Sends the message straight to the client through the v1_8_R3 server connection, so this
     * works only on that server build. '&' color codes in the message are turned into section-sign
     * codes first.
     */
    public static void sendActionBar(Player p, String message) {
        // The message is placed inside a JSON text string by plain concatenation.
        IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + ChatColor.translateAlternateColorCodes('&', message) + "\"}");
        // Chat position 2 is the action bar
        PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);

        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(bar);
    }

    /**
     * Schedules a task on the main thread with no initial delay and a 20-tick period, which is one
     * second at the normal tick rate. Each run handles every online player in turn, so the checks
     * below fire once per player per second.
     */
    public static void startCountdown() {
        countdownTask = Bukkit.getScheduler().runTaskTimer(Main.getPlugin(Main.class), new Runnable() {
            @Override
            public void run() {
                // Decremented once per run before the loop. A reset further down, or
                // onStartItemUse, takes effect on the next run.
                countdownSeconds--;

                for(Player all : Bukkit.getOnlinePlayers()) {

                    sendActionBar(all, chatPrefix + "§7Das Spiel startet in §a" + countdownSeconds + " §7Sekunden");

                    if(countdownSeconds == 55) {
                        all.canSee(all);
                    }

                    // Chat message and sound at selected seconds. The action bar above already
                    // shows every second.
                    if(countdownSeconds == 50 || countdownSeconds == 30 || countdownSeconds == 20 || countdownSeconds == 10 || countdownSeconds == 5
                    || countdownSeconds == 4 || countdownSeconds == 3 || countdownSeconds == 2) {
                        all.playSound(all.getLocation(), Sound.NOTE_BASS_GUITAR, 100.0f, 100.0f);
                        all.sendMessage(chatPrefix + "§7Das Spiel startet in §a" + countdownSeconds + " §7Sekunden");
                    }



                    // At one second left, each online player joins the round and has their
                    // inventory cleared, one tick before the kit is handed out.
                    if(countdownSeconds == 1) {
                        all.sendMessage(chatPrefix + "§7Das Spiel startet in §aeiner §7Sekunde");
                        inGamePlayers.add(all);
                        all.getInventory().clear();
                    }

                    // Two or more online keeps the countdown going. Fewer puts it back to
                    // initialCountdown on every run, so it can never reach 0 or 1 with a single
                    // player. Because this check comes after the one-second step, a player alone
                    // at that moment has already been added to inGamePlayers.
                    if(Bukkit.getOnlinePlayers().size() >= 2) {
                        showLobbyScoreboard(all);
                    } else {
                        countdownSeconds = initialCountdown;
                        sendActionBar(all, chatPrefix + "§cWarte auf weitere Spieler...");
                    }

                    // Reached only with two or more players online, since otherwise the reset
                    // above has just set the counter back to 60.
                    if(countdownSeconds == 0) {
                            showIngameScoreboard(all);
                            ItemStack helmet = new ItemStack(Material.IRON_HELMET);
                            ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
                            ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
                            ItemStack boots = new ItemStack(Material.IRON_BOOTS);

                            ItemStack tnt = new ItemStack(Material.TNT);
                            ItemStack torches = new ItemStack(Material.TORCH);

                            tnt.setAmount(16);
                            torches.setAmount(64);

                            ItemStack sword = new ItemStack(Material.IRON_SWORD);
                            ItemMeta swordMeta = sword.getItemMeta();
                            swordMeta.setDisplayName("§8 ➜ §bSchwert");

                            ItemStack shovel = new ItemStack(Material.DIAMOND_SPADE);
                            ItemMeta shovelMeta = shovel.getItemMeta();
                            shovelMeta.setDisplayName("§8 ➜ §bSchaufel");
                            shovelMeta.addEnchant(Enchantment.DIG_SPEED, 10, true);

                            ItemStack potion = new ItemStack(Material.POTION, 1, (short)46);

                            shovel.setItemMeta(shovelMeta);
                            sword.setItemMeta(swordMeta);

                            // Kit slots: sword in 0, shovel in 1, TNT in 2, the same potion stack in
                            // 3 to 5, and torches in 8.
                            all.getInventory().setItem(0, sword);
                            all.getInventory().setItem(1, shovel);
                            all.getInventory().setItem(2, tnt);
                            all.getInventory().setItem(3, potion);
                            all.getInventory().setItem(4, potion);
                            all.getInventory().setItem(5, potion);
                            all.getInventory().setItem(8, torches);

                            all.getInventory().setBoots(boots);
                            all.getInventory().setLeggings(leggings);
                            all.getInventory().setChestplate(chestplate);
                            all.getInventory().setHelmet(helmet);

                            all.setGameMode(GameMode.SURVIVAL);
                            all.canSee(all);

                            // Cancelling stops only later runs, so the loop still finishes this
                            // run and kits the other online players. gameState is set once per
                            // player, always to the same value.
                            countdownTask.cancel();
                            gameState = GameState.INGAME;

                    }
                }
            }
        }, 0L, 20L);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        if(e.getBlock().getType() == Material.DIRT) {
            // Clearing the cancel flag lets dirt and torches be placed even if an earlier handler
            // cancelled it.
            e.setCancelled(false);
        }

        if(e.getBlock().getType() == Material.TORCH) {
            e.setCancelled(false);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // Same rule as onBlockPlace: breaking dirt or a torch is allowed again, even if an earlier
        // handler cancelled it.
        if(e.getBlock().getType() == Material.DIRT) {
            e.setCancelled(false);
        }

        if(e.getBlock().getType() == Material.TORCH) {
            e.setCancelled(false);
        }
    }

    /**
     * Turns the respawning player into a spectator with two menu items and removes them from the
     * round. The setup targets the event's player, not the loop variable, so it runs once per
     * online player with the same result. Only the scoreboard refresh differs per player.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        for(Player all : Bukkit.getOnlinePlayers()) {
            showIngameScoreboard(all);

                // The nether star placed in slot 4 is the item that onNetherStarUse turns into the
                // living-players menu.
                final Player p = e.getPlayer();
                p.getInventory().clear();
                p.setGameMode(GameMode.SPECTATOR);
                ItemStack air = new ItemStack(Material.AIR);
                p.setAllowFlight(true);
                p.setFlying(true);

                ItemStack naviItem = new ItemStack(Material.NETHER_STAR);
                ItemMeta naviMeta = naviItem.getItemMeta();

                ItemStack madeItem = new ItemStack(Material.DIAMOND);
                ItemMeta madeMeta = madeItem.getItemMeta();
                madeMeta.setDisplayName("§8 ➜ §cCoded by §bPluginDev");

                naviMeta.setDisplayName("§8 ➜ §2Navi§bgator");

                madeItem.setItemMeta(madeMeta);
                naviItem.setItemMeta(naviMeta);

                p.getInventory().setItem(22, madeItem);
                p.getInventory().setItem(4, naviItem);
                // Removing a player who is already gone from the list does nothing, so a removal
                // here after onPlayerDeath does no harm.
                inGamePlayers.remove(p);

                p.getInventory().setBoots(air);
                p.getInventory().setChestplate(air);
                p.getInventory().setHelmet(air);
                p.getInventory().setLeggings(air);

                // Runs 20 ticks later, after the respawn has placed the player, so the respawn
                // location does not replace the teleport to the "spec" location.
                Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                    @Override
                    public void run() {
                        p.teleport(LocationStore.loadLocation("spec"));
                    }
                }, 20L);
        }
    }

    /**
     * Removes the dead player, then refreshes every online player's sidebar and checks for a
     * winner. For example, with three in the round, the first death leaves remainingPlayers at 1
     * and nothing happens. The second death leaves it at 0, and the one player still in the list
     * wins.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {

            final Player p = e.getEntity().getPlayer();
            inGamePlayers.remove(p);
            // Computed once before the loop. Every online player then sees the same decision.
            remainingPlayers = inGamePlayers.size() - 1;

            for(final Player all : Bukkit.getOnlinePlayers()) {

                e.setDeathMessage(null);

                showIngameScoreboard(all);
                e.getDrops().clear();

                    // The announcement and the scheduled tasks are set up once per online player,
                    // with each task bound to that player through the final loop variable.
                    if(remainingPlayers == 0) {
                        // Index 0 is the only player still in the list when remainingPlayers is 0.
                        final Player winner = inGamePlayers.get(0);

                        all.sendMessage(chatPrefix + "§7Der Spieler §a" + winner.getName() + " §7hat das Spiel gewonnen!");
                        p.playSound(p.getLocation(), Sound.WITHER_DEATH, 100.0f, 100.0f);
                        winner.playSound(p.getLocation(), Sound.WITHER_DEATH, 100.0f, 100.0f);
                        all.sendTitle("§6" + winner.getName(), "§7hat das Spiel gewonnen!");

                        // Adventure mode on an empty inventory makes onEntityDamage, onItemDrop
                        // and onInventoryClick protect the winner until shutdown.
                        winner.setGameMode(GameMode.ADVENTURE);

                        ItemStack air = new ItemStack(Material.AIR);

                        winner.getInventory().setChestplate(air);
                        winner.getInventory().setBoots(air);
                        winner.getInventory().setLeggings(air);
                        winner.getInventory().setHelmet(air);

                        winner.getInventory().clear();

                        // The delays, in ticks, form one timeline: action-bar messages for 10 down
                        // to 6 seconds at 20 to 100, chat and action bar for 5 down to 1 second at
                        // 120 to 200, and shutdown at 220, which is eleven seconds after the win.
                        // The tasks are registered out of order, but the scheduler runs them by
                        // delay.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §aeiner §cSekunde.");
                                all.sendMessage(chatPrefix + "§cDieser Server stoppt in §aeiner §cSekunde.");
                                // Only the death path puts gameState back to LOBBY. It does so one
                                // second before shutdown.
                                gameState = GameState.LOBBY;
                            }
                        }, 200L);


                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a2 §cSekunden.");
                                all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a2 §cSekunden.");
                            }
                        }, 180L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a3 §cSekunden.");
                                all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a3 §cSekunden.");
                            }
                        }, 160L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a4 §cSekunden.");
                                all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a4 §cSekunden.");
                            }
                        }, 140L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a5 §cSekunden.");
                                all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a5 §cSekunden.");
                            }
                        }, 120L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                all.sendMessage(chatPrefix + "§cDer Server stoppt jetzt!");
                                sendActionBar(all, chatPrefix + "§cDer Server stoppt jetzt!");
                                inGamePlayers.remove(all);

                                // Each online player's own task calls shutdown at the same tick.
                                Bukkit.shutdown();
                            }
                        }, 220L);


                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a10 §cSekunden.");
                            }
                        }, 20L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a9 §cSekunden.");
                            }
                        }, 40L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a8 §cSekunden.");
                            }
                        }, 60L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a7 §cSekunden.");
                            }
                        }, 80L);

                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a6 §cSekunden.");
                            }
                        }, 100L);


                    }

                // A death with no killer, such as a fall, gets no kill message.
                if(e.getEntity().getKiller() != null) {
                    all.sendMessage(chatPrefix + "§a" + e.getEntity().getName() + " §cwurde von §b" + e.getEntity().getKiller().getName() + " §cgetötet!");
                }
                }
            }

    /**
     * Handles two kinds of clicks: clicks in the living-players menu, which teleport the clicker,
     * and all other inventory clicks, which are blocked or allowed by the clicker's game mode.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        // The menu is recognised only by its title. This string must stay identical to the one
        // built in onNetherStarUse.
        if(e.getInventory().getName().equalsIgnoreCase(chatPrefix + "§rLebende Spieler")) {
            e.setCancelled(true);
            // The clicked head's display name is used as the player name to look up the teleport
            // target. This relies on onNetherStarUse naming each head after its player. An empty
            // slot, or a head of a player who has left, teleports nowhere.
            if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || Bukkit.getPlayer(e.getCurrentItem().getItemMeta().getDisplayName()) == null) {
                return;
            }
            p.teleport(Bukkit.getPlayer(e.getCurrentItem().getItemMeta().getDisplayName()).getLocation());
            p.sendMessage(chatPrefix + "§cDu wurdest zu §r§o" + e.getCurrentItem().getItemMeta().getDisplayName() + " §cteleportiert!");
            // The menu click stays cancelled, whatever the game mode.
            return;
        }
        // Lobby players and the winner are in adventure mode and cannot move items. Everyone else
        // is explicitly allowed, which undoes a cancel set by an earlier handler.
        if(e.getWhoClicked().getGameMode().equals(GameMode.ADVENTURE)) {
            e.setCancelled(true);
        } else {
            e.setCancelled(false);
        }
    }

    /**
     * Handles the same BlockPlaceEvent as onBlockPlace, but only for TNT.
     */
    @EventHandler
    public void onTntPlace(BlockPlaceEvent e) {
        // Placed TNT is replaced by primed TNT right away
        if(e.getBlock().getType() == Material.TNT) {
            e.getBlock().setType(Material.AIR);
            World world = e.getBlock().getWorld();
            world.spawnEntity(e.getBlock().getLocation(), EntityType.PRIMED_TNT);
        }
    }

    /**
     * Resets the joining player for the lobby and moves them to a numbered spawn point based on
     * how many players are now online.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        e.getPlayer().getInventory().clear();

        e.setJoinMessage(null);

        // The broadcast goes to each online player. The armor reset, adventure mode and start item
        // all target the joining player, so they are repeated once per online player with the same
        // result.
        for(Player all : Bukkit.getOnlinePlayers()) {
            all.sendMessage(chatPrefix + "§b" + e.getPlayer().getName() + " §7hat das Spiel §abetreten.");

            ItemStack air = new ItemStack(Material.AIR);

            e.getPlayer().getInventory().setBoots(air);
            e.getPlayer().getInventory().setLeggings(air);
            e.getPlayer().getInventory().setChestplate(air);
            e.getPlayer().getInventory().setHelmet(air);

            ItemStack startItem = new ItemStack(Material.INK_SACK, 1, (short)10);
            ItemMeta startMeta = startItem.getItemMeta();

            e.getPlayer().setGameMode(GameMode.ADVENTURE);

            startMeta.setDisplayName("§8 ➜ §cStarten");
            startItem.setItemMeta(startMeta);

            // Only players with the "MoulCraft.Start" permission get the item that onStartItemUse
            // reacts to.
            if(e.getPlayer().hasPermission("MoulCraft.Start")) {
                e.getPlayer().getInventory().setItem(4, startItem);
            }
        }

        // The joining player counts as online here, so the first player gets spawn "1", the second
        // gets "2", and so on up to "8". A ninth or later player is not teleported.
        if (Bukkit.getOnlinePlayers().size() == 1) {
            e.getPlayer().teleport(LocationStore.loadLocation("1"));
        }
        if (Bukkit.getOnlinePlayers().size() == 2) {
            e.getPlayer().teleport(LocationStore.loadLocation("2"));
        }
        if (Bukkit.getOnlinePlayers().size() == 3) {
            e.getPlayer().teleport(LocationStore.loadLocation("3"));
        }
        if (Bukkit.getOnlinePlayers().size() == 4) {
            e.getPlayer().teleport(LocationStore.loadLocation("4"));
        }
        if (Bukkit.getOnlinePlayers().size() == 5) {
            e.getPlayer().teleport(LocationStore.loadLocation("5"));
        }
        if (Bukkit.getOnlinePlayers().size() == 6) {
            e.getPlayer().teleport(LocationStore.loadLocation("6"));
        }
        if (Bukkit.getOnlinePlayers().size() == 7) {
            e.getPlayer().teleport(LocationStore.loadLocation("7"));
        }
        if (Bukkit.getOnlinePlayers().size() == 8) {
            e.getPlayer().teleport(LocationStore.loadLocation("8"));
        }
    }

    /**
     * Removes the leaving player from the round and runs the same winner announcement and shutdown
     * timeline as onPlayerDeath, without setting gameState back to LOBBY.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        inGamePlayers.remove(e.getPlayer());
        // Calculated the same way as in onPlayerDeath. With no one in the round, for example in
        // the lobby, it becomes minus one and no winner is chosen.
        remainingPlayers = inGamePlayers.size() - 1;

        final Player p = e.getPlayer();
        e.getPlayer().getInventory().clear();

        e.setQuitMessage(null);

        for(final Player all : Bukkit.getOnlinePlayers()) {
            all.sendMessage(chatPrefix + "§b" + e.getPlayer().getName() + " §7hat das Spiel §cverlassen.");

                // This branch is also reached when two players are in the round and one leaves,
                // even before the game has started, because the list is filled at the one-second
                // mark.
                if(remainingPlayers == 0) {
                    final Player winner = inGamePlayers.get(0);

                    all.sendMessage(chatPrefix + "§7Der Spieler §a" + winner.getName() + " §7hat das Spiel gewonnen!");
                    p.playSound(p.getLocation(), Sound.WITHER_DEATH, 100.0f, 100.0f);
                    winner.playSound(p.getLocation(), Sound.WITHER_DEATH, 100.0f, 100.0f);
                    all.sendTitle("§6" + winner.getName(), "§7hat das Spiel gewonnen!");

                    ItemStack air = new ItemStack(Material.AIR);

                    winner.getInventory().setChestplate(air);
                    winner.getInventory().setBoots(air);
                    winner.getInventory().setLeggings(air);
                    winner.getInventory().setHelmet(air);

                    winner.getInventory().clear();

                    winner.setGameMode(GameMode.ADVENTURE);

                        // The tick delays match the timeline in onPlayerDeath: action bars for 10
                        // to 6 seconds, chat for 5 to 1, and shutdown at 220.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                            @Override
                            public void run() {
                                sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §aeiner §cSekunde.");
                                all.sendMessage(chatPrefix + "§cDieser Server stoppt in §aeiner §cSekunde.");
                            }
                        }, 200L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                                @Override
                                public void run() {
                                    sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a2 §cSekunden.");
                                    all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a2 §cSekunden.");
                                }
                            }, 180L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                                @Override
                                public void run() {
                                    sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a3 §cSekunden.");
                                    all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a3 §cSekunden.");
                                }
                            }, 160L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                                @Override
                                public void run() {
                                    sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a4 §cSekunden.");
                                    all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a4 §cSekunden.");
                                }
                            }, 140L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                                @Override
                                public void run() {
                                    sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a5 §cSekunden.");
                                    all.sendMessage(chatPrefix + "§cDieser Server stoppt in §a5 §cSekunden.");
                                }
                            }, 120L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                                @Override
                                public void run() {
                                    all.sendMessage(chatPrefix + "§cDer Server stoppt jetzt!");
                                    sendActionBar(all, chatPrefix + "§cDer Server stoppt jetzt!");
                                    inGamePlayers.remove(all);

                                    Bukkit.shutdown();
                                }
                            }, 220L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                        @Override
                        public void run() {
                            sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a10 §cSekunden.");
                        }
                    }, 20L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                        @Override
                        public void run() {
                            sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a9 §cSekunden.");
                        }
                    }, 40L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                        @Override
                        public void run() {
                            sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a8 §cSekunden.");
                        }
                    }, 60L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                        @Override
                        public void run() {
                            sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a7 §cSekunden.");
                        }
                    }, 80L);

                    Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                        @Override
                        public void run() {
                            sendActionBar(all, chatPrefix + "§cDieser Server stoppt in §a6 §cSekunden.");
                        }
                    }, 100L);

                }
        }
    }

    /**
     * A right-click holding a nether star opens a 54-slot menu with one player head for each
     * player still in inGamePlayers.
     */
    @EventHandler
    public void onNetherStarUse(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {

            if(p.getItemInHand().getType() == Material.NETHER_STAR) {
                // The title must match the check in onInventoryClick, and each head's display name
                // is the player name that onInventoryClick looks up.
                Inventory inv = Bukkit.createInventory(null, 54, chatPrefix + "§rLebende Spieler");
                for(Player all : inGamePlayers) {
                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
                    SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
                    skullMeta.setDisplayName(all.getName());
                    skullMeta.setOwner(all.getName());

                    ArrayList<String> lore = new ArrayList<String>();
                    skullMeta.setLore(lore);

                    skull.setItemMeta(skullMeta);

                    inv.addItem(skull);
                    // Opening happens inside the loop, so the menu is reopened after each head is
                    // added. With an empty inGamePlayers, it never opens.
                    p.openInventory(inv);
                }
            }

        }
    }

    /**
     * Cancelling every change keeps all players' hunger fixed.
     */
    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent e) {
        e.setCancelled(true);
    }

    /**
     * Only human entities in adventure mode are protected, meaning lobby players and the winner.
     * Players in the round are in survival and take damage as usual.
     */
    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        if(e.getEntity() instanceof HumanEntity && ((HumanEntity) (e.getEntity())).getGameMode().equals(GameMode.ADVENTURE)) {
            e.setCancelled(true);
        }
    }

    /**
     * The start item from onPlayerJoin shortens the lobby countdown to ten seconds.
     */
    @EventHandler
    public void onStartItemUse(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {

            // The item is recognised by its exact display name, which must match the name set in
            // onPlayerJoin.
            if (e.getItem() != null && "§8 ➜ §cStarten".equals(e.getItem().getItemMeta().getDisplayName())) {
                // Starting early needs two or more players online. With fewer, only the warning
                // below is sent.
                if (Bukkit.getOnlinePlayers().size() >= 2) {
                    p.sendMessage(chatPrefix + "§7Das Spiel wird nun §agestartet...");

                    for (Player all : Bukkit.getOnlinePlayers()) {
                        ItemStack startingItem = new ItemStack(Material.INK_SACK, 1, (short) 1);
                        ItemMeta startingMeta = startingItem.getItemMeta();

                        startingMeta.setDisplayName("§8 ➜ §cSpiel wird gestartet...");
                        startingItem.setItemMeta(startingMeta);
                        p.getInventory().setItem(4, startingItem);

                        // The running timer decrements this on its next run, so the next action
                        // bar shows 9. The item swap and the value set are repeated for each
                        // online player with the same result.
                        countdownSeconds = 10;
                        all.sendMessage(chatPrefix + "§7Das Spiel startet in §a10 §7Sekunden");
                    }

                } else {
                    p.sendMessage(chatPrefix + "§cEs sind nicht genügend Spieler online, um das Spiel zu §astarten.");
                }
            }
        }
    }

    /**
     * Each chat message rebuilds the in-game sidebar for every online player, which refreshes the
     * player count.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        for(Player all : Bukkit.getOnlinePlayers()) {
            showIngameScoreboard(all);
        }
    }

    /**
     * Same game-mode rule as onInventoryClick: adventure players cannot drop items, and others are
     * explicitly allowed.
     */
    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        if(e.getPlayer().getGameMode().equals(GameMode.ADVENTURE)) {
            e.setCancelled(true);
        } else {
            e.setCancelled(false);
        }
    }

    /**
     * While the round is INGAME, logins are refused with a message. In the lobby they pass through
     * untouched.
     */
    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        if(gameState == GameState.INGAME) {
            e.disallow(null, chatPrefix + "§CDas Spiel hat schon begonnen!");
        }
    }
}
