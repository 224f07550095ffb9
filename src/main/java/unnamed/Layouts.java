package unnamed;

import com.fenmeza.englishvietnamesedictionarypro.R;

/** The app's R.layout under the name MainActivity uses. */
public final class Layouts {
	public static final int activity_main = R.layout.activity_main;
}
