/*
 * Holds the plugin's game options as static values that `Game` reads through getters.
 * `deployDefaultConfig` copies a bundled resource into the plugin's data folder if that file is
 * not there yet. `freshStart` then reads every option from the plugin configuration into the
 * fields. The `ft13` field must be set before `deployDefaultConfig` runs, and `freshStart` must
 * run before a game starts, or every getter returns false, 0 or 0.0.
 */
package me.drew739.fridaythe13th;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class Settings {
	//COUNSELOR CONFIG
	
	//counselor settings
	private static boolean counselorblindness;						//enables a blindness effect on counselors
	/**
	 * Amount fields hold the potion amplifier that `Game` uses with the matching effect.
	 */
	private static int counselorhowblind;	//how much blindness?
	
	private static boolean counselordontlookatjason;				//when jason appears, counselors get scared
	/**
	 * Amplifier for the confusion and slowness given to players within 10 blocks of Jason.
	 */
	private static int counselorhowscared;

	private static boolean counselorslow;							//enables a slowness effect on counselors
	private static int counselorhowslow;
	
	//jason settings
	private static boolean jasonjumphigh;
	private static int jasonjumpheight;

	private static boolean jasonrunfast;
	private static int jasonrunspeed;

	private static boolean jasondomoredamage;
	private static int jasonhitpower;

	private static boolean jasonhardertokill;
	private static int jasonhowunkillable;

	private static boolean jasonfastdig;
	private static int jasondigspeed;

	private static boolean jasonwaterbreathe;
	/**
	 * This flag and the four below are loaded and exposed through getters only.
	 */
	private static boolean  jasoncanstrangle;
	private static boolean  jasoncannotopeninv;
	private static boolean  jasonnofallhurt;
	private static boolean  jasonnochat;
	private static boolean  jasonnoswordbutiron;
	
	//world settings
	private static boolean permanentnight;			        //should there ALWAYS be night?
	/**
	 * Read by `Game.init` once per round, which sets the weather in Jason's world.
	 */
	private static boolean permanentthunder;		      //should there ALWAYS be lightning?
	private static boolean permanentstorm;			   	    //should there ALWAYS be storm?
	
	/**
	 * If all three axes are 0, `Game` leaves the counselor spawn unset.
	 */
	private static double counselorSpawnX;
	private static double counselorSpawnY;
	private static double counselorSpawnZ;
	
	/**
	 * Jason's spawn follows the same rule: 0 on all three axes means unset.
	 */
	private static double jasonSpawnX;
	private static double jasonSpawnY;
	private static double jasonSpawnZ;
	
	/**
	 * Used by `deployDefaultConfig`; `freshStart` uses its own parameter instead.
	 */
	public static FridayThe13th ft13;
	
	/**
	 * Failures are logged at SEVERE and not thrown, so startup continues without the file.
	 */
	public static void deployDefaultConfig(String fileName) {
        
        try{
            File outFile = new File(ft13.getDataFolder(), fileName);
            InputStream inputStream = ft13.getResource(fileName);
            // Stops when the plugin jar has no resource by this name; nothing is written.
            if(inputStream == null){
                Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not find default config: " + fileName);
                return;
            }
            // `mkdir` creates only the last folder level, so the parent of the data folder must
            // already exist.
            if(!ft13.getDataFolder().exists()){
                //We need to create this directory first
                ft13.getDataFolder().mkdir();
            }
            // Never overwrites an existing file, so edits made by the server owner are kept.
            if(!outFile.exists()){
            	OutputStream outputStream = new FileOutputStream(outFile);
                
                byte buf[] = new byte[1024];
                int len;
                // `read` returns -1 at the end of the stream, so the loop copies 1024-byte chunks
                // until then.
                while((len=inputStream.read(buf))>0){
                    outputStream.write(buf,0,len);
                }
                
                outputStream.close();               
            }           
            inputStream.close();
            
        }catch(Exception ex){
            // Catches any exception from the file I/O, including failing to create the output
            // file.
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not save default config to " + fileName, ex);
        }
    } 
	
	/**
	 * Must run before a game starts; reloading the values needs another call.
	 */
	public static void freshStart(FridayThe13th ft13) {
		FileConfiguration config = ft13.getConfig();
		// Copies defaults into the configuration when it is saved.
		config.options().copyDefaults(true);
		
		// Absent keys without a default read as false, 0 or 0.0, which turns a feature off.
		counselorblindness = config.getBoolean("counselordisabilities.blindness.enabled");
		counselorhowblind = config.getInt("counselordisabilities.blindness.amount");
		counselorslow = config.getBoolean("counselordisabilities.slow.enabled");
		counselorhowslow = config.getInt("counselordisabilities.slow.amount");
		counselordontlookatjason = config.getBoolean("counselordisabilities.dontlookatjason.enabled");
		counselorhowscared = config.getInt("counselordisabilities.dontlookatjason.amount");
		
		jasonjumphigh = config.getBoolean("jasonabilities.jumphigh.enabled");
		jasonjumpheight = config.getInt("jasonabilities.jumphigh.amount");

		jasonrunfast = config.getBoolean("jasonabilities.runfast.enabled");
		jasonrunspeed = config.getInt("jasonabilities.runfast.amount");

		jasondomoredamage = config.getBoolean("jasonabilities.domoredamage.enabled");
		jasonhitpower = config.getInt("jasonabilities.domoredamage.amount");

		jasonhardertokill = config.getBoolean("jasonabilities.hardertokill.enabled");
		jasonhowunkillable = config.getInt("jasonabilities.hardertokill.amount");

		jasonfastdig = config.getBoolean("jasonabilities.fastdig.enabled");
		jasondigspeed = config.getInt("jasonabilities.fastdig.amount");

		jasonwaterbreathe = config.getBoolean("jasonabilities.waterbreathe.enabled");
		jasoncanstrangle = config.getBoolean("jasonabilities.canstrangle.enabled");
		jasoncannotopeninv = config.getBoolean("jasonabilities.cannotopeninv.enabled");
		jasonnofallhurt = config.getBoolean("jasonabilities.nofalldamage.enabled");
		jasonnochat = config.getBoolean("jasonabilities.nochatting.enabled");
		jasonnoswordbutiron = config.getBoolean("jasonabilities.noswordbutiron.enabled");

		permanentnight = config.getBoolean("permanentnight.enabled");
		permanentthunder = config.getBoolean("permanentthunder.enabled");
		permanentstorm = config.getBoolean("permanentstorm.enabled");
		
		// Jason's spawn is read from the `jasonabilities.spawn` keys and the counselor spawn from
		// `counselorabilities.spawn`.
		jasonSpawnX = config.getDouble("jasonabilities.spawn.x");
		jasonSpawnY = config.getDouble("jasonabilities.spawn.y");
		jasonSpawnZ = config.getDouble("jasonabilities.spawn.z");
		
		counselorSpawnX = config.getDouble("counselorabilities.spawn.x");
		counselorSpawnY = config.getDouble("counselorabilities.spawn.y");
		counselorSpawnZ = config.getDouble("counselorabilities.spawn.z");
	}

	/**
	 * Zero on every axis makes `Game` skip the counselor teleport.
	 */
	public static double getCounselorSpawnX() {
		return counselorSpawnX;
	}

	public static double getCounselorSpawnY() {
		return counselorSpawnY;
	}

	public static double getCounselorSpawnZ() {
		return counselorSpawnZ;
	}

	public static double getJasonSpawnX() {
		return jasonSpawnX;
	}

	public static double getJasonSpawnY() {
		return jasonSpawnY;
	}

	public static double getJasonSpawnZ() {
		return jasonSpawnZ;
	}

	/**
	 * Read once per `init`, not by the repeating task.
	 */
	public static boolean isPermanentstorm() {
		return permanentstorm;
	}

	public static boolean isCounselorblindness() {
		return counselorblindness;
	}

	public static int getCounselorhowblind() {
		return counselorhowblind;
	}

	public static boolean isCounselordontlookatjason() {
		return counselordontlookatjason;
	}

	public static int getCounselorhowscared() {
		return counselorhowscared;
	}

	public static boolean isCounselorslow() {
		return counselorslow;
	}

	public static int getCounselorhowslow() {
		return counselorhowslow;
	}

	public static boolean isJasonjumphigh() {
		return jasonjumphigh;
	}

	public static int getJasonjumpheight() {
		return jasonjumpheight;
	}

	public static boolean isJasonrunfast() {
		return jasonrunfast;
	}

	public static int getJasonrunspeed() {
		return jasonrunspeed;
	}

	public static boolean isJasondomoredamage() {
		return jasondomoredamage;
	}

	public static int getJasonhitpower() {
		return jasonhitpower;
	}

	public static boolean isJasonhardertokill() {
		return jasonhardertokill;
	}

	public static int getJasonhowunkillable() {
		return jasonhowunkillable;
	}

	public static boolean isJasonfastdig() {
		return jasonfastdig;
	}

	public static int getJasondigspeed() {
		return jasondigspeed;
	}

	public static boolean isJasonwaterbreathe() {
		return jasonwaterbreathe;
	}

	/**
	 * Reads the value from the `jasonabilities.canstrangle.enabled` key.
	 */
	public static boolean isJasoncanstrangle() {
		return jasoncanstrangle;
	}

	public static boolean isJasoncannotopeninv() {
		return jasoncannotopeninv;
	}

	public static boolean isJasonnofallhurt() {
		return jasonnofallhurt;
	}

	public static boolean isJasonnochat() {
		return jasonnochat;
	}

	public static boolean isJasonnoswordbutiron() {
		return jasonnoswordbutiron;
	}

	public static boolean isPermanentnight() {
		return permanentnight;
	}

	/**
	 * Read together with `isPermanentstorm` when a round starts.
	 */
	public static boolean isPermanentthunder() {
		return permanentthunder;
	}
	
}
