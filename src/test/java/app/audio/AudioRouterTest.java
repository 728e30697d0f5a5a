/*
 * Tests AudioRouter against Robolectric's shadow audio manager. It checks focus requests and their
 * attributes, and the mute, mode and speakerphone that activate applies. It also checks what
 * deactivate restores, the FocusEvents sent through onFocusChange, and release of SCO routing.
 * setUp points onFocusChange at the events list, so each reported event is kept in order. Tests
 * that check restoration first fill the focus manager's saved state through saveState.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.BluetoothScoReceiver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;

import settings.AudioRequest;
import settings.FocusMode;

@RunWith(RobolectricTestRunner.class)
public class AudioRouterTest {
    Context context;
    AudioManager audioManager;
    ShadowAudioManager shadowAudio;
    AudioRouter router;
    final List<FocusEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        shadowAudio = shadowOf(audioManager);
        router = new AudioRouter(context, new Handler(Looper.getMainLooper()));
        router.onFocusChange = event -> {
            events.add(event);
            return Unit.INSTANCE;
        };
    }

    static AudioRequest request(FocusMode focusMode, boolean mute, int audioMode, boolean speakerOn) {
        AudioRequest request = new AudioRequest();
        request.focusMode = focusMode;
        request.mute = mute;
        request.audioMode = audioMode;
        request.speakerOn = speakerOn;
        return request;
    }

    /** What ScoRouteStarter saves before routing. */
    void saveState() {
        router.focusManager.volumes.put(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        router.focusManager.mode = audioManager.getMode();
        router.focusManager.speakerphoneOn = audioManager.isSpeakerphoneOn();
    }

    @Test
    public void activateAsksFocusOnceAndAppliesTheRequest() {
        // Volume 7 is saved first, so the mute to 0 can be told apart from the level that
        // deactivate must bring back.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        saveState();
        AudioRequest request = request(FocusMode.GAIN, true, AudioManager.MODE_IN_COMMUNICATION, true);
        router.activate(request);
        ShadowAudioManager.AudioFocusRequest asked = shadowAudio.getLastAudioFocusRequest();
        AudioAttributes attributes = asked.audioFocusRequest.getAudioAttributes();
        // The focus request must carry media usage with speech content.
        assertEquals(AudioAttributes.USAGE_MEDIA, attributes.getUsage());
        assertEquals(AudioAttributes.CONTENT_TYPE_SPEECH, attributes.getContentType());
        assertNotNull(router.focusManager.focusListener);
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        assertTrue(audioManager.isSpeakerphoneOn());

        // While focus is held, a second activate must not ask again, so the shadow's last request
        // is still the same object.
        router.activate(request);
        assertSame(asked, shadowAudio.getLastAudioFocusRequest());
    }

    @Test
    public void refusedFocusIsAskedAgain() {
        // The shadow refuses the next request, so no listener is kept and the next activate must
        // ask anew.
        shadowAudio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        router.activate(request(FocusMode.GAIN, false, 0, false));
        ShadowAudioManager.AudioFocusRequest refused = shadowAudio.getLastAudioFocusRequest();
        assertNull(router.focusManager.focusListener);

        shadowAudio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        router.activate(request(FocusMode.GAIN, false, 0, false));
        assertTrue(refused != shadowAudio.getLastAudioFocusRequest());
        assertNotNull(router.focusManager.focusListener);
    }

    @Test
    public void deactivateGivesFocusBackAndRestoresTheSavedState() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        saveState();
        router.activate(request(FocusMode.GAIN, true, AudioManager.MODE_IN_COMMUNICATION, true));
        // The request passed here has focus mode NONE, yet focus is still given back and the
        // listener cleared.
        router.deactivate(request(FocusMode.NONE, true, AudioManager.MODE_IN_COMMUNICATION, true));

        assertNotNull(shadowAudio.getLastAbandonedAudioFocusRequest());
        assertNull(router.focusManager.focusListener);
        // Volume 7, normal mode and speaker off come from the state saved earlier, not from the
        // request passed to deactivate.
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertFalse(audioManager.isSpeakerphoneOn());
    }

    @Test
    public void focusChangesAreReportedForTheCurrentListenerOnly() throws Exception {
        router.activate(request(FocusMode.GAIN, false, 0, false));
        FocusChangeListener listener = router.focusManager.focusListener;
        // Both transient losses are reported as FocusLost but keep the listener; only the full
        // AUDIOFOCUS_LOSS below drops it.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertSame(listener, router.focusManager.focusListener);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);

        // Off the handler's looper the change waits for it.
        Thread other = new Thread(() -> listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS));
        // A change from another thread waits for the main looper, so the listener is still set
        // right after join and is cleared only once the looper idles.
        other.start();
        other.join();
        assertNotNull(router.focusManager.focusListener);
        ShadowLooper.idleMainLooper();
        assertNull(router.focusManager.focusListener);
        // Four events in order: the two transient losses, the gain, then the full loss.
        assertEquals(List.of(FocusEvent.FocusLost.INSTANCE, FocusEvent.FocusLost.INSTANCE,
                FocusEvent.FocusRegained.INSTANCE, FocusEvent.FocusLost.INSTANCE), events);

        // After a new activate, a loss reported to the old listener is ignored, so no fifth event
        // arrives and the new listener stays.
        router.activate(request(FocusMode.GAIN, false, 0, false));
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(4, events.size());
        assertNotNull(router.focusManager.focusListener);
    }

    @Test
    public void releaseStopsScoAndUnregistersTheReceiver() {
        // Makes an SCO headset the communication device and plants a registered receiver in
        // routeHelper, the state routing would leave.
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build();
        shadowAudio.setAvailableCommunicationDevices(List.of(headset));
        audioManager.setCommunicationDevice(headset);
        BluetoothScoReceiver receiver = new BluetoothScoReceiver(context, new Handler(Looper.getMainLooper()));
        context.registerReceiver(receiver, receiver.filter);
        receiver.registered = true;
        router.routeHelper.receiver = receiver;

        // release must clear the communication device, unregister the SCO-state receiver and null
        // the field.
        router.release();
        assertNull(audioManager.getCommunicationDevice());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)));
        assertNull(router.routeHelper.receiver);
    }
}
