/*
 * Two events passed to AudioRouter's onFocusChange listener; FocusLostDispatcher sends FocusLost.
 * Each class treats any instance of itself as equal and returns a fixed hash code, so comparisons
 * hold even for instances other than INSTANCE.
 */
package app.audio;

import androidx.annotation.NonNull;

public interface FocusEvent {
    final class FocusLost implements FocusEvent {
        public static final FocusLost INSTANCE =
                new FocusLost();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof FocusLost;
        }

        @Override
        public int hashCode() {
            // A constant hash fits equals, since all instances of the class compare equal.
            return 441033140;
        }

        @NonNull
        @Override
        public String toString() {
            return "FocusLost";
        }
    }

    final class FocusRegained implements FocusEvent {
        public static final FocusRegained INSTANCE =
                new FocusRegained();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof FocusRegained;
        }

        @Override
        public int hashCode() {
            return -43130143;
        }

        @NonNull
        @Override
        public String toString() {
            return "FocusRegained";
        }
    }
}
