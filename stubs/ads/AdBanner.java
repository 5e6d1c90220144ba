// Stand-in for an ad network's banner view: ads are not rebuilt here. It is a plain strip with a
// word on it, shown and hidden by the activity where the game shows or hides its banner.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
	}
}
