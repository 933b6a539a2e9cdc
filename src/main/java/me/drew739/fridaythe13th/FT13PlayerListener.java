/*
 * Enforces the game rules through Bukkit events, all sharing one Game object. Membership in
 * game.allPlayers decides who may chat, fight, build, pick up items or open inventories; a
 * counselor who dies is removed from it, made creative and hidden, so those handlers then block
 * them. The first joiner while no Jason exists becomes Jason and starts a repeating task that
 * taunts and frightens nearby players; Jason quitting hands the role to a random remaining player.
 * The round ends through game.resetGame when Jason dies or counselors run out.
 */
package me.drew739.fridaythe13th;

import java.util.List;

import net.minecraft.server.Item;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FT13PlayerListener implements Listener {
	
	Game game;
	/**
	 * Both counters count every event since this listener was created, cancelled ones included,
	 * and are never reset.
	 */
	int thunderCounter = 0;
	int stormCounter = 0;
	
	public FT13PlayerListener(Game game) {
		this.game = game;
	} 
	
	
	// The first weather change is let through; later ones are blocked.
	@EventHandler
	public void keepThunder(ThunderChangeEvent event) {
		if (Settings.isPermanentthunder() && !(thunderCounter == 0)) {
			event.setCancelled(true);
		}
		thunderCounter++;
	}
	
	@EventHandler
	public void keepStorm(WeatherChangeEvent event) {
		// Same first-event rule as keepThunder, for storm toggles, with its own counter.
		if (Settings.isPermanentstorm() && !(stormCounter == 0)) {
			event.setCancelled(true);
		}
		stormCounter++;
	}
	
	@EventHandler
	public void strangle(PlayerInteractEntityEvent event) {
		// Only fires when Jason right-clicks another player and the setting is on.
		if (event.getRightClicked() instanceof Player && event.getPlayer() == game.jason && Settings.isJasoncanstrangle()) {
			Player strangled = (Player) event.getRightClicked();
			// 500 ticks is 25 seconds at 20 ticks per second; amplifiers are zero-based, so 3
			// gives level IV and 2 gives level III.
			strangled.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 500, 3));
			strangled.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 500, 2));
			strangled.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 500, 2));
			strangled.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 500, 2));
			// 4 damage points are two hearts.
			strangled.damage(4);
		}
	}
	
	
	@EventHandler
    public void onFall(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player && event.getCause() == EntityDamageEvent.DamageCause.FALL && Settings.isJasonnofallhurt()) {
            Player faller = (Player)event.getEntity();
                    if (faller == game.jason) {
                            // Only Jason's fall damage is cancelled; counselors still take it.
                            event.setCancelled(true);
                    }
        }
    }
	
	
	@EventHandler
	public void onInvOpen(InventoryOpenEvent event) {
		// The cast assumes every inventory opener is a Player.
		Player opener = (Player) event.getPlayer();
		// && binds tighter than ||, so the open is cancelled for anyone outside allPlayers, or for
		// Jason when the setting is on.
		if (!game.allPlayers.contains(opener) || opener == game.jason && Settings.isJasoncannotopeninv()) {
			event.setCancelled(true);
		}
	}
	
	
	@EventHandler
    public void onChat(PlayerChatEvent event) {
            Player chatter = event.getPlayer();
            // Same grouping as onInvOpen: players outside the game are always muted, Jason only
            // when the setting is on.
            if (!game.allPlayers.contains(chatter) || chatter == game.jason && Settings.isJasonnochat()) {
                    event.setCancelled(true); 
            }
    }
	
	@EventHandler
    public void onToolPickup(PlayerPickupItemEvent event) {
            Player getter = event.getPlayer();
            // Compared against the numeric ids of the server's Item constants.
            int iid = event.getItem().getItemStack().getTypeId();
            // Reads as (Jason, a diamond, gold, stone or wood sword, setting on) or getter not in
            // the game; iron swords and other items stay allowed for Jason.
            if (getter == game.jason && (iid == Item.DIAMOND_SWORD.id || iid == Item.GOLD_SWORD.id || iid == Item.STONE_SWORD.id || iid == Item.WOOD_SWORD.id) && Settings.isJasonnoswordbutiron() || !game.allPlayers.contains(getter)) {
                    event.setCancelled(true);
            }
    }
	
	
	@EventHandler
    public void onInflictDamage(EntityDamageByEntityEvent event) {
            if (event.getDamager() instanceof Player) {
                    Player damager = (Player) event.getDamager();
                    // Only player damagers are checked; mobs and projectile entities pass
                    // unchanged.
                    if (!game.allPlayers.contains(damager)) {
                            event.setCancelled(true);
                    }
            }
    }

	@EventHandler
    public void onBlockRemove(BlockBreakEvent event) {
            Player breaker = event.getPlayer();
            if (!game.allPlayers.contains(breaker)) {
                    event.setCancelled(true); 
            }
    }
	
	@EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player placer = event.getPlayer();
        if (!game.allPlayers.contains(placer)) {
                event.setCancelled(true); 
        }
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		
		//Counselor died.
		Player killed = event.getEntity();
		if (!(killed == game.jason)) {
			// An empty message suppresses the default one; tellAll sends the game's own instead.
			event.setDeathMessage("");
			// getKiller is non-null only when another player caused the death.
			if (!(killed.getKiller() == null)) {
				game.tellAll(killed.getDisplayName() + " has been slain.");
			} else {
				game.tellAll(killed.getDisplayName() + " has died.");
			}
			// The counselor count below is read after removeRole has run.
			game.removeRole(killed);
			game.allPlayers.remove(killed);
			// Creative mode, an empty inventory and being hidden from every other online player
			// leave the dead counselor as an unseen spectator.
			killed.setGameMode(GameMode.CREATIVE);
			killed.getInventory().clear();
			for (Player player : game.server.getOnlinePlayers()) {
				if (!(player == killed)) {
					player.hidePlayer(killed);
				}
			}

			//If any counselors are left, then continue the game.
			if (game.counselors.size() > 1) {
				game.tellAll("Only " + game.counselors.size() + " counselors remain.");
			} else if (game.counselors.size() == 1) {
				game.tellAll("Only 1 counselor remains.");
			} else {
				game.tellAll("All counselors have been slain.");
				game.resetGame();
			}
			
			//Jason died.
			} else {
				// Jason's death ends the round at once, however many counselors remain.
				event.setDeathMessage("");
				game.tellAll("Jason has been defeated.");
				game.resetGame();
			}
		}
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		event.setJoinMessage("");
		Player player = event.getPlayer();
		game.server.broadcastMessage(ChatColor.YELLOW + FridayThe13th.cmdName + player.getName() + " has arrived at Camp Crystal Lake.");
		// Added before a role is set, so every joiner is in allPlayers.
		game.allPlayers.add(player);
		// The first player to join while no Jason exists takes the role.
		if (game.jason == null) {
			game.setRole(player, "jason");
			// These calls can raise weather events; if they are the first seen, keepStorm and
			// keepThunder let them through and block later changes.
			if (Settings.isPermanentstorm()) {
				game.jason.getWorld().setStorm(true);
			}
			if (Settings.isPermanentthunder()) {
				game.jason.getWorld().setThundering(true);
			}
			// schedulerSet keeps the repeating task to one, even when Jason is reassigned and this
			// branch runs again.
			if (!game.schedulerSet) {
				// First run after 60 ticks (3 s), then every 100 ticks (5 s); the task is never
				// cancelled here.
				game.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(game.plugin, new Runnable() {
				            public void run() {
				                    
								// With no Jason the task does nothing until one is set again.
								if (!(game.jason == null)) {
									
									if (Settings.isPermanentnight()) {
										// Resetting the clock on every run lets time advance at
										// most 100 ticks before it is pulled back.
										game.jason.getWorld().setTime(21000);
									}
									

									// The box reaches 20 blocks on each axis from Jason; any
									// player in it gets the taunt, including ones not in
									// allPlayers.
									List<Entity> nearentities = game.jason.getNearbyEntities(20, 20, 20);
                    				for (Entity ent : nearentities) {
                    					if (ent instanceof Player) {
                    						game.tell((Player) ent, "Ki ki ki ki ki...Ma ma ma ma ma...");
                    					}
                    				}

                    				if (Settings.isCounselordontlookatjason()) {
                    					// A tighter 10-block box; the 1000-tick (50 s) effects
                    					// outlast the 5 s period, so they keep being renewed while
                    					// a player stays near.
                    					List<Entity> nearerentities = game.jason.getNearbyEntities(10, 10, 10);
                        				for (Entity ent : nearerentities) {
                        					if (ent instanceof Player) {
                        						((Player) ent).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 1000, Settings.getCounselorhowscared()));
                        						((Player) ent).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, Settings.getCounselorhowscared()));
                        					}
                        				}
                    				}
								} else {
									return;
								}
				            }
				        }, 60L, 100L);
				game.schedulerSet = true;
			}
		} else {
			// Everyone joining while a Jason exists becomes a counselor.
			game.setRole(player, "counselor");
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		event.setQuitMessage("");
		Player player = event.getPlayer();
		game.server.broadcastMessage(ChatColor.YELLOW + FridayThe13th.cmdName + player.getName() + " has left Camp Crystal Lake.");
			if (player == game.jason) {
				game.removeRole(player);
				game.allPlayers.remove(player);
				int rand;
				Player newjason;
				// With players left, one is drawn at random: with 3 remaining, nextInt(3) gives
				// index 0, 1 or 2; with none left, no new Jason is set.
				if (game.allPlayers.size() > 0) {
					rand = game.random.nextInt(game.allPlayers.size());
					newjason = game.allPlayers.get(rand);
					game.setRole(newjason, "jason");
				}
				
			} else {
				game.removeRole(player);
				game.allPlayers.remove(player);
			}
			//The player is still online until the event ends, so the game is reset on the next tick.
			if (game.counselors.size() == 0) {
				game.plugin.getServer().getScheduler().scheduleSyncDelayedTask(game.plugin, new Runnable() {
					public void run() {
						game.resetGame();
					}
				});
			}
		
	}
	
}
