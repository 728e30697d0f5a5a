/*
 * Click listener that dismisses the alarm on its AlarmActivity whenever the view it is attached to
 * is clicked.
 */
package alarm;

import android.view.View;

import com.obrolio.obrolio.AlarmActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final AlarmActivity activity;

    public DismissClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissAlarm();
    }
}
