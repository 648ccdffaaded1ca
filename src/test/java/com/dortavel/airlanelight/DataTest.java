package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.dortavel.airlanelight.engine.Game_world;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The rules of the data files that the loaders rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataTest
{
	private AppDriver app;

	private void assertAsset(String path) throws Exception
	{
		app.activity.getAssets().open(path).close();
	}

	private void assertRaw(String name)
	{
		Resources r = app.activity.getResources();
		assertNotEquals(name, 0, r.getIdentifier(name, "raw", app.activity.getPackageName()));
	}

	@Test
	public void dataFitsItsLoaders() throws Exception
	{
		app = new AppDriver();
		ResourceManager rm = ResourceManager.getInstance();
		// six selectable airports and the two story airports, each of 18 fields, as in the JSON
		String[] lines = rm.retrieveText("airport data").split("\n");
		JsonArray json = JsonParser.parseString(rm.retrieveText("airport JSON")).getAsJsonArray();
		assertEquals(8, lines.length);
		assertEquals(8, json.size());
		for (int c = 0; c < 8; c++)
		{
			String[] f = lines[c].split("/");
			assertEquals(lines[c], 18, f.length);
			assertEquals(f[0], json.get(c).getAsJsonObject().get("title").getAsString());
			assertEquals(f[3], json.get(c).getAsJsonObject().get("rw_1_centerX").getAsString());
			assertAsset("images/airport/" + f[1]);
			assertRaw(f[2]);
		}
		// every nation the stories ask for, with its flag and anthem
		Game_world.getInstance().reset();
		for (String id : Arrays.asList("russia", "china", "brazil", "venezuela", "usa", "england", "canada",
				"australia", "swiss", "japan"))
		{
			assertEquals(id, Game_world.getInstance().getNationById(id).id);
			assertAsset("images/flags/" + id + ".png");
			assertRaw(id);
		}
		// the stories read speech lines up to 18 and 16
		assertTrue(rm.retrieveText("speech forgotten port").split("\n").length >= 19);
		assertTrue(rm.retrieveText("speech lost at sea").split("\n").length >= 17);
	}
}
