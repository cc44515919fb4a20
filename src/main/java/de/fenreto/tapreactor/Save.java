/*
 * Persists the game's global state to a local file and restores it from there. save() gathers
 * static fields of Main and of the building, tile and removal classes into newline-separated
 * key:value lines, appends the building and tile grids as Java-serialized, Base64-encoded text,
 * encrypts the whole text with AES, Base64-encodes the ciphertext and overwrites the file. load()
 * reads that file and passes it to realLoad(), which reverses these steps, fills the shared
 * savegame map and parses each entry back into the same static fields. Every key written in save()
 * must be read under the same spelling in realLoad(), and deserialize() limits which classes the
 * grids may contain.
 */
package de.fenreto.tapreactor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;

import de.fenreto.tapreactor.Buildings.Accumulator;
import de.fenreto.tapreactor.Buildings.AirCooler;
import de.fenreto.tapreactor.Buildings.CoalFurnace;
import de.fenreto.tapreactor.Buildings.House;
import de.fenreto.tapreactor.Buildings.Lab;
import de.fenreto.tapreactor.Buildings.Mansion;
import de.fenreto.tapreactor.Buildings.NuclearReactor;
import de.fenreto.tapreactor.Buildings.Rock;
import de.fenreto.tapreactor.Buildings.SolarCell;
import de.fenreto.tapreactor.Buildings.Tree;
import de.fenreto.tapreactor.Buildings.WaterPump;
import de.fenreto.tapreactor.Buildings.WindTurbine;
import de.fenreto.tapreactor.Tiles.Water;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.Key;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Save {
	/**
	 * Initialized when Save is first touched, so Gdx.files must already be set by the libGDX
	 * backend by then; load() opens the same name through its own handle, so both places must
	 * change together.
	 */
	static FileHandle file = Gdx.files.local("_data.dat");
	/**
	 * Holds the raw value strings of the last parsed file, keyed by their line prefix; it is never
	 * cleared, so a key present in an earlier load but absent from a later one keeps its old
	 * value, which tryParse() would then still find.
	 */
	static Map<String, String> savegame = new HashMap<String, String>();

	public static void save() {
		
		// Each line has the form key:value; realLoad() splits lines at the newline and keeps the
		// first two ':'-separated pieces, so no value may contain a newline or ':'. Direction keys
		// use left, right, top and bottom while the enum uses Left, Right, Up and Down.
		String save = "unlockedleft:" + Main.unlocked.get(Main.DIR.Left) + "\n";
		save += "unlockedright:" + Main.unlocked.get(Main.DIR.Right) + "\n";
		save += "unlockedtop:" + Main.unlocked.get(Main.DIR.Up) + "\n";
		save += "unlockedbottom:" + Main.unlocked.get(Main.DIR.Down) + "\n";

		// Numbers are written with Java's default string conversion, so the parser used for the
		// same key in realLoad() must accept that form; for example a double 1234.5 becomes
		// "1234.5", which Double.parseDouble reads back unchanged.
		save += "money:" + Main.money + "\n";
		save += "research:" + Main.research + "\n";
		save += "power:" + Main.power + "\n";
		save += "maxpower:" + Main.maxPower + "\n";
		save += "dia:" + Main.diamonds + "\n";
		
		// Each generator gets the same block of keys, a two-letter prefix plus pg, eu, euc, l, lu,
		// luc and ab, with res, hp and mh added for the three buildings that also track research
		// and heat.
		save += "wtpg:" + WindTurbine.powerGen + "\n";
		save += "wteu:" + WindTurbine.efficiencyUp + "\n";
		save += "wteuc:" + WindTurbine.efficiencyUpCost + "\n";
		save += "wtl:" + WindTurbine.lifetime + "\n";
		save += "wtlu:" + WindTurbine.lifetimeUp + "\n";
		save += "wtluc:" + WindTurbine.lifetimeUpCost + "\n";
		save += "wtab:" + WindTurbine.autobuild + "\n";
		
		save += "scpg:" + SolarCell.powerGen + "\n";
		save += "sceu:" + SolarCell.efficiencyUp + "\n";
		save += "sceuc:" + SolarCell.efficiencyUpCost + "\n";
		save += "scl:" + SolarCell.lifetime + "\n";
		save += "sclu:" + SolarCell.lifetimeUp + "\n";
		save += "scluc:" + SolarCell.lifetimeUpCost + "\n";
		save += "scres:" + SolarCell.researched + "\n";
		save += "scab:" + SolarCell.autobuild + "\n";
		save += "schp:" + SolarCell.heatProd + "\n";
		save += "scmh:" + SolarCell.maxHeat + "\n";
		
		save += "cfpg:" + CoalFurnace.powerGen + "\n";
		save += "cfeu:" + CoalFurnace.efficiencyUp + "\n";
		save += "cfeuc:" + CoalFurnace.efficiencyUpCost + "\n";
		save += "cfl:" + CoalFurnace.lifetime + "\n";
		save += "cflu:" + CoalFurnace.lifetimeUp + "\n";
		save += "cfluc:" + CoalFurnace.lifetimeUpCost + "\n";
		save += "cfres:" + CoalFurnace.researched + "\n";
		save += "cfab:" + CoalFurnace.autobuild + "\n";
		save += "cfhp:" + CoalFurnace.heatProd + "\n";
		save += "cfmh:" + CoalFurnace.maxHeat + "\n";
		
		save += "nrpg:" + NuclearReactor.powerGen + "\n";
		save += "nreu:" + NuclearReactor.efficiencyUp + "\n";
		save += "nreuc:" + NuclearReactor.efficiencyUpCost + "\n";
		save += "nrl:" + NuclearReactor.lifetime + "\n";
		save += "nrlu:" + NuclearReactor.lifetimeUp + "\n";
		save += "nrluc:" + NuclearReactor.lifetimeUpCost + "\n";
		save += "nrres:" + NuclearReactor.researched + "\n";
		save += "nrab:" + NuclearReactor.autobuild + "\n";
		save += "nrhp:" + NuclearReactor.heatProd + "\n";
		save += "nrmh:" + NuclearReactor.maxHeat + "\n";
		
		// House, Mansion, Lab and Accumulator each store one rate value, an upgrade level and its
		// cost; realLoad() does not read the Mansion cost back.
		save += "hpc:" + House.powerConversion + "\n";
		save += "heu:" + House.efficiencyUp + "\n";
		save += "heuc:" + House.efficiencyUpCost + "\n";
		save += "mpc:" + Mansion.powerConversion + "\n";
		save += "meu:" + Mansion.efficiencyUp + "\n";
		save += "meuc:" + Mansion.efficiencyUpCost + "\n";
		save += "lrg:" + Lab.researchGen + "\n";
		save += "leu:" + Lab.efficiencyUp + "\n";
		save += "leuc:" + Lab.efficiencyUpCost + "\n";
		save += "ami:" + Accumulator.maxIncrease + "\n";
		save += "aeu:" + Accumulator.efficiencyUp + "\n";
		save += "aeuc:" + Accumulator.efficiencyUpCost + "\n";
		
		// Coolers store a cooling value, an upgrade level and its cost; on load the first two are
		// optional and fall back to 0.
		save += "wpc:" + WaterPump.cooling + "\n";
		save += "wpeu:" + WaterPump.efficiencyUp + "\n";
		save += "wpeuc:" + WaterPump.efficiencyUpCost + "\n";
		save += "acpc:" + AirCooler.cooling + "\n";
		save += "aceu:" + AirCooler.efficiencyUp + "\n";
		save += "aceuc:" + AirCooler.efficiencyUpCost + "\n";
		
		// The removal flags are written with Boolean's string form, true or false, which
		// Boolean.parseBoolean reads back; any other text would load as false.
		save += "tileRemove:" + Main.tilesRemoved + "\n";
		save += "treeRes:" + Tree.removeResearch + "\n";
		save += "rockRes:" + Rock.removeResearch + "\n";
		save += "waterRes:" + Water.removeResearch + "\n";
		
		save += "moneyps:" + Main.moneyps + "\n";
		save += "researchps:" + Main.researchps + "\n";
		
		// Serialization and encryption share one try block, so an exception from writeObject on a
		// non-Serializable object or from the cipher skips both.
		try {
			// ObjectOutputStream bytes become Base64 characters, whose alphabet has no ':' or
			// newline, so each grid fits on one key:value line.
			save += "buildingmap:" + String.copyValueOf(Base64Coder.encode(serialize(Main.buildingmap))) + "\n";
			save += "tilemap:" + String.copyValueOf(Base64Coder.encode(serialize(Main.tilemap))) + "\n";
			// From here save holds one Base64 string of ciphertext, which replaces the plain lines
			// entirely.
			save=encrypt(save);
		} catch (Exception e) {
			e.printStackTrace();
			// The last good save stays in place of an incomplete or unencrypted one.
			return;
		}
		

		// false overwrites the file instead of appending, so each save replaces the previous one
		// as a whole.
		file.writeString(save, false);
		System.out.println("saved");
	}

	 /**
	  * Writes the object graph into an in-memory buffer with Java serialization; every object
	  * reachable from obj must be Serializable or writeObject throws NotSerializableException,
	  * which save() catches.
	  */
	 private static byte[] serialize(Object obj) throws IOException {
	        ByteArrayOutputStream b=new ByteArrayOutputStream();
	        ObjectOutputStream o=new ObjectOutputStream(b);
	        o.writeObject(obj);
	        return b.toByteArray();
	    }
	 
	 /**
	  * Rebuilds an object graph from bytes made by serialize(); each class descriptor met in the
	  * stream passes isAllowedClass() before it is resolved, so a stream naming, say,
	  * java.util.HashMap fails with InvalidClassException, an IOException subtype, before any
	  * object of it is created. The stream is closed in finally whether or not reading succeeds.
	  */
	 public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
	        ByteArrayInputStream b=new ByteArrayInputStream(bytes);
	        ObjectInputStream o=new ObjectInputStream(b) {
	            @Override
	            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	                if (!isAllowedClass(desc.getName())) {
	                    throw new InvalidClassException(desc.getName(), "Unexpected class in savegame");
	                }
	                return super.resolveClass(desc);
	            }
	        };
	        try {
	            return o.readObject();
	        } finally {
	            o.close();
	        }
	    }

	 /**
	  * JDK classes admitted besides game classes: String, the boxed primitive types, and the
	  * superclasses Number and Enum that their descriptors bring along.
	  */
	 private static final Set<String> ALLOWED_JAVA_CLASSES = new HashSet<String>(Arrays.asList(
	         "java.lang.String", "java.lang.Enum", "java.lang.Number", "java.lang.Boolean",
	         "java.lang.Byte", "java.lang.Character", "java.lang.Short", "java.lang.Integer",
	         "java.lang.Long", "java.lang.Float", "java.lang.Double"));

	 /**
	  * Array names arrive in JVM descriptor form. For example,
	  * "[[Lde.fenreto.tapreactor.Building;" loses its brackets and "L...;" wrapper and is checked
	  * as "de.fenreto.tapreactor.Building".
	  */
	 private static boolean isAllowedClass(String name) {
	        String n = name;
	        if (n.startsWith("[")) {
	            while (n.startsWith("[")) n = n.substring(1);
	            // One letter left after the brackets means a primitive array, such as "[[I"
	            // becoming "I", which is admitted.
	            if (n.length() == 1) return true;
	            if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
	        }
	        // Package-prefix match, so any class under the game package passes, plus exact JDK
	        // names from the set; for example "java.util.ArrayList" is rejected.
	        return n.startsWith("de.fenreto.tapreactor.") || ALLOWED_JAVA_CLASSES.contains(n);
	    }
	
	/**
	 * Returns false and changes nothing when no save file exists; otherwise it returns true after
	 * realLoad() finishes, and an exception from realLoad() propagates to the caller instead.
	 */
	public static boolean load() {
		
		if (Gdx.files.local("_data.dat").exists()) {
			FileHandle file = Gdx.files.local("_data.dat");
			String data = file.readString();
			realLoad(data);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Takes the full file text, decrypts it, splits it into savegame and then parses entries into
	 * static fields in a fixed order; a missing required key or malformed number throws partway
	 * through, leaving fields assigned before it already updated.
	 */
	public static void realLoad(String data) {
		try {
			data=decrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] values = data.split("\n");
		
		for (int i = 0; i < values.length; i++) {
			// Splits each line at ':' and keeps the first two pieces; a later line with the same
			// key overwrites an earlier one, and a line with nothing after a ':' throws
			// ArrayIndexOutOfBoundsException.
			savegame.put(values[i].split(":")[0], values[i].split(":")[1]);
		}

		String unlockedleft = savegame.get("unlockedleft");
		// Keys read directly through Integer.parseInt, Double.parseDouble or Boolean.parseBoolean
		// are required: a missing key gives null, which the first two reject with an exception
		// while parseBoolean turns it into false.
		Main.unlocked.put(Main.DIR.Left, Integer.parseInt(unlockedleft));
		
		String unlockedright = savegame.get("unlockedright");
		Main.unlocked.put(Main.DIR.Right, Integer.parseInt(unlockedright));
		
		String unlockedtop = savegame.get("unlockedtop");
		Main.unlocked.put(Main.DIR.Up, Integer.parseInt(unlockedtop));
		
		String unlockedbottom = savegame.get("unlockedbottom");
		Main.unlocked.put(Main.DIR.Down, Integer.parseInt(unlockedbottom));
		
		String money = savegame.get("money");
		Main.money = Double.parseDouble(money);
		
		String research = savegame.get("research");
		Main.research = Integer.parseInt(research);
		
		String power = savegame.get("power");
		Main.power = Double.parseDouble(power);
		
		String maxpower = savegame.get("maxpower");
		Main.maxPower = Integer.parseInt(maxpower);
		
		String dia = savegame.get("dia");
		Main.diamonds = Integer.parseInt(dia);
		
		String wtpg = savegame.get("wtpg");
		WindTurbine.powerGen = Double.parseDouble(wtpg);
		
		String wteu = savegame.get("wteu");
		WindTurbine.efficiencyUp = Integer.parseInt(wteu);
		
		String wteuc = savegame.get("wteuc");
		WindTurbine.efficiencyUpCost = Double.parseDouble(wteuc);
		
		String wtl = savegame.get("wtl");
		WindTurbine.lifetime = Integer.parseInt(wtl);
		
		String wtlu = savegame.get("wtlu");
		WindTurbine.lifetimeUp = Integer.parseInt(wtlu);
		
		String wtluc = savegame.get("wtluc");
		WindTurbine.lifetimeUpCost = Double.parseDouble(wtluc);
		
		String wtab = savegame.get("wtab");
		WindTurbine.autobuild = Boolean.parseBoolean(wtab);
		
		String scpg = savegame.get("scpg");
		SolarCell.powerGen = Integer.parseInt(scpg);
		
		String sceu = savegame.get("sceu");
		SolarCell.efficiencyUp = Integer.parseInt(sceu);
		
		String sceuc = savegame.get("sceuc");
		SolarCell.efficiencyUpCost = Double.parseDouble(sceuc);
		
		String scl = savegame.get("scl");
		SolarCell.lifetime = Integer.parseInt(scl);
		
		String sclu = savegame.get("sclu");
		SolarCell.lifetimeUp = Integer.parseInt(sclu);
		
		String scluc = savegame.get("scluc");
		SolarCell.lifetimeUpCost = Double.parseDouble(scluc);
		
		String scres = savegame.get("scres");
		SolarCell.researched = Boolean.parseBoolean(scres);
		
		String scab = savegame.get("scab");
		SolarCell.autobuild = Boolean.parseBoolean(scab);
		
		String schp = savegame.get("schp");
		SolarCell.heatProd = Integer.parseInt(schp);
		
		String scmh = savegame.get("scmh");
		SolarCell.maxHeat = Integer.parseInt(scmh);
		
		String cfpg = savegame.get("cfpg");
		CoalFurnace.powerGen = Integer.parseInt(cfpg);
		
		String cfeu = savegame.get("cfeu");
		CoalFurnace.efficiencyUp = Integer.parseInt(cfeu);
		
		String cfeuc = savegame.get("cfeuc");
		CoalFurnace.efficiencyUpCost = Double.parseDouble(cfeuc);
		
		String cfl = savegame.get("cfl");
		CoalFurnace.lifetime = Integer.parseInt(cfl);
		
		String cflu = savegame.get("cflu");
		CoalFurnace.lifetimeUp = Integer.parseInt(cflu);
		
		String cfluc = savegame.get("cfluc");
		CoalFurnace.lifetimeUpCost = Double.parseDouble(cfluc);
		
		String cfres = savegame.get("cfres");
		CoalFurnace.researched = Boolean.parseBoolean(cfres);
		
		String cfab = savegame.get("cfab");
		CoalFurnace.autobuild = Boolean.parseBoolean(cfab);
		
		String cfhp = savegame.get("cfhp");
		CoalFurnace.heatProd = Integer.parseInt(cfhp);
		
		String cfmh = savegame.get("cfmh");
		CoalFurnace.maxHeat = Integer.parseInt(cfmh);
		
		String nrpg = savegame.get("nrpg");
		NuclearReactor.powerGen = Integer.parseInt(nrpg);
		
		String nreu = savegame.get("nreu");
		NuclearReactor.efficiencyUp = Integer.parseInt(nreu);
		
		String nreuc = savegame.get("nreuc");
		NuclearReactor.efficiencyUpCost = Double.parseDouble(nreuc);
		
		String nrl = savegame.get("nrl");
		NuclearReactor.lifetime = Integer.parseInt(nrl);
		
		String nrlu = savegame.get("nrlu");
		NuclearReactor.lifetimeUp = Integer.parseInt(nrlu);
		
		String nrluc = savegame.get("nrluc");
		NuclearReactor.lifetimeUpCost = Double.parseDouble(nrluc);
		
		String nrres = savegame.get("nrres");
		NuclearReactor.researched = Boolean.parseBoolean(nrres);
		
		String nrab = savegame.get("nrab");
		NuclearReactor.autobuild = Boolean.parseBoolean(nrab);
		
		String nrhp = savegame.get("nrhp");
		NuclearReactor.heatProd = Integer.parseInt(nrhp);
		
		String nrmh = savegame.get("nrmh");
		NuclearReactor.maxHeat = Integer.parseInt(nrmh);

		House.powerConversion = Integer.parseInt(savegame.get("hpc"));
		House.efficiencyUp = Integer.parseInt(savegame.get("heu"));
		House.efficiencyUpCost = Double.parseDouble(savegame.get("heuc"));

		// Mansion values use tryParse(), so saves without these keys load as 0; the upgrade cost
		// is not taken from meuc but recomputed by Mansion.getUpgradeCost(), called after both
		// fields are set.
		Mansion.powerConversion = tryParse("mpc", 0);
		Mansion.efficiencyUp = tryParse("meu", 0);
		Mansion.efficiencyUpCost = Mansion.getUpgradeCost();

		Lab.researchGen = Integer.parseInt(savegame.get("lrg"));
		Lab.efficiencyUp = Integer.parseInt(savegame.get("leu"));
		Lab.efficiencyUpCost = Double.parseDouble(savegame.get("leuc"));

		Accumulator.maxIncrease = Integer.parseInt(savegame.get("ami"));
		Accumulator.efficiencyUp = Integer.parseInt(savegame.get("aeu"));
		Accumulator.efficiencyUpCost = Double.parseDouble(savegame.get("aeuc"));

		// Only the cooling value and level fall back to 0; the cost keys wpeuc and aceuc are still
		// required.
		WaterPump.cooling = tryParse("wpc", 0);
		WaterPump.efficiencyUp = tryParse("wpeu", 0);
		WaterPump.efficiencyUpCost = Double.parseDouble(savegame.get("wpeuc"));
		
		AirCooler.cooling = tryParse("acpc", 0);
		AirCooler.efficiencyUp = tryParse("aceu", 0);
		AirCooler.efficiencyUpCost = Double.parseDouble(savegame.get("aceuc"));
		
		String tileRemove = savegame.get("tileRemove");
		Main.tilesRemoved = Integer.parseInt(tileRemove);
		
		String treeRes = savegame.get("treeRes");
		Tree.removeResearch = Boolean.parseBoolean(treeRes);
		
		String rockRes = savegame.get("rockRes");
		Rock.removeResearch = Boolean.parseBoolean(rockRes);
		
		String waterRes = savegame.get("waterRes");
		Water.removeResearch = Boolean.parseBoolean(waterRes);
		
		String moneyps = savegame.get("moneyps");
		Main.moneyps = Integer.parseInt(moneyps);
		
		String researchps = savegame.get("researchps");
		Main.researchps = Integer.parseInt(researchps);
		
		// The grids come last: Base64 text is decoded, deserialized under the class check and cast
		// to the array types. Only IOException and ClassNotFoundException are caught here, so when
		// the building map succeeds but the tile map fails, Main keeps the new buildings with the
		// old tiles.
		try {
			String buildingmap = savegame.get("buildingmap");
			Main.buildingmap = (Building[][]) deserialize(Base64Coder.decode(buildingmap.toCharArray()));
			String tilemap = savegame.get("tilemap");
			Main.tilemap = (Tile[][]) deserialize(Base64Coder.decode(tilemap.toCharArray()));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		System.out.println("Load done");
	}
	
	/**
	 * Builds a fresh cipher per call; "AES" alone selects the provider's default mode and padding,
	 * and decrypt() must ask for the same transformation to read the result.
	 */
	private static String encrypt(String data) throws Exception {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGO);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // getBytes() uses the platform default charset, and decrypt() turns bytes back with the
        // same default, so both sides must run with one charset.
        byte[] encVal = cipher.doFinal(data.getBytes());
        return new String(Base64Coder.encode(encVal));
    }
     
    /**
     * Reverses encrypt(): Base64 text to ciphertext bytes, then decryption with the same key; a
     * wrong key or altered text makes doFinal throw, which realLoad() catches.
     */
    private static String decrypt(String encryptedData) throws Exception {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGO);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decValue = cipher.doFinal(Base64Coder.decode(encryptedData));
        return new String(decValue);
    }
     
    private static Key generateKey() throws Exception {
        // Wraps keyValue in a new key spec on every call; AES accepts only 16, 24 or 32 key bytes,
        // otherwise cipher.init throws InvalidKeyException.
        return new SecretKeySpec(keyValue, ALGO);
    }
	private static final String ALGO = "AES";
	private static final byte[] keyValue = "PLACEHOLDER_KEY!".getBytes();

	// Falls back to alt when the key is missing from the savegame
	public static Integer tryParse(String text, int alt) {
		// When the key is present but not an integer, Integer.parseInt still throws
		// NumberFormatException; for example with no mpc entry tryParse("mpc", 0) returns 0.
		return savegame.containsKey(text) ? Integer.parseInt(savegame.get(text)) : alt;
	}
}
