package recorder;

import a4.l_2;

import config.RecordConfig;

/**
 * A capture engine. start gives the settings it really uses; stop hands its error, or null, to
 * onStopped, also when it never started.
 */
public interface Recorder {
    RecordConfig start() throws Exception;

    void stop(l_2 onStopped);
}
