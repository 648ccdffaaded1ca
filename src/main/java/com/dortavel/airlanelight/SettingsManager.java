/*
 * Keeps the game settings in memory and stores them in the private text file settings.txt through
 * ResourceManager. The file holds records separated by a backtick. The first record is
 * "landings|versionCode", then the score data, then story phases 0 and 1 joined by "-", then the
 * V2 settings joined by "-". loadData parses the file back and passes the landing count to
 * FleetManager. save rebuilds the file from FleetManager, from ScoreScreen or the stored score
 * string, and from these arrays.
 */
package com.dortavel.airlanelight;

import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.screens.ScoreScreen;

public class SettingsManager {
	public static SettingsManager instance;
	private String[] storyPhaseArray;
	private int versionCode;
	public static final boolean FULLVERSION = false;

	private String scoreData;
	private String[] v2settingsArray;
	/**
	 * A backtick is used instead of a line break so the records survive getDirectText, which turns
	 * line breaks into spaces.
	 */
	private String newline;

	private int V2SettingsSize = 6;

	SettingsManager() {
		storyPhaseArray = new String[4];
		versionCode = 0;
		scoreData = "";
		newline = "`";
		
		for (int c = 0; c < storyPhaseArray.length; c++) {
			// Each phase defaults to "0;3000". Only entries 0 and 1 are saved or loaded.
			storyPhaseArray[c] = "0;3000";
		}

		createV2Settings();

	}

	public static SettingsManager getInstance() {

		if (instance == null) {
			instance = new SettingsManager();
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * When versionOnly is true, the loaded scoreData is written back unchanged. When false, the
	 * scores are serialized fresh from ScoreScreen. Example output:
	 * "12|3`scores`0;3000-0;3000`false-true-false-true-true-true".
	 */
	public void save(boolean versionOnly) {

		String st = Integer.toString(FleetManager.getInstance()
				.getTotalLandCount());
		String d = "";

		d = st + "|" + this.versionCode + newline;

		if (versionOnly) {
			d += scoreData + newline;
			d += storyPhaseArray[0] + "-" + storyPhaseArray[1] + newline;
			d += serializeV2Settings();

		} else {
			d += ScoreScreen.getInstance().serializeScores() + newline;
			d += storyPhaseArray[0] + "-" + storyPhaseArray[1] + newline;
			d += serializeV2Settings();
		}

		ResourceManager.getInstance().saveTextFile(d, "settings.txt");

	}

	/**
	 * Values are joined with "-", so a value that contains "-" splits into extra entries on load.
	 */
	private String serializeV2Settings() {

		String out = "";
		for (int c = 0; c < v2settingsArray.length; c++) {
			out += c == 0 ? "" : "-";
			out += v2settingsArray[c];
		}

		return out;
	}

	private void deserializeV2Settings(String setting) {

		// The array length follows the saved string, so it can differ from the six defaults.
		v2settingsArray = setting.split("-");

	}

	public void saveV2settings(String[] settings) {

		save(false);
	}

	/**
	 * Returns the live array, so a caller's edits change what save writes.
	 */
	public String[] getV2settings() {
		return v2settingsArray;
	}

	public void loadData() {

		// If the file is missing, a minimal file holding only "0|version" is written first.
		if (!ResourceManager.getInstance().textFileExist("settings.txt")) {
			createNewSettings();
		}
		// load in the data
		String[] st = ResourceManager.getInstance().getDirectText(
				"settings.txt").split(newline);

		// the first row contains the total land count and the version code
		String[] sArray = st[0].split("\\|");

		// A first record without "|" is read as version 1.
		if (sArray.length == 1) {
			versionCode = 1;
		} else {
			versionCode = Integer.parseInt(sArray[1].trim());
		}

		if (sArray[0] == "") {
			sArray[0] = "0";
			createNewSettings();
		}

		if (st.length >= 2) {
			// load in the score data
			scoreData = st[1].trim();
		}

		if (st.length >= 3) {
			// load in the story phase data
			String[] sa = st[2].trim().split("-");
			storyPhaseArray[0] = sa[0];
			if (sa.length < 2) {
				storyPhaseArray[1] = "0;3000";	
			} else {
				storyPhaseArray[1] = sa[1];
			}
			

		}

		if (st.length >= 4) {
			// load in version 2 settings data
			deserializeV2Settings(st[3].trim());

		}

		// parseInt throws NumberFormatException if the first field is not an integer.
		FleetManager.getInstance().setTotalLandCount(
				Integer.parseInt(sArray[0].trim()));
	}

	public void setVersionCode(int version) {
		versionCode = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getStoryData(int st) {

		return storyPhaseArray[st];
	}

	public void setStoryData(int storyIndex, String sd) {

		storyPhaseArray[storyIndex] = sd;
	}

	public void createNewSettings() {

		// Writes only the first record. Fields not in the file keep their in-memory values when
		// loaded.
		String d = "0|" + this.versionCode;
		ResourceManager.getInstance().saveTextFile(d, "settings.txt");
	}

	private void createV2Settings() {

		/*
		 * These settings are saved as string values and are given their
		 * default state when first created.
		 */

		v2settingsArray = new String[V2SettingsSize];
		// bg sound
		v2settingsArray[0] = "false";
		// game sound
		v2settingsArray[1] = "true";
		// bg music
		v2settingsArray[2] = "false";
		// danger lines
		v2settingsArray[3] = "true";
		// O2 restrictions
		v2settingsArray[4] = "true";

		// unlimted fuel
		v2settingsArray[5] = "true";

	}

	public String getScoreData() {

		return scoreData;
	}
}
