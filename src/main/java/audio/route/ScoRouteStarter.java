/*
 * Creates a recording session and routes audio before it starts. It builds a Session from the
 * request, makes it the manager's active session and saves the current stream volumes, mode and
 * speakerphone state. StartRecordingAction then runs at once when bluetooth is not allowed, when a
 * non-bluetooth device is chosen, or when a receiver already exists. Otherwise it runs after a
 * bluetooth route is set, or later through the registered receiver or a 2500 ms timeout.
 * StartRecordingAction checks that its session is still the active one, so a newer call here makes
 * an older pending start report null without recording.
 */
package audio.route;


import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import app.audio.AudioRouter;
import audio.SavedAudioState;
import app.bluetooth.BluetoothScoReceiver;
import bluetooth.DeviceCallback;
import bluetooth.DeviceTypes;
import bluetooth.ScoStartTask;
import config.RecordConfig;
import device.ScoController;
import plugin.DispatchAction;
import plugin.ResultCallback;
import recorder.Recorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class ScoRouteStarter implements Function1 {
    public final RecordConfig $request;
    public final RecorderManager this$0;
    public final ResultCallback $onResult;

    public ScoRouteStarter(RecorderManager manager, RecordConfig request, ResultCallback onResult) {
        this.this$0 = manager;
        this.$request = request;
        this.$onResult = onResult;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        RecorderManager manager = this.this$0;
        RecordConfig request = this.$request;
        RecorderManager.Session session = new RecorderManager.Session((Recorder) manager.recorderFactory.invoke(request), request);
        // Set before any routing work, so the identity check in StartRecordingAction can tell this
        // session apart from a later one.
        manager.activeSession = session;
        AudioRouter router = manager.audioRouter;
        StartRecordingAction startAction = new StartRecordingAction(manager, session, this.$onResult);
        // Remember stream volumes, audio mode and speakerphone state before routing
        SavedAudioState savedState = router.focusManager;
        AudioManager audioManager = savedState.audioManager;
        HashMap<Integer, Integer> volumes = savedState.volumes;
        // Cleared first so only the seven streams read now are kept. The loop reads exactly seven
        // entries of SavedAudioState.STREAMS.
        volumes.clear();
        for (int index = 0; index < 7; index++) {
            int stream = SavedAudioState.STREAMS[index].intValue();
            volumes.put(stream, audioManager.getStreamVolume(stream));
        }
        savedState.mode = audioManager.getMode();
        savedState.speakerphoneOn = audioManager.isSpeakerphoneOn();
        ScoController scoController = router.routeHelper;
        // Every branch below either invokes startNow directly or hands it to a ScoStartTask.
        DispatchAction startNow = new DispatchAction(2, startAction);
        Handler handler = scoController.handler;
        route: {
            // With bluetooth not allowed, no SCO work is done and recording starts right away.
            if (!request.allowBluetooth) {
                startNow.invoke();
            } else {
                AudioDeviceInfo device = request.device;
                // A null device means none was chosen, and that case still goes down the bluetooth
                // path. A chosen non-bluetooth device stops SCO first and then starts recording.
                if (device != null && !DeviceTypes.isBluetooth(device.getType())) {
                    scoController.stopSco();
                    startNow.invoke();
                } else if (scoController.receiver == null) {
                    ScoStartTask task = new ScoStartTask(scoController, startNow);
                    // Start anyway if the bluetooth route is not ready in time
                    handler.postDelayed(task.timeout, 2500L);
                    BluetoothScoReceiver receiver = new BluetoothScoReceiver(scoController.context, handler);
                    scoController.receiver = receiver;
                    Context context = receiver.context;
                    IntentFilter filter = receiver.filter;
                    Handler receiverHandler = receiver.handler;
                    // Passing the handler makes broadcasts arrive on that handler's thread. The
                    // receiver is registered, and stores the task in startTask, before the device
                    // scan below.
                    context.registerReceiver(receiver, filter, null, receiverHandler);
                    receiver.registered = true;
                    receiver.startTask = task;
                    DeviceCallback callback = receiver.deviceCallback = new DeviceCallback(receiver);
                    AudioManager receiverAudioManager = receiver.audioManager;
                    receiverAudioManager.registerAudioDeviceCallback(callback, receiverHandler);
                    AudioDeviceInfo[] devices = receiverAudioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                    Intrinsics.checkNotNullExpressionValue(devices, "getDevices(...)");
                    Iterable iterable = ArraysKt.asIterable(devices);
                    ArrayList list = new ArrayList<>();
                    // Input devices other than telephony, remote submix and echo reference
                    for (Object item : iterable) {
                        AudioDeviceInfo info = (AudioDeviceInfo) item;
                        if (info.isSource() && info.getType() != AudioDeviceInfo.TYPE_TELEPHONY
                                && info.getType() != AudioDeviceInfo.TYPE_REMOTE_SUBMIX
                                && info.getType() != AudioDeviceInfo.TYPE_ECHO_REFERENCE) {
                            list.add(item);
                        }
                    }
                    // A set, so addAll ignores duplicate devices.
                    HashSet inputDevices = receiver.inputDevices;
                    inputDevices.addAll(list);
                    search: {
                        // If there is no input device, or none of bluetooth type, control breaks
                        // out of search and reaches the completed-and-finish step at the end.
                        if (!inputDevices.isEmpty()) {
                            Iterator iterator = inputDevices.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break search;
                                }
                            } while (!DeviceTypes.isBluetooth(((AudioDeviceInfo) iterator.next()).getType()));
                            // Off-call SCO must be available; if it is not, control also falls to
                            // that final step.
                            if (receiverAudioManager.isBluetoothScoAvailableOffCall()) {
                                if (!receiverAudioManager.isBluetoothScoAvailableOffCall()) {
                                    receiver.completed = true;
                                    task.finish();
                                    break route;
                                }
                                // From API 31 the communication device is set directly instead of
                                // calling startBluetoothSco, and the task finishes right away.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    List<AudioDeviceInfo> available = receiverAudioManager.getAvailableCommunicationDevices();
                                    Intrinsics.checkNotNullExpressionValue(available, "getAvailableCommunicationDevices(...)");
                                    // Prefer a BLE headset, else a bluetooth SCO device
                                    AudioDeviceInfo info = null;
                                    for (AudioDeviceInfo candidate : available) {
                                        if (candidate.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                                            info = candidate;
                                            break;
                                        }
                                    }
                                    if (info == null) {
                                        for (AudioDeviceInfo candidate : available) {
                                            if (candidate.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                                                info = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    // If neither a BLE headset nor an SCO device is available, the
                                    // task finishes without changing the route.
                                    if (info == null) {
                                        receiver.completed = true;
                                        task.finish();
                                        break route;
                                    }
                                    receiverAudioManager.setCommunicationDevice(info);
                                    receiver.completed = true;
                                    task.finish();
                                    break route;
                                }
                                // SCO is already on, so no new connection is needed and the task
                                // finishes at once.
                                if (receiverAudioManager.isBluetoothScoOn()) {
                                    receiver.completed = true;
                                    task.finish();
                                    break route;
                                }
                                // No finish happens here, and receiver.completed stays false.
                                // Completion is left to the receiver holding the task, or to the
                                // timeout posted above.
                                receiverAudioManager.startBluetoothSco();
                                break route;
                            }
                        }
                    }
                    // Reached only through break search or the unavailable off-call case; break
                    // route skips it on every other path.
                    receiver.completed = true;
                    task.finish();
                } else {
                    startNow.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
