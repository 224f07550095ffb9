package unnamed;

import com.fenmeza.englishvietnamesedictionarypro.R;

/** The app's R.drawable under the name MainActivity uses. */
public final class Drawables {
	public static final int button_bababa = R.drawable.button_bababa;
	public static final int button_init = R.drawable.button_init;
	public static final int button_red = R.drawable.button_red;
	public static final int button_white = R.drawable.button_white;
	public static final int ic_action_down = R.drawable.ic_action_down;
	public static final int ic_action_up = R.drawable.ic_action_up;
}
