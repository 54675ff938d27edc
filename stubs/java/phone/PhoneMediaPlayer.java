package phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Phone stand-in, not part of the app: the phone's media player, Robolectric's own with one
 * change. Robolectric's player schedules a looping clip's next event once more on every loop, so
 * a looping clip would flood the main thread; this one keeps what each loop schedules.
 */
@Implements(MediaPlayer.class)
public class PhoneMediaPlayer extends ShadowMediaPlayer {

    @Override
    public void doStart() {
        getHandler().removeMessages(MEDIA_EVENT);
        super.doStart();
    }
}
