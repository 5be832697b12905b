package lib.screenrecoderdemo.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid used by the screenshot, trash and picker screens.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
