/*
 * Stand-in for the ad network's banner: a plain view with the word "AD" that the game shows when a
 * run starts and hides when it is closed or the run ends. It fetches and shows no ads.
 */
package net.dorvevio.kitten_challenge.stubs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 220, 80));
		setVisibility(View.GONE);
	}

	public void Show() {
		setVisibility(View.VISIBLE);
	}

	public void Hide() {
		setVisibility(View.GONE);
	}
}
