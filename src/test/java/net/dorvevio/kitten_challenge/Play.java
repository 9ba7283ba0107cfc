package net.dorvevio.kitten_challenge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): boots the game under Robolectric, sends the taps given in the
 * system property "taps" ("x,y x,y ..." in logical units) and prints the state after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		GameHost host = GameHost.Start();
		Print("start");
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) continue;
			String[] xy = tap.split(",");
			host.Tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			host.Frames(15);
			Print("tap " + tap);
		}
		host.Stop();
	}

	static void Print(String what) {
		synchronized (App._Game) {
			String state = App._Game.state.toString();
			if (App._Game.state == GameState.LEVEL_EDITOR) state += " " + App._Game._Editor.state;
			System.out.println(what + " -> " + state);
		}
	}
}
