/*
 * Robolectric tests for the "record" channel, reached through the same messenger. They check how a
 * RecorderManager session routes audio (focus, volume, mode, speaker, Bluetooth SCO or the
 * communication device), starts a recorder engine, and reports states and captured audio to a
 * listening call. start registers "listen" once, so events gathers every state map and audio chunk
 * in order for the whole test. The call helper settles the device after each call, so posted work
 * and late replies are in before the assertions. Some tests lower Build.VERSION.SDK_INT to 30 by
 * reflection, and restoreSdk puts 35 back after every test.
 */
package com.obrolio.obrolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioPort;
import android.os.Build;

import audio.route.RecorderManager;

import channel.Messenger;

import engine.CallbackCaptureEngine;
import engine.ContextCaptureEngine;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import plugin.RecordHandler;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * NULL is the answer list of a call that succeeded with a null value; RECORD and STOP are the
     * state events the listen call receives.
     */
    static final List<Object> NULL = Collections.singletonList(null);
    static final Map<String, String> RECORD = Map.of("state", "RECORD");
    static final Map<String, String> STOP = Map.of("state", "STOP");

    MainActivity main;
    AudioManager audioManager;
    ShadowAudioManager shadowAudio;
    RecorderManager manager;
    /**
     * Filled by the listen call made in start, so it holds every event of the test, not just those
     * of one call.
     */
    final Answers events = new Answers();

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        audioManager = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        shadowAudio = shadowOf(audioManager);
        Messenger messenger = main.engine.getDartExecutor().getBinaryMessenger();
        // Reaching the handler's RecorderManager lets tests inspect activeSession and the audio
        // router's saved state directly.
        manager = ((RecordHandler) messenger.handlers.get("record")).manager;
        // listen is registered before any start, so no state event is missed.
        messenger.call("record", "listen", null, events);
    }

    @After
    public void restoreSdk() {
        // SDK_INT is a static field, so a test that lowers it would otherwise affect every test
        // that runs after it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    Answers call(String method, Object argument) {
        Answers answers = new Answers();
        main.engine.getDartExecutor().getBinaryMessenger().call("record", method, argument, answers);
        // Settling after the call lets replies and state events posted for later arrive before the
        // answers are returned.
        Device.settle();
        return answers;
    }

    /**
     * Defaults are /tmp/take.m4a, 16000 Hz and the context engine; the pairs override or add keys
     * in order, e.g. request("sampleRate", 1) keeps the path and engine but sets the rate to 1.
     * Pairs must come as String key then value, with an even count.
     */
    static Map<String, Object> request(Object... pairs) {
        Map<String, Object> request = new HashMap<>(Map.of("path", "/tmp/take.m4a", "sampleRate", 16000, "useContextEngine", true));
        for (int i = 0; i < pairs.length; i += 2) request.put((String) pairs[i], pairs[i + 1]);
        return request;
    }

    /**
     * The built device is not yet marked as a source and has no chosen id; reflection sets the
     * port role to ROLE_SOURCE so it counts as an input, and the handle id so a request can pick
     * it, e.g. "device" 3.
     */
    static AudioDeviceInfo input(int type, int id) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        Object port = ReflectionHelpers.getField(device, "mPort");
        ReflectionHelpers.setField(port, "mRole", AudioPort.ROLE_SOURCE);
        ReflectionHelpers.setField(ReflectionHelpers.getField(port, "mHandle"), "mId", id);
        return device;
    }

    /** A bluetooth headset that is an input, with SCO available off call, on a device below API 31. */
    void headsetBelowApi31() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        shadowAudio.setInputDevices(List.of(input(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, 7)));
        shadowAudio.setIsBluetoothScoAvailableOffCall(true);
    }

    void scoConnects() {
        // Settling delivers the SCO state broadcast to whatever receiver the router registered.
        main.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        Device.settle();
    }

    void timeoutRunsOut() {
        // Moves the shadow clock 2500 ms and runs whatever became due, which these tests rely on
        // to end the Bluetooth wait.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        Device.settle();
    }

    @Test
    public void startRoutesAndRecordsThenStopRestores() {
        // Music volume starts at 5 so the test can see mute save it, drop it to 0, and stop
        // restore it.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Map<String, Object> request = request("focusMode", "GAIN", "mute", true,
                "audioMode", AudioManager.MODE_IN_COMMUNICATION, "speakerOn", true);
        assertEquals(NULL, call("start", request).values);
        assertEquals(List.of(RECORD), events.values);
        ContextCaptureEngine engine = (ContextCaptureEngine) manager.activeSession.recorder;
        ShadowMediaRecorder recorder = shadowOf(engine.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals("/tmp/take.m4a", recorder.getOutputPath());
        assertEquals(16000, recorder.getAudioSamplingRate());
        // The focus manager keeps the volume it found, 5, so stop can put it back.
        assertEquals(5, (int) manager.audioRouter.focusManager.volumes.get(AudioManager.STREAM_MUSIC));
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        assertTrue(audioManager.isSpeakerphoneOn());
        assertNotNull(manager.audioRouter.focusManager.focusListener);

        // stop answers the recorded file's path; a second stop with no session answers null.
        assertEquals(List.of("/tmp/take.m4a"), call("stop", null).values);
        assertEquals(List.of(RECORD, STOP), events.values);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertFalse(audioManager.isSpeakerphoneOn());
        assertNull(manager.audioRouter.focusManager.focusListener);
        assertNull(manager.activeSession);
        assertEquals(NULL, call("stop", null).values);
    }

    @Test
    public void failedStartAnswersItsErrorAndCleansUp() {
        // A sample rate of 1 fails on the callback engine: the caller gets the error, a STOP event
        // is still sent though no RECORD was, and no session is left.
        assertEquals(List.of("error: Invalid sample rate 1"),
                call("start", request("useContextEngine", false, "sampleRate", 1)).values);
        assertEquals(List.of(STOP), events.values);
        assertNull(manager.activeSession);
    }

    @Test
    public void secondStartStopsTheOlderAndThePendingOneAnswersNull() {
        headsetBelowApi31();
        // With Bluetooth allowed below API 31 the start waits for SCO, so no answer has come yet.
        Answers first = call("start", request("allowBluetooth", true, "path", "/tmp/first.m4a"));
        RecorderManager.Session pending = manager.activeSession;
        assertEquals(List.of(), first.values);

        // The second start, without Bluetooth, answers at once and replaces the waiting session,
        // sending STOP for the older one and RECORD for the new one.
        assertEquals(NULL, call("start", request("path", "/tmp/second.m4a")).values);
        assertEquals(List.of(STOP, RECORD), events.values);
        // When SCO connects later, the older call finally answers null without starting its
        // recorder, and the events stay STOP, RECORD.
        scoConnects();
        assertEquals(NULL, first.values);
        assertNull(((ContextCaptureEngine) pending.recorder).mediaRecorder);
        assertEquals("/tmp/second.m4a", manager.activeSession.config.path);
        assertEquals(List.of(STOP, RECORD), events.values);
    }

    @Test
    public void bluetoothStartsOnceWhenScoConnectsOrTheTimeoutRunsOut() {
        headsetBelowApi31();
        Answers answers = call("start", request("allowBluetooth", true));
        // Nothing is reported while the start waits for SCO.
        assertEquals(List.of(), events.values);
        // SCO connecting and then the timeout both trigger the start, but only one RECORD is sent,
        // so the later trigger is ignored.
        scoConnects();
        timeoutRunsOut();
        assertEquals(NULL, answers.values);
        assertEquals(List.of(RECORD), events.values);

        // dispose ends the session with a STOP; the second round fires the timeout before SCO and
        // still starts once.
        call("dispose", null);
        answers = call("start", request("allowBluetooth", true));
        assertEquals(List.of(RECORD, STOP), events.values);
        timeoutRunsOut();
        scoConnects();
        assertEquals(NULL, answers.values);
        assertEquals(List.of(RECORD, STOP, RECORD), events.values);
    }

    @Test
    public void bluetoothFromApi31IsTheCommunicationDeviceAndDisposeReleasesIt() {
        // At API 35 the router chooses a communication device; with an SCO and a BLE headset
        // available the test expects the BLE one.
        AudioDeviceInfo ble = input(AudioDeviceInfo.TYPE_BLE_HEADSET, 26);
        shadowAudio.setInputDevices(List.of(input(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, 7)));
        shadowAudio.setIsBluetoothScoAvailableOffCall(true);
        shadowAudio.setAvailableCommunicationDevices(List.of(input(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, 7), ble));
        assertEquals(NULL, call("start", request("allowBluetooth", true)).values);
        assertSame(ble, audioManager.getCommunicationDevice());
        assertTrue(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)));

        // dispose answers the path like stop, clears the communication device and unregisters the
        // SCO receiver.
        assertEquals(List.of("/tmp/take.m4a"), call("dispose", null).values);
        assertEquals(List.of(RECORD, STOP), events.values);
        assertNull(audioManager.getCommunicationDevice());
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)));
    }

    @Test
    public void chosenWiredInputStopsScoAndStartsAtOnce() {
        // An SCO headset is already the communication device; choosing wired input 3 clears it and
        // starts without waiting for Bluetooth.
        AudioDeviceInfo headset = input(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, 7);
        shadowAudio.setAvailableCommunicationDevices(List.of(headset));
        audioManager.setCommunicationDevice(headset);
        shadowAudio.setInputDevices(List.of(input(AudioDeviceInfo.TYPE_WIRED_HEADSET, 3)));
        assertEquals(NULL, call("start", request("allowBluetooth", true, "device", 3)).values);
        assertEquals(List.of(RECORD), events.values);
        assertNull(audioManager.getCommunicationDevice());
        assertEquals(3, manager.activeSession.config.device.getId());
    }

    @Test
    public void callbackEngineSendsCapturedAudioToTheListeningCall() throws InterruptedException {
        CountDownLatch heard = new CountDownLatch(1);
        // The source hands out {1, 2, 3, 4} once and then reads nothing, so exactly one audio
        // chunk is captured; the latch signals that read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                if (heard.getCount() == 0) return 0;
                System.arraycopy(new byte[] {1, 2, 3, 4}, 0, buffer, offset, 4);
                heard.countDown();
                return 4;
            }
        });
        assertEquals(NULL, call("start", request("useContextEngine", false)).values);
        assertTrue(manager.activeSession.recorder instanceof CallbackCaptureEngine);
        // Capture runs off the test thread, so the test waits up to 5 seconds for the single read.
        assertTrue(heard.await(5, TimeUnit.SECONDS));
        call("stop", null);

        // The first capture may come before or after the RECORD state; STOP comes last.
        assertEquals(3, events.values.size());
        assertTrue(events.values.contains(RECORD));
        // Takes whichever of the first two events is not RECORD, which must be the audio chunk.
        Object audio = events.values.get(events.values.indexOf(RECORD) == 0 ? 1 : 0);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, (byte[]) ((Map<?, ?>) audio).get("audio"));
        assertEquals(STOP, events.values.get(2));
    }
}
