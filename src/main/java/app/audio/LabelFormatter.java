/*
 * One function class whose behaviour is chosen by variant: 0 ignores its argument and returns
 * Unit, 1 formats a SortOrder as column and direction, and any other value builds a media_type
 * clause from an Integer.
 */
package app.audio;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sorting.SortOrder;

import text.Strings;

public final class LabelFormatter implements Function1 {
    // Selects which of the functions below this instance applies.
    public final int variant;

    public LabelFormatter(int variant) {
        this.variant = variant;
    }

    @NonNull
    @Override
    public Object invoke(Object o) {
        switch (variant) {
            case 0:
                // No-op focus listener.
                return Unit.INSTANCE;
            case 1: {
                SortOrder sortOrder = (SortOrder) o;
                String direction = sortOrder.ascending ? "asc" : "desc";
                // Example: column date with ascending false gives date desc.
                return sortOrder.column + " " + direction;
            }
            default:
                // The argument must be an Integer here, or the cast throws ClassCastException.
                return Strings.concat("media_type = ", (Integer) o);
        }
    }
}
