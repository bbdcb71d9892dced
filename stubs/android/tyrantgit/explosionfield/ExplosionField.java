// Stand-in for the ExplosionField library (not served by the registry): a view "explodes" by
// shrinking and fading out, then stays invisible.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {
    private static final long DURATION = 1024;

    public static ExplosionField attach2Window(Activity activity) {
        // The activity is ignored here, unlike ExplosionField, which adds its own drawing view to
        // the activity's window.
        return new ExplosionField();
    }

    public void explode(final View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
