/*
 * The recording states, sent to the Dart side by their names.
 */
package config;

public enum RecordState {
    RECORD,
    STOP
}
