package recorder;


import config.RecordConfig;
import kotlin.jvm.functions.Function1;

/**
 * A capture engine. start gives the settings it really uses; stop hands its error, or null, to
 * onStopped, also when it never started.
 */
public interface Recorder {
    RecordConfig start() throws Exception;

    void stop(Function1 onStopped);
}
